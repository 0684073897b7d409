package com.evnetro.pixieplanes;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

/**
 * Posts a notification built from the received intent's extras: "title", "message", an optional
 * "LargeIcon" that defaults to the launcher icon, and "channelID".
 */
public class NotificationPublisher extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent notificationIntent) {
        Intent intent = new Intent(context, AndroidLauncher.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent. Tapping the
        // notification opens AndroidLauncher and dismisses it.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_stat_coin_512x)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        notificationIntent.getIntExtra("LargeIcon", R.drawable.ic_launcher)))
                .setContentTitle(notificationIntent.getStringExtra("title"))
                .setContentText(notificationIntent.getStringExtra("message"))
                .setSound(sound).setContentIntent(pIntent).setAutoCancel(true);

        NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // channelID serves as the notification ID, so a later notification with the same ID
        // replaces the one shown. A missing extra gives 0.
        notificationmanager.notify(notificationIntent.getIntExtra("channelID", 0), builder.build());
    }

}
