/*
 * Builds a confirmation dialog whose content is set by setType: the logout type inflates a layout
 * with title, message, confirm and cancel buttons, and wires them to dismiss the dialog. A caller
 * creates the dialog, calls setType, optionally sets a listener and shows it; the confirm button
 * calls the listener, if any, before dismissing.
 */
package cn.galvalix.wannianli.network;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;

public class ConfirmDialog extends Dialog {
    public enum DialogType{
        DialogType_Sure,
        DialogType_logout,

    }
    public interface OnSureListener {
        void onSure();
    }

    /**
     * Read when the confirm button is clicked, not when the button is wired, so it may be set
     * before or after setType.
     */
    public OnSureListener listener;
    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
}

    /**
     * Only DialogType_logout installs a content view; DialogType_Sure falls to the default branch
     * and leaves the dialog empty. Returns this so the call can be chained with show().
     */
    public ConfirmDialog setType(Context context, DialogType mType){
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        switch (mType) {
            case DialogType_logout:{
                View layout = mLayoutInflater.inflate(R.layout.tishi_layout, null);
                // The layout goes straight into the window rather than through setContentView on
                // the dialog.
                getWindow().setContentView(layout);
                TextView sure = (TextView) layout.findViewById(R.id.sure);
                TextView cancel = (TextView) layout.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSure();
                        }
                        dismiss();
                    }
                });

                TextView title = (TextView) layout.findViewById(R.id.title);
                title.setText(App.getInstance().getResources().getString(R.string.logout));

                TextView content = (TextView) layout.findViewById(R.id.content);
                content.setText(App.getInstance().getResources().getString(R.string.iflogout));

                // Only the logout layout allows tapping outside to dismiss; other types keep the
                // default.
                this.setCanceledOnTouchOutside(true);
                break;
            }
            default:
                break;
        }
        return this;
    }

    public void setListener(OnSureListener listener) {
        this.listener = listener;
    }

}
