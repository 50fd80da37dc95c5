/*
 * Runs a foreground service that shows a persistent notification whose custom layout has a
 * clickable view opening SplashActivityZs. Each onStartCommand and each update() call rebuilds the
 * notification and hands it to startForeground under one fixed ID, so the shown notification is
 * replaced rather than duplicated. onCreate publishes the live instance through the companion so
 * NotificationReceiver can call update(), and onDestroy clears it. START_STICKY asks the system to
 * recreate the service after it is killed.
 */
package com.elmenia.cnddkw

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.lsdkw.cnncje.App
import com.lxbc.translator.king.ui.splash.SplashActivityZs
import com.lxbc.translator.king.R

class NotificationService : Service() {

    private val NOTIFICATION_ID = 109091
    private val CHANNEL_ID = "ForegroundServiceChannel"

    companion object {
        /**
         * Only the service assigns this; other classes can read it but never set it.
         */
        var instance: NotificationService? = null
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    /**
     * Calling startForeground again with the same ID swaps in a freshly built notification.
     */
    fun update() {
        startForeground(NOTIFICATION_ID, createNotification())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NOTIFICATION_ID, createNotification())
        // The intent is ignored, so a sticky restart with a null intent still rebuilds the
        // notification.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
        // Passing true also removes the notification from the shade.
        stopForeground(true)
    }


    private fun createNotification(): Notification {
        // A separate channel id from MALSKWKGF's lets this one keep IMPORTANCE_DEFAULT while the
        // other stays HIGH.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                App.CONTEXT.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                serviceChannel
            )
        }

        val remoteViews = RemoteViews(
            App.CONTEXT.packageName,
            R.layout.jprfvzr_xznnzsk
        )

        val intent = Intent(this, SplashActivityZs::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent for this activity;
        // Android 12 and later require the mutability flag.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        remoteViews.setOnClickPendingIntent(R.id.nvkxas_wtwdsp, pendingIntent)

        // PRIORITY_HIGH only affects versions below API 26; newer ones use the channel's DEFAULT
        // importance.
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.icon_logo)
            .setCustomContentView(remoteViews)
            .setCustomBigContentView(remoteViews)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        return builder.build()
    }
}
