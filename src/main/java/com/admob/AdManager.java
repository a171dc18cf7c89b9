/*
 * Holds process-wide ad state in static fields and sets it up through createAd, which wires the
 * native full-screen helper, creates and loads the standard interstitial, and starts a batch
 * request of native ads for a list. The getters hand out whatever those setup methods last stored,
 * so getAd, getAdLoader and getNativeInterstitialAd return null until createAd or the matching
 * setup method has run. adsTimer is a separate rate limiter that callers can consult before
 * showing an ad; it works only on the static lasttime, vremeCekanja and brojReklama fields.
 */
package com.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.selrirel.textmessagetones.stat;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
    private static AdManager singleton;
    private static InterstitialAd interstitialAd;
    private static AdLoader adLoader;
    private static List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private static InterstitialHelperNativeAdOnly interstitialHelperNativeAdOnly;
    public static  long  lasttime=0;
    /**
     * Minimum gap in milliseconds that adsTimer requires between passes: 50,000 at start, raised
     * to 80,000 once brojReklama goes above 3.
     */
    private static long vremeCekanja = 50*1000;
    private static int brojReklama = 0;


    public static AdManager getInstance() {
        if (singleton == null) {
            singleton = new AdManager();
        }
        return  singleton;
    }

    /**
     * Each step replaces the static object it owns, so calling this again rebuilds the helper, the
     * interstitial and the native list from the given Activity.
     */
    public static void createAd(Activity context) {
        setInterstitialHelper(context);
        setInterstitialAd(context);
        loadNativeAdsForList(context);
    }

    public static AdLoader getAdLoader(){
        return adLoader;
    }

    public static List<UnifiedNativeAd> getNativeListAds(){
        return mNativeAds;
    }

    public static InterstitialAd getAd() {
        return interstitialAd;
    }

    public static InterstitialHelperNativeAdOnly getNativeInterstitialAd() {
        return interstitialHelperNativeAdOnly;
    }

    /**
     * Requests up to three native ads in one call; each ad that arrives is appended to the list
     * published through getNativeListAds, so a reader may see that list grow while loading. After
     * a failure, one more batch of three is requested if none is in flight; adsCount limits that
     * retry to once per call of this method.
     */
    public static void loadNativeAdsForList(Activity context){
        final int[] adsCount = {0};
        // Each load fills its own list, so a loader still delivering does not add to a later one.
        final List<UnifiedNativeAd> ucitaneReklame = new ArrayList<>();
        mNativeAds = ucitaneReklame;
        AdLoader.Builder builder = new AdLoader.Builder(context, stat.nativeList);


         // adLoader is assigned before loadAds runs, so the listeners below can read it when they
         // fire.
         adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        Log.e("MainActivityAds123", "onUnifiedNativeAdLoaded: " + unifiedNativeAd.getBody());
                        ucitaneReklame.add(unifiedNativeAd);
                       if (adLoader.isLoading()) {
                            return ;
                        }
                    }
                })
                .withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                Log.e("MainActivity", "The previous native ad failed to load ringtone."
                                        + " Attempting to load another." + errorCode);
                                if (adsCount[0] == 0) {
                                    if (!adLoader.isLoading()) {

                                        adLoader.loadAds(new AdRequest.Builder().build(), 3);
                                        adsCount[0]++;
                                    }

                                }
                            }
                        })
                .build();

        // Load the Native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), 3);
    }

    private static void setInterstitialHelper (Activity activity) {
        interstitialHelperNativeAdOnly = new InterstitialHelperNativeAdOnly(activity);
        interstitialHelperNativeAdOnly.setInterstitialHelperInterface(new InterstitialHelperNativeAdOnly.InterstitialHelperInterface() {
            @Override
            public void ImageUseInterstitialFinished() {

            }

            @Override
            public void InterstitialClosed() {

            }

            @Override
            public void OnNativeOpened() {

            }
        });
        interstitialHelperNativeAdOnly.LoadAllInterstititalsOnStart();

    }

    /**
     * Replaces any earlier interstitial, and must run before loadInterstitialAd, which
     * dereferences interstitialAd.
     */
    public static void setInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(stat.adMob_Interstitial);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            // Requests the next ad as soon as one is dismissed, so another is ready for the
            // following show.
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });
        loadInterstitialAd();
    }

    public static void loadInterstitialAd() {
        // Skips the request while one is pending or an ad is already waiting, so repeated calls do
        // not stack loads.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }


    /**
     * Returns true when an ad may be shown now and records that time; whenever lasttime is 0, as
     * on the first call, it passes at once. Example with the starting 50 s gap: a pass at T, then
     * a call at T+30 s returns false without touching lasttime, and a call at T+51 s passes with
     * brojReklama becoming 1. On the fourth timed pass brojReklama becomes 4 and the gap grows to
     * 80 s for every later call.
     */
    public static boolean adsTimer(){
        Log.e("reklame_nono_timer", "Ecur"+System.currentTimeMillis());

        Log.e("reklame_nono_timer", "Elast"+lasttime);

        Log.e("reklame_nono_timer", "E="+(System.currentTimeMillis()-lasttime));

        if(lasttime==0){
            lasttime=System.currentTimeMillis();
            return  true;
        }else {
            if (System.currentTimeMillis()-lasttime> vremeCekanja) {
                lasttime = System.currentTimeMillis();
                brojReklama++;
                if(brojReklama>3){
                    vremeCekanja =80*1000;
                }
                return  true;
            } else {
                Log.e("reklame_nono_timer", " interstitial timer still counting" + (System.currentTimeMillis() - lasttime));
            }
        }

        return false;

    }
}
