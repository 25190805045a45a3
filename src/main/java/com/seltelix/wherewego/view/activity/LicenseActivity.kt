/*
 * Shows the licence screen: it inflates its own layout, titles the shared header with the licence
 * string, and makes the header's back icon behave like the system back.
 */
package com.seltelix.wherewego.view.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.seltelix.wherewego.R

/**
 * Licences of the libraries the app ships, behind the same header as AdsActivity.
 */
class LicenseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_license)

        findViewById<TextView>(R.id.tv_header_title).text = getString(R.string.setting_license)
        // The back icon calls onBackPressed, so it closes the screen the same way the system back
        // does.
        findViewById<ImageView>(R.id.iv_header_back).setOnClickListener { onBackPressed() }
    }
}
