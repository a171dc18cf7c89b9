/*
 * Robolectric tests of the main sound list, driven the way a user would: a launcher start through
 * Splash, swipes, taps on rows and buttons, key presses and focus changes. The helpers build a row
 * view straight from the adapter, tap a row through the list's item-click path, and feed the
 * activity a two-event horizontal swipe. AppHost gives every test five two-second raw sounds and
 * fresh static state. Each test then checks what is shown, which sound the shared MediaPlayerClass
 * player holds, and what the screen starts.
 */
package com.selrirel.textmessagetones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.admob.AdManager;
import com.admob.InterstitialHelperNativeAdOnly;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class GlavnaActivityTest extends AppHost {

    /**
     * Returns null when the row layout has no such view, which is how the tests tell ad rows from
     * sound rows.
     */
    private static String tekst(View red, int id) {
        TextView tv = red.findViewById(id);
        return tv == null ? null : tv.getText().toString();
    }

    private static View red(GlavnaActivity glavna, int pozicija) {
        ListView list = glavna.getListView();
        // Asks the adapter for a fresh view rather than the list's child, so rows off screen can
        // be checked and no recycled view is reused.
        return list.getAdapter().getView(pozicija, null, list);
    }

    private static void tapni(GlavnaActivity glavna, int pozicija) {
        ListView list = glavna.getListView();
        // Goes through the list's click listener as a real tap would, with the position also used
        // as the item id.
        list.performItemClick(red(glavna, pozicija), pozicija, pozicija);
    }

    private static void prevuci(GlavnaActivity glavna, float odX, float doX) {
        long t = SystemClock.uptimeMillis();
        // Both events share one y and are 100 ms apart; the tests pass x 300 then 50, a 250 px
        // leftward move, to turn an intro slide.
        glavna.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, odX, 100, 0));
        glavna.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, doX, 100, 0));
    }

    @Test
    public void firstLaunchShowsSplashThenIntroSlidesAndContinueOpensTheListBehindAnAd() throws Exception {
        GlavnaActivity glavna = Robolectric.buildActivity(GlavnaActivity.class, pokreniSplash()).setup().get();
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        // 4.6 s of main-looper time is enough for the splash dialog to close.
        idle(4.6);
        assertFalse(splash.isShowing());
        assertEquals(View.VISIBLE, glavna.findViewById(R.id.ViewFlipper01).getVisibility());

        // Two swipes pass both intro slides, after which the loader shows.
        prevuci(glavna, 300, 50);
        prevuci(glavna, 300, 50);
        assertEquals(View.VISIBLE, glavna.findViewById(R.id.loaderViewRL).getVisibility());
        idle(1);
        assertTrue(((ProgressBar) glavna.findViewById(R.id.pb3)).getProgress() > 0);
        // One second in, the progress bar has moved but continue is still hidden; it is clicked
        // two seconds later.
        assertEquals(View.GONE, glavna.findViewById(R.id.continue_dialog_button).getVisibility());
        idle(2);
        glavna.findViewById(R.id.continue_dialog_button).performClick();
        assertEquals(View.VISIBLE, glavna.findViewById(R.id.native_fullscreen_interstitial).getVisibility());
        boolean[] zatvoren = { false };
        // Replaces the ad's listener so the test can see that tapping the close label reports the
        // ad as closed.
        AdManager.getNativeInterstitialAd().setInterstitialHelperInterface(new InterstitialHelperNativeAdOnly.InterstitialHelperInterface() {
            @Override
            public void ImageUseInterstitialFinished() {
            }

            @Override
            public void InterstitialClosed() {
                zatvoren[0] = true;
            }

            @Override
            public void OnNativeOpened() {
            }
        });
        glavna.findViewById(R.id.tap_to_continue_label).performClick();
        assertTrue(zatvoren[0]);
        assertEquals(View.GONE, glavna.findViewById(R.id.native_fullscreen_interstitial).getVisibility());
        idle(1);
        // A second after the ad closes, the list container shows and the loader is gone.
        assertEquals(View.VISIBLE, glavna.findViewById(R.id.sve).getVisibility());
        assertEquals(View.GONE, glavna.findViewById(R.id.loaderViewRL).getVisibility());
    }

    @Test
    public void laterLaunchShowsTheLoaderInsteadOfTheSlides() throws Exception {
        // A first run is set up and destroyed, so the next launch counts as a later one and skips
        // the slides.
        Robolectric.buildActivity(GlavnaActivity.class).setup().destroy();
        GlavnaActivity glavna = Robolectric.buildActivity(GlavnaActivity.class, pokreniSplash()).setup().get();
        idle(4.6);
        assertEquals(View.GONE, glavna.findViewById(R.id.ViewFlipper01).getVisibility());
        assertEquals(View.VISIBLE, glavna.findViewById(R.id.loaderViewRL).getVisibility());
        // Without slides, the continue button shows by 8.2 s after setup (4.6 plus 3.6).
        idle(3.6);
        assertEquals(View.VISIBLE, glavna.findViewById(R.id.continue_dialog_button).getVisibility());
    }

    @Test
    public void listShowsEverySoundWithItsLengthTheTrailingRowAndAdRows() throws Exception {
        GlavnaActivity glavna = pokreniListu();
        ListAdapter adapter = glavna.getListView().getAdapter();
        // 5 sounds, the trailing row and two of the three loaded ads (positions 1 and 4)
        assertEquals(8, adapter.getCount());
        assertEquals("Chime", tekst(red(glavna, 0), R.id.content));
        // Each test sound lasts 2000 ms, shown as minutes and seconds.
        assertEquals("00:02", tekst(red(glavna, 0), R.id.duzina));
        assertEquals("Test Ad", tekst(red(glavna, 1), R.id.ad_headline));
        assertEquals("Bell", tekst(red(glavna, 2), R.id.content));
        assertEquals("Test Ad", tekst(red(glavna, 4), R.id.ad_headline));
        assertEquals("Ping", tekst(red(glavna, 5), R.id.content));
        assertEquals("More apps | Ad", tekst(red(glavna, 7), R.id.content));
        assertEquals("", tekst(red(glavna, 7), R.id.duzina));
        // Sound rows use widget_normal_2 as their icon, checked here on the second sound.
        assertEquals(R.drawable.widget_normal_2, shadowOf(((android.widget.ImageView) red(glavna, 2)
                .findViewById(R.id.imageView2)).getDrawable()).getCreatedFromResId());
        assertTrue(((LinearLayout) glavna.findViewById(R.id.ads)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void adRowsShiftTheSoundRowsByHowManyAdsAreLoaded() throws Exception {
        GlavnaActivity glavna = pokreniListu();
        List<UnifiedNativeAd> reklame = AdManager.getNativeListAds();
        UnifiedNativeAd jedna = reklame.get(0);

        // Clearing the shared ad list removes every ad row at once: 5 sounds plus the trailing row
        // give 6, and Bell moves up to position 1.
        reklame.clear();
        assertEquals(6, glavna.getListView().getAdapter().getCount());
        assertEquals("Bell", tekst(red(glavna, 1), R.id.content));

        // With one ad back the count is 7, and position 1 is an ad again. Ping, the fourth sound,
        // sits at 4.
        reklame.add(jedna);
        assertEquals(7, glavna.getListView().getAdapter().getCount());
        assertNull(tekst(red(glavna, 1), R.id.content));
        assertEquals("Ping", tekst(red(glavna, 4), R.id.content));
        // Tapping Ping at position 4 plays raw sound4, so the ad offset is taken out before the
        // sound is chosen.
        tapni(glavna, 4);
        assertEquals(izvor(4), shadowOf(MediaPlayerClass.globalniPlayer).getDataSource());
    }

    @Test
    public void lengthsAreShownAsMinutesAndSeconds() throws Exception {
        GlavnaActivity glavna = pokreniListu();
        // Lengths are in seconds, so 65 becomes 01:05 and 75 becomes 01:15. Rows 2, 3 and 5 take
        // entries 1, 2 and 3 because ad rows sit at 1 and 4.
        String[] duzine = { "9", "30", "65", "75", "2", "0" };
        ReflectionHelpers.setField(glavna, "duzineString", duzine);
        assertEquals("00:09", tekst(red(glavna, 0), R.id.duzina));
        assertEquals("00:30", tekst(red(glavna, 2), R.id.duzina));
        assertEquals("01:05", tekst(red(glavna, 3), R.id.duzina));
        assertEquals("01:15", tekst(red(glavna, 5), R.id.duzina));
    }

    @Test
    public void tapPlaysTheSoundTapAgainStopsAndAnotherSwitches() throws Exception {
        GlavnaActivity glavna = pokreniListu();
        // The player already held before the first tap; the tap releases it, which leaves it in
        // END.
        MediaPlayer mirujuci = MediaPlayerClass.globalniPlayer;
        tapni(glavna, 0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mirujuci).getState());
        assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
        assertEquals(izvor(1), shadowOf(MediaPlayerClass.globalniPlayer).getDataSource());
        assertEquals(View.VISIBLE, red(glavna, 0).findViewById(R.id.pb).getVisibility());
        assertEquals(View.VISIBLE, red(glavna, 0).findViewById(R.id.wave).getVisibility());
        assertEquals("1", glavna.read("cbFile"));

        tapni(glavna, 2);
        assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
        assertEquals(izvor(2), shadowOf(MediaPlayerClass.globalniPlayer).getDataSource());

        // A second tap on the playing row stops it rather than restarting it.
        tapni(glavna, 2);
        assertFalse(MediaPlayerClass.globalniPlayer.isPlaying());
        assertEquals("3", glavna.read("cbFile"));

        tapni(glavna, 3);
        assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
        // Leaving the list this way stops playback, unlike leaving it through a row button in
        // rowButtonOpensTheDetailScreenAndKeepsPlaying.
        lista.pause().stop();
        assertFalse(MediaPlayerClass.globalniPlayer.isPlaying());

        lista.restart().resume();
        // Row 7 is the trailing more-apps row; it opens a view intent rather than playing a sound.
        tapni(glavna, 7);
        assertEquals(Intent.ACTION_VIEW, shadowOf(glavna).getNextStartedActivity().getAction());
    }

    @Test
    public void volumeBarSetsTheMusicStreamAndFollowsKeys() throws Exception {
        GlavnaActivity glavna = pokreniListu();
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        SeekBar bar = glavna.findViewById(R.id.volumebar);
        // The bar's progress becomes the music stream volume.
        bar.setProgress(3);
        assertEquals(3, am.getStreamVolume(AudioManager.STREAM_MUSIC));

        am.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        // When the volume changes outside the app, a volume-up key press or a regained focus makes
        // the bar show the stream's current level.
        glavna.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, bar.getProgress());
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        glavna.onWindowFocusChanged(true);
        assertEquals(2, bar.getProgress());
    }

    @Test
    public void moreAppsOpensTheDeveloperPageAndTurnsTheBadgeOff() throws Exception {
        GlavnaActivity glavna = pokreniListu();
        View more = glavna.findViewById(R.id.button3);
        // The badge drawable shows until the developer page has been opened.
        assertEquals(R.drawable.more_apps_notif, shadowOf(more.getBackground()).getCreatedFromResId());
        more.performClick();
        Intent stranica = shadowOf(glavna).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, stranica.getAction());
        assertEquals("https://play.google.com/store/apps/dev?id=5550001", stranica.getDataString());

        // A new list screen reads the stored state and draws the plain button.
        GlavnaActivity sledeci = Robolectric.buildActivity(GlavnaActivity.class).setup().get();
        assertEquals(R.drawable.more_apps_btn,
                shadowOf(sledeci.findViewById(R.id.button3).getBackground()).getCreatedFromResId());
    }

    @Test
    public void rowButtonOpensTheDetailScreenAndKeepsPlaying() throws Exception {
        GlavnaActivity glavna = pokreniListu();
        tapni(glavna, 2);
        ListView list = glavna.getListView();
        View red = list.getChildAt(2);
        red.findViewById(R.id.btn_buy).performClick();
        Intent detalj = shadowOf(glavna).getNextStartedActivity();
        assertEquals(SingleSound.class.getName(), detalj.getComponent().getClassName());
        // The sound position is sent as a string: 1 for Bell, once the ad row at 1 is taken out of
        // child index 2.
        assertEquals("1", detalj.getStringExtra("POZICIJA"));
        lista.pause().stop();
        // Stopping the list after opening the detail screen leaves the sound playing.
        assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());

        SingleSound single = Robolectric.buildActivity(SingleSound.class, detalj).setup().get();
        assertEquals("Bell", ((TextView) single.findViewById(R.id.title)).getText().toString());
        single.findViewById(R.id.shareBtnSS).performClick();
        assertEquals(GlavnaActivity.class.getName(),
                shadowOf(single).getNextStartedActivity().getComponent().getClassName());
        single.findViewById(R.id.backButton).performClick();
        assertTrue(single.isFinishing());
    }
}
