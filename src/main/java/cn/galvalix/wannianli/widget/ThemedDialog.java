/*
 * An empty Dialog styled with R.style.MyDialog: onCreate only calls the base and the click handler
 * does nothing. Content and click behaviour must come from callers or subclasses.
 */
package cn.galvalix.wannianli.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.galvalix.wannianli.R;

public class ThemedDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public ThemedDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onClick(View view) {

    }

}
