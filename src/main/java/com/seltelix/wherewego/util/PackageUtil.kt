/*
 * Reports whether a permission is granted to the calling process or, outside an IPC call, to this
 * app itself, by comparing against PERMISSION_GRANTED.
 */
package com.seltelix.wherewego.util

import android.content.Context
import android.content.pm.PackageManager

object PackageUtil {
    fun checkPermission(context: Context, permission: String) : Boolean {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }
}
