package com.selrirel.textmessagetones;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The one player that every screen and receiver shares.
 */
public class MediaPlayerClass {
	public static MediaPlayer globalniPlayer;

	/**
	 * Plays raw "sound(pozicija+1)" through the shared player, releasing the one that was there.
	 */
	public static void pustiZvuk(Context context, int pozicija) {
		if (globalniPlayer != null)
			globalniPlayer.release();
		int soundResource = context.getResources().getIdentifier("sound" + (pozicija + 1), "raw",
				context.getPackageName());
		globalniPlayer = MediaPlayer.create(context, soundResource);
		if (globalniPlayer != null)
			globalniPlayer.start();
	}
}
