/*
 * Writes log entries to a daily file in the app's files directory. Each level method except error,
 * which goes only to Logcat, passes its entry to write under the class lock. write appends to
 * logStream when a file is open. Otherwise it calls openLog, which opens today's file in append
 * mode and prunes the directory. An entry logged before the stream exists is lost, and if opening
 * fails logStream stays null and the next write tries again.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.dorrano.superledger.ui.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class Logger {
    public static final String FILE_DATE_PATTERN = "yyyy_MM_dd";
    /**
     * SimpleDateFormat is not thread-safe; both shared formats are used only inside the Logger
     * class lock.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("");
    public static final SimpleDateFormat FILE_DATE_FORMAT = new SimpleDateFormat(FILE_DATE_PATTERN);
    /**
     * Once open, the stream is kept and not reopened, so entries go to the file of the day it was
     * opened.
     */
    public static FileOutputStream logStream = null;

    public static synchronized void info(String tag, String message) {
        synchronized (Logger.class) {
            write("", tag, message);
        }
    }

    public static synchronized void debug(String tag, String message) {
        synchronized (Logger.class) {
            write("", tag, message);
        }
    }

    public static synchronized void error(String tag, String message) {
        synchronized (Logger.class) {
            Log.e(tag, message, null);
        }
    }

    /**
     * A non-null throwable adds its full stack trace after a newline; null leaves the message as
     * given.
     */
    public static synchronized void exception(String tag, String message, Throwable throwable) {
        synchronized (Logger.class) {
            if (throwable != null) {
                StringWriter stringWriter = new StringWriter();
                throwable.printStackTrace(new PrintWriter(stringWriter));
                message = message + "\n" + stringWriter.getBuffer().toString();
            }
            write("", tag, message);
        }
    }

    // Appends the entry to the log file; without an open file it only opens one and the entry is dropped
    public static synchronized void write(String level, String tag, String message) {
        synchronized (Logger.class) {
            if (logStream != null) {
                // The time, level and tag go on one line and the message on the next. Bytes use
                // the platform default charset, each entry is flushed at once, and write errors
                // are ignored.
                String line = TIME_FORMAT.format(new Date()) + " >> " + level + " >> " + tag + "\n" + message + "\n";
                try {
                    logStream.write(line.getBytes());
                    logStream.flush();
                } catch (IOException e) {
                }
            } else {
                openLog(MyApp.getInstance());
            }
        }
    }

    public static synchronized void warn(String tag, String message) {
        synchronized (Logger.class) {
            write("", tag, message);
        }
    }

    // Opens today's log file; other files in the files dir and logs older than seven days are deleted
    public static synchronized void openLog(Context context) {
        synchronized (Logger.class) {
            if (context == null) {
                return;
            }
            try {
                Date time = Calendar.getInstance().getTime();
                // Mode 32768 is MODE_APPEND, so reopening on the same day adds to the existing
                // file. The name is the date in yyyy_MM_dd form plus .log, 14 characters in all.
                logStream = context.getApplicationContext().openFileOutput(FILE_DATE_FORMAT.format(time) + ".log", 32768);
                File filesDir = context.getApplicationContext().getFilesDir();
                if (filesDir != null) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(time);
                    long timeInMillis = instance.getTimeInMillis();
                    // Only names of exactly 14 characters with .log right after the 10-character
                    // date are kept; anything else in the files directory is deleted. A matching
                    // name whose date fails to parse throws, which ends the scan and sets
                    // logStream to null in the catch.
                    for (File file : filesDir.listFiles()) {
                        String name = file.getName();
                        if (name == null || name.length() != FILE_DATE_PATTERN.length() + 4 || name.indexOf(".log") != FILE_DATE_PATTERN.length()) {
                            file.delete();
                        } else {
                            instance.setTime(FILE_DATE_FORMAT.parse(name.substring(0, FILE_DATE_PATTERN.length())));
                            // 604800000 ms is seven days. Parsed dates fall at midnight, so when
                            // opening at noon, a file dated exactly seven days earlier is older
                            // than the limit and is deleted, while one dated six days earlier is
                            // kept.
                            if (instance.getTimeInMillis() < timeInMillis - 604800000) {
                                file.delete();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                logStream = null;
            }
        }
    }
}
