package app.ads;

/**
 * Reports one download's lifecycle; onProgress gives current out of total.
 */
public interface DownloadCallback
{
	/**
	 * 下载开始
	 */
	public void onStart();
	
	/**
	 * 下载完成
	 * @param fileName
	 */
	public void onFinish(String fileName);
	
	/**
	 * 下载进度改变
	 * @param current 当前进度
	 * @param total 总大小
	 */
	public void onProgress(int current, int total);
	
	/**
	 * 下载失败
	 */
	public void onError(String fileName);
	
	/**
	 * 下载取消
	 */
	public void onCancelled();
}
