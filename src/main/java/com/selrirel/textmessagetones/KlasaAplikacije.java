/*
 * Holds process-wide state that the app's screens read and write directly as public fields:
 * per-screen stop flags, a resume trigger, activity references, timer and counter values and a
 * notification flag. onCreate registers a CallStateListener for call-state changes, and
 * onTerminate unregisters it. write stores a string in a private app file.
 */
package com.selrirel.textmessagetones;

import android.app.Application;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class KlasaAplikacije extends Application {
	/**
	 * All four start true, so a screen that has not yet resumed counts as stopped; AboutApp's
	 * delayed onStop check sets zoviNaOnResume only when all four are true.
	 */
	public boolean gaStop = true;
	public boolean ssStop = true;
	public boolean aaStop = true;
	public boolean fStop = true;

public CallStateListener callStateListener;
public TelephonyManager tm;




	public boolean zoviNaOnResume = false; // da li pozivam metode na onresume

	public GlavnaActivity ga = null;
	public AboutApp aa = null;
	public SingleSound ss = null;
  


   
	public boolean istekoTimer = true;
  
	int secondsLeft = 0;

	public boolean notifZaMoreApps = true;

	public int brojacReklama = 1;




    @Override
    public void onCreate() {
        super.onCreate();
callStateListener = new CallStateListener();
tm = (TelephonyManager)getApplicationContext().getSystemService(TELEPHONY_SERVICE);
tm.listen(callStateListener , PhoneStateListener.LISTEN_CALL_STATE);



    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);

    }

    public void write(String sadrzaj, String imeFajla) {

		// MODE_PRIVATE replaces any earlier contents of the file; errors are printed and otherwise
		// ignored.
		try (FileOutputStream fOut = openFileOutput(imeFajla, MODE_PRIVATE)) {

			fOut.write(sadrzaj.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
