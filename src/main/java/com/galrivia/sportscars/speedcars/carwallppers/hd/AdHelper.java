/*
 * Loads and shows full-screen ads from one of three networks (AdMob, Facebook Audience Network or
 * Unity Ads) and keeps daily impression and click counters in the "foreword" SharedPreferences
 * file. init reads the network keys and request code from preferences, and setNetworkName picks
 * the network; both must run before any load or show. loadAd loads a primary ad that shows itself
 * as soon as it is ready. loadAdAlt preloads an alternate ad that waits for isAdReady and showAd.
 * Both show paths either go straight to showLoaded or first start the jaishankar activity and wait
 * for handleResult. All state is static, so the last load or show call decides which activity,
 * placement and instance the later callbacks use.
 */
package com.galrivia.sportscars.speedcars.carwallppers.hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Has only static members, so every caller shares one set of ad instances, keys and the prefs
 * reference.
 */
public class AdHelper {

    /**
     * Primary AdMob ad, created by loadAd; showLoaded shows it when fromCallback is true.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Alternate Facebook ad, created by loadAdAlt and checked by isAdReady; showLoaded shows it
     * when fromCallback is false.
     */
    private static InterstitialAd fbInterstitialAlt;
    private static InterstitialAd fbInterstitial;
    private static AdRequest adRequest;
    /**
     * Passed to startActivityForResult, and handleResult checks returned results against it; read
     * from the "technics" preference in init.
     */
    private static int requestCode;
    public static String unityGameId = "";
    public static String unityPlacement = "";
    public static String unityGameIdAlt = "";
    public static String unityPlacementAlt = "";
    /**
     * Lowercased network name that each load, show, readiness and destroy method compares against
     * adMobKey, fbKey and unityKey.
     */
    private static String networkName;
    public static String currentKey;
    /**
     * Placement key that the primary ad's click callbacks count under; each loadAd call overwrites
     * it.
     */
    public static String shownKey;
    public static String placementKey;
    /**
     * Placement key that the alternate ad's click callbacks count under; each loadAdAlt call
     * overwrites it.
     */
    public static String placementKeyAlt;
    private static Context appContext;
    /**
     * Activity that ran the most recent load; isAdReady and showAd compare its class name with the
     * caller's, and Unity shows use it.
     */
    private static Activity adActivity;
    private static Activity currentActivity;
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitialAlt;
    /**
     * Counts load calls in this process; isAdReady reports false while it is zero.
     */
    private static int loadCount;
    private static Context applicationContext;
    private static String adMobKey;
    private static String unityKey;
    private static String fbKey;
    /**
     * Set only in init; the day-stamp keys strip this from the date text, so building any counter
     * key before init throws.
     */
    private static String dateSeparator;
    private static String emptyString;
    private static String errorSuffix;
    private static String defaultRequestCode;
    /**
     * Chooses between the primary and alternate instances in showLoaded; recordAndShow sets it
     * true and showAd sets it false.
     */
    private static boolean fromCallback;
    /**
     * Shared reference that most methods and callbacks reassign; it always points to the
     * "foreword" file in private mode.
     */
    private static SharedPreferences prefs;

    public static void setNetworkName(String inputNetworkName) {
        // Lowercased here, but the stored network keys are compared with equals as read, so they
        // match only if they are stored in lower case.
        networkName = inputNetworkName.toLowerCase();
    }

    public static void init(Activity activity) {
        // fbKey is non-null once this block has run, so later calls skip it and preferences are
        // read once per process.
        if (fbKey == null) {
            prefs = activity.getSharedPreferences("foreword", 0);
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("bringing", emptyString);
            defaultRequestCode = prefs.getString("secondary", emptyString);
            fbKey = prefs.getString("nitrogen", emptyString);
            adMobKey = prefs.getString("idaho", emptyString);
            unityKey = prefs.getString("programmer", emptyString);
            // Falls back to the "secondary" string when "technics" is absent and throws
            // NumberFormatException if the text is not an integer; fbKey is already set by then,
            // so a later init will not retry.
            requestCode = Integer.parseInt(prefs.getString("technics", defaultRequestCode));
            dateSeparator = "-";
        }
    }

