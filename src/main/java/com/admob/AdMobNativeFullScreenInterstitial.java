/*
 * A full-screen overlay view that fetches one native ad, binds its headline, body, call to action,
 * icon and media into an ad view, and stays hidden until ShowInterstitial makes it visible.
 * LoadNativeAd starts the request; the loaded callback fills the views, sets adLoaded and starts a
 * timer that clears adLoaded after 59 minutes, so an old ad reads as not loaded. Progress goes out
 * through AdMobNativeFullScreenInterface, which must be set before loading since the callbacks
 * call it directly. Closing, by the tap label or by the ad's close event, stops the timer, reports
 * the close and hides the overlay.
 */
package com.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.selrirel.textmessagetones.R;

public class AdMobNativeFullScreenInterstitial extends RelativeLayout {


    public static long interstitialBlockTime = 2000; // 2sec

    private View main_view_wrapper;
    Context context;
    TextView ad_headline,ad_body, ad_call_to_action;
    ImageView ad_icon;
    MediaView mediaView;
    private UnifiedNativeAd nativeUnifiedAd;
    private UnifiedNativeAdView native_unified_ad_wrap;
    AdMobNativeFullScreenInterface adMobNativeFullScreenInterface;
    private Activity activity;
    private String nativeAdID;
    AdLoader adLoader;
    AdLoader.Builder builder;
    View ad_content_wrap ,dialog_x;

    //flag to sign if ad is successfully loaded
    boolean adLoaded = false;

    /**
     * The runnable below only flips adLoaded back to false, so on expiry the views stay filled but
     * isNativeAdLoaded reports no ad.
     */
    Handler handlerForAdmobInvalidation  = new Handler();

    Runnable runnableForAdmobInvalidation = new Runnable() {
        @Override
        public void run() {
            adLoaded = false;
        }
    };
    //time after which admob creatives will be invalidated to download new one
    long timeForAdmobInvalidation = 1000 * 60 * 59;


    /**
     * onInterstitialLoaded fires after the views are filled, and onInterstitialClosed fires before
     * the overlay is hidden.
     */
    public interface AdMobNativeFullScreenInterface {
        void onInterstitialFailedToLoad();
        void onInterstitialLoaded();
        void onInterstitialClosed();
        void onInterstitalShown();
        void OnNativeOpened();
    }

    public AdMobNativeFullScreenInterstitial(Context context){
        super(context);
        this.context = context;
        init();
    }

    public AdMobNativeFullScreenInterstitial(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        init();
    }

