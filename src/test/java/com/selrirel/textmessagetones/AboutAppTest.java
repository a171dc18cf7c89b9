/*
 * Robolectric tests of sharing and of the credits screen. A helper clicks a share button and
 * checks that a chooser wraps a send intent carrying the fixed subject and the store link for the
 * app's package. It runs on the detail, list and credits screens. The second test reaches the
 * credits from the list. It checks their text and link count, then the privacy, developer-page,
 * list and back buttons.
 */
package com.selrirel.textmessagetones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutAppTest extends AppHost {

    private void podeljeno(Activity ekran, int dugme) {
        ekran.findViewById(dugme).performClick();
        Intent izbor = shadowOf(ekran).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, izbor.getAction());
        // The chooser carries the real share intent as its EXTRA_INTENT extra.
        Intent deljenje = izbor.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Sound Board android app", deljenje.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                deljenje.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareFromListDetailAndCreditsSendsTheStoreLink() throws Exception {
        podeljeno(otvoriZvuk(0).get(), R.id.sharebtn3);
        podeljeno(lista.get(), R.id.sharebtn);
        // The credits screen here is built without the intent the list would send.
        podeljeno(Robolectric.buildActivity(AboutApp.class).setup().get(), R.id.sharebtn);
    }

    @Test
    public void creditsListEverySoundWithItsLinks() throws Exception {
        GlavnaActivity glavna = pokreniListu();
        glavna.findViewById(R.id.button2).performClick();
        Intent zasluge = shadowOf(glavna).getNextStartedActivity();
        AboutApp about = Robolectric.buildActivity(AboutApp.class, zasluge).setup().get();

        TextView tekst = about.findViewById(R.id.TextViewC);
        assertTrue(tekst.getText().toString().startsWith("- Chime - Sound Makers - CC0 1.0"));
        // The credits text holds ten URL spans; the count follows the string resource.
        assertEquals(10, ((Spanned) tekst.getText()).getSpans(0, tekst.length(), URLSpan.class).length);

        about.findViewById(R.id.txtPrivacy).performClick();
        assertEquals("https://www.makers.example/privacy-policy", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.button3).performClick();
        // The developer id is the stat.publisher_id value that AppHost sets.
        assertEquals("https://play.google.com/store/apps/dev?id=5550001", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.shareBtnAA).performClick();
        assertEquals(GlavnaActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.backButton).performClick();
        assertTrue(about.isFinishing());
        // Back both finishes the credits screen and starts the list.
        assertEquals(GlavnaActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
