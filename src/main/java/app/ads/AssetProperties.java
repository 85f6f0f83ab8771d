/*
 * Loads app.properties from the app's assets into a Properties object when constructed. If opening
 * or reading throws IOException, properties is set to null, so callers must check it before
 * reading keys.
 */
package app.ads;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取assets中的app.properties
 * 
 */
public final class AssetProperties 
{	
	public Properties properties = new Properties();
	private Context context;

	/**
	 * 构造方法得到实例
	 * @param context 实例
	 */
	public AssetProperties(Context context)
	{
		try
		{
			InputStream is = context.getAssets().open("app.properties");
			properties.load(is);
			is.close();
		}
		catch (IOException e)
		{
			 this.properties = null;
		}
		this.context = context;
	}	
}
