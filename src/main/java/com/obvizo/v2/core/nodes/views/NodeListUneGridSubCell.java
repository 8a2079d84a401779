/*
 * Fills one half of an image-mode grid row from the inflated sub-cell layout. initUI must run
 * first: it picks which title view to use, looks up the other views and applies the font,
 * alignment and effect once. refresh then sets the per-item text, picture and icon on those views,
 * and it reads views that only initUI looks up.
 */
package com.obvizo.v2.core.nodes.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.electo.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.SettingsConstants;

/**
 * One half of a grid row in image mode: a background picture with an optional gradient or blur
 * effect, a title and an optional icon, with no subtitle.
 */
public class NodeListUneGridSubCell extends RelativeLayout {
    private TextView mTitle;
    private ImageView mIcon;
    private ImageView mBackgroundImage;
    private View mGradient;

    private boolean mShowTitle;
    private boolean mShowIcon;

    public NodeListUneGridSubCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.node_list_une_grid_sub_cell, this, true);
    }

    public NodeListUneGridSubCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.node_list_une_grid_sub_cell, this, true);
    }

    public NodeListUneGridSubCell(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.node_list_une_grid_sub_cell, this, true);
    }

    /**
     * Call after initUI. A null or empty URL hides the picture; the picture is requested at half
     * the screen width. A null icon leaves the current drawable in place.
     */
    public void refresh(String text, int textColor, String backgroundImageUrl, Drawable icon) {
        if (mShowTitle) {
            mTitle.setText(text);
            mTitle.setTextColor(textColor);
        }

        if (backgroundImageUrl != null && !"".equals(backgroundImageUrl)) {
            // The picture is scaled to half the display width, because the cell is one of two
            // halves, and to the height in the picture view's layout params; on a 1080 px wide
            // display it becomes 540 px wide.
            mBackgroundImage.setImageDrawable(DataManager.instance().getSettingsDrawable(backgroundImageUrl, getResources().getDisplayMetrics().widthPixels / 2, mBackgroundImage.getLayoutParams().height));
            mBackgroundImage.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the picture's space in the layout rather than collapsing it.
            mBackgroundImage.setVisibility(INVISIBLE);
        }

        if (mShowIcon && icon != null) {
            mIcon.setImageDrawable(icon);
        }
    }

    public void initUI(Typeface titlesFont, int titlesSize, SettingsConstants.EffectImage effectImage, boolean displayIcon, boolean displayTitle, SettingsConstants.VerticalAlign verticalAlign, SettingsConstants.HorizontalAlign horizontalAlign, boolean isRtl) {
        // With an icon, the title goes into the view laid out beside the icon; the other title
        // view is left as inflated.
        mTitle = displayIcon ? findViewById(R.id.node_une_grid_titlewithicon) : findViewById(R.id.node_une_grid_title);
        mIcon = findViewById(R.id.node_une_grid_icon);
        mBackgroundImage = findViewById(R.id.node_une_grid_picture);
        mGradient = findViewById(R.id.node_une_grid_gradient);

        // The title is hidden only when an icon is shown and displayTitle is false; with no icon
        // the title always shows.
        mShowTitle = !displayIcon || displayTitle;
        mShowIcon = displayIcon;

        if (mShowTitle) {
            mTitle.setTypeface(titlesFont);
            mTitle.setTextSize(titlesSize);
        } else {
            mTitle.setVisibility(GONE);
        }
        // The alignment settings apply only when there is no icon; getTitleAlign turns the
        // vertical and horizontal aligns into the gravity set here.
        if (!displayIcon) {
            mIcon.setVisibility(GONE);
            mTitle.setGravity(NodeListUneGridColorSubCell.getTitleAlign(verticalAlign, horizontalAlign));
        }
        // Every effect other than GRADIENT hides the gradient overlay, null included.
        if (effectImage != SettingsConstants.EffectImage.GRADIENT) {
            mGradient.setVisibility(INVISIBLE);
        }
        if (effectImage == SettingsConstants.EffectImage.BLUR) {
            // BLUR puts a white backing at 30% behind the title: round(0.3 × 255) is 77, so the
            // color becomes 0x4DFFFFFF.
            mTitle.setBackgroundColor(UiUtils.addOpacity(Color.WHITE, 0.3f));
        }
    }
}
