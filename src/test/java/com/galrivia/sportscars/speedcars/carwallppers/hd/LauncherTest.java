/*
 * Drives mahabalesvara, the launcher. The tests cover its start-up counters and rolls, the
 * wallpaper gallery and its large image, the set, save and share buttons, and the interstitial
 * that building gallery cells brings. Images arrive asynchronously, so tests wait with
 * waitForImage or a sleep-and-idle loop. Permission prompts are answered through grantStorage, and
 * the screen the launcher starts next is opened with follow.
 */
package com.galrivia.sportscars.speedcars.carwallppers.hd;

import static com.galrivia.sportscars.speedcars.carwallppers.hd.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Looks up the resource of the wallpaper at a position by its columbus name, using the "grind"
     * setting as the resource type.
     */
    private static int wallpaperId(Activity activity, int position) {
        Resources res = activity.getResources();
        return res.getIdentifier(res.getStringArray(R.array.columbus)[position], setting("grind"), activity.getPackageName());
    }

    @Test
    public void startFillsSettingsCountersAndGalleryAndShowsTheSelectedImage() throws Exception {
        // Two offline starts are made. Afterwards "behold" reads 2, while "personally", "sangupt"
        // and "quart" are still 0.
        offline();
        Robolectric.buildActivity(mahabalesvara.class).setup();
        mahabalesvara activity = Robolectric.buildActivity(mahabalesvara.class).setup().get();
        waitForImage(activity);

        long quality = Long.parseLong(setting("russians"));
        assertTrue(quality > 0);
        assertFalse(setting("grind").isEmpty());
        assertEquals(2, prefs().getLong("behold", 0));
        assertEquals(0, prefs().getLong("personally", -1));
        assertEquals(0, prefs().getLong("sangupt", -1));
        assertEquals(0, prefs().getLong("quart", -1));
        // Every "rocks" roll for the eight ad keys lies between 1 and the "russians" value.
        for (String key : new String[] {"heroin", "turnover", "nishikanta", "cancer", "gartner", "monster", "atal", "scripts"}) {
            long roll = prefs().getLong("rocks" + setting(key), 0);
            assertTrue(key, roll >= 1 && roll <= quality);
        }

        // The gallery has one cell per columbus name, and hector has the same length.
        Gallery gallery = activity.findViewById(R.id.chellamani);
        int count = activity.getResources().getStringArray(R.array.columbus).length;
        assertEquals(count, gallery.getCount());
        assertEquals(activity.getResources().getStringArray(R.array.hector).length, count);

        // Selecting the last cell changes the large image. Its bitmap is polled for up to 500
        // steps of 10 ms until it comes from that cell's resource.
        gallery.setSelection(count - 1);
        ImageView large = activity.findViewById(R.id.printf);
        int wanted = wallpaperId(activity, count - 1);
        for (int i = 0; i < 500 && shadowOf(((BitmapDrawable) large.getDrawable()).getBitmap()).getCreatedFromResId() != wanted; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(wanted, shadowOf(((BitmapDrawable) large.getDrawable()).getBitmap()).getCreatedFromResId());
    }

    @Test
    public void setAsWallpaperSetsItCountsAndOpensTheAfterScreen() {
        mahabalesvara activity = launch(config -> { }).get();

        // Setting the wallpaper writes a system bitmap, returns RESULT_OK and counts 1 in
        // "personally" and "canvas". It also sets "provincial" to "educator", and the after
        // screen's urging view shows that text.
        ActivityController<checked> after = setWallpaperAndOpenChecked(activity);

        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, prefs().getLong("personally", 0));
        assertEquals(1, prefs().getLong("canvas", 0));
        assertEquals(setting("educator"), setting("provincial"));
        assertEquals(setting("educator"), ((TextView) after.get().findViewById(R.id.urging)).getText().toString());
    }

    /**
     * Grants the storage permission to the app, then reports the grant to the activity with
     * request code 0, as the permission dialog would.
     */
    private static void grantStorage(mahabalesvara activity) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void saveAsksForThePermissionThenCopiesTheImageToDownloadsAndOpensTheAfterScreen() throws Exception {
        mahabalesvara activity = launch(config -> { }).get();
        Gallery gallery = activity.findViewById(R.id.chellamani);
        // The save uses cell 1. The first click only asks for WRITE_EXTERNAL_STORAGE, so the file
        // must not exist until the grant.
        gallery.setSelection(1);

        activity.findViewById(R.id.tome).performClick();
        assertTrue(java.util.Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        String name = activity.getResources().getStringArray(R.array.columbus)[1];
        // The file name joins "rita", "thursday", the cell's columbus name, "clyde" and "dinesh",
        // and the file sits in Downloads after the "orbit" separator.
        String fileName = setting("rita") + setting("thursday") + name + setting("clyde") + setting("dinesh");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + setting("orbit") + fileName);
        assertFalse(saved.exists());
        // After the grant, the file holds the raw resource bytes and a MediaStore row records its
        // path. "sangupt" and "enquiries" reach 1, and the after screen shows "expected" plus the
        // name.
        grantStorage(activity);
        byte[] image = activity.getResources().openRawResource(wallpaperId(activity, 1)).readAllBytes();
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
        ShadowContentResolver.InsertStatement row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(saved.getAbsolutePath(), row.getContentValues().getAsString(setting("thursday") + setting("tyre")));
        assertEquals(1, prefs().getLong("sangupt", 0));
        assertEquals(1, prefs().getLong("enquiries", 0));
        ActivityController<checked> after = follow(activity, checked.class);
        assertEquals(setting("expected") + fileName, ((TextView) after.get().findViewById(R.id.urging)).getText().toString());

        // With the permission already held, a second save goes straight through and leaves the
        // same bytes.
        activity.findViewById(R.id.tome).performClick();
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void shareWritesAPngToTheCacheAndOffersItThroughTheFileProvider() throws Exception {
        mahabalesvara activity = launch(config -> { }).get();
        // The share button first asks for the storage permission too.
        activity.findViewById(R.id.variations).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        grantStorage(activity);

        // After the grant, a PNG named from "chasing", "clyde" and "shatrughnashatrughan" sits in
        // the "ilaiyavan" cache folder.
        File png = new File(new File(activity.getCacheDir(), setting("ilaiyavan")),
                setting("chasing") + setting("clyde") + setting("shatrughnashatrughan"));
        assertTrue(png.length() > 0);
        // The PNG is offered through a chooser titled "fatik". It goes as a content URI whose
        // authority is the package name, with read permission granted, and the same bytes can be
        // read through the resolver.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(setting("fatik"), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getPackageName(), uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(Files.readAllBytes(png.toPath()), activity.getContentResolver().openInputStream(uri).readAllBytes());
    }

    @Test
    public void galleryCellsBringThePreloadedAdAfterTraveledThenEveryTicklingCells() {
        // traveled 50 and tickling 3, with an ad preloaded in football22, set when the gallery
        // interstitial fires.
        mahabalesvara activity = launch(config -> {
            config.traveled = 50;
            config.tickling = 3;
            config.football22 = ads(0, "idaho", "unit-22");
        }).get();
        Gallery gallery = activity.findViewById(R.id.chellamani);
        assertTrue(AdHelper.isAdReady(activity));
        // Start-up has already built some cells, at most 55. Cell 0 is rebuilt until viewCount
        // reaches 55, with nothing shown yet.
        assertTrue(activity.viewCount <= 55);
        while (activity.viewCount < 55) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(0, AdHelper.getDailyImpressions(activity, setting("cancer")));

        // The next cell shows the ad under "cancer", leaves none ready and counts one prompt.
        // Three more cells add no prompt, and the fourth after it adds the second.
        gallery.getAdapter().getView(0, null, gallery);
        assertEquals(1, AdHelper.getDailyImpressions(activity, setting("cancer")));
        assertFalse(AdHelper.isAdReady(activity));
        assertEquals(1, activity.promptCount);
        for (int i = 0; i < 3; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(1, activity.promptCount);
        gallery.getAdapter().getView(0, null, gallery);
        assertEquals(2, activity.promptCount);
    }

    @Test
    public void theNoticeResultShowsTheAdAResumeReloadsItAndDestroyDropsIt() {
        // A renew of 2 routes the ad through the jaishankar notice. Cells are built until the
        // first prompt starts it for a result.
        ActivityController<mahabalesvara> controller = launch(config -> {
            config.traveled = 50;
            config.football22 = ads(2, "idaho", "unit-22");
        });
        mahabalesvara activity = controller.get();
        Gallery gallery = activity.findViewById(R.id.chellamani);
        while (activity.promptCount == 0) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        Intent notice = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<jaishankar> shown = Robolectric.buildActivity(jaishankar.class, notice).setup();
        android.view.ViewGroup content = shown.get().findViewById(android.R.id.content);
        assertEquals(setting("publishes"), ((TextView) content.getChildAt(0)).getText().toString());
        assertTrue(AdHelper.isAdReady(activity));
        // The notice text is "publishes" and the ad stays ready. The notice finishes only after
        // two seconds, and its RESULT_OK shows the ad and sets "grab" to "frey".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shown.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown.get().isFinishing());
        shadowOf(activity).receiveResult(notice, shadowOf(shown.get()).getResultCode(), null);
        assertFalse(AdHelper.isAdReady(activity));
        assertEquals(setting("frey"), setting("grab"));

        // A pause and resume loads a new ad, and destroying the launcher drops it.
        controller.pause().resume();
        idle();
        assertTrue(AdHelper.isAdReady(activity));

        controller.pause().stop().destroy();
        assertFalse(AdHelper.isAdReady(activity));
    }
}
