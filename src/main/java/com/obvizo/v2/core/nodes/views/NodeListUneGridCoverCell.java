/*
 * Shows one full-width grid cell over a background picture loaded through DataManager, with a
 * title, an optional icon and subtitle, and an image effect. initUI must run first: it looks up
 * the views, stores the display flags and effect, applies fonts and alignment, and records the
 * size used to request the picture. refresh then fills in per-item content from those stored
 * values, and setCustomCellHeight and setTitleTopMargin adjust sizing afterwards. GRADIENT keeps
 * the gradient overlay visible, while BLUR gives the title a translucent white background.
 */
package com.obvizo.v2.core.nodes.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.electo.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.SettingsConstants;

public class NodeListUneGridCoverCell extends CommonCell2 {
    private TextView mTitle;
    private ImageView mIcon;
    private TextView mSubtitle;
    private ImageView mBackgroundImage;
    private View mGradient;

    private boolean mShowTitle;
    private boolean mShowIcon;
    private boolean mDisplaySubtitle;
    private SettingsConstants.EffectImage mEffectImage;
    private FrameLayout mTitleContainer;
    /**
     * The screen width and the picture's layout height, captured at the end of initUI and passed
     * to DataManager whenever a picture is requested; setCustomCellHeight does not change them.
     */
    private int mImageViewWidth;
    private int mImageViewHeight;

