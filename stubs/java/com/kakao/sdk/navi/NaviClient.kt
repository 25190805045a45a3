// Stand-in for the Kakao SDK's NaviClient (Kakao Navi): tells whether the Kakao Navi package is
// installed, and builds the navigation intent (for that package) and the web navigation Uri
// from the destination and options. The web Uri's host is a reserved .invalid name: nothing
// here serves web navigation.
package com.kakao.sdk.navi

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption

class NaviClient {
    fun isKakaoNaviInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(NAVI_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun navigateIntent(location: Location, naviOption: NaviOption? = null): Intent =
        Intent(Intent.ACTION_VIEW, route("kakaonavi://navigate", location, naviOption))
            .setPackage(NAVI_PACKAGE)

    fun navigateWebUrl(location: Location, naviOption: NaviOption? = null): Uri =
        route("https://kakaonavi.invalid/navigate", location, naviOption)

    private fun route(base: String, location: Location, option: NaviOption?): Uri =
        Uri.parse(base).buildUpon()
            .appendQueryParameter("name", location.name)
            .appendQueryParameter("x", location.x)
            .appendQueryParameter("y", location.y)
            .appendQueryParameter("coord_type", option?.coordType?.name)
            .appendQueryParameter("vehicle_type", option?.vehicleType?.name)
            .appendQueryParameter("rp_option", option?.rpOption?.name)
            .build()

    companion object {
        /** The Kakao Navi app's package (tests install it through the PackageManager). */
        const val NAVI_PACKAGE = "com.locnall.KimGiSa"

        val instance by lazy { NaviClient() }
    }
}
