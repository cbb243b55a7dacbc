/*
 * Lists the user's report records, which are fetched by HuangLiOrderPresenter and delivered back
 * through onHuangLiOrderReady. initViews sets the title and back button, shows or hides the
 * phone-login prompt depending on App.yesFlag, starts the load and builds the list. onResume
 * copies the saved login state from preferences into App's static fields.
 */
package cn.galvalix.wannianli.activity.myself;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.adapter3.ReportAdapter;
import cn.galvalix.wannianli.base.ActivityBase;
import cn.galvalix.wannianli.bean.myselfbean.HuangLiOrderBean;
import cn.galvalix.wannianli.bean.myselfbean.UserRecordList;
import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import cn.galvalix.wannianli.databinding.ActivityHuangLiOrderBinding;
import cn.galvalix.wannianli.contacts.HuangLiOrderPresenter;
import cn.galvalix.wannianli.callback.HuangLiOrderCallback;
import cn.galvalix.wannianli.networks.GsonHolder;
import cn.galvalix.wannianli.network.SpUtils;

import java.util.List;

public class HuangLiOrderActivity extends ActivityBase implements View.OnClickListener, HuangLiOrderCallback {
    ActivityHuangLiOrderBinding binding;
    private HuangLiOrderPresenter presenter;
    private ReportAdapter adapter;

    @Override
    public void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_huang_li_order);
        binding.titleLayout.returnIv.setOnClickListener(this);
        binding.titleLayout.titleTv.setText(getResources().getString(R.string.hl_order));
        // When the flag is "N", the prompt and its button are hidden and goPhone gets no listener,
        // so the goPhone case in onClick only runs for other flag values.
        if ("N".equals(App.yesFlag)) {
            binding.wuwang1Text.setVisibility(View.GONE);
            binding.goPhone.setVisibility(View.GONE);
        } else {
            binding.goPhone.setOnClickListener(this);
        }
        presenter = new HuangLiOrderPresenter(this, this);
        presenter.loadHuangLiOrder();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        binding.orderRecyclerView.setEmptyView(binding.place);
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        binding.orderRecyclerView.setLayoutManager(mgr);
        adapter = new ReportAdapter(this);
        binding.orderRecyclerView.setAdapter(adapter);
    }

    /**
     * One listener serves both the back button and the phone-login button, and it tells them apart
     * by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnIv:
                finish();
                break;
            case R.id.goPhone:
                startActivity(new Intent(this, PhoneLoginActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onHuangLiOrderReady(HuangLiOrderBean order) {
        // A null order or an empty record list leaves the adapter as it was, so the empty view set
        // in setupRecyclerView keeps showing.
        if (order != null) {
            List<UserRecordList> list = order.getUserReportViewRecordList();
            if (list != null  && list.size() > 0) {
                adapter.setReports(list);
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from PhoneLoginActivity. The stored "user"
        // JSON becomes App.contacts and its id becomes App.loginFlag, and a non-empty stored
        // userId replaces App.shareFlag. With no stored user, nothing changes.
        String userStr = (String) SpUtils.get(this, "user", "");
        if (!TextUtils.isEmpty(userStr)) {
            App.contacts = GsonHolder.getGson().fromJson(userStr, Contacts.class);

            if (App.contacts != null) {
                App.loginFlag = App.contacts.getId();
            }
            String userId = (String) SpUtils.get(HuangLiOrderActivity.this, "userId", "");
            if (!TextUtils.isEmpty(userId)) {
                App.shareFlag = userId;
            }
        }
    }
}
