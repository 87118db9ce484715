/*
 * Sends GET and POST requests through Apache HttpClient, retries a failed attempt up to three
 * times in all, and turns the response into text. It also stores per-URL data in ConfigStore and
 * acts as a Listener that turns a decrypted result into a score. getText and post build a request,
 * and execute runs it with a new client from createClient for each attempt. On 200 execute returns
 * the entity, on 304 it returns the DiskCache object for the URL, and otherwise null. readEntity
 * then decodes that entity. The register methods pass a URL and an adapted listener to
 * ResourceLoader. Checked exceptions leave without being declared, through sneakyThrow.
 */
package com.sellevo.dr.http;

import com.sellevo.dr.report.AdTracker;
import com.sellevo.dr.cache.ConfigStore;
import com.sellevo.dr.cache.DiskCache;
import com.sellevo.dr.cache.ResourceLoader;
import com.sellevo.dr.crash.DownloadRequest;
import com.sellevo.dr.store.StreamUtil;
import com.sellevo.dr.store.Logger2;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.store.ProcessCacheCallback;
import com.sellevo.dr.sdk.DRScoreInterface;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 利用Http请求数据。
 */
public final class HttpUtil implements Listener {
	
	/**
	 * Set only by the private constructor that registerScoreCallback uses; onResult and onError
	 * both call it, so an instance made with the public constructor has it null.
	 */
	DRScoreInterface scoreCallback;
	
	private HttpUtil(DRScoreInterface scoreCallback) {
		this.scoreCallback = scoreCallback;
	}

	public HttpUtil() {
	}
	
	
	/**
	 * With compress on, the UTF-8 bytes of data go through StreamUtil.compress and are sent as raw
	 * bytes, and a null data sends no entity at all. With compress off, data is sent as a UTF-8
	 * StringEntity.
	 */
	public static Object post(DownloadRequest params, String data,
                              boolean compress) {

        try {
            HttpPost httpPost = new HttpPost(new URI(params.getUrl()));

            httpPost.addHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/json");
            httpPost.addHeader("charset", "UTF-8");

            // 上传数据压缩。
            if (compress) {
                ByteArrayInputStream bais = null;
                ByteArrayOutputStream baos = null;

                try {
                    if (null != data) {
                        byte[] datas = data.getBytes("UTF-8");

                        // 未压缩前数据大小
                        Logger2.debug(
                                "UserProcessUtil",
                                "向服务器上传未压缩前的数据长度："
                                        + ((datas == null) ? 0 : datas.length));
                        bais = new ByteArrayInputStream(datas);
                        baos = new ByteArrayOutputStream();

                        // 压缩上传数据
                        StreamUtil.compress(bais, baos);
                        // The compressed bytes are copied out before the streams are closed.
                        byte[] temp = baos.toByteArray();
                        baos.flush();
                        baos.close();
                        bais.close();

                        // 压缩后数据大小
                        Logger2.debug("UserProcessUtil", "向服务器上传压缩过后的数据长度："
                                + ((temp == null) ? 0 : temp.length));

                        // 封装请求
                        httpPost.setEntity(new ByteArrayEntity(temp));
                    }
                } catch (Exception ex) {
                    // Any compression or encoding failure becomes a plain IOException, which the
                    // outer catch rethrows.
                    throw new IOException();
                }
            } else {
                httpPost.setEntity(new StringEntity(data, "UTF-8"));
            }

            return execute(httpPost, params);
        } catch (Throwable t) {
            // Rethrows the original throwable as is, so URI syntax and I/O errors reach the caller
            // unwrapped.
            throw sneakyThrow(t);
        }
    }
	
