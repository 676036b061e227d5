// Stand-in for the 1.x Banner view's ImageLoader (com.youth:banner 1.x, not served): the app's
// loader shows one banner image in the ImageView that Banner made for it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
