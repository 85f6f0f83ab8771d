/*
 * Toggles a stored mode flag when the clicked dialog item is the mode item, then updates the icon
 * and notifies the callback. The dialog is dismissed on any click.
 */
package app.ads;

import android.content.DialogInterface;

import com.hkst.babaxiong.MainActivity;

final class ModeToggleListener implements DialogInterface.OnClickListener {
	/** 数字选择监听器外部类对象 */
	final NumberChoiceClickListener owner;
	
	/**
	 * 构造 模式切换监听器
	 * @param nRequest 数字比较监听器
	 */
	ModeToggleListener(NumberChoiceClickListener nRequest) {
		owner = nRequest;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which counts from zero while choice counts from one: with choice 3, only which 2
		// toggles.
		if (which + 1 == owner.owner.choice) {//点击的是模式切换项
			// The flag is read from the "USER" preferences with a default of false. True switches
			// to false with the baobao icon, and false switches to true with the mama icon.
			Boolean prop = MainActivity.instance.getSharedPreferences("USER", 0).getBoolean("BBXBAOBAOMODEL", false);
			if(prop){
				AdConfigPrefs.saveBabaXiongMode(false);
				owner.owner.modelIcon.setPic("baobao_model.png");
				if (owner.owner.modelCallback != null) {
					owner.owner.modelCallback.onResult(false);
				}
			}else{
				AdConfigPrefs.saveBabaXiongMode(true);
				owner.owner.modelIcon.setPic("mama_model.png");
				if (owner.owner.modelCallback != null) {
					owner.owner.modelCallback.onResult(true);
				}
			}
		}
		
		dialog.dismiss();
		
	}
}
