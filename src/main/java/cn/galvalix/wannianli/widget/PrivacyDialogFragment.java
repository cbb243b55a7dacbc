/*
 * Shows a non-cancelable consent sheet anchored to the bottom of the screen. Its text carries two
 * tappable links that open the user agreement and the privacy policy in TitleWebActivity. Tapping
 * the cancal button stores 2 under the "yinsi" preference key, calls PrivacyListener.onConfirm and
 * dismisses; pressing back dismisses and calls onCancel instead. onCreateView builds the text
 * spans, and onActivityCreated then sets up the window and installs the back-key handler. Both
 * paths read the listener field set by the host.
 */
package cn.galvalix.wannianli.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.myself.TitleWebActivity;
import cn.galvalix.wannianli.network.SpUtils;

public class PrivacyDialogFragment extends DialogFragment implements View.OnClickListener{






    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.privacy_layout,container,false);
        TextView cancal =view.findViewById(R.id.cancal);
        TextView chakan =view.findViewById(R.id.chakan);
        cancal.setOnClickListener(this);
        chakan.setOnClickListener(this);
        // Span offsets count the characters of this string: '*' is 0, 《用户协议》 runs from 9 to 14 and
        // 《隐私政策》 from 16 to 21, for a length of 22. Any edit to the text means shifting every
        // offset below.
        SpannableString spssb=new SpannableString("*你可以查看完整版《用户协议》和《隐私政策》");
        // The clickable range 9 to 15 (end exclusive) covers 《用户协议》 including both brackets. A tap
        // opens the agreement page under App.baseUrl, with a localized title.
        spssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), TitleWebActivity.class);
                intent.putExtra("url", App.baseUrl + "html/agreement/userAgreement.html");
                intent.putExtra("title",getResources().getString(R.string.yonghuxieyi));
                startActivity(intent);
            }
            //      ds:给字设置颜色及形式的方法

            @Override

            public void updateDrawState(TextPaint ds) {

                ds.setColor(ContextCompat.getColor(getContext(),R.color.bule_o));  //设置字体颜色

                ds.setUnderlineText(false);  //去除超链接的下划线

            }

        },9,15,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Same pattern for the range 16 to 22, which covers 《隐私政策》 up to the last character.
        spssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), TitleWebActivity.class);
                intent.putExtra("url", App.baseUrl + "html/agreement/privacyPolicy.html");
                intent.putExtra("title",getResources().getString(R.string.yinsitiaokuan));

                startActivity(intent);
            }
            //      ds:给字设置颜色及形式的方法

            @Override

            public void updateDrawState(TextPaint ds) {

                ds.setColor(ContextCompat.getColor(getContext(),R.color.bule_o));  //设置字体颜色

                ds.setUnderlineText(false);  //去除超链接的下划线

            }

        },16,22,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // These color spans end one character earlier than the clickable ones (at 14 and 21), so
        // the closing brackets get their color only from updateDrawState.
        spssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.bule_o)),9,14,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.bule_o)),16,21,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline span covers all 22 characters and is set with flags 0.
        spssb.setSpan(underlineSpan,0,spssb.length(),0);
        chakan.setText(spssb);


        // Without LinkMovementMethod the ClickableSpans would still be drawn but would never
        // receive taps.
        chakan.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }



    @Override
    public void onClick(View view) {
        int viewId =  view.getId();
        switch (viewId){
            case R.id.cancal:
                // The value is stored before the listener is notified, so it is already saved when
                // onConfirm runs.
                SpUtils.put(getContext(),"yinsi",2);
                if(listener!=null){
                    listener.onConfirm();
                }
                dismiss();
                break;
                default:
                    break;

        }
    }
    /**
     * Set by the host. When it is null, both confirm and back only dismiss the sheet.
     */
    public PrivacyListener listener;

    public PrivacyListener getListener() {
        return listener;
    }

    public void setListener(PrivacyListener listener) {
        this.listener = listener;
    }



    /**
     * onConfirm follows a tap on the cancal button; onCancel follows the back key.
     */
    public interface PrivacyListener{
        void onConfirm();
        void onCancel();
    }

    private String buildColoredHtml(String greyText, String blueText) {
        StringBuilder sb = new StringBuilder();
        sb.append("<font color=\"#666666\">").append(greyText).append("</font>");
        sb.append("<font color=\"#4d98ff\">").append(blueText).append("</font>");
        return sb.toString();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Non-cancelable, so outside touches do nothing and the back key is handled only by the
        // OnKeyListener below.
        setCancelable(false);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A back press dismisses, calls onCancel and returns true, which consumes the key.
                // Every other key returns false, so normal handling continues.
                boolean handled=false;
                if (keyCode == KeyEvent.KEYCODE_BACK ) { //监控/拦截/屏蔽返回键
                    dismiss();
                    handled = true;
                    if(listener!=null){
                        listener.onCancel();
                    }
                }else {
                    handled = false;

                }

                return handled;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
