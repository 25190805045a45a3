/*
 * A mutable global holder for one ad's display flag, date range, image and link.
 */
package com.seltelix.wherewego.data

object AdsData
{
    var IS_SHOW = false
    var START_DATE: String = ""
    var END_DATE: String = ""

    var IMAGE_URL: String = ""
    var LINK_URL: String = ""
}
