/*
 * Robolectric tests that launch MainActivity against shadowed system services and check the texts
 * its refresh writes. Before each test, a connected network named WIFI with SSID home is
 * installed. A test may replace it before launch. Taps hit the center image, and the main looper's
 * clock is then advanced so the one-second tick can consume the touch and run the posted switch.
 */
package com.bralaro.packetstopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.RatingBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Kept so a test can change the active network before launch, since refresh reads it on every
	 * tick.
	 */
	private ConnectivityManager cm;

	@Before
	public void connectWifi() {
		Context app = RuntimeEnvironment.getApplication();
		cm = (ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Sets the name that getTypeName returns, which refresh puts into Active:"WIFI".
		ReflectionHelpers.setField(ni, "mTypeName", "WIFI");
		shadowOf(cm).setActiveNetworkInfo(ni);
		WifiInfo wi = ShadowWifiInfo.newInstance();
		shadowOf(wi).setSSID("home");
		shadowOf((WifiManager)app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wi);
	}

	private static MainActivity launch() {
		// The tests read texts right after setup, so they rely on the first refresh posted in
		// onCreate having already run.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView)activity.findViewById(id)).getText().toString();
	}

	private static void tapAndWait(MainActivity activity) {
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at 0,0 with no matching UP is what the tests use as a tap.
		activity.findViewById(R.id.Center_image).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Three seconds cover a tick that consumes the touch, the posted switch, and a later tick
		// that draws the new state.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void launchShowsThePhoneState() {
		MainActivity activity = launch();
		assertEquals("3G/4G/LTE", text(activity, R.id.TopPos_text));
		assertEquals("Packet Data", text(activity, R.id.TopSub_text));
		assertEquals(5, ((RatingBar)activity.findViewById(R.id.rank_rating)).getNumStars());
		// Mobile data starts disabled on the shadow TelephonyManager, so the first screen shows
		// OFF.
		assertEquals("OFF", text(activity, R.id.Center_text));
		assertEquals("Active:\"WIFI\"", text(activity, R.id.Bottom_text));
		// refresh adds only the SSID: prefix; the quotes around home come from getSSID.
		assertEquals("SSID:\"home\"", text(activity, R.id.BotSub_text));
		assertEquals("Connected", text(activity, R.id.SubSub_text));
	}

	@Test
	public void networkTextIsInMillionsUpTo999() {
		ViewManagerM vm = launch()._viewManager;
		// 2,500,000 / 1,000,000 = 2.50. Together, these four cases pin the cutoff between 999.98
		// and 999.99 million, at and above which the placeholder is shown.
		assertEquals("2.50", vm.formatNetworkText(2500000L));
		assertEquals("999.98", vm.formatNetworkText(999980000L));
		assertEquals("---.--", vm.formatNetworkText(999990000L));
		assertEquals("---.--", vm.formatNetworkText(5000000000L));
	}

	@Test
	public void tapSwitchesMobileDataBehindTheDialog() {
		MainActivity activity = launch();
		TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		tapAndWait(activity);
		assertTrue(shadowOf(SoundCommand.sp).wasResourcePlayed(R.raw.tone));
		assertEquals("3G/4G Switching...", ShadowToast.getTextOfLatestToast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Switching...", shadowOf(dialog).getTitle());
		// The dialog shown during the switch has already been dismissed by the posted task.
		assertFalse(dialog.isShowing());
		assertTrue(tm.isDataEnabled());
		assertEquals("ON", text(activity, R.id.Center_text));

		// The second tap toggles back from the enabled state the first one left.
		tapAndWait(activity);
		assertFalse(tm.isDataEnabled());
		assertEquals("OFF", text(activity, R.id.Center_text));
	}

	@Test
	public void cancellingTheDialogFinishesAndStopsTheRefresh() {
		MainActivity activity = launch();
		activity._viewManager.showProgressDialog(true);
		// The test expects cancelling the progress dialog to finish the activity, which clears
		// _runFlg.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(true);
		// Two idle seconds would span two ticks, yet the text stays OFF because the stopped loop
		// no longer reposts and so never sees the enabled data.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("OFF", text(activity, R.id.Center_text));
	}

	@Test
	public void noNetworkKeepsThePlaceholders() {
		// Overrides the network set in @Before before launch, so even the first refresh sees no
		// active network.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity activity = launch();
		assertEquals("Active:\"-----\"", text(activity, R.id.Bottom_text));
		assertEquals("Unconnected", text(activity, R.id.SubSub_text));
	}
}
