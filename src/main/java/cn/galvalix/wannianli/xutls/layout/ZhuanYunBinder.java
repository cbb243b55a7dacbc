/*
 * Fills a FlowLayout with one inflated item per object in a JSON array, each showing a description
 * and an image loaded from a URL. bind clears the layout first, so calling it again replaces the
 * items, and a null array leaves the layout empty. Each image keeps its JSON object as a tag and
 * gets a listener that does nothing, which makes it clickable.
 */
package cn.galvalix.wannianli.xutls.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.network.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhuanYunBinder {

	private Activity activity;
	private boolean compact;
	private View.OnClickListener noOpClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	public void bind(Activity activity, JSONArray hunyinZy, View container, boolean compact) {
		this.activity = activity;
		this.compact = compact;

		FlowLayout flowLayout = (FlowLayout) container.findViewById(R.id.flowlayout_zhuanyun);
		flowLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(activity);

		if (hunyinZy != null) {
			for (int i = 0; i < hunyinZy.length(); i++) {
				JSONObject zhuanyun = hunyinZy.optJSONObject(i);
				View box = inflater.inflate(R.layout.king_report_zhuanyun_item, null);
				((TextView) box.findViewById(R.id.text)).setText(zhuanyun.optString("functionDesp"));
				
				CircleImageView image = ((CircleImageView) box.findViewById(R.id.image));
				image.setTag(zhuanyun);
				image.setOnClickListener(noOpClickListener);
				// ImageLoader receives the activity, the image URL, the view and
				// R.mipmap.ic_launcher as its resource argument.
				ImageLoader.loadImage(activity, zhuanyun.optString("functionImage"), image, R.mipmap.ic_launcher);
				
				flowLayout.addView(box);
			}
		}
	}
}
