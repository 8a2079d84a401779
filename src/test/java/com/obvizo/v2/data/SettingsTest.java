/*
 * Loads small JSON settings with Settings.load and reads them back through the section getters,
 * first with the keys missing and then with them present. Each test loads its own JSON before any
 * getter runs, so neither relies on the other's settings. Values under a template are reached
 * through the section's "template" string, here "t".
 */
package com.obvizo.v2.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void absentKeysGiveTheirDefaults() {
        Settings.load("{\"gbsettings\": {\"sections\": {\"s\": {\"template\": \"t\", \"t\": {}}}}}");
        // Where a getter takes a default, a missing key returns that default, as the true and
        // false cases both show.
        assertTrue(Settings.getGbsettingsSectionsTemplatetokenShowicon("s", "t", true));
        assertFalse(Settings.getGbsettingsSectionsTemplatetokenShowicon("s", "t", false));
        assertEquals(Color.WHITE, Settings.getGbsettingsSectionsTemplatetokenBordercolor("s", "t", Color.WHITE));
        // Target "x" has no sectionParams entry, so opacity falls back to 1 and title colour to 0;
        // there is no caller default for these.
        assertEquals(1F, Settings.getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundopacity("s", "t", "x"), 0F);
        assertEquals(0, Settings.getGbsettingsSectionsTemplatetokenSectionparamsTitlecolor("s", "t", "x"));
        assertNull(Settings.getGbsettingsSectionsIconImageImageUrl("s"));
        // Missing targets give an empty array, not null.
        assertEquals(0, Settings.getGbsettingsSectionsTargets("s").length);
        assertEquals(SettingsConstants.VerticalAlign.BOTTOM, Settings.getGbsettingsSectionsTemplatetokenTitleverticalalign("s", "t"));
        assertEquals(SettingsConstants.HorizontalAlign.LEFT, Settings.getGbsettingsSectionsTemplatetokenTitlehorizontalalign("s", "t"));
        assertEquals(SettingsConstants.EffectImage.NONE, Settings.getGbsettingsSectionsTemplatetokenEffectImage("s", "t"));
    }

    @Test
    public void presentKeysAreReadUnderTheTemplateToken() {
        Settings.load("{\"gbsettings\": {\"sections\": {\"s\": {\"template\": \"t\", \"targets\": [\"b\", \"a\"], \"t\": {"
                + "\"borderColor\": \"#80FF0000\", \"titleVerticalAlign\": \"TOP\", \"effectImage\": \"BLUR\","
                + "\"sectionParams\": {\"a\": {\"titleColor\": \"#00FF00\", \"cellBackgroundOpacity\": 0.5}}}}}}}");
        String token = Settings.getGbsettingsSectionsTemplateString("s");
        // Targets keep their JSON order and are not sorted.
        assertArrayEquals(new String[] {"b", "a"}, Settings.getGbsettingsSectionsTargets("s"));
        // An eight-digit colour keeps its alpha: "#80FF0000" reads as 0x80FF0000.
        assertEquals(0x80FF0000, Settings.getGbsettingsSectionsTemplatetokenBordercolor("s", token, Color.WHITE));
        // A six-digit colour gets full alpha: "#00FF00" reads as 0xFF00FF00.
        assertEquals(0xFF00FF00, Settings.getGbsettingsSectionsTemplatetokenSectionparamsTitlecolor("s", token, "a"));
        // A delta of 0F means the float must match exactly.
        assertEquals(0.5F, Settings.getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundopacity("s", token, "a"), 0F);
        // Align and effect strings in the JSON match the enum constant names, such as TOP and
        // BLUR.
        assertEquals(SettingsConstants.VerticalAlign.TOP, Settings.getGbsettingsSectionsTemplatetokenTitleverticalalign("s", token));
        assertEquals(SettingsConstants.EffectImage.BLUR, Settings.getGbsettingsSectionsTemplatetokenEffectImage("s", token));
    }
}
