/*
 * Maps cache keys to files in subdirectories of a hidden root on external storage: images for PNG
 * bitmaps, des for text, times for ConfigStore properties, plus a Download directory. Each
 * directory getter checks that external storage is mounted. It returns "" when storage is missing
 * and otherwise creates the directory on demand, so callers need no setup step. Entries are
 * addressed by StringEncoder.encode(key). Writers and readers must therefore pass the identical
 * key string: saveImage pairs with loadBitmap, and writeText, appendText and writeFile pair with
 * readText. I/O errors are logged or printed rather than thrown.
 */
package com.sellevo.dr.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.store.Logger2;
import com.sellevo.dr.store.StringEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * 磁盘缓存,比如本地图片,文本缓存,依赖环境权限
 */
final public class DiskCache {

    /**
     * The leading dot makes the root a hidden directory on most file browsers.
     */
    private static String rootDir = "/.SysExample/";
    private static String sdkDir = "/drsdk/";
    private static String downloadDir = "/Download/";
    /**
     * Lives under sdkDir rather than rootDir and is public; no getter here creates it.
     */
    public static String logDir = sdkDir + "log/";//用于日志存储

    private static String imagesDir = rootDir + "images/";
    private static String desDir = rootDir + "des/";
    private static String timesDir = rootDir + "times/";

    /**
     * 获取根目录下面的 times 下的固定配置属性
     */
    public static String getTimesDir() {
        // External storage must be mounted, or the method returns "" and creates nothing.
        if (DRUtil.isEmpty(getExternalRoot()))
            return "";

        String path = getExternalRoot() + timesDir;
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }

    /**
     * Takes a full file path rather than a key, so no encoding or directory prefix is applied. PNG
     * is lossless, so the quality value 90 has no effect.
     */
    private static void writeBitmap(Bitmap bitmap, String name) {
        try {
            File file = new File(name);
            if (!file.exists()) { // 若文件不存在
                file.createNewFile(); // 创建文件
            }
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            Logger2.error(String.valueOf(e));
        }
    }

    /**
     * 保存图片
     */
    public static void saveImage(Object object, String key) {
        // Non-Bitmap objects are silently ignored.
        if (object == null) {
            return;
        }
        if (object instanceof Bitmap) {
            String path = getImagesDir() + StringEncoder.encode(key);
            Bitmap bitmap = (Bitmap) object;
            try {
                File file = new File(path);
                if (!file.exists()) { // 若文件不存在
                    file.createNewFile(); // 创建文件
                }
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                Logger2.error(String.valueOf(e));
            } catch (IOException e) {
                Logger2.error(String.valueOf(e));
            }
        }
    }

    /**
     * 将指定文本信息写入文件,覆盖原有数据
     */
    public static void writeText(String str, String key) {
        // FileOutputStream opens in overwrite mode, so earlier content is replaced rather than
        // appended.
        String path = getDesDir() + StringEncoder.encode(key);
        try {
            File mFilePath = new File(path);
            if (!mFilePath.exists()) { // 若文件不存在
                mFilePath.createNewFile(); // 创建文件
            }
            FileOutputStream fos = new FileOutputStream(mFilePath);
            OutputStreamWriter out = new OutputStreamWriter(fos, "UTF-8");
            // str must be non-null; the resulting NullPointerException is not an IOException and
            // escapes the catch.
            out.write(str.toString()); // 将缓冲对象写入文件
            fos.flush();
            // The writer must be flushed before the underlying stream closes, or buffered encoded
            // bytes would be lost.
            out.flush();
            fos.close();
            out.close();
        } catch (IOException e) {
            Logger2.error(String.valueOf(e));
        }
    }

    private static boolean hasLibrary(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so the directory is private to the app.
        File dir = context.getDir("libs", 0);
        File file = new File(dir, "libjni_mantou.so");
        return (file.exists()) && (file.isFile());
    }

    public static boolean fileExists(String path) {
        File f = new File(path);
        return f.exists();
    }

    public static Bitmap loadBitmap(String url) {
        String name = StringEncoder.encode(url);
        String path = getImagesDir() + name;
        File f = new File(path);
        if (!f.exists()) {
            return null;
        }
        // decodeFile returns null when the file cannot be decoded, so callers get null for both a
        // missing and a corrupt image.
        return BitmapFactory.decodeFile(path);
    }

