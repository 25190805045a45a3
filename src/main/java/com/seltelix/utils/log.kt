/*
 * Global logger writing to Android's Log under one shared tag, with each level gated by
 * releaseMode; every caller sees the same tag and mode.
 */
package com.seltelix.utils

import android.util.Log

object log {

    var tag: String = ""

    var releaseMode: Boolean = false

    fun debug(msg: String) {
        if (!releaseMode) {
            Log.d("$tag", msg)
        }
    }

    fun error(msg: String) {
        if (releaseMode) {
            Log.e("$tag", msg)
        }
    }

    fun exception(e: Exception) {
        if (!releaseMode) {
            // printStackTrace itself writes the trace to standard error.
            e.printStackTrace().toString().run {
                error(this)
            }
        }
    }

    fun info(msg: String) {
        if (!releaseMode) {
            Log.i("$tag", msg)
        }
    }

    fun vervose(msg: String) {
        if (!releaseMode) {
            Log.v("$tag", msg)
        }
    }

    fun warn(msg: String) {
        if (!releaseMode) {
            Log.w("$tag", msg)
        }
    }
}