    public static long getDailyImpressions(Activity activity, String inputKey) {
        // java.sql.Date prints as year-month-day with dashes; removing them gives an eight-digit
        // day stamp, so the key is "mobility", then that stamp, then inputKey, and the count
        // restarts each day. showAd and recordAndShow increment these keys.
        String str = "mobility" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + inputKey;
        prefs = activity.getSharedPreferences("foreword", 0);
        return prefs.getLong(str, 0L);
    }

    public static long getDailyClicks(Activity activity, String inputKey) {
        // Same day-stamp key scheme with the "lithuanian" prefix, which the click,
        // leave-application and Unity finish callbacks increment.
        String str = "lithuanian" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + inputKey;
        prefs = activity.getSharedPreferences("foreword", 0);
        return prefs.getLong(str, 0L);
    }

    // Counts this request; true once past loadFrequency requests, on every showFrequency-th one, while the stored count stays below showCap.
    public static Boolean shouldShow(Activity activity, String placementKey, Long loadFrequency, Long showFrequency, Long showCap) {
        boolean shouldShow = false;
        prefs = activity.getSharedPreferences("foreword", 0);
        SharedPreferences.Editor edit = prefs.edit();
        String str = "molecule" + placementKey;
        // The incremented count is stored before the decision, so every call advances it,
        // including calls that return false.
        Long loadCountAggregate = Long.valueOf(prefs.getLong(str, 0L)) + 1L;
        edit.putLong(str, loadCountAggregate);
        edit.apply();
        prefs = activity.getSharedPreferences("foreword", 0);
        // This count is only read here, and it is compared with showCap.
        Long pref = prefs.getLong("rocks" + placementKey, 0L);
        // With loadFrequency 2 and showFrequency 3, counts 3, 6 and 9 give l3 values of 0, 3 and
        // 6, so those calls return true. Counts 1, 2, 4 and 5 return false. A showFrequency of
        // zero throws ArithmeticException, and any null argument throws on unboxing.
        Long l3 = loadCountAggregate - loadFrequency - 1L;
        if (loadCountAggregate > loadFrequency && l3 % showFrequency == 0L && pref < showCap) {
            shouldShow = true;
        }
        return shouldShow;
    }

