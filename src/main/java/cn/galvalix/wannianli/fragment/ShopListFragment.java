/*
 * Shows the shop screen: a header naming the current contact and a tab strip whose pages are
 * ShopListFragment2 instances, one per shop category. onViewCreated registers for ResumeEvent,
 * sets the header from App.loginFlag and App.contacts, then asks ShopPresenter for categories. The
 * presenter answers through onShopClassifyReady, which builds the tabs, the pager and the
 * selected-tab styling. Each ResumeEvent refreshes the header again, and onDestroyView ends the
 * subscription.
 */
package cn.galvalix.wannianli.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.home.AddPersonActivity;
import cn.galvalix.wannianli.bean.ShopClassifyBean;
import cn.galvalix.wannianli.databinding.ShopListHomeBinding;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.contacts.ShopPresenter;
import cn.galvalix.wannianli.callback.ShopClassifyCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopListFragment extends Fragment implements View.OnClickListener, ShopClassifyCallback {

    ShopListHomeBinding binding;
    private Typeface typeface;
    /**
     * The same list instance is handed to ShopPagerAdapter, which reads pages and the page count
     * from it.
     */
    private List<ShopListFragment2> tabFragments = new ArrayList<>();
    private ShopPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shop_list_home, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered after binding is set, because onResumeEvent writes to binding views.
        EventBus.getDefault().register(this);
        binding.userDefault.setOnClickListener(this);
        binding.userName.setOnClickListener(this);
        typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/kaiti.TTF");
        binding.subCategoryName.setTypeface(typeface);
        // loginFlag "1" marks the default contact, which shows userDefault; any other value shows
        // the contact's surname in the userName block.
        if ("1".equals(App.loginFlag)) {
            //系统默认，使用操作人信息
            if (binding.userDefault.getVisibility() != View.VISIBLE) {
                binding.userDefault.setVisibility(View.VISIBLE);
            }
            if (binding.userName.getVisibility() != View.GONE) {
                binding.userName.setVisibility(View.GONE);
            }

        } else {
            //他人，取xingming.xing
            if (binding.userDefault.getVisibility() != View.GONE) {
                binding.userDefault.setVisibility(View.GONE);
            }
            if (binding.userName.getVisibility() != View.VISIBLE) {
                binding.userName.setVisibility(View.VISIBLE);
            }
            // Requires App.contacts to be non-null whenever loginFlag is not "1".
            binding.subCategoryName.setText(App.contacts.getUserXing());
        }
        loadClassifies();
    }

    private void loadClassifies(){
        // The presenter is given this fragment as its ShopClassifyCallback, so results come back
        // through onShopClassifyReady.
        presenter = new ShopPresenter(getContext(), this);
        presenter.loadShopClassify();
    }

    @Override
    public void onShopClassifyReady(List<ShopClassifyBean> datas) {
        // A null or empty result leaves the screen without tabs or pager.
        if(datas!=null&&datas.size()>0){
            tabFragments.clear();
            for (int i = 0; i < datas.size(); i++) {
                // Each category becomes one tab labelled with getNameCH and one page whose "tab"
                // argument carries getName.
                binding.tabLayout.addTab(binding.tabLayout.newTab().setText(datas.get(i).getNameCH()));
                ShopListFragment2 fragment= new ShopListFragment2();
                Bundle bundle = new Bundle();
                bundle.putString("tab",datas.get(i).getName());
                fragment.setArguments(bundle);
                tabFragments.add(fragment);
            }
            // Uses the child fragment manager because the pages live inside this fragment.
            ShopPagerAdapter pagerAdapter = new ShopPagerAdapter(getChildFragmentManager(), tabFragments);
            binding.viewPager.setAdapter(pagerAdapter);
            // setupWithViewPager repopulates the tabs from the adapter's page titles;
            // ShopPagerAdapter supplies none, so the loop below writes the labels again.
            binding.tabLayout.setupWithViewPager(binding.viewPager);
            binding.viewPager.setCurrentItem(0);
            // Safe only because the list was checked as non-empty, so tab 0 exists.
            binding.tabLayout.getTabAt(0).select();
            for (int i = 0; i < datas.size(); i++) {
                binding.tabLayout.getTabAt(i).setText(datas.get(i).getNameCH());
            }
            try {
                // 选中的Tab使用自定义view设置字体颜色样式，需放在setupWithViewPager之后
                TabLayout.Tab currentTab = binding.tabLayout.getTabAt(0);
                TextView tabSelect = new TextView(getContext());
                tabSelect.setTextSize(17);
                // Selected tabs use a white, 17sp TextView as their custom view; the listener
                // below applies the same style.
                tabSelect.setTextColor(Color.parseColor("#ffffff"));
                tabSelect.setText(currentTab.getText());
                currentTab.setCustomView(tabSelect);
            }catch (Exception e){
                e.printStackTrace();
            }
            binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    TextView tabSelect = new TextView(getContext());
                    tabSelect.setTextSize(17);
                    tabSelect.setTextColor(Color.parseColor("#ffffff"));
                    tabSelect.setText(tab.getText());
                    tab.setCustomView(tabSelect);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Removing the custom view returns the tab to the default TabLayout text
                    // style.
                    tab.setCustomView(null);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Serves pages straight from the shared list by position, and the page count is the list size.
     */
    public class ShopPagerAdapter extends FragmentStatePagerAdapter {

        private List<ShopListFragment2> fragments;

        public ShopPagerAdapter(FragmentManager fm, List<ShopListFragment2> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * super is not called, so pages that scroll off screen are not removed from the fragment
         * manager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面
        }
    }

    // 根据当前联系人刷新界面
    @Subscribe
    public void onResumeEvent(ResumeEvent event) {
        try {
            // Repeats the header choice made in onViewCreated for the current loginFlag; any
            // exception is printed and the rest of the refresh is skipped.
            if ("1".equals(App.loginFlag)) {
                //系统默认，使用操作人信息
                if (binding.userDefault.getVisibility() != View.VISIBLE) {
                    binding.userDefault.setVisibility(View.VISIBLE);
                }
                if (binding.userName.getVisibility() != View.GONE) {
                    binding.userName.setVisibility(View.GONE);
                }

            } else {
                //他人，取xingming.xing
                if (binding.userDefault.getVisibility() != View.GONE) {
                    binding.userDefault.setVisibility(View.GONE);
                }
                if (binding.userName.getVisibility() != View.VISIBLE) {
                    binding.userName.setVisibility(View.VISIBLE);
                }
                // If App.contacts is null here, the exception is caught below and printed, and the
                // surname text is left unchanged.
                binding.subCategoryName.setText(App.contacts.getUserXing());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the typeface reference and requests a collection; System.gc is only a hint to the
        // VM.
        if (typeface != null) {
            typeface = null;
            System.gc();
        }
        // Pairs with the register call in onViewCreated so no ResumeEvent reaches this fragment
        // after its views are destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Both header views open the contact page; other ids do nothing.
        switch (v.getId()) {
            case R.id.userDefault:
            case R.id.userName:
                startActivity(new Intent(getContext(), AddPersonActivity.class));
                break;
            default:
                break;
        }
    }
}
