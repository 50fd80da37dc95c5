/*
 * Listens for the custom clearactivity_action broadcast and asks the running NotificationService
 * to re-post its foreground notification. The companion holds at most one registered instance, so
 * repeated register or unregister calls do nothing. Unregister must be called on the same Context
 * the receiver was registered on.
 */
package com.elmenia.cnddkw

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.lsdkw.cnncje.App
import com.lsmdkd.cndkkew.isServiceRunning

class NotificationReceiver : BroadcastReceiver() {
    companion object {
        private var instance: NotificationReceiver? = null

        fun register(context: Context) {
            if (instance == null) {
                instance = NotificationReceiver()
                context.registerReceiver(instance, IntentFilter("clearactivity_action"))
            }
        }

        fun unregister(context: Context) {
            if (instance != null) {
                context.unregisterReceiver(instance)
                instance = null
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if ("clearactivity_action" == intent?.action) {
            // The instance is null-checked as well, because NotificationService clears it in
            // onDestroy.
            if (isServiceRunning(App.CONTEXT, NotificationService::class.java)) {
                NotificationService.instance?.update()
            }
        }
    }
}
