package com.selrirel.textmessagetones;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Stops a playing sound when a call rings or is answered. Registered by KlasaAplikacije.
 */
public class CallStateListener extends PhoneStateListener {
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
			if (GlavnaActivity.instancaKlase != null) {
				GlavnaActivity.instancaKlase.setujDefaultStanje();
			} else if (MediaPlayerClass.globalniPlayer != null) {
				MediaPlayerClass.globalniPlayer.release();
				MediaPlayerClass.globalniPlayer = null;
			}
		}
	}
}
