/*
 * Reads and writes the boolean rated flag in default shared preferences; it reads false until
 * setRated stores a value.
 */
package net.sellatia.tvfrommontenegro;

import android.content.Context;
import android.preference.PreferenceManager;

public class RatePrefs {

    public static boolean isRated(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("rated", false);
    }

    public static void setRated(Context context, boolean rated) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("rated", rated).apply();
    }
}
