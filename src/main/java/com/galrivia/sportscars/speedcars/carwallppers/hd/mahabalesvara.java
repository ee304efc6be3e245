/*
 * Shows a scrolling gallery of bundled images with a full-size preview of the selected one, and
 * lets the user set it as wallpaper, save it to Downloads or share it. On create it loads
 * key/value settings from an encoded raw resource into the private "foreword" preferences and
 * reads its working strings from there. It then compares a locally stored config with a Firebase
 * node, refreshing the local copy when their version numbers differ, and calls applyConfig to set
 * up ad loading through AdHelper. Preference writes go through the shared prefs and editor fields,
 * and prefs is re-fetched after each apply. Scrolling thumbnails counts adapter calls to trigger
 * interstitial checks, while ImageLoadTask decodes previews off the main thread and hands results
 * back through currentBitmap and loadTask.
 */
package com.galrivia.sportscars.speedcars.carwallppers.hd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Implements both the gallery selection listener and the click listener for the three action
 * buttons, so setupViews can register this activity for all of them.
 */
public class mahabalesvara extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

	/*ArrayList Variable Declaration*/
	private ArrayList<Integer>		thumbnailIds;
	/**
	 * Filled by collectResources from two string arrays. A gallery position indexes thumbnailIds
	 * for the strip, and the same position indexes resourceIds and the columbus array for the full
	 * image.
	 */
	private ArrayList<Integer>		resourceIds;

	/* Widget Variable Declaration*/
	private Gallery					gallery;
	private ImageView				wallpaperView;
	/**
	 * The preview decode currently in flight, if any. onPostExecute clears it through setLoadTask,
	 * and onItemSelected and onDestroy cancel it when it has not finished.
	 */
	private ImageLoadTask	loadTask;

	/* Boolean Variable Declaration*/
	boolean	commerce	= false;
	/**
	 * When true, selecting a gallery item does not start a preview decode.
	 */
	boolean suppressLoad = false;

	/* Integer Variable Declaration*/
	int		quality;

	/* Bitmap Variable Declaration*/
	private Bitmap	currentBitmap;
	/**
	 * Counts onResume calls since onCreate. The first resume follows onCreate itself, and only
	 * later resumes reach the ad reload in onResume.
	 */
	long resumeCount;
	/**
	 * Number of interstitial checks fired from getView. While it is 0 the adapter compares against
	 * traveled, and afterwards against tickling.
	 */
	long promptCount;

	/* Object Variable Declaration*/
	torino defaultConfig;

	/* Class Variable Declaration*/
	carter cache;
	carter remoteCache;
	/**
	 * Last config parsed from the "chellapan" JSON. applyConfig, checkInterstitial and getView
	 * each reassign it.
	 */
	torino localConfig;

	/* Shared Preferences Variable Declaration*/
	SharedPreferences prefs;
	/**
	 * Shared editor. Methods take a fresh one from prefs.edit() or reuse this one before apply, so
	 * writes from different methods share it.
	 */
	SharedPreferences.Editor editor;

	/* String Variable Declaration*/
	String secondaryValue;
	String telnetValue;
	String poloValue;
	String heroinValue;
	String turnoverValue;
	String gadgetValue;
	String nishikantaValue;
	String cancerValue;
	String pranjivanValue;
	String gartnerValue;
	String monsterValue;
	String wonderingValue;
	String atalValue;
	String scriptsValue;
	String bowenValue;
	String freyValue;
	String lodgeValue;
	String steelValue;
	String tunaValue;
	String bringingValue;
	String chasingValue;
	String ilaiyavanValue;
	String clydeValue;
	String thursdayValue;
	String neighboursValue;
	String orbitValue;
	String shatrughnaValue;
	String dineshValue;
	String tyreValue;
	String cartsValue;
	String albertValue;
	String jalbhushanValue;
	String grindValue;
	String harlem;
	String fatikValue;
	/**
	 * Adapter getView calls since the last interstitial check. It is reset to 0 each time a check
	 * fires.
	 */
	int viewCount = 0;

	/**
	 * Remembers which button asked for storage permission, 1 for save and 2 for share, so
	 * onRequestPermissionsResult can resume that action.
	 */
	int pendingAction;
	/**
	 * File name taken from the columbus array by saveImageToDownloads and reused by
	 * recordSaveAndOpenChecked, so a save must run before that record.
	 */
	String resourceName;

	/**
	 * Passed to requestPermissions. onRequestPermissionsResult does not compare it and relies on
	 * pendingAction instead.
	 */
	int permissionRequestCode;

	/* Long Variable Declaration*/
	long baseLimit;
	/**
	 * Version number of the default config, parsed from "russians". A local copy at or above it
	 * may be applied without a successful remote check.
	 */
	long spiritLimit;
	/**
	 * Boxed so that remoteLimit can hold null when the Firebase node has no "siblings" value.
	 */
	Long localLimit, remoteLimit;
	/**
	 * Random value from 1 to quality, drawn once per onCreate and compared with the config's
	 * banners value in applyConfig.
	 */
	long randomRoll;

	/* Firebase Variable Declaration*/
	FirebaseDatabase	database;
	DatabaseReference	siblingsRef;
	/**
	 * Set to true once the Firebase single-value read reports back, whether with data or with an
	 * error.
	 */
	boolean dataLoaded;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
