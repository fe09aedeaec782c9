package com.hd.love.best.lovewallpaper.nicelove.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActionsTest {

    private lengths galleryAt(int position) {
        lengths activity = App.launch();
        ((Gallery) activity.findViewById(R.id.talks)).setSelection(position);
        App.settle();
        return activity;
    }

    // Taps a button that needs storage, which asks for it first
    private static ShadowActivity.PermissionsRequest askedForStorage(lengths activity, int button) {
        App.click(activity, button);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        return asked;
    }

    private static void answer(lengths activity, ShadowActivity.PermissionsRequest asked, int result) {
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {result});
    }

    @Test
    public void setMakesTheSelectedOneTheWallpaperAndOpensTheResult() {
        App.prefs().edit().putLong("deposition", 7).commit();
        lengths activity = galleryAt(1);
        App.click(activity, R.id.removed);

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(45, wallpaper.getWidth());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, App.prefs().getLong("speeds", 0));
        assertEquals(8, App.prefs().getLong("deposition", 0));
        WallpaperActivity result = App.next(activity, WallpaperActivity.class);
        assertEquals("Wallpaper set", App.text(result, R.id.aired));
    }

    @Test
    public void saveCopiesToDownloadsAndRegistersItOnceStorageIsGranted() throws Exception {
        lengths activity = galleryAt(2);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "LoveWallpapers/_love3.png");

        ShadowActivity.PermissionsRequest asked = askedForStorage(activity, R.id.improper);
        answer(activity, asked, PackageManager.PERMISSION_DENIED);
        assertFalse(saved.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        answer(activity, asked, PackageManager.PERMISSION_GRANTED);
        try (InputStream art = activity.getResources().openRawResource(R.drawable.love3)) {
            assertArrayEquals(art.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        ShadowContentResolver.InsertStatement insert =
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues values = insert.getContentValues();
        assertEquals(saved.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("image/*", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertTrue(values.containsKey(MediaStore.MediaColumns.DATE_ADDED));
        assertEquals(1, App.prefs().getLong("zelda", 0));
        assertEquals(1, App.prefs().getLong("screened", 0));
        WallpaperActivity result = App.next(activity, WallpaperActivity.class);
        assertEquals("Saved to Downloads/LoveWallpapers/_love3.png", App.text(result, R.id.aired));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((Gallery) activity.findViewById(R.id.talks)).setSelection(0);
        App.click(activity, R.id.improper);
        assertTrue(saved.toPath().resolveSibling("_love1.png").toFile().exists());
        assertEquals(2, App.prefs().getLong("zelda", 0));
    }

    @Test
    public void shareOffersThePngThroughTheFileProviderOnceStorageIsGranted() throws Exception {
        lengths activity = galleryAt(1);
        ShadowActivity.PermissionsRequest asked = askedForStorage(activity, R.id.broadband);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(activity, asked, PackageManager.PERMISSION_GRANTED);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share wallpaper", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.hd.love.best.lovewallpaper.nicelove.wallpaper", uri.getAuthority());
        assertEquals(new File(activity.getCacheDir(), "share/image.png").getAbsolutePath(), uri.getPath());
        try (InputStream shared = activity.getContentResolver().openInputStream(uri)) {
            assertEquals(45, BitmapFactory.decodeStream(shared).getWidth());
        }
    }
}
