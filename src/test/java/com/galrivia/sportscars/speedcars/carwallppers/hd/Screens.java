package com.galrivia.sportscars.speedcars.carwallppers.hd;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Consumer;

/** Test helper: starts the app's screens as a user would and reads the settings the app filled. */
final class Screens {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("foreword", 0);
    }

    static String setting(String key) {
        return prefs().getString(key, "");
    }

    /** An ad string of the form compensate parses: limit, renew, clicks, load and show frequency, cap, network, zone. */
    static String ads(long renew, String networkKey, String zone) {
        return "5, " + renew + ", 5, 0, 1, 1000, " + setting(networkKey) + ", " + zone;
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Starts the launcher offline once so that it fills the settings and stores its default
     * config, lets the change edit that stored config, then starts the launcher again on it.
     */
    static ActivityController<mahabalesvara> launch(Consumer<torino> change) {
        offline();
        Robolectric.buildActivity(mahabalesvara.class).setup().pause().stop().destroy();
        torino config = new Gson().fromJson(setting("chellapan"), torino.class);
        config.banners = Long.parseLong(setting("russians"));
        change.accept(config);
        prefs().edit().putString("chellapan", new Gson().toJson(config)).commit();
        ActivityController<mahabalesvara> controller = Robolectric.buildActivity(mahabalesvara.class).setup();
        waitForImage(controller.get());
        return controller;
    }

    static void waitForImage(Activity activity) {
        ImageView large = activity.findViewById(R.id.printf);
        for (int i = 0; i < 500 && large.getDrawable() == null; i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one started last, as the system would. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** Sets the selected wallpaper from the launcher and opens the after screen it starts. */
    static ActivityController<checked> setWallpaperAndOpenChecked(mahabalesvara launcher) {
        launcher.findViewById(R.id.qays).performClick();
        ActivityController<checked> after = follow(launcher, checked.class);
        idle();
        return after;
    }
}
