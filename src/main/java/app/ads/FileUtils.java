/*
 * Stream-copy and zip-extraction helpers. unzipFile writes every entry under the archive's own
 * directory, creating parent folders as needed. It stops and returns false as soon as an entry's
 * canonical path leaves that directory, and entries already extracted stay on disk.
 */
package app.ads;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 文件工具类
 *
 */
public final class FileUtils 
{
	/**
	 * Copies in 1024-byte chunks until end of stream; neither stream is closed here, so closing
	 * stays with the caller.
	 */
	public static void copyStream(InputStream _InputStream, FileOutputStream _FileOutputStream)  
	 throws IOException 
	{  
		byte[] buf = new byte[1024];
		int len;  
		
		while ((len = _InputStream.read(buf, 0, buf.length)) != -1) 
		{  
			_FileOutputStream.write(buf, 0, len);  
		}
	}
	
	/**
	 * 解压zip到其所在目录
	 * 
	 * @param unzipfile zip文件路径
	 * @return 是否解压成功
	 */
	public static boolean unzipFile(String unzipfile)
	{
		try
		{
			File f = new File(unzipfile);
			ZipFile zfile = new ZipFile(f);
			Enumeration<? extends ZipEntry> zList = zfile.entries();

			ZipEntry ze = null;
			byte[] buf = new byte[2048];
			BufferedInputStream bufferedInput = null;
			FileOutputStream fos = null;
			BufferedOutputStream bufferedOutput = null;
			int readLen = -1;
			
			String rootPath = f.getParent();
			// A trailing separator is added so that a sibling such as /data/out2 cannot pass the
			// prefix test meant for /data/out.
			String rootCanonical = f.getAbsoluteFile().getParentFile().getCanonicalPath();
			if (!rootCanonical.endsWith(File.separator))
			{
				rootCanonical += File.separator;
			}
			while (zList.hasMoreElements())
			{
				ze = (ZipEntry) zList.nextElement();
				String fileName = ze.getName();
				File fSub = new File(rootPath, fileName);
				// 条目路径不得跳出解压目录
				if (!fSub.getCanonicalPath().startsWith(rootCanonical))
				{
					zfile.close();
					return false;
				}
				fSub.getParentFile().mkdirs();
				
				if (!ze.isDirectory())
				{
					bufferedInput = new BufferedInputStream(zfile.getInputStream(ze));
					fos = new FileOutputStream(fSub);
					bufferedOutput = new BufferedOutputStream(fos,
							buf.length);
					while ((readLen = bufferedInput.read(buf, 0, buf.length)) != -1)
					{
						bufferedOutput.write(buf, 0, readLen);
					}
					bufferedOutput.flush();
					bufferedOutput.close();
					bufferedInput.close();
				}
				// Each entry is stamped with the current time, not the time stored in the zip.
				fSub.setLastModified(new Date().getTime());
			}
			zfile.close();
		}
		catch (Exception e)
		{
			// Any exception, such as an unreadable archive or a failed write, becomes false.
			return false;
		}
		
		return true;
	}
}
