/*
 * Runs AdHelper through the real launcher and after screen under Robolectric. Each test edits the
 * stored config with launch and sets a wallpaper to open checked. It then reads AdHelper's daily
 * impression and click counts, its ready flag or the "grab" setting to see which ad path ran. Ad
 * strings built by ads allow 5 impressions and 5 clicks, a load frequency of 0, a show frequency
 * of 1 and a cap of 1000.
 */
package com.galrivia.sportscars.speedcars.carwallppers.hd;

import static com.galrivia.sportscars.speedcars.carwallppers.hd.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @Test
    public void theConfiguredNetworksPreloadAndAShownAdCountsImpressionsAndClicks() {
        // Both slots are filled at once: the launcher's football22 uses the "nitrogen" network and
        // the after screen's football32 uses "programmer", with a zone that holds a '#'.
        mahabalesvara launcher = launch(config -> {
            config.football22 = ads(0, "nitrogen", "fb-22");
            config.football32 = ads(0, "programmer", "game-32#video-32");
        }).get();
        assertTrue(AdHelper.isAdReady(launcher));

        checked after = setWallpaperAndOpenChecked(launcher).get();
        assertTrue(AdHelper.isAdReady(after));
        // Pressing the second button shows the after screen's preloaded ad. Afterwards, each of
        // the two keys checked below must show exactly one impression and one click.
        after.findViewById(R.id.needless).performClick();

        for (String key : new String[] {setting("monster"), setting("freelists")}) {
            assertEquals(1, AdHelper.getDailyImpressions(after, key));
            assertEquals(1, AdHelper.getDailyClicks(after, key));
        }
    }

    @Test
    public void aNoticeLeftByBackDropsTheAdAndTheScreenStays() {
        // A renew of 2 makes the after screen open the jaishankar notice for a result before it
        // shows its ad.
        mahabalesvara launcher = launch(config -> config.football31 = ads(2, "idaho", "unit-31")).get();
        ActivityController<checked> after = setWallpaperAndOpenChecked(launcher);

        // The ad has already loaded, shown by one impression under "gartner", and "grab" reads
        // "lodge" before the notice returns.
        assertEquals(1, AdHelper.getDailyImpressions(after.get(), setting("gartner")));
        assertEquals(setting("lodge"), setting("grab"));
        Intent notice = shadowOf(after.get()).getNextStartedActivityForResult().intent;
        assertEquals(jaishankar.class.getName(), notice.getComponent().getClassName());
        ActivityController<jaishankar> shown = Robolectric.buildActivity(jaishankar.class, notice).setup();
        // Back before the two seconds pass makes jaishankar return RESULT_CANCELED, which is
        // handed back as the system would. "grab" stays on "lodge", and returning to the screen
        // does not finish it.
        shown.get().onBackPressed();
        shadowOf(after.get()).receiveResult(notice, shadowOf(shown.get()).getResultCode(), null);
        assertEquals(setting("lodge"), setting("grab"));

        after.pause().resume();
        assertFalse(after.get().isFinishing());
    }

    @Test
    public void shouldShowPassesOnEveryShowFrequencyRequestPastTheLoadFrequencyBelowTheCap() {
        Activity activity = launch(config -> { }).get();
        String key = setting("heroin");
        long roll = prefs().getLong("rocks" + key, 0);
        StringBuilder passed = new StringBuilder();
        // With 2 and 3 and a cap one above the stored roll, nine calls pass only on the third,
        // sixth and ninth. A cap equal to the roll fails.
        for (int request = 1; request <= 9; request++) {
            passed.append(AdHelper.shouldShow(activity, key, 2L, 3L, roll + 1) ? 'y' : 'n');
        }
        assertEquals("nnynnynny", passed.toString());
        assertFalse(AdHelper.shouldShow(activity, key, 2L, 3L, roll));
    }

    @Test
    public void anEmptyZoneOrAnUnknownNetworkEndsInTheErrorPath() {
        // hardy is "steel", football31 has an empty zone and football32 names the "tuna" network.
        // Together these must end in a "macworld" toast whose latest text ends with "bringing",
        // with no impression and no ready ad.
        mahabalesvara launcher = launch(config -> {
            config.hardy = setting("steel");
            config.football31 = ads(0, "idaho", "");
            config.football32 = "5, 0, 5, 0, 1, 1000, " + setting("tuna") + ", unit-32";
        }).get();
        checked after = setWallpaperAndOpenChecked(launcher).get();

        assertTrue(ShadowToast.showedToast(setting("macworld")));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(setting("bringing")));
        assertEquals(0, AdHelper.getDailyImpressions(after, setting("gartner")));
        assertFalse(AdHelper.isAdReady(after));
    }
}
