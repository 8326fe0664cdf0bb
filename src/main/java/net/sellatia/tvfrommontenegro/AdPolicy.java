/*
 * Reads and writes the boolean show_ads flag in the app's default shared preferences; it reads
 * false until setShowAds has stored a value.
 */
package net.sellatia.tvfrommontenegro;

import android.content.Context;
import android.preference.PreferenceManager;

public class AdPolicy {

    public static boolean shouldShowAds(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_ads", false);
    }

    public static void setShowAds(Context context, boolean showAds) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("show_ads", showAds).apply();
    }
}
