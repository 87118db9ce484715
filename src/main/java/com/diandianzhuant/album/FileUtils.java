/*
 * Writes a Bitmap as a JPEG file in the root of external storage and returns that File.
 */
package com.diandianzhuant.album;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 把图片以JPEG保存到外部存储的根目录, 返回保存的文件
     */
    public static File saveBitmapFile(Bitmap bitmap, String fileName) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        // Opening the stream truncates any existing file with this name.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            // Runs even when compress or flush throws, so the stream is closed before the
            // IOException reaches the caller.
            out.close();
        }
        return file;
    }
}
