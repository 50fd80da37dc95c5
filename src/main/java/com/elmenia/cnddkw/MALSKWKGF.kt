/*
 * Posts a high-priority notification with a custom RemoteViews layout, whose clickable view opens
 * SplashActivityZs, and cancels it five seconds later. showNotify keeps the NotificationManager it
 * fetches in a field, so removeNotify can cancel the same fixed ID. Calling removeNotify before
 * any showNotify does nothing. Repeated calls reuse one ID and one channel, so each new post
 * replaces the visible notification.
 */
package com.elmenia.cnddkw

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.lsdkw.cnncje.App
import com.lxbc.translator.king.ui.splash.SplashActivityZs
import com.lxbc.translator.king.R

object MALSKWKGF {

    private var notifiManager: NotificationManager? = null
    private val NOTIFICATION_ID = 88888
    private val CHANNEL_ID = "hengfu"

    fun showNotify(context: Context) {
        notifiManager = context.getSystemService(NotificationManager::class.java)

        // Channels exist only from API 26; creating the same id again on later calls does not
        // change an existing channel's importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                App.CONTEXT.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            notifiManager?.createNotificationChannel(channel)
        }
        val remoteViews = RemoteViews(
            App.CONTEXT.packageName,
            R.layout.possrgc_jyftqf
        )

        val intent = Intent(context, SplashActivityZs::class.java)
        // This uses the same request code 0 and target activity as NotificationService, so both
        // notifications resolve to one shared PendingIntent record.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        remoteViews.setOnClickPendingIntent(R.id.nvkxas_wtwdsp, pendingIntent)

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.icon_logo)
            .setCustomContentView(remoteViews)
            .setCustomBigContentView(remoteViews)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        notifiManager?.notify(NOTIFICATION_ID, builder.build())
        // Each call schedules its own removal on the main thread. If showNotify runs at 0 s and
        // again at 3 s, the first callback cancels the shared ID at 5 s, so the second post stays
        // up only 2 s.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                removeNotify()
            },
            5000
        )
    }

    fun removeNotify() {
        // Does nothing while notifiManager is still null.
        notifiManager?.cancel(NOTIFICATION_ID)
    }

}
