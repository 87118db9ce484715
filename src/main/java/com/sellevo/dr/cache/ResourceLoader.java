/*
 * Single entry point for fetching images and text by URL, layered over an in-memory map, DiskCache
 * files and network tasks from RequestExecutor. A lookup first joins an in-flight task for the
 * same key. Unless the cache counts as expired or skipped, it then tries memory, then disk, and
 * only then submits a download, recording the task in requests so later callers attach to it.
 * onResponse handles every submitted task: it drops the in-flight entry, reports failures, caches
 * bitmaps in memory and on disk, and delivers the result. Downloaded text is handed to the
 * listener but never cached here.
 */
package com.sellevo.dr.cache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sellevo.dr.crash.DownloadRequest;
import com.sellevo.dr.http.Listener;
import com.sellevo.dr.http.RequestExecutor;
import com.sellevo.dr.http.RequestTask;
import com.sellevo.dr.http.ResponseCallback;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.store.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * 资源加载器
 */
public class ResourceLoader implements ResponseCallback {

    private static volatile ResourceLoader instance;
    /**
     * Shared executor that runs tasks and calls back onResponse on this object.
     */
    private RequestExecutor dispatcher;//请求的执行器
    private static final int MAX_SIZE = 200;
    /**
     * Status value that onResponse treats as a failed request.
     */
    private static final int FAILED_STATUS = -1;

    /**
     * Maps a URL key to its in-flight RequestTask; onResponse removes the entry when that task
     * answers.
     */
    private Map requests = null;
    /**
     * Holds both Bitmap and String values keyed by URL. Nothing evicts entries except releaseAll.
     */
    private Map memoryCache = null;

    private ResourceLoader() {
        dispatcher = RequestExecutor.getInstance();
        requests = new HashMap<>();
        memoryCache = new HashMap<>();
    }

