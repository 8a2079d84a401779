/*
 * Checks the asset loader against the test app's assets: missing files and empty URLs give null or
 * the default typeface, and an existing picture comes back scaled.
 */
package com.obvizo.v2.core.data.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    @Before
    public void init() {
        // Each test rebuilds the loader from the test application, because instance only returns
        // what init stored.
        DataManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void missingFileOrEmptyUrlGivesNoBitmapAndTheDefaultTypeface() {
        assertNull(DataManager.instance().getSettingsBitmap("images/missing.png"));
        assertNull(DataManager.instance().getSettingsBitmap(""));
        assertNull(DataManager.instance().getSettingsDrawable("images/missing.png", 10, 10));
        assertEquals(Typeface.DEFAULT, DataManager.instance().getTypeface("fonts/missing.ttf"));
        assertEquals(Typeface.DEFAULT, DataManager.instance().getTypeface(""));
    }

    @Test
    public void drawableIsDecodedAtTheRequestedSize() {
        // The cast holds because getSettingsDrawable wraps the scaled bitmap in a BitmapDrawable;
        // the size is checked on that bitmap, not on the file.
        BitmapDrawable drawable = (BitmapDrawable) DataManager.instance().getSettingsDrawable("images/bg_news.png", 30, 20);
        assertEquals(30, drawable.getBitmap().getWidth());
        assertEquals(20, drawable.getBitmap().getHeight());
    }
}
