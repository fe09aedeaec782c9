// Stand-in for Unity Ads (an ad service): no network and no UI. Placements asked for with isReady are loaded
// by initialize; showing one logs one line naming the network and the placement.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static final Set<String> wanted = new HashSet<>();
    private static final Set<String> loaded = new HashSet<>();
    private static IUnityAdsListener listener;
    private static String gameId;

    public static boolean isReady(String placementId) {
        wanted.add(placementId);
        return loaded.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.gameId = gameId;
        UnityAds.listener = listener;
        for (String placementId : new HashSet<>(wanted)) {
            loaded.add(placementId);
            listener.onUnityAdsReady(placementId);
        }
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null) {
            return;
        }
        if (!loaded.contains(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not loaded");
            return;
        }
        Log.i("Ads", "unity shows " + gameId + "#" + placementId);
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
