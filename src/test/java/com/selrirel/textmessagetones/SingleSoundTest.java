/*
 * Robolectric tests for the single-sound screen SingleSound: setting the sound as ringtone, alarm,
 * notification or contact ringtone, the timer, saving, the widget and rating dialogs, and
 * interstitial pacing. Each test opens sound 0 through otvoriZvuk(0); that sound is titled "Chime"
 * and comes from raw resource sound1. Permissions are granted on the shadow application before or
 * during a test. Pausing and resuming the controller makes the screen retry its pending action,
 * and the permission flows are driven this way. Results are read from files on external storage,
 * RingtoneManager defaults, toasts, dialogs, started intents and log tags.
 */
package com.selrirel.textmessagetones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.admob.AdManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

public class SingleSoundTest extends AppHost {

    /**
     * Package registered as the default SMS app by smsAplikacija. The "take me" button is expected
     * to start this package.
     */
    private static final String SMS = "com.example.sms";

    /**
     * Grants the given runtime permissions on the shadow application, so later permission checks
     * in the app see them as granted.
     */
    private void odobri(String... dozvole) {
        shadowOf(app).grantPermissions(dozvole);
    }

    /**
     * Storage write is granted before the screen opens, so the set-as actions copy the file at
     * once without a permission request.
     */
    private SingleSound sveOdobreno() throws InterruptedException {
        odobri(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return otvoriZvuk(0).get();
    }

    /**
     * Expected byte size of a copy: sound number n is raw resource "sound" + n. The value of
     * available() on its stream is compared with the copied file's length.
     */
    private long duzinaZvuka(int brojZvuka) throws Exception {
        return app.getResources().openRawResource(
                app.getResources().getIdentifier("sound" + brojZvuka, "raw", app.getPackageName())).available();
    }

    private File kopija(String folder) {
        // A copy is named after the sound's title, Chime.mp3, inside the given folder on external
        // storage.
        return new File(Environment.getExternalStorageDirectory(), folder + "/Chime.mp3");
    }

    private ShadowAlarmManager alarmi() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The default SMS app as the device has it. */
    private void smsAplikacija() {
        // Makes SMS the default SMS package. The installed package labelled "Messages" supplies
        // the name the dialog shows. The launcher activity with a MAIN/LAUNCHER filter lets a
        // launch intent for that package resolve.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(SMS);
        PackageInfo paket = new PackageInfo();
        paket.packageName = SMS;
        paket.applicationInfo = new ApplicationInfo();
        paket.applicationInfo.packageName = SMS;
        paket.applicationInfo.nonLocalizedLabel = "Messages";
        shadowOf(app.getPackageManager()).installPackage(paket);
        ComponentName glavni = new ComponentName(SMS, SMS + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(glavni);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(glavni, filter);
    }

    @Test
    public void setAsRingtoneAsksForBothPermissionsThenCopiesTheSoundAndSetsTheDefault() throws Exception {
        ShadowAppOpsManager dozvole = shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE));
        // With the write-settings app-op errored, the app sees no write-settings access. The
        // ringtone action therefore first explains and then sends the user to the system settings
        // screen.
        dozvole.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ActivityController<SingleSound> ekran = otvoriZvuk(0);
        SingleSound single = ekran.get();
        dugme(single, "Set as ringtone").performClick();
        AlertDialog objasnjenje = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(objasnjenje.isShowing());
        objasnjenje.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0.1);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(single).getNextStartedActivity().getAction());

        dozvole.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Once write settings is allowed, resuming retries the pending action. That retry now asks
        // for storage with request code 2000 and copies nothing yet.
        ekran.pause().resume();
        assertEquals(2000, shadowOf(single).getLastRequestedPermission().requestCode);
        assertFalse(kopija("Sound Board Sounds").exists());

        odobri(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ekran.pause().resume();
        assertEquals(duzinaZvuka(1), kopija("Sound Board Sounds").length());
        Uri zvono = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertNotNull(zvono);
        assertTrue(zvono.toString().startsWith("content://media/"));
        assertEquals("Chime set as ringtone", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.equals("event Chime")));
    }

    @Test
    public void withoutSimTheRingtoneRowsAreHidden() throws Exception {
        // With no SIM, both ringtone rows are hidden.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_ABSENT);
        SingleSound single = otvoriZvuk(0).get();
        assertEquals(View.GONE, single.findViewById(R.id.ringtone).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.contact_ringtone).getVisibility());
    }

    @Test
    public void setAsAlarmToneSetsTheDefaultAlarm() throws Exception {
        SingleSound single = sveOdobreno();
        dugme(single, "Set as alarm tone").performClick();
        assertEquals(duzinaZvuka(1), kopija("Sound Board Sounds").length());
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
        assertEquals("Chime set as alarm tone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsNotificationToneShowsTheSmsAppDialogWithItsGuide() throws Exception {
        smsAplikacija();
        SingleSound single = sveOdobreno();
        dugme(single, "Set as notification tone").performClick();
        // The default notification tone is already set before the dialog is answered.
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION));
        Dialog dijalog = ShadowDialog.getLatestDialog();
        assertTrue(dijalog.isShowing());
        // The dialog names the default SMS app by its package label, "Messages", in the title and
        // in the guide text.
        assertEquals("Messages", ((TextView) dijalog.findViewById(R.id.imeAplikacije)).getText().toString());
        assertTrue(((TextView) dijalog.findViewById(R.id.widgetGuide)).getText().toString().contains("open Messages,"));

        // Ticking the box writes "1" to the "notif_disabled" file. The next test writes that same
        // value directly to turn the dialog off.
        dijalog.findViewById(R.id.notif_check_box).performClick();
        assertEquals("1", single.read("notif_disabled"));
        // "Take me" starts the SMS app's launcher. OK then closes the dialog, and only after that
        // does the confirmation toast appear.
        dijalog.findViewById(R.id.notif_dijalog_take_me).performClick();
        assertEquals(SMS, shadowOf(single).getNextStartedActivity().getComponent().getPackageName());
        dijalog.findViewById(R.id.notif_dijalog_ok_button).performClick();
        idle(0.1);
        assertFalse(dijalog.isShowing());
        assertEquals("Chime set as notification tone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationToneGivesOnlyAToastWithoutSmsAppOrWhenTheDialogIsTurnedOff() throws Exception {
        // No default SMS app is installed yet, so the action shows just one toast and no dialog.
        SingleSound single = sveOdobreno();
        dugme(single, "Set as notification tone").performClick();
        assertEquals("Chime set as notification tone", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        smsAplikacija();
        single.write("1", "notif_disabled");
        // Keeps the last dialog from before the click. Afterwards either no newer dialog exists or
        // the newest one is not showing.
        Dialog pre = ShadowDialog.getLatestDialog();
        dugme(single, "Set as notification tone").performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(pre == ShadowDialog.getLatestDialog() || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The contacts provider of the device: one contact, and the values of the last update. */
    public static class Kontakti extends ContentProvider {
        /**
         * Static, so the test can read what the last update received. The values also persist
         * across tests run in the same JVM.
         */
        static ContentValues izmena;
        static Uri izmenjen;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor kursor = new MatrixCursor(projection);
            // Ignores the URI and the selection and returns one row 7, "Ana", 1 in the order of
            // the requested projection. MatrixCursor.addRow throws if the projection does not have
            // three columns.
            kursor.addRow(new Object[] { 7, "Ana", 1 });
            return kursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            izmenjen = uri;
            izmena = values;
            // Reports one updated row regardless of the URI.
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactRingtoneGoesToThePickedContact() throws Exception {
        // Registers Kontakti under the contacts authority, so the app's contact query and update
        // reach it.
        Robolectric.setupContentProvider(Kontakti.class, ContactsContract.AUTHORITY);
        odobri(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        SingleSound single = sveOdobreno();
        dugme(single, "Set as contact ringtone").performClick();
        // The contact action starts ACTION_PICK for a result. receiveResult then returns the URI
        // of contact 7 as if it had been picked.
        Intent izbor = shadowOf(single).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, izbor.getAction());

        shadowOf(single).receiveResult(izbor, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // The update goes to the picked contact's URI and sets CUSTOM_RINGTONE to a media URI. The
        // toast takes the name "Ana" from the query's row.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7"), Kontakti.izmenjen);
        assertTrue(Kontakti.izmena.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE)
                .startsWith("content://media/"));
        assertEquals("Chime set as ringtone for Ana", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPermissionKeepsTheActionPendingUntilResumeFindsItGranted() throws Exception {
        odobri(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SingleSound> ekran = otvoriZvuk(0);
        SingleSound single = ekran.get();
        dugme(single, "Set as contact ringtone").performClick();
        // Only storage is granted, so the contact action asks for contact permissions with request
        // code 2001.
        assertEquals(2001, shadowOf(single).getLastRequestedPermission().requestCode);

        // Clears started activities, so the later check sees only what the resume starts.
        shadowOf(single).clearNextStartedActivities();
        ekran.pause().resume();
        // While contacts are still refused, the resume keeps "setContactRingtone" pending and
        // starts no picker.
        assertEquals("setContactRingtone", single.whatWasClickedLast);
        assertEquals(null, shadowOf(single).getNextStartedActivityForResult());

        odobri(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ekran.pause().resume();
        // Once contacts are granted, the resume runs the pending action, resets whatWasClickedLast
        // to "x" and starts the picker.
        assertEquals("x", single.whatWasClickedLast);
        assertEquals(Intent.ACTION_PICK, shadowOf(single).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Drags vertically: down at y 500, then a move and an up at 500 - pomak, 50 ms apart. A
     * positive pomak drags upward.
     */
    private void vuci(View tocak, float pomak) {
        long t = SystemClock.uptimeMillis();
        tocak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        tocak.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 500 - pomak, 0));
        tocak.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 500 - pomak, 0));
    }

    @Test
    public void timerSchedulesTheChosenDelayAndTheAlarmPlaysTheSound() throws Exception {
        SingleSound single = otvoriZvuk(0).get();
        dugme(single, "Timer").performClick();
        idle(0.2);
        Dialog tajmer = ShadowDialog.getLatestDialog();
        assertTrue(tajmer.isShowing());
        View tocak = tajmer.findViewById(R.id.timer_wheel);
        // Takes a third of the wheel's height as one row. A drag of two rows plus one pixel moves
        // the selection two entries, which the checks below expect to be 15 seconds.
        int visinaStavke = tocak.getHeight() / 3;
        vuci(tocak, visinaStavke * 2 + 1);
        long sada = System.currentTimeMillis();
        tajmer.findViewById(R.id.dialog_time_button).performClick();

        ShadowAlarmManager.ScheduledAlarm alarm = alarmi().peekNextScheduledAlarm();
        // The alarm fires 15000 ms after sada, within 1000 ms. timerIntentId "1" is the request
        // code of this first timer.
        assertEquals(15000, alarm.triggerAtTime - sada, 1000);
        assertEquals("1", single.read("timerIntentId"));
        assertEquals("Chime will play in 15 sec", ShadowToast.getTextOfLatestToast());

        // Clears the static player, so a playing player after the alarm fires proves the alarm
        // created it. izvor(1) is Chime's source.
        MediaPlayerClass.globalniPlayer = null;
        alarmi().fireAlarm(alarm);
        idle(0.1);
        assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
        assertEquals(izvor(1), shadowOf(MediaPlayerClass.globalniPlayer).getDataSource());
    }

    @Test
    public void timerWheelStopsAtOneHourAndEachTimerGetsItsOwnRequestCode() throws Exception {
        SingleSound single = otvoriZvuk(0).get();
        for (int i = 1; i <= 2; i++) {
            dugme(single, "Timer").performClick();
            idle(0.2);
            Dialog tajmer = ShadowDialog.getLatestDialog();
            // A 100000-pixel drag runs far past the end of the wheel, and the selection stops at
            // its last value, one hour.
            vuci(tajmer.findViewById(R.id.timer_wheel), 100000);
            tajmer.findViewById(R.id.dialog_time_button).performClick();
            // timerIntentId grows by one per timer: 1, then 2. Distinct request codes keep both
            // pending intents, so both alarms stay scheduled.
            assertEquals(Integer.toString(i), single.read("timerIntentId"));
        }
        // Counts only the alarms whose saved intent targets AlarmBroadcastReceiver.
        List<ShadowAlarmManager.ScheduledAlarm> zakazani = alarmi().getScheduledAlarms().stream()
                .filter(a -> shadowOf(a.operation).getSavedIntent().getComponent().getClassName()
                        .equals(AlarmBroadcastReceiver.class.getName()))
                .collect(Collectors.toList());
        assertEquals(2, zakazani.size());
        // The first timer fires 3600 * 1000 ms, one hour, from now, within one second.
        assertEquals(3600 * 1000, zakazani.get(0).triggerAtTime - System.currentTimeMillis(), 1000);
    }

    @Test
    public void moreAppsOpensTheDevelopersPage() throws Exception {
        SingleSound single = otvoriZvuk(0).get();
        single.findViewById(R.id.button3).performClick();
        assertEquals("https://play.google.com/store/apps/dev?id=5550001", shadowOf(single).getNextStartedActivity().getDataString());
    }

    @Test
    public void widgetDialogExplainsAndCloses() throws Exception {
        SingleSound single = otvoriZvuk(0).get();
        dugme(single, "Widget").performClick();
        Dialog dijalog = ShadowDialog.getLatestDialog();
        assertTrue(dijalog.isShowing());
        dijalog.findViewById(R.id.widget_dialog_cancel_button).performClick();
        assertFalse(dijalog.isShowing());
    }

    @Test
    public void saveSoundCopiesItToTheAppFolderOrSaysStorageIsMissing() throws Exception {
        SingleSound single = otvoriZvuk(0).get();
        dugme(single, "Save sound").performClick();
        // Saving uses the "Sound Board" folder, not the "Sound Board Sounds" folder that the
        // set-as actions use.
        assertEquals(duzinaZvuka(1), kopija("Sound Board").length());
        assertEquals("Sound Chime saved to folder Sound Board", ShadowToast.getTextOfLatestToast());

        // Deletes the earlier copy first, so the missing file afterwards shows that nothing was
        // written while storage was unmounted.
        kopija("Sound Board").delete();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        dugme(single, "Save sound").performClick();
        assertEquals("External memory not available!", ShadowToast.getTextOfLatestToast());
        assertFalse(kopija("Sound Board").exists());
    }

    @Test
    public void everyThirdCountedActionAsksForARatingUntilAButtonIsPressed() throws Exception {
        SingleSound single = otvoriZvuk(0).get();
        // Widget clicks count as actions. After two clicks, the latest dialog is the widget
        // dialog, which has no rateYes; the third click brings the rating dialog.
        dugme(single, "Widget").performClick();
        dugme(single, "Widget").performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rateYes) == null);
        dugme(single, "Widget").performClick();
        Dialog ocena = ShadowDialog.getLatestDialog();
        assertTrue(ocena.isShowing());
        // rateYes opens this package's store details page. Afterwards three more counted actions
        // bring no rating dialog, so pressing a button stops the prompts.
        ocena.findViewById(R.id.rateYes).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(single).getNextStartedActivity().getDataString());
        ocena.dismiss();

        for (int i = 0; i < 3; i++) {
            dugme(single, "Widget").performClick();
        }
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rateYes) == null);
    }

    @Test
    public void setAsActionsShowAnInterstitialOnlyWhenThePacingAllows() throws Exception {
        SingleSound single = sveOdobreno();
        // Idling a second lets the interstitial load.
        idle(1);
        assertTrue(AdManager.getAd().isLoaded());
        // The first set-as shows the ad and uses it up, so isLoaded becomes false. After a reload,
        // a second click soon after leaves it loaded, meaning it was not shown.
        dugme(single, "Set as alarm tone").performClick();
        assertFalse(AdManager.getAd().isLoaded());
        idle(1);
        dugme(single, "Set as alarm tone").performClick();
        assertTrue(AdManager.getAd().isLoaded());
        // 51 s later
        AdManager.lasttime -= 51 * 1000;
        // With lasttime moved 51 s back, the pacing allows another show, and the ad is used up
        // again.
        dugme(single, "Set as alarm tone").performClick();
        assertFalse(AdManager.getAd().isLoaded());
    }
}
