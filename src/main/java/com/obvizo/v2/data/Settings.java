/*
 * Holds the parsed settings as one static JSON tree and answers typed lookups on it. init reads
 * settings.json from the assets and hands the text to load, which replaces the tree; until then
 * the tree is empty and every getter returns its fallback. Each public getter builds a key path
 * and walks it with get, mostly through section, which puts gbsettings, sections and the section
 * id in front. One of the small helpers then converts the node found into a String, boolean, int,
 * color or enum.
 */
package com.obvizo.v2.data;

import android.content.Context;
import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's settings, read from settings.json in the assets. Each getter's name spells its path
 * under the root object; an absent key gives null, false, 0 or the default handed in.
 */
public class Settings {
    /**
     * Starts as an empty object, so getters called before init return their fallbacks instead of
     * failing.
     */
    private static JSONObject mRoot = new JSONObject();

    /**
     * A missing or unreadable file stops startup with an IllegalStateException instead of running
     * on empty settings.
     */
    public static void init(Context context) {
        try (InputStream in = context.getAssets().open("settings.json")) {
            load(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("settings.json is missing from the assets", e);
        }
    }

    /**
     * Public, so settings can also be installed from a string. Invalid JSON throws
     * IllegalArgumentException, and because mRoot is assigned only after a successful parse, the
     * previous tree stays in place.
     */
    public static void load(String json) {
        try {
            mRoot = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("settings.json is not valid JSON", e);
        }
    }

    /**
     * Takes one key per step. Once a step meets anything other than an object (a missing key, or a
     * string, number or array in the way), node becomes null and stays null, so a broken path
     * gives null rather than an exception. With no keys the root itself is returned.
     */
    private static Object get(String... path) {
        Object node = mRoot;
        for (String key : path) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
        }
        return node;
    }

    /**
     * For section id news and path navbar, height, the full path becomes gbsettings, sections,
     * news, navbar, height; the array is three longer than the path handed in.
     */
    private static Object section(String sectionId, String... path) {
        String[] full = new String[path.length + 3];
        full[0] = "gbsettings";
        full[1] = "sections";
        full[2] = sectionId;
        System.arraycopy(path, 0, full, 3, path.length);
        return get(full);
    }

    /**
     * Anything other than a JSON string, a number included, gives null.
     */
    private static String string(Object value) {
        return value instanceof String ? (String) value : null;
    }

