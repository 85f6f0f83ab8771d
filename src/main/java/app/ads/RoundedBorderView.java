/*
 * Draws a white, anti-aliased rounded outline with a 6-pixel stroke and 15-pixel corner radii,
 * sized from the width and height given to the constructor.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.adsmogo.adview.ShowFullScreenDialog;

public final class RoundedBorderView extends View {
    private int width;  
    private int height;  
    public RoundedBorderView(ShowFullScreenDialog showFullScreenDialog, Activity activity, int width, int height) {
        super(activity); 
        this.width = width;
        this.height = height;
    }

    @Override 
    protected final void onDraw(Canvas paramCanvas) {
        // The rect spans 3 to size+9, so width 100 gives 3..109. The offset of 3 keeps half of the
        // 6 px stroke inside the view, and the box is 6 px wider than width.
        RectF localRectF = new RectF(3.0F, 3.0F, this.width + 9, this.height + 9);
        Paint localPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        localPaint.setStyle(Paint.Style.STROKE);
        localPaint.setColor(Color.WHITE);
        localPaint.setAntiAlias(true);
        localPaint.setStrokeWidth(6.0F);
        paramCanvas.drawRoundRect(localRectF, 15.0F, 15.0F, localPaint);
    }
}
