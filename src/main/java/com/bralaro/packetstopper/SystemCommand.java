/*
 * Reads memory figures: the device-wide values from ActivityManager, and the current process's
 * Java heap from Runtime.
 */
package com.bralaro.packetstopper;

import android.app.ActivityManager;
import android.os.Build;

public class SystemCommand {
	public static long[] GetMemoryInfo(ActivityManager am){
		long[] rta = new long[10];
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// Only slots 0 (available), 1 (used) and 2 (total) are filled, and the other seven stay 0.
		rta[0] = mi.availMem;

		// MemoryInfo has no totalMem before API 16, so on older devices total and used are
		// reported as -1.
		if(Build.VERSION.SDK_INT <= 15){
			rta[2]=-1;
			rta[1]=-1;
		}
		else if(Build.VERSION.SDK_INT >= 16){
			rta[2]=mi.totalMem;
			rta[1]=rta[2]-rta[0];
		}
		return rta;
	}
	public static Long GetTotalMemory(ActivityManager am){
		// Reports the heap Runtime has reserved for this process; the ActivityManager argument is
		// not read.
		return Runtime.getRuntime().totalMemory();
	}
	public static Long GetUsedMemory(){
		Runtime runtime = Runtime.getRuntime();
		return runtime.totalMemory() - runtime.freeMemory();
	}
	public static Long GetFreeMemory(){
		return Runtime.getRuntime().freeMemory();
	}
}
