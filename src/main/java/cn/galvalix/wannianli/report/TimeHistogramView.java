/*
 * Draws an animated bar chart for one HistogramData: a vertical axis caption, one bar per label
 * with the label below it, and, once every bar has finished growing, each bar's value text stacked
 * vertically above it. Each frame steps the data's animation and posts another redraw until all
 * bars report reached. setData restarts drawing but does not reset the values, which carry on from
 * the data's current values. Sizes come from the first canvas drawn and are kept.
 */
package cn.galvalix.wannianli.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;

public class TimeHistogramView extends View {
	private final static int BAR_COUNT=19;
	private static final int MARGIN = App.getInstance().getResources()
			.getDimensionPixelSize(R.dimen.chinese_margin);
	private static final int HISTOGRAM_HEIGHT = App.getInstance().getResources()
			.getDimensionPixelSize(R.dimen.rp_histogram_height);
	private static final int PADDING_LEFT = App.getInstance().getResources()
			.getDimensionPixelSize(R.dimen.rp_histogram_padding_left);
	private static final int TEXT_SIZE = App.getInstance().getResources()
			.getDimensionPixelSize(R.dimen.rp_histogram_text_size);
	private static final int SMALL_TEXT_SIZE = App.getInstance().getResources()
			.getDimensionPixelSize(R.dimen.com_text_size_small);
	private static final int BAR_WIDTH = App.getInstance().getResources()
			.getDimensionPixelSize(R.dimen.rp_histogram_width);

	private HistogramData data;
	private Paint linePaint = new Paint();
	private TextPaint valuePaint = new TextPaint();
	private TextPaint labelPaint = new TextPaint();
	private Paint barPaint = new Paint();
	private final int barSpace = App.getInstance().getResources().getDimensionPixelSize(R.dimen.home_time_histogram_space);

	private float unitHeight = 0;
	private float baseY = 0;
	private float viewHeight = 0;
	private float viewWidth = 0;

