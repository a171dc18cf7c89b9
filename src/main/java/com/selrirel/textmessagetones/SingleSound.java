/*
 * Shows one sound chosen from a list and lets the user apply it as the phone ringtone, a contact's
 * ringtone, the alarm or the notification tone, schedule it to play after a delay, save it, share
 * the app or rate it. The sound's index arrives as the POZICIJA string extra and selects both its
 * name in sound_names and the raw resource sound<index+1>. Each set action copies that resource to
 * external storage, registers it in MediaStore and hands the new content URI to RingtoneManager or
 * the contacts provider. Actions that need permissions store their name in whatWasClickedLast, so
 * onResume can run them again once access is granted. Counters and flags persist as one-value
 * private files through write and read, and lifecycle flags are shared through the application
 * object.
 */
package com.selrirel.textmessagetones;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.AdManager;
import com.ekstended.views.CheckBoxImageView;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.helpers.perm.UserPermisionsHelper;
import com.helpers.perm.UserWriteSettingsHelper;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Hooked to several views by name rather than by listeners set here: postaviRingtone,
 * postaviAlarmTone, postaviNotificationTone, postaviKontaktRingtone, postaviTimer,
 * prikaziWidgetDialog, saveSound, aboutApp and moreApps all take a View, the signature used for
 * click handlers declared in the layout.
 */
public class SingleSound extends Activity{

	/**
	 * App name from resources, used in the share subject and as the folder name for saveSound.
	 */
	String imeAplikacije;
	String idAplikacije;

	/**
	 * Overwritten by each tone action with the MediaStore row just inserted; onActivityResult uses
	 * its own local variable of the same name instead.
	 */
	private Uri newUri;
	private String[] ImenaZvukova;
	private Dialog timerDialog;
	Button TimerButton,TimerCancelButton;
	private Dialog widgetDialog;
	Button WidgetCancelButton;
	private Dialog notifDijalog;
	/**
	 * Index of the shown sound, parsed once in onCreate; it indexes ImenaZvukova and forms the raw
	 * resource name, so both must list sounds in the same order.
	 */
	private int pozicija;
	/**
	 * Static, so only one banner exists across instances; Init_Banners and onDestroy destroy the
	 * previous one before dropping the reference.
	 */
	public static AdView mAdView;
	private boolean dialogTimeChanged = false;
	private boolean dialogTimeScrolled = false;
	/**
	 * Wheel index last chosen in the timer dialog, 0 to 14, mapped to seconds by startAlert and to
	 * a label by DefaultVrednosti.
	 */
	private int pozicijaTocka;
	Button backBtn,home,share;
	private Button more;
	private Button aboutBtn;
	private Button flashBtn;
	private RelativeLayout bottom;
	private UserPermisionsHelper userPermisionsHelper;
	private UserWriteSettingsHelper userWriteSettingsHelper;
	/**
	 * Name of the action waiting on a permission, or "x" when none is waiting; onResume switches
	 * on it to retry, and any value other than the four action names does nothing.
	 */
	public String whatWasClickedLast = "x";




	/**
	 * Starts an analytics session that onStop ends, so every start is paired with one end.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.init(this, stat.flurryAnalyticsID);
		FlurryAgent.onStartSession(this);


	}
	/**
	 * Drops the application's reference to this screen, which onCreate set, and this screen's banner.
	 */
	protected void onDestroy() {
		((KlasaAplikacije)getApplication()).ss = null;
		if (mAdView != null) {
			mAdView.destroy();
			mAdView = null;
		}
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		// Marks this screen as stopped in the application object; the other three stop flags
		// checked below are not set in this file.
		FlurryAgent.onEndSession(this);
		((KlasaAplikacije)getApplication()).ssStop = true;

		// The check runs 300 ms later, not now, so that another screen of the app opening in the
		// meantime can clear its own flag first and keep the background cleanup from running.
		Handler handler = new Handler();
		Runnable r = new Runnable() {
			public void run() {
				try {
					// The cleanup runs only when all four screen stop flags are true; it also arms
					// zoviNaOnResume so that the next onResume may show an ad.
					if (((KlasaAplikacije)getApplication()).gaStop && ((KlasaAplikacije)getApplication()).ssStop && ((KlasaAplikacije)getApplication()).aaStop && ((KlasaAplikacije)getApplication()).fStop){
						((KlasaAplikacije)getApplication()).zoviNaOnResume = true;
						

						// Releases the shared player and nulls the field, so code elsewhere has to
						// check it for null before use.
						if(MediaPlayerClass.globalniPlayer != null) {MediaPlayerClass.globalniPlayer.release();}
						MediaPlayerClass.globalniPlayer = null;


						// Rebuilds the list screen's normal background table with br_zvukova + 1
						// entries resolved by drawable name; for example, br_zvukova = 3 fills
						// widget_normal_1 through widget_normal_4, then the adapter is told to
						// redraw.
						if (((KlasaAplikacije)getApplication()).ga != null){
							((KlasaAplikacije)getApplication()).ga.pozadinskeSlikeNormal = new int[((KlasaAplikacije)getApplication()).ga.br_zvukova + 1];
							for (int i=0; i<((KlasaAplikacije)getApplication()).ga.br_zvukova + 1; i++){
								String imageName = "widget_normal_" + (i+1);
								int imageResource = getResources().getIdentifier(imageName, "drawable", getPackageName());
								((KlasaAplikacije)getApplication()).ga.pozadinskeSlikeNormal[i] = imageResource;

							}

							((KlasaAplikacije)getApplication()).ga.mAdapter.notifyDataSetChanged();
						}
						



					}

				} catch (Exception e) {
				}



			}
		};
		handler.postDelayed(r, 300);

		super.onStop();
	}
	@Override
	protected void onResume() {

		// Paired with the IronSource.onPause call in onPause.
		com.ironsource.mediationsdk.IronSource.onResume(this);

		((KlasaAplikacije)getApplication()).ssStop = false;
		// The more-apps button shows a badge drawable while the application flag notifZaMoreApps
		// is set; moreApps clears that flag.
		if (((KlasaAplikacije)getApplication()).notifZaMoreApps){
			more.setBackgroundResource(R.drawable.more_apps_notif);
		}else { more.setBackgroundResource(R.drawable.more_apps_btn);}

		// The ad trigger fires only when the delayed onStop cleanup armed it, no notification,
		// widget or rate dialog is showing and the application's istekoTimer is true; afterwards
		// it counts the ad and disarms itself, so it fires at most once per return. notifDijalog
		// and widgetDialog are built in onCreate, which always runs before onResume.
		if (((KlasaAplikacije)getApplication()).zoviNaOnResume){
			boolean rate = false;
			if (rateDialog != null && rateDialog.isShowing()){rate = true;}
			if (!notifDijalog.isShowing() && !widgetDialog.isShowing() && !rate && ((KlasaAplikacije)getApplication()).istekoTimer){
				zoviSmartWall();
				Log.i("testiranjeresume", "zove na on resume u glavnoj");
				((KlasaAplikacije)getApplication()).brojacReklama = ((KlasaAplikacije)getApplication()).brojacReklama + 1;
				((KlasaAplikacije)getApplication()).zoviNaOnResume = false;
			}

		}



		super.onResume();
		// Write-settings state is refreshed before the retry below, so a permission just granted
		// in system settings is seen by the retried action.
		userWriteSettingsHelper.setWriteSettingsCurrentState();
		// retry the action that was waiting for a permission
		switch(whatWasClickedLast)
		{
			case "setRingtone":
				postaviRingtone(null);
				break;
			case "setContactRingtone":
				postaviKontaktRingtone(null);
				break;
			case "setAlarmTone":
				postaviAlarmTone(null);
				break;
			case "setNotificationTone":
				postaviNotificationTone(null);
				break;
		}

	}

