package app.ads;

/**
 * String helpers of the analytics library.
 */
public final class StringUtil {
    /**
     * True for null and for length zero. A string of spaces is not empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
