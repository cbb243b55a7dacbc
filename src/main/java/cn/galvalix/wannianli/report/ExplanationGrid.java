/*
 * Displays a grid of images built from a JSON array, and turns taps into either an event or a
 * child-report screen. bind stores the activity and grid, parses every array element into an
 * ExplanationItem, then installs the adapter, column count and click listener. The adapter and the
 * listener both index the same items list by grid position. Columns are read only while bind runs,
 * so setColumnCount takes effect only when called before bind.
 */
package cn.galvalix.wannianli.report;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.huangli.RePortChildinfoActivity;
import cn.galvalix.wannianli.activity.huangli.RePortVipActivity;
import cn.galvalix.wannianli.event.EmptyModelF;
import cn.galvalix.wannianli.fragment.fortune.HuangliFragment;
import cn.galvalix.wannianli.network.RoundImageView;
import cn.galvalix.wannianli.network.ImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片表格，VIP 点击后进入子报告
 */
public class ExplanationGrid {
    private Activity activity;
    private View gridView;
    private boolean enabled;
    private int spacing;
    private ArrayList<ExplanationItem> items = new ArrayList<ExplanationItem>();
    private int columns = 2;

    /**
     * Order matters here: the items must be loaded before setupGrid attaches the adapter, so that
     * its first getCount already sees them.
     */
    public void bind(Activity activity, JSONArray jsonArray, GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
        loadItems(jsonArray);
        setupGrid();
    }

    /**
     * The value is read only inside setupGrid, so a change after bind leaves the current grid as
     * it is.
     */
    public void setColumnCount(int count) {
        this.columns = count;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * A null array adds nothing. Each element becomes one item, in array order, so grid position i
     * maps to element i.
     */
    private void loadItems(JSONArray jsonArray) {
        if(jsonArray != null) {
            for(int i=0; i < jsonArray.length(); i++) {
                items.add(new ExplanationItem(jsonArray.optJSONObject(i)));
            }
        }
    }

    private void setupGrid() {
        // The field is typed as View, so the view passed to bind must really be a GridView or this
        // cast throws.
        GridView g = (GridView)gridView;
        g.setAdapter(new ExplanationAdapter());
        g.setNumColumns(columns);
        g.setFocusable(false);
        g.requestLayout();
        g.setOnItemClickListener(itemClickListener);
    }

    private class ExplanationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Returns null, and getItemId returns 0 for every row. The click listener reads items by
         * position instead of using these values.
         */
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
            // Recycled rows are reused as they are, and only new rows are inflated. Every call
            // reloads the image, so a reused row never keeps a stale picture.
            if(convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.jieming_list_item, null);
            }
            ExplanationItem item = items.get(position);
            RoundImageView imageView = (RoundImageView)convertView.findViewById(R.id.image);
            ImageLoader.loadImage(activity, item.image, imageView);
            return convertView;
        }
    }
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position maps directly into the list the adapter draws from.
            ExplanationItem item = items.get(position);
            // Non-VIP taps only hand a EmptyModelF to the default EventBus and never open the
            // child report.
            if(!HuangliFragment.isVip) {
                EventBus.getDefault().post(new EmptyModelF());
            } else {
                Intent intent = new Intent(activity, RePortChildinfoActivity.class);
                intent.putExtra("daYunNum", item.daYun);
                intent.putExtra("gongwei", item.gongWei);
                intent.putExtra("liuNian", item.liuNian);
                // The report type is read from a static field on RePortVipActivity when the tap
                // happens, not from the item.
                intent.putExtra("reportType", RePortVipActivity.reportType);
                // Sent as a string. For example, level 2 gives "2", and an item without a param
                // object gives "0".
                intent.putExtra("timeType",""+ item.level);
                activity.startActivity(intent);
            }
        }
    };

    /**
     * Parsed form of one grid entry. The daYun, gongWei and liuNian fields stay null when the JSON
     * has no param object.
     */
    public static class ExplanationItem {
        public String image;
        public int type;
        public String module = null;
        public int level;
        public String daYun, gongWei, liuNian;

        public ExplanationItem(JSONObject jsonObject) {
            image = jsonObject.optString("image");
            type = jsonObject.optInt("type");
            module = jsonObject.optString("module");
            JSONObject param = jsonObject.optJSONObject("param");
            if(param != null) {
                // A key that is missing inside param gives an empty string, not null, because
                // optString is used.
                daYun = param.optString("daYun");
                gongWei = param.optString("gongWei");
                liuNian = param.optString("liuNian");
                // The level depends only on whether the key is present. For example,
                // {"daYun":"3","liuNian":"5"} gives 2, and {"daYun":"3"} gives 1.
                level = param.has("liuNian") ? 2 : 1;
            }
        }
    }
}