    /**
     * renewID is unboxed when the AdMob ad loads, so it must not be null for that network.
     */
    public static void loadAd(String zoneID, Activity activity, Long renewID, final String placementKey) {
        // Loads the primary ad for the chosen network and shows it from that network's load
        // callback. Any exception thrown while setting up the load, such as a null networkName
        // before setNetworkName, is caught below and only logged or toasted.
        prefs = activity.getSharedPreferences("foreword", 0);
        try {
            adActivity = activity;
            appContext = activity;
            // Click callbacks read shownKey when they fire rather than capturing it now, so a
            // later loadAd changes the key that a pending ad's clicks count under.
            shownKey = placementKey;
            currentKey = placementKey;
            loadCount++;
            // Equals is called on networkName, so a null name throws here and falls to the catch
            // block; a name that matches none of the three keys does nothing in this method.
            if (networkName.equals(adMobKey)) {
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(zoneID);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        if (adMobInterstitial != null) {
                            // The load is counted as an impression and shown at once.
                            // recordAndShow sets fromCallback to true, so showLoaded later picks
                            // adMobInterstitial and not the alternate one.
                            recordAndShow(adActivity, renewID, placementKey);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        // The "associated" flag decides whether errors are also toasted; with it
                        // off they only reach standard output.
                        if (prefs.getBoolean("associated", false)) {
                            Toast.makeText(appContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app from the ad counts as a click. Two daily counters rise:
                        // one for this placement and one for the key stored under "freelists".
                        SharedPreferences.Editor edit = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String str = "lithuanian" + date.replace(dateSeparator, emptyString) + shownKey;
                        edit.putLong(str, 1L + prefs.getLong(str, 0L));
                        String str2 = "lithuanian" + date.replace(dateSeparator, emptyString) + prefs.getString("freelists", emptyString);
                        edit.putLong(str2, 1L + prefs.getLong(str2, 0L));
                        edit.apply();
                        // Re-fetches the same preferences file through adActivity; Android returns
                        // the same cached instance for the same name within a process.
                        prefs = adActivity.getSharedPreferences("foreword", 0);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                adMobInterstitial.loadAd(adRequest);
            } else if (networkName.equals(fbKey)) {
                fbInterstitial = new InterstitialAd(activity, zoneID);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("associated", false)) {
                            Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (fbInterstitial != null) {
                            // Shows directly and skips recordAndShow, so on this path no
                            // "mobility" impression is counted and renewID is not used.
                            fbInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor edit = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String str = "lithuanian" + date.replace(dateSeparator, emptyString) + shownKey;
                        edit.putLong(str, 1L + prefs.getLong(str, 0L));
                        String str2 = "lithuanian" + date.replace(dateSeparator, emptyString) + prefs.getString("freelists", emptyString);
                        edit.putLong(str2, 1L + prefs.getLong(str2, 0L));
                        edit.apply();
                        prefs = adActivity.getSharedPreferences("foreword", 0);
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                fbInterstitial.loadAd();
            } else if (networkName.equals(unityKey)) {
                // zoneID holds a game id and a placement joined by "#", e.g. "abc#video" gives
                // "abc" and "video". A zone with no "#" or a trailing one, such as "abc#", yields
                // a single part and ends in the "macworld" toast below.
                String[] parts = zoneID.split("#");
                unityGameId = "";
                unityPlacement = "";
                if(parts.length == 2) {
                    unityGameId = parts[0];
                    unityPlacement = parts[1];
                    // When the placement is already ready, this call neither initializes nor shows
                    // anything.
                    if (!UnityAds.isReady(unityPlacement)) {
                        IUnityAdsListener listener = new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Ready events for other placements are ignored; the comparison
                                // reads the static unityPlacement when the event fires, so a later
                                // loadAd changes which placement is shown.
                                if (s.equals(unityPlacement)) {
                                    UnityAds.show(adActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placement) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placement, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both add one to the daily click counters,
                                // while SKIPPED adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor edit = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String str = "lithuanian" + date.replace(dateSeparator, emptyString) + shownKey;
                                    edit.putLong(str, 1L + prefs.getLong(str, 0L));
                                    String str2 = "lithuanian" + date.replace(dateSeparator, emptyString) + prefs.getString("freelists", emptyString);
                                    edit.putLong(str2, 1L + prefs.getLong(str2, 0L));
                                    edit.apply();
                                    prefs = adActivity.getSharedPreferences("foreword", 0);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // do nothing
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor edit = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String str = "lithuanian" + date.replace(dateSeparator, emptyString) + shownKey;
                                    edit.putLong(str, 1L + prefs.getLong(str, 0L));
                                    String str2 = "lithuanian" + date.replace(dateSeparator, emptyString) + prefs.getString("freelists", emptyString);
                                    edit.putLong(str2, 1L + prefs.getLong(str2, 0L));
                                    edit.apply();
                                    prefs = adActivity.getSharedPreferences("foreword", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("associated", false)) {
                                    Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        };
                        // The listener above is registered here together with the game id. The
                        // last argument repeats the "associated" flag as Unity's test-mode switch.
                        UnityAds.initialize(adActivity, unityGameId, listener, prefs.getBoolean("associated", false));
                    }
                } else {
                    if (prefs.getBoolean("associated", false)) {
                        Toast.makeText(appContext, prefs.getString("macworld", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e2) {
            System.out.println(e2.getMessage());
            if (prefs.getBoolean("associated", false)) {
                Toast.makeText(appContext, e2.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void loadAdAlt(String zoneID, Activity activity, final String placementKey) {
        // Preloads the alternate ad without showing it, since each load callback below is empty;
        // showing needs isAdReady and then showAd. It records the same activity, context and load
        // count as loadAd.
        prefs = activity.getSharedPreferences("foreword", 0);
        try {
            adActivity = activity;
            appContext = activity;
            // Click callbacks for the alternate ad read placementKeyAlt at the time they fire.
            placementKeyAlt = placementKey;
            currentKey = placementKey;
            loadCount++;
            if (networkName.equals(adMobKey)) {
                adMobInterstitialAlt = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitialAlt.setAdUnitId(zoneID);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitialAlt.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Alternate-path errors go to Logcat under the "kirsten" tag instead of
                        // standard output.
                        Log.e("kirsten", errorCode + errorSuffix);
                        if (prefs.getBoolean("associated", false)) {
                            Toast.makeText(appContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor edit = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String str = "lithuanian" + date.replace(dateSeparator, emptyString) + placementKeyAlt;
                        edit.putLong(str, 1L + prefs.getLong(str, 0L));
                        String str2 = "lithuanian" + date.replace(dateSeparator, emptyString) + prefs.getString("freelists", emptyString);
                        edit.putLong(str2, 1L + prefs.getLong(str2, 0L));
                        edit.apply();
                        prefs = adActivity.getSharedPreferences("foreword", 0);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                adMobInterstitialAlt.loadAd(adRequest);
            } else if (networkName.equals(fbKey)) {
                fbInterstitialAlt = new InterstitialAd(activity, zoneID);
                fbInterstitialAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("kirsten", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("associated", false)) {
                            Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor edit = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String str = "lithuanian" + date.replace(dateSeparator, emptyString) + placementKeyAlt;
                        edit.putLong(str, 1L + prefs.getLong(str, 0L));
                        String str2 = "lithuanian" + date.replace(dateSeparator, emptyString) + prefs.getString("freelists", emptyString);
                        edit.putLong(str2, 1L + prefs.getLong(str2, 0L));
                        edit.apply();
                        prefs = adActivity.getSharedPreferences("foreword", 0);
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                fbInterstitialAlt.loadAd();
            } else if (networkName.equals(unityKey)) {
                // Same "gameId#placement" format as loadAd; a malformed zone leaves both alternate
                // ids empty and shows no toast.
                String[] parts = zoneID.split("#");
                unityGameIdAlt = "";
                unityPlacementAlt = "";
                if(parts.length == 2) {
                    unityGameIdAlt = parts[0];
                    unityPlacementAlt = parts[1];
                    // This listener never shows the ad; isAdReady polls UnityAds.isReady on
                    // unityPlacementAlt instead.
                    if (!UnityAds.isReady(unityPlacementAlt)) {
                        IUnityAdsListener listener = new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String placement) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placement, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor edit = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String str = "lithuanian" + date.replace(dateSeparator, emptyString) + placementKeyAlt;
                                    edit.putLong(str, 1L + prefs.getLong(str, 0L));
                                    String str2 = "lithuanian" + date.replace(dateSeparator, emptyString) + prefs.getString("freelists", emptyString);
                                    edit.putLong(str2, 1L + prefs.getLong(str2, 0L));
                                    edit.apply();
                                    prefs = adActivity.getSharedPreferences("foreword", 0);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // do nothing
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor edit = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String str = "lithuanian" + date.replace(dateSeparator, emptyString) + placementKeyAlt;
                                    edit.putLong(str, 1L + prefs.getLong(str, 0L));
                                    String str2 = "lithuanian" + date.replace(dateSeparator, emptyString) + prefs.getString("freelists", emptyString);
                                    edit.putLong(str2, 1L + prefs.getLong(str2, 0L));
                                    edit.apply();
                                    prefs = adActivity.getSharedPreferences("foreword", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("associated", false)) {
                                    Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        };
                        // Initializes Unity with the alternate game id only when the alternate
                        // placement is not yet ready.
                        UnityAds.initialize(adActivity, unityGameIdAlt, listener, prefs.getBoolean("associated", false));
                    }
                }
            } else {
                // Reached only when networkName matches none of the three keys; the message text
                // is the "macworld" preference.
                if (prefs.getBoolean("associated", false)) {
                    Toast.makeText(appContext, appContext.getSharedPreferences("foreword", 0).getString("macworld", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e2) {
            System.out.println(e2.getMessage());
            Log.e("kirsten", e2.getMessage() + errorSuffix);
            if (prefs.getBoolean("associated", false)) {
                Toast.makeText(appContext, e2.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public static boolean isAdReady(Activity activity) {
        // The checks run in order: a prior load, a non-null caller, the same activity class, at
        // least one load, then the network's own loaded state. Any failure returns false.
        if (adActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("foreword", 0);
        // Compares local class names, so a different instance of the same activity class that did
        // the load still passes.
        if (!adActivity.getLocalClassName().equals(activity.getLocalClassName()))
        {
            return false;
        }
        try {
            if (loadCount == 0) {
                return false;
            }
            // Only the alternate instances are checked, so a ready primary ad from loadAd never
            // makes this return true.
            if (networkName.equals(adMobKey)) {
                if (adMobInterstitialAlt == null) {
                    return false;
                }
                return adMobInterstitialAlt.isLoaded();
            } else if (networkName.equals(fbKey)) {
                if (fbInterstitialAlt == null) {
                    return false;
                }
                return fbInterstitialAlt.isAdLoaded();
            } else if (networkName.equals(unityKey)) {
                // Clears the primary Unity ids as a side effect of checking the alternate
                // placement.
                unityGameId = "";
                unityPlacement = "";
                return UnityAds.isReady(unityPlacementAlt);
            } else {
                if (prefs.getBoolean("associated", false)) {
                    Toast.makeText(applicationContext, prefs.getString("macworld", emptyString), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e) {
            Log.e("kirsten", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("associated", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the alternate ad loaded by loadAdAlt. The call counts an impression first, then either
     * shows at once or, for a non-zero renewID, goes through the jaishankar activity.
     */
    public static void  showAd(Activity activity, long renewID, final String placementKey) {
        prefs = activity.getSharedPreferences("foreword", 0);
        // False makes showLoaded use the alternate instances or placement.
        fromCallback = false;
        try {
            currentActivity = activity;
            // applicationContext is set only here, yet isAdReady and showLoaded also toast through
            // it.
            applicationContext = activity.getApplicationContext();
            // adActivity is null until some load has run, and then this throws; the catch block
            // only logs it. A different activity class only gets the "melodies" toast and counts
            // nothing.
            if (!adActivity.getLocalClassName().equals(currentActivity.getLocalClassName()))
            {
                if (prefs.getBoolean("associated", false)) {
                    Toast.makeText(applicationContext,  prefs.getString("melodies", emptyString), Toast.LENGTH_LONG).show();
                }
            } else {
                AdHelper.placementKey = placementKey;
                SharedPreferences.Editor edit = prefs.edit();
                String date = new Date(System.currentTimeMillis()).toString();
                // The impression counts for the day rise before any show attempt, even if
                // showLoaded later finds no instance.
                String str = "mobility" + date.replace(dateSeparator, emptyString) + placementKey;
                edit.putLong(str, 1L + prefs.getLong(str, 0L));
                String str2 = "mobility" + date.replace(dateSeparator, emptyString) + prefs.getString("freelists", emptyString);
                edit.putLong(str2, 1L + prefs.getLong(str2, 0L));
                edit.apply();
                prefs = activity.getSharedPreferences("foreword", 0);
                // With a non-zero renewID the ad is not shown here. It waits until the started
                // activity returns RESULT_OK to handleResult with the same requestCode.
                if (renewID != 0) {
                    Intent intent = new Intent(applicationContext, jaishankar.class);
                    intent.putExtra("renew", renewID);
                    intent.putExtra("shantinath", prefs.getString("shantinath", emptyString));
                    currentActivity.startActivityForResult(intent, requestCode);
                } else {
                    showLoaded();
                }
            }
        } catch (Exception e) {
            Log.e("kirsten", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("associated", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from the primary AdMob onAdLoaded callback. It counts the impression and then either
     * shows at once or starts the jaishankar activity, as showAd does, but with fromCallback set
     * to true.
     */
    public static void  recordAndShow(Activity activity, long renewID, final String placementKey) {
        prefs = activity.getSharedPreferences("foreword", 0);
        fromCallback = true;
        try {
            AdHelper.placementKey = placementKey;
            SharedPreferences.Editor edit = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String str = "mobility" + date.replace(dateSeparator, emptyString) + placementKey;
            edit.putLong(str, 1L + prefs.getLong(str, 0L));
            String str2 = "mobility" + date.replace(dateSeparator, emptyString) + prefs.getString("freelists", emptyString);
            edit.putLong(str2, 1L + prefs.getLong(str2, 0L));
            edit.apply();
            prefs = activity.getSharedPreferences("foreword", 0);
            if (renewID != 0) {
                // Copies "lodge" into "grab" before the activity starts; showLoaded later
                // overwrites "grab" with the "frey" value just before showing.
                prefs.edit().putString("grab",prefs.getString("lodge", emptyString)).apply();
                Intent intent = new Intent(appContext, jaishankar.class);
                intent.putExtra("renew", renewID);
                intent.putExtra("shantinath", prefs.getString("shantinath", emptyString));
                // Launches from adActivity, the activity that ran the load, and not from the
                // activity argument.
                adActivity.startActivityForResult(intent, requestCode);
            } else {
                showLoaded();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("associated", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * For AdMob it only drops the references. Facebook ads are destroyed but their fields keep
     * pointing at them. Unity needs no action, and a name matching no key gets the "macworld"
     * toast.
     */
    public static void destroyAd(Activity activity) {
        try {
            if (networkName != null) {
                if (networkName.equals(adMobKey)) {
                    if (adMobInterstitialAlt != null) {
                        adMobInterstitialAlt = null;
                    }
                    if (adMobInterstitial != null) {
                        adMobInterstitial = null;
                    }
                } else if (networkName.equals(fbKey)) {
                    if (fbInterstitialAlt != null) {
                        fbInterstitialAlt.destroy();
                    }
                    if (fbInterstitial != null) {
                        fbInterstitial.destroy();
                    }
                } else if (!networkName.equals(unityKey)) {
                    if (prefs.getBoolean("associated", false)) {
                        Toast.makeText(activity, prefs.getString("macworld", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("kirsten", e.getMessage());
            if (prefs.getBoolean("associated", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    static void handleResult(final int requestCode, final int resultCode, final Intent intent) {
        // The request code must equal the "technics" value read in init. Any other result drops
        // the show, and nothing is retried.
        if (requestCode == AdHelper.requestCode && resultCode == Activity.RESULT_OK) {
            // fromCallback still holds whatever the last showAd or recordAndShow call set, so that
            // call decides which instance is shown.
            showLoaded();
        }
    }

    /**
     * Shows the instance that fromCallback selects for the current network, and copies the "frey"
     * preference into "grab" just before each show. An instance that was never created is skipped
     * without any message.
     */
    static void showLoaded() {
        try {
            // This local value hides the static currentKey field; it is read from the "frey"
            // preference, not from the last load.
            String currentKey = prefs.getString("frey", emptyString);
            if (networkName.equals(adMobKey)) {
                if(fromCallback) {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("grab",currentKey).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if (adMobInterstitialAlt != null) {
                        prefs.edit().putString("grab",currentKey).apply();
                        adMobInterstitialAlt.show();
                    }
                }
            } else if (networkName.equals(fbKey)) {
                if(fromCallback) {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("grab",currentKey).apply();
                        fbInterstitial.show();
                    }
                } else {
                    if (fbInterstitialAlt != null) {
                        prefs.edit().putString("grab",currentKey).apply();
                        fbInterstitialAlt.show();
                    }
                }
            } else if (networkName.equals(unityKey)) {
                // Unity is shown without a readiness check, using whichever placement id the
                // matching load call last stored; isAdReady may have cleared the primary one.
                if(fromCallback) {
                    prefs.edit().putString("grab",currentKey).apply();
                    UnityAds.show(adActivity, unityPlacement);
                } else {
                    prefs.edit().putString("grab",currentKey).apply();
                    UnityAds.show(adActivity, unityPlacementAlt);
                }
            } else {
                if (prefs.getBoolean("associated", false)) {
                    Toast.makeText(applicationContext, prefs.getString("macworld", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any failure is only logged and optionally toasted, and the show is not retried.
            Log.e("kirsten", e.getMessage());
            if (prefs.getBoolean("associated", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
