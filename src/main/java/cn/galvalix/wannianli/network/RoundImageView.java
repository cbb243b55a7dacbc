/*
 * Clips the image to a rectangle with 25 px rounded corners before ImageView draws it. The outline
 * is built from straight edges joined by quadratic curves, using the size recorded in onLayout.
 */
package cn.galvalix.wannianli.network;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class RoundImageView extends AppCompatImageView {

    float viewWidth;
    float viewHeight;

    private int cornerRadius = 25;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //兼容硬件加速
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        //利用path 和 clipPath
        if (viewWidth > cornerRadius && viewHeight > cornerRadius) {
            //clipPath 内的操作不会超出被剪切的范围,就不需要取反了,
            Path path = new Path();
            path.moveTo(cornerRadius, 0);//需要向右偏移一个半径,要不左上角一个半径的范围也是直角.
            path.lineTo(viewWidth - cornerRadius, 0);
            //画(x1,y1)为控制点,(x2,y2)为结束点的曲线
            path.quadTo(viewWidth, 0, viewWidth, cornerRadius);
            path.lineTo(viewWidth, viewHeight - cornerRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
            path.lineTo(cornerRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
            path.lineTo(0, cornerRadius);
            path.quadTo(0, 0, cornerRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

}
