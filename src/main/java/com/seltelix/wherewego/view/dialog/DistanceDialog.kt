/*
 * Lets the user pick a search distance in km with a seek bar and saves it to preferences. On
 * create it inflates the layout, reads the saved value, attaches listeners and then draws the
 * views. Each accepted bar move updates distance and redraws the title and "N km" text through
 * DistanceModel. Values below MIN_DISTANCE snap back to the last accepted value, with a warning
 * shown at most once. Confirm stores distance, calls the callback and dismisses, so
 * setDistanceDialogCallback must be called before the user can confirm.
 */
package com.seltelix.wherewego.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.seltelix.utils.PreferenceUtil
import com.seltelix.wherewego.R
import com.seltelix.wherewego.databinding.DialogDistanceBinding
import com.seltelix.wherewego.enum_.PrefKey
import com.seltelix.wherewego.view.dialog.model.DistanceModel

class DistanceDialog(private val mContext: Context) : BaseDialog(mContext) {

    private lateinit var prefUtil: PreferenceUtil
    private lateinit var binding: DialogDistanceBinding

    /**
     * Set after the first below-minimum warning, so later rejected moves do not open another
     * warning dialog for this instance.
     */
    private var minWarningShown = false

    private var distance = MIN_DISTANCE
    private lateinit var distCallback: DistanceDialogCallback

    private fun onConfirmClick(view: View) {
        // Stores the km value under PREF_API_BOUND_KEY; distCallback is lateinit, so confirming
        // without a callback set throws.
        prefUtil.putInt(PrefKey.PREF_API_BOUND_KEY.key, distance)
        distCallback.onConfirmListener()
        dismiss()
    }

    fun loadSavedDistance() {
        prefUtil = PreferenceUtil.getInstance(context, PrefKey.PREF_NAME_KEY.key)
        distance = prefUtil.getInt(PrefKey.PREF_API_BOUND_KEY.key, 0)
        // A stored 0 means nothing has been saved yet; on a first run 0 is read and distance
        // becomes 10.
        if (distance == 0)
            distance = DEFAULT_DISTANCE
    }

    @SuppressLint("SetTextI18n")
    fun updateViews() {
        val title = mContext.getString(R.string.setting_search_bound)
        val distanceText = "$distance km"
        binding.data = DistanceModel(title, distanceText)
        // Keeps the bar in step with distance, so the text and the bar never show different
        // values.
        binding.sbDistance.progress = distance
    }

    fun setupListeners() {
        binding.tvOkButton.setOnClickListener { onConfirmClick(it) }
        binding.sbDistance.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Values below the minimum are rejected; the warning is shown only once
                if (MIN_DISTANCE > progress) {
                    // Restores the last accepted value; with distance 10, dragging to 3 resets the
                    // bar to 10.
                    seekBar.progress = distance
                    if (!minWarningShown) {
                        MaterialDialog.Builder(mContext)
                            .title(mContext.getString(R.string.dialog_title_info))
                            .content(mContext.getString(R.string.dialog_content_min_dist))
                            .positiveText(mContext.getString(R.string.dialog_ok))
                            .cancelable(false)
                            .show()
                        minWarningShown = true
                    }
                } else {
                    distance = progress
                }
                updateViews()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(mContext)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_distance, null, false)
        setContentView(binding.root)

        // The binding is created first and the listener is attached before updateViews sets the
        // bar's starting progress.
        loadSavedDistance()
        setupListeners()
        updateViews()
    }

    fun setDistanceDialogCallback(distCallback: DistanceDialogCallback) {
        this.distCallback = distCallback
    }

    interface DistanceDialogCallback {
        fun onConfirmListener()
    }

    companion object {
        /**
         * MIN_DISTANCE is the lowest km value the bar accepts; DEFAULT_DISTANCE applies when
         * nothing has been saved.
         */
        const val MIN_DISTANCE = 5
        const val DEFAULT_DISTANCE = 10
    }
}
