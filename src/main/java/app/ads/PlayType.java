/*
 * Codes 0 to 2 cycle in order; COUNT bounds the cycle.
 */
package app.ads;

/**
 * Play types (USER/playtype)
 */
public final class PlayType {
    public static int SEQUENTIAL = 0;
    public static int REPEAT_ONE = 1;
    public static int RANDOM = 2;
    public static int COUNT = 3;
}
