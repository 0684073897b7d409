/*
 * Starts AndroidLauncher under Robolectric and checks each of its jobs through Robolectric's
 * shadows. ShadowAndroidGraphics lets the launcher's GL check pass. The checks cover the handlers
 * the game receives, the banner toggle, the ad dialogs, the reward for a video, the share chooser
 * and the alarms set on pause. Each test starts from a freshly set-up activity with the US locale
 * and the phrases loaded.
 */
package com.evnetro.pixieplanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.evnetro.pixieplanes.rascheja2D.Language;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {
    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;

    @Before
    public void startLauncher() {
        // The test JVM loads no libGDX native libraries. setup() takes the activity through
        // create, start and resume.
        GdxNativesLoader.disableNativesLoading = true;
        // The US locale makes InitLanguage pick the English phrases, which the assertions read
        // back through Language.
        Locale.setDefault(Locale.US);
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        // MainGame.create loads the phrases on the GL thread, which Robolectric has not.
        new InitLanguage();
    }

    @Test
    public void launcherStartsTheGameAsItsHandlers() {
        // initializeForView registers the launcher as Gdx.app, and MainGame keeps the handlers it
        // was built with.
        assertSame(launcher, Gdx.app);
        assertSame(launcher, MainGame.getAdHandler());
        assertSame(launcher, MainGame.getShareHandler());
    }

    @Test
    public void bannerHidesAndShows() {
        // The banner is found by walking the content view tree, not by a field of the launcher.
        View banner = findBanner();
        launcher.showAds(false);
        assertEquals(View.GONE, banner.getVisibility());
        launcher.showAds(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsItsPlaceholder() {
        // The test runs on the UI thread, where runOnUiThread runs its action at once, so the
        // dialog can be read right after the call.
        launcher.showInterstitial(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Interstitial ad (stand-in)", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void closedRewardedVideoPaysAndStoresFiveHundredCoins() {
        int before = Coins.getCoins();
        launcher.showRewardedVideo(true);
        // Dismissing the dialog is what grants the reward here. Idling the main looper runs any
        // posted work before both the in-memory balance and the flushed preference are checked.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(launcher.getMainLooper()).idle();
        assertEquals(before + 500, Coins.getCoins());
        assertEquals(before + 500, Gdx.app.getPreferences("pref").getInteger("coins"));
    }

    @Test
    public void shareOpensAChooserWithTheShareMessage() {
        launcher.showShareIntent();
        // The chooser is the started activity, and the send intent sits inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Language.getPhrase("share_app_title"), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(Language.getPhrase("share_app_message"), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pausingSchedulesTheThreeNotifications() {
        // A last spin one hour ago leaves two hours of the three-hour cooldown, so the channel 1
        // alarm must be set at lastSpin plus three hours.
        long lastSpin = System.currentTimeMillis() - 60 * 60 * 1000;
        Gdx.app.getPreferences("pref").putLong("timeLastSpin", lastSpin).flush();
        // Pausing the controller calls onPause, which sets the alarms.
        controller.pause();

        AlarmManager alarms = (AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // One alarm per channel: 1 for the spin, 2 for Sunday, 3 for Friday.
        assertEquals(3, scheduled.size());
        assertAlarm(scheduled, 1, lastSpin + 3 * 60 * 60 * 1000, "notify_header_spin_avail",
                "notify_body_spin_avail", R.drawable.wheel_icon);
        assertAlarm(scheduled, 2, comingDay(Calendar.SUNDAY), "notify_header_sale_sunday",
                "notify_body_sale_sunday", R.drawable.sale_sunday);
        Intent friday = assertAlarm(scheduled, 3, comingDay(Calendar.FRIDAY), "notify_header_spin_bonus",
                "notify_body_spin_bonus", R.drawable.triple_reward);

        // Firing the alarm delivers its broadcast, and NotificationPublisher posts it.
        new NotificationPublisher().onReceive(launcher, friday);
        // The publisher posts under the channelID as the notification id, which is 3 here.
        NotificationManager manager = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(3);
        assertEquals(Language.getPhrase("notify_header_spin_bonus"), shadowOf(posted).getContentTitle().toString());
        assertEquals(Language.getPhrase("notify_body_spin_bonus"), shadowOf(posted).getContentText().toString());
    }

    @Test
    public void noSpinNotificationOnceTheCooldownIsOver() {
        // Zero puts the end of the cooldown three hours after the epoch, long past, so no alarm
        // may carry channel 1.
        Gdx.app.getPreferences("pref").putLong("timeLastSpin", 0).flush();
        controller.pause();
        AlarmManager alarms = (AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
            assertTrue(shadowOf(alarm.operation).getSavedIntent().getIntExtra("channelID", 0) != 1);
    }

    /**
     * Finds the alarm whose intent carries the channelID. It checks that the alarm is a broadcast
     * to NotificationPublisher, fires at the given time and carries the icon and the phrases
     * looked up from the given keys. It returns that intent so the caller can fire it by hand.
     */
    private Intent assertAlarm(List<ShadowAlarmManager.ScheduledAlarm> scheduled, int channelID, long time,
                               String title, String message, int icon) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getIntExtra("channelID", 0) == channelID) {
                assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
                assertEquals(NotificationPublisher.class.getName(), intent.getComponent().getClassName());
                assertEquals(time, alarm.getTriggerAtMs());
                assertEquals(Language.getPhrase(title), intent.getStringExtra("title"));
                assertEquals(Language.getPhrase(message), intent.getStringExtra("message"));
                assertEquals(icon, intent.getIntExtra("LargeIcon", 0));
                return intent;
            }
        }
        // Reached only when no scheduled alarm has the channel, which fails the test.
        throw new AssertionError("no alarm for channel " + channelID);
    }

    /**
     * Computes the expected time on its own: step to the first matching weekday after today, then
     * set 10:00:00.000 on that date. Run on a Friday, FRIDAY gives the Friday a week later, as in
     * the launcher.
     */
    private static long comingDay(int dayOfWeek) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        while (day.get(Calendar.DAY_OF_WEEK) != dayOfWeek) day.add(Calendar.DAY_OF_MONTH, 1);
        // The six-argument set keeps the found date and sets hour 10, minute 0 and second 0. It
        // leaves milliseconds alone, hence the next line.
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 10, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private View findBanner() {
        View content = launcher.findViewById(android.R.id.content);
        assertNotNull(content);
        return findAdView(content);
    }

    /**
     * Depth-first search that returns the first AdView met, or null if the subtree has none.
     */
    private static View findAdView(View view) {
        if (view instanceof AdView) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findAdView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
