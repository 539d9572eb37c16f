/*
 * Static helpers that write a debug log line under a tag and show a toast for a given duration.
 */
package com.bralaro.packetstopper;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class CommonCommand {
	public static void OutputLog(String tag, String msg){
		Log.d(tag, msg);
	}
	public static void ViewToast(Context context, String text, int duration){
		Toast.makeText(context, text, duration).show();
	}
}
