/*
 * Best-effort dump of the app's log (logcat -d) to a file in the temp directory, called at the
 * start of a scan. It never throws.
 */
package com.ixroria.utility;

import java.io.File;

public class SaveDeviceLog {

    /** Has logcat write the current log to <java.io.tmpdir>/device_log.txt; any failure is ignored. */
    public void saveLog() {
        try {
            File logFile = new File(System.getProperty("java.io.tmpdir"), "device_log.txt");
            Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-f", logFile.getAbsolutePath()});
        } catch (Throwable ignored) {
        }
    }
}
