/*
 * Contract for download results: percent updates, then either the saved file with its absolute
 * path or an error text.
 */
package com.basic.framework.Util;

import java.io.File;

/**
 * 下载回调，均在主线程回调
 */
public interface DownLoadListener {

    /**
     * @param percent 0-100
     */
    void progress(int percent);

    void onDownloadFinsh(String path, File file);

    void onError(String error);
}
