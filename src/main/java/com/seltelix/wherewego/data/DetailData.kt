/*
 * Bundles an origin's coordinates with one destination's details. The distance is stored as text,
 * not a number. @Parcelize builds the Parcelable code from the constructor properties, so a new
 * field only needs a new parameter.
 */
package com.seltelix.wherewego.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DetailData(
    var srcLat: Double,
    var srcLng: Double,
    var destLat: Double,
    var destLng: Double,
    var destTitle: String,
    var destAddress: String,
    var destPhoneNo: String,
    var destDistance: String,
    var destImageUrl: String,
    var destContentId: String,
    var destContentTypeId: String,
    var destContentTypeText: String,
    var destDescription: String
) : Parcelable
