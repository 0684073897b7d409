/*
 * Boots the libGDX game inside an Android activity and hands the activity to MainGame as both its
 * AdHandler and its ShareHandler. One RelativeLayout holds the game view and a banner centred at
 * the bottom. The show methods are called from the game and post their view work to the UI thread.
 * On each pause it reads the last spin time from the "pref" preferences and sets up to three
 * alarms. Each alarm is a broadcast to NotificationPublisher that carries a localized title, a
 * message and a large icon.
 */
package com.evnetro.pixieplanes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.evnetro.pixieplanes.rascheja2D.Language;
import com.evnetro.pixieplanes.states.ShareHandler;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RewardedVideoAd;

import java.util.Calendar;

/**
 * Android start. Hosts the game view with a banner below it and serves the game as its AdHandler
 * and ShareHandler. When the app goes to the background it schedules the notifications.
 */
public class AndroidLauncher extends AndroidApplication implements AdHandler, ShareHandler {
	// The spin cooldown of MenuState and SpinWheelState: 3 hours.
	private static final long SPIN_COOLDOWN = 3 * 60 * 60 * 1000;
	// The coins RewardedVideoDialog promises for a watched video.
	private static final int VIDEO_REWARD = 500;

	private AdView adView;
	private InterstitialAd interstitial;
	private RewardedVideoAd rewardedVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);
		// The launcher is passed twice, once as the AdHandler and once as the ShareHandler. The
		// game view is added first, so the banner added after it is drawn over the game.
		View gameView = initializeForView(new MainGame(this, this), new AndroidApplicationConfiguration());
		layout.addView(gameView);

		adView = new AdView(this);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Together with CENTER_HORIZONTAL this pins the banner to the bottom middle of the screen,
		// whatever its wrapped size.
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(adView, adParams);
		setContentView(layout);

		interstitial = new InterstitialAd(this);
		// The listener builds a Coins, which reloads the stored balance, then adds 500 and flushes
		// it, so the reward survives the app being closed.
		rewardedVideo = new RewardedVideoAd(this, new RewardedVideoAd.RewardListener() {
			@Override
			public void onRewarded() {
				new Coins().addCoins(VIDEO_REWARD);
				Coins.storeCoins();
			}
		});
	}

	@Override
	public void showAds(final boolean show) {
		// Views may only be changed on the UI thread. GONE also frees the banner's space in the
		// layout.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void showInterstitial(final boolean show) {
		// A false request does nothing, so neither an interstitial nor a rewarded video can be
		// hidden through this interface.
		if (!show) return;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitial.show();
			}
		});
	}

	@Override
	public void showRewardedVideo(final boolean show) {
		if (!show) return;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				rewardedVideo.show();
			}
		});
	}

	@Override
	public void showShareIntent() {
		// A plain-text send wrapped in a chooser lets the player pick any app that accepts text.
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, Language.getPhrase("share_app_message"));
		startActivity(Intent.createChooser(send, Language.getPhrase("share_app_title")));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// With no stored spin, the default 0 puts the sum decades in the past, so no spin alarm is
		// set. Example: a last spin one hour ago gives an alarm two hours from now.
		long spinsAvailable = getPreferences("pref").getLong("timeLastSpin", 0) + SPIN_COOLDOWN;
		if (spinsAvailable > System.currentTimeMillis())
			scheduleNotification(1, spinsAvailable, "spin_avail", R.drawable.wheel_icon);
		// The two weekday alarms are set on every pause, whatever the spin state.
		scheduleNotification(2, comingDay(Calendar.SUNDAY), "sale_sunday", R.drawable.sale_sunday);
		scheduleNotification(3, comingDay(Calendar.FRIDAY), "spin_bonus", R.drawable.triple_reward);
	}

	/**
	 * Each notification has its own channelID, which also keeps the PendingIntents apart, so none
	 * replaces another. The phrases are "notify_header_" and "notify_body_" with the given topic.
	 */
	private void scheduleNotification(int channelID, long time, String topic, int largeIcon) {
		Intent intent = new Intent(this, NotificationPublisher.class);
		intent.putExtra("channelID", channelID);
		intent.putExtra("title", Language.getPhrase("notify_header_" + topic));
		intent.putExtra("message", Language.getPhrase("notify_body_" + topic));
		intent.putExtra("LargeIcon", largeIcon);
		// The request code is the channelID, and FLAG_UPDATE_CURRENT refreshes the extras of an
		// existing PendingIntent. Pausing again therefore replaces each channel's alarm instead of
		// adding a second one.
		PendingIntent pending = PendingIntent.getBroadcast(this, channelID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, time, pending);
	}

	/**
	 * 10:00 on the next given weekday after today.
	 */
	private long comingDay(int dayOfWeek) {
		Calendar calendar = Calendar.getInstance();
		// The time is fixed at 10:00:00.000 before the loop, and adding days keeps it.
		calendar.set(Calendar.HOUR_OF_DAY, 10);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// The do-while always moves at least one day, so on a Sunday the Sunday alarm lands seven
		// days later. From a Wednesday, FRIDAY lands two days later at 10:00.
		do {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		} while (calendar.get(Calendar.DAY_OF_WEEK) != dayOfWeek);
		return calendar.getTimeInMillis();
	}
}
