/*
 * Delivers every message on the main looper. Each message is handed on with whatever the weak
 * reference holds at delivery time.
 */
package com.seltelix.sptaiCN.handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * A main-thread Handler that holds its target weakly, so queued messages do not keep it alive.
 * Subclasses get the target, or null once it has been collected.
 */
abstract class WeakReferenceHandler<T>(reference: T) : Handler(Looper.getMainLooper()) {
    private val mReference = WeakReference(reference)

    override fun handleMessage(msg: Message) {
        // get() is read again for each message, so one message can see the target while a later
        // one sees null.
        handleMessage(mReference.get(), msg)
    }

    abstract fun handleMessage(mReference: T?, msg: Message)
}
