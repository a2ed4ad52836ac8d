/*
 * Full-screen player that streams the channel at StaticData.pos in StaticData.tvChannelList
 * through a VideoView. onCreate starts playback and builds a VideoControllerView whose next and
 * prev buttons move the shared pos and play that channel. It also shows a cancellable progress
 * dialog and calls videoPlayerSetUp to attach the prepared and error listeners. The dialog closes
 * when the stream is prepared. A playback error, the dialog's Cancel button, or back opens
 * ChannelsActivity with category "Sport". Because pos is static, a channel chosen here remains
 * selected for other screens.
 */
package com.daltatix.channelstv.Views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.daltatix.channelstv.Controller.ConsentSDK;
import com.daltatix.channelstv.Controller.VideoControllerView;
import com.daltatix.channelstv.Model.StaticData;
import com.daltatix.channelstv.Model.tvChannel;
import com.daltatix.channelstv.R;

import java.util.ArrayList;
import java.util.List;

public class FullscreenStreamingActivity extends AppCompatActivity {
    /**
     * onCreate replaces this with the selected channel's URL before anything parses it.
     */
    private String path = "http://livecdnh2.tvanywhere.ae/hls/spacetoon/index.m3u8";

    private VideoView videoView;
    private VideoControllerView ctlr;
    private List<tvChannel> listsCat = new ArrayList<>();
    private AdView mAdView;
    private ProgressDialog bar;
    public static Context context;
    ConsentSDK consentSDK;
    private UnifiedNativeAd nativeAd;
    private FirebaseDatabase mFirebaseDatabase;
    DatabaseReference myRef;

    DatabaseReference isWorkRef;
    FirebaseDatabase mFirebase;

    ProgressDialog progDailog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar; it is set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen_streaming);
        // Any setup exception is shown as a Toast with its message, leaving the activity open with
        // whatever was set up before it. One example is an IndexOutOfBoundsException when the list
        // is empty or pos is out of range.
        try {
            mFirebaseDatabase = FirebaseDatabase.getInstance();
            myRef = mFirebaseDatabase.getReference();
            path = StaticData.tvChannelList.get(StaticData.pos).getTvUrl();
            videoView = findViewById(R.id.videoView);
            Uri myVideoUri = Uri.parse(path);
            videoView.setVideoURI(myVideoUri);
            videoView.start();
            // false hides MediaController's fast-forward and rewind buttons. The two-argument
            // constructor is also the one that creates fullScreen, which is used below.
            ctlr = new VideoControllerView(this, false);

            ctlr.setPrevNextListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Past the last channel pos wraps to 0, and that channel plays.
                    StaticData.pos = (StaticData.pos + 1) % StaticData.tvChannelList.size();
                    // With 5 channels and pos 4, the next button gives (4+1)%5 = 0.
                    path = StaticData.tvChannelList.get(StaticData.pos).getTvUrl();
                    Uri myVideoUri = Uri.parse(path);
                    videoView.setVideoURI(myVideoUri);
                    videoView.start();
                    // The dialog is shown again with the new channel's title. The prepared
                    // listener dismisses it.
                    progDailog.show();
                    progDailog.setTitle(StaticData.tvChannelList.get(StaticData.pos).getTvTitle());
                    // Registering again replaces the previous listeners, since VideoView holds one
                    // of each.
                    videoPlayerSetUp();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Below 0 pos wraps to the last channel, and that channel plays.
                    StaticData.pos = (StaticData.pos - 1 + StaticData.tvChannelList.size()) % StaticData.tvChannelList.size();
                    // With 5 channels and pos 0, the prev button gives (0-1+5)%5 = 4. Adding size
                    // keeps the dividend non-negative, because Java's % keeps the sign of the left
                    // operand.
                    path = StaticData.tvChannelList.get(StaticData.pos).getTvUrl();
                    Uri myVideoUri = Uri.parse(path);
                    videoView.setVideoURI(myVideoUri);
                    videoView.start();
                    progDailog.show();
                    progDailog.setTitle(StaticData.tvChannelList.get(StaticData.pos).getTvTitle());
                    videoPlayerSetUp();
                }
            });
            ctlr.fullScreen.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setFullScreen();

                }
            });
            ctlr.setMediaPlayer(videoView);
            videoView.setMediaController(ctlr);
            videoView.requestFocus();
            // The dialog has to exist before videoPlayerSetUp's listeners can dismiss it.
            createCancelProgressDialog("Please wait..", "Retriving Data..!", "Cancel");
            // Anchoring adds the button and the LIVE label. The button's click listener was
            // attached earlier, which works because the constructor already created the button.
            ctlr.setAnchorView(videoView);
            videoPlayerSetUp();
        } catch (Exception e) {
            Toast.makeText(FullscreenStreamingActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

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
                // Chooses between blaming the channel and blaming the connection.
                if (isOnline()) {
                    Toast.makeText(FullscreenStreamingActivity.this, "This Channel doesn't work !  ", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FullscreenStreamingActivity.this, "Check your network", Toast.LENGTH_SHORT).show();
                }
                progDailog.dismiss();
                // Unlike onBackPressed, this does not call finish, so this activity stays on the
                // back stack.
                Intent home = new Intent(FullscreenStreamingActivity.this, ChannelsActivity.class);
                home.putExtra("category", "Sport");
                startActivity(home);
                return false;
            }
        });
    }

    private void createCancelProgressDialog(String title, String message, String buttonText) {
        progDailog = new ProgressDialog(this);
        progDailog.setTitle(title);
        progDailog.setMessage(message);
        progDailog.setButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Besides this navigation, clicking the button also dismisses the dialog.
                Intent home = new Intent(FullscreenStreamingActivity.this, ChannelsActivity.class);
                home.putExtra("category", "Sport");
                startActivity(home);
            }
        });
        progDailog.show();
    }

    public boolean isOnline() {
        // getActiveNetworkInfo returns null when there is no active network, which makes isOnline
        // return false. A network that is still connecting counts as online.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        Intent home = new Intent(this, ChannelsActivity.class);
        home.putExtra("category", "Sport");
        startActivity(home);
        // finish removes this player from the back stack once ChannelsActivity has been started.
        finish();
    }

    public void setFullScreen() {
        // Starts StreamingActivity without extras and keeps this activity running.
        Intent s = new Intent(this, StreamingActivity.class);
        startActivity(s);
    }

}
