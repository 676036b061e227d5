/*
 * Holds title bar settings (background colour id, back button drawable id and Drawable, title text
 * size), filled by one of six constructors and changed with setters that return this for chaining.
 */
package com.basic.framework.config;

import android.graphics.drawable.Drawable;

public class TitleBarConfig {
    /**
     * Fields a constructor does not set keep Java defaults: 0 for the ids, null for the Drawable
     * and 0f for the text size.
     */
    private int backgoundColorId;
    private int backBtnDrawableId;
    private Drawable backBtnDrawable;
    private float titleTextSize;

    public TitleBarConfig(Drawable backDrawable) {
        backBtnDrawable = backDrawable;
    }

    /**
     * A single int is the back button drawable id; with two or three ints, as in the later
     * overloads, the first is the background colour id.
     */
    public TitleBarConfig(int backDrawableId) {
        backBtnDrawableId = backDrawableId;
    }

    /**
     * Both a drawable id and a Drawable can be stored; this class does not pick one over the
     * other.
     */
    public TitleBarConfig(int titleBarColor, int backId, Drawable backDrawable, int textSize) {
        backgoundColorId = titleBarColor;
        backBtnDrawableId = backId;
        backBtnDrawable = backDrawable;
        titleTextSize = textSize;
    }

    public TitleBarConfig(int titleBarColor, Drawable backDrawable, int textSize) {
        backgoundColorId = titleBarColor;
        backBtnDrawable = backDrawable;
        titleTextSize = textSize;
    }

    public TitleBarConfig(int titleBarColor, int backId) {
        backgoundColorId = titleBarColor;
        backBtnDrawableId = backId;
    }

    public TitleBarConfig(int titleBarColor, int backId, int textSize) {
        backgoundColorId = titleBarColor;
        backBtnDrawableId = backId;
        titleTextSize = textSize;
    }

    public TitleBarConfig setBackgoundColorId(int backgoundColorId) {
        this.backgoundColorId = backgoundColorId;
        return this;
    }

    public TitleBarConfig setBackBtnDrawableId(int backBtnDrawableId) {
        this.backBtnDrawableId = backBtnDrawableId;
        return this;
    }

    public TitleBarConfig setBackBtnDrawable(Drawable backBtnDrawable) {
        this.backBtnDrawable = backBtnDrawable;
        return this;
    }

    public TitleBarConfig setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
        return this;
    }

    public int getBackgoundColorId() {
        return backgoundColorId;
    }

    public int getBackBtnDrawableId() {
        return backBtnDrawableId;
    }

    public Drawable getBackBtnDrawable() {
        return backBtnDrawable;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }


}
