package com.selrirel.textmessagetones;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

/**
 * The app's start with Robolectric as the host: the launcher intent on Splash, then the list.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: media info for the raw sounds, and the ad-setting server on this machine.
        String[] duzine = app.getResources().getStringArray(R.array.duzine);
        for (int i = 1; i <= Integer.parseInt(stat.br_zvukova); i++) {
            int id = app.getResources().getIdentifier("sound" + i, "raw", app.getPackageName());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(Integer.parseInt(duzine[i - 1]) * 1000, 0));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "2".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        stat.adSrv_link = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads";

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, Splash.class.getName());
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        server.stop(0);
        GlavnaActivity glavna = Robolectric.buildActivity(GlavnaActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        if (glavna.findViewById(R.id.ViewFlipper01).getVisibility() == View.VISIBLE) {
            glavna.findViewById(R.id.skip1).performClick();
        }
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        glavna.findViewById(R.id.continue_dialog_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        ListView list = glavna.getListView();
        ListAdapter adapter = list.getAdapter();
        System.out.println(app.getString(R.string.app_name) + ": " + adapter.getCount() + " rows");
        for (int p = 0; p < adapter.getCount(); p++) {
            View row = adapter.getView(p, null, list);
            TextView name = row.findViewById(R.id.content);
            if (name == null) {
                System.out.println("  [ad] " + ((TextView) row.findViewById(R.id.ad_headline)).getText());
            } else {
                System.out.println("  " + name.getText() + "  " + ((TextView) row.findViewById(R.id.duzina)).getText());
            }
        }
    }
}
