/*
 * Persists key/value settings in three places. Per-name property files under DiskCache's times
 * directory are merged by saveProperty and read by readProperty. Property files under the des
 * directory are merged by saveProperties and read by loadProperties. The private SharedPreferences
 * file "config" is used by getValue, putValue and removeValue. The singleton exists only for the
 * synchronized instance methods; the static ones need no instance. clearExpiredFiles deletes old
 * files from the same times directory that saveProperty writes to.
 */
package com.sellevo.dr.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.sellevo.dr.config.Config;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.store.Logger2;
import com.sellevo.dr.store.StringEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 数据持久化,本地数据操作
 */
public class ConfigStore {

    /**
     * Scratch map rebuilt on every saveProperty call and shared between calls, which is why
     * saveProperty is synchronized.
     */
    private Map cache = new HashMap();
    private static volatile ConfigStore instance;

    /**
     * Double-checked locking; the volatile field makes sure a second thread never sees a
     * half-built instance.
     */
    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    /**
     * 追加write数据
     */
    public final synchronized void saveProperty(String fileName, String key, String value) {
        // readProperty encodes the name the same way, so both methods address the same file for a
        // given fileName.
        String name = StringEncoder.encode(fileName);
        String path = DiskCache.getTimesDir() + name;
        Properties prop = new Properties();
        OutputStream output = null;
        try {
            // 先读出该文件已有的数据，只与之合并
            cache.clear();
            // Existing entries must be loaded before the output stream is opened, because opening
            // it truncates the file and the old keys would be lost.
            if (DiskCache.fileExists(path)) {
                InputStream in = new FileInputStream(path);
                prop.load(in);
                in.close();
            }
            output = new FileOutputStream(path);
            prop.setProperty(key, value);

            // Existing keys plus the new one are copied into cache and written back. For example,
            // a file holding a=1 and a call with (b, 2) ends with a=1 and b=2, while a call with
            // (a, 3) replaces a.
            for (Object o : prop.keySet()) {
                String key1 = o.toString();
                String value1 = prop.get(key1).toString();
                cache.put(key1, value1);
            }
            cache.put(key, value);
            prop.putAll(cache);
            prop.store(output, "author: example.dr");
            output.close();
        } catch (IOException e) {
            // Failures are only logged; the caller gets no signal and the file may be left
            // truncated.
            Logger2.error("\u5199\u5165\u6587\u4ef6\u5931\u8d25" + e);
        }
    }

    /**
     * Returns null when the file does not exist or the key is absent; on a read error it returns
     * whatever was loaded before the failure.
     */
    public static String readProperty(String fileName, String key) {
        String name = StringEncoder.encode(fileName);
        String path = DiskCache.getTimesDir() + name;
        if (!DiskCache.fileExists(path)) {
            return null;
        }
        Properties props = new Properties();
        try {
            InputStream in = new FileInputStream(path);
            props.load(in);
            in.close();
        } catch (IOException e) {
            Logger2.error("\u8bfb\u53d6\u6587\u4ef6\u5931\u8d25\uff1a" + e);
        }
        return props.getProperty(key);
    }

    /**
     * 读取 Properties实例
     **/
    public static Properties loadProperties(String fileName) {
        // Unlike readProperty, the name is used unencoded and the file lives in the des directory,
        // so the two families of methods never share files.
        String path = DiskCache.getDesDir() + fileName;
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        Properties properties = new Properties();
        try {
            properties.load(new FileInputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * 保存Properties文件
     */
    public static void saveProperties(String fileName, Properties properties) {
        // Merges old and new entries, with new ones winning: stored {a=1, b=2} plus {b=9} is
        // written as {a=1, b=9}. Keys and values must be Strings, or the cast throws outside the
        // try block.
        Map map = new HashMap();
        String path = DiskCache.getDesDir() + fileName;
        Properties props = ConfigStore.loadProperties(fileName);
        if (props != null) {
            for (Object object : props.keySet()) {
                String key = (String) object;
                String value = (String) props.get(key);
                map.put(key, value);
            }
        }
        for (Object object : properties.keySet()) {
            String key = (String) object;
            String value = (String) properties.get(key);
            map.put(key, value);
        }

        try {
            // false opens in overwrite mode, so the file holds exactly the merged map.
            FileOutputStream output = new FileOutputStream(path, false);
            Properties p = new Properties();
            p.putAll(map);
            p.store(output, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCache(Map cache) {
        this.cache = cache;
    }

    /**
     * 清除过期文件
     */
    public static void clearExpiredFiles() {
        String path = DiskCache.getTimesDir();
        // An empty path means external storage is not mounted, and there is nothing to clean.
        if (DRUtil.isEmpty(path))
            return;
        File f = new File(path);
        if (!f.isDirectory()) {
            return;
        }
        // listFiles returns null on an I/O error, hence the null check.
        final File[] files = f.listFiles();
        if (files != null && files.length > 0) {
            for (File fi : files) {
                long time = fi.lastModified();
                long dValue = System.currentTimeMillis() - time;
                // Age is measured in milliseconds from last modification. A file becomes eligible
                // only when strictly older than the limit.
                if (dValue > Config.FILE_EXPIRE_TIME) {
                    fi.delete();
                }
            }
        }
    }

    private Map getCache() {
        return this.cache;
    }

    public final synchronized String getValue(Context context, String key) {
        // A null context yields "", the same as a missing key, so callers cannot tell the two
        // apart.
        if (context == null)
            return "";

        SharedPreferences p = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return p.getString(key, "");
    }

    public final synchronized void putValue(Context context, String key, String value) {
        if (context == null)
            return;

        SharedPreferences p = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.putString(key, value);
        // Editor.apply only exists from API 9, so older devices fall back to the synchronous
        // commit.
        if (Build.VERSION.SDK_INT < 9)
            editor.commit();
        else
            editor.apply();
    }

    public final synchronized void removeValue(Context context, String key) {
        // Unlike getValue and putValue, there is no null check here, so context must be non-null.
        SharedPreferences p = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.remove(key);
        if (Build.VERSION.SDK_INT < 9)
            editor.commit();
        else
            editor.apply();
    }
}
