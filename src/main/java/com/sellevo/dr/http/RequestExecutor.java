/*
 * Lazily creates one shared thread pool and queues HTTP work on it as RequestTask runnables. Each
 * submit method picks a task mode: the default text GET, POST with optional compression, explicit
 * text GET, or image GET. Only getInstance creates the pool, so purge does nothing until it has
 * run. When the queue is full or the pool is shut down, the task is dropped and an alert is
 * raised, and its listeners are never called.
 */
package com.sellevo.dr.http;

import com.sellevo.dr.config.Config;
import com.sellevo.dr.crash.DownloadRequest;
import com.sellevo.dr.store.Logger2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 请求执行。 
 */
public class RequestExecutor {

	private static final String TAG = "DRHttpReuqester";

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built instance.
	 */
	private static volatile RequestExecutor instance;

	private static ThreadPoolExecutor executor;
	
	// 线程池缓存队列容量
	private static final int MAX_QUEUE_SIZE = 128;
	
	private RequestExecutor() {
		// Example: 4 processors give 5 core threads, 9 maximum and a 128-slot queue. Threads past
		// the core count start only once the queue is full.
		int corePoolSize = Runtime.getRuntime().availableProcessors();
        int maxPoolSize = corePoolSize*2+1;
        long keepAliveTime = 30;
        TimeUnit unit = TimeUnit.SECONDS;
        RejectedExecutionHandler handler = new RejectedTaskHandler();
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(MAX_QUEUE_SIZE);
        executor = new ThreadPoolExecutor(corePoolSize+1, maxPoolSize, keepAliveTime, unit, workQueue, handler);
	}

	public static void purge() {
		if(executor != null) {
		    executor.purge();
		}
	}
	
	private synchronized void submit(Runnable task) {
		
	    // Checking the queue size before submitting means a full queue raises an alert here. The
	    // RejectedTaskHandler is then left for rejections the pool raises itself.
	    if(!executor.isShutdown()) {
	    	if(executor.getQueue().size() < MAX_QUEUE_SIZE) {
	    		executor.submit(task);
	    	} else {
	    		Logger2.alert("线程池列队已经塞满，执行的任务太多了，请检查原因！", Config.context.getApplicationContext());
	    	}
	    } else { 
	    	Logger2.alert("线程池已shutdown", Config.context.getApplicationContext());
	    }
	    	
	}
	/**
     * 获取RequestExecutor实例，单例模式实现
     * @return RequestExecutor 请求执行器
     */
    public static RequestExecutor getInstance() {
        if (instance == null) {
            synchronized (RequestExecutor.class) {
                if (instance == null) {
                    instance = new RequestExecutor();
                }
            }
        }
        return instance;
    }
	
    /**
     * 提交异步任务。
     * 
     * @param params 参数。
     * @param callback 结果回调。
     * @param target 回调目标。
     */
    public final RequestTask submitTask(DownloadRequest params, ResponseCallback callback, Listener target) {
    	
		// The task keeps the default NORMAL mode. It is returned so callers can attach more
		// listeners with addCallback.
		RequestTask task = new RequestTask(params, callback, target);
		
		submit(task);

		return task;
	}

    /**
     * 提交异步任务。
     * 
     * @param param 参数。
     * @param callback 结果回调。
     * @param compress 是否压缩上传数据。
     * @param listener 回调目标。
     */
    public final void submitPostTask(DownloadRequest param,
            ResponseCallback callback, boolean compress, Listener listener) {
        // This constructor always sets POST mode, and compress only decides whether the body is
        // compressed.
        RequestTask task = new RequestTask(param, compress, callback, listener);
        this.submit(task);
    }
    public final void submitTextTask(DownloadRequest params, ResponseCallback callback, Listener target) {
		
		RequestTask task = new RequestTask(params, RequestTask.NORMAL, callback, target);

		submit(task);
	}

	public final RequestTask submitImageTask(DownloadRequest params, ResponseCallback callback, Listener target) {
		
		RequestTask task = new RequestTask(params, RequestTask.IMAGE, callback, target);
		
		submit(task);
		
		return task;
	}
}
