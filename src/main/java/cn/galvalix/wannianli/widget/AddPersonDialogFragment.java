/*
 * Confirmation dialog that shows a person's name, sex and birth details taken from the fragment
 * arguments. It reports a confirm tap through OnConfirmListener. onCreateDialog inflates the
 * layout into an AlertDialog, fills the three text views, and wires the confirm and back buttons,
 * both of which end by dismissing. The listener is a plain field set by the caller, so it is not
 * part of saved fragment state.
 */
package cn.galvalix.wannianli.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class AddPersonDialogFragment extends DialogFragment {
    public interface OnConfirmListener{
        void onConfirm();
    }
    /**
     * Public, and also reachable through getListener and setListener. It must be assigned before
     * the user taps confirm for the callback to run.
     */
    public OnConfirmListener listener;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Defers to the base implementation, so the dialog's content comes only from
        // onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Reads the keys "name", "sex" and "chusheng". With no arguments the three views keep the
        // layout's own text. A missing key sets null, which shows as empty.
        Bundle bundle=getArguments();
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        // Inflated without a parent because the AlertDialog built from this builder hosts the
        // view.
        View view=getActivity().getLayoutInflater().inflate(R.layout.add_dialog_layout,null);
        builder.setView(view);
        TextView queren=(TextView) view.findViewById(R.id.queren);
        TextView fanhui=(TextView) view.findViewById(R.id.fanhui);
        TextView name=(TextView) view.findViewById(R.id.xingming);
        TextView sex=(TextView) view.findViewById(R.id.xingbie);
        TextView chusheng=(TextView) view.findViewById(R.id.chusheng);
        if (bundle!=null){
            String names=bundle.getString("name");
            String sexs=bundle.getString("sex");
            String chushengs=bundle.getString("chusheng");
            name.setText(names);
            sex.setText(sexs);
            chusheng.setText(chushengs);
        }
        // Confirm calls the listener before dismissing. A dialog the system restores has none,
        // and its confirm only closes it.
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                AddPersonDialogFragment.this.dismiss();
            }
        });
        // Back closes the dialog without calling the listener.
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPersonDialogFragment.this.dismiss();
            }
        });
        return builder.create();
    }

    public OnConfirmListener getListener() {
        return listener;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses when the view is torn down, and allows state loss so the call does not throw
        // after state has been saved.
        dismissAllowingStateLoss();
    }
}
