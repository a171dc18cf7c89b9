/*
 * Robolectric tests for the app's broadcast-driven paths: adding, configuring and deleting a
 * widget, the weekly notification alarm, and phone-call states stopping a sound. The tests use the
 * app context and helpers inherited from AppHost. They judge playback by the shared static
 * MediaPlayerClass.globalniPlayer, and widget rows by a DatabaseHandler opened and closed inside
 * the test.
 */
package com.selrirel.textmessagetones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

public class ReceiversTest extends AppHost {

    /**
     * Calls the provider's onReceive directly with the deleted-widget broadcast, so the deletion
     * runs at once with no broadcast queue. The id need not belong to an existing widget.
     */
    private void izbrisiWidget(int id) {
        new ExampleAppWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
    }

    @Test
    public void addedWidgetAsksForASoundShowsItAndPlaysItWhenTapped() {
        ShadowAppWidgetManager widgeti = shadowOf(AppWidgetManager.getInstance(app));
        // Registers a widget of this provider with layout widget1. The returned id is then
        // followed through the configure screen, the database row and the deletion.
        int id = widgeti.createWidget(ExampleAppWidgetProvider.class, R.layout.widget1);
        ActivityController<ExampleAppWidgetConfigure> izbor = Robolectric.buildActivity(ExampleAppWidgetConfigure.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
        ListView list = izbor.get().getListView();
        assertEquals(5, list.getAdapter().getCount());
        // Clicks list position 2, the third row. The playback check further down expects izvor(3),
        // so position p plays sound number p + 1.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);

        // The configure screen must finish with RESULT_OK and return the same widget id for the
        // widget to be kept.
        assertEquals(Activity.RESULT_OK, shadowOf(izbor.get()).getResultCode());
        assertEquals(id, shadowOf(izbor.get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        View widget = widgeti.getViewFor(id);
        assertEquals("Beep", ((TextView) widget.findViewById(R.id.widget1label)).getText().toString());
        widget.findViewById(R.id.button).performClick();
        // The tap's effect is not synchronous, so the test idles before it looks at the player.
        idle(0.1);
        assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
        assertEquals(izvor(3), shadowOf(MediaPlayerClass.globalniPlayer).getDataSource());

        // Deleting the widget removes its row, so getWidget then returns null for that id.
        izbrisiWidget(id);
        DatabaseHandler db = new DatabaseHandler(app);
        assertNull(db.getWidget(id));
        db.close();
    }

    @Test
    public void configureLeftWithoutAChoiceCancelsTheWidget() {
        // Id 5 is arbitrary and no widget was created for it. Going back without a choice must
        // leave RESULT_CANCELED so the widget is dropped.
        ActivityController<ExampleAppWidgetConfigure> izbor = Robolectric.buildActivity(ExampleAppWidgetConfigure.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5)).setup();
        izbor.get().onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(izbor.get()).getResultCode());
    }

    @Test
    public void deletingAWidgetWithoutARowKeepsTheOtherRows() {
        DatabaseHandler db = new DatabaseHandler(app);
        // Stores a row for widget 11 at position 4. Deleting the unknown id 99 must leave exactly
        // this one row unchanged.
        db.addWidget(new DatabaseElement(11, 4));
        izbrisiWidget(99);
        List<DatabaseElement> redovi = db.getAllWidgets();
        assertEquals(1, redovi.size());
        assertEquals(Integer.valueOf(4), redovi.get(0).getPozicija());
        db.close();
    }

    @Test
    public void weeklyAlarmPostsANotificationThatOpensTheListWhichLogsIt() throws Exception {
        // Launching the splash screen schedules the weekly alarm. Firing the next scheduled alarm
        // stands for that moment arriving.
        pokreniSplash();
        ShadowAlarmManager alarmi = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        alarmi.fireAlarm(alarmi.peekNextScheduledAlarm());
        idle(0.1);

        List<Notification> obavestenja = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, obavestenja.size());
        String tekst = shadowOf(obavestenja.get(0)).getContentText().toString();
        // The notification text is picked from three strings, so any of them is accepted.
        assertTrue(Arrays.asList(app.getString(R.string.notif_text1), app.getString(R.string.notif_text2),
                app.getString(R.string.notif_text3)).contains(tekst));

        // The content intent carries "notifikacija_id". Opening the list with that intent must log
        // "notif_id_<id>_opened" under the tag "datumlog". If the extra is missing, 0 is read.
        Intent otvori = shadowOf(obavestenja.get(0).contentIntent).getSavedIntent();
        int id = otvori.getIntExtra("notifikacija_id", 0);
        Robolectric.buildActivity(GlavnaActivity.class, otvori).setup();
        assertTrue(ShadowLog.getLogsForTag("datumlog").stream()
                .anyMatch(l -> l.msg.equals("notif_id_" + id + "_opened")));
    }

    @Test
    public void ringingCallStopsThePlayingSound() throws Exception {
        GlavnaActivity glavna = pokreniListu();
        ListView list = glavna.getListView();
        // Tapping row 0 starts its sound on the list screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
        // A ringing call must release the player at once, so globalniPlayer is already null on the
        // next line.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertNull(MediaPlayerClass.globalniPlayer);
        // After three seconds of idling, row 0's progress bar pb is gone and the row no longer
        // shows the sound as playing.
        idle(3);
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void answeredCallStopsAWidgetSoundWithoutTheListScreen() {
        // An explicit broadcast to WidgetSoundPlayReceiver with BR_ZVUKA 1 plays a sound while no
        // activity is open. The off-hook state must still clear the player, which shows the call
        // handling works without the list screen.
        app.sendBroadcast(new Intent(app, WidgetSoundPlayReceiver.class).putExtra("BR_ZVUKA", 1));
        idle(0.1);
        assertNotNull(MediaPlayerClass.globalniPlayer);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertNull(MediaPlayerClass.globalniPlayer);
    }
}
