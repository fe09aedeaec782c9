package com.hd.love.best.lovewallpaper.nicelove.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    private static final String PACKAGE = "com.hd.love.best.lovewallpaper.nicelove.wallpaper";

    // Sets the wallpaper from the gallery and opens the result screen it starts
    private WallpaperActivity afterSet(WallpaperSettings config, long earlierSets) {
        App.store(config);
        lengths gallery = App.launch();
        App.prefs().edit().putLong("speeds", earlierSets).commit();
        App.click(gallery, R.id.removed);
        return App.next(gallery, WallpaperActivity.class);
    }

    @Test
    public void notRatedAsksForARatingAndOpensTheStore() {
        WallpaperActivity result = afterSet(App.config(), 0);
        assertEquals("Love Wallpapers", App.text(result, R.id.graphical));
        assertEquals("Wallpaper set", App.text(result, R.id.aired));
        assertEquals("Do you like the wallpapers? Please rate us", App.text(result, R.id.hunting));
        assertTrue(App.shown(result, R.id.somebody));
        assertTrue(App.shown(result, R.id.shear));
        assertEquals("Rate", App.text(result, R.id.dana));

        App.click(result, R.id.dana);
        Intent web = shadowOf(result).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE), web.getData());
        assertEquals(1, App.prefs().getLong("summarized", 0));

        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
        shadowOf(result.getPackageManager()).addResolveInfoForIntent(market, store);
        App.prefs().edit().putLong("summarized", 0).commit();
        result = afterSet(App.config(), 0);
        App.click(result, R.id.dana);
        Intent app = shadowOf(result).getNextStartedActivity();
        assertEquals("com.android.vending", app.getComponent().getPackageName());
        assertEquals(market.getData(), app.getData());
    }

    @Test
    public void ratedThanksAndOpensTheGalleryOrThePromoLink() {
        App.prefs().edit().putLong("summarized", 1).commit();
        WallpaperActivity result = afterSet(App.config(), 0);
        assertEquals("Thank you!", App.text(result, R.id.hunting));
        assertFalse(App.shown(result, R.id.somebody));
        App.click(result, R.id.dana);
        assertEquals(lengths.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        WallpaperSettings promo = App.config();
        promo.category = "Plastics";
        result = afterSet(promo, 0);
        App.click(result, R.id.dana);
        Intent link = shadowOf(result).getNextStartedActivity();
        assertEquals(Uri.parse("market://search?q=love wallpapers"), link.getData());
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("promo", App.prefs().getString("fractures", null));
    }

    @Test
    public void pastTheThresholdTheCloseButtonHidesUntilFiveRefusals() {
        WallpaperActivity result = afterSet(App.config(), 3);
        assertFalse(App.shown(result, R.id.shear));
        RelativeLayout.LayoutParams rate = (RelativeLayout.LayoutParams) result.findViewById(R.id.dana).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, rate.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rate.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, App.prefs().getLong("rural", 0));

        WallpaperSettings otherToken = App.config();
        otherToken.token = "other";
        assertTrue(App.shown(afterSet(otherToken, 3), R.id.shear));

        App.store(App.config());
        lengths gallery = App.launch();
        App.prefs().edit().putLong("speeds", 3).putLong("rural", 5).commit();
        App.click(gallery, R.id.removed);
        result = App.next(gallery, WallpaperActivity.class);
        assertEquals("Thank you!", App.text(result, R.id.hunting));
        assertTrue(App.shown(result, R.id.shear));
    }

    @Test
    public void closeButtonsClose() {
        WallpaperActivity result = afterSet(App.config(), 0);
        App.click(result, R.id.united);
        assertTrue(result.isFinishing());
        result = afterSet(App.config(), 0);
        App.click(result, R.id.shear);
        assertTrue(result.isFinishing());
    }
}
