/*
 * Checks the memory figures SystemCommand returns, from ActivityManager and from the Java runtime.
 * A shadow reports 300 of 1000 bytes available, and the SDK level is lowered temporarily to cover
 * the older path.
 */
package com.bralaro.packetstopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SystemCommandTest {
	@Test
	public void memoryInfoGivesAvailableUsedAndTotal() {
		ActivityManager am = (ActivityManager)RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mi.availMem = 300;
		mi.totalMem = 1000;
		shadowOf(am).setMemoryInfo(mi);
		long[] rta = SystemCommand.GetMemoryInfo(am);
		assertEquals(300, rta[0]);
		// Used is total minus available: 1000 - 300 = 700.
		assertEquals(700, rta[1]);
		assertEquals(1000, rta[2]);

		int sdk = Build.VERSION.SDK_INT;
		// At level 15, available stays 300 but used and total come back as -1. The real level is
		// restored in finally so that later tests are not affected.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 15);
		try {
			rta = SystemCommand.GetMemoryInfo(am);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		assertEquals(300, rta[0]);
		assertEquals(-1, rta[1]);
		assertEquals(-1, rta[2]);
	}

	@Test
	public void runtimeMemoryAddsUp() {
		// Passing null still yields the runtime's total memory.
		long total = SystemCommand.GetTotalMemory(null);
		assertEquals(Runtime.getRuntime().totalMemory(), total);
		long free = SystemCommand.GetFreeMemory();
		long used = SystemCommand.GetUsedMemory();
		assertTrue(free > 0 && used > 0);
		// Free plus used must equal total within 8e6 bytes, since the heap can change between the
		// three calls.
		assertEquals(total, free + used, 8e6);
	}
}
