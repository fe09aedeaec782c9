package com.hd.love.best.lovewallpaper.nicelove.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app's start here, with Robolectric as its host: `mvn -q test -Dtest=LaunchApp`
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ImageView preview = screen.findViewById(R.id.terra);
        for (int i = 0; i < 100 && !(preview.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Gallery gallery = screen.findViewById(R.id.talks);
        StringBuilder thumbs = new StringBuilder();
        for (int i = 0; i < gallery.getChildCount(); i++) {
            int resId = shadowOf(((ImageView) gallery.getChildAt(i)).getDrawable()).getCreatedFromResId();
            thumbs.append(i == 0 ? "" : ", ").append(screen.getResources().getResourceEntryName(resId));
        }
        System.out.println(screen.getTitle() + " (" + screen.getLocalClassName() + ")");
        System.out.println("Gallery: " + gallery.getCount() + " wallpapers: " + thumbs);
        System.out.println("Buttons: " + ((Button) screen.findViewById(R.id.removed)).getText() + " | "
                + ((Button) screen.findViewById(R.id.improper)).getText() + " | "
                + ((Button) screen.findViewById(R.id.broadband)).getText());
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        System.out.println("Preview: " + screen.getResources().getResourceEntryName(shadowOf(shown).getCreatedFromResId())
                + " (" + shown.getWidth() + "x" + shown.getHeight() + "), selected " + gallery.getSelectedItemPosition());
    }
}
