/*
 * Covers checked, the screen opened after a wallpaper is set. The tests check its texts and layout
 * as the open count grows, its own ad, what each of its three buttons (offences, needless, length)
 * opens or closes, and whether it stays open on return. Each test starts from launch with an
 * edited config. It then reads views, started intents, ad counters and settings such as "quart",
 * "punishment" and "grab".
 */
package com.galrivia.sportscars.speedcars.carwallppers.hd;

import static com.galrivia.sportscars.speedcars.carwallppers.hd.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AfterScreenTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after the click, so work posted by the click has run before the test
     * checks it.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void openShowsTheTextsAndRatingThenShrinksToOneCentredButtonPastTheLaunchCount() {
        // With creditors 1, the first open shows every text, the rating view maker and the
        // needless button, and "quart" is 0.
        mahabalesvara launcher = launch(config -> {
            config.creditors = 1;
            config.adoption = setting("jalbhushan");
        }).get();

        checked first = setWallpaperAndOpenChecked(launcher).get();
        assertEquals(setting("earned"), text(first, R.id.bacterial));
        assertEquals(setting("managing"), text(first, R.id.wearing));
        assertEquals(setting("orleans"), text(first, R.id.offences));
        assertEquals(setting("prithviraj"), text(first, R.id.needless));
        assertEquals(View.VISIBLE, first.findViewById(R.id.maker).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.needless).getVisibility());
        assertEquals(0, prefs().getLong("quart", -1));

        // On the second open, "quart" goes to 1, needless is hidden, and offences is centred in
        // the parent instead of aligned right.
        checked second = setWallpaperAndOpenChecked(launcher).get();
        assertEquals(View.GONE, second.findViewById(R.id.needless).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) second.findViewById(R.id.offences).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, prefs().getLong("quart", 0));
    }

    @Test
    public void openLoadsAndShowsItsAdInsteadOfTheRatingAndPreloadsTheNext() {
        // Both after-screen slots hold ads. The first is shown on open in place of the rating:
        // maker is gone and wearing switches to "toolkit". The second stays loaded.
        mahabalesvara launcher = launch(config -> {
            config.football31 = ads(0, "idaho", "unit-31");
            config.football32 = ads(0, "idaho", "unit-32");
        }).get();

        checked after = setWallpaperAndOpenChecked(launcher).get();

        assertEquals(1, AdHelper.getDailyImpressions(after, setting("gartner")));
        assertEquals(View.GONE, after.findViewById(R.id.maker).getVisibility());
        assertEquals(setting("toolkit"), text(after, R.id.wearing));
        assertTrue(AdHelper.isAdReady(after));
    }

    @Test
    public void firstButtonOpensTheStoreAppThenTheConfiguredUrl() {
        mahabalesvara launcher = launch(config -> config.auditors = setting("soviet")).get();
        // Registers a store activity under the "maalolan" package that accepts ACTION_VIEW on the
        // scheme of the "mobile" URL, so the first click resolves to it.
        ComponentName store = new ComponentName(setting("maalolan"), "Store");
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme(Uri.parse(setting("mobile")).getScheme());
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(store, filter);
        checked after = setWallpaperAndOpenChecked(launcher).get();

        // The first click sends an explicit intent to that store with "mobile" plus the package
        // name, and "punishment" goes to 1.
        click(after, R.id.offences);
        Intent opened = shadowOf(after).getNextStartedActivity();
        assertEquals(store, opened.getComponent());
        assertEquals(Uri.parse(setting("mobile") + after.getPackageName()), opened.getData());
        assertEquals(1, prefs().getLong("punishment", 0));

        // The second click, with "punishment" already 1, views "elem" plus "terminate" with every
        // bit of the "telnet" setting set in its flags, and "grab" becomes "prevents".
        click(after, R.id.offences);
        opened = shadowOf(after).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(setting("elem") + setting("terminate")), opened.getData());
        int flags = Integer.parseInt(setting("telnet"));
        assertEquals(flags, opened.getFlags() & flags);
        assertEquals(setting("prevents"), setting("grab"));
    }

    @Test
    public void firstButtonOpensTheWebStorePageWithoutAStoreAppThenFemme() {
        // With "slender" and no store app, the first click sends an implicit intent to "audiences"
        // plus the package name. The second click opens femme.
        mahabalesvara launcher = launch(config -> config.auditors = setting("slender")).get();
        checked after = setWallpaperAndOpenChecked(launcher).get();

        click(after, R.id.offences);
        Intent opened = shadowOf(after).getNextStartedActivity();
        assertNull(opened.getComponent());
        assertEquals(Uri.parse(setting("audiences") + after.getPackageName()), opened.getData());
        assertEquals(1, prefs().getLong("punishment", 0));

        click(after, R.id.offences);
        assertEquals(femme.class.getName(), shadowOf(after).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondButtonShowsTheReadyAdElseClosesAndThirdButtonCloses() {
        mahabalesvara launcher = launch(config -> config.football32 = ads(0, "idaho", "unit-32")).get();
        checked after = setWallpaperAndOpenChecked(launcher).get();

        // With the after-screen ad loaded, the second button shows it and keeps the screen open.
        // Pressed again with no ad ready, it finishes the screen. The third button, length,
        // finishes it at once.
        click(after, R.id.needless);
        assertEquals(1, AdHelper.getDailyImpressions(after, setting("monster")));
        assertFalse(AdHelper.isAdReady(after));
        assertFalse(after.isFinishing());
        click(after, R.id.needless);
        assertTrue(after.isFinishing());

        checked again = setWallpaperAndOpenChecked(launcher).get();
        click(again, R.id.length);
        assertTrue(again.isFinishing());
    }

    @Test
    public void onReturnItStaysAfterItsOwnAdOrStartAndClosesAfterTheContinueAdOrTheUrl() {
        mahabalesvara launcher = launch(config -> {
            config.auditors = setting("soviet");
            config.football31 = ads(0, "idaho", "unit-31");
            config.football32 = ads(0, "idaho", "unit-32");
        }).get();
        ActivityController<checked> first = setWallpaperAndOpenChecked(launcher);
        // Opening already showed the screen's own ad, so "grab" is "frey" and a return keeps the
        // screen. Once needless has shown the second ad, a return finishes it.
        assertEquals(setting("frey"), setting("grab"));
        first.pause().resume();
        assertFalse(first.get().isFinishing());
        click(first.get(), R.id.needless);
        first.pause().resume();
        assertTrue(first.get().isFinishing());

        // On the second open, the first return sets "grab" to "pranjivan" and the next still keeps
        // the screen. After the first button is pressed, a return finishes it.
        ActivityController<checked> second = setWallpaperAndOpenChecked(launcher);
        second.pause().resume();
        assertEquals(setting("pranjivan"), setting("grab"));
        second.pause().resume();
        assertFalse(second.get().isFinishing());
        click(second.get(), R.id.offences);
        second.pause().resume();
        assertTrue(second.get().isFinishing());
    }
}
