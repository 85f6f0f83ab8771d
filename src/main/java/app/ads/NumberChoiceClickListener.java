/*
 * On click, stores a random number from 1 to 5 on the owning view and shows a single-choice dialog
 * of the digits, its title chosen by the saved mode flag.
 */
package app.ads;

import android.app.AlertDialog;
import android.view.View;

import com.hkst.babaxiong.MainActivity;

final class NumberChoiceClickListener implements View.OnClickListener {
	
	final ModeToggleView owner;

	NumberChoiceClickListener(ModeToggleView owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		// E.g. random 0.734 gives 73.4, cast to 73, mod 5 is 3, plus 1 is 4.
		this.owner.choice = ((int) (Math.random() * 100D) % 5) + 1;
		AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getContext());
		Boolean modelFlag = MainActivity.context.getSharedPreferences(
				"USER", 0).getBoolean(
				"BBXBAOBAOMODEL", false);
		if (modelFlag) {
			builder.setTitle("选择数字" + this.owner.choice+ "切换妈妈模式,打开全部功能");
		} else {
			builder.setTitle("选择数字" + this.owner.choice+ "切换宝宝模式,防止误操作");
		}
		String[] items = new String[] { "1", "2", "3", "4", "5" };
		builder.setSingleChoiceItems(items, -1, new ModeToggleListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
