/*
 * Converts a section's navbar height from the settings, given in dp, to whole pixels using the
 * system display density.
 */
package com.obvizo.v2.core.common.navbar.utils;

import android.content.res.Resources;
import android.util.TypedValue;

import com.obvizo.v2.data.Settings;

public class NavbarUtils {

    /**
     * The section's navbar height, set in dp, in pixels.
     */
    public static int getNavbarHeight(String sectionId) {
        // A missing height reads as 0 and gives 0 px; at density 2, 56 dp gives 112 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Settings.getGbsettingsSectionsNavbarHeight(sectionId), Resources.getSystem().getDisplayMetrics()));
    }
}
