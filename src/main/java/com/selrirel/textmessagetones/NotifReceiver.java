package com.selrirel.textmessagetones;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.flurry.android.FlurryAgent;

import java.util.Random;

/**
 * Fired by the alarm scheduled in Splash. It shows one of three texts and logs which one was sent.
 */
public class NotifReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent){
		
		Random r = new Random();
		// nextInt(3) gives 0 to 2, and adding 1 gives 1 to 3, so one case always matches. The same
		// number is the notification id, so a repeat of the same text replaces the earlier
		// notification, while different ones stack.
		int NotifikBrID = r.nextInt(3) + 1;
		//notifikacije su od 1 do 3 pa treba 3 teksta
		String tekst = "unused";
		
		switch (NotifikBrID){
		case 1:
			tekst = context.getResources().getString(R.string.notif_text1);
		break;
		case 2:
			tekst = context.getResources().getString(R.string.notif_text2);
		break;
		case 3:
			tekst = context.getResources().getString(R.string.notif_text3);
		break;
		}
		Intent notificationIntent = new Intent(context, GlavnaActivity.class);
		// Prosledjujemo id notifikacije glavnoj aktivnosti
		
		notificationIntent.putExtra("notifikacija_id", NotifikBrID);
		
		// The notification id is the request code, so each notification keeps its own
		// notifikacija_id. FLAG_ONE_SHOT lets each be sent only once.
		PendingIntent contentIntent = PendingIntent.getActivity(context, NotifikBrID, notificationIntent,
												PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT );
		
        //Build notification
        NotificationCompat.Builder notificationBuilder = 
        		new NotificationCompat.Builder(context)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(tekst)
                        .setContentIntent(contentIntent);
                   
            // Postavlja primarni zvuk
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
	
            // Get an instance of the NotificationManager service
	            NotificationManager notificationManager = 
	              (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	            // Pravi notifikaciju i obaveštava korisnika korišćenjem id-a i notifikacionbilder-a
	            notificationManager.notify(NotifikBrID, notificationBuilder.build());

		//Ubacuje u log
	            
	          
	              FlurryAgent.onStartSession(context,  stat.flurryAnalyticsID);
	              // A receiver has no activity lifecycle, so a Flurry session is opened just
	              // around this single event.
	              FlurryAgent.logEvent("notif_id_"+ Integer.toString(NotifikBrID) +"_sent");
		      Log.i("datumlog","notif_id_"+ Integer.toString(NotifikBrID) +"_sent");
		      FlurryAgent.onEndSession(context);
	     
	}
}
