package com.sellevo.dr.pkg;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sellevo.dr.model.AppInfo;
import com.sellevo.dr.model.ProcessDetail;
import com.sellevo.dr.model.ProcessException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProcessUtils {

    private ProcessUtils() {
        throw new AssertionError("no instances");
    }

    private static List listProcesses() {
        List result = new ArrayList();
        File[] processDirs = new File("/proc").listFiles();
        for (File processDir : processDirs) {
            if (!processDir.isDirectory()) {
                continue;
            }
            int pid;
            try {
                pid = Integer.parseInt(processDir.getName());
            } catch (NumberFormatException e) {
                continue;
            } try {
                result.add(new ProcessDetail(pid));
            } catch (IOException e) {
            }
        }
        return result;
    }

    private static List listUserProcesses(Context ctx) {
        List result = new ArrayList();
        File[] processDirs = new File("/proc").listFiles();
        PackageManager pm = ctx.getPackageManager();
        for (File processDir : processDirs) {
            if (!processDir.isDirectory()) {
                continue;
            }
            int pid;
            try {
                pid = Integer.parseInt(processDir.getName());
            } catch (NumberFormatException e) {
                continue;
            } try {
                AppInfo pi = new AppInfo(pid);
                if (pi.foreground) {
                    if (pi.uid >= 1000 && pi.uid <=9999) {
                        continue;
                    }
                    if (pi.name.contains(":")) {
                        continue;
                    }
                    // check that the process can be launched, aka user-facing
                    if (pm.getLaunchIntentForPackage(pi.getPackageName())==null) {
                        continue;
                    }
                    result.add(pi);
                }
            } catch (ProcessException e) {
            } catch (IOException e2) {
            }
        }
        return result;
    }

    private static List listProcessInfos() {
        List result = new ArrayList();
        File[] processDirs = new File("/proc").listFiles();
        for (File processDir : processDirs) {
            if (!processDir.isDirectory()) {
                continue;
            }
            int pid;
            try {
                pid = Integer.parseInt(processDir.getName());
            } catch (NumberFormatException e) {
                continue;
            } try {
                result.add(new AppInfo(pid));
            } catch (ProcessException e) {
            } catch (IOException e2) {
            }
        }
        return result;
    }

    private static List getRunningProcesses(Context ctx) {
        if (Build.VERSION.SDK_INT >= 22) {
            List procs = AppInstaller.getAppProcesses();
            List rapis = new ArrayList();
            for (Object proc1 : procs) {
                AppInfo proc = (AppInfo) proc1;
                ActivityManager.RunningAppProcessInfo rapi = new ActivityManager.RunningAppProcessInfo(proc.name, proc.pid, null);
                rapi.uid = proc.uid;
                rapis.add(rapi);
            }
            return rapis;
        } else {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            return  am.getRunningAppProcesses();
        }
    }

    private static boolean isAppRunning() {
        List procs = AppInstaller.getAppProcesses();
        int myPid = android.os.Process.myPid();
        for (AppInfo proc : (List<AppInfo>)procs) {
            if (proc.pid == myPid && proc.foreground) return true;
        }
        return false;
    }

}
