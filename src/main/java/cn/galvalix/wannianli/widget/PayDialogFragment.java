/*
 * Shows a payment sheet anchored to the bottom of the screen. The user picks a product option and
 * a payment channel, and the sheet passes the pair to a PayListener supplied by the caller.
 * onCreateView reads the "types" argument to choose which rows and texts appear, and it makes this
 * fragment the click handler for every clickable row. onClick keeps the current choice in payType
 * and payChannel and swaps the row icons to match. The pay row reports the choice and dismisses
 * the sheet. onActivityCreated then positions and sizes the dialog window around the layout that
 * onCreateView has already built.
 */
package cn.galvalix.wannianli.widget;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.PayTaoCanActivity;
import cn.galvalix.wannianli.network.DateUtil;

/**
 * 描述：支付
 */
public class PayDialogFragment extends DialogFragment implements View.OnClickListener {


    /**
     * Product option passed to onPaySelected: 0 for the single row, 1 for the all row. It starts
     * at 0, so paying without tapping either row reports 0.
     */
    private int payType = 0;//支付
    /**
     * Payment channel passed to onPaySelected: 0 for the zhifubao row, 1 for the weixin row. It
     * also starts at 0.
     */
    private int payChannel =0;//支付渠道
    /**
     * The selection markers are fields because onClick swaps their backgrounds long after
     * onCreateView has returned.
     */
    private ImageView singleIcon;
    private ImageView allIcon;
    private ImageView zhifubaoIcon;
    private ImageView weixinIcon;

    public PayListener getListener() {
        return listener;
    }

    /**
     * Receives the chosen pair. It may be null, and then tapping pay only dismisses the sheet.
     */
    public PayListener listener;
    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_layout,container,false);
        // The caller must supply an arguments bundle. Only "liunian" and "qiming" change the
        // layout; any other value, or a missing key, leaves the layout's default rows in place.
        String types = getArguments().getString("types");

        LinearLayout guoneiLayout = view.findViewById(R.id.guonei);
        LinearLayout gugeLayout = view.findViewById(R.id.gugeLl);
        // Only one of the two channel groups stays visible, chosen by
        // AppStorage.isGoogleChannel().
        if(AppStorage.isGoogleChannel()){
            guoneiLayout.setVisibility(View.GONE);
        }else{
            gugeLayout.setVisibility(View.GONE);
        }
        RelativeLayout payRl = view.findViewById(R.id.payRl);
        RelativeLayout rl = view.findViewById(R.id.Rl);
        RelativeLayout taocanLayout =  view.findViewById(R.id.taocan);
        LinearLayout singleLl = view.findViewById(R.id.singleLl);
        LinearLayout allLl = view.findViewById(R.id.allLl);
        LinearLayout zhifubaoLl = view.findViewById(R.id.zhifubaoLl);
        LinearLayout weixinLl = view.findViewById(R.id.weixinLl);
        TextView singleTv = view.findViewById(R.id.singleTv);
        TextView allTv = view.findViewById(R.id.allTv);
        TextView titleTv = view.findViewById(R.id.title);
        TextView timeTv = view.findViewById(R.id.time);
        singleIcon = view.findViewById(R.id.singleIv);
        allIcon = view.findViewById(R.id.allIv);
        zhifubaoIcon = view.findViewById(R.id.zhifubaoIv);
        weixinIcon = view.findViewById(R.id.weixinIv);
        // For "liunian" both option rows are hidden, so payType stays at 0. The title gets the
        // contact's name and the current year only when a named contact exists; otherwise the
        // layout's own title is kept.
        if("liunian".equals(types)){
            singleLl.setVisibility(View.GONE);
            allLl.setVisibility(View.GONE);
            timeTv.setVisibility(View.VISIBLE);
            if(App.contacts!=null&&!TextUtils.isEmpty(App.contacts.getUserName())){
                titleTv.setText(App.contacts.getUserName()+DateUtil.getCurrentYear()+"流年批命 ¥198");
            }
            // The period text is set for this one year only. In any other year timeTv keeps
            // whatever text the layout provides.
            if(DateUtil.getCurrentYear()==2020){
                timeTv.setText("(2020.1.25-2021.2.11)");
            }
        }

        if("qiming".equals(types)){
            singleLl.setVisibility(View.GONE);
            allLl.setVisibility(View.GONE);
            timeTv.setVisibility(View.VISIBLE);
            if(App.contacts!=null&&!TextUtils.isEmpty(App.contacts.getUserName())){
                titleTv.setText("旺名购买 ¥48");
            }
            timeTv.setText("一次支付,可查看多人");
        }else{
            // This branch runs for every type except "qiming", including "liunian", where the rows
            // it labels are already hidden.
            if(App.contacts!=null&&!TextUtils.isEmpty(App.contacts.getUserName())){
                singleTv.setText(App.contacts.getUserName()+"单宫位解析");
                allTv.setText(App.contacts.getUserName()+"全部宫位解析");
            }
        }


        payRl.setOnClickListener(this);
        rl.setOnClickListener(this);
        singleLl.setOnClickListener(this);
        allLl.setOnClickListener(this);
        zhifubaoLl.setOnClickListener(this);
        weixinLl.setOnClickListener(this);
        taocanLayout.setOnClickListener(this);
        // gugeLl has no case of its own in onClick, so its clicks reach default and change nothing
        // here.
        gugeLayout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        int viewId =  view.getId();
        switch (viewId){
            case R.id.payRl:
                //付款
                if(listener!=null){
                    // Reports the selection held at tap time. For example, tapping allLl and then
                    // weixinLl gives onPaySelected(1, 1).
                    listener.onPaySelected(payType,payChannel);
                }
                dismiss();
                break;
            // Tapping this area closes the sheet without reporting anything.
            case R.id.Rl:
               dismiss();
                break;
            case R.id.singleLl:
                payType = 0;
                singleIcon.setBackgroundResource(R.mipmap.zhifu_icon_select);
                allIcon.setBackgroundResource(R.mipmap.zhifu_icon_unselect);
                break;
            case R.id.allLl:
                payType = 1;
                singleIcon.setBackgroundResource(R.mipmap.zhifu_icon_unselect);
                allIcon.setBackgroundResource(R.mipmap.zhifu_icon_select);
                break;
            case R.id.zhifubaoLl:
                payChannel =0;
                zhifubaoIcon.setBackgroundResource(R.mipmap.zhifu_icon_select);
                weixinIcon.setBackgroundResource(R.mipmap.zhifu_icon_unselect);
                break;
            case R.id.weixinLl:
                payChannel =1;
                zhifubaoIcon.setBackgroundResource(R.mipmap.zhifu_icon_unselect);
                weixinIcon.setBackgroundResource(R.mipmap.zhifu_icon_select);
                break;
            case R.id.taocan:
                // Opens the package screen on top while the sheet stays open behind it.
                Intent intent = new Intent(getContext(), PayTaoCanActivity.class);
                startActivity(intent);
                break;
                default:
                    break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets the back key and outside touches close the sheet, unlike PrivacyDialogFragment,
        // which blocks both.
        setCancelable(true);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // MATCH_PARENT in both directions. With the transparent background, the layout supplies
        // everything visible.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
       
    }


    /**
     * Implemented by the host to act on the chosen option (0 or 1) and channel (0 or 1).
     */
    public interface  PayListener{
        public void onPaySelected(int type,int channel);
    }
}
