/*
 * Loads and shows full-screen interstitial ads from AdMob, Facebook Audience Network or Unity Ads,
 * and keeps per-day show and click counts in the "eating" preferences file. The network is picked
 * by comparing the lowercased name from setNetwork with keys that init reads once from that file.
 * preloadAndShow fills a preload slot and shows the ad as soon as it loads; load fills a separate
 * slot that isLoaded checks and showLoaded shows. Both show paths add to daily "mile" counters
 * and, when given a countdown, start CountdownActivity and rely on onActivityResult with RESULT_OK
 * to reach showAd. Click listeners add to daily "panty" counters, which dailyClicks reads back.
 * All state is static, so init must run before the other methods, and setNetwork must run before
 * any load.
 */
package com.hd.love.best.lovewallpaper.nicelove.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Every field is static, so one set of ad objects, placement names and activity references is
 * shared across the app; a call from one activity overwrites what an earlier call from another
 * activity stored.
 */
public class AdManager {
    /**
     * Request code for the CountdownActivity launch; onActivityResult shows the ad only when the
     * returned code equals this value.
     */
    private static int requestCode;
    public static InterstitialAd admobInterstitial;
    private static Activity hostActivity;
    private static Context appContext;
    private static AdRequest adRequest;
    private static String network;
    /**
     * Set to false by showLoaded and to true by showPreloaded; showAd reads it to choose between
     * the regular and the preload ad objects.
     */
    private static boolean showAfterLoad;
    private static String unityKey;
    private static String admobKey;
    private static String facebookKey;
    /**
     * Context for error toasts, set by preloadAndShow and load to the calling activity.
     */
    private static Context toastContext;
    private static com.facebook.ads.InterstitialAd fbInterstitialPreload;
    private static InterstitialAd admobInterstitialPreload;
    public static String preloadPlacement;
    public static String loadedPlacement;
    public static String lastPlacement;
    public static String shownPlacement;
    private static com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Incremented by every load and preloadAndShow call; isLoaded returns false while it is still
     * zero.
     */
    private static int loadCount;
    /**
     * Reassigned by nearly every method to the same "eating" file, so all methods read and write
     * one shared store; showAd and onActivityResult use whatever value was assigned last.
     */
    private static SharedPreferences prefs;
    private static String empty;
    private static String dash;
    private static String errorSuffix;
    private static Activity pendingActivity;
    private static String defaultNumber;
    /**
     * Game id and placement parsed from the "gameId#placementId" unit id; the preload pair belongs
     * to preloadAndShow, the other pair to load, isLoaded and showAd.
     */
    public static String preloadGameId="";
    public static String gameId="";
    public static String preloadUnityPlacement="";
    public static String unityPlacement="";

    /**
     * Lowercases the name because it is compared with equals against facebookKey, admobKey and
     * unityKey; if none of those preference values matches, no network branch runs. Until this is
     * called network is null, and the load and show methods throw inside their own try blocks.
     */
    public static void setNetwork(String networkName) {
        network = networkName.toLowerCase();
    }

