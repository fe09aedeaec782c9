package com.hd.love.best.lovewallpaper.nicelove.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.sql.Date;

// Test helper: starts the app as Android does and lets its main thread and background loads run.
final class App {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences("eating", Context.MODE_PRIVATE);
    }

    static lengths launch() {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(lengths.class.getName(), launch.getComponent().getClassName());
        return open(lengths.class, launch);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    // The screen the activity started last, started through its lifecycle
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    // Runs the main thread as time passes (the gallery's scrolling reposts itself) and waits for background loads
    static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 50; i++) {
            for (int n = 0; n < 500 && !main.isIdle(); n++) {
                main.runOneTask();
                SystemClock.sleep(16);
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // The resource name of the wallpaper in the preview
    static String preview(lengths gallery) {
        Drawable drawable = ((ImageView) gallery.findViewById(R.id.terra)).getDrawable();
        int resId = shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromResId();
        return gallery.getResources().getResourceEntryName(resId);
    }

    // The app's default config, as saveDefaultConfig writes it from the bundled settings
    static WallpaperSettings config() {
        WallpaperSettings config = new WallpaperSettings();
        config.adPercent = 100;
        config.firstAdThumbnails = 10;
        config.count = 10;
        config.threshold = 3;
        config.token = "lovewall";
        config.category = "wallpapers";
        config.primaryUrl = "love wallpapers";
        config.mode = "release";
        return config;
    }

    // Stores a config as a fetch of the remote record with the default count would
    static void store(WallpaperSettings config) {
        prefs().edit().putString("abhijaya", new Gson().toJson(config)).putLong("advancing", 100).commit();
    }

    static WallpaperSettings stored() {
        return new Gson().fromJson(prefs().getString("abhijaya", ""), WallpaperSettings.class);
    }

    // The per-day key of a show ("mile") or click ("panty") count of a placement
    static String daily(String kind, String placement) {
        return kind + String.valueOf(new Date(System.currentTimeMillis())).replace("-", "") + placement;
    }
}
