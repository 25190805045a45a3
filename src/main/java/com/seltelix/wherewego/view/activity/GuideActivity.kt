/*
 * Shows a swipeable guide whose four indicator images track the selected page, and lets the user
 * turn the guide off through a stored preference. onCreate wires everything in a fixed order: it
 * collects the indicator views, attaches listeners, sets up the pager adapter, and then draws the
 * indicators for page 0. currentPage is shared state. The page listener writes it, and
 * updateIndicators reads it.
 */
package com.seltelix.wherewego.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.seltelix.wherewego.R
import com.seltelix.wherewego.databinding.ActivityGuideBinding
import com.seltelix.wherewego.enum_.PrefKey
import com.seltelix.wherewego.view.adapter.GuidePageAdapter

class GuideActivity : BaseActivity() {

    lateinit var binding: ActivityGuideBinding

    lateinit var ivIndicators: Array<ImageView>

    var pageAdapter: GuidePageAdapter? = null

    var currentPage = 0

    /**
     * Writes true whatever the checkbox's checked state is, then leaves the screen.
     */
    fun onNeverShowClick(view: View) {
        prefUtil.putBoolean(PrefKey.PREF_NEVER_SHOW_GUIDE.key, true)
        onBackPressed()
    }

    /**
     * Only the first call creates and attaches the adapter. Later calls keep that same instance
     * and just tell the pager its data changed.
     */
    fun refreshPager() {
        if (pageAdapter == null) {
            pageAdapter = GuidePageAdapter(this)
            binding.vpGuide.adapter = pageAdapter
        } else {
            pageAdapter!!.notifyDataSetChanged()
        }
    }

    fun initIndicators() {
        ivIndicators = arrayOf(
            binding.ivIndicator01,
            binding.ivIndicator02,
            binding.ivIndicator03,
            binding.ivIndicator04
        )
    }

    /**
     * Exactly one indicator is lit when currentPage is 0 to 3. For example, page 2 lights the
     * third image and dims the rest. A page index of 4 or more leaves every indicator off.
     */
    fun updateIndicators() {
        val indicatorCount = ivIndicators.size
        if (indicatorCount > 0) {
            for (i in ivIndicators.indices) {
                if (currentPage == i) {
                    ivIndicators[i].setImageResource(R.drawable.page_on)
                } else {
                    ivIndicators[i].setImageResource(R.drawable.page_off)
                }
            }
        }
    }

    fun setupListeners() {
        binding.cbNeverShow.setOnClickListener { onNeverShowClick(it) }
        binding.vpGuide.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            // currentPage must be updated before the redraw, because updateIndicators reads it
            // rather than taking the position as an argument.
            override fun onPageSelected(position: Int) {
                currentPage = position
                updateIndicators()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guide)

        // This must run before updateIndicators, because ivIndicators is lateinit and reading it
        // earlier throws.
        initIndicators()
        setupListeners()
        refreshPager()
        updateIndicators()
    }
}
