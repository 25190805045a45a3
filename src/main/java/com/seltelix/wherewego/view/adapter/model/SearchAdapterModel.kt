/*
 * Holds one search result's title, address, phone number and distance text as mutable strings.
 */
package com.seltelix.wherewego.view.adapter.model

data class SearchAdapterModel(var title: String, var address: String, var phoneNo: String, var distance: String)
