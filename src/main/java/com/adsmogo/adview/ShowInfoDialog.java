/*
 * Builds a white vertical box holding a prompt and a row of two equal-width buttons, and gives
 * their touches to InfoDialogTouchListener (first) and InfoDialogHideListener (second). Its static
 * helpers let those listeners reach the banner and remove the dialog.
 */
package com.adsmogo.adview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.InfoDialogHideListener;
import app.ads.InfoDialogTouchListener;

/** Asks whether to close the banner (its close button): "确定" closes it, "取消" keeps it. */
public class ShowInfoDialog extends Dialog {
	private final AdsMogoLayout layout;

	public ShowInfoDialog(Context context, AdsMogoLayout layout) {
		super(context);
		this.layout = layout;
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(Color.WHITE);
		TextView text = new TextView(context);
		text.setText("关闭广告?");
		text.setTextColor(Color.BLACK);
		text.setPadding(30, 30, 30, 30);
		box.addView(text);
		LinearLayout buttons = new LinearLayout(context);
		buttons.addView(button(context, "确定", Color.rgb(40, 120, 200)));
		buttons.addView(button(context, "取消", Color.GRAY));
		// Index 0 and 1 follow the order of the addView calls above, so reordering those calls
		// swaps which listener each button gets.
		buttons.getChildAt(0).setOnTouchListener(new InfoDialogTouchListener(this));
		buttons.getChildAt(1).setOnTouchListener(new InfoDialogHideListener(this));
		box.addView(buttons);
		setContentView(box);
	}

	private static TextView button(Context context, String label, int color) {
		TextView b = new TextView(context);
		b.setText(label);
		b.setTextColor(Color.WHITE);
		b.setBackgroundColor(color);
		b.setGravity(Gravity.CENTER);
		b.setPadding(20, 15, 20, 15);
		// Width 0 with weight 1 on both buttons splits the row evenly between them.
		b.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return b;
	}

	/** Confirmed: the dialog goes. */
	public static void a(ShowInfoDialog dialog) {
		dialog.dismiss();
	}

	/** The banner that asked. */
	public static AdsMogoLayout b(ShowInfoDialog dialog) {
		return dialog.layout;
	}

	/** Cancelled: the dialog goes, the banner stays. */
	public static void c(ShowInfoDialog dialog) {
		// Unlike a(), this uses cancel, so any cancel listener set on the dialog hears it before
		// the dismiss.
		dialog.cancel();
	}
}
