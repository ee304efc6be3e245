/*
 * Checks how the launcher syncs its config with a Firebase node named by the "bowen" and "attract"
 * settings. The node holds a carter, whose siblings is a limit and whose cartoons is the config.
 * The local copy is the JSON in "chellapan", with its limit in "sanford". Each test compares the
 * two after a launcher start and checks which ad slots then load.
 */
package com.galrivia.sportscars.speedcars.carwallppers.hd;

import static com.galrivia.sportscars.speedcars.carwallppers.hd.Screens.*;
import static org.junit.Assert.*;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTest {

    private static DatabaseReference node() {
        return FirebaseDatabase.getInstance().getReference(setting("bowen") + setting("attract"));
    }

    /**
     * Reads the node once into a carter. Idling the main looper lets the callback run first, and
     * null comes back if no value arrived.
     */
    private static carter read(DatabaseReference ref) {
        AtomicReference<carter> found = new AtomicReference<>();
        ref.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                found.set(snapshot.getValue(carter.class));
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        idle();
        return found.get();
    }

    @Test
    public void firstStartPushesTheDefaultsToAMissingNodeAndAnEqualLimitKeepsTheStoredConfig() {
        // A first start fills the settings. The node and the stored config and limit are then
        // removed, so the next start finds neither.
        Robolectric.buildActivity(mahabalesvara.class).setup();
        node().setValue(null);
        prefs().edit().remove("chellapan").remove("sanford").commit();

        Robolectric.buildActivity(mahabalesvara.class).setup();

        // The second start pushes defaults: "sanford" and the node's siblings both equal
        // "russians", and the stored banners equals "museums". The node carries the same banners
        // and a hardy of "tuna".
        long base = Long.parseLong(setting("russians"));
        assertEquals(base, prefs().getLong("sanford", 0));
        torino stored = new Gson().fromJson(setting("chellapan"), torino.class);
        assertEquals(Long.parseLong(setting("museums")), stored.banners);
        carter pushed = read(node());
        assertEquals(base, pushed.siblings);
        assertEquals(stored.banners, pushed.cartoons.banners);
        assertEquals(setting("tuna"), pushed.cartoons.hardy);

        // An ad written to football21 while siblings still equals "sanford" is not taken. The
        // stored football21 stays empty and nothing loads for "nishikanta".
        pushed.cartoons.football21 = ads(0, "idaho", "unit-21");
        node().setValue(pushed);
        mahabalesvara again = Robolectric.buildActivity(mahabalesvara.class).setup().get();
        assertEquals("", new Gson().fromJson(setting("chellapan"), torino.class).football21);
        assertEquals(0, AdHelper.getDailyImpressions(again, setting("nishikanta")));
    }

    @Test
    public void aNodeWithAnotherLimitIsDownloadedStoredAndApplied() {
        mahabalesvara first = Robolectric.buildActivity(mahabalesvara.class).setup().get();
        // A remote carter with siblings one above "russians" replaces the local config. "sanford"
        // takes the new limit and the stored football21 matches the remote one. Both "nishikanta"
        // and "freelists" count one impression, and "grab" is "frey".
        carter remote = new carter();
        remote.siblings = Long.parseLong(setting("russians")) + 1;
        remote.cartoons = new Gson().fromJson(setting("chellapan"), torino.class);
        remote.cartoons.banners = Long.parseLong(setting("russians"));
        remote.cartoons.hardy = setting("tuna");
        remote.cartoons.football21 = ads(0, "idaho", "unit-21");
        node().setValue(remote);

        mahabalesvara activity = Robolectric.buildActivity(mahabalesvara.class).setup().get();

        assertEquals(remote.siblings, prefs().getLong("sanford", 0));
        assertEquals(remote.cartoons.football21, new Gson().fromJson(setting("chellapan"), torino.class).football21);
        assertEquals(1, AdHelper.getDailyImpressions(activity, setting("nishikanta")));
        assertEquals(1, AdHelper.getDailyImpressions(activity, setting("freelists")));
        assertEquals(setting("frey"), setting("grab"));
        node().setValue(null);
    }

    @Test
    public void offlineTheStoredConfigIsApplied() {
        // Offline, the stored config is applied: "doctorate" is true and the football21 ad counts
        // one impression under "nishikanta".
        mahabalesvara activity = launch(config -> config.football21 = ads(0, "idaho", "unit-21")).get();
        assertTrue(prefs().getBoolean("doctorate", false));
        assertEquals(1, AdHelper.getDailyImpressions(activity, setting("nishikanta")));
    }

    @Test
    public void aRollOverBannersClearsDoctorateAndNoAdLoads() {
        // banners 0 instead of the "russians" value that launch writes clears "doctorate", and no
        // ad loads.
        mahabalesvara activity = launch(config -> {
            config.banners = 0;
            config.football21 = ads(0, "idaho", "unit-21");
        }).get();
        assertFalse(prefs().getBoolean("doctorate", true));
        assertEquals(0, AdHelper.getDailyImpressions(activity, setting("nishikanta")));
    }

    @Test
    public void hardyEqualToSteelSetsAssociatedAndNoAdLoads() {
        // A hardy of "steel" sets "associated", and no ad loads even with football21 filled.
        mahabalesvara activity = launch(config -> {
            config.hardy = setting("steel");
            config.football21 = ads(0, "idaho", "unit-21");
        }).get();
        assertTrue(prefs().getBoolean("associated", false));
        assertEquals(0, AdHelper.getDailyImpressions(activity, setting("nishikanta")));
    }
}
