/*
 * Wraps one SharedPreferences file as a process-wide singleton, with typed getters that fall back
 * to the caller's default and setters that write through at once. The file and a single Editor are
 * opened once in init. Each put or remove stages its change on that shared editor and calls
 * commit, which writes synchronously and blocks the caller.
 */
package com.seltelix.utils

import android.content.Context
import android.content.SharedPreferences

class PreferenceUtil private constructor(context: Context, prefNm: String) {

    companion object {
        @Volatile
        private var instance: PreferenceUtil? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside synchronized stops two threads from building two instances. Only
         * the first call's context and prefNm are used, and later calls get that same file
         * whatever they pass.
         */
        fun getInstance(context: Context, prefNm: String): PreferenceUtil =
            instance ?: synchronized(this) {
                instance ?: PreferenceUtil(context, prefNm).also { instance = it }
            }
    }

    var preferences: SharedPreferences
    var editor: SharedPreferences.Editor

    init {
        preferences = context.getSharedPreferences(prefNm, Context.MODE_PRIVATE)
        editor = preferences.edit()
    }

    fun getBoolean(key: String, default: Boolean): Boolean {
        return preferences.getBoolean(key, default)
    }

    fun getFloat(key: String, default: Float): Float {
        return preferences.getFloat(key, default)
    }

    fun getInt(key: String, default: Int): Int {
        return preferences.getInt(key, default)
    }

    fun getLong(key: String, default: Long): Long {
        return preferences.getLong(key, default)
    }

    fun getString(key: String, default: String): String {
        return preferences.getString(key, default) ?: default
    }

    fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value)
        editor.commit()
    }

    fun putFloat(key: String, value: Float) {
        editor.putFloat(key, value)
        editor.commit()
    }

    fun putInt(key: String, value: Int) {
        editor.putInt(key, value)
        editor.commit()
    }

    fun putLong(key: String, value: Long) {
        editor.putLong(key, value)
        editor.commit()
    }

    fun putString(key: String, value: String) {
        editor.putString(key, value)
        editor.commit()
    }

    fun removeAllPreference() {
        editor.clear()
        editor.commit()
    }

    fun removePreference(key: String) {
        editor.remove(key)
        editor.commit()
    }

}
