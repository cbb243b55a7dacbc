/*
 * A ListView adapter that shows area-code entries grouped by the first letter of each entry's
 * getOne() value. getView inflates a row or reuses one together with its holder. It then asks the
 * SectionIndexer methods whether the row is the first of its letter group, and only then shows the
 * group title. getPositionForSection returns the first match in list order, so each group needs
 * its same-letter entries next to each other for the title to head the whole group.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.bean.myselfbean.AreaCodeBean;

import java.util.List;

public class AreaCodeAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;

    /**
     * Held by reference, not copied. getCount calls size() on it, so it must not be null.
     */
    private List<AreaCodeBean> items = null;

    public AreaCodeAdapter(Context context, List<AreaCodeBean> list) {
        this.context = context;

        this.items = list;
    }

    /**
     * Swaps in a new backing list and notifies the ListView, so it asks again for the count and
     * the rows.
     */
    public void setItems(List<AreaCodeBean> items){
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AreaCodeViewHolder holder = null;
        AreaCodeBean mContent = items.get(position);
        // A new row is inflated only when there is no view to reuse. Its holder is stored as the
        // view's tag, so reused rows skip the findViewById lookups.
        if (null == convertView) {
            holder = new AreaCodeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.area_code_layout, null);

            holder.name = (TextView) convertView.findViewById(R.id.school_name);
            holder.code = (TextView) convertView.findViewById(R.id.code);
            convertView.setTag(holder);


            // This runs after setTag, but it fills the same holder object, so reused rows also get
            // the title field.
            holder.title = (TextView) convertView.findViewById(R.id.school_title);
        } else {
            holder = (AreaCodeViewHolder) convertView.getTag();
        }

        // 只在每组的第一项显示分组标题
        if (position == getPositionForSection(getSectionForPosition(position))) {

            // The title is shown when the first position of this row's section is this row itself.
            // For example, with getOne values "A","A","B", position 1 has section 65, whose first
            // position is 0, so its title is hidden.
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(mContent.getOne());
        } else {
            // Hiding is needed because a reused view may still show the title from the row it
            // showed before.
            holder.title.setVisibility(View.GONE);
        }

        holder.name.setText(items.get(position).getName());
        holder.code.setText(items.get(position).getCode());

        return convertView;
    }

    static final class AreaCodeViewHolder {
        TextView title;  // 分组标题

        TextView name; // 名称

        TextView code; // 区域代码
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the uppercased first character of getOne(), and
        // getOne() must be non-empty. For example, "a" gives 65 here, the same value the search
        // compares.
        return items.get(position).getOne().toUpperCase().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan from the start on every call, and getView calls it once per row.
        for (int i = 0; i< getCount() ; i++) {
            String sortStr = items.get(i).getOne();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section){
                return i;
            }
        }

        // Returned when no entry's first character matches the section.
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied; only the mapping between positions and sections is
        // provided.
        return null;
    }
}
