package com.selrirel.textmessagetones;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A timer set on SingleSound is due: plays the sound at position POZICIJA.
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		MediaPlayerClass.pustiZvuk(context, intent.getIntExtra("POZICIJA", 0));
	}
}
