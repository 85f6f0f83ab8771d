package app.ads;

/**
 * 布尔型回调接口<br>
 */
public interface BooleanCallback {
	
	/**
	 * 布尔结果的回调
	 * @param result true / false
	 */
	void onResult(final boolean result);
}
