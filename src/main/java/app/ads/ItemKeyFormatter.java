/*
 * Builds "i:j" keys, so formatKey(3, "a") gives "3:a", and an i of 0 gives null.
 */
package app.ads;

public final class ItemKeyFormatter {

	/**
	 * 拼成 "i:j" 形式的字符串，i 为 0 时返回 null
	 */
	public static String formatKey(int i,String j) {
        if (i == 0) {
            return null;
        }
        return (new StringBuilder(
                String.valueOf(i))).append(":")
                .append(j).toString();
    }
}
