/*
 * Holds one mutable title string, with equals, hashCode and copy from the data class.
 */
package com.seltelix.wherewego.view.activity.model

data class SearchModel(var title: String)
