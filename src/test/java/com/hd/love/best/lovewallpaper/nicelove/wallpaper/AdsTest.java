package com.hd.love.best.lovewallpaper.nicelove.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

// A slot is network,adUnitId,countdownMs,dailyShows,dailyClicks,minCount,interval,maxCount
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static List<String> shows() {
        List<String> shows = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            shows.add(item.msg);
        }
        return shows;
    }

    private static lengths launchWithStartAd(String slot21) {
        WallpaperSettings config = App.config();
        config.slot21 = slot21;
        App.store(config);
        return App.launch();
    }

    @Test
    public void startAdShowsOnceLoadedAndCountsTheDay() {
        launchWithStartAd("admob,start21,0,2,1,0,1,101");
        assertEquals(List.of("admob shows start21"), shows());
        assertEquals(1, App.prefs().getLong(App.daily("mile", "slot21"), 0));
        assertEquals(1, App.prefs().getLong(App.daily("mile", "anyslot"), 0));
    }

    @Test
    public void capsRatingAndDebugKeepTheStartAdAway() {
        App.prefs().edit().putLong(App.daily("mile", "slot21"), 2).commit();
        launchWithStartAd("admob,start21,0,2,1,0,1,101");
        App.prefs().edit().putLong(App.daily("mile", "slot21"), 0).putLong(App.daily("panty", "slot21"), 1).commit();
        launchWithStartAd("admob,start21,0,2,1,0,1,101");
        App.prefs().edit().putLong(App.daily("panty", "slot21"), 0).putLong("summarized", 1).commit();
        launchWithStartAd("admob,start21,0,2,1,0,1,101");
        App.prefs().edit().putLong("summarized", 0).commit();
        WallpaperSettings debug = App.config();
        debug.slot21 = "admob,start21,0,2,1,0,1,101";
        debug.mode = "debug";
        App.store(debug);
        App.launch();
        assertEquals(List.of(), shows());
    }

    @Test
    public void minIntervalMaxRule() {
        lengths gallery = App.launch();
        App.prefs().edit().putLong("noonslot41", 50).putLong("noonslot42", 60).commit();
        StringBuilder due = new StringBuilder();
        for (int call = 1; call <= 7; call++) {
            due.append(AdManager.isDue(gallery, "slot41", 2L, 3L, 51L) ? 'T' : 'F');
            assertFalse(AdManager.isDue(gallery, "slot42", 2L, 3L, 60L));
        }
        assertEquals("FFTFFTF", due.toString());
    }

    @Test
    public void slotsParseFromTheirCommaFormatAndEmptyMeansNoAd() {
        AdSlot slot = new AdSlot("unity,game#place,1500,3,2,1,4,90");
        assertEquals("unity", slot.network);
        assertEquals("game#place", slot.adUnitId);
        assertEquals(1500, slot.countdownMillis);
        assertEquals(3, slot.dailyShows);
        assertEquals(2, slot.dailyClicks);
        assertEquals(1, slot.minCount);
        assertEquals(4, slot.interval);
        assertEquals(90, slot.maxCount);
        AdSlot none = new AdSlot("");
        assertEquals("", none.network);
        assertEquals(0, none.dailyShows + none.dailyClicks + none.countdownMillis + none.minCount + none.interval + none.maxCount);
    }

    @Test
    public void galleryAdShowsWhileBrowsing() {
        WallpaperSettings config = App.config();
        config.slot22 = "facebook,browse22,0,5,5,0,1,101";
        config.firstAdThumbnails = -3;
        App.store(config);
        App.launch();
        assertEquals(List.of("facebook shows browse22"), shows());
        assertEquals(1, App.prefs().getLong(App.daily("mile", "slot22"), 0));
    }

    @Test
    public void theGalleryAdCheckKeepsThePreloadedUnityPlacement() {
        WallpaperSettings config = App.config();
        config.slot21 = "unity,game21#start21,0,5,5,0,1,101";
        config.slot22 = "unity,game22#browse22,0,5,5,0,1,101";
        config.firstAdThumbnails = -3;
        App.store(config);
        App.launch();
        assertEquals("start21", AdManager.preloadUnityPlacement);
        assertEquals("game21", AdManager.preloadGameId);
    }

    @Test
    public void resultScreenShowsItsAdOnOpeningAndAnotherOnClose() {
        WallpaperSettings config = App.config();
        config.slot31 = "unity,game31#open31,0,5,5,0,1,101";
        config.slot32 = "admob,close32,0,5,5,0,1,101";
        App.store(config);
        lengths gallery = App.launch();
        App.click(gallery, R.id.removed);
        WallpaperActivity result = App.next(gallery, WallpaperActivity.class);
        assertEquals(List.of("unity shows game31#open31"), shows());

        App.click(result, R.id.shear);
        assertEquals(List.of("unity shows game31#open31", "admob shows close32"), shows());
        assertFalse(result.isFinishing());
        assertEquals(1, App.prefs().getLong(App.daily("mile", "slot32"), 0));
    }
}
