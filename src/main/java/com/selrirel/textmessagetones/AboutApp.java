/*
 * Shows the about screen: onCreate builds an HTML list of sound credits, wires the share, back,
 * home and privacy buttons, and stores this activity in the shared KlasaAplikacije object. onStop
 * and onResume keep that object's flags in step. onStop marks this screen stopped and, 300 ms
 * later, sets zoviNaOnResume if all four screen flags report stopped. The next onResume consumes
 * that flag, but only while istekoTimer is set. Each resume also refreshes the highlighted about
 * button and the notification look of the more button.
 */
package com.selrirel.textmessagetones;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AboutApp extends Activity {
	private String[] Naziv;
	private String[] Portfolio;
	private String[] PortfolioLinks;

	private String[] Licence;
	private String[] LinkoviL;
	private int br_zvukova;
	Button backBtn,share;
	private Button flashBtn, aktivna, home,more;
	private RelativeLayout bottom;
    String imeAplikacije,idAplikacije;
	TextView tekst;
	@Override
	protected void onDestroy() {
		((KlasaAplikacije) getApplication()).aa = null;
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		((KlasaAplikacije) getApplication()).aaStop = true;

        aktivna.setBackgroundResource(R.drawable.about_btn);


        // The check runs 300 ms after this screen stops, so a stop flag that another screen clears
        // within that time keeps zoviNaOnResume unset; any exception in the check is swallowed.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {

                    if (((KlasaAplikacije) getApplication()).gaStop
                            && ((KlasaAplikacije) getApplication()).ssStop
                            && ((KlasaAplikacije) getApplication()).aaStop
                            && ((KlasaAplikacije) getApplication()).fStop) {

                        ((KlasaAplikacije) getApplication()).zoviNaOnResume = true;

                    }
                } catch (Exception e) {}

            }
        }, 300);
		super.onStop();
	}

	@Override
	protected void onResume() {

		((KlasaAplikacije) getApplication()).aaStop = false;
        aktivna.setBackgroundResource(R.drawable.about_btn_active);


        if(  ((KlasaAplikacije)getApplication()).notifZaMoreApps ){

            more.setBackgroundResource(R.drawable.more_apps_notif);
        }
        else{
            more.setBackgroundResource(R.drawable.more_apps_btn);
        }



		// onCreate resets this flag, so the first resume after creation never enters here. While
		// istekoTimer is false the flag stays true and is checked again on each later resume;
		// brojacReklama grows by one each time the flag is consumed.
		if (((KlasaAplikacije) getApplication()).zoviNaOnResume) {
            if (((KlasaAplikacije) getApplication()).istekoTimer) {

                zoviSmartWall();

            ((KlasaAplikacije) getApplication()).brojacReklama++;
                ((KlasaAplikacije) getApplication()).zoviNaOnResume = false;
            }
            Log.i("testiranjeresume", "zove na on resume u glavnoj");

            }


		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_app);





        findViewById(R.id.txtPrivacy).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://www.makers.example/privacy-policy"));
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });




		((KlasaAplikacije) getApplication()).aa = this;
		// Integer.valueOf throws NumberFormatException if stat.br_zvukova is not a decimal
		// integer; the value bounds the credits loop below.
		br_zvukova = Integer.valueOf(stat.br_zvukova);
		backBtn = (Button) findViewById(R.id.backButton);
		flashBtn = (Button) findViewById(R.id.Button4);
	share = (Button) findViewById(R.id.sharebtn);
		aktivna = (Button) findViewById(R.id.button2);
		home = (Button) findViewById(R.id.shareBtnAA);
		tekst = (TextView) findViewById(R.id.TextViewC);
		bottom = (RelativeLayout) findViewById(R.id.bottomBar);
		// Without LinkMovementMethod the anchors produced by fromHtml would be shown but not
		// respond to taps.
		tekst.setMovementMethod(LinkMovementMethod.getInstance());
		imeAplikacije = getResources()
                .getString(R.string.app_name);
		idAplikacije = stat.app_id;



        more =  (Button)findViewById(R.id.button3);
        ((KlasaAplikacije) getApplication()).zoviNaOnResume = false;


		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The subject is the app name plus " android app"; the body is the store listing
				// address built from this package's id.
				share(imeAplikacije + " android app",
						"https://play.google.com/store/apps/details?id="
								+ idAplikacije);

			}
		});

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						GlavnaActivity.class);

				startActivity(intent);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

			}
		});

		// Converts 50 dp to pixels for the current screen, e.g. a density of 2.0 gives 100 px.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				50, getResources().getDisplayMetrics());
		// The bottom bar is set to that height only when every one of the four labels is under 12
		// characters; otherwise the layout's own height is kept.
		if (home.getText().length() < 12 && aktivna.getText().length() < 12
				&& flashBtn.getText().length() < 12
                && more.getText().length() < 12) {
			bottom.getLayoutParams().height = px;
		}
		Naziv = getResources().getStringArray(R.array.nazivi);

		Portfolio = getResources().getStringArray(R.array.portfolio);
		PortfolioLinks = getResources().getStringArray(R.array.portfoliolinks);
		Licence = getResources().getStringArray(R.array.licence);
		LinkoviL = getResources().getStringArray(R.array.linkovi);

		String naziv, port, licenc, linkLic;
		String text = "";
		// Each of the five arrays must hold at least br_zvukova entries or indexing throws. Each
		// pass appends "- name - portfolio link - licence link" and two line breaks, so with
		// br_zvukova = 2 the text holds two entries separated by a blank line.
		for (int i = 0; i < br_zvukova; i++) {
			naziv = "- " + Naziv[i];
			port = "<a href=\"" + PortfolioLinks[i] + "\">" + Portfolio[i]
					+ "</a>";
			licenc = Licence[i];
			linkLic = "<a href=\"" + LinkoviL[i] + "\">" + licenc + "</a>";

			text += naziv + " - " + port + " - " + linkLic + "<br /><br />";
            }
		tekst.setText(fromHtml(text));
	}

	@SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

	public void share(String subject, String body) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
        // createChooser shows the app picker on every share instead of going straight to a default
        // handler.
        startActivity(Intent.createChooser(sharingIntent, "Share"));
	}
	public void moreApps(View view) {

        String my_publisher_id = stat.publisher_id;

        try{

            if ( ( (KlasaAplikacije) getApplication() ).ga != null ) {

                ( (KlasaAplikacije) getApplication() ).ga.write("promenjeo ikonu za notifikaciju", "notifZaMoreApps");

            }
            ( (KlasaAplikacije) getApplication() ).notifZaMoreApps = false;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/dev?id=" + my_publisher_id)));
			
		
		}catch (Exception e){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/dev?id=" + my_publisher_id)));
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity first; GlavnaActivity is then started with the reverse zoom
		// animation, so back returns to the main screen.
		super.onBackPressed();
		Intent intent = new Intent(getApplicationContext(), GlavnaActivity.class);

		startActivity(intent);
		overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
	}
    /**
     * Only clears istekoTimer, so later resumes leave zoviNaOnResume pending until istekoTimer is
     * set true again.
     */
    public void zoviSmartWall() {
        ((KlasaAplikacije) getApplication()).istekoTimer = false;

    }

}
