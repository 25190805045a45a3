/*
 * Holds one place's text details as a Parcelable, so they can be passed in Android bundles.
 */
package com.seltelix.wherewego.view.activity.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DetailModel(
    var categoryName: String,
    var title: String,
    var address: String,
    var phoneNo: String,
    var distance: String): Parcelable
