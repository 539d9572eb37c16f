/*
 * Launches MainActivity once, drains the main looper so the first refresh has written its texts,
 * and prints the seven text views in order, one per line, with no assertions.
 */
package com.bralaro.packetstopper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric, its host here, and prints the screen's texts:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The output lines follow the order of this array, including CenSub_text, which no other
		// test checks.
		for(int id : new int[]{R.id.TopPos_text, R.id.TopSub_text, R.id.Center_text, R.id.CenSub_text, R.id.Bottom_text, R.id.BotSub_text, R.id.SubSub_text}){
			System.out.println(((TextView)activity.findViewById(id)).getText());
		}
	}
}
