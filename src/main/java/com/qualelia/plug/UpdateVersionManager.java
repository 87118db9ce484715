/*
 * Compares a server version code with the installed one, asks the user to update, downloads the
 * APK on a background thread and opens the installer. showNoticeDialog leads to
 * showDownloadDialog, which starts downloadApkThread. The thread writes 1 KB chunks to external
 * storage and posts progress and finish messages to mHandler, which updates the dialog and calls
 * installApk. The download thread and the UI thread share progress and cancelUpdate. A forceUpdate
 * of 1 makes either cancel button end the process.
 */
package com.qualelia.plug;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qualelia.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 升级版本的管理类
 */
public class UpdateVersionManager {

    private Context mContext;
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;

    /**
     * Public and read only by the two cancel handlers; when 1, cancelling either dialog calls
     * System.exit(0).
     */
    public int forceUpdate;

    /**
     * Set by the download dialog's cancel button and checked by the download loop after each chunk
     * is written, so a download stops at the next chunk.
     */
    private boolean cancelUpdate = false;
    private int progress;
    private MyProgressBarDialog mDownloadDialog;

    public UpdateVersionManager(Context context) {
        this.mContext = context;
    }

    /**
     * Told which button was pressed: 1 for update, 2 for declining the notice, 3 for cancelling
     * the download. May be null.
     */
    OnVersionClickListener listener;

    public interface OnVersionClickListener {
        void onVersionClick(int btn);
    }

    /**
     * 设置回调监听
     */
    public void setOnVersionClickListener(OnVersionClickListener listener) {
        this.listener = listener;
    }

    /**
     * 判断是否需要更新
     * 
     * @param serverVersionCode
     *            后台的版本
     * @param packageName
     *            apk包名
     * @return true为需要更新
     */
    public boolean isUpdate(int serverVersionCode, String packageName, Context context) {
        // Example: server code 12 against installed 11 returns true, and equal codes return false.
        // A package that is not installed gives a local code of 0, so any positive server code
        // counts as newer.
        int localVersionCode = getVersionCode(context, packageName);
        return serverVersionCode > localVersionCode ? true : false;
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
            code = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    private MyDialog myDialog;

    /**
     * 弹出更新的弹出框
     */
    public void showNoticeDialog(final String url, final String fileName, boolean isfroceUpdate) {
        myDialog = new MyDialog(mContext, "此方式分享微信，手机需安装QQ浏览器，马上带您下载安装。", false, true);
        myDialog.setFroceControl();
        myDialog.negative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // With forceUpdate 1 the process exits here, so the listener hears a decline only
                // when the update is optional.
                if (forceUpdate == 1) {
                    System.exit(0);
                } 
                if (listener != null) {
                    listener.onVersionClick(2);
                }
            }
        });
        myDialog.positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                showDownloadDialog(url, fileName);
                if (listener != null) {
                    listener.onVersionClick(1);
                }
            }
        });
        myDialog.show();
    }

    /**
     * 显示下载进度的弹出框
     */
    private void showDownloadDialog(String url, String fileName) {
        mDownloadDialog = new MyProgressBarDialog(mContext);
        mDownloadDialog.update_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDownloadDialog.dismiss();
                if (forceUpdate == 1) {
                    System.exit(0);
                } 
                // Reached only for an optional update; the running thread sees the flag after its
                // current chunk and leaves the loop.
                cancelUpdate = true;
                if (listener != null) {
                    listener.onVersionClick(3);
                }
            }
        });
        mDownloadDialog.show();
        downloadApk(url, fileName);
    }

    /**
     * 下载Apk
     */
    public void downloadApk(String url, String fileName) {
        downloadApkThread downloadApkThread = new downloadApkThread(url, fileName);
        downloadApkThread.start();
    }

    /**
     * 下载apk文件的线程
     */
    public class downloadApkThread extends Thread {
        private String downUrl;
        private String fileName;
        private String downPath;

        public downloadApkThread(String url, String fileName) {
            this.downUrl = url;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            try {
                // When external storage is not mounted, nothing is downloaded and no message is
                // posted; the thread only dismisses the dialog.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String sdPath = Environment.getExternalStorageDirectory() + "/";
                    downPath = sdPath + "download";
                    URL url = new URL(downUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn = (HttpURLConnection) conn.getURL().openConnection();
                    conn.setRequestMethod("GET");
                    // Identity encoding keeps getContentLength equal to the bytes read, which the
                    // progress percentage divides by.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.connect();
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();

                    File file = new File(downPath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File apkFile = new File(downPath, fileName);
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    byte[] buf = new byte[1024];
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        // Float division before scaling: a count of 512000 out of 1024000 gives
                        // 0.5 * 100 = 50, where integer division would give 0 until the end.
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        Message msg_progress = new Message();
                        msg_progress.what = DOWNLOAD;
                        mHandler.sendMessage(msg_progress);

                        // read returns -1 at end of stream. The finish message is posted and the
                        // loop breaks before write, so a negative numread never reaches fos.write.
                        if (numread <= 0) {
                            // 下载完成
                            Message msg_finish = new Message();
                            msg_finish.what = DOWNLOAD_FINISH;
                            // Path and name are joined with a comma for the handler to split.
                            // fileName must contain no comma, or parts[1] holds only its first
                            // piece.
                            msg_finish.obj = downPath + "," + fileName;
                            mHandler.sendMessage(msg_finish);
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after a finished, cancelled or failed download, closing the progress dialog in
            // each case.
            mDownloadDialog.dismiss();
        }

    };

    /**
     * Created with no Looper argument, so it delivers messages on the thread that constructs the
     * manager; setProgress and installApk run there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case DOWNLOAD:
                // 设置进度条
                mDownloadDialog.setProgress(progress);
                break;
            case DOWNLOAD_FINISH:
                // 安装文件
                String pathAndName = msg.obj.toString();
                String parts[] = pathAndName.split(",");
                installApk(parts[0], parts[1]);

                break;
            default:
                break;
            }
        }
    };

    /**
     * 下载完成，通过handler将下载完成的消息通知给UI线程 安装下载后的apk文件
     */
    private void installApk(String apkFilePath, String fileName) {
        File apkfile = new File(apkFilePath, fileName);

        // Returns quietly if the file is missing. Exceptions from the check or from startActivity
        // are swallowed too, so a failed install gives no feedback.
        if (!apkfile.exists()) {
            return;
        }

        try {
            // The installer opens only when Util.getUninatllApkInfo returns true for this file
            // path.
            if (Util.getUninatllApkInfo(mContext, apkfile.getPath())) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
                mContext.startActivity(i);
            }
        } catch (Exception e) {
        }

    }
}
