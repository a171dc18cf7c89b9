package com.selrirel.textmessagetones;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;

import com.admob.AdManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The host's part for the tests: media info for the raw sounds, a SIM, mounted storage, the
 * ad-setting link on this machine, and the process-wide state as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected Application app;
    protected Splash splash;
    protected ActivityController<GlavnaActivity> lista;

    @Before
    public void host() {
        app = RuntimeEnvironment.getApplication();
        for (int i = 1; i <= 5; i++) {
            ShadowMediaPlayer.addMediaInfo(izvor(i), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        // Nothing listens on port 1 of this machine: the download fails at once.
        stat.adSrv_link = "http://127.0.0.1:1/ads";
        // The developer's store id, unlike any id written in the screens.
        stat.publisher_id = "5550001";
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Mediji.class, MediaStore.AUTHORITY);
        MediaPlayerClass.globalniPlayer = null;
        GlavnaActivity.instancaKlase = null;
        AdManager.lasttime = 0;
        ReflectionHelpers.setStaticField(AdManager.class, "vremeCekanja", 50 * 1000L);
        ReflectionHelpers.setStaticField(AdManager.class, "brojReklama", 0);
    }

    /** The device's media store: a delete that matches nothing removes nothing, an insert gets the next id. */
    public static class Mediji extends ContentProvider {
        private long poslednji;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, ++poslednji);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mpeg";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    protected DataSource izvor(int brojZvuka) {
        int id = app.getResources().getIdentifier("sound" + brojZvuka, "raw", app.getPackageName());
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id);
    }

    protected static void idle(double sekundi) {
        ShadowLooper.idleMainLooper((long) (sekundi * 1000), TimeUnit.MILLISECONDS);
    }

    /** The launcher's start: Splash, then the list screen it opens. */
    protected Intent pokreniSplash() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, Splash.class.getName());
        splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(25);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("Splash opened no screen", next);
        return next;
    }

    /** From the launcher to the sound list: splash dialog, intro skipped, continue pressed. */
    protected GlavnaActivity pokreniListu() throws InterruptedException {
        lista = Robolectric.buildActivity(GlavnaActivity.class, pokreniSplash()).setup();
        GlavnaActivity glavna = lista.get();
        idle(5);
        if (glavna.findViewById(R.id.ViewFlipper01).getVisibility() == View.VISIBLE) {
            glavna.findViewById(R.id.skip1).performClick();
        }
        idle(3);
        glavna.findViewById(R.id.continue_dialog_button).performClick();
        idle(1);
        // closes the full-screen ad shown on continue
        glavna.findViewById(R.id.tap_to_continue_label).performClick();
        idle(1);
        return glavna;
    }

    /** The detail screen as the button of the list row at this position opens it. */
    protected ActivityController<SingleSound> otvoriZvuk(int redUListi) throws InterruptedException {
        GlavnaActivity glavna = pokreniListu();
        glavna.getListView().getChildAt(redUListi).findViewById(R.id.btn_buy).performClick();
        Intent detalj = shadowOf(glavna).getNextStartedActivity();
        lista.pause().stop();
        return Robolectric.buildActivity(SingleSound.class, detalj).setup();
    }

    /** The view that shows this text, as a user finds a button by its label. */
    protected static View dugme(Activity activity, String tekst) {
        ArrayList<View> nadjeni = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(nadjeni, tekst, View.FIND_VIEWS_WITH_TEXT);
        assertNotNull(tekst, nadjeni.isEmpty() ? null : nadjeni.get(0));
        return nadjeni.get(0);
    }
}
