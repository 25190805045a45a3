/*
 * Timber debug tree whose log tags name the calling file, line number and method rather than the
 * class.
 */
package com.seltelix.wherewego.util

import timber.log.Timber

class TimberDebugTree : Timber.DebugTree() {
    override fun createStackElementTag(element: StackTraceElement): String {
        return element.fileName + ":" +
                element.lineNumber + "___" +
                element.methodName + " :: "
    }
}
