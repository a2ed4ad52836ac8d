/*
 * Extends the platform MediaController with two widgets that are added when the controller is
 * anchored: a 70×70 image button at the end edge and a red "LIVE" label at the start edge. Only
 * the two-argument constructor creates fullScreen, so setAnchorView relies on that constructor
 * having been used. The button's image depends on the "activity" string extra of the hosting
 * Activity's intent. The remaining overrides just delegate to the superclass.
 */
package com.daltatix.channelstv.Controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import com.daltatix.channelstv.R;

public class VideoControllerView extends MediaController {

    public ImageButton fullScreen;
    private String isFullScreen;
    public TextView liveTxt;
    public VideoControllerView(Context context) {
        super(context);
    }

    public VideoControllerView(Context context, boolean useFastForward) {
        super(context, useFastForward);
        fullScreen = new ImageButton(super.getContext());
    }
    
    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        // The label is created anew on each call to setAnchorView. The button is created once, in
        // the constructor.
        liveTxt = new TextView(super.getContext());
        liveTxt.setText("LIVE");
        liveTxt.setTextColor(Color.parseColor("red"));
        fullScreen.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(70,
                70);
        fullScreen.setLayoutParams(frameParam);
        frameParam.gravity = Gravity.CENTER_VERTICAL;
        // This overwrites the CENTER_VERTICAL set just above, so END alone takes effect. The same
        // happens with START for the label below.
        frameParam.gravity = Gravity.END;
        frameParam.rightMargin = 8;
        frameParam.topMargin = 8;
        addView(fullScreen, frameParam);
        fullScreen.setLayoutParams(frameParam);
        FrameLayout.LayoutParams frameTextParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        frameTextParam.gravity = Gravity.CENTER_VERTICAL;
        frameTextParam.gravity = Gravity.START;
        frameTextParam.rightMargin = 8;
        frameTextParam.topMargin = 8;
        addView(liveTxt, frameTextParam);
        // Requires the controller's context to be an Activity, or the cast throws. A missing extra
        // gives null, which the equals on the literal below handles.
        isFullScreen = ((Activity) getContext()).getIntent().getStringExtra(
                "activity");
        // With the extra equal to "full" the widescceen drawable is shown; any other value,
        // including none, shows fullscreen.
        if (("full").equals(isFullScreen)) {
            fullScreen.setImageResource(R.drawable.widescceen);
        } else {
            fullScreen.setImageResource(R.drawable.fullscreen);
        }
    }

    @Override
    public void setPrevNextListeners(View.OnClickListener next, View.OnClickListener prev) {
        super.setPrevNextListeners(next, prev);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        return super.onTrackballEvent(ev);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    public void show(int timeout) {
        super.show(timeout);
    }
}
