/*
 * Checks UiUtils' color and bitmap helpers under Robolectric's native graphics mode, so pixels are
 * really drawn and read back.
 */
package com.obvizo.v2.core.common.utils.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiUtilsTest {

    @Test
    public void addOpacityReplacesTheAlpha() {
        // 0.5 × 255 is 127.5, which rounds to 128, or 0x80; the old alpha is discarded in both
        // cases.
        assertEquals(0x80123456, UiUtils.addOpacity(0xFF123456, 0.5F));
        assertEquals(0xFF123456, UiUtils.addOpacity(0x00123456, 1F));
    }

    private static Bitmap icon() {
        // One opaque pixel beside one transparent pixel.
        Bitmap icon = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        icon.setPixel(0, 0, Color.WHITE);
        return icon;
    }

    @Test
    public void withoutTextureTheIconIsFilledWithTheColor() {
        Bitmap result = UiUtils.createTexturedOrColoredBitmap(icon(), null, Color.RED);
        // The opaque pixel takes the fill color and the transparent one stays clear, because
        // DST_IN keeps only the icon's alpha.
        assertEquals(Color.RED, result.getPixel(0, 0));
        assertEquals(0, Color.alpha(result.getPixel(1, 0)));
    }

    @Test
    public void withTextureTheIconIsFilledWithTheTexture() {
        Bitmap texture = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        texture.setPixel(0, 0, Color.BLUE);
        // The 1 by 1 texture is stretched over the 2 by 1 icon, then masked in the same way.
        Bitmap result = UiUtils.createTexturedOrColoredBitmap(icon(), texture, Color.RED);
        assertEquals(Color.BLUE, result.getPixel(0, 0));
        assertEquals(0, Color.alpha(result.getPixel(1, 0)));
    }
}
