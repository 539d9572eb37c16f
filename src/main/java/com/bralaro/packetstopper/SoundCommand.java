/*
 * Static helpers for the app's audio. Short effects share one SoundPool, and their sample IDs sit
 * in se. Longer tracks use an array of MediaPlayer slots indexed by mediaID. PrepareEffect must
 * run before SetEffectR or PlayEffect, and PrepareMusic before any music call, because they
 * allocate the arrays the other methods index into. A track is loaded with SetMusicR or SetMusicP,
 * started with PlayMusic, then paused, restarted, seeked, looped or given a volume on the same
 * slot.
 */
package com.bralaro.packetstopper;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

public class SoundCommand {
	private Context _context;
	private Activity _activity;
	static SoundPool sp;
	static int[] se;
	static MediaPlayer _se = null;
	static MediaPlayer[] _mp = null;

	public static void PrepareEffect(int i){
		// One count sets both the maximum number of simultaneous streams and the number of effect
		// slots, so valid effect IDs run from 0 to i-1.
		sp = new SoundPool(i,AudioManager.STREAM_MUSIC,0);
		se = new int[i];
	}
	public static void SetEffectR(Context context, int ID, int Resid){
		// Stores the pool's sample ID for the resource under the caller's own slot number, and
		// PlayEffect later looks it up by that number.
		se[ID] = sp.load(context, Resid, 1);
	}
	public static void PlayEffect(int SE_ID, float SE_Vol) {
		// Plays the sample once (loop 0) at normal rate 1f, with equal left and right volume.
		sp.play(se[SE_ID], SE_Vol, SE_Vol, 0, 0, 1f);
	}
	public static void PrepareMusic(int i){
		// Allocates i+1 slots, so mediaID may range from 0 to i inclusive.
		_mp = new MediaPlayer[i+1];
	}
//	sound Raw
	public static void SetMusicR(Context context, int mediaID, int ResID){
		if(_mp[mediaID] == null){
			_mp[mediaID] = new MediaPlayer();
		}
		else{
			CommonCommand.OutputLog("_mp","_mp != null");
		}
		_mp[mediaID].release();
		_mp[mediaID] = MediaPlayer.create(context, ResID);
	}
//	sound other path
	public static void SetMusicP(int mediaID, String Path){
		if(_mp[mediaID] == null){
			_mp[mediaID] = new MediaPlayer();
		}
		else{
			CommonCommand.OutputLog("_mp","_mp != null");
			_mp[mediaID].reset();
		}
		try {
			_mp[mediaID].setDataSource(Path);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void PlayMusic(int mediaID){
		try {
			// A player from MediaPlayer.create in SetMusicR is already prepared, so prepare()
			// throws IllegalStateException; that case is only logged and playback still starts,
			// while an IOException returns without playing.
			_mp[mediaID].prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		_mp[mediaID].seekTo(0);
		_mp[mediaID].start();
	}
	public static void ReleaseMusic(int mediaID){
		if(_mp[mediaID] != null){
			if (_mp[mediaID].isPlaying()) {// もしBGMを流していたら
				_mp[mediaID].stop();// 止める
			}
			_mp[mediaID].release();
			_mp[mediaID] = null;
			// Leaves the slot holding a fresh idle player rather than null, so a later SetMusicP
			// takes its reset branch and the null checks elsewhere still pass.
			_mp[mediaID] = new MediaPlayer();
		}
	}
	public static void ReStartMusic(int mediaID){
		if(_mp[mediaID] != null && !_mp[mediaID].isPlaying()){
			_mp[mediaID].start();
		}
	}
	public static void PauseMusic(int mediaID){
		CommonCommand.OutputLog("SoundCommand", "PauseMusic");
		if( _mp[mediaID] != null && _mp[mediaID].isPlaying()){
			_mp[mediaID].pause();
		}
	}
	public static int getPosition(int mediaID){
		int i=-1;
		if( _mp[mediaID] != null){
			i=_mp[mediaID].getCurrentPosition();
		}
		return i;
	}
	public static int getDuration(int mediaID){
		int i=-1;
		if( _mp[mediaID] != null){
			i=_mp[mediaID].getDuration();
		}
		return i;
	}
	public static void setPosition(int mediaID, int i){
		if( _mp[mediaID] != null){
			// A negative position counts back from the end: with a 60000 ms track, -5000 seeks to
			// 55000, and playback then starts from there.
			if(i < 0){i+=getDuration(mediaID);}
			_mp[mediaID].seekTo(i);
			_mp[mediaID].start();
		}
	}
	public static void setLoop(int mediaID,Boolean flg){
		if( _mp[mediaID] != null){
			_mp[mediaID].setLooping(flg);
		}
	}
	public static void setVolume(int mediaID,float l,float r){
		if( _mp[mediaID] != null){
			_mp[mediaID].setVolume(l, r);
		}
	}
}