    public AdMobNativeFullScreenInterstitial(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }
    /**
     * Removes any pending expiry first, so at most one runnable is queued and the window of 1000 ×
     * 60 × 59 = 3,540,000 ms restarts from now.
     */
    private void StartInvalidationHandler(){
        StopInvalidationHandler();
        handlerForAdmobInvalidation.postDelayed(runnableForAdmobInvalidation,timeForAdmobInvalidation);
    }
    private void StopInvalidationHandler(){
        handlerForAdmobInvalidation.removeCallbacks(runnableForAdmobInvalidation);
    }
    public void setAdMobNativeFullScreenInterface(AdMobNativeFullScreenInterface adMobNativeFullScreenInterface){
        this.adMobNativeFullScreenInterface = adMobNativeFullScreenInterface;
    }
    /**
     * Destroys the previously held ad before requesting a new one; with a null activity it does
     * only that and starts no request. Any video asset of the new ad starts muted.
     */
    public void LoadNativeAd(Activity activity, String nativeAdUnitID) {
        destroyAds();

        if(activity!=null) {

            this.activity = activity;

            this.nativeAdID = nativeAdUnitID;

            builder = new AdLoader.Builder(this.activity, this.nativeAdID);

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                    // The ad is kept in nativeUnifiedAd so destroyAds can release it on the next
                    // load or in onDestroy.
                    nativeUnifiedAd = unifiedNativeAd;
                    populateNativeUnifiedAdView();
                }
            });

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);

            adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    Log.e("!!!!", "onAdFailedToLoad: " + i);
                    // Lets the owner clear its own loading state when no ad arrives.
                    adMobNativeFullScreenInterface.onInterstitialFailedToLoad();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    CloseInterstititial();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    adMobNativeFullScreenInterface.OnNativeOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            }).build();


            adLoader.loadAd(new AdRequest.Builder()
                    .tagForChildDirectedTreatment(false)
                    .setIsDesignedForFamilies(false)
                    .build());

            // Cancels the expiry timer of any earlier ad; a new one starts only once the new ad
            // has been bound.
            StopInvalidationHandler();
        }

    }

    private void init(){
        // Inflates the layout into this view itself, so the child lookups below search that
        // layout.
        View v = inflate(context, R.layout.native_fullscreen_interstitial , this);

        main_view_wrapper = v.findViewById(R.id.main_view_wrapper);
        // Consuming every touch on the wrapper keeps taps from reaching the screen behind the
        // overlay while it is visible.
        main_view_wrapper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        native_unified_ad_wrap = v.findViewById(R.id.native_unified_ad_wrap);
        ad_headline = v.findViewById(R.id.ad_headline);
        // Selected state is what lets a TextView scroll as a marquee when its layout asks for
        // marquee ellipsizing.
        ad_headline.setSelected(true);
        ad_body = v.findViewById(R.id.ad_body);
        ad_body.setSelected(true);
        ad_call_to_action = v.findViewById(R.id.ad_call_to_action);
        ad_call_to_action.setSelected(true);
        ad_icon = v.findViewById(R.id.ad_icon);
        mediaView  = v.findViewById(R.id.media_view);
        ad_content_wrap = findViewById(R.id.ad_content_wrap);
        dialog_x= findViewById(R.id.tap_to_continue_label);

        dialog_x.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseInterstititial();

            }
        });
        this.setVisibility(GONE);
    }

    /**
     * Owners call this when their screen goes away so the pending expiry runnable and the held ad
     * are released.
     */
    public void onDestroy(){
        StopInvalidationHandler();
        destroyAds();

    }

    private void populateNativeUnifiedAdView(){

        VideoController vc = nativeUnifiedAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {

                super.onVideoEnd();

            }
        });

        // The asset views are registered and filled before setNativeAd, so the SDK binds the ad to
        // views that already hold its content.
        native_unified_ad_wrap.setHeadlineView(ad_headline);
        native_unified_ad_wrap.setBodyView(ad_body);
        native_unified_ad_wrap.setCallToActionView(ad_call_to_action);
        native_unified_ad_wrap.setIconView(ad_icon);
        native_unified_ad_wrap.setMediaView(mediaView);

        ad_headline.setText(nativeUnifiedAd.getHeadline());
        ad_body.setText(nativeUnifiedAd.getBody());
        ad_call_to_action.setText(nativeUnifiedAd.getCallToAction());
        NativeAd.Image icon = nativeUnifiedAd.getIcon();
        // An ad without an icon asset hides the icon slot instead of leaving an empty image.
        if( icon != null){
            ad_icon.setImageDrawable(icon.getDrawable());
            ad_icon.setVisibility(VISIBLE);
        }else{
            ad_icon.setVisibility(GONE);
        }


        native_unified_ad_wrap.setNativeAd(nativeUnifiedAd);
        // Set only after the views are bound; the expiry timer for this ad starts right after the
        // owner is told.
        adLoaded = true;

        adMobNativeFullScreenInterface.onInterstitialLoaded();

        StartInvalidationHandler();
    }
    private void destroyAds(){
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
        }
    }
    public boolean isNativeAdLoaded(){
        return adLoaded;
    }
    public void CloseInterstititial(){
        StopInvalidationHandler();
        // The close label is hidden along with the overlay and shown again by ShowInterstitial.
        dialog_x.setVisibility(GONE);

        adMobNativeFullScreenInterface.onInterstitialClosed();
        this.setVisibility(GONE);
    }
    public void ShowInterstitial(){
        // Stopping the expiry here keeps an ad that is on screen from being marked stale while it
        // is shown.
        StopInvalidationHandler();
        dialog_x.setVisibility(VISIBLE);

        adMobNativeFullScreenInterface.onInterstitalShown();
        this.setVisibility(VISIBLE);

    }
    public boolean isVisible(){
        return getVisibility() == VISIBLE;
    }


}
