/*
 * Plays the channel at StaticData.pos in StaticData.tvChannelList in a VideoView, with a progress
 * dialog shown until the stream is prepared or fails. Three buttons switch between the channel's
 * three URLs. The controller's next and previous buttons move pos around the list with wrap-around
 * and update the title and favorite star. Banners from ads_manager go into the adView container:
 * the AdMob one when it loads, the other one when AdMob fails. The options menu toggles the
 * channel as a favorite through DBConnect. Back returns to ChannelsActivity with category
 * "favorite" or "Sport", chosen by the activityToStreaming extra.
 */
package com.daltatix.channelstv.Views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.daltatix.channelstv.Controller.ConsentSDK;
import com.daltatix.channelstv.Controller.DBConnect;
import com.daltatix.channelstv.Controller.VideoControllerView;
import com.daltatix.channelstv.Controller.ads_manager;
import com.daltatix.channelstv.Model.StaticData;
import com.daltatix.channelstv.Model.tvChannel;
import com.daltatix.channelstv.R;

import java.util.ArrayList;
import java.util.List;

public class StreamingActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate, and used as the Context for the ads calls.
     */
    public static Context context;
    ConsentSDK consentSDK;
    private VideoView videoView;
    /**
     * This initial value is replaced in onCreate by the current channel's URL before the video
     * view first uses it.
     */
    private String path = "http://livecdnh2.tvanywhere.ae/hls/spacetoon/index.m3u8";

    private ProgressDialog bar;
    private UnifiedNativeAd nativeAd;
    Button link, link1, link2;
    private List<tvChannel> listsCat = new ArrayList<tvChannel>();
    DBConnect db;
    static int pos;
    private FirebaseDatabase mFirebaseDatabase;
    FirebaseDatabase mFirebase;
    DatabaseReference myRef, isWorkRef;
    private String activity;
    /**
     * Container that receives whichever banner ends up shown: the AdMob one on load, or the other
     * one on failure.
     */
    private LinearLayout mAdView;
    private SearchView mSearchView;
    private VideoControllerView ctlr;
    /**
     * Created by createCancelProgressDialog at the end of onCreate. Every URL switch shows it
     * again, and the prepared or error listeners dismiss it.
     */
    ProgressDialog progDailog;
    private ads_manager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_streaming);
        context = this;
        // The manager returned by getInstance loads two interstitials and two banners here. Its
        // adView and fbadView fields are the banners placed below.
        manager = ads_manager.getInstance();
        manager.loadFbInterstitial(context);
        manager.loadIntersAdmob(context);
        manager.fbLoadBanner(context);
        manager.load_admob_banner(context);

        mAdView = findViewById(R.id.adView);
        // The AdMob banner decides which banner is shown. If it fails, the other banner is placed;
        // if it loads, the AdMob banner itself is placed.
        manager.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A banner that is already placed, here or on another screen, is taken out first.
                if (manager.fbadView.getParent() != null)
                    ((ViewGroup) manager.fbadView.getParent()).removeView(manager.fbadView);
                mAdView.addView( manager.fbadView); // loading fb banner
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A View can have only one parent, and addView throws if the banner is still
                // attached to an earlier container.
                if (manager.adView.getParent() != null)
                    ((ViewGroup) manager.adView.getParent()).removeView(manager.adView);
                mAdView.addView(manager.adView);
            }
        });
        link1 = findViewById(R.id.btn_link1);
        link2 = findViewById(R.id.btn_link2);
        link = findViewById(R.id.btn_link);

        // All setup runs inside this try. The first exception shows its message as a toast and
        // skips every later step, including creating the player and the dialog.
        try {
            link.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The three link buttons differ only in the URL getter: getTvUrl, getTvUr1 and
                    // getTvUr2 of the current channel. Any exception while switching shows the
                    // "doesn't work" toast.
                    try {
                        path = StaticData.tvChannelList.get(StaticData.pos).getTvUrl();
                        Uri uri = Uri.parse(path);
                        videoView.setVideoURI(uri);
                        videoView.start();

                        progDailog.show();
                        progDailog.setTitle(StaticData.tvChannelList.get(StaticData.pos).getTvTitle());
                        // Registers the listeners again so that this new source also dismisses the
                        // dialog when it is prepared or when it fails.
                        videoPlayerSetUp();
                    } catch (Exception ex) {
                        Toast.makeText(StreamingActivity.this, "This Link Doesn't Work !", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            link1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        path = StaticData.tvChannelList.get(StaticData.pos).getTvUr1();
                        Uri uri = Uri.parse(path);
                        videoView.setVideoURI(uri);
                        videoView.start();

                        progDailog.show();
                        progDailog.setTitle(StaticData.tvChannelList.get(StaticData.pos).getTvTitle());
                        videoPlayerSetUp();
                    } catch (Exception ex) {
                        Toast.makeText(StreamingActivity.this, "This Link Doesn't Work !", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            link2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        path = StaticData.tvChannelList.get(StaticData.pos).getTvUr2();
                        Uri uri = Uri.parse(path);
                        videoView.setVideoURI(uri);
                        videoView.start();

                        progDailog.show();
                        progDailog.setTitle(StaticData.tvChannelList.get(StaticData.pos).getTvTitle());
                        videoPlayerSetUp();
                    } catch (Exception ex) {
                        Toast.makeText(StreamingActivity.this, "This Link Doesn't Work !", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            mAdView = findViewById(R.id.adView);
            db = new DBConnect(context);
            // Consent is built from the privacy policy and publisher id string resources. The
            // result callback ignores its flag.
            consentSDK = new ConsentSDK.Builder(this)
                    .addPrivacyPolicy(getString(R.string.url_privacy)) // Add your privacy policy url
                    .addPublisherId(getString(R.string.publisher_id)) // Add your admob publisher id
                    .build();

            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                }
            });

            Intent intent = getIntent();
            // The first URL comes from the shared list and position. An empty list or an
            // out-of-range pos throws here, which lands in the outer catch before the player is
            // set up.
            path = StaticData.tvChannelList.get(StaticData.pos).getTvUrl();
            // This extra is kept only for onBackPressed, which compares it with "favorite".
            activity = (String) intent.getSerializableExtra("activityToStreaming");

            videoView = findViewById(R.id.videoView);
            Uri uri = Uri.parse(path);
            videoView.setVideoURI(uri);
            videoView.start();

            ctlr = new VideoControllerView(this, false);
            // The first listener moves forward and the second moves back, and both wrap around.
            // With 5 channels, next from pos 4 gives 0 and previous from pos 0 gives 4.
            ctlr.setPrevNextListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StaticData.pos < StaticData.tvChannelList.size() - 1) {
                        StaticData.pos++;
                    } else {
                        StaticData.pos = 0;
                    }
                    path = StaticData.tvChannelList.get(StaticData.pos).getTvUrl();
                    Uri uri = Uri.parse(path);
                    videoView.setVideoURI(uri);
                    videoView.start();

                    progDailog.show();
                    progDailog.setTitle(StaticData.tvChannelList.get(StaticData.pos).getTvTitle());
                    videoPlayerSetUp();
                    // invalidateOptionsMenu makes onCreateOptionsMenu run again, so the star icon
                    // shows the favorite state of the new channel.
                    getSupportActionBar().setTitle(StaticData.tvChannelList.get(StaticData.pos).getTvTitle());
                    invalidateOptionsMenu();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (StaticData.pos > 0) {
                            StaticData.pos--;
                        } else {
                            StaticData.pos = StaticData.tvChannelList.size() - 1;
                        }
                        path = StaticData.tvChannelList.get(StaticData.pos).getTvUrl();
                        Uri uri = Uri.parse(path);
                        videoView.setVideoURI(uri);
                        videoView.start();
                        progDailog.show();
                        progDailog.setTitle(StaticData.tvChannelList.get(StaticData.pos).getTvTitle());
                        videoPlayerSetUp();
                        getSupportActionBar().setTitle(StaticData.tvChannelList.get(StaticData.pos).getTvTitle());
                        invalidateOptionsMenu();
                    } catch (Exception ex) {
                        Intent i = new Intent(StreamingActivity.this, ChannelsActivity.class);
                        i.putExtra("category", "Sport");
                        startActivity(i);
                    }
                }
            });
            ctlr.fullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFullScreen();
                }
            });

            // The controller gets the video view as its player and is then attached and anchored
            // to it, so its buttons act on this stream.
            ctlr.setMediaPlayer(videoView);
            videoView.setMediaController(ctlr);
            videoView.requestFocus();
            ctlr.setAnchorView(videoView);
            // The listeners use progDailog only when they fire, after the next line has created
            // the dialog.
            videoPlayerSetUp();
            // The dialog stays up from the first start of the stream until onPrepared or onError
            // dismisses it.
            createCancelProgressDialog("Please wait..", "Retriving Data..!", "Cancel");

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Each call replaces both listeners on the video view, so calling it again after every URL
     * change is harmless.
     */
    public void videoPlayerSetUp() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progDailog.dismiss();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                try {
                    // On any playback error the user is asked to try another link, and the dialog
                    // is closed so the controls can be reached.
                    Toast.makeText(StreamingActivity.this, "This Channel doesn't work ! please try another link !   ", Toast.LENGTH_LONG).show();
                    progDailog.dismiss();
                } catch (Exception ex) {
                    progDailog.dismiss();
                    Intent i = new Intent(StreamingActivity.this, ChannelsActivity.class);
                    i.putExtra("category", "Sport");
                    startActivity(i);
                }
                // Returning false reports the error as not handled, so VideoView goes on with its
                // own error handling.
                return false;
            }
        });
    }

    /**
     * The Cancel button opens ChannelsActivity with category "Sport" and does not finish this
     * screen. The dialog is shown as soon as it is built.
     */
    private void createCancelProgressDialog(String title, String message, String button) {
        progDailog = new ProgressDialog(this);
        progDailog.setTitle(title);
        progDailog.setMessage(message);
        progDailog.setButton(button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                Intent i = new Intent(StreamingActivity.this, ChannelsActivity.class);
                i.putExtra("category", "Sport");
                startActivity(i);
            }
        });
        progDailog.show();
    }

    /**
     * Starts the full-screen player with no extras.
     */
    public void setFullScreen() {
        Intent i = new Intent(this, FullscreenStreamingActivity.class);
        startActivity(i);
    }

    /**
     * Holds the favorite item from the last menu creation.
     */
    static MenuItem menuItem;

    /**
     * Runs when the menu is first built and again after every invalidateOptionsMenu. Item 0 gets
     * icon_star2 when the current channel is not a favorite and icon_star when it is.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main, menu);
        getSupportActionBar().setElevation(11);
        getSupportActionBar().setTitle(StaticData.tvChannelList.get(StaticData.pos).getTvTitle());

        if (!db.isFavorite(StaticData.tvChannelList.get(StaticData.pos).getId())) {
            menu.getItem(0).setIcon(R.drawable.icon_star2);
        } else {
            menu.getItem(0).setIcon(R.drawable.icon_star);
        }
        menuItem = menu.getItem(0);
        return true;
    }

    /**
     * idd is used only for the favorite check; adding and removing use the id of chList at
     * positon. These match when called from onOptionsItemSelected. The icon is set to match the
     * new state, so no menu rebuild is needed.
     */
    public void addOrRemoveFav(DBConnect db, int idd, List<tvChannel> chList, int positon, MenuItem item) {
        if (!db.isFavorite(idd)) {
            db.addFavorite(chList.get(positon).getId(), true, chList.get(positon).getLogoUrl(), chList.get(positon).getTvUrl(), chList.get(positon).getTvGroup(), chList.get(positon).getTvTitle(), true);
            item.setIcon(R.drawable.icon_star);
        } else {
            item.setIcon(R.drawable.icon_star2);
            db.removeFavorite(chList.get(positon).getId());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the favorite action is handled here. Every item, including this one, still goes on
        // to the superclass.
        if (item.getItemId() == R.id.action_fav) {
            addOrRemoveFav(db, StaticData.tvChannelList.get(StaticData.pos).getId(), StaticData.tvChannelList, StaticData.pos, item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Writing the constant first means a missing extra (null) falls to the "Sport" branch
        // instead of throwing. Both branches finish this screen.
        if ("favorite".equals(activity)) {
            Intent intent = new Intent(this, ChannelsActivity.class);
            intent.putExtra("category", "favorite");
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, ChannelsActivity.class);
            intent.putExtra("category", "Sport");
            startActivity(intent);
            finish();
        }
    }
}
