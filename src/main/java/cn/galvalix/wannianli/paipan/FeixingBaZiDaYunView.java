/*
 * Draws a one-row table of nine equal columns. The first column holds two fixed labels. The other
 * eight each show a year string on top and a ba zi string below, split by vertical lines and a
 * horizontal rule at one third of the height. Nothing is drawn until both arrays have been set;
 * each setter stores its array and requests a redraw.
 */
package cn.galvalix.wannianli.paipan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.wannianli.R;

public class FeixingBaZiDaYunView  extends View {
	
	private String[] years=null;
	private String[] baZi=null;
	
	private Paint linePaint = new Paint();
	TextPaint textPaint = new TextPaint();

	
	public FeixingBaZiDaYunView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(years!=null&&baZi!=null){
			float width=this.getWidth();
			float height=this.getHeight();
			
			// Nine columns and six vertical units. For example, a 900x300 view gives 100-pixel
			// columns and 50-pixel units, so the inner rule sits at y=100.
			float cellGongWei=width/9.0f;//宫位的宽
			float cellHeight=height/6.0f;//宫位的高
			
			linePaint.setAntiAlias(true);
			textPaint.setAntiAlias(true);
			
			linePaint.setStrokeWidth(2);
			linePaint.setColor(getResources().getColor(R.color.textcolor));
			
			canvas.drawLine(0, 2, width, 2, linePaint);
			canvas.drawLine(0, height-2, width, height-2, linePaint);
			canvas.drawLine(cellGongWei, cellHeight*2, width, cellHeight*2, linePaint);
			
			textPaint.setColor(linePaint.getColor());
			textPaint.setTextSize(getResources().getDimension(R.dimen.fexing_bazi_dayun_size));
			textPaint.measureText("一");
			
			float cellWidth=cellGongWei;
			// Ten boundary lines close nine columns. The first and last are nudged 1px inward so
			// the 2px stroke is not half clipped at the view edges. Columns 1 to 8 read years[i-1]
			// and baZi[i-1], so each array needs at least eight entries.
			for(int i=0;i<10;i++){
				float move=0;
				if(i==0)
					move=1f;
				if(i==9)
					move=-1f;
				canvas.drawLine(cellWidth*i+move, 1, cellWidth*i+move, height-1, linePaint);
				if(i>0&&i<9){
					StaticLayout yearLayout = new StaticLayout(years[i-1],textPaint,(int)(cellWidth),  
							Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
					
					canvas.save();
					// move is 0 for i in 1..8, so the year text starts an eighth of a column
					// inside the column's left line.
					canvas.translate(cellWidth*i-move+cellWidth/8, cellHeight/3);  

		            yearLayout.draw(canvas);

		            canvas.restore();

					StaticLayout baZiLayout = new StaticLayout(baZi[i-1],textPaint,(int)(cellWidth),  
							Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
					
					canvas.save();
					canvas.translate(cellWidth*i-move+cellWidth/3, cellHeight*2.5f);  

		            baZiLayout.draw(canvas);

		            canvas.restore();
				}
			}
			canvas.drawText("大", cellWidth/3, cellHeight*2.5f, textPaint);
			
			canvas.drawText("运", cellWidth/3, cellHeight*5, textPaint);
		} 

		super.onDraw(canvas);
	}
	public void setYears(String[] years){
		this.years=years;
		invalidate();
	}
	public void setBaZi(String[] baZi){
		this.baZi=baZi;
		invalidate();
	}
}
