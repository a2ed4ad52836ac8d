/*
 * Shows a welcome screen with entrance animations, and when Get_Star(View) runs it loads the data
 * through DataFireStore and opens the channel list once that data is ready. Get_Star starts the
 * load, then a Handler checks the isObjLoaded flag every 100 ms and re-posts itself until the flag
 * is set. Once it is set, it starts ChannelsActivity with category "Sport" and finishes this
 * screen. The poll runs on the main thread, so it shares the handler field with onDestroy, which
 * clears pending checks. Back press opens a custom Yes/No dialog instead of leaving normally.
 */
package com.daltatix.channelstv.Views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daltatix.channelstv.Controller.DataFireStore;
import com.daltatix.channelstv.R;

public class SplashDesign extends AppCompatActivity {
    /**
     * animForImag is played on the logo only; animFromBtn is one Animation object started on the
     * button and on both texts.
     */
    Animation animForImag,animFromBtn;
    ImageView imgMain;
    Button BtnStart;
    TextView txtWelcom,txtDes;
    private DataFireStore dataFireStore;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_design);

        imgMain = findViewById(R.id.logoimage);
        txtWelcom=findViewById(R.id.welcometext);
        txtDes=findViewById(R.id.textDes);
        BtnStart=findViewById(R.id.btnStart);

        // Each animation is loaded from its resource and then started at once, so the views
        // animate as soon as the layout is shown.
        animForImag= AnimationUtils.loadAnimation(this,R.anim.animfromimg);
        imgMain.startAnimation(animForImag);

        animFromBtn= AnimationUtils.loadAnimation(this,R.anim.frombutton);
        BtnStart.startAnimation(animFromBtn);

        // Starting the same animFromBtn instance here and on the next text gives the three views
        // the same entrance animation as the button.
        txtWelcom.startAnimation(animFromBtn);

        txtDes.startAnimation(animFromBtn);

    }
    /**
     * The intent is built before the poll starts, so the runnable only has to start it. loadObject
     * is called first so the flag can turn true while the checks wait.
     */
    public void Get_Star(View v){
        final Intent i = new Intent(SplashDesign.this, ChannelsActivity.class);
        i.putExtra("category", "Sport");
        dataFireStore= DataFireStore.getInstance();
        dataFireStore.loadObject();

        // The handler is kept in a field so that the running check and onDestroy can both clear
        // the same queue.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // While the flag is false, the same runnable is queued again 100 ms later, with no
                // limit on the number of retries. For example, data ready after 250 ms is seen on
                // the third check, at about 300 ms.
                if(dataFireStore.isObjLoaded==false)
                {
                    handler.postDelayed(this,100);
                    Log.d("TAG","STucked I think");
                }
                else
                {
                    // Clears anything still queued on this handler before this screen moves on.
                    handler.removeCallbacksAndMessages(null);
                    startActivity(i);
                    // Finishing here keeps this splash out of the back stack, so Back from the
                    // channel list does not return to it.
                    finish();
                }

            }
        }, 100);
    }
    @Override
    public void onBackPressed() {
        // Back press never closes the screen directly; it builds a dialog from the custom_dialog
        // layout with its own title and logo.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashDesign.this);
        View mView = LayoutInflater.from(SplashDesign.this).inflate(R.layout.custom_dialog, null);
        TextView textTitle = mView.findViewById(R.id.title);
        ImageButton image = mView.findViewById(R.id.image);
        textTitle.setText("Live Cricket TV ");

        image.setImageResource(R.drawable.logocrij);

        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Yes sends the task to the background and then ends the whole process,
                        // not just this screen.
                        SplashDesign.this.moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                    }
                });
        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // No only closes the dialog and leaves this screen as it was.
                        dialog.cancel();
                    }
                });
        // The inflated layout becomes the dialog body, and the Yes and No buttons are shown below
        // it.
        alertDialog.setView(mView);
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The poll of a destroyed screen stops, so it cannot start the next screen.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

}
