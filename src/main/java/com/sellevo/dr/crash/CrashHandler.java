/*
 * Installs itself as the process-wide default uncaught-exception handler, writes a text report of
 * app, device and stack details for each crash to one log file under the app's private files
 * directory, and posts that file's contents to the report URL. init must run first with a non-null
 * context, since the log path, package info and system services all come from it; init also
 * uploads any report file still on disk. After recording, the exception is handed to the handler
 * that was installed before, so the usual crash handling still follows.
 */
package com.sellevo.dr.crash;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.sellevo.dr.http.HttpUtil;
import com.sellevo.dr.report.AdTracker;
import com.sellevo.dr.store.DRUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private static final String TAG = "DRCrashHandler";
    private Thread.UncaughtExceptionHandler defaultHandler; // 系统默认的异常处理
    /**
     * Set by init; while null, getLogFile returns null and uncaughtException writes nothing before
     * delegating.
     */
    private Context context;

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Single shared instance; getLogFile reads its context statically.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    public static CrashHandler getInstance() {
	return INSTANCE;
    }

    /**
     * A null context makes init do nothing, and repeated calls keep the first saved default
     * handler while replacing the context each time.
     */
    public final void init(Context ctx) {
	if(ctx != null) {
	    if (Thread.getDefaultUncaughtExceptionHandler() != this) { // 防止自己捕获了自己的信息，造成死循环
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	    }

	    this.context = ctx;
	    reportPendingCrash();
	}
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
	// The report is built in memory and appended to the file in finally, and only when both
	// writers were created; so a failure while collecting still writes whatever text was gathered.
	FileWriter w = null;
	StringWriter s_Writer = null;
	try {
	    Date now = new Date();
	    File f = getLogFile();
	    if(f == null) {
		return;
	    }
	    if(!f.getParentFile().exists()) {
		f.getParentFile().mkdirs();
	    }
	    if(!f.exists()) {
		f.createNewFile();
	    }
	    s_Writer = new StringWriter();
	    PrintWriter p_Writer = new PrintWriter(s_Writer);
	    // Append mode lets several crashes accumulate in the file until a successful upload
	    // deletes it.
	    w = new FileWriter(f, true);
	    p_Writer.println(" Date:" + DATE_FORMAT.format(now));
	    p_Writer.println("---------------System Infomation---------------");
	    String pkgName = context.getPackageName();
	    p_Writer.println(" AppPkgName:" + pkgName);
	    p_Writer.println(" DR_SDK_VERSION:1.3.1");
	    p_Writer.println(" APPID:" + AdTracker.getAppId());
	    try {
		PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);
		p_Writer.println(" VersionCode:" + pi.versionCode);
		p_Writer.println(" VersionName:" + pi.versionName);
		// The debuggable bit comes from the installed application's flags, not from the build
		// settings of this code.
		boolean isDebug = (pi.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		p_Writer.println(" Debug:" + isDebug);
	    } catch (Exception e) {
		p_Writer.println(" VersionCode:-1");
		p_Writer.println(" VersionName:null");
		p_Writer.println(" Debug:Unkown");
	    }
	    try {
		// Any exception here, including a missing permission, is logged as imei:null instead of
		// ending the report.
		p_Writer.println(" imei:" + ((TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE)).getDeviceId());
	    } catch (Exception e) {
		p_Writer.println(" imei:null");
	    }

	    // Each property lookup passes "unknown" as the fallback value.
	    p_Writer.println(" Board:" + DownloadRequest.getSystemProperty("ro.product.board", "unknown"));
	    p_Writer.println(" ro.bootloader:" + DownloadRequest.getSystemProperty("ro.bootloader", "unknown"));
	    p_Writer.println(" ro.product.brand:" + DownloadRequest.getSystemProperty("ro.product.brand", "unknown"));
	    p_Writer.println(" ro.product.cpu.abi:" + DownloadRequest.getSystemProperty("ro.product.cpu.abi", "unknown"));
	    p_Writer.println(" ro.product.cpu.abi2:" + DownloadRequest.getSystemProperty("ro.product.cpu.abi2", "unknown"));
	    p_Writer.println(" ro.product.device:" + DownloadRequest.getSystemProperty("ro.product.device", "unknown"));
	    p_Writer.println(" ro.build.display.id:" + DownloadRequest.getSystemProperty("ro.build.display.id", "unknown"));
	    p_Writer.println(" ro.build.fingerprint:" + DownloadRequest.getSystemProperty("ro.build.fingerprint", "unknown"));
	    p_Writer.println(" ro.hardware:" + DownloadRequest.getSystemProperty("ro.hardware", "unknown"));
	    p_Writer.println(" ro.build.host:" + DownloadRequest.getSystemProperty("ro.build.host", "unknown"));
	    p_Writer.println(" ro.build.id:" + DownloadRequest.getSystemProperty("ro.build.id", "unknown"));
	    p_Writer.println(" ro.product.manufacturer:" + DownloadRequest.getSystemProperty("ro.product.manufacturer", "unknown"));
	    p_Writer.println(" ro.product.model:" + DownloadRequest.getSystemProperty("ro.product.model", "unknown"));
	    p_Writer.println(" ro.product.name:" + DownloadRequest.getSystemProperty("ro.product.name", "unknown"));
	    p_Writer.println(" gsm.version.baseband:" + DownloadRequest.getSystemProperty("gsm.version.baseband", "unknown"));
	    p_Writer.println(" ro.build.tags:" + DownloadRequest.getSystemProperty("ro.build.tags", "unknown"));
	    p_Writer.println(" ro.build.type:" + DownloadRequest.getSystemProperty("ro.build.type", "unknown"));
	    p_Writer.println(" ro.build.user:" + DownloadRequest.getSystemProperty("ro.build.user", "unknown"));
	    p_Writer.println(" ro.build.version.codename:" + DownloadRequest.getSystemProperty("ro.build.version.codename", "unknown"));
	    p_Writer.println(" ro.build.version.incremental:" + DownloadRequest.getSystemProperty("ro.build.version.incremental", "unknown"));
	    p_Writer.println(" ro.build.version.release:" + DownloadRequest.getSystemProperty("ro.build.version.release", "unknown"));
	    p_Writer.println(" ro.build.version.sdk:" + DownloadRequest.getSystemProperty("ro.build.version.sdk", "unknown"));
	    p_Writer.println("\n\n------------Exception-----------\n\n");
	    p_Writer.println("---------Exception message:" + ex.getLocalizedMessage() + "\n");
	    p_Writer.println("---------Exception StackTrace:");
	    p_Writer.println(" Process:" + getProcessName() + ", PID:" + android.os.Process.myPid() + "\n");
	    ex.printStackTrace(p_Writer);
	    // Closing the PrintWriter also closes the StringWriter, whose buffer stays readable for
	    // the write in finally.
	    p_Writer.close();
	} catch (Throwable e) {
	    // 收集失败时仍写入已收集的内容
	} finally {
	    if (s_Writer != null && w != null) {
		try {
		    w.write(s_Writer.toString());
		    w.flush();
		    w.close();
		    s_Writer.close();
		    // Upload is attempted on the crashing thread right after writing, before the previous
		    // handler gets control.
		    uploadCrashLog();
		} catch(IOException e) {
		    // ignore
		}
	    }

	    // Delegation runs even when the report could not be written.
	    if (defaultHandler != null) {
		defaultHandler.uncaughtException(thread, ex);
	    }
	}
    }

    private static File getLogFile() {
	Context ctx = INSTANCE.context;
	if (ctx == null) {
	    return null;
	}
	File dir = ctx.getFilesDir(); // 应用私有目录
	if (dir == null) {
	    return null;
	}
	return new File(dir, "DRLog/CrashLog/CrashLog.log");
    }

    private static String getDeviceId(Context ctx) {
	return ((android.telephony.TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    /**
     * Synchronized with uploadCrashLog so init and a crash cannot read and delete the same file at
     * once.
     */
    private synchronized void reportPendingCrash() {
	File crashFile = getLogFile();
	if (crashFile != null && crashFile.exists()) {
	    uploadCrashLog();
	}
    }
    
    private synchronized void uploadCrashLog() {
	File crashFile = getLogFile();
	if(crashFile == null) {
	    return;
	}
	
	StringBuffer sb = null;
	
	try {
	    FileReader fileReader = new FileReader(crashFile);
	    BufferedReader br = new BufferedReader(fileReader);
	    String s = "";
	    sb = new StringBuffer();
	    // readLine strips line breaks, so the uploaded text is every line joined with no
	    // separator.
	    while ((s = br.readLine()) != null) {
		sb.append(s);
	    }
	    fileReader.close();
	    br.close();
	} catch (FileNotFoundException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}

	// The file is deleted right after the post call returns, when the network is reported
	// available; with no network it stays for the next init or crash to retry.
	if (sb != null) {
	    if(DRUtil.isNetworkAvailable(context)) {
		HttpUtil.registerPostCallback(AdTracker.getReportUrl(), sb.toString(), false, null);
		if(crashFile.exists()) {
		    crashFile.delete();
		}
	    }
	}
    }

    // 获取应用程序运行时的进程名.
    private String getProcessName() {
	// The process is matched by PID against the running app processes; null is returned when none
	// matches.
	ActivityManager ams = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	List<ActivityManager.RunningAppProcessInfo> procs = ams.getRunningAppProcesses();

	for (ActivityManager.RunningAppProcessInfo proc : procs) {
	    if (proc.pid == android.os.Process.myPid()) {
		return proc.processName;
	    }
	}

	return null;
    }
}
