/*
 * Fills a list of ShenChenBean rows, each with thirteen cells, and highlights the row whose
 * position equals the index DateUtil gives for the current time. The list is fixed at
 * construction. bindHolder reshapes some values before showing them: the time range is split over
 * three lines, the clash text over two, and the list fields are joined with newlines, four of them
 * through bindLines. Any exception during binding is printed, and the cells not yet filled keep
 * their previous text. Each position is its own view type, and holders are not recycled.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.databinding.ShenchenAdapterBinding;
import cn.galvalix.wannianli.bean.huanglibean.ShenChenBean;
import cn.galvalix.wannianli.network.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ShenChenAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ShenChenBean> items = new ArrayList<>();
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ShenChenAdapter(Context context,List<ShenChenBean> items) {
        this.context = context;
        this.items = items;
    }

    public ShenChenViewHolder createHolder(ViewGroup parent,  int position) {
        ShenchenAdapterBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shenchen_adapter_layout, parent, false);
        return new ShenChenViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ShenChenViewHolder)holder, position);
    }

    public void bindHolder(final ShenChenViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        ShenchenAdapterBinding binding = DataBindingUtil.getBinding(holder.itemView);
        try {
            if (items.size() > 0) {
                // highlight the row of the current shichen
                if (position == DateUtil.getShiChenIndex(DateUtil.getCurrentTime())){
                    // All thirteen cell backgrounds get the same light tint.
                    binding.shikeRl.setBackgroundColor(Color.parseColor("#FEF7F7"));
                    binding.shichenRl.setBackgroundColor(Color.parseColor("#FEF7F7"));
                    binding.xingshenRl.setBackgroundColor(Color.parseColor("#FEF7F7"));
                    binding.zhengchongRl.setBackgroundColor(Color.parseColor("#FEF7F7"));
                    binding.jixiongRl.setBackgroundColor(Color.parseColor("#FEF7F7"));
                    binding.shengxiaoRl.setBackgroundColor(Color.parseColor("#FEF7F7"));
                    binding.wuxingRl.setBackgroundColor(Color.parseColor("#FEF7F7"));
                    binding.shafangRl.setBackgroundColor(Color.parseColor("#FEF7F7"));
                    binding.caixiRl.setBackgroundColor(Color.parseColor("#FEF7F7"));
                    binding.jishenRl.setBackgroundColor(Color.parseColor("#FEF7F7"));
                    binding.xiongshaRl.setBackgroundColor(Color.parseColor("#FEF7F7"));
                    binding.shiyiRl.setBackgroundColor(Color.parseColor("#FEF7F7"));
                    binding.shijiRl.setBackgroundColor(Color.parseColor("#FEF7F7"));

                    // Text in all thirteen cells turns red to match the tinted background.
                    binding.shikeTv.setTextColor(Color.parseColor("#EB1818"));
                    binding.shichenTv.setTextColor(Color.parseColor("#EB1818"));
                    binding.xingshenTv.setTextColor(Color.parseColor("#EB1818"));
                    binding.zhengchongTv.setTextColor(Color.parseColor("#EB1818"));
                    binding.jixiongTv.setTextColor(Color.parseColor("#EB1818"));
                    binding.shengxiaoTv.setTextColor(Color.parseColor("#EB1818"));
                    binding.wuxingTv.setTextColor(Color.parseColor("#EB1818"));
                    binding.shafangTv.setTextColor(Color.parseColor("#EB1818"));
                    binding.caixiTv.setTextColor(Color.parseColor("#EB1818"));
                    binding.jishenTv.setTextColor(Color.parseColor("#EB1818"));
                    binding.xiongshaTv.setTextColor(Color.parseColor("#EB1818"));
                    binding.shiyiTv.setTextColor(Color.parseColor("#EB1818"));
                    binding.shijiTv.setTextColor(Color.parseColor("#EB1818"));
                }
                ShenChenBean bean = items.get(position);
                String shike = bean.getShike();
                // A value like "23:00-01:00" shows as "23:00", "-" and "01:00" on three lines, and
                // only the first two pieces are used if there are more dashes. A value without a
                // dash leaves the cell's text unchanged.
                if(!TextUtils.isEmpty(shike) && shike.contains("-")) {
                    String[] split = shike.split("-");
                    binding.shikeTv.setText(split[0]+"\n"+"-"+"\n"+split[1]);
                }
                binding.wuxingTv.setText(bean.getWuxing());
                binding.shichenTv.setText(bean.getShicheng());
                binding.xingshenTv.setText(bean.getXingShen());
                String zhengChong = bean.getZhengChong();
                // For example, "ABCDE" shows as "AB" over "CDE". Values of two characters or fewer
                // are not set at all.
                if (!TextUtils.isEmpty(zhengChong) && zhengChong.length() > 2) {
                    binding.zhengchongTv.setText(zhengChong.substring(0, 2) + "\n" + zhengChong.substring(2, zhengChong.length()));
                }

                binding.jixiongTv.setText(bean.getJiXiong());
                binding.shengxiaoTv.setText(bean.getShenxiao());
                binding.shafangTv.setText(bean.getShafang());

                // Each entry is preceded by a newline and one more newline is appended, so
                // ["x","y"] becomes "\nx\ny\n", with empty first and last lines. A null list
                // throws here, and the remaining cells are not filled.
                String caixiStr = "";
                for (String item : bean.getCaixis()) {
                    caixiStr +=  "\n" + item;
                }
                binding.caixiTv.setText(caixiStr+"\n");


                bindLines(bean.getJishens(), binding.jishenTv);
                bindLines(bean.getXiongshas(), binding.xiongshaTv);
                bindLines(bean.getShiyis(), binding.shiyiTv);
                bindLines(bean.getShijis(), binding.shijiTv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // shows the entries two per line
    private void bindLines(List<String> lines,TextView textView){
        // A null or empty list leaves the text view as it was.
        if (lines != null && lines.size() > 0){
            int num = lines.size();
            // With an even count, entries are paired on each line: ["A","B","C","D"] builds "\nA
            // B\nC D", and the leading newline is then dropped.
            if(num % 2 == 0){
                String text = "";
                for (int i=0; i<num;i++){
                    if (i%2==0){
                        text+="\n"+lines.get(i);
                    }else {
                        text+=" "+lines.get(i);
                    }
                }
                // The text is only set when it is longer than two characters, so two empty
                // entries, which build "\n ", leave the view unchanged.
                if (text.length() > 2){
                    textView.setText(text.substring(1,text.length()));
                }
            }else{
                // With an odd count, the first entry stands alone and pairs follow, so
                // ["A","B","C"] gives "A\nB C".
                String text = lines.get(0);
                for (int i=1; i<num;i++){
                    if (i%2==0){
                        text+=" "+lines.get(i);
                    }else {
                        text+="\n"+lines.get(i);
                    }
                }
                textView.setText(text);
            }
        }
    }

    static class ShenChenViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public ShenChenViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets a distinct view type, so holders are never shared between rows.
        return position;
    }


}
