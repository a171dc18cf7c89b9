package com.selrirel.textmessagetones;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tap on a home-screen widget: plays the sound whose position the widget put in BR_ZVUKA.
 */
public class WidgetSoundPlayReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		MediaPlayerClass.pustiZvuk(context, intent.getIntExtra("BR_ZVUKA", 0));
	}
}
