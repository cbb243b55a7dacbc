/*
 * Lets the user toggle six festival reminder flags, each held as a "Y" or "N" string. Four region
 * festival flags are shown as select icons and two day flags as switch icons. initViews asks
 * RemindPresenter for the saved flags, which arrive in onRemindStatusReady; each click flips one
 * flag locally and redraws its icon. Nothing is sent while the screen is open. onDestroy submits
 * all six flags in one call, and only if at least one was toggled.
 */
package cn.galvalix.wannianli.activity.myself;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.ImageView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.databinding.ActivityRemindFestivalBinding;
import cn.galvalix.wannianli.base.ActivityBase;
import cn.galvalix.wannianli.bean.myselfbean.RemindStatusBean;
import cn.galvalix.wannianli.callback.RemindStatusCallback;
import cn.galvalix.wannianli.contacts.RemindPresenter;

public class RemindFestivalActivity extends ActivityBase implements View.OnClickListener, RemindStatusCallback {

    ActivityRemindFestivalBinding binding;
    private RemindPresenter presenter;
    /**
     * Each flag starts as "N" and keeps that value until the presenter returns the saved values.
     */
    private String chinaRemind = "N";
    private String hongKongRemind = "N";
    private String taiwanRemind = "N";
    private String singaporeRemind = "N";
    private String lastDayRemind = "N";
    private String currentDayRemind = "N";
    /**
     * Set by any toggle, even one undone by a second tap, so onDestroy then submits.
     */
    private boolean remindChanged = false;
    @Override
    public void initViews() {
        binding = DataBindingUtil.setContentView(this,R.layout.activity_remind_festival);
        binding.titleLayout.returnIv.setOnClickListener(this);
        binding.titleLayout.titleTv.setText(getResources().getString(R.string.tixing));
        presenter = new RemindPresenter(RemindFestivalActivity.this, this);
        // The load starts before the item click listeners are set; the reply fills the flags
        // through onRemindStatusReady.
        presenter.loadRemindStatus();
        binding.dalu.setOnClickListener(this);
        binding.xianggang.setOnClickListener(this);
        binding.taiwan.setOnClickListener(this);
        binding.xinjiapo.setOnClickListener(this);
        binding.qiantian.setOnClickListener(this);
        binding.dangtian.setOnClickListener(this);
    }

    @Override
    public void onRemindStatusReady(RemindStatusBean bean) {
        // A null bean leaves the defaults in place. Any value other than "Y", including null, is
        // shown as off, and a null flag becomes "Y" on its first tap.
        if (bean != null) {
            chinaRemind = bean.getChinaFestiavalRemind();
            setRemindIcon(binding.dalu, chinaRemind);

            hongKongRemind = bean.getHongKongFestiavalRemind();
            setRemindIcon(binding.xianggang, hongKongRemind);

            taiwanRemind = bean.getTaiWanFestiavalRemind();
            setRemindIcon(binding.taiwan, taiwanRemind);

            singaporeRemind = bean.getSingaporeFestiavalRemind();
            setRemindIcon(binding.xinjiapo, singaporeRemind);

            lastDayRemind = bean.getLastDayRemind();
            if ("Y".equals(lastDayRemind)) {
                binding.qiantian.setBackgroundResource(R.mipmap.open_my);
            } else {
                binding.qiantian.setBackgroundResource(R.mipmap.close_my);
            }

            currentDayRemind = bean.getCurrentDayRemind();
            if ("Y".equals(currentDayRemind)) {
                binding.dangtian.setBackgroundResource(R.mipmap.open_my);
            } else {
                binding.dangtian.setBackgroundResource(R.mipmap.close_my);
            }

        }
    }

    /**
     * Region flags use the select and unselect icons; the two day flags in onClick use the open
     * and close switch icons instead.
     */
    private void setRemindIcon(ImageView imageView, String flag) {
        if ("Y".equals(flag)) {
            imageView.setBackgroundResource(R.mipmap.zhifu_dayun_select);
        } else {
            imageView.setBackgroundResource(R.mipmap.zhifu_dayun_unselect);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.returnIv:
                finish();
                break;
            case R.id.dalu:
                // Every toggle case follows the same steps: mark the screen changed, flip the flag
                // between "Y" and "N", then redraw its icon.
                remindChanged = true;
                if ("Y".equals(chinaRemind)) {
                    chinaRemind = "N";
                } else {
                    chinaRemind = "Y";
                }
                setRemindIcon(binding.dalu, chinaRemind);
                break;
            case R.id.xianggang:
                remindChanged = true;
                if ("Y".equals(hongKongRemind)) {
                    hongKongRemind = "N";
                } else {
                    hongKongRemind = "Y";
                }
                setRemindIcon(binding.xianggang, hongKongRemind);
                break;
            case R.id.taiwan:
                remindChanged = true;
                if ("Y".equals(taiwanRemind)) {
                    taiwanRemind = "N";
                } else {
                    taiwanRemind = "Y";
                }
                setRemindIcon(binding.taiwan, taiwanRemind);
                break;
            case R.id.xinjiapo:
                remindChanged = true;
                if ("Y".equals(singaporeRemind)) {
                    singaporeRemind = "N";
                } else {
                    singaporeRemind = "Y";
                }
                setRemindIcon(binding.xinjiapo, singaporeRemind);
                break;
            case R.id.qiantian:
                remindChanged = true;
                if ("Y".equals(lastDayRemind)) {
                    lastDayRemind = "N";
                    binding.qiantian.setBackgroundResource(R.mipmap.close_my);
                } else {
                    lastDayRemind = "Y";
                    binding.qiantian.setBackgroundResource(R.mipmap.open_my);
                }

                break;
            case R.id.dangtian:
                remindChanged = true;
                if ("Y".equals(currentDayRemind)) {
                    currentDayRemind = "N";
                    binding.dangtian.setBackgroundResource(R.mipmap.close_my);
                } else {
                    currentDayRemind = "Y";
                    binding.dangtian.setBackgroundResource(R.mipmap.open_my);
                }

                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Submits the current values of all six flags together, so a single toggle still resends
        // the other five as they were loaded.
        if (remindChanged && presenter != null) {
            presenter.submitRemind(chinaRemind, hongKongRemind, taiwanRemind, singaporeRemind, lastDayRemind, currentDayRemind);
        }
    }
}
