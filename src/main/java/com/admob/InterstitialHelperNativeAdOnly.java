/*
 * Connects an Activity to the full-screen native overlay in its layout: the overlay is found by
 * id, given a listener, and asked to load. CallInterstitial shows the overlay if an ad is ready
 * and otherwise starts a load and returns false, while onBackPressed closes a visible overlay.
 * isLoading is true from a request until the overlay reports loaded or failed.
 */
package com.admob;

import android.app.Activity;
import android.util.Log;

import com.selrirel.textmessagetones.R;
import com.selrirel.textmessagetones.stat;

public class InterstitialHelperNativeAdOnly {

    AdMobNativeFullScreenInterstitial adMobNativeFullScreenInterstitial;
    public Activity activityInstance = null;
    InterstitialHelperInterface interstitialHelperInterface;
    public boolean isLoading=false;
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Only stores the Activity; no view is looked up or loaded until LoadAllInterstititalsOnStart
     * or CallInterstitial runs.
     */
    public InterstitialHelperNativeAdOnly(Activity instance){
        this.activityInstance = instance;


    }
    public interface InterstitialHelperInterface{

        void ImageUseInterstitialFinished();
        void InterstitialClosed();
        void OnNativeOpened();

    }

    public void setInterstitialHelperInterface(InterstitialHelperInterface interstitialHelperInterface){
        this.interstitialHelperInterface = interstitialHelperInterface;
    }
    public void LoadAllInterstititalsOnStart(){
        loadNativeFullScreenInterstitial();

    }
    public boolean CallInterstitial(Activity activity, String SCREEN_NAME){
        return CustomNativeInterstitialReadyAnPlayed();
    }


    private void loadNativeFullScreenInterstitial() {
        if(activityInstance!=null ) {


            // The listener is attached only when the field is null, which is at first use and
            // after each close.
            if(adMobNativeFullScreenInterstitial==null){
                adMobNativeFullScreenInterstitial = activityInstance.findViewById(R.id.native_fullscreen_interstitial);
                adMobNativeFullScreenInterstitial.setAdMobNativeFullScreenInterface(new AdMobNativeFullScreenInterstitial.AdMobNativeFullScreenInterface() {
                    @Override
                    public void onInterstitialFailedToLoad() {
                        isLoading = false;
                        Log.e("!!!!!", "onInterstitialFailedToLoad: " );
                    }

                    @Override
                    public void onInterstitialLoaded() {
                        isLoading= false;
                    }

                    @Override
                    public void onInterstitialClosed() {
                        // Close and open events go to interstitialHelperInterface, which must be
                        // set by then.
                        interstitialHelperInterface.InterstitialClosed();
                        // Clearing the reference makes the next load find the view by id again and
                        // attach a new listener.
                        adMobNativeFullScreenInterstitial = null;
                    }

                    @Override
                    public void onInterstitalShown() {
                    }

                    @Override
                    public void OnNativeOpened() {
                        interstitialHelperInterface.OnNativeOpened();
                    }
                });
            }

            isLoading = true;
            adMobNativeFullScreenInterstitial.LoadNativeAd(activityInstance, stat.nativeInterstitial);
        }

    }


    private boolean CustomNativeInterstitialReadyAnPlayed(){

        if( adMobNativeFullScreenInterstitial!= null && adMobNativeFullScreenInterstitial.isNativeAdLoaded() ){
            adMobNativeFullScreenInterstitial.ShowInterstitial();
            return true;
        }else{
            // With no ready ad the caller gets false and a load starts, so a later call can show
            // the ad.
            loadNativeFullScreenInterstitial();
            return false;
        }

    }
    /**
     * Returns true when it used the back press to close the overlay, so the caller can skip its
     * default back handling.
     */
    public boolean onBackPressed(){
        if(adMobNativeFullScreenInterstitial != null && adMobNativeFullScreenInterstitial.isVisible()) {
            adMobNativeFullScreenInterstitial.CloseInterstititial();
            return true;
        }
        return false;
    }
}
