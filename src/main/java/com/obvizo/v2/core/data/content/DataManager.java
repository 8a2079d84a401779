package com.obvizo.v2.core.data.content;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Gives the files that the settings name: their URLs are paths under the assets.
 */
public class DataManager {
    private static DataManager mInstance;

    private final AssetManager mAssets;
    private final Resources mResources;

    private DataManager(Context context) {
        mAssets = context.getAssets();
        mResources = context.getResources();
    }

    public static void init(Context context) {
        mInstance = new DataManager(context.getApplicationContext());
    }

    public static DataManager instance() {
        return mInstance;
    }

    /**
     * A null or empty URL, or a missing file, gives the default typeface.
     */
    public Typeface getTypeface(String url) {
        if (url == null || url.isEmpty()) {
            return Typeface.DEFAULT;
        }
        try {
            return Typeface.createFromAsset(mAssets, url);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }

    /**
     * A null or empty URL, or a missing file, gives null.
     */
    public Bitmap getSettingsBitmap(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try (InputStream in = mAssets.open(url)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The picture scaled to the requested size, or null when there is no picture.
     */
    public Drawable getSettingsDrawable(String url, int width, int height) {
        Bitmap bitmap = getSettingsBitmap(url);
        return bitmap == null ? null : new BitmapDrawable(mResources, Bitmap.createScaledBitmap(bitmap, width, height, true));
    }
}
