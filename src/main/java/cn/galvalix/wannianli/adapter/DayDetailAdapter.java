/*
 * Builds a fixed five-row detail list for one almanac day. Row 0 shows the yi names, row 1 the ji
 * names, and rows 2 to 4 the holiday, daoli and foli date lists. Callers fill the data with
 * setYi/setJi, which split a raw string into names, with setYiList/setJiList, which supply tab
 * labels for a nested YiJiTabAdapter, and with setJieri/setDaoli/setFoli. None of these setters
 * notify the RecyclerView, so the caller has to refresh it after setting data. Binding picks the
 * row by position and collapses any row that has no data through setSectionVisible.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.huangli.QiMingWebActivity;
import cn.galvalix.wannianli.bean.wnlbean.DateBean;
import cn.galvalix.wannianli.network.DateUtil;
import cn.galvalix.wannianli.network.LunarUtils;
import cn.galvalix.wannianli.xutls.layout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 黄历详细介绍
 */
public class DayDetailAdapter extends RecyclerView.Adapter {

    /**
     * Used both to inflate views and to start QiMingWebActivity from the click listeners created
     * during binding.
     */
    private Context context;
    /**
     * Used for the per-name tag views added to the FlowLayout; onCreateViewHolder gets its own
     * inflater from the context on each call.
     */
    private final LayoutInflater inflater;
    /**
     * Filled by setYi. Its size decides whether row 0 is shown and is one of the inputs
     * getItemCount checks.
     */
    private List<String> yiNames = new ArrayList<>(); //宜
    private List<String> jiNames = new ArrayList<>(); //忌
    /**
     * Never null, because setJieri copies into this list rather than replacing it. daoliList and
     * foliList keep the caller's reference instead, so they may be null and are null-checked
     * wherever they are read.
     */
    private List<DateBean> jieriList = new ArrayList<>();
    private List<DateBean> daoliList;
    private List<DateBean> foliList;
    /**
     * Each constant equals the row position it is used for, because getItemViewType maps position
     * n to the constant with value n.
     */
    private static final int TYPE_YI = 0;
    private static final int TYPE_JI = 1;
    private static final int TYPE_JIEJIARI = 2;
    private static final int TYPE_DAOLI = 3;
    private static final int TYPE_FOLI = 4;
    /**
     * Labels for the nested four-column tab grids in the yi and ji rows. They may be null, and the
     * bind code treats null like an empty list.
     */
    private List<String> yiList;
    private List<String> jiList;

