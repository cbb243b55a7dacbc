/*
 * Draws a line chart of energy values: a scale of gridlines numbered 0 to 12, a red dot for each
 * item at the centre of its horizontal slot, smooth curves joining neighbouring dots, and each
 * item's period text under its dot. Sizes are taken from the first canvas drawn and kept. Point
 * positions are computed once and cached until setAllHunYinData supplies new items and clears
 * them. The order in onDraw matters: computePoints inside drawChart sets slotWidth and points,
 * which drawLabels then reads.
 */
package cn.galvalix.wannianli.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;

import java.util.ArrayList;

public class ReportHistogramView extends View {
	/**
	 * Number of unit steps in the drawable height; a value v sits v units above the baseline, so
	 * 12 reaches the top line.
	 */
	private static final int SCALE_COUNT = 13;
	private static final float SCALE_MAX = SCALE_COUNT - 1;

	private static final int MARGIN = App.getInstance().getResources()
			.getDimensionPixelSize(R.dimen.chinese_margin);
	private static final int LINE_COLOR = App.getInstance().getResources()
			.getColor(R.color.text_light_defalt_color);
	private static final int HISTOGRAM_HEIGHT = App.getInstance()
			.getResources()
			.getDimensionPixelSize(R.dimen.rp_histogram_height);
	private static final int PADDING_LEFT = App.getInstance()
			.getResources()
			.getDimensionPixelSize(R.dimen.rp_histogram_padding_left);
	private static final int PADDING_BOTTOM = App.getInstance()
			.getResources()
			.getDimensionPixelSize(R.dimen.rp_histogram_padding_bottom);
	private static final int TEXT_SIZE = App.getInstance().getResources()
			.getDimensionPixelSize(R.dimen.rp_histogram_text_size);

	private Paint linePaint = new Paint();
	private TextPaint textPaint = new TextPaint();
	private TextPaint valuePaint = new TextPaint();
	private Paint pointPaint = new Paint();

	/**
	 * Width each item gets across the area to the right of PADDING_LEFT; it is set by
	 * computePoints.
	 */
	private float slotWidth;

	private String horizontalName = "日期";
	private float unitHeight = 0;
	private float baseY = 0;
	private float viewHeight = 0;
	private float viewWidth = 0;

	private ArrayList<HistogramItem> hunYinData = new ArrayList<HistogramItem>();
	private ArrayList<Point> points = new ArrayList<Point>();

