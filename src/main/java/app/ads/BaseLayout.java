/*
 * RelativeLayout that keeps a preferred size and builds child LayoutParams as fractions of it.
 * setLayoutParams copies the new width and height into that size and then calls refreshSize, an
 * empty hook for subclasses.
 */
package app.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class BaseLayout extends RelativeLayout {

    // 相对父容器居中
    public static double CENTER_RATIO = -2.0;

    // 适应内容的宽和高
    public static double WRAP_SIZE_RATIO = -1.0;

    // 期望尺寸
    public int preferWidth;
    public int preferHeight;

    public BaseLayout(Context context) {
        super(context);
    }

    // 设置期望尺寸
    public void setPreferSize(int w, int h) {
        preferWidth = w;
        preferHeight = h;
    }

    /**
     * 根据比率创建LayoutParams
     * 
     * @param left, left/superview_width，CENTER_RATIO水平居中
     * @param top, top/superview_height, CENTER_RATIO垂直居中
     * @param width, width/view_preference_width, WRAP_SIZE_RATIO wrap
     * @param height, height/view_preference_height, WRAP_SIZE_RATIO wrap
     */
    public final LayoutParams createLayoutParams(double left, double top,
            double width, double height) {
        int lp_width = (int) (preferWidth * width);
        int lp_height = (int) (preferHeight * height);
        if (width == WRAP_SIZE_RATIO) {
            lp_width = LayoutParams.WRAP_CONTENT;
        }
        if (height == WRAP_SIZE_RATIO) {
            lp_height = LayoutParams.WRAP_CONTENT;
        }

        LayoutParams lp = new LayoutParams(lp_width, lp_height);
        // Example: preferWidth 400 and width ratio 0.5 give lp_width 200; left CENTER_RATIO then
        // gives a margin of (400 - 200) / 2 = 100, and left 0.1 gives 40.
        int lt = (left == CENTER_RATIO) ? ((preferWidth - lp_width) / 2) : (int) (preferWidth * left);
        int tt = (top == CENTER_RATIO) ? ((preferHeight - lp_height) / 2) : (int) (preferHeight * top);
        lp.setMargins(lt, tt, 0, 0);
        return lp;
    }

    public void refreshSize() {
        ;
    }

    public void setLayoutParams(LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
        // The preferred size takes the params' values as they are, which are negative constants
        // for MATCH_PARENT or WRAP_CONTENT.
        preferWidth = layoutParams.width;
        preferHeight = layoutParams.height;
        refreshSize();
    }
}
