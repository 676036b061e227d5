/*
 * Streams an OkHttp response body into a file in 2048-byte chunks and closes both streams in
 * finally, whether or not the copy succeeded.
 */
package com.basic.framework.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Description: 文件下载工具类
 */
public class OKHttpFileUtils {
    /**
     * Returns the File, or null when the body could not be copied in full. destFileDir must
     * already exist.
     */
    public static File saveFile(Response response, String destFileDir, String destFileName) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        // 下载文件的保存位置
        File file = new File(destFileDir, destFileName);
        try {
            is = response.body().byteStream();
            // FileOutputStream overwrites any file already at that path.
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Only the returned reference is cleared; bytes already written stay in the file on
            // disk.
            file = null;
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
