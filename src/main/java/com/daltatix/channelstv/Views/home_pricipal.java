/*
 * Runs the home screen: a navigation drawer, an options menu and tiles whose click handlers open
 * the sport channel list, the about page, sharing, the store page and e-mail. Ads come from the
 * ads_manager returned by getInstance, which onCreate asks to load AdMob and Facebook
 * interstitials and banners; the AdMob banner's listener decides which banner goes into the adView
 * container. Every tile handler increments the static ads_manager.counterads, and on a multiple of
 * 3 (sport) or 5 (other tiles) it tries the AdMob interstitial, then the Facebook one, and
 * otherwise launches at once. onStart reloads the interstitials, and back asks for confirmation
 * before closing.
 */
package com.daltatix.channelstv.Views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.daltatix.channelstv.Controller.ads_manager;
import com.daltatix.channelstv.R;

public class home_pricipal extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The activity itself, handed to every ads_manager load call in onCreate and onStart.
     */
    private Context context;
    /**
     * Container that receives whichever banner the AdMob listener picks.
     */
    private LinearLayout mAdView;
    private final String TAG = home_pricipal.class.getSimpleName();
    private InterstitialAd mInterstitialAd;
    /**
     * Set in onCreate; every tile handler and onStart read its ad objects, so they rely on
     * onCreate having run first.
     */
    private ads_manager manager;
    MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pricipal);

        final Toolbar toolbar = findViewById(R.id.toolbar);

        // Registers a device id with the Facebook ad library so that device is served test ads.
        AdSettings.addTestDevice("4fa439c6-159e-47aa-ad37-3db7aad5621d");

        context = this;

        mAdView = findViewById(R.id.adView);

        manager = ads_manager.getInstance();

        // Interstitials are requested here so they may already be loaded when a tile reaches its
        // ad turn.
        manager.loadFbInterstitial(context);
        manager.loadIntersAdmob(context);

        // Both banners are requested; only the listener below puts one of them on screen.
        manager.fbLoadBanner(context);
        manager.load_admob_banner(context);

        mAdView = findViewById(R.id.adView);

        myApplication = MyApplication.getInstance();

        // If the AdMob banner fails, the Facebook banner fills the container instead; if it loads,
        // the AdMob banner is placed.
        manager.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A banner that is already placed, here or on another screen, is taken out first.
                if (manager.fbadView.getParent() != null)
                    ((ViewGroup) manager.fbadView.getParent()).removeView(manager.fbadView);
                mAdView.addView(manager.fbadView);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Android throws IllegalStateException when a view that already has a parent is
                // added to another, so the banner is detached first.
                if (manager.adView.getParent() != null)
                    ((ViewGroup) manager.adView.getParent()).removeView(manager.adView);
                mAdView.addView(manager.adView);
            }
        });

        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));

        setSupportActionBar(toolbar);
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        final NavigationView navigationView = findViewById(R.id.nav_view);
        // The toggle ties the drawer to the toolbar's navigation icon, and syncState matches the
        // icon to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        // The up indicator is set to the dashboard drawable on the action bar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_dashboard);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_pricipal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the privacy item is handled here; every item, handled or not, is passed on to the
        // superclass.
        int id = item.getItemId();
        if (id == R.id.privacy) {
            startActivity(new Intent(getApplicationContext(), Main_privacy.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // nav_home does nothing beyond closing the drawer; every branch ends by closing the drawer
        // and returning true, which marks the item as selected.
        int id = item.getItemId();
        if (id == R.id.nav_home) {



        } else if (id == R.id.privacy) {
            startActivity(new Intent(getApplicationContext(), Main_privacy.class));
        } else if (id == R.id.nav_share) {
            // Plain-text share with a subject and a body made of the app name and its store link,
            // offered through a chooser.
            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, " Live Sports TV   \n");
            String sAux = " Live Sports TV  \n";
            sAux = sAux + "\nhttps://play.google.com/store/apps/details?id=com.daltatix.channelstv";
            sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(sendIntent, "Share application"));
        } else if (id == R.id.nav_request) {
            startActivity(new Intent(getApplicationContext(), request_channel.class));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The intent tells ChannelsActivity to list the "Sport" category. An ad is tried only when
     * counterads is a multiple of 3: at 0, 1, 2, 3 the taps go ad, direct, direct, ad.
     */
    public void live_sport(View view) {
        final Intent intent = new Intent(this, ChannelsActivity.class);
        intent.putExtra("category", "Sport");
        if (ads_manager.counterads % 3 != 0) {
            startActivity(intent);

        }
        else if (manager.mInterstitialAd.isLoaded()) {
            manager.mInterstitialAd.show();
            manager.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(intent);
                }
            });
        } else {
            // Facebook path: the intent is started from onInterstitialDismissed; the other
            // callbacks are left empty.
            if (manager.mInterstitialAdfb.isAdLoaded()) {
                manager.mInterstitialAdfb.show();
                manager.mInterstitialAdfb.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Log.e(TAG, "Interstitial ad dismissed.");
                        startActivity(intent);
                    }
                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }


                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }
                });
            } else {
                // With neither interstitial loaded, the screen opens straight away.
                startActivity(intent);
            }
        }
        // Incremented after every tap whichever branch ran, so ad turns count taps, not ads shown.
        ads_manager.counterads++;

    }

    /**
     * Opens the about page with the same ad order on a period of 5. The counter is shared with the
     * other tiles: at 4 this tap opens directly and leaves 5, so the next tap of a period-5 tile
     * tries an ad, while a sport tap at 5 does not (5 % 3 is 2).
     */
    public void about(View view) {
        Intent intent = new Intent(getApplicationContext(), about.class);
                if (ads_manager.counterads % 5 != 0) {
                    startActivity(intent);

                }
        else if (manager.mInterstitialAd.isLoaded()) {
                    manager.mInterstitialAd.show();
                    manager.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(intent);
                        }
                    });
                } else {
                    if (manager.mInterstitialAdfb.isAdLoaded()) {
                        manager.mInterstitialAdfb.show();
                            startActivity(intent);
                    } else {

                            startActivity(intent);
                        }
                }
        ads_manager.counterads ++;
                }

    /**
     * Shares a plain-text subject and a body with the app's store link, using the same period-5 ad
     * order as the other tiles.
     */
    public void share_app(View view) {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, " Live Cricket TV   \n");
        String sAux = " Live Cricket TV  \n";
        sAux = sAux + "\nhttps://play.google.com/store/apps/details?id=com.daltatix.channelstv";
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
        Intent.createChooser(sendIntent, "Share application");
                if (ads_manager.counterads % 5 != 0) {
                    startActivity(sendIntent);

                }
        else if (manager.mInterstitialAd.isLoaded()) {
                    manager.mInterstitialAd.show();
                    manager.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(sendIntent);
                        }
                    });
                } else {
                    if (manager.mInterstitialAdfb.isAdLoaded()) {
                        manager.mInterstitialAdfb.show();
                            startActivity(sendIntent);
                        }else {
                            startActivity(sendIntent);
                        }

                    }
        ads_manager.counterads ++;
                }

    /**
     * Opens the developer's store page through ACTION_VIEW, with the same period-5 ad order.
     */
    public void more_app(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example Developer"));
                if (ads_manager.counterads % 5 != 0) {
                    startActivity(sendIntent);

                }
        else if (manager.mInterstitialAd.isLoaded()) {
                    manager.mInterstitialAd.show();
                    manager.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(sendIntent);
                        }
                    });
                } else {
                    if (manager.mInterstitialAdfb.isAdLoaded()) {
                        manager.mInterstitialAdfb.show();
                        startActivity(sendIntent);
                            }else {
                                
                                startActivity(sendIntent);
                            }
                }
        ads_manager.counterads ++;
            }

    /**
     * ACTION_SENDTO with mailto: data limits the choice to e-mail apps; the recipient and subject
     * go in as extras, and the chooser is started through the same period-5 ad order.
     */
    public void contact_us(View view) {
        // email
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("mailto:"));
        String[] to = {"support@mail.example"};
        i.putExtra(Intent.EXTRA_EMAIL, to);
        i.putExtra(Intent.EXTRA_SUBJECT, "My subject");
        final Intent chooser = Intent.createChooser(i, "Email via...");
                if (ads_manager.counterads % 5 != 0) {
                    startActivity(chooser);

                }
        else if (manager.mInterstitialAd.isLoaded()) {
                    manager.mInterstitialAd.show();
                    manager.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(chooser);
                        }
                    });
                } else {
                    if (manager.mInterstitialAdfb.isAdLoaded()) {
                        manager.mInterstitialAdfb.show();
                        startActivity(chooser);
                    }else {
                        startActivity(chooser);
                    }
                }
        ads_manager.counterads ++;
            }

    /**
     * Same AdMob-first, then Facebook, then direct order as the tiles, for any intent, but with no
     * counter check and no increment, so the caller decides when an ad is due.
     */
    public void displayInterstitial(final Intent i) {
        if (manager.mInterstitialAd.isLoaded()) {
            manager.mInterstitialAd.show();
            manager.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(i);
                }
            });
        } else {

            // As in the tiles, the Facebook ad is shown and the intent started right after it.
            if (manager.mInterstitialAdfb.isAdLoaded()) {
                manager.mInterstitialAdfb.show();
                startActivity(i);
            } else {
                startActivity(i);
            }
        }
    }

    /**
     * Runs right after onCreate and on each return to this screen, requesting both interstitials
     * again so that a shown one can be replaced.
     */
    @Override
    protected void onStart() {
        super.onStart();
        manager.loadIntersAdmob(context);
        manager.loadFbInterstitial(context);
    }

    /**
     * Back opens a confirmation dialog with a custom title and logo instead of closing at once.
     */
    @Override
    public void onBackPressed(){

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        // Inflated with a null root because the dialog supplies the parent when setView attaches
        // it.
        View myview = LayoutInflater.from(this).inflate(R.layout.custom_dialog,null);
        TextView title = myview.findViewById(R.id.title);
        ImageButton logo = myview.findViewById(R.id.image);

        title.setText("LIVE TV CRICKET");
        logo.setImageResource(R.drawable.logocrij);

        builder.setPositiveButton("Yes" , new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                // Closes only this activity.
                finish();


            }
        }
        );

        builder.setNegativeButton("No" , new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Dismisses the dialog and keeps the screen open.
                dialog.cancel();
            }
        });

        builder.setView(myview);
        builder.show();
    }




}
