/*
 * Binds a fortune section from a JSON object: titles, three collapsible descriptions, an
 * eight-column luck table and a block of detail lines. bind stores the descriptions and view
 * references, tags each description view 1, 2 or 3, builds a UserBaZi for the table, parses the
 * detail fields from the allbaZiInfo string and ends with refresh. refresh rebuilds all texts from
 * the stored strings and expanded flags. Tapping a description's trailing link runs toggleSpan,
 * which flips the flags so that at most one description is open at a time and then calls refresh
 * again. bind must run before any tap, since refresh reads views and fields that bind sets.
 */
package cn.galvalix.wannianli.xutls.layout;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.bean.huanglibean.UserBaZi;

import org.json.JSONException;
import org.json.JSONObject;

public class MingJuBinder {
    private UserBaZi userBaZi = null;
    private String mingJuDesc, geJuDesc, xiYongShenDesc;
    private boolean mingJuExpanded, geJuExpanded, xiYongShenExpanded;
    private TextView mingJuView, geJuView, xiYongShenView, jiShuView;
    private Activity activity;
    private String jiSe, jiShu, jiWei, mingGong, taiYuan, riKong, daYunBeginYear;

    public void bind(Activity activity, JSONObject mingJu, View container) {
        this.activity= activity;
        
        mingJuDesc = mingJu.optString("mingJuDesp");
        geJuDesc = mingJu.optString("geJuDesp");
        xiYongShenDesc = mingJu.optString("xiYongShenDesp");

        TextView title = (TextView) container.findViewById(R.id.king_mingju_title);
        title.setText("紫微命局：" + mingJu.optString("mingJu"));
        mingJuView = (TextView) container.findViewById(R.id.king_mingju_content);
        // The tag tells toggleSpan which description was tapped: 1 for this one, 2 for geJu and 3
        // for xiYongShen.
        mingJuView.setTag(1);

        TextView geJuTitle = (TextView) container.findViewById(R.id.king_geju_title);
        geJuView = (TextView) container.findViewById(R.id.king_geju_content);
        geJuView.setTag(2);
        String geJuStr=mingJu.optString("geJu");
        // A geJu value of one character or less hides both the geJu title and its description.
        if(geJuStr.length()>1){
            geJuTitle.setText("紫微格局：" + geJuStr);
        }else{
            geJuTitle.setVisibility(View.GONE);
            geJuView.setVisibility(View.GONE);
        }
        
        TextView xiYongShen = (TextView) container.findViewById(R.id.king_xiyongshen_title);
        xiYongShen.setText("四柱八字：" + mingJu.optString("baZi") + "\n喜用神：" + mingJu.optString("xiYongShen"));
        xiYongShenView = (TextView) container.findViewById(R.id.king_xiyongshen_content);
        jiShuView = (TextView) container.findViewById(R.id.king_jishu_title);
        xiYongShenView.setTag(3);
        
        userBaZi= new UserBaZi(mingJu.optString("allbaZiInfo"),1 );
        bindBaZi(container);
        
        TextView xingGe = (TextView) container.findViewById(R.id.king_bazi_content);
        xingGe.setText(mingJu.optString("baZiXingGe"));
        
        try {
			// allbaZiInfo is parsed a second time here for the detail fields; if parsing throws,
			// the exception is only printed and the fields keep their previous values.
			JSONObject jo = new JSONObject(mingJu.optString("allbaZiInfo"));
			this.jiSe = jo.optString("jiSe");
            this.jiShu = jo.optString("jiShu");
            this.jiWei = jo.optString("jiWei");
            this.mingGong = jo.optString("minggong");
            this.taiYuan = jo.optString("taiYuan");
            this.riKong =jo.optString("riKong");
            this.daYunBeginYear = jo.optString("daYunBeginYear");
            
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        // Draws every description in its current expanded or collapsed state; the flags start
        // false, so all three begin collapsed.
        refresh();
    }

	/**
	 * A single span instance is shared by all three views; the tapped widget's tag picks which
	 * flag to toggle. Tapping the open one closes it, and tapping another opens it and closes the
	 * rest.
	 */
	private ClickableSpan toggleSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            int tag = (Integer) widget.getTag();
            if (tag == 1) {
                mingJuExpanded = !mingJuExpanded;
                geJuExpanded = false;
                xiYongShenExpanded = false;
            } else if (tag == 2) {
                mingJuExpanded = false;
                geJuExpanded = !geJuExpanded;
                xiYongShenExpanded = false;
            } else if (tag == 3) {
                mingJuExpanded = false;
                geJuExpanded = false;
                xiYongShenExpanded = !xiYongShenExpanded;
            }
            refresh();
        }
    };

    private void refresh() {
        mingJuView.setText(buildDescText(mingJuDesc, mingJuExpanded));
        geJuView.setText(buildDescText(geJuDesc, geJuExpanded));
        // Seven detail fields each follow their label from string resources, laid out on three
        // lines with tab gaps between items on the same line.
        jiShuView.setText(
                activity.getResources().getString(R.string.jishu_text)+jiShu+"\t\t"+
                activity.getResources().getString(R.string.jiwei_text)+jiWei+"\t\t"+
                activity.getResources().getString(R.string.jise_text)+jiSe+"\n"+
                activity.getResources().getString(R.string.minggong_text)+mingGong+"\t\t"+
                activity.getResources().getString(R.string.taiyuan_text)+taiYuan+"\t\t"+
                activity.getResources().getString(R.string.rikong_text)+riKong+ "\n"+
                activity.getResources().getString(R.string.qidayun_pre_text)+daYunBeginYear+
                activity.getResources().getString(R.string.qidayun_sub_texts));
        xiYongShenView.setText(buildDescText(xiYongShenDesc, xiYongShenExpanded));

        // LinkMovementMethod is what passes taps to the ClickableSpan; without it the link text
        // would not respond.
        mingJuView.setMovementMethod(LinkMovementMethod.getInstance());
        geJuView.setMovementMethod(LinkMovementMethod.getInstance());
        xiYongShenView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableStringBuilder buildDescText(String desc, boolean expanded) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // An empty description yields an empty text with no link, so there is nothing to tap.
        if (desc.length() > 0) {
            if (expanded) {
                ssb.append(desc);
                ssb.append("(点击收起)");
                // The span covers the last six characters, which is exactly the parenthesised
                // suffix just appended.
                ssb.setSpan(toggleSpan, ssb.length() - 6, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#EB1818")), ssb.length() - 6, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Collapsed text shows at most the first 30 characters; for a 50-character
                // description descStr is 30 + 9 = 39 characters long, and the link spans 33 to 39.
                int max = 30;
                int len = desc.length();
                if (max > len) {
                    max = len;
                }

                String descStr = desc.substring(0, max) + "...(点击查看)";
                ssb.append(descStr);
                ssb.setSpan(toggleSpan, descStr.length() - 6, descStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#EB1818")), descStr.length() - 6, descStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }

    public void bindBaZi(View container) {
        // Does nothing until bind has created userBaZi.
        if (userBaZi != null) {
            bindDaYun(userBaZi, container);
        }
    }

    private void bindBaZiPlaceholder(UserBaZi baZi, View container) {
    }

    private void bindDaYun(UserBaZi baZi, View container) {
        // The table gets its years and entries, a white background and is made visible; each
        // setter redraws it.
        BaZiDaYunView bazi = (BaZiDaYunView) container.findViewById(R.id.bazi_dayun);
        bazi.setYears(baZi.getDaYunYears());
        bazi.setBaZi(baZi.getDaYunBaZi());
        bazi.setBackgroundColor(activity.getResources().getColor(R.color.white));
        bazi.setVisibility(View.VISIBLE);
    }
}
