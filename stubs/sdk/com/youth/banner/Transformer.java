// Stand-in for the 1.x Banner view's Transformer (com.youth:banner 1.x, not served): the page
// change animations, as classes for Banner.setBannerAnimation. Only the one the app uses.
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.DepthPageTransformer;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;
}