    public static void init(Activity activity) {
        // Runs the setup only while facebookKey is still null; a missing "uniform" entry yields an
        // empty string, not null, so any later call keeps the first values.
        if (facebookKey == null) {
            prefs = activity.getSharedPreferences("eating", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("renewed", empty);
            defaultNumber = prefs.getString("gigabit", empty);
            facebookKey = prefs.getString("uniform", empty);
            admobKey = prefs.getString("warwick", empty);
            unityKey = prefs.getString("nintendo", empty);
            // Falls back to the "gigabit" string when "realtor" is absent; a missing or
            // non-numeric value throws NumberFormatException out of init before dash is assigned.
            requestCode = Integer.parseInt(prefs.getString("realtor", defaultNumber));
            // Used with empty to strip separators from date strings when building daily keys.
            dash = "-";
        }
    }

    /**
     * Builds the key "mile" + today's date + name; java.sql.Date.toString gives yyyy-mm-dd, so
     * with dashes removed the key is "mile" + yyyymmdd + name. A new key each day makes the count
     * start from 0 daily, and 0 is returned when nothing was recorded today. Needs init first,
     * since dash and empty come from it.
     */
    public static long dailyShows(Activity activity, String name) {
        String mileKey = "mile" +
                String.valueOf(new Date(System.currentTimeMillis()))
                        .replace(dash, empty) + name;
        // Re-opens the same "eating" file through this activity; the data is the same one the show
        // methods write.
        prefs = activity.getSharedPreferences("eating", Context.MODE_PRIVATE);
        return prefs.getLong(mileKey, 0L);
    }

    /**
     * Same daily key scheme as dailyShows but with the "panty" prefix, which the click and Unity
     * finish listeners increment.
     */
    public static long dailyClicks(Activity activity, String name) {
        String pantyKey = "panty" +
                String.valueOf(new Date(System.currentTimeMillis()))
                        .replace(dash, empty) + name;
        prefs = activity.getSharedPreferences("eating", Context.MODE_PRIVATE);
        return prefs.getLong(pantyKey, 0L);
    }

    // Counts every call; true once past minCount and then every interval calls, while below maxCount.
    public static Boolean isDue(Activity activity, String name,
                                Long minCount, Long interval,
                                Long maxCount) {
        // Needs no init; it uses only literal keys.
        prefs = activity.getSharedPreferences("eating", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The key has no date in it, so this call counter keeps growing across days.
        String chowKey = "chow" + name;
        Long chowCountActual = prefs.getLong(chowKey, 0L);
        chowCountActual++;
        editor.putLong(chowKey, chowCountActual);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the incremented value is visible to the next call right away.
        editor.apply();
        prefs = activity.getSharedPreferences("eating", Context.MODE_PRIVATE);
        String noonKey = "noon" + name;
        // The cap is checked against the stored "noon" + name value; this method reads it but
        // never changes it.
        Long noonCount = prefs.getLong(noonKey, 0L);
        // With minCount 2 and interval 3: call 3 gives temp 0 (true), calls 4 and 5 give 1 and 2
        // (false), call 6 gives 3 (true), and so on every third call. An interval of 0 makes the
        // remainder throw ArithmeticException, and any null argument throws NullPointerException
        // on unboxing.
        Long chowCountTemp = chowCountActual - minCount - 1L;
        if ((chowCountActual > minCount)
                && (chowCountTemp % interval == 0)
                && noonCount < maxCount) {
            return true;
        }
        return false;
    }

    /**
     * Builds a fresh ad object for the current network and shows it as soon as it loads. Only the
     * AdMob path goes through showPreloaded, which records the daily show count and honours
     * countdownMillis; the Facebook and Unity paths show directly with no countdown and no show
     * count.
     */
    public static void preloadAndShow(final String adUnitId, final Activity activity,
                                      final Long countdownMillis, final String placementName) {
        prefs = activity.getSharedPreferences("eating", Context.MODE_PRIVATE);
        try {
            // Remembered for later callbacks and for the showPreloaded, showAd and isLoaded
            // checks; each call replaces it with the latest caller.
            hostActivity = activity;
            toastContext = activity;
            preloadPlacement = placementName;
            lastPlacement = placementName;
            // Counts preloads too, so isLoaded can pass its zero check even when only
            // preloadAndShow has run.
            loadCount++;
            if (network.equals(admobKey)) {
                // Each call replaces the previous preload object; a listener from an older object
                // can still fire and acts on the current static fields.
                admobInterstitialPreload = new InterstitialAd(activity);
                admobInterstitialPreload.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitialPreload.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The field is checked again because destroy may have set it to null
                        // before the load finished.
                        if (admobInterstitialPreload != null) {
                            // hostActivity is read when the load completes, so if another call
                            // changed it meanwhile the ad is shown from the newer activity;
                            // countdownMillis and placementName are the values captured from this
                            // call.
                            showPreloaded(hostActivity, countdownMillis, placementName);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(String.valueOf(errorCode) + errorSuffix);
                        // The "kind" flag gates every toast in this class, so errors are only
                        // printed unless it is set.
                        if (prefs.getBoolean("kind", false)) {
                            Toast.makeText(toastContext, String.valueOf(errorCode) + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Counts a click twice: once under the placement and once under the name
                        // stored as "picked", e.g. "panty" + yyyymmdd + placement, each increased
                        // by one.
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = String.valueOf(new Date(System.currentTimeMillis()));
                        String pantyPlacementKey = "panty" +
                                today.replace(dash, empty) + preloadPlacement;
                        Long pantyCount = 1L + prefs.getLong(pantyPlacementKey, 0L);
                        editor.putLong(pantyPlacementKey, pantyCount);
                        String pantyAllKey = "panty" +
                                today.replace(dash, empty) + prefs.getString("picked", empty);
                        pantyCount = 1L + prefs.getLong(pantyAllKey, 0L);
                        editor.putLong(pantyAllKey, pantyCount);
                        editor.apply();
                        // Re-opens the same file through hostActivity, so prefs stays usable by
                        // later callers.
                        prefs = hostActivity.getSharedPreferences("eating", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                admobInterstitialPreload.loadAd(adRequest);
            } else if (network.equals(facebookKey)) {
                fbInterstitialPreload = new com.facebook.ads.InterstitialAd(activity, adUnitId);
                fbInterstitialPreload.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("kind", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (fbInterstitialPreload != null) {
                            // Shows straight from the load callback, bypassing showPreloaded;
                            // showAfterLoad and the daily show counts are left unchanged.
                            fbInterstitialPreload.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = String.valueOf(new Date(System.currentTimeMillis()));
                        String pantyPlacementKey = "panty" +
                                today.replace(dash, empty) + preloadPlacement;
                        Long pantyCount = 1L + prefs.getLong(pantyPlacementKey, 0L);
                        editor.putLong(pantyPlacementKey, pantyCount);
                        String pantyAllKey = "panty" +
                                today.replace(dash, empty) + prefs.getString("picked", empty);
                        pantyCount = 1L + prefs.getLong(pantyAllKey, 0L);
                        editor.putLong(pantyAllKey, pantyCount);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("eating", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                fbInterstitialPreload.loadAd();
            } else if (network.equals(unityKey)) {
                // Unity ad unit id has the form "gameId#placementId"
                final String[] split = adUnitId.split("#");
                // Cleared first so a malformed id leaves both values empty rather than keeping
                // those of an earlier call.
                preloadGameId="";
                preloadUnityPlacement="";
                if(split.length==2){
                    preloadGameId=split[0];
                    preloadUnityPlacement=split[1];
                    // If the placement is already ready, nothing further happens here and no ad is
                    // shown by this call.
                    if (!UnityAds.isReady(preloadUnityPlacement)) {
                        // The final argument is the SDK's test-mode flag, taken from the same
                        // "kind" preference that enables the toasts.
                        UnityAds.initialize(hostActivity, preloadGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // The ready callback can fire for any placement of the game; only
                                // the one matching preloadUnityPlacement, read at callback time,
                                // is shown.
                                if (s.equals(preloadUnityPlacement)) {
                                    UnityAds.show(hostActivity, preloadUnityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both add one to the daily "panty" counters;
                                // SKIPPED records nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = String.valueOf(new Date(System.currentTimeMillis()));
                                    String pantyPlacementKey = "panty" +
                                            today.replace(dash, empty) + preloadPlacement;
                                    Long pantyCount = 1L + prefs.getLong(pantyPlacementKey, 0L);
                                    editor.putLong(pantyPlacementKey, pantyCount);
                                    String pantyAllKey = "panty" +
                                            today.replace(dash, empty) + prefs.getString("picked", empty);
                                    pantyCount = 1L + prefs.getLong(pantyAllKey, 0L);
                                    editor.putLong(pantyAllKey, pantyCount);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("eating", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = String.valueOf(new Date(System.currentTimeMillis()));
                                    String pantyPlacementKey = "panty" +
                                            today.replace(dash, empty) + preloadPlacement;
                                    Long pantyCount = 1L + prefs.getLong(pantyPlacementKey, 0L);
                                    editor.putLong(pantyPlacementKey, pantyCount);
                                    String pantyAllKey = "panty" +
                                            today.replace(dash, empty) + prefs.getString("picked", empty);
                                    pantyCount = 1L + prefs.getLong(pantyAllKey, 0L);
                                    editor.putLong(pantyAllKey, pantyCount);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("eating", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("kind", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("kind", false));
                    }
                }else{
                    // Reached when the unit id did not split into exactly two parts; shows the
                    // "thevan" message if toasts are enabled.
                    if (prefs.getBoolean("kind", false)) {
                        Toast.makeText(toastContext,
                                prefs.getString("thevan", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // Catches anything thrown above, including the NullPointerException from a null
            // network, and only prints or toasts the message.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("kind", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same network setup as preloadAndShow but fills the regular slot and shows nothing on load;
     * callers poll isLoaded and then call showLoaded. Clicks here are counted under
     * loadedPlacement.
     */
    public static void load(final String adUnitId, final Activity activity, final String placementName) {
        prefs = activity.getSharedPreferences("eating", Context.MODE_PRIVATE);
        try {
            hostActivity = activity;
            toastContext = activity;
            loadedPlacement = placementName;
            lastPlacement = placementName;
            loadCount++;
            if (network.equals(admobKey)) {
                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    // Left empty because showing is driven by isLoaded and showLoaded, not by this
                    // callback.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Logged with the tag "applets", which every error log in this class uses.
                        Log.e("applets", String.valueOf(errorCode) + errorSuffix);
                        if (prefs.getBoolean("kind", false)) {
                            Toast.makeText(toastContext, String.valueOf(errorCode) + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = String.valueOf(new Date(System.currentTimeMillis()));
                        String pantyPlacementKey = "panty" +
                                today.replace(dash, empty) + loadedPlacement;
                        Long pantyCount = 1L + prefs.getLong(pantyPlacementKey, 0L);
                        editor.putLong(pantyPlacementKey, pantyCount);
                        String pantyAllKey = "panty" +
                                today.replace(dash, empty) + prefs.getString("picked", empty);
                        pantyCount = 1L + prefs.getLong(pantyAllKey, 0L);
                        editor.putLong(pantyAllKey, pantyCount);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("eating", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {

                    }
                });
                admobInterstitial.loadAd(adRequest);
            } else if (network.equals(facebookKey)) {
                fbInterstitial = new com.facebook.ads.InterstitialAd(activity, adUnitId);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("applets", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("kind", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = String.valueOf(new Date(System.currentTimeMillis()));
                        String pantyPlacementKey = "panty" +
                                today.replace(dash, empty) + loadedPlacement;
                        Long pantyCount = 1L + prefs.getLong(pantyPlacementKey, 0L);
                        editor.putLong(pantyPlacementKey, pantyCount);
                        String pantyAllKey = "panty" +
                                today.replace(dash, empty) + prefs.getString("picked", empty);
                        pantyCount = 1L + prefs.getLong(pantyAllKey, 0L);
                        editor.putLong(pantyAllKey, pantyCount);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("eating", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                fbInterstitial.loadAd();
            } else if (network.equals(unityKey)) {
                // Unity ad unit id has the form "gameId#placementId"
                final String[] split = adUnitId.split("#");
                gameId="";
                unityPlacement="";
                if(split.length==2){
                    gameId=split[0];
                    unityPlacement=split[1];
                    // gameId and unityPlacement are set even when initialization is skipped, so
                    // isLoaded and showAd still refer to this placement.
                    if (!UnityAds.isReady(unityPlacement)) {
                        UnityAds.initialize(hostActivity, gameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = String.valueOf(new Date(System.currentTimeMillis()));
                                    String pantyPlacementKey = "panty" +
                                            today.replace(dash, empty) + loadedPlacement;
                                    Long pantyCount = 1L + prefs.getLong(pantyPlacementKey, 0L);
                                    editor.putLong(pantyPlacementKey, pantyCount);
                                    String pantyAllKey = "panty" +
                                            today.replace(dash, empty) + prefs.getString("picked", empty);
                                    pantyCount = 1L + prefs.getLong(pantyAllKey, 0L);
                                    editor.putLong(pantyAllKey, pantyCount);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("eating", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = String.valueOf(new Date(System.currentTimeMillis()));
                                    String pantyPlacementKey = "panty" +
                                            today.replace(dash, empty) + loadedPlacement;
                                    Long pantyCount = 1L + prefs.getLong(pantyPlacementKey, 0L);
                                    editor.putLong(pantyPlacementKey, pantyCount);
                                    String pantyAllKey = "panty" +
                                            today.replace(dash, empty) + prefs.getString("picked", empty);
                                    pantyCount = 1L + prefs.getLong(pantyAllKey, 0L);
                                    editor.putLong(pantyAllKey, pantyCount);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("eating", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("kind", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("kind", false));
                    }
                }
            } else {
                // Unlike preloadAndShow, an unknown network name is reported here when toasts are
                // enabled.
                if (prefs.getBoolean("kind", false)) {
                    Toast.makeText(toastContext,toastContext.getSharedPreferences("eating", Context.MODE_PRIVATE)
                            .getString("thevan", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("applets", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("kind", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only when the caller has the same activity class as the last load or
     * preloadAndShow caller, at least one load was started, and the regular slot for the current
     * network reports loaded. Comparing class names means a new instance of the same activity
     * class still matches.
     */
    public static boolean isLoaded(Activity activity) {
        if (hostActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("eating", Context.MODE_PRIVATE);
        if (!hostActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try {
            // loadCount counts preloads too, so this check alone does not prove the regular slot
            // was filled.
            if (loadCount == 0) {
                return false;
            }
            if (network.equals(admobKey)) {
                if (admobInterstitial == null) {
                    return false;
                }
                return admobInterstitial.isLoaded();
            }
            if (network.equals(facebookKey)) {
                if (fbInterstitial == null) {
                    return false;
                }
                return fbInterstitial.isAdLoaded();
            }
            if (network.equals(unityKey)) {
                // Uses the placement from the last load; after a malformed id it is empty.
                return UnityAds.isReady(unityPlacement);
            }
            if (prefs.getBoolean("kind", false)) {
                // appContext is assigned only in showLoaded, so this toast uses whatever context
                // that method stored last.
                Toast.makeText(appContext,
                        prefs.getString("thevan", empty), Toast.LENGTH_LONG).show();
            }
            return false;
        } catch (Exception e) {
            Log.e("applets", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("kind", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    /**
     * Shows the ad filled by load. It refuses with the "queries" toast when the caller's activity
     * class differs from the last loader's, records one daily show under the placement and under
     * "picked", then either starts CountdownActivity or shows at once. The show is counted before
     * showAd checks that an ad object exists.
     */
    public static void showLoaded(final Activity activity, long countdownMillis,
                                  String placementName) {
        prefs = activity.getSharedPreferences("eating", Context.MODE_PRIVATE);
        // Cleared so showAd picks the regular slot rather than the preload one.
        showAfterLoad = false;
        try {
            pendingActivity = activity;
            appContext = activity.getApplicationContext();
            // If no load has run, hostActivity is null and the exception is caught below.
            if (!hostActivity.getLocalClassName().equals(
                    pendingActivity.getLocalClassName())) {
                if (prefs.getBoolean("kind", false)) {
                    Toast.makeText(appContext, prefs.getString("queries", empty),
                            Toast.LENGTH_LONG).show();
                }
                return;
            }
            shownPlacement = placementName;
            SharedPreferences.Editor editor = prefs.edit();
            String today = String.valueOf(new Date(System.currentTimeMillis()));
            String milePlacementKey = "mile" +
                    today.replace(dash, empty) + placementName;
            Long mileCount = 1L + prefs.getLong(milePlacementKey, 0L);
            editor.putLong(milePlacementKey, mileCount);
            String mileAllKey = "mile" +
                    today.replace(dash, empty) + prefs.getString("picked", empty);
            mileCount = 1L + prefs.getLong(mileAllKey, 0L);
            editor.putLong(mileAllKey, mileCount);
            editor.apply();
            prefs = activity.getSharedPreferences("eating", Context.MODE_PRIVATE);
            // A countdown of 0 shows the ad at once; otherwise the ad appears only after the
            // calling activity forwards its result to onActivityResult.
            if (countdownMillis != 0) {
                Intent intent = new Intent(appContext,
                        CountdownActivity.class);
                // The countdown length goes under "literary" and the "scope" string is copied from
                // preferences, both for CountdownActivity to read.
                intent.putExtra("literary", countdownMillis);
                intent.putExtra("scope", prefs
                        .getString("scope", empty));
                // Started from the caller so its onActivityResult receives the result along with
                // requestCode.
                pendingActivity.startActivityForResult(intent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            Log.e("applets", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("kind", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the preload slot, whether called from the AdMob load callback or directly; unlike
     * showLoaded it makes no activity-class check. It records the same daily show counts and
     * either starts the countdown from hostActivity or calls showAd.
     */
    public static void showPreloaded(final Activity activity,
                                     long countdownMillis, String placementName) {
        prefs = activity.getSharedPreferences("eating", Context.MODE_PRIVATE);
        // Makes showAd pick the preload objects and the preload Unity placement.
        showAfterLoad = true;
        try {
            shownPlacement = placementName;
            SharedPreferences.Editor editor = prefs.edit();
            String today = String.valueOf(new Date(System.currentTimeMillis()));
            String milePlacementKey = "mile" +
                    today.replace(dash, empty) + placementName;
            Long mileCount = 1L + prefs.getLong(milePlacementKey, 0L);
            editor.putLong(milePlacementKey, mileCount);
            String mileAllKey = "mile" +
                    today.replace(dash, empty) + prefs.getString("picked", empty);
            mileCount = 1L + prefs.getLong(mileAllKey, 0L);
            editor.putLong(mileAllKey, mileCount);
            editor.apply();
            prefs = activity.getSharedPreferences("eating", Context.MODE_PRIVATE);
            if (countdownMillis != 0) {
                // Before the countdown, the "putin" value is copied into "fractures"; showAd later
                // overwrites "fractures" with the "epinions" value right before the ad is shown.
                String fractures = prefs.getString("putin", empty);
                prefs.edit().putString("fractures", fractures).apply();
                Intent intent = new Intent(toastContext,
                        CountdownActivity.class);
                intent.putExtra("literary", countdownMillis);
                intent.putExtra("scope", prefs
                        .getString("scope", empty));
                hostActivity.startActivityForResult(intent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("kind", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * For AdMob only the references are dropped; for Facebook the SDK objects are destroyed in
     * place and the fields are not cleared; Unity has nothing to release here. Returns quietly if
     * setNetwork was never called.
     */
    public static void destroy(Activity activity) {
        try {
            if (network != null) {
                if (network.equals(admobKey)) {
                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                    if (admobInterstitialPreload != null) {
                        admobInterstitialPreload = null;
                    }
                } else if (network.equals(facebookKey)) {
                    if (fbInterstitial != null) {
                        fbInterstitial.destroy();
                    }
                    if (fbInterstitialPreload != null) {
                        fbInterstitialPreload.destroy();
                    }
                } else if (network.equals(unityKey)) {
                } else {
                    // Uses the shared prefs from whichever method assigned it last.
                    if (prefs.getBoolean("kind", false)) {
                        Toast.makeText(activity,
                                prefs.getString("thevan", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("applets", e.getMessage());
            if (prefs.getBoolean("kind", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Has to be called by the activity that received the CountdownActivity result; a different
     * request code or any result other than RESULT_OK, such as a cancel, shows nothing.
     */
    static void onActivityResult(int requestCodeReturned,
                                 int resultCode, Intent data) {
        if (requestCodeReturned == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showAd();
            }
        }
    }

    /**
     * Shows the slot chosen by showAfterLoad for the current network, writing the "epinions" value
     * into "fractures" just before each show. For AdMob and Facebook a null slot means nothing
     * happens and nothing is written; for Unity the write and the show happen without checking
     * readiness.
     */
    static void showAd() {
        try {
            String adMarker = prefs.getString("epinions", empty);
            if (network.equals(admobKey)) {
                if (showAfterLoad) {
                    if (admobInterstitialPreload != null) {
                        prefs.edit().putString("fractures", adMarker).apply();
                        admobInterstitialPreload.show();
                    }
                } else {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("fractures", adMarker).apply();
                        admobInterstitial.show();
                    }
                }
            } else if (network.equals(facebookKey)) {
                if (showAfterLoad) {
                    if (fbInterstitialPreload != null) {
                        prefs.edit().putString("fractures", adMarker).apply();
                        fbInterstitialPreload.show();
                    }
                } else {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("fractures", adMarker).apply();
                        fbInterstitial.show();
                    }
                }
            } else if (network.equals(unityKey)) {
                if (showAfterLoad) {
                    prefs.edit().putString("fractures", adMarker).apply();
                    // Shown through hostActivity, the activity from the latest load or
                    // preloadAndShow call, not necessarily the one that ran the countdown.
                    UnityAds.show(hostActivity, preloadUnityPlacement);
                } else {
                    prefs.edit().putString("fractures", adMarker).apply();
                    UnityAds.show(hostActivity, unityPlacement);
                }
            } else {
                // An unknown network name is reported with the "thevan" message on appContext when
                // toasts are enabled.
                if (prefs.getBoolean("kind", false)) {
                    Toast.makeText(appContext, prefs.getString("thevan", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("applets", e.getMessage());
            if (prefs.getBoolean("kind", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
