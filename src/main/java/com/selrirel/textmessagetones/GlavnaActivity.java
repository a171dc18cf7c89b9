/*
 * Runs the main screen of a sound list: a splash dialog, then either intro slides or a timed
 * loader, then a list whose rows play or stop one shared MediaPlayer held in
 * MediaPlayerClass.globalniPlayer. Per-row arrays (zvuci, svira, Napredovanje,
 * pozadinskeSlikeNormal) hold each row's sound resource, playing flag, progress and image.
 * pustiIliZaustavi and startPlayProgressUpdater change these arrays, and AccessoriesAdapter
 * redraws the list from them. Up to three native ads from AdManager sit at list positions 1, 4 and
 * 13, so each mapping from list position to sound subtracts the ad rows above it. Small string
 * flags persist in private files through read and write, and lifecycle and ad counters live on the
 * KlasaAplikacije application object.
 */
package com.selrirel.textmessagetones;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.admob.AdManager;
import com.admob.InterstitialHelperNativeAdOnly;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.helpers.perm.UserPermisionsHelper;
import com.helpers.perm.UserWriteSettingsHelper;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GlavnaActivity extends ListActivity {
	/**
	 * User id passed to IronSource when the advertiser id comes back null or empty.
	 */
	private final String FALLBACK_USER_ID = "userId";
	public int brojUlaza;
	String idAplikacije;
	String imeAplikacije;
	String authorId;
	String packageId;
	/**
	 * Set to this activity in onCreate and cleared in onDestroy; the AdMob interstitial close
	 * handler finishes the activity through it.
	 */
	public static GlavnaActivity instancaKlase;

	/**
	 * Counts onResume calls and grows at the end of each one, so the ad-counter step in onResume
	 * only runs from the third resume on (the values 0 and 1 are skipped).
	 */
	private int prviPutOnCreate = 0;
	private float oldTouchValue;
	private AudioManager leftAm;
	private SeekBar volControl;
	public Typeface tf;
	public int br_zvukova;
	/**
	 * Per-row length in whole seconds as text, parsed with Integer.parseInt in getView; every
	 * entry, including the one for the extra last row, must be numeric.
	 */
	private String[] duzineString;
	private String[] ImenaZvukova;
	/**
	 * Raw resource ids sound1..soundN in slots 0..N-1; the array has N+1 slots and the last one
	 * stays 0.
	 */
	private int[] zvuci;
	/**
	 * Playback position in milliseconds per row, copied from the player by
	 * startPlayProgressUpdater and shown against a progress maximum of seconds times 1000.
	 */
	private int[] Napredovanje;
	/**
	 * Drawable ids widget_normal_1..widget_normal_(N+1), one per row including the extra row;
	 * several methods rebuild the array to return every row to its normal image.
	 */
	public int[] pozadinskeSlikeNormal;
	private Button aktivna;
	private Button flashBtn;
	private Button aboutBtn;
	private RelativeLayout bottom;
	public Button share;
	Button more;
	Button rate;
	Button exit;
	Button btnskip1;
	Button btnskip2;
	Button btnskip3;
	private RelativeLayout loaderViewRL;
	RelativeLayout rl;
	private ViewFlipper vf;
	private int[] slike;
	/**
	 * 1 for the row whose sound is playing, 0 otherwise.
	 */
	public int[] svira;
	private ProgressBar progresBarCekanjeNaUlazu;
	/**
	 * Image id and row saved when playback starts, read back by the completion listeners in
	 * pustiIliZaustavi.
	 */
	private int pomocna;
	private int pomocnaPozicija;
	ProgressDialog barProgressDialog;
	Handler updatebarHandler;
	public AccessoriesAdapter mAdapter;
	/**
	 * True only on the run that finds the loaderPrviPut file missing; that run shows the intro
	 * slides instead of the timed loader.
	 */
	private boolean loaderPrviPut = false;
	private boolean pozvanOglazNaIzlazu = false;
	/**
	 * Row of the sound loaded in the shared player; onStop, aboutApp and the progress updater act
	 * on this row.
	 */
	private int trenutna = 0;
	/**
	 * Set by the row button just before SingleSound opens, so the next onStop leaves playback
	 * alone; onStop then resets it.
	 */
	public boolean kliknasingle = false;
	/**
	 * Intro slide counter for swipes, starting at 1; swiping back never leaves it at 0, and
	 * reaching 3 opens the loader.
	 */
	public int brojacZaSlider = 1;
	private int adsPosition = 0;
	public String imeFajlaZaBrojUlaza = "brojulaza";
	/**
	 * Times in milliseconds: pocetak is taken when the splash closes, kraj when the intro is left,
	 * and proteklo is their difference.
	 */
	private long pocetak = 0;
	private long kraj = 0;
	private long proteklo = 0;
	int postavkaReklama = 2;
	public String whatWasClickedLast = "x";
	boolean tmpListViewNative = false;

	// popuni listu
	public class AccessoriesAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public AccessoriesAdapter(Context context) {
		}

		/**
		 * Counts the sound rows plus the extra last row, then adds as many native ads as are
		 * loaded, capped by the list size: one ad below 4 rows, two from 4 to 11, three from 12
		 * up. Example: br_zvukova 20 gives count 21 and a cap of 3; with 2 ads loaded the list has
		 * 23 rows. When mNativeAds is null, no ad rows are added.
		 */
		@Override
		public int getCount() {

			int count = br_zvukova + 1;
			int adpos = 0;
			if (count == 0) {
				adpos = 0;
			} else if (count >= 4 && count < 12) {
				adpos = 2;
			} else if (count >= 12) {
				adpos = 3;
			} else {
				adpos = 1;
			}

			int addrvari = 0;

			if (mNativeAds != null) {
				if (mNativeAds.size() < adpos) {
					addrvari = mNativeAds.size();
				} else {
					addrvari = adpos;
				}
			}

			return count + addrvari;
		}

		/**
		 * Builds a new row on each call without reusing convertView. It shows an ad row at
		 * positions 1, 4 or 13 when enough ads are loaded for that slot, and a sound row for the
		 * shifted index otherwise.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// index of the sound shown at this list position, skipping ad rows
			int index = position;
			// Example with two ads: positions 0, 2, 3 and 5 show sounds 0, 1, 2 and 3, because
			// positions 1 and 4 hold ads; with three ads, position 14 shows sound 11.
			if (mNativeAds != null && mNativeAds.size() > 0) {
				if (position > 1 && mNativeAds.size() > 0) {
					index = position - 1;
				}
				if (position > 4 && mNativeAds.size() > 1) {
					index = position - 2;
				}
				if (position > 13 && mNativeAds.size() > 2) {
					index = position - 3;
				}
			}

			AccessoriesViewHolder viewHolder;
			UnifiedNativeAdView adView = null;

			// The slot test uses the same thresholds as the index shift: slot 1 needs one ad, slot
			// 4 two and slot 13 three.
			if (mNativeAds != null
					&& ((position == 1 && mNativeAds.size() > 0)
							|| (position == 4 && mNativeAds.size() > 1) || (position == 13 && mNativeAds
							.size() > 2))) {
				convertView = getLayoutInflater().inflate(
						R.layout.ad_list_item, parent, false);

				LinearLayout ad = (LinearLayout) convertView
						.findViewById(R.id.ad);

				adView = (UnifiedNativeAdView) convertView
						.findViewById(R.id.ad_view);
				// The asset views are registered on the UnifiedNativeAdView before
				// populateNativeAdView fills them and attaches the ad; the container is made
				// visible only when the ad view exists in the layout.
				if (adView != null) {
					adView.setIconView(adView.findViewById(R.id.ad_icon));
					adView.setMediaView((MediaView) adView
							.findViewById(R.id.ad_media));
					adView.setHeadlineView(adView
							.findViewById(R.id.ad_headline));
					adView.setBodyView(adView.findViewById(R.id.ad_body));
					adView.setCallToActionView(adView
							.findViewById(R.id.ad_call_to_action_view));

					ad.setVisibility(View.VISIBLE);
				}

				if (mNativeAds != null && mNativeAds.size() > 0) {
					// getAdIndex maps slots 1, 4 and 13 to ads 0, 1 and 2.
					UnifiedNativeAd ad_in = mNativeAds.get(getAdIndex(position));

					adsPosition++;

					populateNativeAdView(ad_in, adView);
				}
				if (position == 13) {
					adsPosition = 0;
				}

			} else {

				convertView = getLayoutInflater().inflate(
						R.layout.accessories_item, parent, false);

				viewHolder = new AccessoriesViewHolder();
				viewHolder.content = (TextView) convertView
						.findViewById(R.id.content);
				viewHolder.pozadinskaSlika = (ImageView) convertView
						.findViewById(R.id.imageView2);
				viewHolder.progres = (ProgressBar) convertView
						.findViewById(R.id.pb);
				viewHolder.duzina = (TextView) convertView
						.findViewById(R.id.duzina);
				viewHolder.rlWave = (ImageView) convertView
						.findViewById(R.id.wave);
				viewHolder.zaAd = (FrameLayout) convertView
						.findViewById(R.id.ad_container);
				Button btnBuy = (Button) convertView.findViewById(R.id.btn_buy);

				btnBuy.setOnClickListener(mBuyButtonClickListener);
				convertView.setTag(viewHolder);

				// Index br_zvukova is the extra row after the last sound: its name gets an ad
				// suffix, its duration text stays empty, and a tap on it opens moreApps.
				if (index == br_zvukova) {
					viewHolder.content.setText(ImenaZvukova[index] + " | Ad");
				} else {
					viewHolder.content.setText(ImenaZvukova[index]);
				}
				// Durations are stored in seconds while Napredovanje holds milliseconds from the
				// player, hence the factor 1000.
				viewHolder.progres.setMax((Integer.parseInt(duzineString[index])) * 1000);

				// svira marks the row that is playing. Only that row shows the progress bar and
				// the running wave animation.
				if (svira[index] == 1) {
					viewHolder.pozadinskaSlika.setVisibility(View.GONE);
					viewHolder.progres.setVisibility(View.VISIBLE);
					viewHolder.progres.setProgress(Napredovanje[index]);
					viewHolder.rlWave.setVisibility(View.VISIBLE);
					viewHolder.rlWave
							.setBackgroundResource(R.drawable.play_anim_1);
					AnimationDrawable anim = (AnimationDrawable) viewHolder.rlWave
							.getBackground();
					anim.start();
				} else {
					viewHolder.pozadinskaSlika.setVisibility(View.VISIBLE);
					viewHolder.progres.setVisibility(View.GONE);
					viewHolder.rlWave.setBackgroundResource(R.drawable.p1);
					viewHolder.rlWave.setVisibility(View.INVISIBLE);

				}
				viewHolder.pozadinskaSlika
						.setImageResource(pozadinskeSlikeNormal[index]);

				// Seconds are shown as mm:ss: 7 gives 00:07, 45 gives 00:45, 65 gives 01:05 and 75
				// gives 01:15.
				int duz = Integer.parseInt(duzineString[index]);

				if (index < br_zvukova) {
					if (duz < 10)
						viewHolder.duzina.setText("00:0" + Integer.toString(duz));
					else if (duz > 59 && duz < 70)
						viewHolder.duzina.setText("01:0"
								+ Integer.toString(duz - 60));
					else if (duz > 69)
						viewHolder.duzina.setText("01:"
								+ Integer.toString(duz - 60));
					else
						viewHolder.duzina.setText("00:" + Integer.toString(duz));

				} else {
					viewHolder.duzina.setText("");
				}
				if (index == 10 && !tmpListViewNative) {
					tmpListViewNative = true;

				}
			}

			return convertView;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public String getItem(int i) {
			return ImenaZvukova[i];
		}

		/**
		 * Copies the headline, body and call-to-action text into the registered views and hides
		 * the icon view when the ad has no icon; INVISIBLE keeps the icon's space. setNativeAd is
		 * called after the assets are filled.
		 */
		private void populateNativeAdView(UnifiedNativeAd nativeAd,
				UnifiedNativeAdView adView) {
			adView.setVisibility(View.VISIBLE);
			((TextView) adView.getHeadlineView()).setText(nativeAd
					.getHeadline());
			((TextView) adView.getBodyView()).setText(nativeAd.getBody());
			((Button) adView.getCallToActionView())
					.setText(nativeAd.getCallToAction());

			if (nativeAd.getIcon() == null) {
				adView.getIconView().setVisibility(View.INVISIBLE);
			} else {
				((ImageView) adView.getIconView()).setImageDrawable(nativeAd
						.getIcon().getDrawable());
				adView.getIconView().setVisibility(View.VISIBLE);
			}

			adView.setNativeAd(nativeAd);
		}

		/**
		 * Any other position falls back to ad 0.
		 */
		private int getAdIndex(int position) {
			switch (position) {
			case 1: {
				return 0;
			}
			case 4: {
				return 1;
			}
			case 13: {
				return 2;
			}
			default:
				return 0;
			}

		}

	}

	/**
	 * Groups the views of one sound row; the holder is stored as the row's tag, but getView
	 * inflates new rows rather than reading it back.
	 */
	private static class AccessoriesViewHolder {
		public TextView content;
		public ImageView pozadinskaSlika;
		public ProgressBar progres;
		public TextView duzina;
		public ImageView rlWave;
		public FrameLayout zaAd;
	}

	@Override
	protected void onDestroy() {
		Toastuj("ON DESTROY");
		// The static instance, the player, the banner and the application's reference are cleared
		// so none of them outlive this activity.
		instancaKlase = null;
		// The player is released before the static field is set to null below; otherwise the
		// reference needed to free it would be lost.
		if (MediaPlayerClass.globalniPlayer != null)
			MediaPlayerClass.globalniPlayer.release();

		((KlasaAplikacije) this.getApplication()).ga = null;
		MediaPlayerClass.globalniPlayer = null;
		if (mAdView != null) {
			mAdView.destroy();
			mAdView = null;
		}
		super.onDestroy();

	}

	/**
	 * Handles an intent delivered to the running activity. When it carries notifikacija_id, an
	 * analytics event named from that id is logged; for example, id 3 gives notif_id_3_opened.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle extras = intent.getExtras();
		if (extras != null) {
			if (extras.containsKey("notifikacija_id")) {
				int id = extras.getInt("notifikacija_id");
				FlurryAgent.logEvent("notif_id_" + Integer.toString(id)
						+ "_opened");
				Log.i("datumlog", "notif_id_" + Integer.toString(id)
						+ "_opened");
			}
		}
	}

	/**
	 * Each start initialises Flurry with the configured key and opens a session; onStop ends the
	 * session.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.init(this, stat.flurryAnalyticsID);
		FlurryAgent.onStartSession(this);

	}

	private UserPermisionsHelper userPermisionsHelper;
	private UserWriteSettingsHelper userWriteSettingsHelper;

	/**
	 * Notifies IronSource, marks this screen as not stopped, and refreshes the button images: the
	 * active tab image, and the more-apps badge while notifZaMoreApps is set.
	 */
	@Override
	protected void onResume() {
		IronSource.onResume(this);
		Toastuj("ON RESUME");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("notifikacija_id")) {
				int id = extras.getInt("notifikacija_id");
				Log.i("datumlog",
						"notif_id_" + Integer.toString(id) + "_opened");
			}
		}

		((KlasaAplikacije) this.getApplication()).gaStop = false;
		aktivna.setBackgroundResource(R.drawable.ringtones_active);

		if (((KlasaAplikacije) this.getApplication()).notifZaMoreApps)
			more.setBackgroundResource(R.drawable.more_apps_notif);
		else
			more.setBackgroundResource(R.drawable.more_apps_btn);

		// When a stop has set zoviNaOnResume and this is past the second resume, brojacReklama
		// grows by one only if the application's istekoTimer is true. zoviNaOnResume is cleared
		// only in that case as well, so a later resume can still count it.
		if (((KlasaAplikacije) this.getApplication()).zoviNaOnResume
				&& prviPutOnCreate > 1) {
			Log.i("brojacreklama",
					"prolazi kroz onresume vr brojaca pre uslova = "
							+ Integer
									.toString(((KlasaAplikacije) this
											.getApplication()).brojacReklama));

			if (((KlasaAplikacije) this.getApplication()).istekoTimer) {
				((KlasaAplikacije) this.getApplication()).brojacReklama++;
				((KlasaAplikacije) this.getApplication()).zoviNaOnResume = false;
			}

			Log.i("testiranjeresume", "zove na on resume u glavnoj");

		}
		Log.i("brojacreklama",
				"prolazi kroz onresume vr brojaca= "
						+ Integer.toString(((KlasaAplikacije) this
								.getApplication()).brojacReklama));

		prviPutOnCreate++;
		super.onResume();
		// Uses the helper built in onCreate, after super.onResume.
		userWriteSettingsHelper.setWriteSettingsCurrentState();
	}

	/**
	 * Marks this screen as stopped and restores the tab image. Unless SingleSound was just opened
	 * from a row, it also stops the playing sound and resets the current row's image, then ends
	 * the Flurry session. Exceptions are swallowed so super.onStop still runs.
	 */
	@Override
	protected void onStop() {
		Toastuj("ON STOP");
		try {

			((KlasaAplikacije) this.getApplication()).gaStop = true;
			// ------- GASI SE KLASA SSINGLE -----
			aktivna.setBackgroundResource(R.drawable.ringtones_btn);
			// After 300 ms, zoviNaOnResume is set only if gaStop and the application's other three
			// stop flags are all still true; onResume clears gaStop, so coming back within that
			// delay cancels it.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {

						if (((KlasaAplikacije) GlavnaActivity.this
								.getApplication()).gaStop
								&& ((KlasaAplikacije) GlavnaActivity.this
										.getApplication()).ssStop
								&& ((KlasaAplikacije) GlavnaActivity.this
										.getApplication()).aaStop
								&& ((KlasaAplikacije) GlavnaActivity.this
										.getApplication()).fStop) {
							((KlasaAplikacije) GlavnaActivity.this
									.getApplication()).zoviNaOnResume = true;
						}
					} catch (Exception ex) {
					}

				}
			}, 300);
			if (!kliknasingle) {
				// Calling pustiIliZaustavi on the playing row takes its same-row branch, which
				// releases the player and leaves an idle one on the first sound.
				if (MediaPlayerClass.globalniPlayer != null
						&& MediaPlayerClass.globalniPlayer.isPlaying()) {
					pustiIliZaustavi(trenutna);
				}
				String fname = "widget_normal_" + (trenutna + 1);
				int myimageclick = getResources().getIdentifier(fname,
						"drawable", this.getPackageName());
				pozadinskeSlikeNormal[trenutna] = myimageclick;
				mAdapter.notifyDataSetChanged();
			}
			// ---------- KRAJ - GASI SE KLASA SINGLE -----
			FlurryAgent.onEndSession(this);
			kliknasingle = false;
		} catch (Exception ex) {
		}

		super.onStop();
	}

	/**
	 * Returns 1 for the UK country constant and 2 for any other code; onCreate calls it only when
	 * a country code was stored.
	 */
	int OdrediPostavkuReklama(String zemlja) {
		if (zemlja.equals(Staticke.ZEMLJA_UK)) {
			return 1;
		} else
			return 2;

	}

	/**
	 * Destroys any existing banner, creates a smart banner for the configured unit, clears the ads
	 * container and adds the new view at full width before requesting an ad. The listener makes
	 * the view visible once an ad has loaded. setContentView must have run first, because this
	 * looks up the ads container.
	 */
	public void Init_Banners() {
		if (mAdView != null) {
			mAdView.destroy();
			mAdView = null;
		}

		mAdView = new AdView(this);
		mAdView.setAdUnitId(stat.adMob_Banner);
		mAdView.setAdSize(AdSize.SMART_BANNER);

		mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				mAdView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdLeftApplication() {

			}
		});
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.ads);
		layout.removeAllViewsInLayout();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(mAdView, params);

		// The device listed here receives test ads.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("99C3A374EED9101314A795D2ECBEBAC9").build();
		mAdView.loadAd(adRequest);
	}

	/**
	 * Held statically; onDestroy and Init_Banners destroy it and set it to null.
	 */
	public static AdView mAdView;
	/**
	 * Replaced by AdManager's native list in loadAds. The adapter and both click handlers read its
	 * size to place ad rows and skip over them.
	 */
	private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
	AdManager adManager;
	InterstitialHelperNativeAdOnly interstitialHelperNativeAdOnly;
	private AdLoader adLoader;
	InterstitialAd interstitialAd;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Before super.onCreate, stored files set the ad setting from the saved country code, the
		// more-apps badge, the first-run loader flag and default counters. read returns an empty
		// string for a file that was never written.
		Toastuj("ONCREATE");
		Log.e("svrADS onCreate", "!" + stat.adSrvPostavka);
		userPermisionsHelper = new UserPermisionsHelper(GlavnaActivity.this);
		userWriteSettingsHelper = new UserWriteSettingsHelper(
				GlavnaActivity.this);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		String country_code = prefs.getString(
				Staticke.KLJUC_INTERNA_MEMORIJA_COUNTRY_CODE,
				Staticke.ZEMLJA_NIJE_PRONADJENA);
		if (!country_code.equals(Staticke.ZEMLJA_NIJE_PRONADJENA))
			postavkaReklama = OdrediPostavkuReklama(country_code);
		// The badge stays on until moreApps writes the notifZaMoreApps file.
		if (read("notifZaMoreApps").equals(""))
			((KlasaAplikacije) this.getApplication()).notifZaMoreApps = true;
		else
			((KlasaAplikacije) this.getApplication()).notifZaMoreApps = false;
		// The loaderPrviPut file is written on the first run, so every later start takes the
		// loader branch.
		if (read("loaderPrviPut").equals("")) {
			loaderPrviPut = true;
			write("ucitaoLoadeR", "loaderPrviPut");
		} else
			loaderPrviPut = false;

		// write takes the content first and the file name second. Here the file rate gets 1 on
		// every start, while rate_no_more, broj_klikova and tip_ciklusa get 0 only when missing.
		write("1", "rate");
		if (read("rate_no_more").equals(""))
			write("0", "rate_no_more");

		if (read("broj_klikova").equals(""))
			write("0", "broj_klikova");
		if (read("tip_ciklusa").equals(""))
			write("0", "tip_ciklusa");

		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and Init_Banners and the view
		// lookups have to come after it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.sound);

		Init_Banners();

		vf = (ViewFlipper) findViewById(R.id.ViewFlipper01);
		rl = (RelativeLayout) findViewById(R.id.sve);
		loaderViewRL = (RelativeLayout) findViewById(R.id.loaderViewRL);
		progresBarCekanjeNaUlazu = (ProgressBar) findViewById(R.id.pb1);
		aktivna = (Button) this.findViewById(R.id.Button02);
		// loadAds fills mNativeAds before the adapter is created at the end of this method.
		loadAds();
		Toastuj("UCITAVAM REKLAME NA POCETKU");
		((KlasaAplikacije) this.getApplication()).ga = this;
		((KlasaAplikacije) this.getApplication()).zoviNaOnResume = false;
		((KlasaAplikacije) this.getApplication()).gaStop = false;
		((KlasaAplikacije) this.getApplication()).ssStop = true;
		((KlasaAplikacije) this.getApplication()).aaStop = true;
		((KlasaAplikacije) this.getApplication()).fStop = true;
		// A full-screen, non-cancellable splash dialog covers the screen for 4500 ms.
		final Dialog splashDijalog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		splashDijalog.setContentView(R.layout.prvi);
		splashDijalog.setTitle("");
		splashDijalog.setCancelable(false);
		splashDijalog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);

		WindowManager.LayoutParams win = splashDijalog.getWindow().getAttributes();
		win.windowAnimations = R.style.dialog_animation;
		splashDijalog.show();

		// after the splash, show the intro slides on first start, otherwise the loader
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (loaderPrviPut) {
					vf.setVisibility(View.VISIBLE);
					loaderViewRL.setVisibility(View.GONE);
					// If the user stays on the intro, the list is shown anyway after 300000 ms,
					// which is five minutes.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							rl.setVisibility(View.VISIBLE);
							vf.setVisibility(View.GONE);
						}
					}, 300000);
				} else {
					// Later starts show the loader with a 3000 ms fill.
					PrikaziLoader(3000);
				}
				// pocetak marks the end of the splash, which is where the intro timing starts.
				pocetak = System.currentTimeMillis();
				splashDijalog.dismiss();
			}
		}, 4500);

		// Both skip buttons leave the intro, record the time spent since the splash and start a
		// 2000 ms loader.
		btnskip1 = (Button) findViewById(R.id.skip1);
		btnskip1.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				vf.setVisibility(View.GONE);
				rl.setVisibility(View.VISIBLE);
				kraj = System.currentTimeMillis();
				proteklo = kraj - pocetak;
				PrikaziLoader(2000);
			}
		});

		btnskip2 = (Button) findViewById(R.id.skip2);
		btnskip2.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				vf.setVisibility(View.GONE);
				rl.setVisibility(View.VISIBLE);
				kraj = System.currentTimeMillis();
				proteklo = kraj - pocetak;
				overridePendingTransition(R.anim.zoom_enter_back,
						R.anim.zoom_exit_back);
				PrikaziLoader(2000);
			}
		});
		// ------------------------------------------------------
		more = (Button) this.findViewById(R.id.button3);
		// ------------------------------------------------------

		instancaKlase = this;
		((KlasaAplikacije) this.getApplication()).brojacReklama = 1;
		// --------------
		write("0", "cbFile");
		// timerIntentId stays a counter from 0 to 1000: it is created as 0 and reset to 0 once a
		// stored value exceeds 1000.
		if (read("timerIntentId").equals("")) {
			write("0", "timerIntentId");

		} else {
			if (Integer.valueOf(read("timerIntentId")) > 1000)
				write("0", "timerIntentId");
		}

		// br_zvukova comes from the configured sound count string; every per-row array gets one
		// extra slot for the row after the last sound.
		br_zvukova = Integer.valueOf(stat.br_zvukova);

		zvuci = new int[br_zvukova + 1];
		Napredovanje = new int[br_zvukova + 1];
		svira = new int[br_zvukova + 1];

		// sound1..soundN map to slots 0..N-1; getIdentifier returns 0 for a name with no resource.
		for (int i = 0; i < br_zvukova; i++) {
			int j = i + 1;
			String sound = "sound" + j;
			int soundResource = getResources().getIdentifier(sound, "raw",
					this.getPackageName());
			zvuci[i] = soundResource;
			svira[i] = 0;
		}
		if (MediaPlayerClass.globalniPlayer != null) {
			MediaPlayerClass.globalniPlayer.release();
		}

		MediaPlayerClass.globalniPlayer = null;
		// Any player left from an earlier instance is released, and an idle player on the first
		// sound is ready before the first tap.
		MediaPlayerClass.globalniPlayer = MediaPlayer.create(getBaseContext(),
				zvuci[0]);

		ImenaZvukova = getResources().getStringArray(R.array.sound_names);
		duzineString = getResources().getStringArray(R.array.duzine);

		leftAm = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// The seek bar uses the music stream's own scale, so its progress is the volume index
		// itself; flag 0 changes the volume without showing the system volume panel.
		int max_Volume = leftAm.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curent_Volume = leftAm
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		volControl = (SeekBar) findViewById(R.id.volumebar);
		volControl.setMax(max_Volume);
		volControl.setProgress(curent_Volume);

		volControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				leftAm.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			}
		});

		tf = Typeface.createFromAsset(getAssets(), "fonts/kingthings.ttf");

		TextView marqee = (TextView) findViewById(R.id.title);
		marqee.setSelected(true);

		flashBtn = (Button) this.findViewById(R.id.Button01);
		aboutBtn = (Button) this.findViewById(R.id.button2);
		bottom = (RelativeLayout) this.findViewById(R.id.bottomBar);
		share = (Button) this.findViewById(R.id.sharebtn);
		// -----------------x-----------------------
		imeAplikacije = getResources().getString(R.string.app_name);

		idAplikacije = stat.app_id;
		// ------------------
		int nHeightInDp = 50;
		int nHeightInPx = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, nHeightInDp, getResources()
						.getDisplayMetrics());

		if (aktivna.getText().length() < 12 && aboutBtn.getText().length() < 12
				&& flashBtn.getText().length() < 12
				&& more.getText().length() < 12) {

			bottom.getLayoutParams().height = nHeightInPx;
		}
		// ----- Override "share" -----
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares the app name with a link to its store page built from idAplikacije.
				share(imeAplikacije + " android app",
						"https://play.google.com/store/apps/details?id="
								+ idAplikacije);
			}
		});
		// ----- Override "share" - KRAJ-----

		String s = "play_btn";
		// slike holds the play_btn drawable id for every row.
		int p = getResources().getIdentifier(s, "drawable", this.getPackageName());
		slike = new int[br_zvukova + 1];

		for (int i = 0; i < (br_zvukova + 1); i++)
			slike[i] = p;

		pozadinskeSlikeNormal = new int[br_zvukova + 1];

		// Row 0 gets widget_normal_1, and so on up to widget_normal_(N+1) for the extra row.
		for (int i = 0; i < (br_zvukova + 1); i++) {
			int j = i + 1;
			String fname = "widget_normal_" + j;
			int myimageclick = getResources().getIdentifier(fname, "drawable",
					this.getPackageName());
			pozadinskeSlikeNormal[i] = myimageclick;
		}

		if (MediaPlayerClass.globalniPlayer != null)
			MediaPlayerClass.globalniPlayer.release();
		MediaPlayerClass.globalniPlayer = MediaPlayer.create(getBaseContext(),
				zvuci[0]);

		// The adapter is created last because getView reads all of the arrays set up above.
		mAdapter = new AccessoriesAdapter(this);
		setListAdapter(mAdapter);

		updatebarHandler = new Handler();

	}

	/**
	 * Returns the whole content of a private app file as a string, or an empty string when the
	 * file does not exist or reading fails; callers treat the empty string as never written.
	 */
	public String read(String fileName) {

		String data = "";
		// The buffer is sized by available(), which for a local file is its remaining length, so
		// the read fills it.
		try (FileInputStream fis = openFileInput(fileName)) {
			byte[] buffer = new byte[fis.available()];
			while (fis.read(buffer) != -1) {
			}
			data = "" + new String(buffer);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * Replaces the content of the private file fileName with data; the content comes first and the
	 * file name second. Errors are only printed.
	 */
	public void write(String data, String fileName) {
		try (FileOutputStream fos = openFileOutput(fileName,
					Context.MODE_PRIVATE)) {
			fos.write(data.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toggles playback for a row with one shared player. Tapping the playing row stops it, tapping
	 * another row while something plays switches to that sound, and tapping while idle starts the
	 * sound. Each branch ends with notifyDataSetChanged so the list redraws from svira,
	 * Napredovanje and pozadinskeSlikeNormal.
	 */
	public void pustiIliZaustavi(final int pozicija) {
		try {
			int myimageclick;
			String fname;

			// ----------------------------------------------------

			if (MediaPlayerClass.globalniPlayer == null) {
				MediaPlayerClass.globalniPlayer = MediaPlayer.create(
						getBaseContext(), zvuci[0]);
			}

			if (MediaPlayerClass.globalniPlayer != null) {

				if (MediaPlayerClass.globalniPlayer.isPlaying()) {
					if (MediaPlayerClass.globalniPlayer != null) {
						MediaPlayerClass.globalniPlayer.pause();
						// Switching rows, for example with row 1 playing and row 3 tapped: row 1's
						// player is released and one for row 3 is created, svira[1] becomes 0 and
						// svira[3] becomes 1, then playback and the progress updater start.
						if (trenutna != pozicija) {
							MediaPlayerClass.globalniPlayer.release();
							MediaPlayerClass.globalniPlayer = null;

							MediaPlayerClass.globalniPlayer = MediaPlayer
									.create(getBaseContext(), zvuci[pozicija]);

							fname = "widget_normal_" + (trenutna + 1);
							myimageclick = getResources().getIdentifier(fname,
									"drawable", this.getPackageName());
							pozadinskeSlikeNormal[trenutna] = myimageclick;
							svira[trenutna] = 0;
							svira[pozicija] = 1;

							Napredovanje[pozicija] = MediaPlayerClass.globalniPlayer
									.getCurrentPosition();
							mAdapter.notifyDataSetChanged();

							pomocna = pozadinskeSlikeNormal[pozicija];
							pomocnaPozicija = pozicija;

							Log.i("Poruka", "Zapoceta animacija");
							mAdapter.notifyDataSetChanged();

							MediaPlayerClass.globalniPlayer.start();
							startPlayProgressUpdater();

							// The completion listener restores the image saved in pomocna for the
							// row that started. That row's svira is cleared later by the updater,
							// which finds the player no longer playing.
							MediaPlayerClass.globalniPlayer
									.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer mp) {
											pozadinskeSlikeNormal[pomocnaPozicija] = pomocna;
											mAdapter.notifyDataSetChanged();
										}
									});

							// trenutna is updated only now, because the steps above still need the
							// previous row.
							trenutna = pozicija;
						} else {
							// The same row was tapped while playing: its image is restored and the
							// player is replaced by an idle one on the first sound. svira is not
							// touched here; the next updater tick sees the idle player and clears
							// svira along with the progress.
							fname = "widget_normal_" + (trenutna + 1);
							myimageclick = getResources().getIdentifier(fname,
									"drawable", this.getPackageName());
							pozadinskeSlikeNormal[trenutna] = myimageclick;
							mAdapter.notifyDataSetChanged();

							MediaPlayerClass.globalniPlayer.release();
							MediaPlayerClass.globalniPlayer = null;

							MediaPlayerClass.globalniPlayer = MediaPlayer
									.create(getBaseContext(), zvuci[0]);
						}
					}
				} else if (MediaPlayerClass.globalniPlayer != null) {
					// Nothing is playing: the old player is released, and one for the tapped row
					// is created and started; its completion listener clears svira and restores
					// the saved image itself.
					MediaPlayerClass.globalniPlayer.release();
					MediaPlayerClass.globalniPlayer = MediaPlayer.create(
							getBaseContext(), zvuci[pozicija]);
					if (MediaPlayerClass.globalniPlayer != null) {
						MediaPlayerClass.globalniPlayer.start();
						startPlayProgressUpdater();

						pomocna = pozadinskeSlikeNormal[pozicija];
						pomocnaPozicija = pozicija;

						Log.i("Poruka", "Zapoceta animacija DRUGAAAAAAA");
						svira[pozicija] = 1;

						Napredovanje[pozicija] = MediaPlayerClass.globalniPlayer
								.getCurrentPosition();
						mAdapter.notifyDataSetChanged();

						MediaPlayerClass.globalniPlayer
								.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										pozadinskeSlikeNormal[pomocnaPozicija] = pomocna;
										svira[pomocnaPozicija] = 0;

										mAdapter.notifyDataSetChanged();

									}
								});
						trenutna = pozicija;
					} else {
						// When the player for the row cannot be created, the player is dropped and
						// every row image is rebuilt from widget_normal_*.
						trenutna = 1;
						MediaPlayerClass.globalniPlayer = MediaPlayer.create(
								getBaseContext(), zvuci[pozicija]);
						if (MediaPlayerClass.globalniPlayer != null)
							MediaPlayerClass.globalniPlayer.release();
						MediaPlayerClass.globalniPlayer = null;

						pozadinskeSlikeNormal = new int[br_zvukova + 1];
						for (int i = 0; i < (br_zvukova + 1); i++) {
							int j = i + 1;
							fname = "widget_normal_" + j;
							myimageclick = getResources().getIdentifier(fname,
									"drawable", this.getPackageName());
							pozadinskeSlikeNormal[i] = myimageclick;
						}
						mAdapter.notifyDataSetChanged();
					}

				}
			} else {
				// Reached when not even the first-sound player could be created; the same reset
				// runs.
				trenutna = 1;
				MediaPlayerClass.globalniPlayer = MediaPlayer.create(
						getBaseContext(), zvuci[pozicija]);
				if (MediaPlayerClass.globalniPlayer != null)
					MediaPlayerClass.globalniPlayer.release();
				MediaPlayerClass.globalniPlayer = null;

				pozadinskeSlikeNormal = new int[br_zvukova + 1];
				for (int i = 0; i < (br_zvukova + 1); i++) {
					int j = i + 1;
					fname = "widget_normal_" + j;
					myimageclick = getResources().getIdentifier(fname,
							"drawable", this.getPackageName());
					pozadinskeSlikeNormal[i] = myimageclick;
				}

				mAdapter.notifyDataSetChanged();
			}
			// ----------------------------------------------------
		} catch (Exception e) {
			// Any exception releases the player and restores every row image, leaving the list
			// idle.
			if (MediaPlayerClass.globalniPlayer != null) {
				MediaPlayerClass.globalniPlayer.release();
				MediaPlayerClass.globalniPlayer = null;
			}

			for (int i = 0; i < (br_zvukova + 1); i++) {
				int j = i + 1;
				String fname = "widget_normal_" + j;
				int myimageclick = getResources().getIdentifier(fname,
						"drawable", this.getPackageName());
				pozadinskeSlikeNormal[i] = myimageclick;
			}
			mAdapter.notifyDataSetChanged();
		}
		// ------------------------------------------------------
	}

	/**
	 * Maps the tapped list position to a sound index with the same ad shift as getView; for
	 * example, position 5 with two ads gives sound 3. A sound tap raises the cbFile counter by one
	 * and toggles playback, and the extra row opens moreApps.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int posAd, long id) {

		if (mNativeAds != null && mNativeAds.size() > 0) {
			int shifted = posAd > 1 && mNativeAds.size() > 0 ? posAd - 1 : posAd;
			if (posAd > 4 && mNativeAds.size() > 1) {
				shifted = posAd - 2;
			}
			if (posAd > 13 && mNativeAds.size() > 2) {
				shifted = posAd - 3;
			}
			posAd = shifted;
		}
		int pos = posAd;
		if (pos < br_zvukova) {
			// cbFile is reset to 0 in each onCreate, so it counts sound taps since the activity
			// was created.
			write(Integer.toString(Integer.valueOf(read("cbFile")) + 1),
					"cbFile");

			pustiIliZaustavi(pos);

		} else {
			moreApps(null);
		}
	}

	// ----------------------------------------------------------
	public void startPlayProgressUpdater() {
		if (MediaPlayerClass.globalniPlayer != null) {
			Napredovanje[trenutna] = MediaPlayerClass.globalniPlayer
					.getCurrentPosition();

			if (MediaPlayerClass.globalniPlayer.isPlaying()) {

				Runnable notification = new Runnable() {
					public void run() {
						startPlayProgressUpdater();
					}
				};
				updatebarHandler.postDelayed(notification, 2000);

				mAdapter.notifyDataSetChanged();
			} else {
				MediaPlayerClass.globalniPlayer.pause();
				Napredovanje[trenutna] = 0;
				svira[trenutna] = 0;
				mAdapter.notifyDataSetChanged();
			}
		} else {
			Log.i("PORUKA", "TO JE BILA GRESKA");
			Napredovanje[trenutna] = 0;
			svira[trenutna] = 0;
			mAdapter.notifyDataSetChanged();

		}
	}

	// --- Share ----
	public void share(String subject, String text) {
		final Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);

		startActivity(Intent.createChooser(intent, "Share"));
	}

	/**
	 * Resyncs the volume bar with the music stream on each key press.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int curent_Volume = leftAm.getStreamVolume(AudioManager.STREAM_MUSIC);
		volControl.setProgress(curent_Volume);
		return super.onKeyDown(keyCode, event);
	}

	// ------------------------------------------------------------------------
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		int curent_Volume = leftAm.getStreamVolume(AudioManager.STREAM_MUSIC);
		volControl.setProgress(curent_Volume);
		super.onWindowFocusChanged(hasFocus);
	}

	// ------------------------------------------------------------------------
	// ---------- INFORMATION BUTTON CLICK ------
	public void aboutApp(View v) {
		if (MediaPlayerClass.globalniPlayer != null
				&& MediaPlayerClass.globalniPlayer.isPlaying())
			pustiIliZaustavi(GlavnaActivity.this.trenutna);

		Intent i = new Intent(getApplicationContext(), AboutApp.class);
		startActivity(i);
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	// ---------- MORE BUTTON CLICK ------
	public void moreApps(View v) {
		String developer = stat.publisher_id;
		try {
			if (((KlasaAplikacije) this.getApplication()).ga != null)
				((KlasaAplikacije) this.getApplication()).ga.write(
						"promenjeo ikonu za notifikaciju", "notifZaMoreApps");

			((KlasaAplikacije) this.getApplication()).notifZaMoreApps = false;

			this.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/dev?id=" + developer)));
		} catch (Exception e) {
			this.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/dev?id=" + developer)));

		}
	}

	/**
	 * Creates the AdMob interstitial for this activity and starts loading it.
	 */
	public void ucitajReklameNapocetku() {
		ucitajGoogleadMob(this);
	}

	/**
	 * Pairs with IronSource.onResume in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		IronSource.onPause(this);
	}

	/**
	 * Sets brojacReklama to 2 and shows the AdMob interstitial if it has loaded; otherwise it only
	 * requests another load, and nothing appears on this call. ucitajGoogleadMob must have run
	 * first, because ad_mob_interstitialAd is created there.
	 */
	public void ZoviSmartWallUlaz() {

		Toastuj("REKLAME NA ULAZU");
		((KlasaAplikacije) this.getApplication()).brojacReklama = 2;

		if (ad_mob_interstitialAd.isLoaded()) {
			ad_mob_interstitialAd.show();

		} else {
			ad_mob_interstitialAd.loadAd(new AdRequest.Builder().build());
		}
		Toastuj("REKLAME NA ULAZU Druga postavka");
	}

	/**
	 * While the application's ga field is non-null, drops the shared player and rebuilds all row
	 * images, returning the list to its idle look.
	 */
	public void setujDefaultStanje() {
		if (((KlasaAplikacije) GlavnaActivity.this.getApplication()).ga != null) {
			if (MediaPlayerClass.globalniPlayer != null)
				MediaPlayerClass.globalniPlayer.release();
			MediaPlayerClass.globalniPlayer = null;

			pozadinskeSlikeNormal = new int[br_zvukova + 1];
			for (int i = 0; i < (br_zvukova + 1); i++) {
				int j = i + 1;
				String fname = "widget_normal_" + j;
				int myimageclick = getResources().getIdentifier(fname,
						"drawable", this.getPackageName());
				pozadinskeSlikeNormal[i] = myimageclick;
			}

			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each call creates a new InterstitialAd for the given activity, starts loading it and
	 * attaches the listener, replacing any earlier instance.
	 */
	public void ucitajGoogleadMob(Activity a) {
		ad_mob_interstitialAd = new InterstitialAd(a);
		ad_mob_interstitialAd.setAdUnitId(stat.adMob_Interstitial);
		AdRequest adRequest = new AdRequest.Builder().build();
		ad_mob_interstitialAd.loadAd(adRequest);
		postaviListenereZaGoogleAdMob();

	}

	/**
	 * The close handler finishes instancaKlase only when pozvanOglazNaIzlazu is true; the other
	 * callbacks do nothing.
	 */
	public void postaviListenereZaGoogleAdMob() {
		ad_mob_interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				if (pozvanOglazNaIzlazu) {
					if (instancaKlase != null)
						instancaKlase.finish();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLoaded() {
			}
		});

	}

	/**
	 * Handles horizontal swipes on the intro flipper by comparing the X position of the down and
	 * up events; a tap with no movement changes nothing, and the event is never consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			oldTouchValue = event.getX();
			break;

		case MotionEvent.ACTION_UP:
			float currentX = event.getX();
			// Finger moved right: the counter drops, and at 0 it is put back to 1 with no flip;
			// otherwise the next slide slides in from the left.
			if (oldTouchValue < currentX) {
				brojacZaSlider--;
				if (brojacZaSlider == 0)
					brojacZaSlider++;
				else {
					vf.setInAnimation(inFromLeftAnimation());
					vf.setOutAnimation(outToRightAnimation());
					vf.showNext();
				}
			}
			// Finger moved left: the counter rises. Starting from 1, the first swipe flips to the
			// previous slide; the second reaches 3, records the time spent and opens a 2000 ms
			// loader instead of flipping.
			if (oldTouchValue > currentX) {
				brojacZaSlider++;
				if (brojacZaSlider == 3) {
					kraj = System.currentTimeMillis();
					proteklo = kraj - pocetak;
					PrikaziLoader(2000);
				} else {
					vf.setInAnimation(inFromRightAnimation());
					vf.setOutAnimation(outToLeftAnimation());
					vf.showPrevious();
				}
			}
			break;
		}
		return false;
	}

	/**
	 * Slides a view in from one full parent width to the right over 350 ms, speeding up as it
	 * moves.
	 */
	public static Animation inFromRightAnimation() {

		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(350);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	/**
	 * Slides a view out by one full parent width to the left over 350 ms, speeding up as it moves.
	 */
	public static Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(350);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	/**
	 * Slides a view in from one full parent width to the left over 350 ms, speeding up as it
	 * moves.
	 */
	public static Animation inFromLeftAnimation() {

		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(350);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	/**
	 * Slides a view out by one full parent width to the right over 350 ms, speeding up as it
	 * moves.
	 */
	public static Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(350);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

	/**
	 * Tries to show an interstitial, then after 500 ms reveals the list and hides the loader and
	 * the intro.
	 */
	public void continuE(View v) {
		showInterstitial();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mAdapter.notifyDataSetChanged();
				rl.setVisibility(View.VISIBLE);
				loaderViewRL.setVisibility(View.GONE);
				vf.setVisibility(View.GONE);
			}
		}, 500);

	}

	/**
	 * Shows the loader with three bars whose maxima are the given time, 85% of it and 70% of it;
	 * for 3000 ms these are 3000, 2550 and 2100, so the last bar fills first. After the time plus
	 * 500 ms, the continue button appears and the tick loop stops.
	 */
	private void PrikaziLoader(long milisekundi) {
		progresBarCekanjeNaUlazu.setMax((int) (milisekundi));
		((ProgressBar) this.findViewById(R.id.pb2))
				.setMax((int) (milisekundi * 0.85));
		((ProgressBar) this.findViewById(R.id.pb3))
				.setMax((int) (milisekundi * 0.7));
		// The shared progress value grows by 50 on each 50 ms tick, so a bar whose maximum equals
		// the time fills in about that many milliseconds.
		setujProgresVremenaCekanja();
		loaderViewRL.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				findViewById(R.id.continue_dialog_button)
						.setVisibility(View.VISIBLE);
				// removeCallbacks reaches the pending tick because setujProgresVremenaCekanja
				// keeps the handler and runnable of its latest post in these fields.
				loaderUlazuHandler.removeCallbacks(loaderUlazuRunnable);
			}
		}, (milisekundi + 500));

	}

	private InterstitialAd ad_mob_interstitialAd;

	/**
	 * Sets all three bars to the elapsed value, then posts a runnable that adds vremeZaDodavanje
	 * and calls this method again. This loop runs until PrikaziLoader removes the pending
	 * runnable, and each pass replaces loaderUlazuHandler and loaderUlazuRunnable with the pair
	 * just posted.
	 */
	private void setujProgresVremenaCekanja() {
		progresBarCekanjeNaUlazu.setProgress(protekloVremeCekanajUlazniLoader);
		((ProgressBar) this.findViewById(R.id.pb2))
				.setProgress(protekloVremeCekanajUlazniLoader);
		((ProgressBar) this.findViewById(R.id.pb3))
				.setProgress(protekloVremeCekanajUlazniLoader);

		loaderUlazuRunnable = new Runnable() {
			public void run() {
				protekloVremeCekanajUlazniLoader = protekloVremeCekanajUlazniLoader
						+ vremeZaDodavanje;
				setujProgresVremenaCekanja();
			}
		};
		loaderUlazuHandler = new Handler(); // set the handler
		loaderUlazuHandler.postDelayed(loaderUlazuRunnable, vremeZaDodavanje);
	}

	/**
	 * Elapsed loader value in milliseconds; it is not reset between loader runs, so a later run
	 * continues from the earlier total.
	 */
	int protekloVremeCekanajUlazniLoader = 0;
	/**
	 * Length of a tick and size of each step, in milliseconds.
	 */
	int vremeZaDodavanje = 50;
	Handler loaderUlazuHandler = null; // initialize handler
	Runnable loaderUlazuRunnable = null;

	/**
	 * Gets the shared AdManager, lets it create ads for this activity, and takes from it the
	 * native interstitial helper, the AdMob interstitial, the native list ads and the loader; then
	 * IronSource setup starts.
	 */
	private void loadAds() {

		adManager = AdManager.getInstance();
		adManager.createAd(this);

		interstitialHelperNativeAdOnly = adManager.getNativeInterstitialAd();

		interstitialAd = adManager.getAd();

		mNativeAds = adManager.getNativeListAds();

		adLoader = adManager.getAdLoader();
		setIronSourceInterstitial();
	}

	/**
	 * Tries the native interstitial helper first. When it reports nothing shown, it falls back to
	 * a loaded AdMob interstitial, then a ready IronSource interstitial, and otherwise only
	 * requests an IronSource load, so nothing appears on that call.
	 */
	private void showInterstitial() {
		if(!interstitialHelperNativeAdOnly.CallInterstitial(GlavnaActivity.this, "not used")){
			Log.e("!!!","nema Native");
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				interstitialAd.show();
			} else if (IronSource.isInterstitialReady()) {
				IronSource.showInterstitial();
			} else {
				IronSource.loadInterstitial();
			}
		}
	}

	/**
	 * Runs the same chain only when adManager.adsTimer returns true.
	 */
	private void showInterstitialWithTimeout() {
		if (adManager.adsTimer()) {
			if(!interstitialHelperNativeAdOnly.CallInterstitial(GlavnaActivity.this, "not used")){
				Log.e("!!!","nema Native");
				if (interstitialAd != null && interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else if (IronSource.isInterstitialReady()) {
					IronSource.showInterstitial();
				} else {
					IronSource.loadInterstitial();
				}
			}
		}
	}

	/**
	 * Reads the advertiser id off the main thread, then initialises IronSource on the main thread
	 * with that id, or with FALLBACK_USER_ID when the id is null or empty.
	 */
	private void startIronSourceInitTask() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {

				return IronSource.getAdvertiserId(GlavnaActivity.this);

			}

			@Override
			protected void onPostExecute(String idfa) {

				String userId = TextUtils.isEmpty(idfa) ? FALLBACK_USER_ID
						: idfa;

				initIronSource(stat.ironsource_key, userId);

			}
		}.execute();
	}

	/**
	 * The listener is set before init so that load events are received; then the user id is set,
	 * IronSource is initialised with the app key, and a load starts. A closed interstitial
	 * triggers the next load, so one can be ready for a later call.
	 */
	private void initIronSource(String appKey, String userId) {

		SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

		IronSource.setInterstitialListener(new InterstitialListener() {
			@Override
			public void onInterstitialAdReady() {
				Log.e("123123123", "onInterstitialAdReady: ");
			}

			@Override
			public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
				Log.e("123123123", "onInterstitialAdLoadFailed: " + ironSourceError);
			}

			@Override
			public void onInterstitialAdOpened() {
				Log.e("123123123", "onInterstitialAdOpened: ");
			}

			@Override
			public void onInterstitialAdClosed() {
				Log.e("123123123", "onInterstitialAdClosed: ");
				IronSource.loadInterstitial();
			}

			@Override
			public void onInterstitialAdShowSucceeded() {
				Log.e("123123123", "onInterstitialAdShowSucceeded: ");
			}

			@Override
			public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
				Log.e("123123123", "onInterstitialAdShowFailed: ");
			}

			@Override
			public void onInterstitialAdClicked() {
				Log.e("123123123", "onInterstitialAdClicked: ");
			}
		});
		IronSource.setUserId(userId);
		IronSource.init(this, appKey);
		IronSource.loadInterstitial();

	}

	/**
	 * Logs an integration check, starts the asynchronous init and lets IronSource follow changes
	 * in network state.
	 */
	private void setIronSourceInterstitial() {
		// validate integration
		IntegrationHelper.validateIntegration(this);
		startIronSourceInitTask();
		IronSource.shouldTrackNetworkState(this, true);
	}

	/**
	 * Opens SingleSound for the sound row holding the tapped button and passes the index as the
	 * POZICIJA string extra, using the same ad shift as getView. getPositionForView gives -1 for a
	 * view outside the list; the shift leaves -1 unchanged and the check skips it. The extra row
	 * opens moreApps, and kliknasingle is set first so onStop does not stop the current sound.
	 */
	private View.OnClickListener mBuyButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int position = getListView().getPositionForView(view);

			if (mNativeAds != null && mNativeAds.size() > 0) {
				int shifted = position > 1 && mNativeAds.size() > 0 ? position - 1 : position;
				if (position > 4 && mNativeAds.size() > 1) {
					shifted = position - 2;
				}
				if (position > 13 && mNativeAds.size() > 2) {
					shifted = position - 3;
				}
				position = shifted;
			}

			Log.e("list", "position" + position);
			if (position < br_zvukova) {

				if (position != -1) {
					Intent i = new Intent(getApplicationContext(),
							SingleSound.class);
					i.putExtra("POZICIJA", Integer.toString(position));
					GlavnaActivity.this.kliknasingle = true;

					startActivity(i);
					overridePendingTransition(R.anim.zoom_enter,
							R.anim.zoom_exit);
				}
			} else {
				GlavnaActivity.this.moreApps(null);
			}
		}
	};

	private boolean FBInterstitialUcitan = false;

	public void Toastuj(String msg) {
	}

}