    private static File getLibFile(Context context) {
        File dir = context.getDir("libs", 0);
        File file = new File(dir, "libjni_mantou.so");
        return file;
    }

    /**
     * 获取下载文件的路径
     */
    public static String getDownloadDir() {
        if (DRUtil.isEmpty(getExternalRoot()))
            return "";

        String path = getExternalRoot() + downloadDir;
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }

    /**
     * Writes obj.toString() as UTF-8 to a full path; obj must be non-null.
     */
    private static void writeObject(Object obj, String name) {
        try {
            File file = new File(name);
            if (!file.exists()) { // 若文件不存在
                file.createNewFile(); // 创建文件
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter out = new OutputStreamWriter(fos, "UTF-8");
            out.write(obj.toString()); // 将缓冲对象写入文件
            fos.flush();
            out.flush();
            fos.close();
            out.close();
        } catch (IOException e) {
            Logger2.error(String.valueOf(e));
        }
    }

    public static void appendText(String str, String key) {
        String path = getDesDir() + StringEncoder.encode(key);
        try {
            File mFilePath = new File(path);
            if (!mFilePath.exists()) { // 若文件不存在
                mFilePath.createNewFile(); // 创建文件
            }
            // Opens in append mode and uses the platform default charset, unlike writeText, which
            // always writes UTF-8.
            FileWriter fos = new FileWriter(path, true);
            fos.write(str);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static File getLibDir(Context context) {
        File dir = context.getDir("libs", 0);
        if (!dir.exists())
            dir.mkdir();
        return dir;
    }


    /**
     * 获取根目录下面的 des 下的固定配置属性
     */
    public static String getDesDir() {
        if (DRUtil.isEmpty(getExternalRoot()))
            return "";

        String path = getExternalRoot() + desDir;
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }

    /**
     * 读取指定文本内容
     */
    public static String readText(String key) {
        // Returns "" when the file is missing, so an empty file and an absent entry look the same
        // to callers.
        String path = getDesDir() + StringEncoder.encode(key);
        File mFilePath = new File(path);
        if (!mFilePath.exists()) // 若文件不存在
            return "";

        StringBuilder line = new StringBuilder();
        try {
            FileInputStream inStream = new FileInputStream(mFilePath);
            InputStreamReader stream = new InputStreamReader(inStream, "UTF-8");
            int ch;
            // Reads decoded characters one at a time until end of stream. On an I/O error the
            // partial text read so far is returned.
            while ((ch = stream.read()) != -1) {
                line.append((char) ch);
            }
            inStream.close();
            stream.close();
        } catch (IOException e) {
            Logger2.error(String.valueOf(e));
        }
        return line.toString();
    }

    public static void writeFile(String str, String key) {
        String path = getDesDir() + StringEncoder.encode(key);
        try {
            File mFilePath = new File(path);
            if (!mFilePath.exists()) { // 若文件不存在
                mFilePath.createNewFile(); // 创建文件
            }
            // Overwrites the file using the default charset; it differs from writeText only in
            // encoding.
            FileWriter fos = new FileWriter(mFilePath);
            fos.write(str);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static InputStream openImageStream(String key) {
        // Returns null when the file is missing, after logging the exception.
        String path = getImagesDir() + StringEncoder.encode(key);
        InputStream in = null;
        try {
            in = new FileInputStream(path);
        } catch (FileNotFoundException e1) {
            Logger2.error(String.valueOf(e1));
        }
        return in;
    }

    /**
     * 获取外部存储的根目录
     */
    private static String getExternalRoot() {
        // Returns "" unless the storage state is exactly MEDIA_MOUNTED, so read-only media also
        // count as unavailable.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        return "";
    }

    /**
     * 获取根目录下面的 images 下的固定图片资源
     */
    private static String getImagesDir() {
        if (DRUtil.isEmpty(getExternalRoot()))
            return "";

        String path = getExternalRoot() + imagesDir;
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }

    /**
     * 获取根文件夹
     */
    private static String getRootDir() {
        // Creates the root directory on demand, like the other directory getters.
        if (DRUtil.isEmpty(getExternalRoot()))
            return "";

        String path = getExternalRoot() + rootDir;
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }
}
