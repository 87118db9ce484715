package com.sellevo.dr.pkg;

import com.sellevo.dr.model.AppInfo;
import com.sellevo.dr.model.ProcessDetail;
import com.sellevo.dr.model.ProcessException;
import com.sellevo.dr.model.ProcessStatReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProcessQuery {

    private int pidFilter = -1;
    private String nameFilter;
    private int uidFilter = -1;
    private boolean appsOnly;

    public ProcessQuery() {}

    private ProcessQuery setPid(int pid) {
        this.pidFilter = pid;
        return this;
    }

    private ProcessQuery setName(String name) {
        this.nameFilter = name;
        return this;
    }

    private ProcessQuery setUid(int uid) {
        this.uidFilter = uid;
        return this;
    }

    private ProcessQuery setAppsOnly(boolean apps) {
        this.appsOnly = apps;
        return this;
    }

    private List execute() {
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
            }
            if (pidFilter != -1 && pid != pidFilter) {
                continue;
            } try {
                ProcessDetail process = appsOnly ? new AppInfo(pid) : new ProcessDetail(pid);
                if (nameFilter != null && !process.name.contains(nameFilter)) {
                    continue;
                }
                if (uidFilter != -1) {
                    if (ProcessStatReader.read(process.pid).getUid() != uidFilter) {
                        continue;
                    }
                }
                result.add(process);
            } catch (IOException e) {
            } catch (ProcessException e2) {
            }
        }
        return result;
    }

}
