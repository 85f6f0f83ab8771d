/*
 * Busy overlay made of a dim backdrop image, a denser centred panel, a message line and a spinner,
 * which refreshSize positions relative to the layout. Being clickable, it consumes taps so they do
 * not fall through to the views beneath.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 读取动画UI
 * 
 */
@SuppressLint({ "ViewConstructor", "UseSparseArrays" })
public final class LoadingView extends BaseLayout
{
	private ProgressBar progressBar;
	private LocalImageView backgroundView;
	private LocalImageView overlayView;
	private TextView messageText;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public LoadingView(Context context)
	{
		super(context);

		setClickable(true);
		//背景
		this.backgroundView = new LocalImageView(getContext(), "touming.png");
		this.backgroundView.setAlpha(90);
		addView(this.backgroundView);
		
		//圆角背景
		this.overlayView = new LocalImageView(getContext(), "touming.png");
		this.overlayView.setAlpha(200);
		addView(this.overlayView);
		
		//文本
		this.messageText = new TextView(getContext());
		this.messageText.setGravity(Gravity.CENTER);		
		addView(this.messageText);
		
		this.progressBar = new ProgressBar(getContext());
        addView(this.progressBar);

	}
	
	public final void setText(String message, Boolean loading)
	{
		this.messageText.setText(message);
		// loading is a boxed Boolean that is unboxed here, so passing null throws
		// NullPointerException.
		if (loading)
		{
			this.progressBar.setVisibility(View.VISIBLE);
		}
		else
		{
			this.progressBar.setVisibility(View.INVISIBLE);			
		}
	}

	/**
	 * 设置各子视图的布局参数
	 */
	@Override
	public final void refreshSize()
	{
		super.refreshSize();
		// The backdrop's 0, 0, 1, 1 covers the layout. The panel is 0.5 wide and centred, spanning
		// 0.25 to 0.75, so the spinner placed at 0.26 sits just inside its left edge, beside the
		// 0.4-wide centred text.
		backgroundView.setLayoutParams(createLayoutParams(0.0D, 0.0D, 1.0D, 1.0D));
		overlayView.setLayoutParams(createLayoutParams(CENTER_RATIO, CENTER_RATIO, 0.5D, 0.2D));
		messageText.setLayoutParams(createLayoutParams(CENTER_RATIO, CENTER_RATIO, 0.4D, 0.2D));
		progressBar.setLayoutParams(createLayoutParams(0.26D, CENTER_RATIO, 0.07d, 0.07d));
	}
}
