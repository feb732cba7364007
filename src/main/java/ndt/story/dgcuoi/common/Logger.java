package ndt.story.dgcuoi.common;

import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

public class Logger {
    /**
     * Log.ASSERT (7) is above every level checked below, so logging stays off until loadLevel
     * reads a lower value.
     */
    private static int level = Log.ASSERT;

    /**
     * Load configuration levels from assets file
     */
    public static void loadLevel() {
        try {
            Properties prop = new Properties();
            // Needs the Application context to be ready. Before that, the asset read fails and the
            // level stays ASSERT.
            InputStream inputStream = AssetReaderFactory.create().open("Log.properties");
            try {
                prop.load(inputStream);
            } finally {
                inputStream.close();
            }
            level = Integer.parseInt((String) prop.get("log_level"));
            // Allowed range is Log.VERBOSE (2) to Log.ASSERT (7). For example, log_level=3 enables
            // debug, info and error, and log_level=6 keeps only error.
            if (level < Log.VERBOSE || level > Log.ASSERT) {
                level = Log.ASSERT;
            }
        } catch (Exception e) {
            level = Log.ASSERT;
        }
    }

    /**
     * Send a DEBUG log message
     *
     * @param tag     Used to identify the source of a log message. It usually identifies the class or activity where the
     *                log call occurs.
     * @param message The message you would like logged.
     */
    public static void debug(String tag, String message) {
        if (level <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    /**
     * Send a DEBUG log message
     *
     * @param tag       Used to identify the source of a log message. It usually identifies the class or activity where
     *                  the log call occurs.
     * @param message   The message you would like logged.
     * @param throwable An exception to log
     */
    public static void debug(String tag, String message, Throwable throwable) {
        if (level <= Log.DEBUG) {
            Log.d(tag, message, throwable);
        }
    }

    /**
     * Send a ERROR log message
     *
     * @param tag       Used to identify the source of a log message. It usually identifies the class or activity where
     *                  the log call occurs.
     * @param message   The message you would like logged.
     */
    public static void error(String tag, String message) {
        if (level <= Log.ERROR) {
            Log.e(tag, message);
        }
    }

    /**
     * Send a ERROR log message
     *
     * @param tag       Used to identify the source of a log message. It usually identifies the class or activity where
     *                  the log call occurs.
     * @param message   The message you would like logged.
     * @param throwable An exception to log
     */
    public static void error(String tag, String message, Throwable throwable) {
        if (level <= Log.ERROR) {
            Log.e(tag, message, throwable);
        }
    }

    /**
     * Send a INFO log message
     *
     * @param tag     Used to identify the source of a log message. It usually identifies the class or activity where the
     *                log call occurs.
     * @param message The message you would like logged.
     */
    public static void info(String tag, String message) {
        if (level <= Log.INFO) {
            Log.i(tag, message);
        }
    }
}
