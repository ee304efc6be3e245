package android.app.wallpaper;

/**
 * Host fix for the tests, not app code: Robolectric 4.18.1's WallpaperManager shadow names this
 * Android 16 class in its method signatures, and Android 15 (SDK 35, the tests' SDK) lacks it, so
 * WallpaperManager cannot even load. An empty class lets it load; nothing on SDK 35 uses it.
 */
public final class WallpaperDescription {
}