	/**
	 * Example: 504, then 504, then 200 returns the entity on the third attempt, while three 502
	 * responses return null. An IOException from httpClient.execute is not retried; it leaves at
	 * once.
	 */
	private static Object execute(HttpUriRequest request, DownloadRequest params) throws IOException {
		
		Object object = null;
		
		// 响应码
		int resCode;
		int count = 0;	
		
		while ((count < 3)) {
			
			count++;
			
			// Each attempt gets a new client, so timeouts come from params every time.
			HttpClient httpClient = createClient(params);
			HttpResponse httpResponse = httpClient.execute(request);
			
			if (httpResponse == null) {
				continue;
			}
			
			resCode = httpResponse.getStatusLine().getStatusCode();

			String url = params.getUrl();

			Logger2.debug("HttpResponseCode " + resCode + ", url : " + params.getUrl());

			// Metadata is saved before the status check, so 502, 504 and error responses update it
			// as well. For image URLs the saved lastModified is what applyHeaders later sends as
			// If-Modified-Since.
			if (DRUtil.isImageUrl(url)) {
				ConfigStore configStore = ConfigStore.getInstance();
				Header header = httpResponse.getFirstHeader("Last-Modified");
				if (header != null) configStore.saveProperty(url, "lastModified", header.getValue());
				configStore.saveProperty(url, "time", System.currentTimeMillis() + "");
			} else {  //广告相关逻辑
				ConfigStore configStore = ConfigStore.getInstance();
				// 展示
				if(url.contains("/space") && !url.contains("/space_version")) {
					configStore.saveProperty(url, "time_" + AdTracker.getTimeKey(), System.currentTimeMillis() + "");
				}
				// 点击
				if(url.contains("/show")) {
					Header header = httpResponse.getFirstHeader("Set-Cookie");
					// The Set-Cookie value is kept under the fixed "TOKEN" key, so each "/show"
					// response overwrites the previous one.
					if (header != null) configStore.saveProperty("TOKEN", "token", header.getValue());
				}
			}
			
			if (502 == resCode || 504 == resCode) {
				continue;
			}
			
			if (HttpStatus.SC_OK == resCode) {
				object = httpResponse.getEntity();
				break;
			}

			if (HttpStatus.SC_NOT_MODIFIED == resCode) {
				// A 304 returns whatever DiskCache holds for the URL instead of an entity, and
				// RequestTask treats a Bitmap result as status 304.
				object = DiskCache.loadBitmap(url);
				break;
			}
			
			// Any other status, such as 404, ends the loop and returns null.
			break;
		} 
		
		return object;
	}
	
