package app.ads;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.adsmogo.adapters.api.MojivaAdapter;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.encryption.MD5;
import com.adsmogo.encryption.SHA1;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

public final class MojivaRequestTask implements Runnable {
	
	private MojivaAdapter adapter;
	
	public MojivaRequestTask(MojivaAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		// Exceptions are printed and end with the a(adapter, false, null) call that the failure
		// branches below make.
		try {
			String key = adapter.getRation().key;
			//(2)用户IP地址
			String ip = GetUserInfo.getIpAddress();
			String userAgent = MojivaAdapter.a(adapter); 
			//(4)设备IMEI的MD5哈希值
			String imeiMd5 = MD5.MD5Encode(GetUserInfo.getImei(MojivaAdapter.b(adapter)));
			//(5)设备MAC地址
			String mac = GetUserInfo.getIDByMAC(MojivaAdapter.b(adapter)).replace(":", "");
			//(6)Android设备的ANDROID_ID的SHA1哈希值
			String androidIdSha1 = SHA1.SHA(GetUserInfo.getAndroidId(MojivaAdapter.b(adapter))); 
			//(7)Android设备的ANDROID_ID
			String androidId = GetUserInfo.getAndroidId(MojivaAdapter.b(adapter));
			
			// There are 14 arguments: seven device and request values, then seven fixed strings.
			// String.format ignores surplus arguments but throws if the format has more
			// placeholders.
			String url = String.format(MojivaAdapter.c(adapter),key,ip,
					userAgent,imeiMd5,
					mac,
					androidIdSha1,
					androidId,"1","3","3","320","50","1","15000");
			
			StringBuffer urlBuffer = new StringBuffer();
			// Optional parameters are appended after formatting, so they never go through format
			// parsing.
			if(adapter.getRation().testmodel) {
				urlBuffer.append("&test=1");
			}
			
			if(MojivaAdapter.d(adapter) != null){
				// 判断用户位置信息
				String latAndlon = MojivaAdapter.d(adapter).getLatitudeAndlongitude();
                if(!TextUtils.isEmpty(latAndlon)){ // 格式为"latitude,longitude"
                	String[] laa = latAndlon.split(",");
                	// A value without a comma gives one part and is skipped, so laa[1] is never
                	// read out of bounds.
                	if(laa.length >1 )
                		urlBuffer.append("&lat="+laa[0]+"&long="+laa[1]);
                }
                
                String countryCode = MojivaAdapter.d(adapter).getCountryCode();
                if (!TextUtils.isEmpty(countryCode)) {
                	urlBuffer.append("&country=" + countryCode);
                }
                String cityName = MojivaAdapter.d(adapter).getCityName();
                if (!TextUtils.isEmpty(cityName)) {
                	urlBuffer.append("&city="+Uri.encode(cityName));
                }
			}
			url += urlBuffer.toString();
			L.i("AdsMOGO SDK", "mojiva api reurl:" + url);
			final String htmlStr = new AdsMogoNetWorkHelper(MojivaAdapter.a()).getContentByGetType(url);
			L.i("AdsMOGO SDK", "mojiva api htmlStr:" + htmlStr);
			// An empty body and the literal invalid-params marker both end with a(adapter, false,
			// null) and stop there.
			if(TextUtils.isEmpty(htmlStr)){
				MojivaAdapter.a(adapter, false, null);
				L.e("AdsMOGO SDK", "mojiva api htmlStr is null");
				return;
			}
			if (htmlStr.equals("<!-- invalid params -->")) {
				MojivaAdapter.a(adapter, false, null);
				L.e("AdsMOGO SDK", "mojiva api invalid params");
				return;
			}
			
			Handler handler = MojivaAdapter.e(adapter).getHandler();
			// The response is passed to the handler's thread through MojivaLoadTask. Without a
			// handler, the same failure call as an empty response is made.
			if(handler != null) {
				handler.post(new MojivaLoadTask(adapter, htmlStr));
			} else {
				MojivaAdapter.a(adapter, false, null);
				L.e("AdsMOGO SDK", "mojiva api handler is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			MojivaAdapter.a(adapter, false, null);
		}
	}

}