	/**
	 * Replaces any existing banner with a new medium-rectangle AdView placed in the ads container.
	 * It must run after setContentView, because it looks the container up by id.
	 */
	public void Init_Banners() {


		if (mAdView != null) {
			mAdView.destroy();
			mAdView = null;
		}

		mAdView = new AdView(this);

		mAdView.setAdUnitId(stat.adMob_Banner);

		mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);


		// The banner is made visible only once an ad has loaded; the failure and leave callbacks
		// do nothing.
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				mAdView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);

			}

			@Override
			public void onAdLeftApplication() {

			}
		});

		LinearLayout layout = (LinearLayout)findViewById(R.id.ads);
		// Clears the container first, so repeated calls never stack more than one banner in it.
		layout.removeAllViewsInLayout();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(mAdView, params);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("99C3A374EED9101314A795D2ECBEBAC9").build();


			mAdView.loadAd(adRequest);





	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout is set before Init_Banners and every findViewById, and the
		// application's ss reference is set here and cleared in onDestroy.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_sound);
		userPermisionsHelper = new UserPermisionsHelper(this);
		userWriteSettingsHelper = new UserWriteSettingsHelper(this);
		Init_Banners();
		((KlasaAplikacije)getApplication()).ss = SingleSound.this;

		TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);

		Log.i("testzakarticu", Integer.toString(tm.getSimState()));
		// With no SIM, or when its state is unknown, the ringtone and contact-ringtone rows are
		// hidden, so their actions cannot be tapped.
		if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT || tm.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN){
			RelativeLayout rlZaSve = (RelativeLayout)findViewById(R.id.ringtone);
			RelativeLayout rlZaSve2 = (RelativeLayout)findViewById(R.id.contact_ringtone);
			rlZaSve.setVisibility(View.GONE);
			rlZaSve2.setVisibility(View.GONE);
			Log.i("testzakarticu", "nema karticu");

		}else {
			Log.i("testzakarticu", "ima karticu");
		}
		// The extra is read as a String and parsed, so a missing or non-numeric POZICIJA fails
		// here; for example "0" shows the first name in sound_names and plays raw resource sound1.
		pozicija = Integer.valueOf(getIntent().getStringExtra("POZICIJA"));

		backBtn = (Button) findViewById(R.id.backButton);
		home = (Button) findViewById(R.id.shareBtnSS);
		share = (Button) findViewById(R.id.sharebtn3);
		more = (Button)findViewById(R.id.button3);
		bottom = (RelativeLayout)findViewById(R.id.bottomBar);
		flashBtn = (Button)findViewById(R.id.Button4);
		aboutBtn = (Button)findViewById(R.id.button2);

		((KlasaAplikacije)getApplication()).zoviNaOnResume = false;

		TextView TitleMain2 = (TextView) findViewById(R.id.title);
		TitleMain2.setSelected(true);

		Resources res = getResources();
		ImenaZvukova = res.getStringArray(R.array.sound_names);
		TitleMain2.setText(ImenaZvukova[pozicija]);


		widgetDialog = new Dialog(this,R.style.Theme_CustomDialog);
		widgetDialog.setTitle(R.string.set_as_widget);
		widgetDialog.setContentView(R.layout.widget_dialog);
		widgetDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		widgetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		widgetDialog.setCanceledOnTouchOutside(true);

		WidgetCancelButton = (Button)widgetDialog.findViewById(R.id.widget_dialog_cancel_button);
		WidgetCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				widgetDialog.dismiss();
			}
		});
		// The bottom bar is fixed to 50 dp only when all four button labels are shorter than 12
		// characters; longer labels keep the layout's own height, leaving room for wrapped text.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		if (home.getText().length() < 12 && aboutBtn.getText().length() < 12 && flashBtn.getText().length() < 12 && more.getText().length() < 12) {
			bottom.getLayoutParams().height = (int)px;
		}

		notifDijalog = new Dialog(this,R.style.Theme_CustomDialog);
		notifDijalog.setTitle(R.string.set_as_notification);
		notifDijalog.setContentView(R.layout.notif_dialog);
		notifDijalog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		notifDijalog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		notifDijalog.setCanceledOnTouchOutside(true);

		// The check box persists its state as "1" or "0" in the notif_disabled file, which
		// postaviNotificationTone reads to skip this dialog in future.
		CheckBoxImageView cb = (CheckBoxImageView)notifDijalog.findViewById(R.id.notif_check_box);
		cb.setOnCheckedChangeListener(new CheckBoxImageView.IV_CB_OnCheckedChangeListener()
		{
			public void onCheckedChanged(CheckBoxImageView buttonView, boolean isChecked)
			{
				if (isChecked) {
					write("1", "notif_disabled");
				}else {write("0", "notif_disabled");}


			}
		});

		Button notif_cancel = (Button)notifDijalog.findViewById(R.id.notif_dijalog_ok_button);
		notif_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifDijalog.dismiss();

			}
		});

		// Opens the default SMS app so the user can set the tone in its own settings.
		Button take_me = (Button)notifDijalog.findViewById(R.id.notif_dijalog_take_me);
		take_me.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				startSoundSettingsIntent();
			}
		});

		// The confirmation toast is shown on dismiss, not at set time, so on the dialog path it
		// appears once the user closes the guide by either button or by touching outside.
		notifDijalog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Toast.makeText(getApplicationContext(), ImenaZvukova[pozicija] + " " + getApplicationContext().getResources().getString(R.string.set_as_notification), Toast.LENGTH_LONG).show();

			}
		});

		timerDialog = new Dialog(this,R.style.Theme_CustomDialog);
		timerDialog.setTitle(R.string.set_timer);
		timerDialog.setContentView(R.layout.timer_dialog);
		timerDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		timerDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		timerDialog.setCanceledOnTouchOutside(true);

		TimerButton = (Button)timerDialog.findViewById(R.id.dialog_time_button);
		TimerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The alarm is scheduled before the dialog closes, using the wheel index captured
				// at the last finished scroll.
				startAlert(v);
				timerDialog.dismiss();

			}
		});
		TimerCancelButton = (Button)timerDialog.findViewById(R.id.dialog_cancel_button);
		TimerCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timerDialog.dismiss();

			}
		});


		// The wheel lists DefaultVrednosti and starts at index 0 (5 sec); pozicijaTocka is reset
		// to match, since it only changes when a scroll finishes.
		final WheelView dialog_wheel = (WheelView) timerDialog.findViewById(R.id.timer_wheel);
		ArrayWheelAdapter<String> adapter =
				new ArrayWheelAdapter<String>(getApplicationContext(), DefaultVrednosti);
		dialog_wheel.setViewAdapter(adapter);
		dialog_wheel.setCyclic(false);

		dialog_wheel.setCurrentItem(0);
		pozicijaTocka = 0;

		dialog_wheel.addScrollingListener(new OnWheelScrollListener() {

			public void onScrollingStarted(WheelView wheel) {
				dialogTimeScrolled = true;

			}
			// Only the finished-scroll position is stored; a click on the set button during a
			// scroll uses the previous position.
			public void onScrollingFinished(WheelView wheel) {
				dialogTimeScrolled = false;
				dialogTimeChanged = true;
				pozicijaTocka = dialog_wheel.getCurrentItem();

				dialogTimeChanged = false;
			}
		});


		imeAplikacije = getResources().getString(R.string.app_name);
		idAplikacije = stat.app_id;

		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Shares the app name and its store listing address as plain text through the
				// system chooser.
				share(imeAplikacije + " android app", "https://play.google.com/store/apps/details?id=" + idAplikacije);

			}
		});

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SingleSound.this.finish();
				overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
			}

		});
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the main list screen without finishing this one.
				Intent intent = new Intent(SingleSound.this.getApplicationContext(),GlavnaActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}

		});


		// Restores the notification guide dialog when onSaveInstanceState recorded it as showing,
		// for example across a rotation.
		if (savedInstanceState != null && savedInstanceState.containsKey("notif") && savedInstanceState.getBoolean("notif")){
			try {
				inicijalizujNotif();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		}



	}
	/**
	 * Launches the package GetDefaultSmsPackage returns; that method yields null below KitKat or
	 * when the default is com.android.mms.
	 */
	public void startSoundSettingsIntent(){

		String defaultSMSPackage = GetDefaultSmsPackage();
		Intent sendIntent = getPackageManager().getLaunchIntentForPackage(defaultSMSPackage);
		startActivity(sendIntent);
	}
	/**
	 * Schedules a one-shot broadcast to AlarmBroadcastReceiver carrying this sound's index, after
	 * the delay chosen on the timer wheel.
	 */
	public void startAlert(View view) {
		// The timerIntentId file holds a running counter, incremented here and reused as the
		// PendingIntent request code, so each new alarm gets a different code and
		// FLAG_CANCEL_CURRENT does not replace an earlier pending one.
		int num =Integer.valueOf(read("timerIntentId"));
		num = num + 1;
		write(Integer.toString(num), "timerIntentId");
		int i = 0;
		// Maps the wheel index to seconds in the same order as the DefaultVrednosti labels; for
		// example index 7 ("1 min") gives 60 and index 14 ("1 h") gives 3600. An index outside 0
		// to 14 leaves i at 0.
		switch(pozicijaTocka){
		case 0 :
			i = 5;
			break;
		case 1 :
			i = 10;
			break;
		case 2 :
			i = 15;
			break;
		case 3 :
			i = 20;
			break;
		case 4 :
			i = 25;
			break;	
		case 5 :
			i = 30;
			break;
		case 6 :
			i = 45;
			break;

		case 7 : 
			i = 60;
			break;
		case 8 :
			i = 120;
			break;
		case 9 :
			i = 300;
			break;
		case 10 :
			i = 600;
			break;
		case 11 :
			i = 1200;
			break;
		case 12 :
			i = 1800;
			break;
		case 13 :
			i = 2700;
			break;	

		case 14 : 
			i = 3600;
			break;

		}


		Intent myIntent = new Intent(this,AlarmBroadcastReceiver.class);
		myIntent.putExtra("POZICIJA", pozicija);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), num, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// RTC_WAKEUP fires at wall-clock time and wakes the device; index 9 gives 300 * 1000 =
		// 300000 ms after now.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + i*1000, pendingIntent);
		Toast.makeText(this, ImenaZvukova[pozicija] + " " + getApplicationContext().getResources().getString(R.string.set_to_play) + " " + DefaultVrednosti[pozicijaTocka], Toast.LENGTH_LONG).show();


	}
	/**
	 * Sets the sound as the default phone ringtone once write-settings access and runtime
	 * permission 2000 are both in place.
	 */
	public void postaviRingtone(View view){

		// Stored before the checks, so if either one leaves to ask the user, onResume can retry
		// this action when the user returns.
		whatWasClickedLast = "setRingtone";

		if (!userWriteSettingsHelper.doesAppHasWritePermissions())
		{
			userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
			return;
		}

		if (!userPermisionsHelper.CheckIfUserPermmisionGranted(2000))
		{
			userPermisionsHelper.RequestUserPermission(2000,whatWasClickedLast);
			return;
		}
		// Reset only after both checks pass, so the retry in onResume does not repeat a completed
		// action.
		whatWasClickedLast = "x";

		setujPromenljivuZaRate();
		// The tone file is written to the external Sound Board Sounds folder under the sound's
		// display name; mkdirs does nothing when the folder already exists.
		File sounds = Environment.getExternalStorageDirectory();
		File path2 = new File(sounds.getAbsolutePath()+"/Sound Board Sounds");
		path2.mkdirs();
		OutputStream os=null;
		try {
			File dst=new File(path2,ImenaZvukova[pozicija] + ".mp3");
			os=new FileOutputStream(dst);
			String ime2 = "sound" + (pozicija + 1);
			// Raw resources are found by name, sound<index+1>; for index 2 that is sound3.
			int resourceId2 = getResources().getIdentifier(ime2, "raw" , getPackageName());
			InputStream numbers=getResources().openRawResource(resourceId2);
			copyFile(numbers, os);
			numbers.close();
			os.flush();
			os.close();
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, dst.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, ImenaZvukova[pozicija]);
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.Audio.Media.ARTIST, "");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, true);



			Uri uri = MediaStore.Audio.Media.getContentUriForPath(dst.getAbsolutePath());
			// Deleting any row with the same file path before inserting keeps MediaStore from
			// holding duplicate entries when the same sound is set again.
			getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{dst.getAbsolutePath()});
			newUri = getContentResolver().insert(uri, values);
			// Needs the write-settings access checked at the top; without it this call fails and
			// the catch block shows the failure toast.
			RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
			Toast.makeText(getApplicationContext(), ImenaZvukova[pozicija] + " " + getApplicationContext().getResources().getString(R.string.set_as_ringtone), Toast.LENGTH_SHORT).show();
			FlurryAgent.logEvent(ImenaZvukova[pozicija]);
			// Ad hooks run only after a successful set; an exception skips them.
			if (((KlasaAplikacije)getApplication()).istekoTimer == true){

				SetAsReklame();
			}
			showInterstitialWithTimeout();


		} catch (Exception e) {
			Log.e("tag",e.getMessage());
			Toast.makeText(getApplicationContext(), R.string.action_failed, Toast.LENGTH_SHORT).show();
		}


	}
	/**
	 * Same flow as postaviRingtone, differing only in the toast text and in setting the default
	 * alarm sound.
	 */
	public void postaviAlarmTone(View view){

		whatWasClickedLast = "setAlarmTone";

		if (!userWriteSettingsHelper.doesAppHasWritePermissions())
		{
			userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
			return;
		}

		if (!userPermisionsHelper.CheckIfUserPermmisionGranted(2000))
		{
			userPermisionsHelper.RequestUserPermission(2000,whatWasClickedLast);
			return;
		}
		whatWasClickedLast = "x";


		setujPromenljivuZaRate();
		File sounds = Environment.getExternalStorageDirectory();
		File path2 = new File(sounds.getAbsolutePath()+"/Sound Board Sounds");
		path2.mkdirs();
		OutputStream os=null;
		try {
			File dst=new File(path2,ImenaZvukova[pozicija]+".mp3");
			os=new FileOutputStream(dst);
			String ime2 = "sound" + (pozicija + 1);
			int resourceId2 = getResources().getIdentifier(ime2, "raw" , getPackageName());
			InputStream numbers=getResources().openRawResource(resourceId2);
			copyFile(numbers, os);
			numbers.close();
			os.flush();
			os.close();

			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, dst.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, ImenaZvukova[pozicija]);
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.Audio.Media.ARTIST, "");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, true);


			Uri uri = MediaStore.Audio.Media.getContentUriForPath(dst.getAbsolutePath());
			getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{dst.getAbsolutePath()});
			newUri = getContentResolver().insert(uri, values);
			RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
			Toast.makeText(getApplicationContext(), ImenaZvukova[pozicija] + " " + getApplicationContext().getResources().getString(R.string.set_as_alarm), Toast.LENGTH_LONG).show();		
			if (((KlasaAplikacije)getApplication()).istekoTimer == true){

				SetAsReklame();
			}
			showInterstitialWithTimeout();
		} catch (Exception e) {
			Log.e("tag",e.getMessage());
			Toast.makeText(getApplicationContext(), R.string.action_failed, Toast.LENGTH_SHORT).show();
		}



	}
	/**
	 * Fills the notification guide dialog with the default SMS app's icon and name after the
	 * activity is recreated; nothing is shown when no SMS package qualifies.
	 */
	private void inicijalizujNotif() throws PackageManager.NameNotFoundException
	{


		String defaultSMSPackage = GetDefaultSmsPackage();
		if (defaultSMSPackage != null){
			UpaliDijalog();
			ApplicationInfo ai = getPackageManager().getApplicationInfo(defaultSMSPackage, 0);

			((ImageView)notifDijalog.findViewById(R.id.ikonaAplikacije)).setImageDrawable(getPackageManager().getApplicationIcon(ai));
			TextView tv = (TextView)notifDijalog.findViewById(R.id.imeAplikacije);
			String imeSMS = (String) getPackageManager().getApplicationLabel(ai);
			tv.setText(imeSMS);
			TextView tvGuide = (TextView)notifDijalog.findViewById(R.id.widgetGuide);
			String imeSMSZaAnim = getResources().getString(R.string.set_sms_guide);
			// The guide string holds the literal placeholder (APP NAME), which is replaced by the
			// SMS app's label.
			String newString = imeSMSZaAnim.replace("(APP NAME)", imeSMS);
			tvGuide.setText(newString);

		}


	}


	/**
	 * Sets the notification tone; only IS_NOTIFICATION is true here, so the sound is listed as a
	 * notification and not as a ringtone, alarm or music.
	 */
	public void postaviNotificationTone(View view){

		whatWasClickedLast = "setNotificationTone";

		if (!userWriteSettingsHelper.doesAppHasWritePermissions())
		{
			userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
			return;
		}
		if (!userPermisionsHelper.CheckIfUserPermmisionGranted(2000))
		{
			userPermisionsHelper.RequestUserPermission(2000,whatWasClickedLast);
			return;
		}
		whatWasClickedLast = "x";

		setujPromenljivuZaRate();
		String defaultSMSPackage = GetDefaultSmsPackage();
		File sounds = Environment.getExternalStorageDirectory();
		File path2 = new File(sounds.getAbsolutePath()+"/Sound Board Sounds");
		path2.mkdirs();
		OutputStream os=null;
		try {
			File dst=new File(path2,ImenaZvukova[pozicija]+".mp3");
			os=new FileOutputStream(dst);
			String ime2 = "sound" + (pozicija + 1);
			int resourceId2 = getResources().getIdentifier(ime2, "raw" , getPackageName());
			InputStream numbers=getResources().openRawResource(resourceId2);
			copyFile(numbers, os);
			numbers.close();
			os.flush();
			os.close();

			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, dst.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, ImenaZvukova[pozicija]);
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.Audio.Media.ARTIST, "");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, false);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);


			Uri uri = MediaStore.Audio.Media.getContentUriForPath(dst.getAbsolutePath());
			getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{dst.getAbsolutePath()});
			newUri = getContentResolver().insert(uri, values);
			RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);


			// From KitKat on, the default SMS app may use its own notification sound, so unless
			// the user has ticked the check box, the guide dialog points them to that app instead
			// of only showing a toast.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

				Log.i("test", "KitKat i na gore");
				try{



					// The toast appears here only on the paths without the dialog; with the dialog
					// it comes from the dismiss listener set in onCreate.
					if (read("notif_disabled").equals("1")){Toast.makeText(getApplicationContext(), ImenaZvukova[pozicija] + " " + getApplicationContext().getResources().getString(R.string.set_as_notification), Toast.LENGTH_LONG).show();}else{if(defaultSMSPackage != null){
						UpaliDijalog();
						ApplicationInfo ai;
						try {
							ai = getPackageManager().getApplicationInfo(defaultSMSPackage, 0);

							((ImageView)notifDijalog.findViewById(R.id.ikonaAplikacije)).setImageDrawable(getPackageManager().getApplicationIcon(ai));
							TextView tv = (TextView)notifDijalog.findViewById(R.id.imeAplikacije);
							String imeSMS = (String) getPackageManager().getApplicationLabel(ai);
							tv.setText(imeSMS);
							TextView tvGuide = (TextView)notifDijalog.findViewById(R.id.widgetGuide);
							String imeSMSZaAnim = getResources().getString(R.string.set_sms_guide);
							String newString = imeSMSZaAnim.replace("(APP NAME)", imeSMS);
							tvGuide.setText(newString);

						} catch (PackageManager.NameNotFoundException e) {
							// If the SMS package cannot be found, the method returns with the
							// dialog already open and skips the ad calls below.
							return;
						}


					}else{Toast.makeText(getApplicationContext(), ImenaZvukova[pozicija] + " " + getApplicationContext().getResources().getString(R.string.set_as_notification), Toast.LENGTH_LONG).show();}
					}
					Log.i("zasmssound", uri.toString());
				} catch (Exception e) {

				}
			}else{
				Log.i("test", "Manji sistem od Kitkat");
				Toast.makeText(getApplicationContext(), ImenaZvukova[pozicija] + " " + getApplicationContext().getResources().getString(R.string.set_as_notification), Toast.LENGTH_LONG).show();
			}
			if (((KlasaAplikacije)getApplication()).istekoTimer == true){

				SetAsReklame();
			}
			showInterstitialWithTimeout();
		} catch (Exception e) {
			Log.e("tag",e.getMessage());
			Toast.makeText(getApplicationContext(), R.string.action_failed, Toast.LENGTH_SHORT).show();
		}



	}
	public void UpaliDijalog(){


		notifDijalog.show();
	}
	/**
	 * Shows the ads first and opens the timer dialog 100 ms later, so the dialog appears after any
	 * interstitial has been shown.
	 */
	public void postaviTimer(View view){

		if (((KlasaAplikacije)getApplication()).istekoTimer == true){

			SetAsReklame();
		}
		showInterstitialWithTimeout();


		Handler handler = new Handler();
		Runnable r = new Runnable() {
			public void run() {




				timerDialog.show();
				setujPromenljivuZaRate();




			}
		};

		handler.postDelayed(r, 100);

	}
	/**
	 * Unlike postaviTimer, the widget dialog opens right away, with no delay after the ad call.
	 */
	public void prikaziWidgetDialog(View view){
		if (((KlasaAplikacije)getApplication()).istekoTimer == true){

			SetAsReklame();
		}
		showInterstitialWithTimeout();

		widgetDialog.show();
		setujPromenljivuZaRate();
	}
	/**
	 * Wheel labels; the position of each label must match its case in startAlert's switch, which
	 * holds the seconds.
	 */
	public static final String[] DefaultVrednosti = {
			"5 sec",
			"10 sec",
			"15 sec",
			"20 sec",
			"25 sec",
			"30 sec",
			"45 sec",
			"1 min",
			"2 min",
			"5 min",
			"10 min",
			"20 min",
			"30 min",
			"45 min",
			"1 h",

	};

	/**
	 * Request code matching the contact picker's result in onActivityResult.
	 */
	private static final int RINGTONE_CONTACT = 7;
	public void postaviKontaktRingtone(View view){
		whatWasClickedLast = "setContactRingtone";
		if (!userWriteSettingsHelper.doesAppHasWritePermissions())
		{
			userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
			return;
		}
		// A contact ringtone needs two runtime permissions, 2001 and then 2000; each is requested
		// in turn, with this action stored for retry.
		if (!userPermisionsHelper.CheckIfUserPermmisionGranted(2001))
		{
			userPermisionsHelper.RequestUserPermission(2001,whatWasClickedLast);
			return;
		}
		if (!userPermisionsHelper.CheckIfUserPermmisionGranted(2000))
		{
			userPermisionsHelper.RequestUserPermission(2000,whatWasClickedLast);
			return;
		}
		whatWasClickedLast = "x";

		setujPromenljivuZaRate();
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);  
		// Only opens the picker; the file copy and the contact update happen in onActivityResult
		// when the user picks a contact.
		startActivityForResult(intent, RINGTONE_CONTACT); 
		if (((KlasaAplikacije)getApplication()).istekoTimer == true){

			SetAsReklame();
		}


	}
	public void onActivityResult (int requestCode, int resultCode, Intent intent) 
	{ 
		super.onActivityResult(requestCode, resultCode, intent); 

		// Runs only for this screen's contact pick with RESULT_OK; a cancelled pick changes
		// nothing.
		if (requestCode == RINGTONE_CONTACT && resultCode == RESULT_OK) { 
			Cursor cursor = null;
			String displayName = null; 


			Uri ZaReturn = intent.getData(); 
			// The last segment of the picked contact's URI is used as the raw contact id below.
			String brojKontakta=ZaReturn.getLastPathSegment();
			File sounds = Environment.getExternalStorageDirectory();
			File filefolder=new File(sounds.getAbsolutePath()+"/Sound Board Sounds");

			filefolder.mkdirs();
			OutputStream os=null;
			try {   
				// The file is copied before the MediaStore row is inserted, so SIZE is its length.
				File dst=new File(filefolder,ImenaZvukova[pozicija]+".mp3");
				os=new FileOutputStream(dst);   

				String ime2 = "sound" + (pozicija + 1);
				int resourceId2 = getResources().getIdentifier(ime2, "raw" , getPackageName());
				InputStream numbers=getResources().openRawResource(resourceId2);

				copyFile(numbers, os);
				numbers.close();
				os.flush();
				os.close();

				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, dst.getAbsolutePath());
				values.put(MediaStore.MediaColumns.TITLE, ImenaZvukova[pozicija]);
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				values.put(MediaStore.MediaColumns.SIZE, dst.length());
				values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
				values.put(MediaStore.Audio.Media.IS_ALARM, true);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);


				Uri uri = MediaStore.Audio.Media.getContentUriForPath(dst.getAbsolutePath());
				getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{dst.getAbsolutePath()});
				// A local variable that shadows the newUri field, so the field keeps its last
				// value from a tone action.
				Uri newUri = getContentResolver().insert(uri, values);

				String[] projection = {ContactsContract.Contacts._ID, 
						ContactsContract.Contacts.DISPLAY_NAME,        
						ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER}; 

				cursor =  managedQuery(ZaReturn, projection, null, null, null);
				// When the query returns no row, the file and MediaStore entry stay but no contact
				// is changed and no interstitial is shown.
				if (cursor.moveToFirst()) { 


					int nameFieldColumnIndex = cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME); 
					displayName = cursor.getString(nameFieldColumnIndex); 


					String columnId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID)); 


					// The contact row is addressed by the _ID read from the query, appended to the
					// Contacts content URI.
					Uri selectedContactUri =
							Uri.withAppendedPath(
									ContactsContract.Contacts.CONTENT_URI,
									String.valueOf(columnId));

					ContentValues v = new ContentValues();
					v.put(ContactsContract.RawContacts.Data.RAW_CONTACT_ID,brojKontakta);
					// The contact's custom ringtone is stored as the string form of the MediaStore
					// URI just inserted.
					v.put(ContactsContract.RawContacts.CUSTOM_RINGTONE,newUri.toString());             
					getContentResolver().update(selectedContactUri, v, null, null);


					Toast.makeText(getApplicationContext(), ImenaZvukova[pozicija] + " " + getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone) + " " + getApplicationContext().getResources().getString(R.string.for_contact) + " " + displayName, Toast.LENGTH_LONG).show(); 

					showInterstitialWithTimeout();

				} 

			} catch (Exception e) {
				Log.e("tag",e.getMessage());
				Toast.makeText(getApplicationContext(), R.string.action_failed, Toast.LENGTH_SHORT).show();
			}
		}

	}  


	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// Uses the same back transition as the back button.
		overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
	}
	/**
	 * Stores text as the whole content of a private app file named by destination; MODE_PRIVATE
	 * replaces any old content. I/O errors are only printed.
	 */
	public void write(String text,String destination) {
		try (FileOutputStream fos = openFileOutput(destination,Context.MODE_PRIVATE)) {
			fos.write(text.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a private file written by write and returns its content, or an empty string when the
	 * file does not exist. The buffer is sized by available(), which for these small local files
	 * is their full length.
	 */
	public String read(String source) {
		String text = "";
		try (FileInputStream fis = openFileInput(source)) {
			byte[] input = new byte[fis.available()];
			while (fis.read(input) != -1) {}
			text += new String(input);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}         
		return text;
	}
	private void copyFile(InputStream in,OutputStream out) throws IOException{
		// 1 MiB buffer (1,048,576 bytes). Both streams are closed here, also when a read or write
		// fails.
		byte[] buffer=new byte[1048576];
		int read;
		try {
			// Writes only the read count each time, since the last chunk is usually shorter than
			// the buffer.
			while((read=in.read(buffer))!=-1){
				out.write(buffer,0,read);
			}
		} finally {
			in.close();
			out.close();
		}
	}
	/**
	 * Opens the about screen with the zoom transition used for forward navigation.
	 */
	public void aboutApp(View view){
		startActivity(new Intent(getApplicationContext(), AboutApp.class));
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

	}

	/**
	 * Wraps an ACTION_SEND text intent in a chooser titled Share, so the user picks the receiving
	 * app.
	 */
	public void share(String shareSubject, String shareText) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
		share.putExtra(Intent.EXTRA_TEXT, shareText);
		startActivity(Intent.createChooser(share, "Share")); 
	} 


	/**
	 * Copies the sound into a folder named after the app on external storage; unlike the tone
	 * actions it adds no MediaStore row and performs no permission check.
	 */
	public void saveSound(View view){
		if (SDCardPresent()){
			File sounds = Environment.getExternalStorageDirectory();
			File path2 = new File(sounds.getAbsolutePath()+"/" + imeAplikacije);
			path2.mkdirs();
			OutputStream os=null;
			try {
				File dst=new File(path2,ImenaZvukova[pozicija] + ".mp3");
				os=new FileOutputStream(dst);
				String ime2 = "sound" + (pozicija + 1);
				int resourceId2 = getResources().getIdentifier(ime2, "raw" , getPackageName());
				InputStream numbers=getResources().openRawResource(resourceId2);
				copyFile(numbers, os);
				numbers.close();
				os.flush();
				os.close();

				Toast.makeText(this, getApplicationContext().getResources().getString(R.string.sound) + " " + ImenaZvukova[pozicija] + " " + getApplicationContext().getResources().getString(R.string.saved) + " " + imeAplikacije, Toast.LENGTH_LONG).show();

			} catch (Exception e) {
				Log.e("tag",e.getMessage());
				Toast.makeText(getApplicationContext(), R.string.action_failed, Toast.LENGTH_SHORT).show();
			}

		}else{ Toast.makeText(this, "External memory not available!", Toast.LENGTH_SHORT).show();}

	}

	/**
	 * Returns true only when external storage is mounted for both reading and writing; a read-only
	 * mount or any other state returns false.
	 */
	public boolean SDCardPresent()
	{
		boolean soundcard = false;
		boolean soundcard2 = true;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			soundcard = true;
			soundcard2 = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			soundcard = true;
			soundcard2 = false;
		} else {
			soundcard = false;
			soundcard2 = false;
		}

		if (soundcard == true && soundcard2 == true)
		{return true;
		} else {return false;}
		}
	/**
	 * Clears the more-apps badge in memory and records that in the list screen's file, then opens
	 * the developer's store page.
	 */
	public void moreApps(View view){



		String dev = stat.publisher_id;
		try {
			if (((KlasaAplikacije)getApplication()).ga != null){((KlasaAplikacije)getApplication()).ga.write("promenjeo ikonu za notifikaciju", "notifZaMoreApps");}
			((KlasaAplikacije)getApplication()).notifZaMoreApps = false;
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + dev)));

		} catch (Exception e) {
			// On any failure above, the same store page is opened again without clearing the
			// badge.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + dev)));

		}

	}
	private Dialog rateDialog;
	Button rateYes,rateNo;
	/**
	 * Counts user actions in the broj_klikova file to time the rate prompt; it must hold a number,
	 * since Integer.valueOf throws on the empty string read returns for a missing file.
	 */
	public void setujPromenljivuZaRate(){
		int i =Integer.valueOf(read("broj_klikova"));
		Log.i("Oceni", "prolazi ");
		i = i + 1;
		String stringSaIntom = Integer.toString(i);
		Log.i("Oceni", "broj klikova " + stringSaIntom);
		write(stringSaIntom, "broj_klikova");
		if (read("tip_ciklusa").equals("0")){
			// On the third counted action, the counter resets to 0 and rate becomes "0"; for
			// example, counts 1 and 2 only save the count, while count 3 writes 0 and arms the
			// prompt.
			if (i==3){
				Log.i("Oceni", "prolazi I ");
				write("0", "rate");
				write("0", "broj_klikova");
				write("1", "tip_ciklusa");


			}
		}else{
			if (i==3){
				Log.i("Oceni", "prolazi II");
				write("0", "rate");
				write("0", "broj_klikova");
				write("1", "tip_ciklusa");

			}	
		}	

		// Once rate is "0", every call shows the prompt until a Yes or No tap writes rate_no_more
		// as "1"; no code in this class sets rate to any other value.
		if (read("rate").equals("0") && !read("rate_no_more").equals("1")){

			rate();

		}
		Log.i("Oceni", "rate " + read("rate"));
		Log.i("Oceni", "rate no more " + read("rate_no_more"));
		Log.i("Oceni", "broj klikova " + read("broj_klikova"));
		Log.i("Oceni", "tip ciklusa " + read("tip_ciklusa"));

	}
	/**
	 * Builds and shows the rating dialog unless one is already on screen; it cannot be cancelled
	 * by back, so only Yes or No close it.
	 */
	public void rate(){
		if (rateDialog == null || !rateDialog.isShowing()){

			rateDialog = new Dialog(this,R.style.Theme_CustomDialog);
			rateDialog.setTitle(getResources().getString(R.string.rate_title));
			rateDialog.setContentView(R.layout.rate_dialog);
			rateDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rateDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
			rateDialog.setCancelable(false);
			rateDialog.show();

			rateYes = (Button)rateDialog.findViewById(R.id.rateYes);
			rateYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Yes opens the app's store listing, closes the dialog and stops future
					// prompts; No only closes it and stops them.
					Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + stat.app_id));
					startActivity(market);
					rateDialog.cancel();
					write("1", "rate_no_more");

				}
			});

			rateNo = (Button)rateDialog.findViewById(R.id.rateNo);
			rateNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rateDialog.cancel();
					write("1", "rate_no_more");


				}
			});

		}
	}

	/**
	 * Only clears the application's istekoTimer, which is what onResume and the tone actions test
	 * before their ad calls.
	 */
	public void zoviSmartWall()
	{

		((KlasaAplikacije)getApplication()).istekoTimer = false;

	}
	public void SetAsReklame(){
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Paired with the IronSource.onResume call in onResume.
		com.ironsource.mediationsdk.IronSource.onPause(this);
	}


	/**
	 * Returns the default SMS app's package on KitKat and later; it returns null on older systems,
	 * when no default is set, or when the default is com.android.mms.
	 */
	public String GetDefaultSmsPackage()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			String defSmsPackage = Telephony.Sms.getDefaultSmsPackage(this);
			if (defSmsPackage != null && defSmsPackage.equals("com.android.mms") == false)
				return defSmsPackage;
		}

		return null;
	}
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Records only a showing notification dialog; onCreate reads the notif key to rebuild it.
		if (notifDijalog.isShowing()){savedInstanceState.putBoolean("notif", true);}

	}
	/**
	 * Shows an interstitial only when AdManager.adsTimer() allows it: the AdMob ad if one is
	 * loaded, else an IronSource ad if ready, otherwise it starts an IronSource load for a later
	 * call.
	 */
	private void showInterstitialWithTimeout(){
		InterstitialAd ad = AdManager.getAd();
		if (AdManager.adsTimer()){
			if (ad != null && ad.isLoaded()){
				ad.show();
			}else{
				if (IronSource.isInterstitialReady()){IronSource.showInterstitial();}else{IronSource.loadInterstitial();}
			}
		}
	}

}
