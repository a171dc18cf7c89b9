package com.selrirel.textmessagetones;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The app's start with Robolectric as the host: the launcher intent on Splash, then the list.
 * Run with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppHost {

    @Test
    public void start() throws Exception {
        GlavnaActivity glavna = pokreniListu();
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
