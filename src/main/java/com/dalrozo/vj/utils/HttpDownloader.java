/*
 * Downloads one URL into a temporary file in five byte ranges fetched in parallel, resuming from
 * block progress stored through DownloadDao, and renames the file to its final name once every
 * byte is in. Construction only prepares the HttpURLConnection. execute then sends the request,
 * reads the status and length, and computes the per-block size, after which download2 pre-sizes
 * the .tmp file and starts a DownloadThread for each unfinished block. Each thread is handed this
 * instance, and the public methods addDownloadedSize, onBlockProgress, saveBlockProgress and
 * notifyFailure update the shared atomic count, the DAO rows and the one-shot failure flag from
 * whichever thread calls them. Outcomes reach the Handler through ResultDispatcher as a numeric
 * code plus message. setSavePath and setFileName must be called before execute, because download2
 * rejects empty values.
 */
package com.dalrozo.vj.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.dalrozo.vj.b.StoragePaths;
import com.dalrozo.vj.c.DownloadDao;
import com.dalrozo.vj.d.DownloadBlock;
import com.dalrozo.vj.d.DownloadResult;
import com.dalrozo.vj.d.ResultDispatcher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpDownloader {
	/**
	 * Its length, five as set in the constructor, fixes how many blocks the file is split into and
	 * how many saved block rows count as a usable resume state.
	 */
	private DownloadThread[] threads;// 保存下载线程数组的引用
	private DownloadDao cacheManager = null;// 下载缓存管理器
	/**
	 * Loaded from the DAO in checkResponse, and rebuilt with fresh rows in download2 when the
	 * saved row count differs from the thread count.
	 */
	ArrayList<DownloadBlock> threadInfos;// 下载的文件被分成 小块的对象组

	private int blockSize;// 保存每块的下载长度

	private boolean cancelled;// 取消
	private File cacheFile;// 下载文件

	private Handler handler = null; // handler的引用
	private boolean finished = false; // 是否完成标志
	private URL url = null; // 下载地址的url对象
	private String downloadUrl = null; // 下载地址
	private HttpURLConnection connection = null; // 连接对象

	private int connectTimeout = 10000; // 连接超时时间
	private int readTimeout = 10000; // 接收超时时间

	private String requestMethod = "GET"; // 请求的方式
	private int taskId = 0; // 任务ID
	private String tag = null; // 网络请求的标签

	private String savePath = null; // 下载后的保存路径
	private String fileName = null; // 下载后 要保存的文件名称

	private String logTag = "ExampleNet"; // 统一打印日志的标签

	private int retryCount = 20;

	private int errorCode = -1; // 网络请求的错误码
	private String extraInfo = null;
	private String errorMessage = null; // 网络请求的错误信息
	private boolean callbacksEnabled = false;
	private int lastProgress = 0;

	private Context context = null;

	private String taskName = null; // 当前网络请求的名称

	private int bufferSize = 1;

	private int type = 0; // 请求的类型
	/**
	 * Atomic because several download threads add to it at once; it is seeded from the saved block
	 * progress so a resumed download starts from the bytes already stored.
	 */
	private AtomicInteger downloadedSize = new AtomicInteger(0); // 已经下载的长度
	/**
	 * Taken from the response's Content-Length and later passed to the listener as the total for
	 * progress.
	 */
	private int fileSize = 0; // （文件的长度）

	boolean pendingNotify = true; // 失败通知是否尚未发出
	private String extraData;

	/**
	 * 初始化并 调用初始化方法
	 * 
	 * @param handler
	 * @param downloadUrl
	 * @param taskId
	 * @param taskName
	 * @param extraInfo
	 * @param type
	 * @param context
	 * @param extraData
	 */
	public HttpDownloader(Handler handler, String downloadUrl, int taskId,
			String taskName, String extraInfo, int type, Context context,
			String extraData) {

		this.handler = handler;
		this.downloadUrl = downloadUrl;
		this.taskId = taskId;
		this.taskName = taskName;
		this.extraInfo = extraInfo;
		this.type = type;
		this.context = context;
		this.extraData = extraData;
		// The DAO keeps per-block progress keyed by the download URL, which is what lets a later
		// run resume.
		cacheManager = DownloadDao.getInstance(context);
		threads = new DownloadThread[5];
		Logger2.debug(logTag, "ExampleNet()");
		// Only builds and configures the connection; no request is sent until getResponseCode is
		// called in checkResponse.
		init2();
	}

	public void cancel() {
		this.cancelled = true;
	}

	public synchronized boolean isCancelled() {
		return cancelled;
	}

	/**
	 * 启用进度回调
	 */
	public void enableCallbacks() {
		this.callbacksEnabled = true;
	}

	/**
	 * 初始化连接对象 创建连接并且判断 传进来的 url 是否为 正确的网络地址
	 */
	private void init2() {
		try {
			Logger2.debug(logTag, "init()");
			// For a blank URL the error is kept only in fields: finished becomes true, so execute
			// later returns at once and nothing is dispatched.
			if (downloadUrl == null || "".equals(downloadUrl.trim())) {
				finished = true;
				errorCode = 100000;
				errorMessage = "Error:下载地址为空!";
			} else {
				Logger2.debug(logTag, "init() -- the url is:" + downloadUrl);
				url = new URL(downloadUrl);
				// On a WAP network the request is routed through an HTTP proxy instead of going
				// direct.
				if (!NetworkUtils.isWapNetwork(context)) {
					connection = (HttpURLConnection) url.openConnection();
				} else {
					Proxy proxy = new Proxy(Proxy.Type.HTTP,
							new InetSocketAddress("10.0.0.172", 80));
					connection = (HttpURLConnection) url.openConnection(proxy);
				}
				connection.setInstanceFollowRedirects(true);
				connection.setConnectTimeout(connectTimeout);
				connection.setReadTimeout(readTimeout);
				connection.setRequestMethod(requestMethod);
				connection.addRequestProperty("Content-Type",
						"application/x-wwww-form-urlencoded");
			}
		} catch (MalformedURLException e) {
			Logger2.logException(e);
			finished = true;
			errorCode = 100001;
			errorMessage = "Error:与服务器建立连接失败!";
		} catch (IOException e) {
			Logger2.logException(e);
			finished = true;
			errorCode = 100001;
			errorMessage = "Error:与服务器建立连接失败!";
		}
	}

	/**
	 * 处理 服务器返回的信息
	 * 
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 * @throws Exception
	 */
	private void checkResponse() throws UnsupportedEncodingException,
			IOException, Exception {

		Logger2.info(logTag, "11111:" + downloadUrl);
		try {
			// This first call actually sends the request; for a status outside 200–399 the method
			// does nothing more and leaves blockSize at 0.
			int responseCode = connection.getResponseCode();
			Logger2.info(logTag, "11111:" + responseCode);
			if (responseCode >= 200 && responseCode < 400) {
				fileSize = connection.getContentLength();
				Logger2.info(logTag, "11111:" + fileSize);
				// getContentLength returns -1 when the server sends no length; the exception
				// thrown here reaches execute's RuntimeException branch, so its text becomes the
				// error message under code 100006.
				if (fileSize <= 0)
					throw new RuntimeException("Unkown file size ");
				Logger2.info(logTag, "222:");
				cacheFile = new File(StoragePaths.DOWNLOAD_DIR, fileName);
				Logger2.info(logTag, "333:");
				threadInfos = cacheManager.getBlocks(downloadUrl);
				Logger2.info(logTag, "44:");

				// Summing each saved block's completed bytes gives the resume point for the
				// progress total.
				for (int i = 0; i < threadInfos.size(); i++) {
					Logger2.info(logTag, "44:" + threadInfos.get(i).getCompleteSize());
					downloadedSize.getAndAdd(threadInfos.get(i).getCompleteSize());
				}
				Logger2.info(logTag, "55:");
				Logger2.debug(logTag, "已经下载的长度:" + downloadedSize);
				// Rounds the per-block size up so five blocks cover the whole file, for example
				// fileSize 1003 leaves remainder 3, so blockSize is 200 + 1 = 201 and 5 × 201 =
				// 1005 bytes of range.
				blockSize = (fileSize % threads.length) == 0 ? fileSize
						/ threads.length : fileSize / threads.length + 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		Logger2.info(logTag, "this.block:" + blockSize + " this.fileSize:"
				+ fileSize + " this.downloadSize:" + downloadedSize);
	}

	public void execute() {
		Logger2.debug(logTag, "run()");
		if (finished) {
			return;
		}
		try {
			checkResponse();
			// Reads the status already obtained in checkResponse; only a status outside 200–399
			// falls to the error branch with that HTTP code.
			int responseCode = connection.getResponseCode();
			Logger2.info(logTag, "run() -- the responseCode is:" + responseCode);
			if (200 <= responseCode && responseCode < 400) {
				download2();
			} else {
				setErrorState(responseCode, null);
				ResultDispatcher.dispatch(errorCode, handler, errorMessage, buildResult());

			}
		} catch (SocketTimeoutException e) {
			Logger2.info(logTag, "SocketTimeoutException");
			Logger2.logException(e);
			setErrorState(504, null);
			ResultDispatcher.dispatch(errorCode, handler, errorMessage, buildResult());
			finished = true;
		} catch (SocketException e) {
			Logger2.info(logTag, "SocketException");
			setErrorState(100002, null);
			ResultDispatcher.dispatch(errorCode, handler, errorMessage, buildResult());
			Logger2.logException(e);
			finished = true;
		} catch (UnsupportedEncodingException e) {
			Logger2.info(logTag, "UnsupportedEncodingException");
			Logger2.logException(e);
			setErrorState(100003, null);
			ResultDispatcher.dispatch(errorCode, handler, errorMessage, buildResult());
			finished = true;
		} catch (IOException e) {
			Logger2.info(logTag, "IOException");
			setErrorState(100005, null);
			ResultDispatcher.dispatch(errorCode, handler, errorMessage, buildResult());
			Logger2.logException(e);
			finished = true;
		} catch (RuntimeException e) {
			Logger2.info(logTag, "RuntimeException");
			setErrorState(100006, e);
			ResultDispatcher.dispatch(errorCode, handler, errorMessage, buildResult());
			Logger2.logException(e);
			finished = true;
		} catch (Exception e) {
			Logger2.logException(e);
			setErrorState(100030, e);
			ResultDispatcher.dispatch(errorCode, handler, errorMessage, buildResult());
		}
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * 实现文件的下载
	 * 
	 * @throws IOException
	 * @throws RuntimeException
	 * @throws FileNotFoundException
	 */

	private void download2() throws IOException, RuntimeException,
			FileNotFoundException {
		try {
			Logger2.debug(logTag, "download() -- the savePath is:" + savePath);
			// Exceptions thrown inside this try, including these RuntimeExceptions, are caught by
			// the method's own catch, so they are reported through notifyFailure as code 100006
			// rather than with their own messages.
			if (savePath == null || "".equals(savePath.trim())) {
				throw new RuntimeException("Error:下载文件保存的路径为空!");
			} else {

				File f = new File(savePath);
				if (!f.exists()) {
					Logger2.debug(logTag,
							"download() -- the savePath is not exist ,start create..");
					f.mkdirs();
					Logger2.debug(
							logTag,
							"download() -- the savePath is not exist ,create success.. exist is:"
									+ f.exists());
				}
				Logger2.debug(logTag,
						"download() -- the savePath exist is:" + f.exists());
				if (fileName == null || "".equals(fileName.trim())) {
					throw new RuntimeException("Error:下载文件保存的文件名为空!");
				} else if (connection.getInputStream() == null) {
					throw new RuntimeException("Error:从服务器端获取数据出错!");
				} else {
					Logger2.debug(logTag, "download() -- the fileName is:"
							+ fileName);
					File tempfile = new File(f, fileName + ".tmp");
					// Setting the length up front lets each thread write its range at its own
					// offset in the same file.
					RandomAccessFile fileOutStream = new RandomAccessFile(
							tempfile, "rw");
					if (fileSize > 0)
						fileOutStream.setLength(fileSize); // 设置下载文件的大小
					fileOutStream.close(); // 关闭数据流
					// If the saved rows do not match the five blocks, all progress is discarded
					// and the count reset, so the download restarts from byte zero.
					if (threadInfos.size() != threads.length) { // 如果不相等，则新建线程信息的保存对象

						threadInfos.clear(); // 则重新分配下载块信息集合
						for (int i = 0; i < threads.length; i++) {
							DownloadBlock info = new DownloadBlock();
							info.setStartPos(0);
							info.setCompleteSize(0);
							info.setUrl(downloadUrl);
							info.setThreadId(i);
							threadInfos.add(info);
						}
						downloadedSize.set(0);
					}
					for (int i = 0; i < threadInfos.size(); i++) {
						Logger2.debug(
								logTag,
								threadInfos.get(i).getStartPos() + ":"
										+ threadInfos.get(i).getEndPos() + ":"
										+ threadInfos.get(i).getCompleteSize());
					}

					Logger2.debug(logTag, "this.downloadSize:" + downloadedSize
							+ ":this.fileSize" + fileSize);

					for (int i = 0; i < threads.length; i++) { // 开启线程进行下载
						// A block is skipped, and its slot left null, when its saved progress
						// already reaches blockSize or when the whole file is counted as
						// downloaded.
						if (threadInfos.get(i).getCompleteSize() < blockSize
								&& downloadedSize.get() < fileSize) {
							// Each thread gets the target file, the block size, its saved resume
							// offset and a one-based id, while the DownloadBlock rows use
							// zero-based ids.
							threads[i] = new DownloadThread(this, url,
									tempfile, blockSize, threadInfos.get(i)
											.getCompleteSize(), i + 1);
							threads[i].setPriority(7);
							threads[i].start();
						} else {
							threads[i] = null;
						}
					}
					// Stored rows are deleted and then rewritten from threadInfos below, unless
					// the download is already complete.
					cacheManager.deleteBlocks(downloadUrl);
					// For example, when saved blocks already add up to fileSize, no thread was
					// started and the temporary file is renamed straight away.
					if (downloadedSize.get() >= fileSize) {
						finishDownload();
						return;
					}
					cacheManager.saveBlocks(threadInfos);
					// Type 0 stores fileSize as the total that later progress calls are measured
					// against.
					notifyListener(0, fileSize);
				}
			}
		} catch (Exception e) {
			// Any failure here sends the single failure report and marks the downloader cancelled.
			notifyFailure();
			cancel();
			e.printStackTrace();
		}

	}

	/**
	 * 设置错误状态
	 * 
	 * @param responseCode
	 * @param extraInfo
	 */
	private void setErrorState(int responseCode, Object extraInfo) {
		String responseContent = null;
		// Maps a status or internal code to the message dispatched with it; the code itself is
		// stored unchanged below.
		switch (responseCode) {
		case 403:
			responseContent = "Error:亲，连接服务出错！\r\n请求被服务器禁止!";
			break;
		case 404:
			responseContent = "Error:访问路径出错!";
			break;
		case 408:
			responseContent = "Error:网络连接超时!";
			break;
		case 504:
			responseContent = "Error:网络连接超时!";
			break;
		case 500:
			responseContent = "Error:服务器出错!";
			break;
		case -1:
			responseContent = "Error:服务器响应出错!";
			break;

		case 100002:
			responseContent = "Error:亲，下载失败！\r\n网络出现异常!";
			break;
		case 100003:
			responseContent = "Error:亲，下载失败！\r\n字符编码出错!";
			break;
		case 100005:
			responseContent = "Error:亲，下载失败！\r\n操作文件出错!";
			break;
		case 100006:
			if (extraInfo != null) {
				RuntimeException exception = (RuntimeException) extraInfo;
				responseContent = exception.getMessage();
			} else
				responseContent = "Error:未知错误! ErrorCode:" + errorCode;
			break;
		// 100008 is the code set on successful completion, so success is dispatched with a null
		// message.
		case 100007:
		case 100008:
			responseContent = null;
			break;
		case 100009:
			responseContent = "Error:亲，下载失败！\r\n请求的地址端口号有错误!";
			break;
		case 100010:
			responseContent = "Error:亲，下载失败！\r\n内存卡空间不足!";
			if (extraInfo != null) {
				responseContent = String.valueOf(extraInfo);
			}
			break;
		case 100015:
			responseContent = "Error:下载数据失败!";
			if (extraInfo != null) {
				responseContent = String.valueOf(extraInfo);
			}
			break;
		case 100030:
			responseContent = "Error:未知错误!";
			break;

		default:
			responseContent = "Error:未知错误! ErrorCode:" + responseCode;
			break;
		}
		errorCode = responseCode;
		this.errorMessage = responseContent;
		Logger2.debug(logTag, "handlerMessage() -- the responseContent:"
				+ errorMessage);
	}

	public void setRequestMethod(String requestMethodName) {
		Logger2.debug(logTag, "setRequestMethodName() -- the requestMethodName is:"
				+ requestMethodName.toUpperCase());
		// Accepts only GET or POST, ignoring case and surrounding spaces.
		if (requestMethodName == null
				|| (!requestMethodName.trim().toUpperCase().equals("GET") && !requestMethodName
						.toUpperCase().trim().equals("POST"))) {// 如果请求的方法不合法
			throw new RuntimeException("Error:http请求服务器方式不合法!");
		} else {
			// The connection's method was applied from this field during construction, so a later
			// call changes only the value reported in results.
			this.requestMethod = requestMethodName;
		}
	}

	public void addDownloadedSize(int downloadedSize) {
		// Called concurrently from download threads, hence the atomic add.
		this.downloadedSize.getAndAdd(downloadedSize);
	}

	public void onBlockProgress(int threadId, int downloadedSize,
			int totalSize) {
		notifyListener(1, this.downloadedSize.get());
		// Every call reports overall progress, but only calls with totalSize equal to 1 store the
		// block's progress and check for completion.
		if (totalSize != 1) {
			return;
		}
		saveBlockProgress(threadId, downloadedSize, totalSize);
		finishIfComplete();
	}

	/**
	 * Synchronized so DAO updates from different download threads run one at a time.
	 */
	public synchronized void saveBlockProgress(int threadId,
			int downloadedSize, int totalSize) {
		cacheManager.updateBlock(downloadUrl, threadId, downloadedSize, totalSize);
	}

	/**
	 * 报告下载失败（只报告一次）
	 */
	public synchronized void notifyFailure() {
		// Synchronized together with the flag so that, however many threads fail, only the first
		// call dispatches an error.
		if (pendingNotify == true) {
			pendingNotify = false;
			setErrorState(100006, null);
			finished = true;
			DownloadResult result = buildResult();
			ResultDispatcher.dispatch(errorCode, handler, errorMessage, result);
		}
	}

	/**
	 * 是否完成
	 */
	public void finishIfComplete() {
		// Completion is judged from the stored block rows, not from the in-memory byte count.
		boolean isFinish = cacheManager.isFinished(downloadUrl);
		Logger2.debug("devtag", "isFinish" + isFinish);
		if (isFinish) {
			File f = new File(savePath);
			File tempfile = new File(f, fileName + ".tmp");
			File f1 = new File(f, fileName);
			Logger2.debug("devtag", "download() -- f is:" + f1.getAbsolutePath());
			try {
				// An existing file with the final name is deleted first so the temporary file can
				// be renamed into its place.
				if (f1.exists())
					f1.delete();
				tempfile.renameTo(f1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Marks success; errorMessage is left as it was and is dispatched with this code.
			errorCode = 100008;

			notifyListener(2, 0);
			cacheManager.deleteBlocks(downloadUrl);
			Logger2.info(logTag, "isFinish() -- the what is:" + errorCode
					+ ";  the error is:" + errorMessage);
			DownloadResult result = buildResult();
			ResultDispatcher.dispatch(errorCode, handler, errorMessage, result);
		}
	}

	/**
	 * 完成下载
	 */
	private void finishDownload() {
		// Performs the same rename, finish callback, row cleanup and success dispatch as
		// finishIfComplete, but without checking the DAO, for use when the saved progress already
		// covers the file.
		File f = new File(savePath);
		File tempfile = new File(f, fileName + ".tmp");
		File f1 = new File(f, fileName);
		Logger2.debug("devtag", "download() -- f is:" + f1.getAbsolutePath());
		try {
			if (f1.exists())
				f1.delete();
			tempfile.renameTo(f1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		errorCode = 100008;

		notifyListener(2, 0);
		cacheManager.deleteBlocks(downloadUrl);
		Logger2.info(logTag, "isFinish() -- the what is:" + errorCode
				+ ";  the error is:" + errorMessage);
		DownloadResult result = buildResult();
		ResultDispatcher.dispatch(errorCode, handler, errorMessage, result);
	}

	/**
	 * Static, so one listener receives callbacks from every downloader instance.
	 */
	public static ProgressListener listener;

	public static void setListener(ProgressListener listener) {
		HttpDownloader.listener = listener;
	}

	/**
	 * 监听数据下载
	 * 
	 * @param type
	 * @param progress
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void notifyListener(final int type, final int progress) {
		// Progress callbacks stay off until enableCallbacks is called; any exception from the
		// listener is caught and printed.
		if (!callbacksEnabled) {
			return;
		}
		try {
			handler.obtainMessage();
			switch (type) {
			case 0:
				Logger2.debug(logTag, "sendMessage() -- init the progressbar");
				// The total recorded here is passed as the second argument of every later progress
				// callback.
				this.lastProgress = progress;
				if (listener != null)
					listener.onStart(downloadUrl);
				break;
			case 1:
				if (listener != null)
					listener.onProgress(progress, lastProgress, downloadUrl);
				break;
			case 2:
				if (listener != null) {
					listener.onFinish(downloadUrl);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives start, progress and finish events keyed by download URL; in the progress call the
	 * first value is the downloaded byte count and the second the total size.
	 */
	public interface ProgressListener {
		public void onStart(String url);

		public void onProgress(float person, float finishPersen, String url);

		public void onFinish(String url);
	}

	/**
	 * Carries only the request's identity; the code and message travel separately as arguments to
	 * ResultDispatcher.dispatch.
	 */
	private DownloadResult buildResult() {
		final DownloadResult result = new DownloadResult();
		result.setTaskName(taskName);
		result.setTag(tag);
		result.setRequestMethod(requestMethod);
		result.setUrl(downloadUrl);
		result.setTaskId(taskId);
		result.setSavePath(savePath);
		result.setFileName(fileName);
		result.setExtraInfo(extraInfo);
		result.setType(type);
		return result;
	}
}
