package com.pskdke.eudhjsj

import android.os.SystemClock
import android.view.View

object ClickUtils {
    /**
     * Runs onEvent on a click of view, and drops a click that comes within 500 ms of the last one it ran.
     */
    fun doubleClick(view: View, onEvent: OnEvent) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= 500) {
                last = now
                onEvent.onEventClick()
            }
        }
    }

    interface OnEvent {
        fun onEventClick()
    }
}
