package app.ads;

/**
 * State constants
 */
public final class StateConstants {
    public static int STATE_IDLE = 0;
    public static int STATE_LOADING = 1;
    public static int STATE_LOADED = 2;
    public static int STATE_FAILED = 3;
}
