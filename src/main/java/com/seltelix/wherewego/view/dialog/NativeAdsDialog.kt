/*
 * Shows an ad image in a dialog and remembers when the user chose to hide it. On create it
 * inflates the layout, opens preferences, wires the close button, checkbox and image, then loads
 * the image from AdsData.IMAGE_URL with Glide. The checkbox only updates closeChecked. The close
 * button reads that flag to decide whether to store the current date before dismissing. Tapping
 * the image opens AdsData.LINK_URL with ACTION_VIEW.
 */
package com.seltelix.wherewego.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.seltelix.utils.PreferenceUtil
import com.seltelix.wherewego.R
import com.seltelix.wherewego.data.AdsData
import com.seltelix.wherewego.databinding.DialogNativeAdsBinding
import com.seltelix.wherewego.enum_.PrefKey
import com.seltelix.wherewego.util.DateUtil

class NativeAdsDialog(private val mContext: Context) : BaseDialog(mContext) {

    private lateinit var binding: DialogNativeAdsBinding

    private lateinit var prefUtils: PreferenceUtil
    /**
     * Mirrors the checkbox; it is read only when the close button is tapped.
     */
    private var closeChecked = false

    internal fun onCloseClick(view: View) {
        if (closeChecked) {
            // The date is stored as a yyyyMMdd number under PREF_NATIVE_ADS_CLOSE, only when the
            // box is ticked.
            val date = DateUtil.getDataTime("yyyyMMdd")

            prefUtils.putLong(PrefKey.PREF_NATIVE_ADS_CLOSE.key, date.toLong())
        }

        dismiss()
    }

    internal fun onCloseCheckedChanged(button: CompoundButton, checked: Boolean) {
        closeChecked = checked
    }

    internal fun onAdClick(view: View) {
        val linkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(AdsData.LINK_URL))
        // NEW_TASK lets the activity start from a context that may not be an Activity; together
        // with CLEAR_TASK, any existing task for the target is cleared first.
        linkIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        mContext.startActivity(linkIntent)
    }

    @SuppressLint("SetTextI18n")
    fun loadAdImage() {
        Glide.with(mContext)
            .asBitmap()
            .load(AdsData.IMAGE_URL)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(binding.ivNativeAds)
    }

    fun setupListeners() {
        binding.tvNativeAdsClose.setOnClickListener { onCloseClick(it) }
        binding.cbNativeAdsClose.setOnCheckedChangeListener { button, checked ->
            onCloseCheckedChanged(
                button,
                checked
            )
        }
        binding.ivNativeAds.setOnClickListener { onAdClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(mContext)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_native_ads, null, false)
        setContentView(binding.root)

        // Must be set before the close button is usable, since onCloseClick writes through it when
        // the box is ticked.
        prefUtils = PreferenceUtil.getInstance(mContext, PrefKey.PREF_NAME_KEY.key)

        setupListeners()
        loadAdImage()
    }
}