    /**
     * Only a real JSON boolean counts; the string "true" gives the default.
     */
    private static boolean bool(Object value, boolean defaultValue) {
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /**
     * intValue truncates, so 56.9 reads as 56; anything that is not a number gives 0.
     */
    private static int integer(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * A string goes to Color.parseColor, so "#80FF0000" gives 0x80FF0000. That call throws
     * IllegalArgumentException on text it cannot read, so the default is used only when no string
     * is found.
     */
    private static int color(Object value, int defaultValue) {
        return value instanceof String ? Color.parseColor((String) value) : defaultValue;
    }

    /**
     * The string must match a constant's name exactly, case included, or Enum.valueOf throws
     * IllegalArgumentException; the default is used only when no string is found.
     */
    private static <E extends Enum<E>> E option(Class<E> type, Object value, E defaultValue) {
        return value instanceof String ? Enum.valueOf(type, (String) value) : defaultValue;
    }

    public static String getGbsettingsHome() {
        return string(get("gbsettings", "home"));
    }

    public static String getGbsettingsSectionsPrettytitle(String sectionId) {
        return string(section(sectionId, "prettyTitle"));
    }

    public static String getGbsettingsSectionsTemplateString(String sectionId) {
        return string(section(sectionId, "template"));
    }

    public static boolean getGbsettingsSectionsIsrtl(String sectionId) {
        return bool(section(sectionId, "isRtl"), false);
    }

    public static boolean getGbsettingsSectionsImageundernavbar(String sectionId) {
        return bool(section(sectionId, "imageUnderNavbar"), false);
    }

    public static int getGbsettingsSectionsNavbarHeight(String sectionId) {
        return integer(section(sectionId, "navbar", "height"));
    }

    public static boolean getGbsettingsSectionsNavbarIstranslucent(String sectionId) {
        return bool(section(sectionId, "navbar", "isTranslucent"), false);
    }

    public static String getGbsettingsSectionsIconImageImageUrl(String sectionId) {
        return string(section(sectionId, "icon", "image", "imageUrl"));
    }

    public static boolean getGbsettingsSectionsIconImageIscolored(String sectionId) {
        return bool(section(sectionId, "icon", "image", "isColored"), false);
    }

    /**
     * A missing value or one that is not an array gives an empty array. optString turns each
     * element into text, so a number 5 becomes "5".
     */
    public static String[] getGbsettingsSectionsTargets(String sectionId) {
        Object value = section(sectionId, "targets");
        JSONArray array = value instanceof JSONArray ? (JSONArray) value : new JSONArray();
        String[] targets = new String[array.length()];
        for (int i = 0; i < targets.length; ++i) {
            targets[i] = array.optString(i);
        }
        return targets;
    }

    /**
     * The template token is a key inside the section, usually the value from
     * getGbsettingsSectionsTemplateString. A null token ends the walk in null, which gives false.
     */
    public static boolean getGbsettingsSectionsTemplatetokenIscolormode(String sectionId, String templateToken) {
        return bool(section(sectionId, templateToken, "isColorMode"), false);
    }

    public static String getGbsettingsSectionsTemplatetokenSubtitle(String sectionId, String templateToken) {
        return string(section(sectionId, templateToken, "subtitle"));
    }

    public static String getGbsettingsSectionsTemplatetokenTitlefontUrl(String sectionId, String templateToken) {
        return string(section(sectionId, templateToken, "titleFont", "url"));
    }

    public static int getGbsettingsSectionsTemplatetokenTitlefontSize(String sectionId, String templateToken) {
        return integer(section(sectionId, templateToken, "titleFont", "size"));
    }

    public static String getGbsettingsSectionsTemplatetokenSubtitlefontUrl(String sectionId, String templateToken) {
        return string(section(sectionId, templateToken, "subtitleFont", "url"));
    }

    public static int getGbsettingsSectionsTemplatetokenSubtitlefontSize(String sectionId, String templateToken) {
        return integer(section(sectionId, templateToken, "subtitleFont", "size"));
    }

    public static int getGbsettingsSectionsTemplatetokenSubtitlefontColor(String sectionId, String templateToken) {
        return color(section(sectionId, templateToken, "subtitleFont", "color"), 0);
    }

    /**
     * Unlike the other flag getters, this one takes its fallback from the caller.
     */
    public static boolean getGbsettingsSectionsTemplatetokenShowicon(String sectionId, String templateToken, boolean defaultValue) {
        return bool(section(sectionId, templateToken, "showIcon"), defaultValue);
    }

    public static boolean getGbsettingsSectionsTemplatetokenShowtitle(String sectionId, String templateToken) {
        return bool(section(sectionId, templateToken, "showTitle"), false);
    }

    public static boolean getGbsettingsSectionsTemplatetokenDisplaysubtitleonfirst(String sectionId, String templateToken) {
        return bool(section(sectionId, templateToken, "displaySubtitleOnFirst"), false);
    }

    /**
     * The caller supplies the color to use when no border color is set.
     */
    public static int getGbsettingsSectionsTemplatetokenBordercolor(String sectionId, String templateToken, int defaultValue) {
        return color(section(sectionId, templateToken, "borderColor"), defaultValue);
    }

    public static SettingsConstants.VerticalAlign getGbsettingsSectionsTemplatetokenTitleverticalalign(String sectionId, String templateToken) {
        return option(SettingsConstants.VerticalAlign.class, section(sectionId, templateToken, "titleVerticalAlign"), SettingsConstants.VerticalAlign.BOTTOM);
    }

    public static SettingsConstants.HorizontalAlign getGbsettingsSectionsTemplatetokenTitlehorizontalalign(String sectionId, String templateToken) {
        return option(SettingsConstants.HorizontalAlign.class, section(sectionId, templateToken, "titleHorizontalAlign"), SettingsConstants.HorizontalAlign.LEFT);
    }

    public static SettingsConstants.EffectImage getGbsettingsSectionsTemplatetokenEffectImage(String sectionId, String templateToken) {
        return option(SettingsConstants.EffectImage.class, section(sectionId, templateToken, "effectImage"), SettingsConstants.EffectImage.NONE);
    }

    /**
     * Per-target values sit under sectionParams, keyed by the target, so each cell of a grid can
     * read its own colors. An absent color gives 0, which is fully transparent black.
     */
    public static int getGbsettingsSectionsTemplatetokenSectionparamsTitlecolor(String sectionId, String templateToken, String target) {
        return color(section(sectionId, templateToken, "sectionParams", target, "titleColor"), 0);
    }

    public static int getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundcolor(String sectionId, String templateToken, String target) {
        return color(section(sectionId, templateToken, "sectionParams", target, "cellBackgroundColor"), 0);
    }

    /**
     * An absent opacity reads as 1, fully opaque. A value of 0.8 given to UiUtils.addOpacity
     * becomes alpha round(204.0) = 204, which is 0xCC.
     */
    public static float getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundopacity(String sectionId, String templateToken, String target) {
        Object value = section(sectionId, templateToken, "sectionParams", target, "cellBackgroundOpacity");
        return value instanceof Number ? ((Number) value).floatValue() : 1F;
    }

    public static int getGbsettingsSectionsTemplatetokenSectionparamsIconcolor(String sectionId, String templateToken, String target) {
        return color(section(sectionId, templateToken, "sectionParams", target, "iconColor"), 0);
    }

    /**
     * Null when the target has no texture; createTexturedOrColoredBitmap then fills the icon with
     * the color instead.
     */
    public static String getGbsettingsSectionsTemplatetokenSectionparamsIcontextureImageurl(String sectionId, String templateToken, String target) {
        return string(section(sectionId, templateToken, "sectionParams", target, "iconTexture", "imageUrl"));
    }

    public static String getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundimageImageUrl(String sectionId, String templateToken, String target) {
        return string(section(sectionId, templateToken, "sectionParams", target, "cellBackgroundImage", "imageUrl"));
    }
}