    public DayDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The yi and ji rows share yiji_layout and the three date rows share holiday_father_layout.
     * DayDetailHolder then looks up different view ids for each type. Only types 0 to 4 occur,
     * because getItemCount allows at most positions 0 to 4.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_YI) {
            view = LayoutInflater.from(context).inflate(R.layout.yiji_layout, null);
        } else if (viewType == TYPE_JI) {
            view = LayoutInflater.from(context).inflate(R.layout.yiji_layout, null);
        } else if (viewType == TYPE_JIEJIARI) {
            view = LayoutInflater.from(context).inflate(R.layout.holiday_father_layout, null);
        } else if (viewType == TYPE_DAOLI) {
            view = LayoutInflater.from(context).inflate(R.layout.holiday_father_layout, null);
        } else if (viewType == TYPE_FOLI) {
            view = LayoutInflater.from(context).inflate(R.layout.holiday_father_layout, null);
        }
        return new DayDetailHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Keeps this holder out of the recycled pool so its views are not handed to another bind.
        // The tag loops below only add children to flowLayout and never remove any.
        holder.setIsRecyclable(false);
        DayDetailHolder dayDetailHolder = (DayDetailHolder) holder;
        // The type comes from the position, so each case always binds the same section.
        switch (getItemViewType(position)) {
            case TYPE_YI:
                // With no yi names the whole mingciLayout section collapses to zero size instead
                // of showing an empty block.
                if (yiNames.size() == 0) {
                    setSectionVisible(false, dayDetailHolder.mingciLayout);
                } else {
                    setSectionVisible(true, dayDetailHolder.mingciLayout);
                    // Each name becomes one inflated tag, added in split order. For example,
                    // setYi("嫁娶 出行") produces two tags, 嫁娶 then 出行.
                    for (int i = 0; i < yiNames.size(); i++) {
                              //为FlowLayout动态添加子view
                        View tagView = inflater.inflate(R.layout.string_black_layout, null);
                        TextView textView = (TextView) tagView.findViewById(R.id.name);
                        textView.setText(yiNames.get(i));
                        dayDetailHolder.flowLayout.addView(tagView);
                    }
                    // The label textView is shown only when tab labels exist. The tabs appear in a
                    // grid four per row, so six labels fill two rows.
                    if (yiList != null && yiList.size() > 0) {
                        dayDetailHolder.textView.setVisibility(View.VISIBLE);
                        dayDetailHolder.yiTabRecycler.setLayoutManager(new GridLayoutManager(context, 4));
                        // Turning off nested scrolling leaves scrolling to the outer list, so the
                        // inner grid does not scroll by itself.
                        dayDetailHolder.yiTabRecycler.setNestedScrollingEnabled(false);
                        // An empty type makes YiJiTabAdapter color the tabs red and link them to
                        // the yi page.
                        YiJiTabAdapter yiJiTabAdapter = new YiJiTabAdapter(context, yiList, "");
                        dayDetailHolder.yiTabRecycler.setAdapter(yiJiTabAdapter);
                    }else{
                        dayDetailHolder.textView.setVisibility(View.GONE);
                    }
                    // The URL is built when the tap happens, so it uses the DateUtil.selectedDate
                    // and App values current at that moment rather than those current at bind
                    // time.
                    dayDetailHolder.mingciLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, QiMingWebActivity.class);
                            String url = App.baseUrl + "html/feedback/analysisN.html?userId=" + App.shareFlag + "&version=" +
                                    AppStorage.getAppVersionName() + "&contactId=" + App.loginFlag + "&client=A&language=" + AppStorage.getPaipanText() + "&client=A&timeZoneOffSet=" + LunarUtils.getTimezoneOffset()
                                     + "&selectDate=" + DateUtil.selectedDate + "&intoType=yi";
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                        }
                    });
                }
                break;
            case TYPE_JI:
                 if (jiNames.size() == 0) {
                     setSectionVisible(false, dayDetailHolder.mingciLayout);
                 }else{
                     setSectionVisible(true, dayDetailHolder.mingciLayout);
                     // Apart from this icon, the ji row follows the yi flow exactly. The
                     // differences are jiNames, jiTabRecycler, the "ji" type for the tabs and
                     // intoType=ji in the URL.
                     dayDetailHolder.yijiImage.setBackgroundResource(R.mipmap.home_ji);
                     for (int i = 0; i < jiNames.size(); i++) {
                              //为FlowLayout动态添加子view
                         View tagView = inflater.inflate(R.layout.string_black_layout, null);
                         TextView textView = (TextView) tagView.findViewById(R.id.name);
                         textView.setText(jiNames.get(i));
                         dayDetailHolder.flowLayout.addView(tagView);
                     }
                     if (jiList != null && jiList.size() > 0) {
                         dayDetailHolder.textView.setVisibility(View.VISIBLE);
                         dayDetailHolder.jiTabRecycler.setLayoutManager(new GridLayoutManager(context, 4));
                         dayDetailHolder.jiTabRecycler.setNestedScrollingEnabled(false);
                         // Any non-empty type makes YiJiTabAdapter use the blue color and the ji
                         // link.
                         YiJiTabAdapter yiJiTabAdapter = new YiJiTabAdapter(context, jiList, "ji");
                         dayDetailHolder.jiTabRecycler.setAdapter(yiJiTabAdapter);
                     }else{
                         dayDetailHolder.textView.setVisibility(View.GONE);
                     }
                     dayDetailHolder.mingciLayout.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                             Intent intent = new Intent(context, QiMingWebActivity.class);
                             String url = App.baseUrl + "html/feedback/analysisN.html?userId=" + App.shareFlag + "&version=" +
                                     AppStorage.getAppVersionName() + "&contactId=" + App.loginFlag + "&client=A&language=" + AppStorage.getPaipanText() + "&client=A&timeZoneOffSet=" + LunarUtils.getTimezoneOffset()
                                      + "&selectDate=" + DateUtil.selectedDate + "&intoType=ji";
                             intent.putExtra("url", url);
                             context.startActivity(intent);
                         }
                     });
                 }
                break;
            case TYPE_JIEJIARI:
                // Rows 2 to 4 share this body and differ only in the title string and the list
                // they pass to HolidayAdapter.
                if (jieriList != null && jieriList.size() > 0) {
                    setSectionVisible(true, dayDetailHolder.holidayLayout);
                    // The title is set here because all three date rows inflate the same layout.
                    dayDetailHolder.holidayTitle.setText(context.getResources().getString(R.string.jiejiari));
                    dayDetailHolder.holidayRecycler.setLayoutManager(new LinearLayoutManager(context));
                    dayDetailHolder.holidayRecycler.setNestedScrollingEnabled(false);
                    HolidayAdapter holidayAdapter = new HolidayAdapter(context, jieriList);
                    dayDetailHolder.holidayRecycler.setAdapter(holidayAdapter);
                }else{
                     setSectionVisible(false, dayDetailHolder.holidayLayout);
                }
                break;
            // daoliList may be null if setDaoli was never called or was given null. The null check
            // makes that case collapse the row like an empty list.
            case TYPE_DAOLI:
                if (daoliList != null && daoliList.size() > 0) {
                    setSectionVisible(true, dayDetailHolder.holidayLayout);
                    dayDetailHolder.holidayTitle.setText(context.getResources().getString(R.string.daoli));
                    dayDetailHolder.holidayRecycler.setLayoutManager(new LinearLayoutManager(context));
                    dayDetailHolder.holidayRecycler.setNestedScrollingEnabled(false);
                    HolidayAdapter holidayAdapter = new HolidayAdapter(context, daoliList);
                    dayDetailHolder.holidayRecycler.setAdapter(holidayAdapter);
                }else{
                     setSectionVisible(false, dayDetailHolder.holidayLayout);
                }
                break;
            case TYPE_FOLI:
                if (foliList != null && foliList.size() > 0) {
                    setSectionVisible(true, dayDetailHolder.holidayLayout);
                    dayDetailHolder.holidayTitle.setText(context.getResources().getString(R.string.foli));
                    dayDetailHolder.holidayRecycler.setLayoutManager(new LinearLayoutManager(context));
                    dayDetailHolder.holidayRecycler.setNestedScrollingEnabled(false);
                    HolidayAdapter holidayAdapter = new HolidayAdapter(context, foliList);
                    dayDetailHolder.holidayRecycler.setAdapter(holidayAdapter);
                }else{
                     setSectionVisible(false, dayDetailHolder.holidayLayout);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The list is either empty or all five rows. It is empty only when yi, ji, holidays, daoli
        // and foli all have no data. Otherwise every row is created and empty rows hide themselves.
        if (yiNames.size() == 0 && jiNames.size() == 0 && jieriList.size() == 0
                && (daoliList == null || daoliList.size() == 0)
                && (foliList == null || foliList.size() == 0)) {
            return 0;
        } else {
            return 5;
        }
    }

    /**
     * Any position outside 0 to 4 returns -1. getItemCount never reports more than five rows, so
     * that value is not reached.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        switch (position) {
            case 0:
                viewType = TYPE_YI;
                break;
            case 1:
                viewType = TYPE_JI;
                break;
            case 2:
                viewType = TYPE_JIEJIARI;
                break;
            case 3:
                viewType = TYPE_DAOLI;
                break;
            case 4:
                viewType = TYPE_FOLI;
                break;
        }
        return viewType;
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * do not reach this adapter. A null argument throws from addAll.
     */
    public void setJieri(List<DateBean> jieriList) {
        this.jieriList.clear();
        this.jieriList.addAll(jieriList);
    }

    /**
     * Stores the caller's reference, so later changes to that list show up at the next bind. Null
     * is allowed and is treated as empty.
     */
    public void setDaoli(List<DateBean> daoliList) {
        this.daoliList = daoliList;
    }

    public void setFoli(List<DateBean> foliList) {
        this.foliList = foliList;
    }

    /**
     * Each holder resolves only the views its type uses, and the rest stay null. For example,
     * holidayLayout is null in the yi and ji rows, and yijiImage is set only for the ji row.
     */
    private class DayDetailHolder extends RecyclerView.ViewHolder {
        private RecyclerView yiRecycler;
        private FlowLayout flowLayout;
        private RecyclerView jiRecycler;
        private RelativeLayout mingciLayout;
        private ImageView yijiImage;
        private RecyclerView holidayRecycler;
        private TextView holidayTitle;
        private RelativeLayout holidayLayout;
        private TextView textView;
        private RecyclerView yiTabRecycler,jiTabRecycler;

        public DayDetailHolder(View view, int type) {
            super(view);
            if (type == TYPE_YI) {
                yiRecycler = (RecyclerView) view.findViewById(R.id.huangLiRecycler);
                flowLayout = (FlowLayout) view.findViewById(R.id.flow);
                yiTabRecycler = (RecyclerView) view.findViewById(R.id.tabRecycler);
                mingciLayout = (RelativeLayout) view.findViewById(R.id.mingci);
                textView = (TextView) view.findViewById(R.id.text);
            }else if (type == TYPE_JI) {
                flowLayout = (FlowLayout) view.findViewById(R.id.flow);
                jiRecycler = (RecyclerView) view.findViewById(R.id.huangLiRecycler);
                jiTabRecycler = (RecyclerView) view.findViewById(R.id.tabRecycler);
                mingciLayout = (RelativeLayout) view.findViewById(R.id.mingci);
                yijiImage = (ImageView) view.findViewById(R.id.yijiIv);
                textView = (TextView) view.findViewById(R.id.text);
            } else if (type == TYPE_JIEJIARI) {
                holidayLayout = (RelativeLayout) view.findViewById(R.id.holidayRl);
                holidayRecycler = (RecyclerView) view.findViewById(R.id.holidayRecycler);
                holidayTitle = (TextView) view.findViewById(R.id.holidayTitle);
            } else if (type == TYPE_DAOLI) {
                holidayLayout = (RelativeLayout) view.findViewById(R.id.holidayRl);
                holidayRecycler = (RecyclerView) view.findViewById(R.id.holidayRecycler);
                holidayTitle = (TextView) view.findViewById(R.id.holidayTitle);
            } else if (type == TYPE_FOLI) {
                holidayLayout = (RelativeLayout) view.findViewById(R.id.holidayRl);
                holidayRecycler = (RecyclerView) view.findViewById(R.id.holidayRecycler);
                holidayTitle = (TextView) view.findViewById(R.id.holidayTitle);
            }
        }
    }

    /**
     * 设置是否可见，当不可见的时候将传入的view高宽设为0
     *
     * @param visible
     */
    public void setSectionVisible(boolean visible, View view) {
        // A fresh RecyclerView.LayoutParams replaces the view's params on every call. Visible
        // gives match-parent width and wrap-content height; hidden gives 0 by 0 plus GONE, so the
        // row takes no space. Any exception is caught and printed, so a failure here does not stop
        // the rest of the bind.
        try {
            // A null view is ignored, for example a field the holder did not look up for its type.
            if (view == null) return;
            ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (visible) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Visibility is changed only when the view is not already visible.
                if (view.getVisibility() != View.VISIBLE)
                    view.setVisibility(View.VISIBLE);
            } else {
                layoutParams.height = 0;
                layoutParams.width = 0;
                view.setVisibility(View.GONE);
            }
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spaces are tried before "|". "嫁娶 出行" gives [嫁娶, 出行] and "祭祀|沐浴" gives [祭祀, 沐浴]. A string
     * with neither separator is a single name. A null string throws.
     */
    public void setYi(String yi) {
        // The list is cleared first so names from a previous day do not carry over.
        yiNames.clear();
        if (yi.contains(" ")) {
            // String.split keeps interior empty strings. Two spaces in a row, as in "a  b", give
            // [a, "", b], and the empty name becomes a blank tag.
            String[] split = yi.split(" ");
            for (int i = 0; i < split.length; i++) {
                yiNames.add(split[i]);
            }
        } else if (yi.contains("|")) {
            String[] split = yi.split("\\|");
            for (int i = 0; i < split.length; i++) {
                yiNames.add(split[i]);
            }
        } else if (yi.length() > 0) {
            yiNames.add(yi);
        }
    }

    /**
     * Splits the ji string with the same rules and order as setYi. For example, "动土|安葬" gives [动土,
     * 安葬], and a null string throws.
     */
    public void setJi(String ji) {
        jiNames.clear();
        if (ji.contains(" ")) {
            String[] split = ji.split(" ");
            for (int i = 0; i < split.length; i++) {
                jiNames.add(split[i]);
            }
        } else if (ji.contains("|")) {
            String[] split = ji.split("\\|");
            for (int i = 0; i < split.length; i++) {
                jiNames.add(split[i]);
            }
        } else if (ji.length() > 0) {
            jiNames.add(ji);
        }
    }

    /**
     * Stores the caller's list as is. Null or empty hides the yi label and leaves the tab grid
     * without an adapter.
     */
    public void setYiList(List<String> list) {
        this.yiList = list;
    }

    public void setJiList(List<String> list) {
        this.jiList = list;
    }
}
