/*
 * Launches the app's launcher activity from the package's own launch intent, waits on Screens,
 * then walks the decor view tree depth-first. For each view with a positive id, it prints the
 * resource entry name, the simple class name, the visibility and, for text views, the quoted text.
 */
package com.galrivia.sportscars.speedcars.carwallppers.hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under its host, Robolectric: the manifest's launch intent runs to resumed, then
 * the launcher's window is printed. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass fails the test with ClassCastException if the launch component is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() also makes the activity visible, which attaches its window, so the decor view
        // has the laid-out content.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Screens.waitForImage(activity);
        System.out.println(activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Views with no or non-positive id are skipped, but their children are still visited
        // below.
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            String shown = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + " " + view.getClass().getSimpleName() + " " + shown + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