	public ReportHistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);

		linePaint.setStrokeWidth(HISTOGRAM_HEIGHT);
		linePaint.setColor(LINE_COLOR);

		textPaint.setColor(Color.parseColor("#333333"));
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(TEXT_SIZE);
		textPaint.setTextAlign(Paint.Align.CENTER);

		valuePaint.setColor(Color.WHITE);
		valuePaint.setAntiAlias(true);
		valuePaint.setTextSize(TEXT_SIZE + 5);
		valuePaint.setTextAlign(Paint.Align.CENTER);

		pointPaint.setColor(Color.RED);
		pointPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		this.initSize(canvas);
		this.drawScale(canvas);

		// draw my hunyin chart
		this.drawChart(canvas);
		this.drawLabels(canvas);

		super.onDraw(canvas);
	}

	private void initSize(Canvas canvas) {
		// Runs only while unitHeight is 0, so a later change in the view's size is not picked up.
		// Example: a height of 400 with PADDING_BOTTOM 10 gives baseY 390 and unitHeight 30.
		if (unitHeight == 0) {
			viewHeight = canvas.getHeight();
			viewWidth = canvas.getWidth();
			unitHeight = (viewHeight - PADDING_BOTTOM) / SCALE_COUNT;
			baseY = viewHeight - PADDING_BOTTOM;
		}
	}

	private void drawScale(Canvas canvas) {
		textPaint.setColor(Color.parseColor("#333333"));
		float numberWidth = textPaint.measureText("15");
		for (int i = 0; i < SCALE_COUNT; i++) {
			// Only even steps get a line and a number, so 0, 2, ..., 12.
			if ((i % 2) != 0) {
				continue;
			}
			float y = baseY - i * unitHeight;
			canvas.drawLine(PADDING_LEFT, y, viewWidth, y, linePaint);

			canvas.drawText("" + i, PADDING_LEFT - numberWidth, y + numberWidth / 2
					- MARGIN, textPaint);
		}

		float chineseWidth = textPaint.measureText("能");
		// Integer arithmetic on int constants; with PADDING_LEFT 80 and MARGIN 4 this gives 40 -
		// 20 - 8 = 12.
		float chineseLabelX = (PADDING_LEFT / 2) - (PADDING_LEFT / 4) - MARGIN * 2;
		// Three characters are stacked vertically, one character width apart, centred on the
		// view's middle.
		canvas.drawPosText("能量值", new float[] { chineseLabelX,
				viewHeight / 2 - chineseWidth, chineseLabelX, viewHeight / 2, chineseLabelX,
				viewHeight / 2 + chineseWidth }, textPaint);

		canvas.drawText(horizontalName, chineseLabelX + chineseWidth, baseY + chineseWidth * 2,
				textPaint);
	}

	private void drawChart(Canvas canvas) {
		this.computePoints();
		this.drawCurve(canvas);
		this.drawPoints(canvas);
	}

	private void drawPoints(Canvas canvas) {
		int size = points.size();
		// Radius, stroke and fill style are set here on each draw because drawCurve leaves
		// pointPaint in stroke style with a pale color.
		float r = App.getInstance().getResources()
				.getDimension(R.dimen.yinyuan_histogram_point);
		pointPaint.setStrokeWidth(r);
		pointPaint.setColor(Color.RED);
		pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		for (int i = 0; i < size; i++) {
			Point p = points.get(i);
			canvas.drawCircle(p.x, p.y, r, pointPaint);
		}
	}

	private void drawCurve(Canvas canvas) {
		int size = hunYinData.size();

		if (size > 0) {
			float r = App.getInstance().getResources()
					.getDimension(R.dimen.yinyuan_histogram_line);
			pointPaint.setStrokeWidth(r);
			pointPaint.setStyle(Paint.Style.STROKE);
			pointPaint.setColor(Color.parseColor("#f8c1bc"));
			Point p1 = new Point();
			Point p2 = new Point();
			// For each neighbouring pair, both control points sit at the midpoint x, one at each
			// end's y. This gives an S-shaped curve that leaves and enters each dot horizontally.
			for (int i = 0; i < points.size() - 1; i++) {
				Point point1 = points.get(i);
				Point point2 = points.get(i + 1);
				int halfX = (point1.x + point2.x) / 2;
				p1 = new Point();
				p2 = new Point();
				p1.y = point1.y;
				p1.x = halfX;
				p2.y = point2.y;
				p2.x = halfX;
				Path path = new Path();
				path.moveTo(point1.x, point1.y);
				path.cubicTo(p1.x, p1.y, p2.x, p2.y, point2.x, point2.y);
				canvas.drawPath(path, pointPaint);
			}
		}
	}

	private void drawLabels(Canvas canvas) {
		textPaint.setTextSize(TEXT_SIZE);
		int count = points.size();
		for (int i = 0; i < count; i++) {
			canvas.save();
			HistogramItem item = this.hunYinData.get(i);
			textPaint.setColor(item.getMonth2Color());
			float x = points.get(i).x;
			float y = baseY;
			String period = item.getPeriod();
			// Text wraps within slotWidth and is drawn downward from the baseline, starting at the
			// point's x.
			StaticLayout layout = new StaticLayout(period, textPaint,
					(int) slotWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
			canvas.translate(x, y);
			layout.draw(canvas);

			canvas.restore();
		}
		// Restores the scale color for the next frame's drawScale.
		textPaint.setColor(Color.parseColor("#333333"));
	}

	public void setAllHunYinData(ArrayList<HistogramItem> allData) {
		// The list is stored by reference. Clearing points makes computePoints recompute the
		// positions on the next draw.
		hunYinData = allData;
		points.clear();
		this.postInvalidate();
	}

	private void computePoints() {
		// Cached positions are reused until setAllHunYinData clears them.
		if (points.size() > 0) {
			return;
		}
		points.clear();

		int count = hunYinData.size();
		if (count > 0) {
			// Example: width 700, PADDING_LEFT 100 and 4 items give slotWidth 150, with x at 175,
			// 325, 475 and 625.
			slotWidth = (viewWidth - PADDING_LEFT) / count;
			for (int i = 0; i < count; i++) {
				HistogramItem item = hunYinData.get(i);
				float x = PADDING_LEFT + slotWidth * (i + 0.5f);
				// Coordinates are truncated to ints for Point.
				float y = valueToY(item.getEnergy());
				Point p = new Point((int) x, (int) y);
				points.add(p);
			}
		}
	}

	private float valueToY(float v) {
		// SCALE_MAX cancels, so the result is baseY minus v unit heights; a v above 12 lands above
		// the top line.
		return baseY - ((v / SCALE_MAX) * (unitHeight * SCALE_MAX));
	}

	public void setHistogramLineColor(int color) {
		linePaint.setColor(color);
	}

	public void setHistogramTextColor(int color) {
		textPaint.setColor(color);
	}

	public void setHorizontalName(String hName) {
		horizontalName = hName;
	}
}
