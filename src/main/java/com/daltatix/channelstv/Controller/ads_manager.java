/*
 * Keeps the current AdMob and Audience Network banners and interstitials in one shared object, so
 * one screen can use an ad that another screen loaded. Each load method builds a new ad for the
 * given context, stores it in the matching public field in place of any earlier one, and starts
 * its load. Showing ads and setting listeners are left to the callers.
 */
package com.daltatix.channelstv.Controller;

import android.content.Context;

import com.daltatix.channelstv.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shared AdMob and Audience Network ads. Each load creates a fresh ad for the given screen;
 * counterads counts the home tiles' taps.
 */
public class ads_manager {
    private static ads_manager instance;
    /**
     * Static and public so screens and tests read and reset it directly. In HomeTest, five tile
     * taps take it from 1 to 6.
     */
    public static int counterads = 0;
    public InterstitialAd mInterstitialAd;
    public com.facebook.ads.InterstitialAd mInterstitialAdfb;
    public AdView adView;
    public com.facebook.ads.AdView fbadView;

    public static ads_manager getInstance() {
        if (instance == null) {
            instance = new ads_manager();
        }
        return instance;
    }

    public void loadIntersAdmob(Context context) {
        // A new interstitial replaces the stored one, so a listener set on the previous object no
        // longer applies to the field.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void loadFbInterstitial(Context context) {
        mInterstitialAdfb = new com.facebook.ads.InterstitialAd(context, context.getString(R.string.fb_interstitial_id));
        mInterstitialAdfb.loadAd();
    }

    public void load_admob_banner(Context context) {
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(context.getString(R.string.admob_banner_id));
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void fbLoadBanner(Context context) {
        fbadView = new com.facebook.ads.AdView(context, context.getString(R.string.fb_banner_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbadView.loadAd();
    }
}
