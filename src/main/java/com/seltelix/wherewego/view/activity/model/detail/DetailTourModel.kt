/*
 * Carries four mutable text fields of tour detail, made Parcelable through the Parcelize plugin.
 */
package com.seltelix.wherewego.view.activity.model.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DetailTourModel (
    var infoCenter: String,
    var parking: String,
    var expGuide: String,
    var restDate: String
): Parcelable
