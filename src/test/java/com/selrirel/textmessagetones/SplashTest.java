/*
 * Robolectric tests for the splash-screen launch: it fetches the ad setting from a server, stores
 * values in files read back through splash.read, schedules the weekly notification alarm and hands
 * over to GlavnaActivity. Tests that need the server start a local HTTP server on a free port and
 * point stat.adSrv_link at it. The @After method stops that server.
 */
package com.selrirel.textmessagetones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Calendar;

public class SplashTest extends AppHost {
    /**
     * Held in a field so stopServer can stop whichever server the test started last.
     */
    private HttpServer server;

    /** The ad-setting server, on this machine. */
    private void server(String odgovor) throws Exception {
        // Port 0 takes any free port, which is read back through getAddress when the link is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = odgovor.getBytes();
            // An empty answer sends length -1, which for HttpServer means no body. Any other
            // answer is sent with its exact length.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        // The context "/" matches every path, so the "/ads" request reaches it.
        stat.adSrv_link = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads";
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void launchSchedulesTheNotificationSavesTheServerSettingAndOpensTheList() throws Exception {
        server("1");
        Intent next = pokreniSplash();
        assertEquals(GlavnaActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The "zakazaneNotif" file is set to "1", and "svrADS" holds the server's answer "1".
        assertEquals("1", splash.read("zakazaneNotif"));
        assertEquals("1", splash.read("svrADS"));
        assertEquals(app.getPackageName(), stat.app_id);

        ShadowAlarmManager alarmi = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Exactly one alarm is scheduled. It targets NotifReceiver and fires on a Saturday at 21
        // o'clock.
        assertEquals(1, alarmi.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarmi.peekNextScheduledAlarm();
        assertEquals(NotifReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar kada = Calendar.getInstance();
        kada.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(Calendar.SATURDAY, kada.get(Calendar.DAY_OF_WEEK));
        assertEquals(21, kada.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void anEmptyAnswerKeepsTheStoredDefaultSetting() throws Exception {
        server("");
        pokreniSplash();
        // An empty answer leaves svrADS at the default stat.adSrvPostavka.
        assertEquals(stat.adSrvPostavka, splash.read("svrADS"));
    }

    @Test
    public void aSecondLaunchOnTheSameDayKeepsTheFetchedSetting() throws Exception {
        server("1");
        pokreniSplash();
        stopServer();
        server("2");
        pokreniSplash();
        // The second launch the same day does not use the new answer: svrADS stays "1" although
        // the server now answers "2".
        assertEquals("1", splash.read("svrADS"));
    }

    @Test
    public void readingAMissingFileGivesAnEmptyText() throws Exception {
        pokreniSplash();
        // Reading a file that does not exist gives the empty string, not an error.
        assertEquals("", splash.read("nepostojeci"));
    }

    @Test
    public void notificationDateIsASaturdayAt21AtLeastADayAhead() throws Exception {
        pokreniSplash();
        long sada = System.currentTimeMillis();
        Calendar kada = splash.VratiDatumZaNotif();
        assertEquals(Calendar.SATURDAY, kada.get(Calendar.DAY_OF_WEEK));
        assertEquals(21, kada.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, kada.get(Calendar.MINUTE));
        // The date must be at least 24 hours and less than 8 days ahead of now.
        long razlika = kada.getTimeInMillis() - sada;
        assertTrue(razlika >= 24 * 60 * 60 * 1000L);
        assertTrue(razlika < 8 * 24 * 60 * 60 * 1000L);
    }
}
