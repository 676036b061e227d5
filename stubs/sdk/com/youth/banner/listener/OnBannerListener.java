// Stand-in for the 1.x Banner view's OnBannerListener (com.youth:banner 1.x, not served): a tap on
// an image, with its 0-based position in the list given to setImages.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
