package com.hd.love.best.lovewallpaper.nicelove.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountdownTest {

    private static String message(Activity countdown) {
        ViewGroup content = countdown.findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void anAdWithACountdownShowsWhenTheCountdownReturns() {
        WallpaperSettings config = App.config();
        config.slot21 = "admob,start21,1500,2,1,0,1,101";
        App.store(config);
        lengths gallery = App.launch();

        ShadowActivity.IntentForResult started = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(CountdownActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());

        CountdownActivity countdown = App.open(CountdownActivity.class, started.intent);
        assertEquals("Ad in a moment", message(countdown));
        assertTrue((countdown.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(countdown.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());
        Intent done = shadowOf(countdown).getResultIntent();
        assertTrue(done.hasExtra("countdownDone"));

        shadowOf(gallery).receiveResult(started.intent, Activity.RESULT_OK, done);
        assertEquals("admob shows start21", ShadowLog.getLogsForTag("Ads").get(0).msg);
    }

    @Test
    public void withoutExtrasItShowsNothingAndStays() {
        CountdownActivity countdown = App.open(CountdownActivity.class, new Intent(App.context(), CountdownActivity.class));
        assertEquals("", message(countdown));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(countdown.isFinishing());
    }
}
