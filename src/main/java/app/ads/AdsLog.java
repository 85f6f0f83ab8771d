/*
 * Wraps android.util.Log so that nothing is written unless the static enabled flag is true, and it
 * starts false. Each level has a plain method and an exception variant that puts the exception's
 * toString before the message in square brackets. The error and warn variants also write one extra
 * line per stack frame at the same level.
 */
package app.ads;

import android.util.Log;

/**
 * AdsMOGO 日志工具类<br/>
 * 用于输出日志信息
 */
public final class AdsLog {
    /**
     * Public and mutable with no synchronization, so callers switch logging on or off by assigning
     * it directly.
     */
    public static boolean enabled = false;

    /**
     * 输出普通信息
     */
    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    /**
     * 输出普通信息，包含异常内容
     */
    public static void infoException(String tag, String msg, Exception ex) {
        if (enabled) {
            // When enabled, ex must be non-null, because ex.toString() would throw
            // NullPointerException.
            Log.i(tag, ex.toString() + ":  [" + msg + "]");
        }
    }

    /**
     * 输出错误信息
     */
    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * 输出错误信息，包含异常内容
     */
    public static void errorException(String tag, String msg, Exception ex) {
        if (enabled) {
            Log.e(tag, ex.toString() + ":  [" + msg + "]");
            StackTraceElement[] stes;
            // An exception with an empty stack trace produces only the header line.
            int length = (stes = ex.getStackTrace()).length;
            for (int i = 0; i < length; i++) {
                Log.e(tag, "        at\t " + stes[i].toString());
            }
        }
    }

    /**
     * 输出调试信息
     */
    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    /**
     * 输出调试信息，包含异常内容
     */
    public static void debugException(String tag, String msg, Exception ex) {
        if (enabled) {
            Log.d(tag, ex.toString() + ":  [" + msg + "]");
        }
    }

    /**
     * 输出警告信息
     */
    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    /**
     * 输出警告信息，包含异常内容
     */
    public static void warnException(String tag, String msg, Exception ex) {
        if (enabled) {
            Log.w(tag, ex.toString() + ":  [" + msg + "]");
            StackTraceElement[] stes;
            int length = (stes = ex.getStackTrace()).length;
            for (int i = 0; i < length; i++) {
                Log.w(tag, "        at\t " + stes[i].toString());
            }
        }
    }

}
