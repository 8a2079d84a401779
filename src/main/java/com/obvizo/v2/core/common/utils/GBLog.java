/*
 * Forwards info messages to Android's log under the given tag.
 */
package com.obvizo.v2.core.common.utils;

import android.util.Log;

public class GBLog {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
