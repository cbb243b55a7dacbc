/*
 * Feeds a list of report content items to an Android list, inflating each item's own layout and
 * handing the item to that view to render. The row type comes from the item's content type, so the
 * list reuses recycled views only for rows of the same kind.
 */
package cn.galvalix.wannianli.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class ReportAdapter extends BaseAdapter {

	private ArrayList<ReportContent2> items = null;
	private LayoutInflater inflater;
	private Context context;

	public ReportAdapter(ArrayList<ReportContent2> items, Context context) {
		super();
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public int getViewTypeCount() {
		// getItemViewType must stay within 0 to 8 to match this count.
		return 9;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getContentType();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReportContent2 contentItem = items.get(position);

		if (convertView == null) {
			// The layout root must be a ReportContentView because it is cast below; a recycled
			// view keeps its layout and is only rebound to the new item.
			convertView = inflater.inflate(contentItem.getLayoutRes(), null);
		}
		ReportContentView panel = (ReportContentView) convertView;
		panel.setReportContent(contentItem);

		return convertView;
	}

}
