package com.obvizo.v2.core.common.utils.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;

public class UiUtils {

    /**
     * The color with its alpha replaced by the opacity, from 0 to 1.
     */
    public static int addOpacity(int color, float opacity) {
        return (color & 0x00FFFFFF) | (Math.round(opacity * 255) << 24);
    }

    /**
     * The icon's shape, filled with the texture scaled to the icon, or with the color when the
     * texture is null. The icon's alpha is kept.
     */
    public static Bitmap createTexturedOrColoredBitmap(Bitmap icon, Bitmap texture, int color) {
        Bitmap result = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (texture != null) {
            canvas.drawBitmap(texture, null, new Rect(0, 0, icon.getWidth(), icon.getHeight()), null);
        } else {
            canvas.drawColor(color);
        }
        Paint mask = new Paint();
        mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(icon, 0, 0, mask);
        return result;
    }

    public static Point getScreenDimensions(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The screen height less the status bar and, per flag, the section's navbar and the system
     * navigation bar.
     */
    public static int getScreenDimensionsMinusStatusBarHeight(Context context, boolean minusNavbar, boolean minusSystemNavigationBar, String sectionId) {
        int height = getScreenDimensions(context).y - getSystemDimension(context, "status_bar_height");
        if (minusNavbar) {
            height -= NavbarUtils.getNavbarHeight(sectionId);
        }
        if (minusSystemNavigationBar) {
            height -= getSystemDimension(context, "navigation_bar_height");
        }
        return height;
    }

    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
