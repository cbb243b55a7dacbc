/*
 * Clips the image to a rounded rectangle covering the whole view, with the radius given in dp and
 * converted to pixels on every draw.
 */
package cn.galvalix.wannianli.network;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView5 extends ImageView {

    private int radius = 5;

    public RoundImageView5(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundImageView5(Context context) {
        this(context, null);
    }

    public RoundImageView5(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Takes dp. No redraw is requested, so the new radius appears on the next draw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 按圆角矩形裁剪
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), ActivityHelper.dip2px(getContext(), radius), ActivityHelper.dip2px(getContext(), radius), Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
