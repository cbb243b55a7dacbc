/*
 * Lets the user pick between two Chinese script options, simplified and traditional, and saves the
 * pick with AppStorage.savePaipanText as "0" or "1". The stored value is read into isTraditional
 * when the screen opens. Each tap saves the new pick at once, and onBackPressed compares the
 * stored value with isTraditional to decide whether to switch the app locale and restart
 * MainActivity.
 */
package cn.galvalix.wannianli.activity.myself;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.MainActivity;
import cn.galvalix.wannianli.adapter3.LanguageAdapter;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.bean.myselfbean.LanguageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageSettingActivity extends BaseFullActivity {
    LanguageAdapter adapter;
    private List<LanguageModel> languages;
    /**
     * Holds the choice as it was when the screen opened; onBackPressed compares the stored value
     * against it.
     */
    private boolean isTraditional;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_setting);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.setting_language_title));
        // The adapter is created here, so this must run before loadLanguages and setupListeners,
        // which both use it.
        setupRecyclerView();
        loadLanguages();
        setupListeners();
    }

    private void loadLanguages() {
        languages = new ArrayList<>();
        // "1" means traditional, and any other stored value is treated as simplified.
        isTraditional = AppStorage.getPaipanText().equals("1");
        LanguageModel model1 = new LanguageModel();
        model1.setText(getResources().getString(R.string.language_china_simple_text));
        if (isTraditional) {
            model1.setStatus(false);
        } else {
            model1.setStatus(true);
        }
        languages.add(model1);

        LanguageModel model2 = new LanguageModel();
        model2.setText(getResources().getString(R.string.language_china_hard_text));
        if (isTraditional) {
            model2.setStatus(true);
        } else {
            model2.setStatus(false);
        }
        languages.add(model2);

        adapter.setLanguages(languages);
        adapter.notifyDataSetChanged();
    }

    private void setupRecyclerView() {
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_language);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LanguageAdapter(this);
        rv.setAdapter(adapter);
    }

    private void setupListeners() {
        adapter.setListener(new LanguageAdapter.OnLanguageClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Row 0 is simplified and row 1 is traditional, in the order loadLanguages adds
                // them. Saving the position as text therefore stores "1" for traditional, which is
                // the value loadLanguages and onBackPressed test for.
                if (position == 0) {
                    adapter.getLanguages().get(0).setStatus(true);
                    adapter.getLanguages().get(1).setStatus(false);
                } else {
                    adapter.getLanguages().get(0).setStatus(false);
                    adapter.getLanguages().get(1).setStatus(true);
                }
                AppStorage.savePaipanText(position + "");
                adapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.returnIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }




    /**
     * Changes the locale only if the stored choice differs from the one on entry: Locale.TAIWAN
     * for traditional, Locale.CHINA for simplified. It then restarts MainActivity. Switching and
     * then switching back before leaving leaves the locale alone. In every case super then closes
     * this screen.
     */
    @Override
    public void onBackPressed() {
        Resources resources = getResources();// 获得res资源对象
        Configuration config = resources.getConfiguration();// 获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        if (AppStorage.getPaipanText().equals("1")) {//繁体
            if (!isTraditional) {//原来是简体
                config.locale = Locale.TAIWAN;
                resources.updateConfiguration(config, dm);
                startMainActivity();
            }
        } else {//简体
            if (isTraditional)  {//原来是繁体
                config.locale = Locale.CHINA;
                resources.updateConfiguration(config, dm);
                startMainActivity();
            }
        }
        super.onBackPressed();
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, activities above an existing MainActivity in its task are closed and
        // MainActivity is started again, so its text is loaded again under the new locale.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
