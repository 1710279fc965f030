/*
 * Records tagged log lines and exception traces in one file per day under the app's cache
 * directory, optionally mirrored to logcat, and uploads those files through FileUploader. The
 * static initializer sets appContext and logDirectory before any method runs. writeLog and
 * appendToFile share getLogFilePath and getTimestamp, and both put getLogHeader at the top of a
 * file they create. The upload methods add device and app details to the URL with buildUploadUrl,
 * post each file, and delete it when the server answers 200.
 */
package co.zalnemex.libs.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.URLEncoder;

import org.apache.http.HttpStatus;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class LogHelper {

    /**
     * Used for package lookups in the upload URL and the log header; it stays null if ContextUtil
     * fails in the static initializer.
     */
    public static Context appContext;

    public static String logDirectory;

    public static String logTag = "LOG";

    /**
     * Indexed by the level number in writeLog: 0 is verbose and 4 is error.
     */
    private final static String[] levelPrefixes = new String[] {
            "verbose:", "info:", "debug:", "warn:", "error:"
    };

    static {
        // Any failure here is only printed, which can leave appContext or logDirectory null for
        // every later call.
        try {
            appContext = ContextUtil.getInstance();
            logDirectory = appContext.getCacheDir().toString() + "/log";
            File logDir = new File(logDirectory);
            if (!logDir.exists()) {
                logDir.mkdirs();
            } else {
                // clear the log folder once it grows over 1 MB
                if (FileUtils.getPathSize(logDirectory) > (1024 * 1024)) {
                    FileUtils.deletePath(logDirectory);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists every static field of Build as a "NAME:\tvalue\r\n" line, read by reflection with a
     * null receiver; a field that can't be read is skipped after its trace is printed.
     */
    public static String getBuildInfo(Context ctx) {
        String result = "";

        Field[] fields = Build.class.getDeclaredFields();

        for (Field field : fields) {
            try {
                field.setAccessible(true);
                result += field.getName() + ":\t" + field.get(null) + "\r\n";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Appends a query of device model, SDK, app id, version code and name, and screen size, shaped
     * as base?d=...&sdk=...&ai=...&vc=...&vn=...&sw=...&sh=...; text values are URL-encoded.
     */
    private static String buildUploadUrl(String url) {
        String pkgn = appContext.getApplicationInfo().packageName;
        url += '?';
        url += "d=" + URLEncoder.encode(Build.MODEL) + '&';
        url += "sdk=" + URLEncoder.encode(Build.VERSION.SDK) + '&';
        url += "ai=" + URLEncoder.encode(AppConfig.appId) + '&';
        PackageInfo pi;
        try {
            pi = appContext.getPackageManager().getPackageInfo(pkgn,
                    PackageManager.GET_CONFIGURATIONS);
            url += "vc=" + pi.versionCode + '&';
            url += "vn=" + URLEncoder.encode(pi.versionName) + '&';
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        url += "sw=" + AppConfig.screenWidth + '&';
        url += "sh=" + AppConfig.screenHeight;
        return url;
    }

    /**
     * Uploads every file in the log directory except today's; each one the server accepts with 200
     * is deleted, and the others stay for a later call.
     */
    public static void uploadAllLogs() {
        try {
            File logDir = new File(logDirectory);
            if (logDir.isDirectory()) {
                String currentFile = getLogFilePath();
                File[] files = logDir.listFiles();
                int len = files.length;
                String url = null;
                
                try {
                    // getIdentifier returns 0 when no such string resource exists and getString
                    // then throws, so a missing resource falls through to the fixed default below.
                    url = ContextUtil.getInstance().getString(
                            ContextUtil.getInstance().getResources()
                                    .getIdentifier("file_upload_server_url", "string",
                                            ContextUtil.getInstance().getPackageName()));
                } catch (Exception e) {
                }
                if (url == null) {
                    url = "http://logs.example:81/adnroid_debug_upload_log/upload.php";
                }
                // the log file of today is still being written, so it is skipped
                for (int i = 0; i < len; i++) {
                    if (!files[i].getAbsolutePath().equals(currentFile)) {
                        // postMultipart turns an upload error into a status code, so one failed
                        // file doesn't stop the loop.
                        uploadFile(buildUploadUrl(url), files[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the file as the multipart part named "file". The debug lines go to today's log file,
     * so when that is the file being sent, the first of them is included in the upload.
     */
    private static void uploadFile(String destUrl, File file) {
        debug(logTag, "file " + file.getAbsolutePath());
        MultipartEntity reqEntity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE);
        FileUploader.addFilePart(reqEntity, "file", file
        		);
        int statusCode = FileUploader.postMultipart(destUrl,
                reqEntity);
        debug(logTag, "rlt " + statusCode);
        if (statusCode == HttpStatus.SC_OK) {
            // Deleting only on 200 keeps a file for a retry when the server rejects it or the
            // request fails.
            file.delete();
        }
    }

    /**
     * Add a debug entry in the log
     */
    public static void debug(String tag, String msg) {
        writeLog(2, tag, msg);
    }

    /**
     * level must be 0 to 4 because it indexes levelPrefixes; any other value throws before
     * anything is written. Logcat output depends on AppConfig.logEnabled, but the file line is
     * written regardless.
     */
    private static void writeLog(int level, String tag, String msg) {
        String levelPrefix = levelPrefixes[level];
        String logString = levelPrefix + "\t" + tag + "\t" + msg;
        if (AppConfig.logEnabled) {
            switch (level) {
            case 0:
                Log.v(tag, msg);
                break;

            case 1:
                Log.i(tag, msg);
                break;

            case 2:
                Log.d(tag, msg);
                break;

            case 3:
                Log.w(tag, msg);
                break;

            case 4:
                Log.e(tag, msg);
                break;

            default:
                break;
            }
        }

        // A finished line reads timestamp, tab, prefix such as "debug:", tab, tag, tab, message,
        // newline; the first write of the day puts the log header in front of it.
        logString = getTimestamp() + "\t" + logString + "\n";
        FileOutputStream fos = null;
        try {
            String logFilePath = getLogFilePath();
            File logFile = new File(logFilePath);
            if (!logFile.exists()) {
                logString = getLogHeader() + logString;
                logFile.createNewFile();
            }
            fos = new FileOutputStream(logFile, true);
            fos.write(logString.getBytes());
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Log an exception
     */
    public static void logException(String tag, Throwable throwable) {
        // Writes a prefix followed by the full stack trace of the throwable, then the same for
        // each cause down the chain, into one buffer that goes to logcat when enabled and then to
        // the file.
        try {
            StringBuffer errorMsg = new StringBuffer();
            StringWriter strWriter = new StringWriter();

            PrintWriter pWriter = new PrintWriter(strWriter);
            pWriter.append(getTimestamp() + "\t" + levelPrefixes[4] + "\t"
                    + tag + "\t");
            // The appended prefix has no newline, so the trace starts on the same line as the
            // prefix.
            throwable.printStackTrace(pWriter);

            Throwable cause = throwable.getCause();
            while (cause != null) {
                pWriter.append(getTimestamp() + "\t" + levelPrefixes[4] + "\t"
                        + tag + "\t");
                cause.printStackTrace(pWriter);
                cause = cause.getCause();
            }
            pWriter.close();
            errorMsg.append(strWriter.toString());
            if (AppConfig.logEnabled) {
                Log.e(tag, errorMsg.toString());
            }

            appendToFile(errorMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same file handling as writeLog, but when the day's file is new the header is inserted into
     * the caller's buffer itself.
     */
    private static void appendToFile(StringBuffer errorMsg) {
        FileOutputStream fos = null;
        try {
            String logFilePath = getLogFilePath();
            File logFile = new File(logFilePath);
            if (!logFile.exists()) {
                logFile.createNewFile();
                errorMsg.insert(0, getLogHeader());
            }
            fos = new FileOutputStream(logFile, true);
            fos.write(errorMsg.toString().getBytes());
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void logError(Throwable throwable) {
        logException(logTag, throwable);
    }

    /**
     * Uploads today's file with the same resource lookup and fallback as uploadAllLogs; on success
     * the file is deleted, so the next write starts a new one with a fresh header.
     */
    public static void uploadCurrentLog() {
        try {
            String currentLogFile = getLogFilePath();
            File logFile = new File(currentLogFile);
            String url = null;
            try {
                url = ContextUtil.getInstance().getString(ContextUtil.getInstance().getResources()
                        .getIdentifier("file_upload_server_url", "string",
                                ContextUtil.getInstance().getPackageName()));
            } catch (Exception e) {
            }
            if (url != null) {
                uploadFile(buildUploadUrl(url), logFile);
            } else {
                uploadFile(buildUploadUrl("http://logs.example:81/adnroid_debug_upload_log/upload.php"), logFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recreates the directory when it is missing, then names one file per calendar day as
     * year_month_day.log, so all writes of a day share a file.
     */
    private static String getLogFilePath() {
        File logDir = new File(logDirectory);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        return logDirectory + "/" + android.text.format.DateFormat.format("yyyy_MM_dd", System.currentTimeMillis()) + ".log";
    }

    /**
     * Builds the block written at the top of each new log file: creation time, version name and
     * code, package, shared user id and label, every Build field, and install and update times.
     * Any exception or Error is only printed, and the header then holds whatever lines were added
     * before it.
     */
    @SuppressLint("NewApi")
    private static String getLogHeader() {

        String pkgn = appContext.getApplicationInfo().packageName;
        String logHeader = "";

        try {

            PackageInfo pi = appContext.getPackageManager().getPackageInfo(
                    pkgn, PackageManager.GET_CONFIGURATIONS);

            logHeader += "CreateLogTime:\t"
                    + android.text.format.DateFormat.format(
                            "yyyy-MM-dd kk:mm:ss", System.currentTimeMillis())
                    + "\r\n";

            logHeader += "versionName:\t" + pi.versionName + "\r\n";
            logHeader += "versionCode:\t" + pi.versionCode + "\r\n";
            logHeader += "packageName:\t" + pi.packageName + "\r\n";

            logHeader += "sharedUserId:\t" + pi.sharedUserId + "\r\n";
            logHeader += "sharedUserLabel:\t" + pi.sharedUserLabel + "\r\n";

            logHeader += getBuildInfo(appContext);

            logHeader += "firstInstallTime:\t" + android.text.format.DateFormat.format("yyyy-MM-dd kk:mm:ss", pi.firstInstallTime) + "\r\n";
            logHeader += "lastUpdateTime:\t" + android.text.format.DateFormat.format("yyyy-MM-dd kk:mm:ss", pi.lastUpdateTime) + "\r\n";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        return logHeader;
    }

    /**
     * Formats hours, minutes and seconds, then adds the millisecond remainder without zero
     * padding, so 5 ms after 14:03:07 gives "14:03:07.5" and 50 ms gives "14:03:07.50".
     */
    private static String getTimestamp() {
        long ts = System.currentTimeMillis();
        return android.text.format.DateFormat.format("kk:mm:ss", ts)
                + "."
                + (ts % 1000);
    }
}
