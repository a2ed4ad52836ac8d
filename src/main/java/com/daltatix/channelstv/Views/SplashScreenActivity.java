/*
 * Shows a full-screen splash with a zoom animation and a custom font, and in the meantime loads
 * the data through DataFireStore. A Handler checks the isObjLoaded flag every 3000 ms and re-posts
 * itself until the flag is set. It then starts home_pricipal with category "Sport" and finishes.
 * onDestroy clears the handler so that a pending check does not run after this screen is gone.
 */
package com.daltatix.channelstv.Views;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daltatix.channelstv.Controller.DataFireStore;
import com.daltatix.channelstv.R;

public class SplashScreenActivity extends AppCompatActivity {
    int number;
    TextView textView;
    private  ImageView imageView;
    private DataFireStore dataFireStore;
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is added before setContentView, so the layout is laid out without
        // the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        // The target intent is built once, here, and the runnable below only starts it.
        final Intent i = new Intent(SplashScreenActivity.this, home_pricipal.class);
        i.putExtra("category", "Sport");
        dataFireStore= DataFireStore.getInstance();
        dataFireStore.loadObject();
        handler = new Handler();
        // The first check runs only after 3000 ms, so the splash stays up at least that long. Data
        // ready at 500 ms still opens the next screen at 3000 ms. Data ready at 3100 ms is seen at
        // the next check, at about 6000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(dataFireStore.isObjLoaded==false)
                {
                    handler.postDelayed(this,3000);
                    Log.d("TAG","STucked I think");
                }
                else
                {
                    // Clears any other queued check before leaving, so the next screen is started
                    // only once.
                    handler.removeCallbacksAndMessages(null);
                    startActivity(i);
                    finish();
                }

            }
        }, 3000);
        ImageView img2=findViewById(R.id.imageView3);
        Animation myanim= AnimationUtils.loadAnimation(this,R.anim.zom_anim);
        img2.startAnimation(myanim);
        TextView textView2=findViewById(R.id.textView2);
        // The title text uses font.otf from the app assets, loaded when the screen is created.
        textView2.setTypeface(Typeface.createFromAsset(getAssets(),"font.otf"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that is recreated polls anew, so the poll of this one stops here.
        handler.removeCallbacksAndMessages(null);
    }
}
