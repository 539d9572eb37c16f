/*
 * Polls the phone's mobile data, active network and Wi-Fi state on the main thread and pushes the
 * results into ViewManagerM as texts and an image. onCreate starts a self-reposting tick on
 * _handler. Each tick first checks whether the center image has been touched since the last tick,
 * then redraws. The tick, the touch flag and the data switch all run on the main looper, so
 * _runFlg and the flag are never touched from two threads at once.
 */
package com.bralaro.packetstopper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;

/**
 * Launcher: loads the touch sound, builds the screen and refreshes it once a second from the
 * phone's state, switching mobile data when the center image was touched.
 */
public class MainActivity extends Activity {
	/**
	 * Built in onCreate before the first tick is posted; refresh both reads the touch flag from it
	 * and writes every displayed value into it.
	 */
	ViewManagerM _viewManager;
	/**
	 * Created with the activity on the main thread, so both the periodic tick and the posted data
	 * switch run on the main looper.
	 */
	private final Handler _handler = new Handler();
	private boolean _runFlg = false;

	private final Runnable _refresh = new Runnable(){
		@Override
		public void run() {
			// Once the flag is false the tick returns without reposting, which ends the chain; a
			// tick that is already queued still runs once and does nothing.
			if(!_runFlg){return;}
			refresh();
			// Reposted after refresh returns, so the period is 1000 ms plus the time refresh
			// itself takes.
			_handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SoundCommand.PrepareEffect(1);
		SoundCommand.SetEffectR(this, 0, R.raw.tone);
		_viewManager = new ViewManagerM(this);
		// Must be set before the first post, or the first tick would return at once and the loop
		// would never start.
		_runFlg = true;
		_handler.post(_refresh);
	}
	@Override
	public void finish() {
		// Cleared here as well as in onDestroy so the loop stops as soon as the activity is
		// finishing, without waiting for destruction.
		_runFlg = false;
		super.finish();
	}
	@Override
	protected void onDestroy() {
		_runFlg = false;
		super.onDestroy();
	}

	private void refresh(){
		final TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		if(_viewManager.getG3Button()){
			// Cleared at once so that one touch causes exactly one toggle, even though refresh
			// runs again a second later.
			_viewManager.setG3Button(false);
			_viewManager.showProgressDialog(true);
			// Posted so that the dialog is on screen before the switch.
			_handler.post(new Runnable(){
				@Override
				public void run() {
					// Toggles the state read when the task runs. This tick has already drawn the
					// old state below it, so the new ON or OFF shows on the next tick.
					tm.setDataEnabled(!tm.isDataEnabled());
					_viewManager.showProgressDialog(false);
				}});
		}
		if(tm.isDataEnabled()){
			_viewManager.setCenterText("ON", 255, 0, 150, 0);
			// Both states use the same drawable; only the second argument differs, 255 for ON and
			// 80 for OFF.
			_viewManager.setCenterImage(R.drawable.enable, 255);
		}
		else{
			_viewManager.setCenterText("OFF", 255, 200, 0, 0);
			_viewManager.setCenterImage(R.drawable.enable, 80);
		}
		NetworkInfo ni = ((ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which gives Active:"-----"
		// here and Unconnected below.
		_viewManager.setBottomText("Active:\"" + (ni == null ? "-----" : ni.getTypeName()) + "\"");
		if(ni != null && ni.isConnected()){
			_viewManager.setSubSubText("Connected", 255, 0, 150, 0);
		}
		else{
			_viewManager.setSubSubText("Unconnected", 255, 200, 0, 0);
		}
		WifiInfo wi = ((WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		// On null the SSID text is left as it was, not cleared.
		if(wi != null){
			_viewManager.setBotSubText("SSID:" + wi.getSSID());
		}
	}
}