    public NodeListUneGridCoverCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.node_list_une_grid_cover_cell, mContent, true);
    }

    public NodeListUneGridCoverCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.node_list_une_grid_cover_cell, mContent, true);
    }

    public NodeListUneGridCoverCell(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.node_list_une_grid_cover_cell, mContent, true);
    }

    /**
     * Sets the left, right and bottom padding to zero and the top padding to topPadding. A null
     * icon keeps the current drawable, and the subtitle is written only when icons are shown.
     */
    public void refresh(String title, int titleColor, String subtitle, String backgroundImageUrl, Drawable icon, int topPadding) {
        setPadding(0, topPadding, 0, 0);
        if (mShowTitle) {
            mTitle.setText(title);
            mTitle.setTextColor(titleColor);
        }

        // A null or empty URL hides the picture with INVISIBLE, which keeps its space in the
        // layout. A URL shows it again, as a recycled cell may have hidden it.
        if (backgroundImageUrl != null && !"".equals(backgroundImageUrl)) {
            mBackgroundImage.setVisibility(View.VISIBLE);
            // The drawable is requested at the width and height stored by initUI.
            mBackgroundImage.setImageDrawable(DataManager.instance().getSettingsDrawable(backgroundImageUrl, mImageViewWidth, mImageViewHeight));
        } else {
            mBackgroundImage.setVisibility(View.INVISIBLE);
        }

        if (mShowIcon && icon != null) {
            mIcon.setImageDrawable(icon);
        }

        if (mDisplaySubtitle && mShowIcon) {
            mSubtitle.setText(subtitle);
        }
    }

    public void initUI(Typeface titlesFont, int titlesSize, Typeface subtitlesFont, int subtitlesSize, int subtitlesColor, int colorDivider, SettingsConstants.EffectImage effectImage, boolean displayIcon, boolean displayTitle, boolean displaySubtitle, SettingsConstants.VerticalAlign verticalAlign, SettingsConstants.HorizontalAlign horizontalAlign, boolean isRtl) {
        super.initUI(colorDivider, SettingsConstants.SeparatorType.PLAIN, 0);
        showDivider(false);

        this.mEffectImage = effectImage;

        mTitle = displayIcon ? findViewById(R.id.node_une_grid_titlewithicon) : findViewById(R.id.node_une_grid_title);
        mSubtitle = findViewById(R.id.node_une_grid_subtitlewithicon);
        mIcon = findViewById(R.id.node_une_grid_icon);
        mBackgroundImage = findViewById(R.id.node_une_grid_picture);
        mGradient = findViewById(R.id.node_une_grid_gradient);
        mTitleContainer = findViewById(R.id.node_une_grid_cover_title_container);

        // Unlike the colour cells, the title shows only when displayTitle is true, even without an
        // icon, and a hidden title is INVISIBLE, so it still takes its space.
        mShowTitle = displayTitle;
        mShowIcon = displayIcon;
        mDisplaySubtitle = displaySubtitle;

        if (mShowTitle) {
            mTitle.setTypeface(titlesFont);
            mTitle.setTextSize(titlesSize);
        } else {
            mTitle.setVisibility(View.INVISIBLE);
        }
        // Without an icon the title is positioned twice: setTitleLayoutGravity places the view
        // vertically in its FrameLayout parent, and setGravity aligns the text inside the view.
        if (!displayIcon) {
            mIcon.setVisibility(GONE);
            setTitleLayoutGravity(verticalAlign);
            mTitle.setGravity(getTitleAlign(verticalAlign, horizontalAlign));
        }
        // Every effect other than GRADIENT hides the overlay with INVISIBLE, which keeps its
        // space.
        if (mEffectImage != SettingsConstants.EffectImage.GRADIENT)
            mGradient.setVisibility(View.INVISIBLE);

        if (mEffectImage == SettingsConstants.EffectImage.BLUR) {
            // White at 0.3 opacity, built by UiUtils.addOpacity.
            mTitle.setBackgroundColor(UiUtils.addOpacity(Color.WHITE, 0.3f));
        }

        if (displaySubtitle && mShowIcon) {
            mSubtitle.setVisibility(VISIBLE);
            mSubtitle.setTypeface(subtitlesFont);
            mSubtitle.setTextSize(subtitlesSize);
            mSubtitle.setTextColor(subtitlesColor);
        }

        // The width is the full screen width, and the height is whatever the picture's layout
        // params hold at this point.
        mImageViewWidth = UiUtils.getScreenDimensions(mTitle.getContext()).x;
        mImageViewHeight = mBackgroundImage.getLayoutParams().height;
    }

    /**
     * Casts the title's layout params to FrameLayout.LayoutParams, so the standalone title view
     * must sit in a FrameLayout; initUI calls this only when no icon is shown, which is when
     * mTitle is that view. Unlisted vertical values fall back to BOTTOM.
     */
    private void setTitleLayoutGravity(SettingsConstants.VerticalAlign verticalAlignment) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTitle.getLayoutParams();
        switch (verticalAlignment) {
            case CENTER:
                params.gravity = Gravity.CENTER_VERTICAL;
                break;
            case TOP:
                params.gravity = Gravity.TOP;
                break;
            default:
                params.gravity = Gravity.BOTTOM;
                break;
        }
        mTitle.setLayoutParams(params);
    }

    /**
     * Same mapping as the colour cells: TOP with CENTER gives Gravity.TOP |
     * Gravity.CENTER_HORIZONTAL, with BOTTOM and LEFT as the fallbacks.
     */
    private int getTitleAlign(SettingsConstants.VerticalAlign verticalAlignment, SettingsConstants.HorizontalAlign horizontalAlignment) {
        int gravity;
        switch (verticalAlignment) {
            case CENTER:
                gravity = Gravity.CENTER_VERTICAL;
                break;
            case TOP:
                gravity = Gravity.TOP;
                break;
            default:
                gravity = Gravity.BOTTOM;
                break;
        }
        switch (horizontalAlignment) {
            case CENTER:
                gravity |= Gravity.CENTER_HORIZONTAL;
                break;
            case RIGHT:
                gravity |= Gravity.RIGHT;
                break;
            default:
                gravity |= Gravity.LEFT;
                break;
        }
        return gravity;
    }

    /**
     * Gives the gradient overlay and the picture the same height, each with new full-width params
     * that drop any rules or margins from the layout file.
     */
    public void setCustomCellHeight(int cellHeight) {
        GBLog.i("TESTER", cellHeight + "");
        RelativeLayout.LayoutParams gradientLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cellHeight);
        mGradient.setLayoutParams(gradientLp);
        RelativeLayout.LayoutParams pictureLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cellHeight);
        mBackgroundImage.setLayoutParams(pictureLp);
    }

    /**
     * Without an icon the offset becomes the title container's top padding; with an icon it
     * becomes the icon's top margin, which requires the icon to sit in a RelativeLayout. Call
     * after initUI, since mShowIcon and both views are set there.
     */
    public void setTitleTopMargin(int topMargin) {
        if (!mShowIcon) {
            mTitleContainer.setPadding(0, topMargin, 0, 0);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIcon.getLayoutParams();
            params.topMargin = topMargin;
            mIcon.setLayoutParams(params);
        }
    }

}
