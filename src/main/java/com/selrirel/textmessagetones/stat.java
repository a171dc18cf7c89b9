package com.selrirel.textmessagetones;

/**
 * App-wide settings: the number of sounds, the ad and analytics ids (placeholders) and the address
 * of the server's ad-setting text.
 */
public class stat {
	public static String br_zvukova = "5";
	// Set by Splash from the package name.
	public static String app_id = "";
	public static String publisher_id = "YOUR_DEVELOPER_ID";
	public static String nativeList = "YOUR_NATIVE_LIST_AD_UNIT_ID";
	public static String nativeInterstitial = "YOUR_NATIVE_INTERSTITIAL_AD_UNIT_ID";
	public static String adMob_Interstitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static String adMob_Banner = "YOUR_BANNER_AD_UNIT_ID";
	public static String ironsource_key = "YOUR_IRONSOURCE_APP_KEY";
	public static String flurryAnalyticsID = "YOUR_FLURRY_API_KEY";
	// Splash reads the ad setting from here once a day.
	public static String adSrv_link = "https://www.makers.example/ads-setting.txt";
	// Stored under svrADS on the first run, until the server answers.
	public static String adSrvPostavka = "2";
}
