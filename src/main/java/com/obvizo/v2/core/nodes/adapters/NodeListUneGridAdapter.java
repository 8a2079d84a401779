/*
 * Feeds a list view that shows a section's targets as one cover cell followed by rows of two cells
 * each. The constructor reads the section and per-target settings once, keyed by the section's
 * template token, and fills per-target arrays (title colors, backgrounds, icons) indexed like the
 * targets array. getCount and getItemViewType map list positions onto those arrays: position 0 is
 * the cover for target 0, and row p holds targets 2p-1 and 2p. getView builds a cell only when no
 * recycled view is given, then refreshes it from the arrays, and taps report the target through
 * the listener.
 */
package com.obvizo.v2.core.nodes.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvizo.electo.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.nodes.views.NodeListUneGridCell;
import com.obvizo.v2.core.nodes.views.NodeListUneGridColorCoverCell;
import com.obvizo.v2.core.nodes.views.NodeListUneGridCoverCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class NodeListUneGridAdapter extends BaseAdapter {
    /**
     * Its navbar is asked whether it is translucent each time a cover cell is bound or sized, so
     * the fragment must have its navbar set before views are requested.
     */
    private SimpleNavbarFragment mFragment;
    private String mSectionId;
    /**
     * Chooses flat colors with opacity over background images. It decides which per-target arrays
     * the constructor fills and which cover cell class initCellCover builds.
     */
    private boolean mIsColorMode;
    private Typeface mTitleTypeface;
    private int mTitleSize;
    private Typeface mSubtitleTypeface;
    private int mSubtitleSize;
    private int mSubtitleColor;
    private String mSubtitle;
    private boolean mShowIcon;
    private boolean mImageUnderNavbar;
    private boolean mShowTitle;
    private SettingsConstants.VerticalAlign mVerticalAlign;
    private SettingsConstants.HorizontalAlign mHorizontalAlign;
    private int mBorderColor;
    private SettingsConstants.EffectImage mEffectImage;
    private boolean mDisplaySubtitleOnFirst;
    private boolean mIsRtl;
    /**
     * Order sets the layout: index 0 goes to the cover, and each later pair shares a row.
     */
    private String[] mTargets;
    /**
     * This and the arrays below are indexed like mTargets. The color and opacity arrays are filled
     * only in color mode, and the image list only otherwise.
     */
    private Integer[] mTitleColorList;
    private Integer[] mCellBackgroundColorList;
    private Float[] mCellBackgroundOpacityList;
    private String[] mCellBackgroundImageList;
    /**
     * An entry is null when its target has no icon image URL.
     */
    private Drawable[] mIcons;
    private int mNavbarHeight;
    private int mCoverCellHeight;
    private int mCellHeight;
    /**
     * Twice the configured border width, added to each row's height when sizing the cover cell.
     */
    private int mCellBorderSize;
    private NodeGridUneListener mClickListener;

    /**
     * Receives the target id of a tapped cell. Cover cells call it from a click listener set in
     * getView, and row cells are handed it in initCell.
     */
    public interface NodeGridUneListener {
        public void onClickItem(String newTarget);
    }

    public NodeListUneGridAdapter(final NodeGridUneListener clickListener, final String sectionId, final SimpleNavbarFragment fragment, final boolean isColorMode) {
        mFragment = fragment;
        // Every template lookup below is keyed by this token together with the section id.
        String templateToken = Settings.getGbsettingsSectionsTemplateString(sectionId);
        mSectionId = sectionId;
        mIsColorMode = isColorMode;
        mTitleTypeface              = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTemplatetokenTitlefontUrl(sectionId, templateToken));
        mTitleSize                  = Settings.getGbsettingsSectionsTemplatetokenTitlefontSize(sectionId, templateToken);
        mSubtitleTypeface           = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTemplatetokenSubtitlefontUrl(sectionId, templateToken));
        mSubtitleSize               = Settings.getGbsettingsSectionsTemplatetokenSubtitlefontSize(sectionId, templateToken);
        mSubtitleColor              = Settings.getGbsettingsSectionsTemplatetokenSubtitlefontColor(sectionId, templateToken);
        mSubtitle                   = Settings.getGbsettingsSectionsTemplatetokenSubtitle(sectionId, templateToken);
        mShowIcon                   = Settings.getGbsettingsSectionsTemplatetokenShowicon(sectionId, templateToken, isColorMode);
        mImageUnderNavbar           = Settings.getGbsettingsSectionsImageundernavbar(sectionId);
        mShowTitle                  = Settings.getGbsettingsSectionsTemplatetokenShowtitle(sectionId, templateToken);
        mVerticalAlign              = Settings.getGbsettingsSectionsTemplatetokenTitleverticalalign(sectionId, templateToken);
        mHorizontalAlign            = Settings.getGbsettingsSectionsTemplatetokenTitlehorizontalalign(sectionId, templateToken);
        // White is the fallback border color passed to the lookup.
        mBorderColor                = Settings.getGbsettingsSectionsTemplatetokenBordercolor(sectionId, templateToken, Color.WHITE);
        mDisplaySubtitleOnFirst     = Settings.getGbsettingsSectionsTemplatetokenDisplaysubtitleonfirst(sectionId, templateToken);
        mIsRtl                      = Settings.getGbsettingsSectionsIsrtl(sectionId);
        mTargets                    = Settings.getGbsettingsSectionsTargets(sectionId);
        // All per-target arrays are sized to this count so a target's index is valid in each of
        // them.
        int nbSection    = mTargets.length;
        mTitleColorList  = new Integer[nbSection];
        mIcons           = new Drawable[nbSection];
        Resources resources = fragment.getResources();
        // Cached for the image cover cell's title margin and its navbar offset; the color cover
        // looks the height up again when bound.
        mNavbarHeight    = NavbarUtils.getNavbarHeight(mSectionId);
        mCoverCellHeight = resources.getDimensionPixelSize(R.dimen.node_grid_cover_cell_height);
        mCellHeight      = resources.getDimensionPixelSize(R.dimen.node_grid_cell_height);
        mCellBorderSize  = resources.getDimensionPixelSize(R.dimen.common_cell_border_width) * 2;

        // Both branches build icons the same way and differ only in the background data they store
        // per target.
        if (isColorMode) {

            mCellBackgroundColorList = new Integer[nbSection];
            mCellBackgroundOpacityList = new Float[nbSection];
            for (int i = 0; i < nbSection; ++i) {
                mCellBackgroundOpacityList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundopacity(sectionId, templateToken, mTargets[i]);
                mTitleColorList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsTitlecolor(sectionId, templateToken, mTargets[i]);
                mCellBackgroundColorList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundcolor(sectionId, templateToken, mTargets[i]);

                // Icon
                String iconUrl = Settings.getGbsettingsSectionsIconImageImageUrl(mTargets[i]);
                String iconTextureName = Settings.getGbsettingsSectionsTemplatetokenSectionparamsIcontextureImageurl(sectionId, templateToken, mTargets[i]);
                Bitmap iconTexture = null;
                // The texture is optional; when absent, null goes on to the recoloring call
                // together with the icon color.
                if (iconTextureName != null) {
                    iconTexture = DataManager.instance().getSettingsBitmap(iconTextureName);
                }
                int iconOnColor = Settings.getGbsettingsSectionsTemplatetokenSectionparamsIconcolor(sectionId, templateToken, mTargets[i]);
                if (iconUrl != null) {
                    Bitmap bmp = DataManager.instance().getSettingsBitmap(iconUrl);
                    // An icon flagged as colored is used as drawn; any other icon is redrawn with
                    // the texture or the icon color.
                    if (Settings.getGbsettingsSectionsIconImageIscolored(mTargets[i])) {
                        mIcons[i] = new BitmapDrawable(resources, bmp);
                    } else {
                        mIcons[i] = new BitmapDrawable(resources, UiUtils.createTexturedOrColoredBitmap(bmp, iconTexture, iconOnColor));
                    }
                } else {
                    mIcons[i] = null;
                }
            }
        } else {
            // The image effect is read only in image mode and stays null in color mode.
            mEffectImage = Settings.getGbsettingsSectionsTemplatetokenEffectImage(sectionId, templateToken);
            mCellBackgroundImageList = new String[nbSection];
            for (int i = 0; i < nbSection; ++i) {
                mTitleColorList[i]                    = Settings.getGbsettingsSectionsTemplatetokenSectionparamsTitlecolor(sectionId, templateToken, mTargets[i]);
                mCellBackgroundImageList[i]           = Settings.getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundimageImageUrl(sectionId, templateToken, mTargets[i]);
                // Icon
                String iconUrl = Settings.getGbsettingsSectionsIconImageImageUrl(mTargets[i]);
                String iconTextureName = Settings.getGbsettingsSectionsTemplatetokenSectionparamsIcontextureImageurl(sectionId, templateToken, mTargets[i]);
                Bitmap iconTexture = null;
                if (iconTextureName != null) {
                    iconTexture = DataManager.instance().getSettingsBitmap(iconTextureName);
                }
                int iconOnColor = Settings.getGbsettingsSectionsTemplatetokenSectionparamsIconcolor(sectionId, templateToken, mTargets[i]);
                if (iconUrl != null) {
                    Bitmap bmp = DataManager.instance().getSettingsBitmap(iconUrl);
                    if (Settings.getGbsettingsSectionsIconImageIscolored(mTargets[i])) {
                        mIcons[i] = new BitmapDrawable(resources, bmp);
                    } else {
                        mIcons[i] = new BitmapDrawable(resources, UiUtils.createTexturedOrColoredBitmap(bmp, iconTexture, iconOnColor));
                    }
                } else {
                    mIcons[i] = null;
                }
            }
        }
        mClickListener = clickListener;
    }

    @Override
    public int getCount() {
        // One item for the cover plus one per pair of remaining targets. With 5 targets: 5/2+1 = 3
        // items, the cover and rows (1,2), (3,4). With 4 targets: 4/2+1 = 3 items, the cover, row
        // (1,2) and a last row holding only target 3. A null or empty array gives 0.
        return mTargets != null && mTargets.length > 0 ? (mTargets.length / 2) + 1: 0;
    }

    @Override
    public String getItem(final int position) {
        // The row's first target: t0 for the cover, then 2p-1 as in getView.
        return mTargets != null ? mTargets[Math.max(0, (position * 2) - 1)] : null;
    }

    @Override
    public long getItemId(final int position) {
        // The position is its own id, as rows are fixed by target order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A view is built only when none is recycled; since there are three view types, a recycled
        // view already matches the type at this position.
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = initCellCover(parent.getContext());
            }
        } else {
            if (convertView == null) {
                // Type 1 asks initCell for a row laid out for one target.
                convertView = initCell(parent.getContext(), (getItemViewType(position) == 1));
            }
        }

        // Bound only at position 0, so the position indexes target 0. The offset is 0 when the
        // navbar is translucent and the image goes under it, so the picture runs beneath the bar;
        // otherwise it is the navbar height.
        if (convertView instanceof NodeListUneGridCoverCell) {
            final String target = mTargets[position];
            ((NodeListUneGridCoverCell) convertView).refresh(
                                                                 Settings.getGbsettingsSectionsPrettytitle(target),
                                                                 mTitleColorList[position],
                                                                 mSubtitle,
                                                                 mCellBackgroundImageList[position],
                                                                 mIcons[position],
                                                                 (mFragment.mNavbar.isNavbarTranslucent() && mImageUnderNavbar ? 0 : mNavbarHeight));

            ((NodeListUneGridCoverCell) convertView).showBorders(false, false, false, position == 0 && getCount() > 1);
            // The listener is replaced on every bind so it captures the target of the current
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                   mClickListener.onClickItem(target);
                }
            });
        }

        if (convertView instanceof NodeListUneGridCell) {
            // Row p starts at target 2p-1: position 2 gives left 3 and right 4.
            final int offsetLeftCell = (position * 2) - 1;
            final String targetLeftCell = mTargets[offsetLeftCell];

            final int offsetRightCell = offsetLeftCell + 1;
            String targetRightCell = null;

            String titleRightCell = null;
            String imageUrlBackgroundRightCell = null;
            Drawable iconRightCell = null;
            int titleColorRightCell = 0;
            int backgroundColorRightCell = 0;
            // These defaults stay for a single-target last row: null title, target, image and
            // icon, color 0 and full opacity.
            float backgroundOpacityRightCell = 1F;
            // Any row that is not type 1 has two targets, so index 2p exists.
            if (getItemViewType(position) != 1) {
                // Fill the right cell
                targetRightCell = mTargets[offsetRightCell];
                titleRightCell = Settings.getGbsettingsSectionsPrettytitle(targetRightCell);
                iconRightCell = mIcons[offsetRightCell];
                titleColorRightCell = mTitleColorList[offsetRightCell];
                if (mIsColorMode) {
                    backgroundColorRightCell = mCellBackgroundColorList[offsetRightCell];
                    backgroundOpacityRightCell = mCellBackgroundOpacityList[offsetRightCell];
                } else {
                    imageUrlBackgroundRightCell = mCellBackgroundImageList[offsetRightCell];
                }
            }

            // Both variants receive the two target ids, letting the cell report taps itself
            // through the listener given in initCell. After refresh, the fourth border flag is set
            // on every row except the last.
            if (mIsColorMode) {
                ((NodeListUneGridCell) convertView).refreshColorMode(Settings.getGbsettingsSectionsPrettytitle(targetLeftCell),
                        mTitleColorList[offsetLeftCell],
                        mCellBackgroundColorList[offsetLeftCell],
                        mCellBackgroundOpacityList[offsetLeftCell],
                        mIcons[offsetLeftCell],
                        titleRightCell,
                        titleColorRightCell,
                        backgroundColorRightCell,
                        backgroundOpacityRightCell,
                        iconRightCell,
                        targetLeftCell,
                        targetRightCell);
            } else {
                ((NodeListUneGridCell) convertView).refresh(Settings.getGbsettingsSectionsPrettytitle(targetLeftCell),
                                                            mTitleColorList[offsetLeftCell],
                                                            mCellBackgroundImageList[offsetLeftCell],
                                                            mIcons[offsetLeftCell],
                                                            titleRightCell,
                                                            titleColorRightCell,
                                                            imageUrlBackgroundRightCell,
                                                            iconRightCell,
                                                            targetLeftCell,
                                                            targetRightCell);
            }
            ((NodeListUneGridCell) convertView).showBorders(false, true, false, position != getCount() - 1);
        }

        // The color cover takes the navbar height looked up afresh and has no translucency check,
        // unlike the image cover.
        if (convertView instanceof NodeListUneGridColorCoverCell) {
            final String target = mTargets[position];
            ((NodeListUneGridColorCoverCell) convertView).refresh(
                    Settings.getGbsettingsSectionsPrettytitle(target),
                    mTitleColorList[position],
                    mSubtitle,
                    mCellBackgroundColorList[position],
                    mCellBackgroundOpacityList[position],
                    mIcons[position],
                    NavbarUtils.getNavbarHeight(mSectionId));

            ((NodeListUneGridColorCoverCell) convertView).showBorders(false, false, false, position == 0 && getCount() > 1);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    mClickListener.onClickItem(target);
                }
            });
        }
        return convertView;
    }

    /**
     * Builds the cover cell type that matches the mode and sets its height, so it can fill the
     * screen when the rows leave room.
     */
    private View initCellCover(final Context context) {
        CommonCell2 view;

        if (mIsColorMode) {
            NodeListUneGridColorCoverCell cell = new NodeListUneGridColorCoverCell(context);
            cell.initUI(mTitleTypeface,
                    mTitleSize,
                    mSubtitleTypeface,
                    mSubtitleSize,
                    mSubtitleColor,
                    mBorderColor,
                    mShowIcon,
                    mShowTitle,
                    mDisplaySubtitleOnFirst,
                    mVerticalAlign,
                    mHorizontalAlign,
                    mIsRtl);

            // The color cover's height ignores navbar translucency.
            cell.setCustomCellHeight(getCoverCellColorHeight(context));
            view = cell;
        } else {
            NodeListUneGridCoverCell cell = new NodeListUneGridCoverCell(context);
            cell.initUI(mTitleTypeface,
                    mTitleSize,
                    mSubtitleTypeface,
                    mSubtitleSize,
                    mSubtitleColor,
                    mBorderColor,
                    mEffectImage,
                    mShowIcon,
                    mShowTitle,
                    mDisplaySubtitleOnFirst,
                    mVerticalAlign,
                    mHorizontalAlign,
                    mIsRtl);
            cell.setCustomCellHeight(getCoverCellHeight(context));
            // When the image runs under a translucent navbar, the title is pushed down by the
            // navbar height so it stays below the bar; this pairs with the zero offset given in
            // getView.
            if (mFragment.mNavbar.isNavbarTranslucent() && mImageUnderNavbar) {
                cell.setTitleTopMargin(mNavbarHeight);
            }
            view = cell;
        }
        return view;
    }

    /**
     * With a translucent navbar, the cover either fills what the rows leave of the screen measure
     * taken with its first flag false, or, when no resize is needed, is the fixed height plus the
     * navbar height. Without translucency it uses the measure with the first flag true, or just
     * the fixed height.
     */
    private int getCoverCellHeight(final Context context) {
        return (mFragment.mNavbar.isNavbarTranslucent() ? (isFillScreenResizeNeeded(context) ? (UiUtils.getScreenDimensionsMinusStatusBarHeight(context, false, false, mSectionId) - (getCount() - 1) * (mCellHeight + mCellBorderSize)) : mCoverCellHeight + mNavbarHeight) : (isFillScreenResizeNeeded(context) ? (UiUtils.getScreenDimensionsMinusStatusBarHeight(context, true, false, mSectionId) - (getCount() - 1) * (mCellHeight + mCellBorderSize)) : mCoverCellHeight));
    }

    private int getCoverCellColorHeight(final Context context) {
        // Example: screen measure 1800, rows 300 high with a 4-pixel border sum, 3 items: 1800 -
        // 2*304 = 1192 when the resize applies, otherwise the fixed cover height.
        return (isFillScreenResizeNeeded(context) ? (UiUtils.getScreenDimensionsMinusStatusBarHeight(context, true, false, mSectionId) - (getCount() - 1) * (mCellHeight + mCellBorderSize)) : mCoverCellHeight);
    }

    private boolean isFillScreenResizeNeeded(final Context context) {
        // True when the fixed cover plus all rows is shorter than the screen measure. Example:
        // cover 600, 2 rows of 300+4 = 1208 against a screen measure of 1800 gives true, so the
        // cover is stretched. Each sizing call re-runs this check and getCount.
        return UiUtils.getScreenDimensionsMinusStatusBarHeight(context, true, false, mSectionId) > mCoverCellHeight + ((getCount() - 1) * (mCellHeight + mCellBorderSize));
    }

    /**
     * The click listener goes into the cell here because row cells handle their own taps, unlike
     * cover cells.
     */
    private View initCell(final Context context, final boolean isOneOnlyRemain) {
        NodeListUneGridCell cell  = new NodeListUneGridCell(context);
        // isOneOnlyRemain is true only for view type 1, the last row holding a single target.
        if (mIsColorMode) {
            cell.initUIColorMode(this.mClickListener, mTitleTypeface, mTitleSize, mBorderColor, mShowIcon, mShowTitle, mVerticalAlign, mHorizontalAlign, isOneOnlyRemain, mIsRtl);
        } else {
            cell.initUI(this.mClickListener, mTitleTypeface, mTitleSize, mBorderColor, mEffectImage, mShowIcon, mShowTitle, mVerticalAlign, mHorizontalAlign, isOneOnlyRemain, mIsRtl);
        }
        return cell;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three values getItemViewType can return, letting the list view keep a
        // separate recycle pool for each.
        return 3;
    }

    // 0: cover cell, 1: last row holding a single cell, 2: row of two cells
    @Override
    public int getItemViewType(int position) {
        // Type 1 occurs only when the target count is even, since the last row then holds one
        // target. With 4 targets, position 2 is the last item and gives 1; with 5 targets, it
        // gives 2, and position 0 always gives 0.
        return mTargets != null && position != 0 ? mTargets.length % 2 == 0 && position == getCount() - 1 ? 1 : 2 : 0;
    }
}
