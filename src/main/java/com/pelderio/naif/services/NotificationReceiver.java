package com.pelderio.naif.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.pelderio.naif.R;

/**
 * Fired by an iqamah alarm: posts the alarm's title and desc as a notification under its numeric
 * id, so a later alarm for the same prayer and day replaces it.
 */
public class NotificationReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "iqamah_alarms";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("desc"))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(intent.getStringExtra("desc")))
                .setAutoCancel(true);
        notificationManager.notify(Integer.parseInt(intent.getStringExtra("id")), builder.build());
    }
}
