/*
 * A TextView that paints a filled rounded rectangle over its full size before drawing its text.
 * The color comes from setColorBG, and the corner radius comes from a dimension resource or from
 * setRadius.
 */
package cn.galvalix.wannianli.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;

public class HomeButtonView extends TextView {
    private int bgColor = Color.TRANSPARENT;
    private float radius;
    Paint paint = new Paint();

    public HomeButtonView(Context context , AttributeSet attrs) {
        super(context , attrs);
        radius = App.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_button_radio);
        paint.setStyle(Paint.Style.FILL);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the text lies on top of the rectangle; until setColorBG
        // runs, the paint keeps its default color.
        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), radius, radius, paint);
        super.onDraw(canvas);
    }

    public void setColorBG(int color) {
        this.bgColor = color;
        paint.setAntiAlias(true);
        paint.setColor(bgColor);
        postInvalidate();
    }
    public void setRadius(int radius) {
        this.radius = radius;
        postInvalidate();
    }
}
