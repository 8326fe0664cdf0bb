/*
 * Starts whichever activity handles ACTION_VIEW for the parsed URL; if none does, startActivity
 * throws ActivityNotFoundException.
 */
package net.sellatia.tvfrommontenegro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlOpener {

    public static void open(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
