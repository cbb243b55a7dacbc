/*
 * Base layout for one report item that offers a three-choice rating wheel when the user swipes
 * left across it. Subclasses render the content in onContentChanged, which setReportContent calls
 * only when a different content object is set.
 */
package cn.galvalix.wannianli.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvalix.wannianli.network.WheelPicker;

import java.util.ArrayList;

public abstract class  ReportContentView extends RelativeLayout {
	protected ReportContent2 content;

	private float touchDownX = 0;
	private float touchUpX = 0;
	private OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touchDownX = event.getX();
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				touchUpX = event.getX();
				// A swipe counts when the finger ends more than 200 px left of where it went down,
				// checked on both up and cancel.
				if (touchDownX - touchUpX > 200) {
					showChoiceDialog();
				}
			}
			// Returns true so the layout keeps receiving the later events of the gesture.
			return true;
		}
	};
	private WheelPicker.OnSelectListener selectListener = new WheelPicker.OnSelectListener() {

		@Override
		public void select(int k, String text) {
			// Choices 0 and 1 record feedback, which stops the dialog from opening again for this
			// content; choice 2 leaves it open to later swipes.
			if (k == 0 || k == 1) {
				content.feedback = true;
			}
		}
	};
	public ReportContentView(Context context,AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(touchListener);
	}

	public void setReportContent(ReportContent2 content) {
		if (this.content != content) {
			this.content = content;
			onContentChanged();
		}
	}

	private void showChoiceDialog() {
		// Shown only for selected content that has no feedback yet.
		if (content.selected && !content.feedback) {
			ArrayList<String> list = new ArrayList<String>();
			list.add("准");
			list.add("不准");
			list.add("再看看");
			new WheelPicker().createDialog(getContext(), content.title, list, selectListener).show();
		}
	}
	protected abstract void onContentChanged();
}
