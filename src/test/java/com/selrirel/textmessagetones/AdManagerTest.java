/*
 * Checks the pacing of full-screen ads in AdManager.adsTimer by moving its lasttime back instead
 * of waiting.
 */
package com.selrirel.textmessagetones;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.admob.AdManager;

import org.junit.Test;

public class AdManagerTest extends AppHost {

    /** The last pass as if it had been this many seconds ago. */
    private static void proteklo(int sekundi) {
        AdManager.lasttime = System.currentTimeMillis() - sekundi * 1000L;
    }

    @Test
    public void interstitialPacingPassesFirstThenAfter50sAndAfter80sFromTheFourthPass() {
        assertTrue(AdManager.adsTimer());
        proteklo(49);
        assertFalse(AdManager.adsTimer());
        // Starting from the 50 s wait that AppHost sets, four passes at 51 s succeed. After them
        // the test expects the wait to be 80 s.
        for (int prolaz = 1; prolaz <= 4; prolaz++) {
            proteklo(51);
            assertTrue(AdManager.adsTimer());
        }
        proteklo(79);
        assertFalse(AdManager.adsTimer());
        proteklo(81);
        assertTrue(AdManager.adsTimer());
    }
}
