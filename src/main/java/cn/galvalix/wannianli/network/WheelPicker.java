/*
 * Builds a dialog that shows a NumberPicker over a list of strings. OK reports the chosen index
 * and its string to the listener, and cancel just closes the dialog.
 */
package cn.galvalix.wannianli.network;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;

public class WheelPicker {

    public Dialog createDialog(Context context, String title, final ArrayList<String> items, final OnSelectListener listener) {
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        // The list must not be empty: the range is 0 to size - 1, and each index maps to the
        // string at the same position.
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[0]));
        // The wheel stops at the first and last entries instead of wrapping around.
        picker.setWrapSelectorWheel(false);
        // Keeps the picker's inner text field from taking focus, so entries cannot be typed in.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the value when OK is pressed, so the listener gets whatever entry
                        // is showing at that moment.
                        listener.select(picker.getValue(), items.get(picker.getValue()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Copies the array into a list and reuses createDialog. An OnItemSelectListener is accepted
     * because it extends OnSelectListener.
     */
    public Dialog create(Context context, String title, String[] items, OnItemSelectListener listener) {
        return createDialog(context, title, new ArrayList<>(Arrays.asList(items)), listener);
    }

    public interface OnSelectListener {
        void select(int index, String text);
    }

    public interface OnItemSelectListener extends OnSelectListener {
    }
}