    public static ResourceLoader getInstance() {
        if (instance == null) {
            synchronized (ResourceLoader.class) {
                if (instance == null) {
                    instance = new ResourceLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 加载文本数据,skipCache 为 true 时跳过缓存直接请求
     */
    private void loadText(String url, Listener listener, boolean skipCache) {
        // A null or empty url maps to the key "", so all such requests share one in-flight slot
        // and one cache entry.
        String tagKey = "";
        if (!DRUtil.isEmpty(url)) {
            tagKey = url;
        }
        // An in-flight task for the same key takes the listener as an extra callback instead of
        // starting a second download.
        RequestTask task = (RequestTask) requests.get(tagKey);
        if (task != null) {
            task.addCallback(listener);
            return;
        }
        // Bypasses memory and disk, but the task is still recorded so concurrent callers join it.
        if (skipCache) {
            task = dispatcher.submitTask(new DownloadRequest(url), this, listener);
            requests.put(tagKey, task);
            return;
        }
        String cached = (String) memoryCache.get(tagKey);
        if (!TextUtils.isEmpty(cached)) {
            listener.onLoad(url, cached);
            return;
        }
        // Disk hits are promoted into memory so the next call avoids file I/O.
        String text = DiskCache.readText(url);
        if (!TextUtils.isEmpty(text)) {
            memoryCache.put(tagKey, text);
            listener.onLoad(url, text);
            return;
        }
        task = dispatcher.submitTask(new DownloadRequest(url), this, listener);
        requests.put(tagKey, task);
    }

    /**
     * 加载图片,缓存过期时向服务器确认
     */
    public final void loadImage(String url, Listener listener) {
        // When DRUtil reports the URL's cache as expired, the request goes to the network instead
        // of using the cached copy.
        loadImage(url, listener, DRUtil.isCacheExpired(url));
    }

    /**
     * 加载图片,skipCache 为 true 时跳过缓存直接请求
     */
    private void loadImage(String url, Listener listener, boolean skipCache) {
        RequestTask task = (RequestTask) requests.get(url);
        if (task != null) {
            task.addCallback(listener);
            return;
        }
        if (skipCache) {
            // A forced refresh uses the DownloadRequest constructor with the extra byte argument,
            // while the normal miss at the end uses the plain one.
            task = dispatcher.submitImageTask(new DownloadRequest(url, (byte) 0), this, listener);
            requests.put(url, task);
            return;
        }
        Bitmap cached = (Bitmap) memoryCache.get(url);
        if (cached != null) {
            listener.onLoad(url, cached);
            return;
        }
        Bitmap bm = DiskCache.loadBitmap(url);
        if (bm != null) {
            memoryCache.put(url, bm);
            listener.onLoad(url, bm);
            return;
        }
        task = dispatcher.submitImageTask(new DownloadRequest(url), this, listener);
        requests.put(url, task);
    }

    @Override
    public final void onResponse(Listener listener, String key, Object object, int status) {
        // 对返回结果进行验证
        if (listener != null) {
            // The in-flight entry is removed before checking the result, so a failed URL can be
            // requested again.
            requests.remove(key);
            if (DRUtil.isEmpty(object) || status == FAILED_STATUS) {
                // Failures for the report URLs are silent: the listener gets neither onError nor
                // onLoad.
                if (!(key.contains("/click") || key.contains("/open_app")
                        || key.contains("/try_report")
                        || key.contains("/download_report")
                        || key.contains("/install_report"))) {
                    Logger2.error(" \u8bf7\u6c42\u5931\u8d25\uff0c\u54cd\u5e94\u6570\u636e\u4e3a\u7a7a   url--" + key);
                    listener.onError(new NullPointerException("The Response is null"));
                }
                return;
            }

            // Only bitmaps are cached, both in memory and on disk; text responses are delivered
            // but not stored.
            if (object instanceof Bitmap) {
                memoryCache.put(key, object);
                DiskCache.saveImage(object, key);
            }
            listener.onLoad(key, object);
        }
    }

    /**
     * 加载text数据，需要指定timeout
     */
    public final void load(String url, int timeout, Listener listener) {
        // Skips every cache and the in-flight map, so repeated calls each start their own request.
        dispatcher.submitTextTask(new DownloadRequest(url, timeout), this, listener);
    }

    /**
     * 加载自定义的url,如果本地有缓存,使用本地，如果没有使用网络作为数据源
     */
    public final void load(String url, Listener listener) {
        // Image URLs follow the same path as loadImage, with the expiry check inlined; other URLs
        // follow the text path keyed by tagKey.
        boolean isImageUrl = DRUtil.isImageUrl(url);
        if (isImageUrl) {
            RequestTask task = (RequestTask) requests.get(url);
            if (task != null) {
                // 如果存在的情况下(不多,block的可能性两次加载位于相同请求)
                task.addCallback(listener);
                return;
            }

            if (DRUtil.isCacheExpired(url)) {
                task = dispatcher.submitImageTask(new DownloadRequest(url, (byte) 0), this, listener);
                requests.put(url, task);
                return;
            }

            // When the memory cache misses, the disk is tried next, and the network only when both
            // miss.
            Bitmap cached = (Bitmap) memoryCache.get(url);
            if (cached != null) {
                // 不为空，直接返回
                listener.onLoad(url, cached);
            } else {
                Bitmap bm = DiskCache.loadBitmap(url);
                if (bm != null) {
                    // 提起本地数据,自动转化为bitmap
                    memoryCache.put(url, bm);
                    listener.onLoad(url, bm);
                } else {
                    task = dispatcher.submitImageTask(new DownloadRequest(url), this, listener);
                    requests.put(url, task);
                }
            }
        } else {
            // 防止根据ual地址提起数据错误
            String tagKey = "";
            if (!DRUtil.isEmpty(url)) {
                tagKey = url;
            }

            RequestTask task = (RequestTask) requests.get(tagKey);
            if (task != null) {
                // 如果存在的情况下(不多,block的可能性两次加载位于相同请求)
                task.addCallback(listener);
                return;
            }

            // When the cache counts as expired, the request goes to the network even if memory or
            // disk still hold an entry.
            if (DRUtil.isCacheExpired(url)) {
                task = dispatcher.submitTask(new DownloadRequest(url), this, listener);
                requests.put(tagKey, task);
                return;
            }

            String cached = (String) memoryCache.get(tagKey);
            if (!TextUtils.isEmpty(cached)) {
                // 不为空，直接返回
                listener.onLoad(url, cached);
                return;
            }

            String str = DiskCache.readText(url);
            if (!TextUtils.isEmpty(str)) {
                // 这里理论存储的是text类型
                memoryCache.put(tagKey, str);
                listener.onLoad(url, str);
            } else {
                task = dispatcher.submitTask(new DownloadRequest(url), this, listener);
                requests.put(tagKey, task);
            }
        }
    }

    /**
     * 向指定url POST数据
     */
    public final void post(String url, String data, boolean compress, Listener listener) {
        // POST requests bypass caching and deduplication, and the response still arrives through
        // onResponse.
        dispatcher.submitPostTask(new DownloadRequest(url, data, (byte) 0), this, compress, listener);
    }

    /**
     * 一键释放
     */
    public final void releaseAll() {
        Logger2.debug("drsdk \u6240\u6709\u8bf7\u6c42\u91ca\u653e ");
        // Purges the executor before the maps are cleared. Note that clearing requests drops all
        // in-flight entries, so later loads no longer join those tasks.
        RequestExecutor.purge();
        if (!memoryCache.isEmpty()) {
            memoryCache.clear();
        }
        if (!requests.isEmpty()) {
            requests.clear();
        }
        // Also deletes expired property files from the times directory.
        ConfigStore.clearExpiredFiles();
    }

    public final void loadWithDefaultTimeout(String url, Listener listener) {
        // Passes 20 * 1000 = 20000 as the timeout to the uncached load.
        load(url, 20 * 1000, listener);
    }
}
