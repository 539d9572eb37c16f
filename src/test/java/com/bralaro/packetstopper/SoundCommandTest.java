/*
 * Drives the music slots of SoundCommand through load, play, pause, restart, seek, loop, volume
 * and release on shadow media players. Every source reports a 60-second length.
 */
package com.bralaro.packetstopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundCommandTest {
	@Test
	public void musicSlotsPlaySeekAndRelease() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		SoundCommand.PrepareMusic(2);
		// PrepareMusic(2) is followed by use of slots 0 and 1; index 2 is expected to give -1
		// rather than throw.
		assertEquals(-1, SoundCommand.getPosition(2));
		assertEquals(-1, SoundCommand.getDuration(2));

		SoundCommand.SetMusicR(RuntimeEnvironment.getApplication(), 0, R.raw.tone);
		SoundCommand.PlayMusic(0);
		assertTrue(SoundCommand._mp[0].isPlaying());

		SoundCommand.SetMusicP(1, "/sdcard/song.mp3");
		SoundCommand.PlayMusic(1);
		MediaPlayer player = SoundCommand._mp[1];
		assertTrue(player.isPlaying());
		SoundCommand.PauseMusic(1);
		assertFalse(player.isPlaying());
		SoundCommand.ReStartMusic(1);
		assertTrue(player.isPlaying());
		assertEquals(60000, SoundCommand.getDuration(1));
		// A negative offset is counted back from the end: 60000 + (-5000) = 55000. The idle lets
		// the queued seek complete before the position is read.
		SoundCommand.setPosition(1, -5000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(55000, SoundCommand.getPosition(1));
		SoundCommand.setLoop(1, true);
		assertTrue(player.isLooping());
		SoundCommand.setVolume(1, 0.5f, 0.25f);
		assertEquals(0.25f, shadowOf(player).getRightVolume(), 0f);

		// Release must end the old player and leave a new idle one in the same slot, so the slot
		// can be loaded again.
		SoundCommand.ReleaseMusic(1);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertNotSame(player, SoundCommand._mp[1]);
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(SoundCommand._mp[1]).getState());
	}
}
