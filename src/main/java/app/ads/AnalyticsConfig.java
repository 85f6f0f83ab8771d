/*
 * Holds process-wide analytics settings as mutable static fields that other code reads and may
 * overwrite at runtime. The public fields are visible outside the package and the rest only within
 * it.
 */
package app.ads;

public final class AnalyticsConfig {
    public static int requestTimeoutMs = 10000;
    public static final String[] configServerUrls = new String[]{"http://oc.umeng.com/check_config_update", "http://oc.umeng.co/check_config_update"};
    public static boolean enableLocation = true;
    public static boolean enableReport = true;
    /**
     * 86400000 ms is 24 hours (86400 s × 1000).
     */
    public static long updateIntervalMs = 86400000;
    static boolean enableSession = true;
    /**
     * 30000 ms is 30 seconds.
     */
    static long sessionTimeout = 30000;
    static boolean enableCrashReport = true;
    static boolean enableAutoSend = true;
    static boolean enableEncrypt = true;
    /**
     * A final monitor object, so every synchronized block that uses it locks the same instance.
     */
    static final Object lock = new Object();
    static final String[] logServerUrls = new String[]{"http://alog.umeng.com/app_logs", "http://alog.umeng.co/app_logs"};
}
