package com.obvizo.v2.core.common.navbar.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.obvizo.v2.data.Settings;

/**
 * A plain bar that shows the section's pretty title, on a see-through background when the
 * section's navbar is translucent.
 */
public class CommonNavbar extends TextView {
    private final boolean mIsTranslucent;

    public CommonNavbar(Context context, String sectionId) {
        super(context);
        mIsTranslucent = Settings.getGbsettingsSectionsNavbarIstranslucent(sectionId);
        setText(Settings.getGbsettingsSectionsPrettytitle(sectionId));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(mIsTranslucent ? 0x66000000 : Color.DKGRAY);
    }

    public boolean isNavbarTranslucent() {
        return mIsTranslucent;
    }
}
