/*
 * Gives every subclass a window with no title bar, a dark dim over what lies behind it, and a
 * transparent background, so only the subclass's own layout shows.
 */
package com.seltelix.wherewego.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import com.seltelix.wherewego.R

open class BaseDialog(context: Context) : Dialog(context, R.style.PopupTheme) {

    /**
     * Runs before any subclass onCreate calls setContentView, which Dialog needs for
     * requestWindowFeature to take effect.
     */
    init {
        configureWindow()
    }

    fun configureWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val lpWindow = WindowManager.LayoutParams()
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lpWindow.dimAmount = 0.8f
        window!!.attributes = lpWindow
        window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
    }
}
