/*
 * Draws a white dot on a circular track over the image and animates it from the top, turning
 * clockwise, toward an angle set by setPowerLevel. Each onDraw advances the angle by STEP degrees
 * and posts another invalidate until it reaches the target, so the redraws drive the animation.
 * While the animation runs, both setPowerLevel and bump are ignored.
 */
package cn.galvalix.wannianli.xutls.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;

public class PowerCircleView extends ImageView {
	
	private int angle = 0, targetAngle = 0, clickCount=0;
	private boolean animating = false;
	private Paint paint = new Paint();
	public float radius = App.getInstance().getResources().getDimension(R.dimen.rp_point_size);
	public static final int STEP = 2;

	public PowerCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth()/2;
		float cy = getHeight()/2;
		// The track radius is three quarters of the smaller half-size, so on a 200 by 100 view it
		// is 37.5.
		float dist = Math.min(cx, cy)*0.75f;
		
		// Using 90 - angle places angle 0 at the top and 90 on the right, so angle increases
		// clockwise on screen.
		float x = cx + (float) (Math.cos(Math.toRadians(90-angle))*dist);
		float y = cy - (float) (Math.sin(Math.toRadians(90-angle))*dist);
		
		canvas.drawCircle(x, y, radius, paint);
		if(angle < targetAngle && animating){
			// Angles rise in steps of 2 from 0; with level 4 the target is 105, so the dot passes
			// 104 and stops at 106.
			angle += STEP;
			postInvalidate();
		}else{
			animating = false;
		}
	}

	public void setPowerLevel(int powerLevel) {
		if(!animating){
			// Each level adds 30 degrees, centred 15 degrees back, so level 1 maps to 15 and level
			// 12 to 345.
			targetAngle = powerLevel*30-15;
			angle=0;
			postInvalidate();
			animating = true;
		}
	}
	
	public void bump(){
		if(!animating){
			clickCount += 1;
			// Only the first bump restarts the animation from 0 toward the current target; later
			// bumps just increment the counter.
			if(clickCount<=1){
				angle=0;
				postInvalidate();
				animating = true;
			}
		}
	}
	
	public void setR(float radius){
		this.radius = radius;
		postInvalidate();
	}
}
