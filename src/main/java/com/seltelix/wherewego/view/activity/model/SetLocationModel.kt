/*
 * Pairs a title with an applyText string, both mutable and compared by value.
 */
package com.seltelix.wherewego.view.activity.model

data class SetLocationModel(var title: String, var applyText: String)
