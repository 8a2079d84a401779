package com.obvizo.v2.data;

/**
 * The enumerated values of the settings file.
 */
public class SettingsConstants {

    public enum VerticalAlign { TOP, CENTER, BOTTOM }

    public enum HorizontalAlign { LEFT, CENTER, RIGHT }

    public enum EffectImage { NONE, GRADIENT, BLUR }

    public enum SeparatorType { PLAIN }
}