// Both counters restart for each new activity instance.
resumeCount = 0; promptCount = 0;
		prefs = getSharedPreferences("foreword", MODE_PRIVATE);
		editor = prefs.edit();
		// This must run before the getString calls below, since it fills prefs from the raw
		// resource. Without it every read falls back to the empty default.
		loadPreferencesFromRaw();

		String emptyString = "";

		secondaryValue = prefs.getString("secondary", emptyString);
		telnetValue = prefs.getString("telnet", emptyString);
		poloValue = prefs.getString("polo", emptyString);
		heroinValue = prefs.getString("heroin", emptyString);
		turnoverValue = prefs.getString("turnover", emptyString);
		gadgetValue = prefs.getString("gadget", emptyString);
		nishikantaValue = prefs.getString("nishikanta", emptyString);
		cancerValue = prefs.getString("cancer", emptyString);
		pranjivanValue = prefs.getString("pranjivan", emptyString);
		gartnerValue = prefs.getString("gartner", emptyString);
		monsterValue = prefs.getString("monster", emptyString);
		wonderingValue = prefs.getString("wondering", emptyString);
		atalValue = prefs.getString("atal", emptyString);
		scriptsValue = prefs.getString("scripts", emptyString);
		bowenValue = prefs.getString("bowen", emptyString);
		freyValue = prefs.getString("frey", emptyString);
		lodgeValue = prefs.getString("lodge", emptyString);
		steelValue = prefs.getString("steel", emptyString);
		tunaValue = prefs.getString("tuna", emptyString);
		bringingValue = prefs.getString("bringing", emptyString);
		chasingValue = prefs.getString("chasing", emptyString);
		ilaiyavanValue = prefs.getString("ilaiyavan", emptyString);
		clydeValue = prefs.getString("clyde", emptyString);
		thursdayValue = prefs.getString("thursday", emptyString);
		neighboursValue = prefs.getString("neighbours", emptyString);
		orbitValue = prefs.getString("orbit", emptyString);
		shatrughnaValue = prefs.getString("shatrughnashatrughan", emptyString);
		dineshValue = prefs.getString("dinesh", emptyString);
		tyreValue = prefs.getString("tyre", emptyString);
		cartsValue = prefs.getString("carts", emptyString);
		albertValue = prefs.getString("albert", emptyString);
		jalbhushanValue = prefs.getString("jalbhushan", emptyString);
		grindValue = prefs.getString("grind", emptyString);
		fatikValue = prefs.getString("fatik", emptyString);

		// Both keys fall back to secondaryValue, so one of them must hold a number, or parseLong
		// throws and onCreate stops here.
		baseLimit = Long.parseLong(prefs.getString("russians", secondaryValue));
		spiritLimit = Long.parseLong(prefs.getString("collecting", secondaryValue));
		// Uses the same key as baseLimit. It must be at least 1, because Random.nextInt needs a
		// positive bound. For example, 100 gives rolls from 1 to 100.
		quality = Integer.parseInt(prefs.getString("russians", secondaryValue));

		viewCount = 0;
		AdHelper.init(this);

		randomRoll = new Random().nextInt(quality) + 1;

		// Per-launch bookkeeping. "behold" counts launches, three counters are zeroed, and each ad
		// key gets a fresh roll under "rocks" plus that key. Ads are allowed ("doctorate") and
		// error toasts are off ("associated") until applyConfig decides otherwise.
		editor = prefs.edit();
		editor.putString("grab", gadgetValue);
		editor.putLong("behold", prefs.getLong("behold", 0) + 1);
		editor.putLong("personally", 0);
		editor.putLong("sangupt", 0);
		editor.putLong("quart", 0);
		int randomRollHeroinValue = new Random().nextInt(quality) + 1;
		editor.putLong("rocks" + heroinValue, randomRollHeroinValue);
		int randomRollTurnoverValue = new Random().nextInt(quality) + 1;
		editor.putLong("rocks" + turnoverValue, randomRollTurnoverValue);
		int randomRollNishikantaValue = new Random().nextInt(quality) + 1;
		editor.putLong("rocks" + nishikantaValue, randomRollNishikantaValue);
		int randomRollCancerValue = new Random().nextInt(quality) + 1;
		editor.putLong("rocks" + cancerValue, randomRollCancerValue);
		int randomRollGartnerValue = new Random().nextInt(quality) + 1;
		editor.putLong("rocks" + gartnerValue, randomRollGartnerValue);
		int randomRollMonsterValue = new Random().nextInt(quality) + 1;
		editor.putLong("rocks" + monsterValue, randomRollMonsterValue);
		int randomRollAtalValue = new Random().nextInt(quality) + 1;
		editor.putLong("rocks" + atalValue, randomRollAtalValue);
		int randomRollScriptsValue = new Random().nextInt(quality) + 1;
		editor.putLong("rocks" + scriptsValue, randomRollScriptsValue);
		editor.putBoolean("doctorate", true);
		editor.putBoolean("associated", false);
		editor.putString("shantinath", prefs.getString("publishes", emptyString));
		editor.apply();
		// The same re-fetch follows every apply in this class, so later reads go through a freshly
		// obtained handle.
		prefs = getSharedPreferences("foreword", MODE_PRIVATE);

		// Builds the gallery before any config exists. getView therefore has to tolerate an empty
		// "chellapan".
		setupViews();

		Gson gson = new Gson();
		// The local config is a torino serialized as JSON under "chellapan", and its version
		// number is stored separately under "sanford".
		String storedConfigJson = prefs.getString("chellapan", emptyString);
		cache = new carter();
		localLimit = 0L;
		if (!storedConfigJson.equals(emptyString)) {
			cache.cartoons = gson.fromJson(storedConfigJson, torino.class);
			localLimit = prefs.getLong("sanford", 0);
			cache.siblings = localLimit;
		}
		// This branch runs when nothing is stored yet, or when the stored version is 0. The
		// defaults are written locally and the local version is treated as baseLimit.
		if (localLimit == 0) {
			saveDefaultLocalConfig();
			localLimit = baseLimit;
		}
		if (isNetworkConnected()) {
			try {
				if (isPlayServicesAvailable(this)) {
					remoteLimit = null;

					database = FirebaseDatabase.getInstance();
					// The node path is bowenValue plus the "attract" preference. Its "siblings"
					// child holds the remote version number, and its "cartoons" child holds the
					// config itself.
					siblingsRef = database.getReference(bowenValue + prefs.getString("attract", emptyString)).child("siblings");
					dataLoaded = false;
					siblingsRef.addListenerForSingleValueEvent(new ValueEventListener() {

						@Override
						public void onDataChange(final DataSnapshot snapshot) {
							dataLoaded = true;
							// Remote version decision. Equal versions apply the local copy. A
							// remote 999 also applies it when the local version is at least
							// baseLimit. Any other mismatch, such as local 3 against remote 4,
							// fetches the full node, and fetchRemoteConfig applies it once it
							// arrives.
							remoteLimit = snapshot.getValue(Long.class);
							if (remoteLimit == null) {
								// When the node has no version yet, this device seeds it with the
								// defaults, and the comparison then runs against baseLimit.
								pushDefaultRemoteConfig();
								remoteLimit = baseLimit;
							}
							if (remoteLimit.equals(localLimit)) {
								applyConfig();
							} else {
								if (remoteLimit == 999 && localLimit >= baseLimit) {
									applyConfig();
								} else {
									fetchRemoteConfig();
								}
							}
						}

						@Override
						public void onCancelled(final DatabaseError error) {
							dataLoaded = true;
							// Read from a fresh preferences handle, so a flag set by an earlier
							// applyConfig is seen. The same check guards the other error toasts
							// below.
							if (getSharedPreferences("foreword", MODE_PRIVATE).getBoolean("associated", false)) {
								Toast.makeText(mahabalesvara.this, error.getMessage(), Toast.LENGTH_LONG).show();
							}
							// If the remote check fails, only a local copy at or above the base
							// version is applied. Otherwise no ad setup happens in this launch.
							if (localLimit >= baseLimit) {
								applyConfig();
							}
						}
					});
				} else {
					if (getSharedPreferences("foreword", MODE_PRIVATE).getBoolean("associated", false)) {
						Toast.makeText(mahabalesvara.this, "pritam", Toast.LENGTH_LONG).show();
					}
					if (localLimit >= baseLimit) {
						applyConfig();
					}
				}
			} catch (Exception e) {
				if (getSharedPreferences("foreword", MODE_PRIVATE).getBoolean("associated", false)) {
					Toast.makeText(mahabalesvara.this, e.getMessage(), Toast.LENGTH_LONG).show();
				}
				if (localLimit >= baseLimit) {
					applyConfig();
				}
			}
		} else {
			// Offline launches follow the same rule as a failed remote check.
			if (localLimit >= baseLimit) {
				applyConfig();
			}
		}
	}

	/**
	 * The result arrives in onRequestPermissionsResult, which checks only the first grant.
	 */
	private void requestStoragePermissions() {
		ActivityCompat.requestPermissions(this, new String[]{
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
	}

	/**
	 * Called only from the siblings listener, after database has been set. setValue replaces the
	 * whole node with version baseLimit and a default config built from the raw-resource
	 * preferences. parseLong throws if any numeric key is missing.
	 */
	private void pushDefaultRemoteConfig() {
		defaultConfig = new torino();

		defaultConfig.banners = Long.parseLong(prefs.getString("museums", ""));
		defaultConfig.henderson = 0;
		defaultConfig.traveled = Long.parseLong(prefs.getString("arrive", ""));
		defaultConfig.tickling = Long.parseLong(prefs.getString("oppilmani", ""));
		defaultConfig.creditors = Long.parseLong(prefs.getString("katrina", ""));

		defaultConfig.adoption = prefs.getString("chunk","");
		defaultConfig.auditors = prefs.getString("slender","");
		defaultConfig.torture = prefs.getString("terminate","");
		defaultConfig.hardy = tunaValue;
		defaultConfig.football11 = "";
		defaultConfig.football12 = "";
		defaultConfig.football21 = "";
		defaultConfig.football22 = "";
		defaultConfig.football31 = "";
		defaultConfig.football32 = "";
		defaultConfig.football41 = "";
		defaultConfig.football42 = "";

		carter updateCarterObject = new carter();
		updateCarterObject.siblings = baseLimit;
		updateCarterObject.cartoons = defaultConfig;

		database.getReference(bowenValue + prefs.getString("attract", ""))
		.setValue(updateCarterObject);
	}

	/**
	 * Writes the same defaults that pushDefaultRemoteConfig sends, stored locally as JSON with
	 * version baseLimit. The two builders must stay in step.
	 */
	private void saveDefaultLocalConfig() {
		defaultConfig = new torino();
		defaultConfig.banners = Long.parseLong(prefs.getString("museums", ""));
		defaultConfig.henderson = 0;
		defaultConfig.traveled = Long.parseLong(prefs.getString("arrive", ""));
		defaultConfig.tickling = Long.parseLong(prefs.getString("oppilmani", ""));
		defaultConfig.creditors = Long.parseLong(prefs.getString("katrina", ""));

		defaultConfig.adoption = prefs.getString("chunk","");
		defaultConfig.auditors = prefs.getString("slender","");
		defaultConfig.torture = prefs.getString("terminate","");
		defaultConfig.hardy = tunaValue;
		defaultConfig.football11 = "";
		defaultConfig.football12 = "";
		defaultConfig.football21 = "";
		defaultConfig.football22 = "";
		defaultConfig.football31 = "";
		defaultConfig.football32 = "";
		defaultConfig.football41 = "";
		defaultConfig.football42 = "";

		String newRemoteConfigJson = new Gson().toJson(defaultConfig);
		editor.putLong("sanford", baseLimit);
		editor.putString("chellapan", newRemoteConfigJson);
		editor.apply();
		prefs = getSharedPreferences("foreword", MODE_PRIVATE);
	}

	/**
	 * Reads the whole node as a carter. A null result leaves the stored config untouched and skips
	 * applyConfig. Cancellation always toasts, whether or not "associated" is set.
	 */
	private void fetchRemoteConfig() {
		database.getReference(bowenValue + prefs.getString("attract", ""))
		.addListenerForSingleValueEvent(new ValueEventListener() {

			@Override
			public void onDataChange(final DataSnapshot snapshot) {
				remoteCache = null;
				remoteCache = snapshot.getValue(carter.class);
				if (remoteCache != null) {
					// The config and its version are stored together, so the next launch compares
					// against the fetched version and skips the fetch when it is unchanged.
					editor = prefs.edit();
					String remoteCarterObjectJson = new Gson()
					.toJson(remoteCache.cartoons);
					editor.putString("chellapan", remoteCarterObjectJson);
					editor.putLong("sanford", remoteCache.siblings);
					editor.apply();
					prefs = getSharedPreferences("foreword", MODE_PRIVATE);
					applyConfig();
				}
			}

			@Override
			public void onCancelled(final DatabaseError error) {
				Toast.makeText(mahabalesvara.this, "amnesty", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Reads the stored JSON back each time, so a config just written by fetchRemoteConfig takes
	 * effect here.
	 */
	private void applyConfig() {
		localConfig = new Gson().fromJson(prefs.getString("chellapan", ""), torino.class);
		// Launch sampling. With quality 100 and banners 30, a roll from 31 to 100 clears
		// "doctorate", so about 70% of launches load no ads.
		if (randomRoll > localConfig.banners) {
			editor.putBoolean("doctorate", false);
			editor.apply();
			prefs = getSharedPreferences("foreword", MODE_PRIVATE);
		}

		// A hardy value equal to steelValue turns on error toasts and skips all ad setup. The
		// defaults set hardy to tunaValue.
		if(localConfig.hardy.equals(steelValue)){
			editor.putBoolean("associated", true);
			editor.apply();
			prefs = getSharedPreferences("foreword", MODE_PRIVATE);
		} else {
			if (localConfig.football21 == null) {
				localConfig.football21 = "";
			}
			// A compensate object built from the slot string supplies the limits, the network
			// name, the zone and the frequency values used below. A null slot string is first
			// replaced with "".
			compensate limits = new compensate(
					localConfig.football21);
			// All four conditions must hold. The second block below uses football22 and
			// cancerValue and has no shouldShow check.
			if (AdHelper.getDailyImpressions(this, nishikantaValue) < limits.impressionLimit &&
					AdHelper.getDailyClicks(this, nishikantaValue) < limits.clickLimit &&
					prefs.getLong("punishment", 0) < 1 &&
					prefs.getBoolean("doctorate", false)) {
				if (AdHelper.shouldShow(this, nishikantaValue, limits.loadFrequency,
						limits.showFrequency,limits.showCap)) {
					AdHelper.setNetworkName(limits.network);
					AdHelper.loadAd(limits.zone, this, limits.renew,
							nishikantaValue);
				}
			}
			// Second slot, keyed by cancerValue. It is only loaded here. checkInterstitial and
			// onResume show or reload it later.
			if (localConfig.football22 == null) {
				localConfig.football22 = "";
			}
			limits = new compensate(localConfig.football22);

			if (AdHelper.getDailyImpressions(this, cancerValue) < limits.impressionLimit &&
					AdHelper.getDailyClicks(this,cancerValue) < limits.clickLimit &&
					prefs.getLong("punishment", 0) < 1 &&
					prefs.getBoolean("doctorate", false)) {
				AdHelper.setNetworkName(limits.network);
				AdHelper.loadAdAlt(limits.zone, this,cancerValue);
			}
		}
	}

	/**
	 * Checks write access only. Save and share both rely on it on API 23 and above.
	 */
	public boolean hasStoragePermission(){
		int permissionCheck=ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return permissionCheck == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Static helpers through which ImageLoadTask updates the activity's private fields.
	 */
	static void setCurrentBitmap(final mahabalesvara currentActivity, final Bitmap bitmap) {
		currentActivity.currentBitmap = bitmap;
	}

	static void setLoadTask(final mahabalesvara currentActivity, final ImageLoadTask task) {
		currentActivity.loadTask = task;
	}

	/**
	 * Streams the raw resource straight into setWallpaper. Only when that succeeds does the result
	 * become RESULT_OK and the checked screen open; an IOException is only logged.
	 */
	private void applyWallpaper(final int currentIndex) {
		try {
			final InputStream input = getResources().openRawResource(resourceIds.get(currentIndex));
			setWallpaper(input);
			input.close();
			setResult(RESULT_OK);
			recordSetAndOpenChecked();
		} catch (IOException e) {
			Log.e("offerings", e.getMessage());
		}
	}

	/**
	 * Same gate as the cancerValue block in applyConfig, plus the shouldShow and isAdReady checks.
	 */
	private final void checkInterstitial() {
		// Re-parsed on every call, because getView and onResume may run after a fetch has replaced
		// the stored config.
		localConfig = new Gson().fromJson(prefs.getString("chellapan", ""), torino.class);
		if (localConfig.football22 == null) {
			localConfig.football22 = "";
		}
		compensate limits = new compensate(localConfig.football22);
		if (AdHelper.getDailyImpressions(this, cancerValue) < limits.impressionLimit &&
				AdHelper.getDailyClicks(this,cancerValue) < limits.clickLimit &&
				prefs.getLong("punishment", 0) < 1 &&
				prefs.getBoolean("doctorate", false)) {
			if (AdHelper.shouldShow(this, cancerValue, limits.loadFrequency, limits.showFrequency, limits.showCap)) {
				if (AdHelper.isAdReady(this) == true) {
					AdHelper.showAd(this, limits.renew,cancerValue);
				}
			}
		}
	}

	/**
	 * Resolves each name in both arrays to a resource id of type grindValue. Names that resolve to
	 * 0 are dropped, so the two lists stay index-aligned only if both arrays resolve the same way.
	 */
	private void collectResources(final Resources resources, final String packageName, final int wallpapersResId, final int thumbsResId) {

		String[] wallpaperFiles = resources.getStringArray(wallpapersResId);
		for (String fileName : wallpaperFiles) {
			int resId = resources.getIdentifier(fileName, grindValue, packageName);
			if (resId != 0) {
				resourceIds.add(resId);
			}
		}

		String[] thumbFiles = resources.getStringArray(thumbsResId);
		for (final String fileName : thumbFiles) {
			final int resId = resources.getIdentifier(fileName, grindValue, packageName);
			if (resId != 0) {
				thumbnailIds.add(resId);
			}
		}
	}

	private void initResources() {
		// 24 is only an initial capacity. The lists grow to however many names resolve.
		thumbnailIds = new ArrayList<Integer>(24);
		resourceIds = new ArrayList<Integer>(24);

		Resources resources = getResources();
		String packageName = getApplication().getPackageName();

		collectResources(resources, packageName, R.array.columbus, R.array.hector);
	}

	/**
	 * "personally" is zeroed in every onCreate, so it counts wallpaper sets per launch, while
	 * "canvas" is never reset here and keeps growing.
	 */
	public void recordSetAndOpenChecked() {
		editor = prefs.edit();
		editor.putString("provincial", prefs.getString("educator", ""));
		editor.putLong("personally", prefs.getLong("personally", 0) + 1);
		editor.putLong("canvas", prefs.getLong("canvas", 0) + 1);
		editor.apply();
		prefs = getSharedPreferences("foreword", MODE_PRIVATE);
		startActivity(new Intent(mahabalesvara.this, checked.class));
	}

	/**
	 * The "provincial" text is built from the same pieces as the saved file's path, including
	 * resourceName, so saveImageToDownloads must already have set it.
	 */
	public void recordSaveAndOpenChecked() {
		editor = prefs.edit();
		editor.putString("provincial", prefs.getString("expected", "") + prefs.getString("rita", "") + thursdayValue + resourceName + clydeValue + dineshValue );
		editor.putLong("sangupt", prefs.getLong("sangupt", 0) + 1);
		editor.putLong("enquiries", prefs.getLong("enquiries", 0) + 1);
		editor.apply();
		prefs = getSharedPreferences("foreword", MODE_PRIVATE);
		startActivity(new Intent(mahabalesvara.this, checked.class));
	}

	@Override
	public void onClick(final View v) {
		// qays sets the wallpaper, tome saves the image and variations shares it. The last two
		// need storage permission on API 23 and above, and otherwise go through the permission
		// request first.
		switch (v.getId()) {
		case R.id.qays:
			applyWallpaper(gallery.getSelectedItemPosition());
			break;
		case R.id.tome:
			if (Build.VERSION.SDK_INT >= 23) {
				if (hasStoragePermission()) {
					if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
						recordSaveAndOpenChecked();
					}
				} else {
					pendingAction = 1;
					requestStoragePermissions();
				}
			} else {
				if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
					recordSaveAndOpenChecked();
				}
			}
			break;
		case R.id.variations:
			if (Build.VERSION.SDK_INT >= 23) {
				if (hasStoragePermission()) {
					shareImage(gallery.getSelectedItemPosition());
				} else {
					pendingAction = 2;
					requestStoragePermissions();
				}
			} else {
				shareImage(gallery.getSelectedItemPosition());
			}
			break;
		}
	}

	/**
	 * Decodes the full image, writes it as a PNG in a cache subfolder, and shares it through a
	 * FileProvider content URI with read permission granted to the receiving app.
	 */
	private void shareImage(final int currentIndex) {
		final InputStream input = getResources().openRawResource(resourceIds.get(currentIndex));
		final Bitmap bitmap = BitmapFactory.decodeStream(input);
		try {
			input.close();
			final File cachePath = new File(getCacheDir(), ilaiyavanValue);
			cachePath.mkdirs(); // don't forget to make the directory
			// The file name written here, chasingValue + clydeValue + shatrughnaValue after the
			// cache folder and orbitValue, has to match the File built for the URI below, or the
			// shared URI points at nothing.
			final FileOutputStream stream = new FileOutputStream(cachePath + orbitValue + chasingValue + clydeValue + shatrughnaValue);
			// quality is reused as the compression hint. PNG is lossless, so Android ignores that
			// value for this format.
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, stream);
			stream.close();
		} catch (final IOException e) {
			e.printStackTrace();
			return;
		}
		final File imagePath = new File(getCacheDir(), ilaiyavanValue);
		// The authority must match a FileProvider declared for this package, and the cache
		// subfolder must be one of its configured paths, or getUriForFile throws.
		final Uri uri = FileProvider.getUriForFile(this, "com.galrivia.sportscars.speedcars.carwallppers.hd", new File(imagePath, chasingValue + clydeValue + shatrughnaValue));
		if (uri != null) {
			final Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.setDataAndType(uri, getContentResolver().getType(uri));
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(shareIntent, fatikValue));
		}
	}

	/**
	 * AdHelper.destroyAd runs before super.onDestroy. An unfinished load is cancelled so it does not post
	 * into a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		AdHelper.destroyAd(this);
		super.onDestroy();
		// Only an unfinished task is cancelled and cleared. A finished one has already cleared
		// itself in onPostExecute.
		if (loadTask != null) {
			if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
				loadTask.cancel(true);
				loadTask = null;
			}
		}
	}

	@Override
	public void onItemSelected(final AdapterView parent, final View view, final int position, final long id) {
		// A decode for the previous selection is aborted first, so a slower earlier decode cannot
		// overwrite the newer preview.
		if (loadTask != null) {
			if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
				loadTask.cancelDecode();
			}
		}
		if (suppressLoad == false) {
			loadTask = (ImageLoadTask) new ImageLoadTask(this).execute(position);
		}
}

@Override
public void onNothingSelected(final AdapterView parent) {
}

/**
 * Decodes one full-size image by gallery position. Its Options object is kept so cancelDecode can
 * interrupt BitmapFactory mid-decode.
 */
class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
	private BitmapFactory.Options	options;
	private mahabalesvara		activity;

	ImageLoadTask(final mahabalesvara currentActivity) {
		activity = currentActivity;

		options = new BitmapFactory.Options();
		options.inDither = false;
		// Full 32-bit colour with no dithering on decode. Dithering is switched on later, on the
		// drawable.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	}

	/**
	 * requestCancelDecode stops the native decode that uses these options, and cancel(true) marks
	 * the task so its result is not shown.
	 */
	void cancelDecode() {
		options.requestCancelDecode();
		super.cancel(true);
	}

	@Override
	protected Bitmap doInBackground(final Integer... params) {
		if (isCancelled() == true) {
			return null;
		}
		try {
			// An OutOfMemoryError on a large image gives null, which onPostExecute ignores, so the
			// previous preview stays.
			return BitmapFactory.decodeResource(activity.getResources(), activity.resourceIds.get(params[0]), options);
		} catch (OutOfMemoryError e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(final Bitmap result) {

		if (result == null) {
			return;
		}

		// A bitmap that arrives after cancellation is recycled at once, so only the displayed
		// image holds memory.
		if (isCancelled() || options.mCancel) {
			result.recycle();
			return;
		}

		// The old preview is recycled before the new one replaces it, so at most one full-size
		// bitmap stays referenced by the activity.
		if (activity.currentBitmap != null) {
			activity.currentBitmap.recycle();
		}
		final ImageView view = activity.wallpaperView;
		view.setImageBitmap(result);
		mahabalesvara.setCurrentBitmap(activity, result);

		final Drawable drawable = view.getDrawable();
		drawable.setFilterBitmap(true);
		drawable.setDither(true);

		view.postInvalidate();
		// Clearing the field tells onItemSelected and onDestroy that nothing is left to cancel.
		mahabalesvara.setLoadTask(activity, null);
	}
}

/**
 * Serves thumbnails for the gallery strip. Its item count is the size of thumbnailIds, and
 * positions double as items and ids.
 */
private class ImageAdapter extends BaseAdapter {
	private mahabalesvara activity;
	private LayoutInflater inflater;

	ImageAdapter(final mahabalesvara currentActivity) {
		activity = currentActivity;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return activity.thumbnailIds.size();
	}

	@Override
	public Object getItem(final int position) {
		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// Every thumbnail bind counts toward an interstitial. With traveled 10, the first check
		// fires on the 16th call (16 - 5 > 10). With tickling 20, each later check fires on the
		// 21st call after a reset.
		viewCount++;
		// Gson returns null for the empty string, so before any config is stored this check skips
		// the interstitial logic.
		localConfig = new Gson().fromJson(prefs.getString("chellapan", ""), torino.class);
		if(localConfig != null){
			if(promptCount == 0){
				if(activity.viewCount - 5 > localConfig.traveled){
					activity.checkInterstitial();
					activity.viewCount = 0;
					promptCount = promptCount + 1;
				}
			} else {
				if(activity.viewCount > localConfig.tickling){
					activity.checkInterstitial();
					activity.viewCount = 0;
					promptCount = promptCount + 1;
				}
			}
		}
		ImageView imageView;
		// Recycled views are reused. A new one is inflated only when the gallery has none to
		// offer.
		if (convertView == null) {
			imageView = (ImageView) inflater.inflate(R.layout.unlawful, parent, false);
		} else {
			imageView = (ImageView) convertView;
		}
		final int resourceId = activity.thumbnailIds.get(position);
		imageView.setImageResource(resourceId);

		final Drawable drawable = imageView.getDrawable();
		if (drawable != null) {
			drawable.setDither(true);
		} else {
			Log.e("anderson", String.format("veins", resourceId, position));
		}
		return imageView;
	}
}

@Override
public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
	// Only the first result, for write access, is checked. pendingAction is not reset, so the same
	// action runs again on any later grant.
	if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
		if (pendingAction == 1) {
			if (saveImageToDownloads(gallery.getSelectedItemPosition())) {
				recordSaveAndOpenChecked();
			}
		}
		if (pendingAction == 2) {
			shareImage(gallery.getSelectedItemPosition());
		}

	}
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Passes activity results on to AdHelper.
	AdHelper.handleResult(requestCode, resultCode, data);
}

/**
 * resourceName is taken from columbus at the gallery index, so this depends on the alignment kept
 * in collectResources. The raw bytes are copied rather than re-encoded. Returns false when the
 * copy fails, so no save is recorded.
 */
private boolean saveImageToDownloads(final int currentIndex) {
	final InputStream raw = getResources().openRawResource(resourceIds.get(currentIndex));
	final Bitmap bitmap = BitmapFactory.decodeStream(raw);
	resourceName = getResources().getStringArray(R.array.columbus)[currentIndex];
	String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
	// The target is the public Downloads folder plus pieces from preferences and the columbus name
	// for this position.
	path = path + orbitValue + prefs.getString("rita", "") + thursdayValue + resourceName + clydeValue + dineshValue;

	//Create Path to save Image
	final File outputImage = new File(path);

	// The bytes are re-opened by resource name rather than by the id from resourceIds, so the name
	// in columbus must resolve under grindValue.
	InputStream inputStream = getResources().openRawResource(getResources().getIdentifier(resourceName , grindValue, getPackageName()));
	try {
		raw.close();
		copyStream(inputStream, outputImage);
	} catch (IOException e) {
		e.printStackTrace();
		return false;
	}
	return true;
}

public void copyStream(InputStream input,File output) throws IOException  
{  
	// Creates missing parent folders first. The file is then written in 1 KB chunks until read
	// returns 0 or -1, and registered with the media store only after both streams close.
	output.getParentFile().mkdirs();
	output.createNewFile();
	FileOutputStream out=new FileOutputStream(output);  
	byte[] buf=new byte[1024];  
	int len;  
	while((len=input.read(buf))>0)  
	{
		out.write(buf,0,len);  
	}
	input.close();  
	out.close(); 
	insertMediaRecord(output);

}  

/**
 * Adds the saved file to the external images collection. The column names and values all come from
 * preference strings.
 */
private void insertMediaRecord(File f) {

	ContentValues values = new ContentValues();
	values.put(thursdayValue + tyreValue, f.getAbsolutePath());
	values.put(albertValue, chasingValue + "/*");
	values.put(cartsValue, System.currentTimeMillis());
	getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
}

/**
 * Returns true when the folder already exists or was created, and false only when mkdirs fails.
 */
public static boolean ensureDirectory(String path) {
	File dir = new File(path);
	if (!dir.exists()) {
		if (!dir.mkdirs()) {
			Log.e("suryakanta :: ", "stream");
			return false;
		}
	}
	return true;
}

/**
 * Reports a connection only when an active network exists and is connected. No active network
 * counts as offline.
 */
private boolean isNetworkConnected(){
	ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		return activeNetworkInfo != null &&
				activeNetworkInfo.isConnected();
}

/**
 * Firebase is used only when this returns true. Any status other than SUCCESS, such as a pending
 * update, sends onCreate to the local-only path.
 */
public boolean isPlayServicesAvailable(Context context) {
    GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    int status = apiAvailability.isGooglePlayServicesAvailable(context);
    return status == ConnectionResult.SUCCESS;
}

/**
 * XORs each character code of line1 with line2, which is doubled until it is long enough, and
 * emits two hex digits per code. For example, 'a' (0x61) XOR 'b' (0x62) gives 0x03, written as
 * "03". Codes of 256 or more would give longer groups.
 */
private static String xorToHex(String line1, String line2) {
	String output = "";
	while (line2.length() < line1.length()) {
		line2 = line2 + line2;
	}
	for (int i = 0; i < line1.length(); i++) {
		int x = Integer.valueOf(line1.charAt(i));
		int y = Integer.valueOf(line2.charAt(i));
		int a = y ^ x;
		String padded = Integer.toHexString(a);
		if (padded.length() < 2) {
			padded = "0" + padded;
		}
		if (i == 0) {
			output = padded;
		} else {
			output = output + padded;
		}
	}
	return output;
}

/**
 * Inverse of the hex step. Each two-digit group is parsed and XORed with the key character at that
 * group's index. For example, "03" with key "b" gives 0x03 ^ 0x62 = 0x61, which is 'a'. An
 * odd-length input throws in substring.
 */
private static String xorWithKey(final String input, final String key) {
	StringBuilder output = new StringBuilder();
	String userKey = key;

	while (userKey.length() < input.length() / 2) {
		userKey = userKey + userKey;
	}

	int i = 0;
	while (i < input.length()){
		final String hex = input.substring(i, i + 2);
		i = i + 2;
		final int decimalValue = Integer.parseInt(hex, 16);
		output.append(Character.toString((char) (decimalValue ^ userKey.charAt(i/2 - 1))));
	}

	return output.toString();
}

/**
 * Reads the resource in a single read sized by available(), decodes it, and stores every line that
 * splits on quotes into at least four parts. For example, "alpha" = "beta" splits into "", alpha,
 * " = ", beta and stores alpha → beta. On IOException earlier values remain. The return value is
 * an empty string.
 */
private String loadPreferencesFromRaw() {
	BufferedReader reader = null;
	try {
		InputStream raw = getResources().openRawResource(R.raw.bonsai);
		reader = new BufferedReader(new InputStreamReader(raw));

		char[] chars = new char[raw.available()];
		reader.read(chars);

		String xml = new String(chars);

		reader.close();

		// The raw resource is hex-encoded and XOR-ed with a key derived from these two strings
		String secret = xorToHex("com.galrivia.sportscars.speedcars.carwallppers.hdgoogle",
				"dh.sreppllawrac.sracdeeps.sracstrops.repapllawrac.moc");
		xml = xorWithKey(xml, secret);

		editor = prefs.edit();

		// Lines with fewer than four quote-separated pieces are skipped silently. A repeated key
		// keeps its last value, because later putString calls overwrite earlier ones.
		String[] lines = xml.split("\n");
		for (int i = 0; i < lines.length; i++) {
			String[] parts = lines[i].split("\"");
			if (parts.length > 3) {
				String key = parts[1];
				String value = parts[3];
				editor.putString(key, value);
			}
		}
		editor.apply();
		prefs = getSharedPreferences("foreword", MODE_PRIVATE);
	} catch (IOException e) {
		Log.e("ContentValues", e.getMessage());
	} finally {
		try {
			if (reader != null) {
				reader.close();
			}
		} catch (IOException e) {
			Log.e("ContentValues", e.getMessage());
		}
	}
	return "";
}

@Override
protected void onResume() {
	super.onResume();

	prefs = getSharedPreferences("foreword", MODE_PRIVATE);
	resumeCount = resumeCount + 1;
	boolean reminder = false;

	// The first resume comes right after onCreate and does nothing. Every later resume sets
	// reminder and refreshes the cancerValue ad under the same limits as applyConfig.
	if (resumeCount > 1) {
    	if (resumeCount == 2) {
    		reminder = true;
    	}
    	if (resumeCount > 2) {
    		reminder = true;
    	}
    	if(reminder == true){
    		if (localConfig.football22 == null) {
				localConfig.football22 = "";
			}
			compensate limits = new compensate(localConfig.football22);
			if (AdHelper.getDailyImpressions(this, cancerValue) < limits.impressionLimit &&
					AdHelper.getDailyClicks(this,cancerValue) < limits.clickLimit &&
					prefs.getLong("punishment", 0) < 1 &&
					prefs.getBoolean("doctorate", false)) {
				if (AdHelper.isAdReady(this) == true) {
					// When isAdReady is true, the calls run only if currentKey differs from cancerValue.
					if (!AdHelper.currentKey.equals(cancerValue)) {
						AdHelper.destroyAd(this);
						AdHelper.setNetworkName(limits.network);
						AdHelper.loadAdAlt(limits.zone, this,cancerValue);
					}
				} else {
					AdHelper.setNetworkName(limits.network);
					AdHelper.loadAdAlt(limits.zone, this,cancerValue);
				}
			}
    	}
    	if (reminder == false) {
    		finish();
    	}
    }
}

private void setupViews() {
	viewCount = 0;
	setContentView(R.layout.skis);
	// initResources must run before the adapter is attached, because getCount reads thumbnailIds.
	initResources();
	setContentView(R.layout.skis);
	gallery = (Gallery) findViewById(R.id.chellamani);
	gallery.setAdapter(new ImageAdapter(this));
	gallery.setOnItemSelectedListener(this);
	// Selection callbacks wait until a fling settles, so a fast scroll starts one preview decode
	// instead of one for every item passed.
	gallery.setCallbackDuringFling(false);

	findViewById(R.id.qays).setOnClickListener(this);
	findViewById(R.id.tome).setOnClickListener(this);
	findViewById(R.id.variations).setOnClickListener(this);

	wallpaperView = (ImageView) findViewById(R.id.printf);
}

}
