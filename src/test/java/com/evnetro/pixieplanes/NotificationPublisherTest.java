/*
 * Hands NotificationPublisher a broadcast shaped like the launcher's alarms, then reads the posted
 * notification back from the NotificationManager shadow.
 */
package com.evnetro.pixieplanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationPublisherTest {

    @Test
    public void postsTheNotificationOfTheBroadcast() {
        Context context = RuntimeEnvironment.getApplication();
        Intent broadcast = new Intent(context, NotificationPublisher.class)
                .putExtra("title", "New spins available")
                .putExtra("message", "Spin the wheel now and win coins!")
                .putExtra("LargeIcon", R.drawable.wheel_icon)
                .putExtra("channelID", 7);
        new NotificationPublisher().onReceive(context, broadcast);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(7);
        assertEquals("New spins available", shadowOf(posted).getContentTitle().toString());
        assertEquals("Spin the wheel now and win coins!", shadowOf(posted).getContentText().toString());
        // The small status-bar icon is the fixed coin drawable, whatever LargeIcon carries.
        assertEquals(R.drawable.ic_stat_coin_512x, posted.icon);
        // Auto-cancel removes the notification once the player taps it.
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Tapping the notification opens the launcher activity.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(AndroidLauncher.class.getName(), opens.getComponent().getClassName());
    }
}
