/*
 * Under Robolectric, starting an activity only records an intent. follow turns the next recorded
 * intent into a created, resumed activity, so start keeps calling it until nothing is left. follow
 * and texts are static so other tests can step from screen to screen and read what a screen shows.
 * start finds the launcher entry through the package manager, the way a home screen would.
 */
package com.daltatix.channelstv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start: plays Android's part in Robolectric. The host has created the manifest's Application;
 * this adds the manifest's provider, starts the launcher activity, lets time pass on the main
 * looper, creates each activity the app starts and prints each screen it reaches.
 * Run with: mvn test -Dtest=AppHost [-Dlauncher=SplashDesign]
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** Creates the activity that the app started last, as Android would, or null if none. */
    public static Activity follow() {
        // getNextStartedActivity removes the intent it returns, so each started screen is created
        // once. An intent with no component, such as a chooser or a share, is used up and gives
        // null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            // The class is loaded by name. A name that is not a class throws an exception, which
            // is rethrown as IllegalStateException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume and makes it visible. The
            // original intent is passed so the activity can read its extras.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a person sees on the screen: title, then each text in the views, rows included. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        texts.add(String.valueOf(activity.getTitle()));
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only shown, non-empty TextViews are collected, so hidden views and blank labels are left
        // out. Buttons are TextViews, so their labels are included.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Walks depth-first in child order, so texts follow the layout's order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void start() {
        // Registers Picasso's provider before any screen loads an image, under an authority made
        // of the package name plus Picasso's suffix.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.daltatix.channelstv.com.squareup.picasso");
        Context app = RuntimeEnvironment.getApplication();
        // The manifest has two launcher icons; -Dlauncher names the one tapped.
        String icon = System.getProperty("launcher", "SplashScreenActivity");
        // Only activities that the manifest declares for ACTION_MAIN with the launcher category
        // can match. endsWith with a leading dot compares the simple class name.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (entry.activityInfo.name.endsWith("." + icon)) {
                // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from an
                // application context rather than an activity.
                app.startActivity(launcher.setClassName(app, entry.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        // Runs eleven passes, seconds 0 to 10. Each pass first creates every pending screen, so a
        // chain of screens opened in the same second all print. It then advances the main looper
        // one second so delayed posts, such as a splash timer, can fire.
        for (int second = 0; second <= 10; second++) {
            for (Activity screen = follow(); screen != null; screen = follow()) {
                System.out.println("[" + second + " s] " + screen.getClass().getSimpleName() + ": " + texts(screen));
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }
}
