package com.hd.love.best.lovewallpaper.nicelove.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void launchListsWallpapersAndPreviewsTheTappedOne() {
        App.prefs().edit().putLong("speeds", 4).putLong("zelda", 2).putLong("rural", 5).commit();
        lengths activity = App.launch();

        Gallery gallery = activity.findViewById(R.id.talks);
        assertEquals(3, gallery.getCount());
        assertEquals(R.drawable.love1_thumb,
                Shadows.shadowOf(((ImageView) gallery.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals("love1", App.preview(activity));

        View third = gallery.getChildAt(2);
        float x = third.getLeft() + third.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        App.settle();
        assertEquals(2, gallery.getSelectedItemPosition());
        assertEquals("love3", App.preview(activity));

        // the session counters start anew and each placement draws its number
        assertEquals(0, App.prefs().getLong("speeds", -1) + App.prefs().getLong("zelda", -1) + App.prefs().getLong("rural", -1));
        for (String placement : new String[] {"slot11", "slot12", "slot21", "slot22", "slot31", "slot32", "slot41", "slot42"}) {
            long drawn = App.prefs().getLong("noon" + placement, 0);
            assertTrue(placement + " drew " + drawn, drawn >= 1 && drawn <= 100);
        }
        assertEquals("Ad in a moment", App.prefs().getString("scope", null));
    }

    @Test
    public void bundledSettingsDecodeIntoPrefs() {
        App.launch();
        String keys = "gigabit chasing iteration realtor mets expense kedar shelving barred leipzig distances executive"
                + " interiors redundancy gonzales sendo accurately cube putin epinions branding dealings socket zakiy"
                + " westlife avant precision drain aunt pies sections picked talents plastics importing dreamed confusion"
                + " timetable temples favor contra warwick uniform nintendo petty hoped sport outbound sensations nrupadh"
                + " provider testament mirage pediatrics highest rasik secrets symbolic stochastic keller leicester inmate"
                + " tapes monitors motivated prefer univ thevan queries renewed";
        for (String key : keys.split(" ")) {
            assertTrue(key, App.prefs().contains(key));
        }
        assertEquals("market://details?id=", App.prefs().getString("timetable", null));
        assertEquals("Do you like the wallpapers? Please rate us", App.prefs().getString("inmate", null));
        assertEquals(" (ad error)", App.prefs().getString("renewed", null));
        assertEquals("_data", App.prefs().getString("pediatrics", null) + App.prefs().getString("highest", null));
        assertEquals(100, Long.parseLong(App.prefs().getString("chasing", null)));
    }
}