	private boolean animationDone = false;
	private float charWidth = 0;
	public String axisLabel="能量值/日期";
	public TimeHistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);

		linePaint.setStrokeWidth(HISTOGRAM_HEIGHT);
		linePaint.setColor(this.getResources().getColor(R.color.histogram_report_line));

		valuePaint.setColor(Color.parseColor("#666666"));
		valuePaint.setAntiAlias(true);
		valuePaint.setTextSize(TEXT_SIZE);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		
		labelPaint.setColor(Color.parseColor("#666666"));
		labelPaint.setAntiAlias(true);
		labelPaint.setTextSize(SMALL_TEXT_SIZE);
		labelPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		this.initSize(canvas);
		this.drawScale(canvas);
		this.drawBars(canvas);

		super.onDraw(canvas);
	}

	private void initSize(Canvas canvas) {
		if (unitHeight == 0) {
			viewHeight = canvas.getHeight();
			viewWidth = canvas.getWidth();
			
			// The height is split into 19 units with the baseline at unit 17, leaving two units
			// below it for labels; a 380-pixel view gives unitHeight 20 and baseY 340.
			unitHeight = viewHeight / BAR_COUNT;
			baseY = unitHeight*(BAR_COUNT-2);
			
			charWidth = valuePaint.measureText("能");
		}
	}

	private void drawScale(Canvas canvas) {
		valuePaint.setColor(Color.parseColor("#666666"));
		float numberWidth = valuePaint.measureText("15");
		// Only even i from 4 to 14 get past the filters.
		for (int i = 0; i < BAR_COUNT; i++) {
			if(i==0){
				continue;
			} 
			if ((i % 2) != 0) {
				continue;
			} 
			if(i>14){
				break;
			}
			float y = viewHeight - (unitHeight*i);
			if(i==2){
				continue;
			}

			canvas.drawText("", PADDING_LEFT - numberWidth, y + numberWidth / 2 - MARGIN, valuePaint);
		}

		float chineseWidth = labelPaint.measureText("能");
		float chineseLabelX = (PADDING_LEFT / 2) - (PADDING_LEFT / 4) - MARGIN * 2;
		// One position per character of axisLabel, six in all, running from two character widths
		// above the vertical middle to three below it; a longer caption would overrun the array.
		canvas.drawPosText(axisLabel, new float[] { 
				chineseLabelX,viewHeight / 2 - chineseWidth*2, 
				chineseLabelX,viewHeight / 2 - chineseWidth*1,
				chineseLabelX,viewHeight / 2 ,	
				chineseLabelX,viewHeight / 2 +chineseWidth, 
				chineseLabelX,viewHeight / 2 +chineseWidth*2,
				chineseLabelX,viewHeight / 2 +chineseWidth*3}, labelPaint);
		canvas.drawText(" ", (int)(chineseWidth*1), (int)(viewHeight- chineseWidth*0.7), valuePaint);

	}

	private void drawBars(Canvas canvas) {
		if (data == null) {
			return;
		}
		// Iterates over the labels, so values, bar colors and text colors need at least as many
		// entries as there are labels.
		int count = data.getLabels().size();
		// barSpace / 2 is integer division.
		float startX = PADDING_LEFT + barSpace / 2;

		boolean setReached = true;
		for (int i = 0; i < count; i++) {
			// Example: PADDING_LEFT 40, barSpace 20 and BAR_WIDTH 30 give bars starting at 50, 100
			// and 150.
			float x = startX + barSpace * i + BAR_WIDTH * i;
			valuePaint.setTextAlign(Paint.Align.CENTER);
			valuePaint.setColor(data.getTextColors().get(i));

			canvas.drawText(data.getLabels().get(i), x + BAR_WIDTH / 2,
					baseY+unitHeight+MARGIN*5, valuePaint);

			// the bar
			barPaint.setColor(data.getBarColor(i));
			canvas.drawRect(x, valueToY(data.getCurrentValue(i)), x + BAR_WIDTH, baseY,
					barPaint);

			// advance steps every bar and runs once per label, so each frame moves each bar by
			// STEP times the label count.
			data.advance();

			if (!data.isReached(i)) {
				setReached = false;
			}
		}

		// Redraws continue until every bar is at its target.
		if (!setReached) {
			// animation is not done, repaint
			this.postInvalidate();
		} else {
			// animation is done, label the values
			animationDone = true;
			
			HistogramData mData = data;
			int length = mData.getCount();
			valuePaint.setColor(Color.parseColor("#666666"));
			for (int i = 0; i < length; i++) {
				valuePaint.setTextAlign(Paint.Align.LEFT);
				
				float x = startX + BAR_WIDTH * i + barSpace * i;
				float y = valueToY(mData.getCurrentValue(i));
				if(mData.isReached(i))
				{	
						int j=0;
						// Characters are stacked one charWidth apart and centred on the bar, with
						// the last baseline 2×MARGIN above the bar top. Example: three characters,
						// charWidth 20, a bar top of 200 and MARGIN 4 give moveY 60 and baselines
						// at 152, 172 and 192.
						int moveY = (int)(mData.getLine(i).length()* charWidth );
						float[] array = new float[2*mData.getLine(i).length()];
						for(j=0; j < array.length;j++)
						{
							if(j%2==0)
							{
								float w = valuePaint.measureText(""+mData.getLine(i).substring(j/2,j/2+1));
								array[j]=x + BAR_WIDTH / 2 - w /2;
							}
							if(j%2!=0)
							{
								array[j]=j/2 * charWidth +y - moveY -MARGIN*2 +charWidth;
							}
						}
						
						
						
						canvas.drawPosText(mData.getLine(i), array, valuePaint);
				}
			}
		}
	}

	private float valueToY(float v) {
		// The factor 12 cancels, so each value unit is one unitHeight above baseY.
		return baseY - ((v / 12.0f) * (unitHeight * 12.0f));
	}

	/**
	 * Only the reference is swapped. The animation continues from the data's current values, which
	 * reset() rewinds.
	 */
	public void setData(HistogramData mData) {
		this.animationDone = false;
		this.data = mData;
		this.postInvalidate();
	}

	public void setHistogramLineColor(int color) {
		linePaint.setColor(color);
	}

	public void setHistogramTextColor(int color) {
		valuePaint.setColor(color);
	}
}
