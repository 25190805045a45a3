/*
 * Supplies the four pages of a ViewPager guide, each an inflated layout whose image shows one
 * guide drawable picked by position. instantiateItem inflates a page, points the shared ivGuide
 * field at its image view, sets the drawable and adds the page to the container. The page view
 * itself is returned as the key object, which isViewFromObject compares by equality and
 * destroyItem removes.
 */
package com.seltelix.wherewego.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.seltelix.wherewego.R

class GuidePageAdapter(private val context: Context): PagerAdapter() {
    companion object {
        const val GUIDE_PAGE_CNT = 4
    }

    internal val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Refers only to the image view of the most recently instantiated page.
     */
    lateinit var ivGuide: ImageView

    private fun setGuideImage(position: Int) {
        // A position outside 0..3 keeps the layout's default image, but getCount limits positions
        // to those four.
        when(position) {
            0 -> ivGuide.setImageResource(R.drawable.guide_01)
            1 -> ivGuide.setImageResource(R.drawable.guide_02)
            2 -> ivGuide.setImageResource(R.drawable.guide_03)
            3 -> ivGuide.setImageResource(R.drawable.guide_04)
        }
    }

    override fun getCount(): Int {
        return GUIDE_PAGE_CNT
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(R.layout.item_guide, container, false)

        ivGuide = view.findViewById(R.id.iv_guide_main)
        setGuideImage(position)

        container.addView(view, 0)

        return view
    }
}
