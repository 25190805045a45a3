/*
 * Shows the app version and sends taps on the back, ads and license views to their destinations.
 * All three views share the activity as their click listener, and onClick dispatches on the view
 * id.
 */
package com.seltelix.wherewego.view.activity

import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil

import com.seltelix.utils.CommonUtil
import com.seltelix.wherewego.R
import com.seltelix.wherewego.databinding.ActivitySettingBinding
import com.seltelix.wherewego.util.LayoutUtil
import com.seltelix.wherewego.view.activity.model.SettingModel

class SettingActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
        setupListeners()
        bindVersionData()
    }

    private fun bindVersionData() {
        // A null version from CommonUtil is shown as an empty string, so the binding always
        // receives a non-null value.
        binding.data = SettingModel(CommonUtil.getApplicationVersion(this) ?: "")
    }

    private fun setupListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.tvAds.setOnClickListener(this)
        binding.tvLicense.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> onBackPressed()
            R.id.tvAds -> {
                // Both forward paths use the same right-to-left slide, while back keeps the
                // default onBackPressed behaviour.
                LayoutUtil.startNextActivity(this, AdsActivity::class.java)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            R.id.tvLicense -> {
                LayoutUtil.startNextActivity(this, LicenseActivity::class.java)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
    }
}
