/*
 * Shows a gallery of bundled wallpaper thumbnails with a full-size preview, and lets the user set
 * the selected image as the wallpaper, save it to the Downloads folder, or share it through a
 * FileProvider URI. Before anything else, onCreate XOR-decodes a raw resource into key/value pairs
 * in the "eating" preferences, and most string fields and database paths are then read back from
 * those pairs. It then compares a locally cached config count with a count stored in Firebase
 * Realtime Database, and refreshes the cached JSON config when they differ. applyConfig turns that
 * config into ad scheduling through AdManager. Gallery getView calls, onResume and the button
 * handlers later reuse the cached config and the shared prefs counters to pace further ads.
 */
package com.hd.love.best.lovewallpaper.nicelove.wallpaper;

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
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class lengths extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    WallpaperSettings mLocalConfig;
    /**
     * Parsed from the JSON cached under "abhijaya". applyConfig, showAdIfDue and every adapter
     * getView parse it again, and onResume reads the last parsed copy.
     */
    WallpaperSettings currentConfig;
    WallpaperSettings newConfig;
    /**
     * While true, changing the selection only cancels a running decode and does not start a new
     * one.
     */
    boolean skipLoad;
    boolean unusedFlag;
    /**
     * Counts adapter getView calls since the last ad attempt. onCreate, initViews and the adapter
     * reset it to zero.
     */
    int adCounter = 0;
    /**
     * Holds the cached config (conduit) and its count (fetisch) when JSON was found in prefs.
     */
    RemoteConfigRecord localRecord;
    RemoteConfigRecord remoteRecord;
    RemoteConfigRecord unusedRecord;
    FirebaseDatabase database;
    DatabaseReference countRef;
    /**
     * Count read from the database child "fetisch". It is null until the listener fires, and is
     * replaced by defaultCount when that node is absent.
     */
    Long remoteCount;
    /**
     * Count cached under "advancing". It becomes defaultCount after saveDefaultConfig writes the
     * fallback config.
     */
    Long localCount;
    boolean remoteLoaded;
    /**
     * Number of onResume calls on this instance. The first one is the resume that directly follows
     * onCreate.
     */
    long resumeCount;
    /**
     * While zero, the adapter paces ads by firstAdThumbnails. After the first attempt it uses
     * count instead.
     */
    long adShownCount;

    /**
     * Parsed from pref "chasing", falling back to defaultNumber. Long.parseLong throws
     * NumberFormatException if neither holds a number.
     */
    long defaultCount;
    long iterationCount;
    /**
     * Drawn once per onCreate in the range 1..countLimit. applyConfig compares it with adPercent
     * to decide whether ads stay enabled.
     */
    long randomNumber;
    /**
     * Must be positive, because Random.nextInt throws otherwise. shareWallpaper also passes it as
     * the compression quality.
     */
    int countLimit;

    /**
     * Records which of SAVE_WALLPAPER or SHARE_WALLPAPER to run once the storage permission is
     * granted.
     */
    int pendingAction;
    int permissionRequestCode;
    @SuppressWarnings("WeakerAccess")
    SharedPreferences prefs;
    @SuppressWarnings("WeakerAccess")
    SharedPreferences.Editor editor;

    /**
     * These strings are filled in onCreate from prefs written by loadConfig. Any key that is
     * missing leaves the field equal to emptyString.
     */
    String emptyString, defaultNumber, unusedText;
    String launchMarker, firstLaunchMarker, countdownMarker;
    String adKey1, adKey2, adKey3, adKey4, adKey5, adKey6, firstAdKey, secondAdKey;
    String defaultFlags, resultMarker, auntValue, adMarker, errorSuffix, importingValue, expectedToken;
    String databasePath, debugMarker, defaultMode, imageType, shareDirName, extensionSeparator, namePrefix,
            pathSeparator, shareExtension, fileExtension, dataColumnSuffix, dateColumn, mimeTypeColumn,
            resourceType, chooserTitle;

    /** Assortment of drawable IDs*/
    private ArrayList<Integer> thumbnailIds;
    /**
     * Full-size image ids, paired by index with thumbnailIds. Both lists are filled by
     * collectResourceIds from two string arrays.
     */
    private ArrayList<Integer> wallpaperIds;

    private ImageView previewView;

    /**
     * Bitmap currently shown in previewView. It is recycled when the next finished decode replaces
     * it.
     */
    private Bitmap previewBitmap;
    /**
     * The decode in flight for the current selection. onPostExecute clears it after showing its
     * result.
     */
    private WallpaperLoadTask loadTask;

    /**
     * Stored in pendingAction so onRequestPermissionsResult knows which button to replay.
     */
    private static final int SAVE_WALLPAPER = 1;
    private static final int SHARE_WALLPAPER = 2;

    private Gallery gallery;
    String selectedName;

    /**
     * The order here matters: loadConfig must run before the prefs reads, the views before the
     * gallery is used, and the cached config must exist before any branch calls applyConfig.
     */
    @Override
    public void onCreate(Bundle icicle) {

        super.onCreate(icicle);

        resumeCount=0;
        adShownCount=0;

        // Every part of the class shares this private "eating" file as its state store.
        prefs=getSharedPreferences("eating", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Writes the decoded key/value pairs that every getString call below depends on.
        loadConfig();

        emptyString="";
        defaultNumber=prefs.getString("gigabit", emptyString);
        defaultFlags=prefs.getString("mets", emptyString);
        firstLaunchMarker=prefs.getString("cube", emptyString);
        adKey1=prefs.getString("socket", emptyString);
        adKey2=prefs.getString("zakiy", emptyString);
        launchMarker=prefs.getString("accurately", emptyString);
        firstAdKey=prefs.getString("westlife", emptyString);
        secondAdKey=prefs.getString("avant", emptyString);
        resultMarker=prefs.getString("branding", emptyString);
        adKey3=prefs.getString("precision", emptyString);
        adKey4=prefs.getString("drain", emptyString);
        auntValue=prefs.getString("aunt", emptyString);
        adKey5=prefs.getString("pies", emptyString);
        adKey6=prefs.getString("sections", emptyString);
        databasePath=prefs.getString("petty", emptyString);
        adMarker=prefs.getString("epinions", emptyString);
        countdownMarker=prefs.getString("putin", emptyString);
        debugMarker=prefs.getString("sendo", emptyString);
        defaultMode=prefs.getString("gonzales", emptyString);
        errorSuffix=prefs.getString("renewed", emptyString);
        imageType=prefs.getString("sensations", emptyString);
        shareDirName=prefs.getString("outbound", emptyString);
        extensionSeparator=prefs.getString("nrupadh", emptyString);
        namePrefix=prefs.getString("pediatrics", emptyString);
        importingValue=prefs.getString("importing", emptyString);
        pathSeparator=prefs.getString("provider", emptyString);
        shareExtension=prefs.getString("testament", emptyString);
        fileExtension=prefs.getString("mirage", emptyString);
        dataColumnSuffix=prefs.getString("highest", emptyString);
        dateColumn=prefs.getString("rasik", emptyString);
        mimeTypeColumn=prefs.getString("secrets", emptyString);
        expectedToken=prefs.getString("executive", emptyString);
        resourceType=prefs.getString("sport", emptyString);
        chooserTitle=prefs.getString("prefer", emptyString);

        // countLimit is parsed from the same "chasing" key, so it equals defaultCount as long as
        // the value fits in an int.
        defaultCount = Long.parseLong(prefs.getString("chasing", defaultNumber));
        iterationCount = Long.parseLong(prefs.getString("iteration", defaultNumber));
        countLimit = Integer.parseInt(prefs.getString("chasing", defaultNumber));

        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        adCounter = 0;
        // AdManager is initialised here, before any call to applyConfig can schedule ads.
        AdManager.init(this);
        // For example, with countLimit 100 this yields a value from 1 to 100.
        randomNumber = new Random().nextInt(countLimit) + 1;

        // Per-launch state: the launch marker is copied, the "check" launch counter goes up by
        // one, and three counters are reset to zero.
        editor = prefs.edit();
        editor.putString("fractures", launchMarker);
        editor.putLong("check", prefs.getLong("check", 0)+1);
        editor.putLong("speeds", 0);
        editor.putLong("zelda", 0);
        editor.putLong("rural", 0);

        // Each ad key gets its own random value in 1..countLimit, stored under "noon" plus the
        // key.
        editor.putLong("noon"+adKey1, new Random().nextInt(countLimit) + 1);
        editor.putLong("noon"+adKey2, new Random().nextInt(countLimit) + 1);
        editor.putLong("noon"+firstAdKey, new Random().nextInt(countLimit) + 1);
        editor.putLong("noon"+secondAdKey, new Random().nextInt(countLimit) + 1);
        editor.putLong("noon"+adKey3, new Random().nextInt(countLimit) + 1);
        editor.putLong("noon"+adKey4, new Random().nextInt(countLimit) + 1);
        editor.putLong("noon"+adKey5, new Random().nextInt(countLimit) + 1);
        editor.putLong("noon"+adKey6, new Random().nextInt(countLimit) + 1);

        // Ads start enabled on each launch. applyConfig may clear this flag again.
        editor.putBoolean("frost", true);

        // Error toasts stay off until applyConfig sees the debug mode.
        editor.putBoolean("kind", false);
        editor.putString("scope", prefs.getString("univ", emptyString));

        // apply updates the in-memory prefs at once and writes to disk later, so the reads that
        // follow already see these values.
        editor.apply();
        prefs=getSharedPreferences("eating", Context.MODE_PRIVATE);

        // Builds the gallery before the config check, so thumbnails appear even when offline.
        initViews();

        Gson gson = new Gson();
        String json = prefs.getString("abhijaya", emptyString);
        localRecord = new RemoteConfigRecord();

        localCount=0L;
        // The cached count is read only when cached JSON exists, so a missing config always counts
        // as 0.
        if (!json.equals(emptyString)) {
            localRecord.conduit = gson.fromJson(json, WallpaperSettings.class);
            localCount = prefs.getLong("advancing", 0);
            localRecord.fetisch = localCount;
        }
        // With no cached config, defaults are written, so applyConfig always finds JSON to parse.
        // For example, first launch gives localCount 0, then defaults are saved, then localCount
        // equals defaultCount.
        if(localCount == 0) {
            saveDefaultConfig();
            localCount = defaultCount;
        }

        // Offline, the branch at the end applies the cached config only when localCount is at
        // least defaultCount.
        if (isOnline()) {

            try {

                if (isPlayServicesAvailable(this) ) {

                    remoteCount = null;
                    database = FirebaseDatabase.getInstance();

                    countRef = database.getReference(databasePath + prefs.getString("hoped", emptyString)).child("fetisch");

                    remoteLoaded = false;

                    // The node path is databasePath plus the "hoped" value, and only its "fetisch"
                    // child is read here. createRemoteConfig and fetchRemoteConfig use the parent
                    // node.
                    DatabaseReference myRef = database.getReference(databasePath+prefs.getString("hoped", emptyString)).child("fetisch");

                    // Read from the database
                    myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            remoteLoaded = true;

                            // getValue(Long.class) yields null when the child does not exist.
                            remoteCount = dataSnapshot.getValue(Long.class);

                            // A missing remote count creates the default remote record and is then
                            // compared as defaultCount.
                            if (remoteCount == null) {
                                // save default count value to db
                                createRemoteConfig();
                                remoteCount = defaultCount;

                            }

                            // Counts are compared as primitives, because two boxed Longs compared
                            // with == would compare identity.
                            if (remoteCount.longValue() == localCount.longValue()) {
                                applyConfig();
                            }
                            else {
                                // A remote count of 999 keeps the cached config when localCount is
                                // at least defaultCount. Example with defaultCount 5: local 7
                                // applies the cache, while local 3 fetches the remote record.
                                if (remoteCount == 999) {
                                    if (localCount >= defaultCount) {
                                        applyConfig();
                                    }
                                    else {
                                        fetchRemoteConfig();
                                    }
                                }
                                else {
                                    // Any other mismatch downloads the whole record, caches it and
                                    // applies it.
                                    fetchRemoteConfig();
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            // Failed to read value
                            remoteLoaded = true;
                            if (getSharedPreferences("eating", Context.MODE_PRIVATE).getBoolean("kind", false)) {
                                Toast.makeText(lengths.this, error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (localCount >= defaultCount) {
                                applyConfig();
                            }
                        }
                    });

                }
                else {
                    // Without Play Services, Firebase is skipped and the cached config is used
                    // under the same rule.
                    if (getSharedPreferences("eating", Context.MODE_PRIVATE).getBoolean("kind", false)) {
                        Toast.makeText(lengths.this, "fedora", Toast.LENGTH_LONG).show();
                    }
                    if (localCount >= defaultCount) {
                        applyConfig();
                    }
                }

            }
            catch(Exception e) {
                if (getSharedPreferences("eating", Context.MODE_PRIVATE).getBoolean("kind", false)) {
                    Toast.makeText(lengths.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Any exception during Firebase setup falls back to the same cached-config rule.
                if (localCount >= defaultCount) {
                    applyConfig();
                }
            }
        }
        else {
            if (localCount >= defaultCount) {
                applyConfig();
            }
        }

    }

    /**
     * The result comes back in onRequestPermissionsResult, which replays pendingAction.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);

    }
    /**
     * Builds the default config from decoded prefs and writes it, with count defaultCount, as the
     * whole record at the database node. Long.parseLong throws if any numeric pref is empty.
     */
    private void createRemoteConfig() {

        newConfig = new WallpaperSettings();
        newConfig.adPercent = Long.parseLong(prefs.getString("kedar",emptyString));
        newConfig.limit = 0;
        newConfig.firstAdThumbnails = Long.parseLong(prefs.getString("shelving",emptyString));
        newConfig.count = Long.parseLong(prefs.getString("barred",emptyString));
        newConfig.threshold = Long.parseLong(prefs.getString("leipzig",emptyString));

        newConfig.token = prefs.getString("distances",emptyString);
        newConfig.category = prefs.getString("interiors",emptyString);
        newConfig.primaryUrl = prefs.getString("redundancy",emptyString);

        newConfig.mode = defaultMode;

        newConfig.slot11 = emptyString;
        newConfig.slot12 = emptyString;

        newConfig.slot21 = emptyString;
        newConfig.slot22 = emptyString;

        newConfig.slot31 = emptyString;
        newConfig.slot32 = emptyString;

        newConfig.slot41 = emptyString;
        newConfig.slot42 = emptyString;

        // send default config to firebase
        RemoteConfigRecord tempRecord = new RemoteConfigRecord();
        tempRecord.fetisch = defaultCount;
        tempRecord.conduit = newConfig;

        // setValue replaces everything at this node with the record's two fields.
        database.getReference(databasePath+prefs.getString("hoped", emptyString)).setValue(tempRecord);

    }

    /**
     * Builds the same defaults as createRemoteConfig, but caches them locally as JSON with count
     * defaultCount.
     */
    private void saveDefaultConfig() {

        //create config data item and put it into shared prefs

        newConfig = new WallpaperSettings();
        newConfig.adPercent = Long.parseLong(prefs.getString("kedar",emptyString));
        newConfig.limit = 0;
        newConfig.firstAdThumbnails = Long.parseLong(prefs.getString("shelving",emptyString));
        newConfig.count = Long.parseLong(prefs.getString("barred",emptyString));
        newConfig.threshold = Long.parseLong(prefs.getString("leipzig",emptyString));

        newConfig.token = prefs.getString("distances",emptyString);
        newConfig.category = prefs.getString("interiors",emptyString);
        newConfig.primaryUrl = prefs.getString("redundancy",emptyString);

        newConfig.mode = defaultMode;

        newConfig.slot11 = emptyString;
        newConfig.slot12 = emptyString;

        newConfig.slot21 = emptyString;
        newConfig.slot22 = emptyString;

        newConfig.slot31 = emptyString;
        newConfig.slot32 = emptyString;

        newConfig.slot41 = emptyString;
        newConfig.slot42 = emptyString;

        Gson gson = new Gson();
        String json = gson.toJson(newConfig);
        editor.putLong("advancing", defaultCount);
        editor.putString("abhijaya", json);
        editor.apply();
        prefs=getSharedPreferences("eating", Context.MODE_PRIVATE);
    }

    /**
     * Reads the full record (count plus config) from the node. It caches both and applies the new
     * config, so the next launch compares against the new count.
     */
    private void fetchRemoteConfig() {

        // Read from the database
        database.getReference(databasePath+prefs.getString("hoped", emptyString)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                remoteRecord = null;
                remoteRecord = dataSnapshot.getValue(RemoteConfigRecord.class);

                // A null record leaves the cache untouched, and no config is applied on this
                // launch.
                if (remoteRecord != null) {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(remoteRecord.conduit);
                    editor.putString("abhijaya", json);
                    // save new count
                    editor.putLong("advancing", remoteRecord.fetisch);
                    editor.apply();
                    prefs=getSharedPreferences("eating", Context.MODE_PRIVATE);

                    // apply fetched config
                    applyConfig();
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Toast.makeText(lengths.this, "billed", Toast.LENGTH_LONG).show();

            }
        });


    }

    /**
     * Turns the cached config into ad decisions. It may disable ads for this launch, switch on
     * debug toasts, or schedule two ad slots.
     */
    private void applyConfig() {

        currentConfig = new Gson().fromJson(prefs.getString("abhijaya", emptyString), WallpaperSettings.class);

        // Example: with adPercent 30, a randomNumber of 45 disables ads for this launch, while 20
        // keeps them enabled.
        if (randomNumber > currentConfig.adPercent) {
            editor.putBoolean("frost", false);
            editor.apply();
            prefs = getSharedPreferences("eating", Context.MODE_PRIVATE);
        }

        // In debug mode, error toasts are enabled and no ad slot is scheduled.
        if (currentConfig.mode.equals(debugMarker)) {
            editor.putBoolean("kind", true);
            editor.apply();
            prefs = getSharedPreferences("eating", Context.MODE_PRIVATE);
        }
        else {
            // first ad
            if (currentConfig.slot21 == null) {currentConfig.slot21 = emptyString;}
            // The slot string is parsed into limits, network, unit id and countdown. A null slot
            // is replaced with emptyString before parsing.
            AdSlot c1 = new AdSlot(currentConfig.slot21);
            // Four checks must all pass: today's shows and clicks below the slot limits,
            // "summarized" still 0, and ads enabled for this launch.
            if (AdManager.dailyShows(this,firstAdKey)<c1.dailyShows && AdManager.dailyClicks(this,firstAdKey)<c1.dailyClicks && prefs.getLong("summarized", 0)<1 && prefs.getBoolean("frost", false)) {
                // Only when the key's pacing allows it is the first slot preloaded and shown, with
                // its countdown.
                if (AdManager.isDue(this,firstAdKey,c1.minCount,c1.interval,c1.maxCount)) {
                    AdManager.setNetwork(c1.network);
                    AdManager.preloadAndShow(c1.adUnitId, this, c1.countdownMillis,firstAdKey);
                }
            }

            // second ad
            if (currentConfig.slot22 == null) {currentConfig.slot22 = emptyString;}
            AdSlot c2 = new AdSlot(currentConfig.slot22);
            // The second slot is only loaded here. showAdIfDue or onResume decide later when it is
            // shown.
            if (AdManager.dailyShows(this,secondAdKey)<c2.dailyShows && AdManager.dailyClicks(this,secondAdKey)<c2.dailyClicks && prefs.getLong("summarized", 0)<1 && prefs.getBoolean("frost", false)) {
                AdManager.setNetwork(c2.network);
                AdManager.load(c2.adUnitId, this, secondAdKey);
            }

        }

    }
    /**
     * Checks only the write permission. The read permission requested alongside it is not checked
     * here.
     */
    public boolean hasStoragePermission(){
        int permCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(permCheck == PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }

    }
    /**
     * Static helpers that let WallpaperLoadTask update the preview bitmap and the task reference.
     */
    static void setPreview(lengths activity, Bitmap bitmap) {
        activity.previewBitmap = bitmap;
    }
    static void setLoadTask(lengths activity, WallpaperLoadTask task) {
        activity.loadTask = task;
    }

    /**
     * Sets the selected item of the gallery as the wallpaper.
     */
    private void setWallpaper(int position) {
        // Streams the raw resource straight to the system wallpaper. On success it sets RESULT_OK
        // and shows the result screen. An IOException is only logged.
        try {

            Resources resources = getResources();
            int  id = wallpaperIds.get(position);
            InputStream in = resources.openRawResource(id);
            setWallpaper(in);
            in.close();
            setResult(RESULT_OK);
            showSetResult();
        } catch (IOException e) {
            Log.e("pushkar", e.getMessage());
        }
    }

    /**
     * Shows the preloaded second slot. It checks the same limits as applyConfig, and also requires
     * the key to be due and an ad to be loaded.
     */
    private void showAdIfDue() {
        currentConfig = new Gson().fromJson(prefs.getString("abhijaya", emptyString), WallpaperSettings.class);
        if (currentConfig.slot22 == null) {currentConfig.slot22 = "";}
        AdSlot c2 = new AdSlot(currentConfig.slot22);
        if (AdManager.dailyShows(this,secondAdKey)<c2.dailyShows && AdManager.dailyClicks(this,secondAdKey)<c2.dailyClicks && prefs.getLong("summarized", 0)<1 && prefs.getBoolean("frost", false)
                && AdManager.isDue(this,secondAdKey,c2.minCount,c2.interval,c2.maxCount)
                && AdManager.isLoaded(this)) {
            AdManager.showLoaded(this, c2.countdownMillis, secondAdKey);
        }
    }

    /**
     * Collects resource ids for the resource lists.
     */
    private void collectResourceIds(Resources res,String packageName, int listType1, int listType2) {

        // Each name is resolved to an id of type resourceType. Names that resolve to 0 are
        // dropped, which shifts the indexes of later entries.
        String[] entries = res.getStringArray(listType1);
        for (String entry : entries) {
            int resId = res.getIdentifier(entry, resourceType, packageName);
            if (resId != 0) wallpaperIds.add(resId);
        }

        entries = res.getStringArray(listType2);
        for (String entry : entries) {
            int resId = res.getIdentifier(entry, resourceType, packageName);
            if (resId != 0) thumbnailIds.add(resId);
        }
    }

    /**
     * The lists are created fresh on each call, so calling this again replaces rather than
     * appends.
     */
    private void loadResourceLists() {

        thumbnailIds = new ArrayList<>(24);
        wallpaperIds = new ArrayList<>(24);

        collectResourceIds(getResources(), getApplication().getPackageName(),
                R.array.belmont, R.array.highland);

    }

    /**
     * Stores a result message copied from pref "keller" and increments two set-wallpaper counters.
     * It then opens WallpaperActivity.
     */
    public void showSetResult() {
        editor = prefs.edit();

        editor.putString("sluts", prefs.getString("keller", emptyString));
        editor.putLong("speeds", 1+prefs.getLong("speeds", 0));
        editor.putLong("deposition", 1+prefs.getLong("deposition", 0));

        editor.apply();
        prefs = getSharedPreferences("eating", Context.MODE_PRIVATE);

        Intent i = new Intent(lengths.this,WallpaperActivity.class);
        startActivity(i);
    }

    /**
     * The stored message ends with the same namePrefix, name and extension that saveWallpaperFile
     * used for the saved file.
     */
    public void showSaveResult() {
        editor = prefs.edit();

        editor.putString("sluts", prefs.getString("stochastic", emptyString)+prefs.getString("symbolic", emptyString)+namePrefix + selectedName + extensionSeparator + fileExtension);
        editor.putLong("zelda", 1+prefs.getLong("zelda", 0));
        editor.putLong("screened", 1+prefs.getLong("screened", 0));

        editor.apply();
        prefs = getSharedPreferences("eating", Context.MODE_PRIVATE);

        Intent i = new Intent(lengths.this,WallpaperActivity.class);
        startActivity(i);
    }

    /**
     * Each button acts on the gallery's current selection. Below Android M the storage permission
     * is granted at install, so no runtime check is needed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.removed:
                setWallpaper(gallery.getSelectedItemPosition());
                break;

            case R.id.improper:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (saveWallpaperFile(gallery.getSelectedItemPosition())) showSaveResult();
                    } else {
                        pendingAction = SAVE_WALLPAPER;
                        requestStoragePermission();
                    }
                } else {
                    if (saveWallpaperFile(gallery.getSelectedItemPosition())) showSaveResult();
                }
                break;


            case R.id.broadband:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = SHARE_WALLPAPER;
                        requestStoragePermission();
                    }
                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
                break;
        }
    }


    /**
     * Decodes the full image, writes it as a PNG into a cache subfolder, and sends it through
     * ACTION_SEND with a temporary read grant on the FileProvider URI.
     */
    private void shareWallpaper(int position) {

        Bitmap bit =  BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(position)));

        try {

            File tempDir = new File(getCacheDir(), shareDirName);
            tempDir.mkdirs();

            String tempFullName = tempDir+pathSeparator+imageType+extensionSeparator+shareExtension;

            FileOutputStream out = new FileOutputStream(tempFullName);
            // PNG is lossless, so Bitmap.compress ignores the quality value.
            bit.compress(Bitmap.CompressFormat.PNG, countLimit, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If the write fails, the method stops before building a share intent.
            return;
        }

        // The File built here must name the same file written above, so it is built from the same
        // directory, type and extension parts.
        File tempFileDir = new File(getCacheDir(), shareDirName);
        File imageFile = new File(tempFileDir,imageType + extensionSeparator + shareExtension);
        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // throws.
        Uri uriToTempFile = FileProvider.getUriForFile(this, "com.hd.love.best.lovewallpaper.nicelove.wallpaper", imageFile);

        if (uriToTempFile != null) {
            // Create an intent, with the appropriate action, type and extras
            Intent send = new Intent();
            send.setAction(Intent.ACTION_SEND);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            send.setDataAndType(uriToTempFile, getContentResolver().getType(uriToTempFile));
            send.putExtra(Intent.EXTRA_STREAM, uriToTempFile);
            // Start the share screen
            startActivity(Intent.createChooser(send, chooserTitle));
        }


    }


    /**
     * Releases AdManager resources, and cancels a decode still running so it cannot touch the
     * destroyed views.
     */
    @Override
    protected void onDestroy() {
        AdManager.destroy(this);
        super.onDestroy();

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Any decode still running is aborted first, so a slow earlier selection cannot overwrite the
     * preview of the newer one.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }

        if( !skipLoad) {
            loadTask = (WallpaperLoadTask) new WallpaperLoadTask(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * The first resume, which follows onCreate, only counts. Later resumes, such as returning from
     * WallpaperActivity or the share sheet, make sure the second slot is loaded.
     */
    @Override
    protected void onResume() {

        super.onResume();

        prefs=getSharedPreferences("eating", Context.MODE_PRIVATE);

        resumeCount+=1;
        prefs.getString("fractures", emptyString).equals(firstLaunchMarker);

        if (resumeCount>1) {
            int x = 0;
            if (resumeCount == 2) {
                if (!prefs.getString("fractures", emptyString).equals(countdownMarker)) {
                    prefs.getString("fractures", emptyString).equals(countdownMarker);
                }
                x=1;
            }
            if (resumeCount>2) {x=1;}


            // The limits are the same as in applyConfig. currentConfig must already have been
            // parsed by then.
            if (x==1) {
                // second ad
                if (currentConfig.slot22 == null) {currentConfig.slot22 = emptyString;}
                AdSlot c2 = new AdSlot(currentConfig.slot22);
                if (AdManager.dailyShows(this,secondAdKey)<c2.dailyShows && AdManager.dailyClicks(this,secondAdKey)<c2.dailyClicks && prefs.getLong("summarized", 0)<1 && prefs.getBoolean("frost", false)) {

                    if( AdManager.isLoaded(this)) {
                        // If an ad loaded for another placement, it is destroyed and the second
                        // slot is loaded in its place.
                        if (!AdManager.loadedPlacement.equals(secondAdKey)) {
                            AdManager.destroy(this);
                            AdManager.setNetwork(c2.network);
                            AdManager.load(c2.adUnitId, this, secondAdKey);
                        }
                    }
                    else {
                        AdManager.setNetwork(c2.network);
                        AdManager.load(c2.adUnitId, this, secondAdKey);
                    }
                }
            }

            if (x==0 ) { finish(); }
        }


    }

    /**
     * Only the first result is checked, which is the write permission in the order requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(grantResults.length>0){

            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                if(pendingAction==SAVE_WALLPAPER){
                    if (saveWallpaperFile(gallery.getSelectedItemPosition())) showSaveResult();
                }
                if(pendingAction==SHARE_WALLPAPER){
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwarded so AdManager can handle results from the activities it launches.
        AdManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The name comes from the belmont array at the gallery position. The raw bytes of that
     * resource are copied unchanged to Downloads, followed by the "symbolic" pref, namePrefix, the
     * name and the extension. It returns false when the copy fails.
     */
    private boolean saveWallpaperFile(int position) {

        Bitmap bit = BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(position)));

        String[] entries = getResources().getStringArray(R.array.belmont);
        selectedName = entries[position];

        String path1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+pathSeparator+ prefs.getString("symbolic", emptyString);
        String path = path1 + namePrefix + selectedName + extensionSeparator + fileExtension;
        File file = new File(path);

        InputStream ins = getResources().openRawResource(getResources().getIdentifier(selectedName,resourceType,getPackageName()));

        try {

            copyToFile(ins, file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }


    /**
     * Creates the parent folders and the file, then copies in 1 KB chunks until read returns 0 or
     * -1. Both streams are closed even on error, and the result is added to the media store.
     */
    public void copyToFile(InputStream input, File output) throws IOException {

        output.getParentFile().mkdirs();
        output.createNewFile();
        OutputStream out = new FileOutputStream(output);
        try {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = input.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            input.close();
            out.close();
        }

        registerMedia(output);
    }

    private void registerMedia(File output) {
        // register the saved file in the media store
        ContentValues values = new ContentValues();

        values.put(namePrefix + dataColumnSuffix, output.getAbsolutePath());
        values.put(mimeTypeColumn, imageType+"/*");
        values.put(dateColumn, System.currentTimeMillis());

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }



    /**
     * Returns true when the folder already exists or was just created. It returns false only when
     * mkdirs fails.
     */
    public static boolean makeDirs(String dirPath){
        File myDir = new File(dirPath);
        if(!myDir.exists()){

            if (!myDir.mkdirs()) {
                Log.e("jainarayan :: ", "konica");
                return false;
            }
        }
        return true;
    }

    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Any result other than SUCCESS, including an update being required, counts as unavailable.
     */
    public boolean isPlayServicesAvailable(Context context) {
        final int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {

            return false;
        }
    }

    // decodes the bundled config and stores its key/value pairs in prefs
    private String loadConfig() {

        // The resource is read into a char array sized by available(), and the hex text is
        // XOR-decoded with a key built by encodeHex. Lines are split on double quotes, so a line
        // like "a":"b" gives parts "", a, :, b and stores a=b. Lines with fewer than four parts
        // are skipped.
        BufferedReader reader = null;
        try {
            final InputStream input = getResources().openRawResource(R.raw.hansen);
            reader = new BufferedReader(new InputStreamReader(input));

            char[] chars = new char[input.available()];
            reader.read(chars);
            reader.close();

            String key = encodeHex("com.hd.love.best.lovewallpaper.nicelove.wallpapergoogle", "repapllaw.evolecin.repapllawevol.tseb.evol.dh.moc");
            String decoded = decodeHex(new String(chars), key);

            editor=prefs.edit();
            String[] parts = decoded.split("\n");
            for(int i=0;i<parts.length;i++) {
                String[] parts2 = parts[i].split("\"");
                if (parts2.length>3) {
                    editor.putString(parts2[1], parts2[3]);
                }
            }
            editor.apply();
            prefs=getSharedPreferences("eating", Context.MODE_PRIVATE);

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
        }
        // Always returns an empty string. The only caller ignores it.
        return "";
    }

    /**
     * The lists are filled before the adapter is attached, because getCount reads
     * thumbnailIds.size().
     */
    private void initViews() {

        adCounter=0;
        setContentView(R.layout.leaning);
        loadResourceLists();
        setContentView(R.layout.leaning);
        gallery = findViewById(R.id.talks);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.removed).setOnClickListener(this);
        findViewById(R.id.improper).setOnClickListener(this);
        findViewById(R.id.broadband).setOnClickListener(this);
        previewView = findViewById(R.id.terra);

    }

    /**
     * Supplies thumbnails by position. Each getView call also counts toward ad pacing, so
     * scrolling the gallery triggers ad attempts.
     */
    private class ImageAdapter extends BaseAdapter {
        lengths activity;
        private LayoutInflater mLayoutInflater;

        ImageAdapter(lengths activity) {
            this.activity = activity;
            mLayoutInflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return activity.thumbnailIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image;

            adCounter+=1;

            currentConfig = new Gson().fromJson(prefs.getString("abhijaya", emptyString), WallpaperSettings.class);

            if (currentConfig != null) {
                if (adShownCount == 0) {
                    // Example: with firstAdThumbnails 10, the first attempt happens at the 16th
                    // getView, since 16 - 5 > 10. The counter resets and the phase changes even if
                    // no ad is shown.
                    if (adCounter - 5> currentConfig.firstAdThumbnails) {
                        activity.showAdIfDue();
                        adCounter = 0;
                        adShownCount += 1;

                    }
                } else {
                    // Example: with count 8, each later attempt happens at the 9th getView after
                    // the previous reset.
                    if (adCounter > currentConfig.count) {
                        activity.showAdIfDue();
                        adCounter = 0;
                        adShownCount += 1;
                    }
                }
            }


            // Reuses a recycled view when the gallery offers one, and only inflates the layout
            // otherwise.
            if (convertView == null) {
                image = (ImageView) mLayoutInflater.inflate(R.layout.proposes, parent, false);

            } else {
                image = (ImageView) convertView;
            }

            int thumbnailResId = activity.thumbnailIds.get(position);
            image.setImageResource(thumbnailResId);

            Drawable thumbDrawable = image.getDrawable();
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("tenth", String.format("defines",
                        thumbnailResId, position));
            }
            return image;
        }
    }

    /**
     * Decodes the selected full-size image off the main thread into previewView. The options
     * object is kept so cancelDecode can abort a decode that has already started.
     */
    class WallpaperLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        lengths activity;
        BitmapFactory.Options options;

        WallpaperLoadTask(lengths activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode stops BitmapFactory mid-decode, and cancel(true) marks the task as
         * cancelled for onPostExecute.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        protected Bitmap doInBackground(Integer... args) {
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.wallpaperIds.get(args[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        protected void onPostExecute(Bitmap decoded) {
            if (decoded == null) {
                return;
            }
            // A cancelled or aborted decode is recycled instead of shown. This stops an older
            // selection from replacing a newer one.
            if (!isCancelled() && !options.mCancel) {
                if (activity.previewBitmap != null) {
                    activity.previewBitmap.recycle();
                }
                ImageView pv = activity.previewView;
                pv.setImageBitmap(decoded);
                setPreview(activity, decoded);

                Drawable drawable = pv.getDrawable();

                // Filtering and dithering smooth the scaled full-size bitmap in the preview.
                drawable.setFilterBitmap(true);

                drawable.setDither(true);
                pv.postInvalidate();
                setLoadTask(activity,null);
            } else {
                decoded.recycle();
            }
        }
    }


    // XOR-decodes a hex string with a repeated key
    private static String decodeHex(String data, String key) {
        // The key is doubled until it has at least data.length()/2 chars. Each two hex digits are
        // XORed with the key char at half their index. Example: "61" with key char 0x20 gives
        // 0x41, which is 'A'. Data of odd length makes substring throw.
        StringBuilder result = new StringBuilder();
        while (key.length()<data.length()/2){key=key+key;}
        for (int i = 0; i < data.length(); i += 2) {
            String input = data.substring(i, i + 2);
            int value = Integer.parseInt(input, 16);
            value = value ^ key.charAt(i / 2);
            char c = (char) value;
            result.append(Character.toString(c));
        }
        return result.toString();
    }

    // XORs a string with a repeated key and returns it as hex
    private static String encodeHex(String data,String key) {

        // This is the inverse of decodeHex: each char is XORed with the key char at the same index
        // and written as lowercase hex, padded to two digits. Example: 0x41 XOR 0x61 = 0x20 gives
        // "20", and a result of 0x0a gives "0a".
        String hex;
        String result= "";
        while (key.length()<data.length()){key=key+key;}
        for (int i=0; i<data.length(); i++){
            hex= Integer.toHexString(Integer.valueOf(data.charAt(i))^Integer.valueOf(key.charAt(i)));
            if (hex.length()<2) {hex="0" + hex;}
            if (i ==0) {
                result=hex;
            }
            else {
                result=result +  hex;
            }
        }
        return result;
    }


}
