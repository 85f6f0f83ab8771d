/*
 * Download-progress overlay with a dim backdrop, a panel, a title line, a 0 to 100 progress bar
 * and a cancel button, laid out by refreshSize. The button reaches the package-visible listener
 * through CancelDownloadClickListener. setTitle should run before setProgress, because setProgress
 * reuses the stored title.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下载进度
 * 
 */
@SuppressLint("ViewConstructor")
public final class ProgressView extends BaseLayout
{
	private Button cancelButton;
	private ProgressBar progressBar;
	private LocalImageView backgroundView;
	private LocalImageView overlayView;
	private TextView titleText;
	private String title;
	CancelListener listener;

	public ProgressView(Context context)
	{
		super(context);
		
		//背景
		this.backgroundView = new LocalImageView(getContext(), "touming.png");
		this.backgroundView.setAlpha(90);
		addView(this.backgroundView);
		
		//圆角背景
		this.overlayView = new LocalImageView(getContext(), "touming.png");
		this.overlayView.setAlpha(200);
		addView(this.overlayView);
		
		//标题
		this.titleText = new TextView(getContext());
		this.titleText.setGravity(Gravity.CENTER);		
		addView(this.titleText);
		
		// The horizontal style gives a determinate bar, and a max of 100 makes the progress
		// argument a percentage.
		this.progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setProgress(0);
		progressBar.setMax(100);
		addView(this.progressBar);
		
        this.cancelButton = new Button(getContext());
        this.cancelButton.setText("取消下载");
        addView(this.cancelButton);
        this.cancelButton.setOnClickListener(new CancelDownloadClickListener(this));
        
        // Clickable so that touches on the overlay are consumed instead of reaching the views
        // below.
        setClickable(true);
	}
	
	public final void setListener(CancelListener listener)
	{
		this.listener = listener;
	}
	
	public final void setTitle(String title)
	{
		this.title = title;
		this.titleText.setText("正在下载[" + title + "]: 0%");
	}
	
	public final void setProgress(int progress, double total)
	{
		progressBar.setProgress(progress);
		// Exactly 100 replaces the percentage text with the unzipping message.
		if (progress == 100)
		{
			this.titleText.setText("解压中...");
		}
		else
		{
			// Dividing by 1024 twice gives whole megabytes, truncated: 5,767,168 gives 5, and
			// anything below 1,048,576 shows 0.
			int m = (int)(total / 1024 / 1024);
			this.titleText.setText("正在下载[" + this.title + "]: " + m + "MB " + progress + "%");			
		}

		
	}
	
	@Override
	public final void refreshSize()
	{
		super.refreshSize();
		this.backgroundView.setLayoutParams(createLayoutParams(0.0D, 0.0D, 1.0D, 1.0D));
		// Rows stack down the centred panel: the title at 0.325, the bar at 0.455 and the button
		// at 0.525.
		this.overlayView.setLayoutParams(createLayoutParams(CENTER_RATIO, CENTER_RATIO, 0.5D, 0.35D));
		this.titleText.setLayoutParams(createLayoutParams(CENTER_RATIO, 0.325D, 0.5D, 0.13D));
		this.progressBar.setLayoutParams(createLayoutParams(CENTER_RATIO, 0.455D, 0.4D, 0.05D));
		this.cancelButton.setLayoutParams(createLayoutParams(CENTER_RATIO, 0.525D, 0.2D, 0.15D));
	}
}
