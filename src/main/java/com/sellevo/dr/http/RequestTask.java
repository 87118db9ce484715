package com.sellevo.dr.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sellevo.dr.crash.DownloadRequest;
import com.sellevo.dr.store.Logger2;
import com.sellevo.dr.store.DRUtil;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;

/**
 * Http请求任务。
 */
public final class RequestTask implements Runnable {
	
	/**
	 * The mode selects the branch in run(): NORMAL is a GET read as text, POST sends the data, and
	 * IMAGE is a GET decoded as a bitmap.
	 */
	final static int NORMAL = 1;
	final static int POST = 2;
	final static int IMAGE = 3; 
	
	// 请求方式
    private int mode = NORMAL;
    // 回调者
	ArrayList callbacks = new ArrayList();
	// 回调者
	ResponseCallback target;
	// 参数
	DownloadRequest params;
	// 回调方法
	Listener callback;
    // 压缩标志位
	private boolean compress = false;
	// 主线程的消息处理器
	private Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * 构造器。
	 * @param callback
	 * @param target
	 */
	public RequestTask(DownloadRequest params, ResponseCallback target, Listener callback) {
		this.target = target;
		this.params = params;
		this.callback = callback;
		callbacks.add(callback);
	}
	
	/**
	 * 构造器(是否压缩)
	 * @param params 服务器上传URL及数据
	 * @param target 回调者
	 * @param callback 回调方法
	 */
	public RequestTask(DownloadRequest params, boolean isCompress, ResponseCallback target, Listener callback) {
	    // Always uses POST mode. The flag only decides whether the body is compressed,
	    // so false still sends a plain string POST.
	    this(params, RequestTask.POST, target, callback);
	    this.compress = isCompress;
	}
	
	public RequestTask(DownloadRequest params, int mode, ResponseCallback target, Listener callback) {
		// The listener also becomes the first entry of callbacks.
		this(params, target, callback);
		this.mode = mode;
	}

	/**
	 * Delivers notifiers on the main thread. Any exception while posting is logged, not rethrown.
	 */
	private void post(Runnable runnable) {
		try {
			if(handler == null) {
				Looper.prepare();    // 绑定为当前运行的线程
				handler = new Handler(Looper.getMainLooper());   // 指定回调消息送至主线程
				Looper.loop();    // 启动消息循环
			}
			this.handler.post(runnable);
		} catch (Exception e) {
			Log.e("DRHttpUtil", "Handler has an exception:"+e.getMessage());
		}
	}
	
	public final void addCallback(Listener listener) {
		callbacks.add(listener);
	}
	
    @Override
    public final void run() {

        try {
        	
            Object entity = null;
            Object result = null;
            
            if(NORMAL == mode) {
            	entity = HttpUtil.getText(params);
            	
				if(entity != null && entity instanceof HttpEntity) result = HttpUtil.readEntity((HttpEntity) entity, "UTF-8");
			} else if(POST == mode) {
				// In POST mode the request's data is sent as the POST body.
				String uri = params.getData();
				entity = HttpUtil.post(params, uri, this.compress);
				
				if(entity != null && entity instanceof HttpEntity) result = HttpUtil.readEntity((HttpEntity) entity, "UTF-8");
			} else if(IMAGE == mode) {
				entity = HttpUtil.getText(params);
				if (entity != null) {
					if (entity instanceof HttpEntity) {
						// decodeStream returns null when the stream is not a decodable image.
						InputStream in = ((HttpEntity)entity).getContent();
						result = BitmapFactory.decodeStream(in);
						in.close();
					} else if(entity instanceof Bitmap) {
						result = entity;
					}
				}
			}
            // Derived status: an HttpEntity (a 200 response) gives 200 and a Bitmap (loaded from
            // disk after a 304) gives 304. Anything else, such as another response code or
            // exhausted retries, gives -1 with a null result, and ResultNotifier is still posted.
            int status = -1;
            if(entity instanceof HttpEntity) {
            	status = 200;
            } else if(entity instanceof Bitmap) {
            	status = 304;
            }
			post(new ResultNotifier(this, result, status));
        } catch (Exception e) {
            Logger2.error(" 请求失败 "
                    + "  url："+this.params.getUrl()
                    +"，异常:" + DRUtil.getStackTraceString(e));
            Logger2.error(DRUtil.getStackTraceString(e));
            post(new ErrorNotifier(this));
        }
    }
}
