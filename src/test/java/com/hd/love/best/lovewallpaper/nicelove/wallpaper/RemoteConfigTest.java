package com.hd.love.best.lovewallpaper.nicelove.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private static final String RECORD = "lovewallpapers/config";

    @Before
    public void onlineWithPlayServices() {
        FirebaseDatabase.getInstance().getReference(RECORD).setValue(null);
        online(true);
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(App.context().getPackageManager()).installPackage(playServices);
    }

    private static void online(boolean connected) {
        ConnectivityManager network = (ConnectivityManager) App.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static void seed(long count, WallpaperSettings config) {
        RemoteConfigRecord record = new RemoteConfigRecord();
        record.fetisch = count;
        record.conduit = config;
        FirebaseDatabase.getInstance().getReference(RECORD).setValue(record);
    }

    private static <T> T remote(String path, final Class<T> type) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        App.settle();
        return type.cast(value[0]);
    }

    private static WallpaperSettings category(String category) {
        WallpaperSettings config = App.config();
        config.category = category;
        return config;
    }

    @Test
    public void nothingStoredWritesTheDefaultRecord() {
        App.launch();
        assertEquals(Long.valueOf(100), remote(RECORD + "/fetisch", Long.class));
        assertEquals("lovewall", remote(RECORD, RemoteConfigRecord.class).conduit.token);
        assertEquals("wallpapers", App.stored().category);
        assertEquals(100, App.prefs().getLong("advancing", 0));
    }

    @Test
    public void aDifferentCountFetchesTheRecordAndAppliesIt() {
        WallpaperSettings newer = category("talents");
        newer.adPercent = 0;
        seed(7, newer);
        App.launch();
        assertEquals("talents", App.stored().category);
        assertEquals(7, App.prefs().getLong("advancing", 0));
        assertFalse(App.prefs().getBoolean("frost", true));

        seed(999, category("plastics"));
        App.launch();
        assertEquals("plastics", App.stored().category);
    }

    @Test
    public void theSameCountOr999KeepTheLocalConfig() {
        seed(100, category("talents"));
        App.launch();
        assertEquals("wallpapers", App.stored().category);
        seed(999, category("talents"));
        App.launch();
        assertEquals("wallpapers", App.stored().category);
    }

    @Test
    public void offlineOrWithoutPlayServicesTheLocalConfigApplies() {
        WallpaperSettings local = App.config();
        local.adPercent = 0;
        App.store(local);
        seed(7, category("talents"));
        online(false);
        App.launch();
        assertEquals("wallpapers", App.stored().category);
        assertFalse(App.prefs().getBoolean("frost", true));

        online(true);
        shadowOf(App.context().getPackageManager()).deletePackage("com.google.android.gms");
        App.launch();
        assertEquals("wallpapers", App.stored().category);
        assertFalse(App.prefs().getBoolean("frost", true));
    }

    @Test
    public void applyingTurnsAdsOffAboveTheDrawAndDebugOnForItsMarker() {
        WallpaperSettings config = App.config();
        App.store(config);
        App.launch();
        assertTrue(App.prefs().getBoolean("frost", false));
        assertFalse(App.prefs().getBoolean("kind", true));

        config.adPercent = 0;
        config.mode = "debug";
        App.store(config);
        App.launch();
        assertFalse(App.prefs().getBoolean("frost", true));
        assertTrue(App.prefs().getBoolean("kind", false));
    }
}