	/**
	   * 读取全部文本。
	   */
	private synchronized static String readAll(Reader r) {
		// Static synchronized, so it shares the class lock with readEntity, and reads on different
		// threads run one after another.
		BufferedReader reader = null; 
		StringBuilder stringBuilder = null;
		try {
			reader = new BufferedReader(r); 
			stringBuilder = new StringBuilder(); 
			String inputLine = "";
			// readLine drops line breaks, so "a\nb" becomes "ab".
			while ((inputLine = reader.readLine()) != null) { 
			    stringBuilder.append(inputLine);
			}
		} catch (Exception e) {
			// On a read error the text gathered so far is returned.
			e.printStackTrace();
		} finally {
			if(r != null) {
				try {
					r.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	    return stringBuilder.toString();
	}
	

   /**
    * 读取文本，gzip编码时先解压。
    */
	public synchronized static String readEntity(HttpEntity entity, String encoding) {
		
		// Returns null when reading fails with IllegalStateException or IOException. gzip is
		// detected by the substring "gzip" in Content-Encoding.
		InputStream is = null;
		GZIPInputStream fs = null;
		InputStreamReader isr = null;
		try {
			is = entity.getContent();
			Header header = entity.getContentEncoding();
			// The Content-Encoding value is logged at error level whenever it is present.
			if(header != null) Logger2.error(header.getValue());
			if(header != null && header.getValue() != null && header.getValue().contains("gzip")) {
				fs = new GZIPInputStream(is);
				is = fs;
			}
			isr = new InputStreamReader(is, encoding);
			return HttpUtil.readAll(isr);
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		} finally {
			if(is != null) {
				try {
					// After a gzip wrap, is points to the GZIPInputStream, so closing it also
					// closes the raw content stream.
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	/**
	 * Same retry rule as execute: a null response or 502/504 tries again, for at most three
	 * attempts. It sets no headers, saves no metadata and has no 304 branch, so it returns the
	 * entity only on 200 and null otherwise.
	 */
	public static HttpEntity get(DownloadRequest params) {
		HttpEntity httpEntity = null;
		int count = 0;
		int resCode;
		while ((count < 3)) {
			count++;
			HttpGet httpGet = new HttpGet(params.getUrl());
			HttpClient httpClient = createClient(params);
			HttpResponse httpResponse = null;
			try {
				httpResponse = httpClient.execute(httpGet);
			} catch (IOException e) {
				// The IOException is rethrown unchecked, so a network failure ends the retries.
				throw sneakyThrow(e);
			}
			if (httpResponse == null)
				continue;
			resCode = httpResponse.getStatusLine().getStatusCode();
			
			if (502 == resCode || 504 == resCode) {
				continue;
    		}

    		if (HttpStatus.SC_OK == resCode) {
				httpEntity = httpResponse.getEntity();
				break;
    		}

    		break;
		}
		
		return httpEntity;
	}
	
    /**
     * 注册回调函数，需要传递进value
     * @param url
     * @param callback
     */
    public static void registerListener(final String url, final ObjectCallback callback) {
        HttpUtil.registerCallback(url, new ObjectCallbackAdapter(callback));
    }
    
    /**
     * 注册回调函数。
     * @param url
     * @param callback
     */
    public static void registerDataListener(String url, Callback callback) {
    	
    	HttpUtil.registerCallback(url, new DataCallbackAdapter(callback));
    }

    /**
     * 注册回调函数。
     * @param url
     * @param callback
     */
    public static void registerCallback(String url, Listener callback) {
    	
    	// Every register method funnels into ResourceLoader.load with the URL and the adapted
    	// listener.
    	ResourceLoader.getInstance().load(url, callback);
    }

    public static void registerScoreCallback(String url, DRScoreInterface callback) {
    	
    	// A new HttpUtil bound to the callback, so its onResult and onError forward the score.
    	HttpUtil.registerCallback(url, new HttpUtil(callback));
    }
    
	public static void registerPostCallback(final String url, final String data, boolean compress, final Listener callback) {
		
		ResourceLoader.getInstance().post(url, data, compress, callback);
	}

	/** 设置HTTP包头 */
	private static void applyHeaders(HttpRequestBase request, DownloadRequest params) {
		request.setHeader("Content-Type", "text/plain; charset=utf-8");
		request.addHeader("charset", "UTF-8");
		if(params.isCacheable()) {
			ConfigStore.getInstance();
			// Sends the lastModified that execute saved for this URL. The header is set only for
			// cacheable requests.
			request.setHeader("If-Modified-Since", ConfigStore.readProperty(params.getUrl(), "lastModified"));
		}
	}
	
    /**
     * GET方式，请求数据。
     * @param params
     * @return
     */
	public static Object getText(DownloadRequest params) {
		
		try {
			URI url = new URI(params.getUrl());
			
			HttpGet request = new HttpGet(url);
			
			applyHeaders(request, params);

			return execute(request, params);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	/**
	 * Same path as registerScoreCallback, but the result is handled by ScoreGetCallback.
	 */
	public static void registerGetScoreCallback(String uri, DRScoreInterface callback) {
		HttpUtil.registerCallback(uri, new ScoreGetCallback(callback));
	}
	
    /**
     * Both the connect and the read timeout take params.getTimeout(). setUserAgent writes the same
     * "http.useragent" parameter, so "drandroid" replaces "android".
     */
    private static HttpClient createClient(DownloadRequest params) {
		HttpParams localHttpParams = new BasicHttpParams();
		localHttpParams.setParameter("charset", "UTF-8");
		localHttpParams.setParameter("http.useragent", "android");
		HttpConnectionParams.setConnectionTimeout(localHttpParams, params.getTimeout());
		HttpConnectionParams.setSoTimeout(localHttpParams, params.getTimeout());
		HttpProtocolParams.setUserAgent(localHttpParams, "drandroid");
		return new DefaultHttpClient(localHttpParams);
	}
	
	@Override
	public void onResult(final String url, final Object result) {
		
		// An empty result returns without calling scoreCallback.
		if(DRUtil.isEmpty(result)) return;
		String data = ProcessCacheCallback.decrypt(String.valueOf(result), "YOUR_KEY");
		// An empty decrypted string gives 0. Text that is not a number makes parseInt throw
		// NumberFormatException.
		scoreCallback.scoreResultCallback(DRUtil.isEmpty(data) ? 0 : Integer.parseInt(data));
	}
	
	@Override
	public void onError(final Throwable throwable) {
		// Any failure reports a score of 0.
		scoreCallback.scoreResultCallback(0);
	}

	// 抛出原异常而无需声明受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to the erased type T lets a checked exception be thrown undeclared. The
		// RuntimeException return type lets callers write throw sneakyThrow(t), but nothing is
		// ever returned.
		throw (T) thrown;
	}

}
