/*
 * Holds one mutable title, with equals, hashCode and copy supplied by the data class.
 */
package com.seltelix.wherewego.view.activity.model

data class WebViewModel(var title: String)
