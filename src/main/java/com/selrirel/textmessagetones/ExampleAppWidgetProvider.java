package com.selrirel.textmessagetones;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Arrays;
import java.util.List;

/**
 * Home-screen widget that plays one sound. DatabaseHandler maps each widget id to the position of
 * its sound.
 */
public class ExampleAppWidgetProvider extends AppWidgetProvider
{
	private String[] ImenaZvukova;
	int[] pozadinskeSlike;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds)
	{
		ImenaZvukova = context.getResources().getStringArray(R.array.sound_names);
		final int N = appWidgetIds.length;//broj instaliranih widgeta
		int i;
		int brojZvuka;
		int br_zvukova = Integer.valueOf(stat.br_zvukova);//dobavlja broj zvukova iz stat klase
		String imeSlike;
		// Drawables are looked up by name, widget_btn_states_1 to widget_btn_states_N, so index i
		// holds the image for 0-based position i. A missing drawable yields id 0.
		pozadinskeSlike = new int[br_zvukova];
		for ( i = 0; i< br_zvukova; i++) {
			imeSlike = "widget_btn_states_" + (i + 1);//sad mogu da dobacim sliku sa nekim imenom s obzirom koliko ima zvukova
			pozadinskeSlike[i] = context.getResources().getIdentifier(imeSlike, "drawable", context.getPackageName());//dobavlja id slike
		}
		Log.i("ExampleWidget", "Updating widgets " + Arrays.toString(appWidgetIds));
		DatabaseHandler db = new DatabaseHandler(context);
		// Perform this loop procedure for each App Widget that belongs to this
		// provider
		for (i = 0; i < N; i++)
		{
			int appWidgetId = appWidgetIds[i];
			// Widgets without a database row are skipped and stay unrendered.
			if (db.getWidget(appWidgetId)!=null )
			{
				// ako widget postoji u bazi
				RemoteViews views = new RemoteViews(context.getPackageName(),
						R.layout.widget1);
				brojZvuka = db.getWidget(appWidgetId).getPozicija();
				views.setTextViewText(R.id.widget1label, ImenaZvukova[brojZvuka]);//menja tekst widgeta
				Intent intent0 = new Intent(context, WidgetSoundPlayReceiver.class);
				intent0.putExtra("BR_ZVUKA", brojZvuka);
				// Using appWidgetId as the request code gives each widget its own PendingIntent.
				// FLAG_CANCEL_CURRENT replaces the previous one, so BR_ZVUKA always carries the
				// current position.
				PendingIntent pendingIntent0 = PendingIntent.getBroadcast(context, appWidgetId, intent0, PendingIntent.FLAG_CANCEL_CURRENT);
				views.setOnClickPendingIntent(R.id.button,pendingIntent0);

				//u button ubacuje pendinIntent sa brojem zvuka , smestenim u putExtra
				views.setImageViewResource(R.id.button, pozadinskeSlike[brojZvuka]);
				// Tell the AppWidgetManager to perform an update on the current app
				// widget
				appWidgetManager.updateAppWidget(appWidgetId, views);
			}
		}
		db.close();
	}

	/**
	 * Removes the database rows of deleted widgets; ids without a row are ignored. The table is
	 * logged before the loop and after each id.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds)
	{
		super.onDeleted(context, appWidgetIds);
		final int N = appWidgetIds.length;

		DatabaseHandler db = new DatabaseHandler(context);

		List<DatabaseElement> inst = db.getAllWidgets();
		Log.i("WidgetAction","sadrzaj baze pre brisanja");
		for (DatabaseElement cn : inst) {
			String log = "Widget id: "+cn.getwidgetID()+" ,Position: "
					+cn.getPozicija();
			// Writing widgets to log
			Log.d("WidgetAction: ", log);
		}
		// For each of the specified app widget Ids,we compare them with our DB entries ids,
		// and delete the corresponding DB entry..
		for (int i = 0; i < N; i++)
		{
			Log.i("WidgetAction","sadrzaj baze pre brisanja");
			if(db.getWidget(appWidgetIds[i])!=null) {
				db.deleteWidget(appWidgetIds[i]);
				Log.i("WidgetAction", "onDeleted widget with id: " + Integer.toString(appWidgetIds[i]));
			}
			Log.i("WidgetAction","sadrzaj baze posle brisanja");
			inst = db.getAllWidgets();
			for (DatabaseElement cn : inst) {
				String log = "Widget id: "+cn.getwidgetID()+" ,Position: "
						+cn.getPozicija();
				// Writing widgets to log
				Log.d("WidgetAction: ", log);
			}
		}
		db.close();
	}
}
