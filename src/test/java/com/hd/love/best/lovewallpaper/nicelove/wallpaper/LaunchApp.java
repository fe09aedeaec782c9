package com.hd.love.best.lovewallpaper.nicelove.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The app's start, with Robolectric as its host: `mvn -q test -Dtest=LaunchApp`. As Android does at launch, it asks
// the PackageManager for the launch intent, starts that activity through its lifecycle and prints what it shows.
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent launch = App.context().getPackageManager().getLaunchIntentForPackage(App.context().getPackageName());
        Activity screen = App.open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);

        Gallery gallery = screen.findViewById(R.id.talks);
        StringBuilder thumbnails = new StringBuilder();
        for (int i = 0; i < gallery.getChildCount(); i++) {
            int resId = shadowOf(((ImageView) gallery.getChildAt(i)).getDrawable()).getCreatedFromResId();
            thumbnails.append(i == 0 ? "" : ", ").append(screen.getResources().getResourceEntryName(resId));
        }
        System.out.println(screen.getTitle() + " (" + screen.getLocalClassName() + ")");
        System.out.println("Gallery: " + gallery.getCount() + " wallpapers: " + thumbnails);
        System.out.println("Buttons: " + App.text(screen, R.id.removed) + " | " + App.text(screen, R.id.improper)
                + " | " + App.text(screen, R.id.broadband));
        System.out.println("Preview: " + App.preview((lengths) screen) + " (selected " + gallery.getSelectedItemPosition() + ")");
    }
}
