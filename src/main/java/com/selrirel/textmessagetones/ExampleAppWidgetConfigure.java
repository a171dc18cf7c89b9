/*
 * Reads the widget id from the launcher's intent and lists the first stat.br_zvukova sound names.
 * A tap stores the tapped position for that widget, redraws the widget through the provider, and
 * returns the id with RESULT_OK.
 */
package com.selrirel.textmessagetones;

import android.app.ListActivity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;

/**
 * Opened by the launcher when a widget is added: the chosen sound is stored for the widget, which
 * is then drawn. Leaving without a choice cancels the widget.
 */
public class ExampleAppWidgetConfigure extends ListActivity {
	private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so backing out or a missing id leaves the launcher with a cancel and the
		// widget is dropped.
		setResult(RESULT_CANCELED);
		appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);
		if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}
		String[] imenaZvukova = getResources().getStringArray(R.array.sound_names);
		// With the value "5", Arrays.copyOf keeps names 0 to 4, so list position p is the sound
		// position that gets stored.
		int br_zvukova = Integer.valueOf(stat.br_zvukova);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				Arrays.copyOf(imenaZvukova, br_zvukova)));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		DatabaseHandler db = new DatabaseHandler(this);
		db.addWidget(new DatabaseElement(appWidgetId, position));
		db.close();
		new ExampleAppWidgetProvider().onUpdate(this, AppWidgetManager.getInstance(this),
				new int[] { appWidgetId });
		setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
		finish();
	}
}
