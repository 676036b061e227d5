/*
 * Turns a File into a shareable Uri. On Android N and later it goes through FileProvider with the
 * authority "<package>.provider", which a manifest provider must declare; earlier versions get a
 * plain file Uri.
 */
package com.basic.framework.Util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class UriUtil {

    public static Uri getUri(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String provider = context.getPackageName() + ".provider";
            uri = FileProvider.getUriForFile(context, provider, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
}
