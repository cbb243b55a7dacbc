/*
 * Shows a fixed list of countries and regions with their dialing codes, grouped by letter. A
 * letter side bar jumps through the list, and tapping a row hands that entry's code back to the
 * caller. initViews fills allAreaCodes, buildIndex gives the side bar its letters, and the list is
 * sorted with AreaCodeComparator and handed to AreaCodeAdapter. Both the side bar listener and the
 * item listener then look entries up through that adapter.
 */
package cn.galvalix.wannianli.activity.myself;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.AdapterView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.adapter.AreaCodeAdapter;
import cn.galvalix.wannianli.databinding.ActivityAreaCodeBinding;
import cn.galvalix.wannianli.base.ActivityBase;
import cn.galvalix.wannianli.bean.myselfbean.AreaCodeBean;
import cn.galvalix.wannianli.view.AreaCodeComparator;
import cn.galvalix.wannianli.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AreaCodeActivity extends ActivityBase {
    /**
     * This is the list actually shown. It is the same object as allAreaCodes because buildIndex
     * returns its argument, so the in-place sort below also reorders allAreaCodes.
     */
    List<AreaCodeBean> areaCodes;
    List<AreaCodeBean> allAreaCodes = new ArrayList<AreaCodeBean>();
    private AreaCodeAdapter adapter;
    /**
     * These 24 letters are shown on the side bar in this order. A letter with no entries still
     * appears, and touching it leaves the list where it is.
     */
    private String[] indexLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};
    ActivityAreaCodeBinding binding;

    @Override
    public void initViews() {
        binding = DataBindingUtil.setContentView(this,R.layout.activity_area_code);
        binding.titleLayout.returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.titleLayout.titleTv.setText("地区选择");
        // This must run before buildIndex and the sort, because both work on allAreaCodes.
        addAreaCodes();

        binding.sidebar.setTextView(binding.dialog);
        areaCodes = buildIndex(allAreaCodes);
        Collections.sort(areaCodes, new AreaCodeComparator());
        adapter = new AreaCodeAdapter(AreaCodeActivity.this, areaCodes);
        binding.schoolList.setAdapter(adapter);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // 设置右侧触摸监听
        binding.sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (adapter != null) {
                    // Only the first character of the touched label is looked up, and -1 means the
                    // adapter has no entry for that letter.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        binding.schoolList.setSelection(position);
                    }
                }
            }
        });

        // 设置item点击事件
        binding.schoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The tapped position indexes the adapter's sorted list, not the order in which
                // addAreaCodes added the entries.
                AreaCodeBean areaCodeBean = (AreaCodeBean) adapter.getItem(position);
                intent.putExtra("areacode", areaCodeBean.getCode());
                // The result code is 2, not RESULT_OK, so the caller has to test for 2 before
                // reading the "areacode" extra.
                setResult(2, intent);
                finish();
            }
        });
    }

    /**
     * Copies indexLetters, sorts them (they are already in order, so nothing moves) and passes
     * them to the side bar. It then returns the given list itself, unchanged.
     */
    private List<AreaCodeBean> buildIndex(List<AreaCodeBean> areaCodeBeans) {
        List<AreaCodeBean> list = new ArrayList<>();
        List<String> indexDatas = new ArrayList<>();
        for (int i = 0; i < indexLetters.length; i++) {
            indexDatas.add(indexLetters[i]);
        }
        Collections.sort(indexDatas);
        binding.sidebar.setIndexText(indexDatas);
        return areaCodeBeans;
    }



    /**
     * Each entry is a group letter, a display name and a dialing code. The method only appends, so
     * calling it a second time would list every entry twice.
     */
    private void addAreaCodes(){
        allAreaCodes.add(new AreaCodeBean("A","阿拉伯联合酋长国","00971"));
        allAreaCodes.add(new AreaCodeBean("A","阿根廷","0054"));
        allAreaCodes.add(new AreaCodeBean("A","爱尔兰","00353"));
        allAreaCodes.add(new AreaCodeBean("A","澳大利亚","0061"));
        allAreaCodes.add(new AreaCodeBean("B","巴西","0055"));
        allAreaCodes.add(new AreaCodeBean("B","波兰","0048"));
        allAreaCodes.add(new AreaCodeBean("D","德国","0049"));
        allAreaCodes.add(new AreaCodeBean("E","俄罗斯","007"));
        allAreaCodes.add(new AreaCodeBean("F","法国","0033"));
        allAreaCodes.add(new AreaCodeBean("F","菲律宾","0063"));
        allAreaCodes.add(new AreaCodeBean("H","荷兰","0031"));
        allAreaCodes.add(new AreaCodeBean("H","韩国","0082"));
        allAreaCodes.add(new AreaCodeBean("J","加拿大","001"));
        allAreaCodes.add(new AreaCodeBean("J","柬埔寨","00855"));
        allAreaCodes.add(new AreaCodeBean("L","老挝","00856"));
        allAreaCodes.add(new AreaCodeBean("L","罗马尼亚","0040"));
        allAreaCodes.add(new AreaCodeBean("M","马来西亚","0060"));
        allAreaCodes.add(new AreaCodeBean("M","美国","001"));
        allAreaCodes.add(new AreaCodeBean("M","缅甸","0095"));
        allAreaCodes.add(new AreaCodeBean("R","日本","0081"));
        allAreaCodes.add(new AreaCodeBean("T","泰国","0066"));
        allAreaCodes.add(new AreaCodeBean("W","文莱","00673"));
        allAreaCodes.add(new AreaCodeBean("X","匈牙利","0036"));
        allAreaCodes.add(new AreaCodeBean("X","西班牙","0034"));
        allAreaCodes.add(new AreaCodeBean("X","新加坡","0065"));
        allAreaCodes.add(new AreaCodeBean("Y","印度","0091"));
        allAreaCodes.add(new AreaCodeBean("Y","印度尼西亚","0062"));
        allAreaCodes.add(new AreaCodeBean("Y","英国","0044"));
        allAreaCodes.add(new AreaCodeBean("Y","越南","0084"));
        allAreaCodes.add(new AreaCodeBean("Y","意大利","0039"));


        allAreaCodes.add(new AreaCodeBean("Z","中国","86"));
        allAreaCodes.add(new AreaCodeBean("Z","中国台湾","00886"));
        allAreaCodes.add(new AreaCodeBean("Z","中国香港","00852"));
        allAreaCodes.add(new AreaCodeBean("Z","中国澳门","00853"));

    }
}
