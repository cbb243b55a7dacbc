/*
 * Hosts three child pages in a ViewPager below a custom header of tabs: huangli, yunshi and zeri.
 * The yunshi page is dropped when AppStorage's channel check is true and ApiConstants.enabledFlag
 * is false, which shifts zeri from index 2 to index 1. Every branch that maps tabs to indexes
 * repeats that same test. Header taps, pager swipes, public calls and EventBus events all end in
 * setCurrentItem plus one of the select*Tab methods, which restyle the header. The login flag
 * decides which user frame is shown. Pages only exist after onViewCreated runs initViews, so
 * earlier calls to the public setters just store flags.
 */
package cn.galvalix.wannianli.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.ApiConstants;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.home.AddPersonActivity;
import cn.galvalix.wannianli.databinding.FragmentAlmanacBinding;
import cn.galvalix.wannianli.event.JumpEvent;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.fragment.fortune.FortuneFragment;
import cn.galvalix.wannianli.fragment.fortune.HuangliFragment;
import cn.galvalix.wannianli.fragment.fortune.ZeriWebFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlmanacFragment extends Fragment implements View.OnClickListener{
    /**
     * Pages in pager order: huangli is always first and zeri always last, with yunshi at index 1
     * only when it is added.
     */
    List<Fragment> pages = new ArrayList<>();

    /**
     * Created in initViews, so it is null until the view exists; the public setters check for that
     * before forwarding.
     */
    private HuangliFragment huangliFragment;
    private FortuneFragment yunshiFragment;
    private ZeriWebFragment zeriFragment;

    private Typeface typeface;

    FragmentAlmanacBinding binding;

    /**
     * Kept so a request made before initViews can still be applied when the huangli page is
     * created.
     */
    private boolean showDetail = false;
    private boolean goToToday = false;
    /**
     * Forwards at once if the huangli page exists; otherwise initViews applies the stored flag
     * later.
     */
    public void setShowDetail(boolean showDetail){
        this.showDetail = showDetail;
        if(huangliFragment != null){
            huangliFragment.setShowDetail(showDetail);
        }
    }
    /**
     * Once the pages exist, this restyles the header for huangli and returns the pager to index 0;
     * before that only the flag is stored.
     */
    public void setGoToday(boolean goToToday){
        this.goToToday = goToToday;
        if(huangliFragment != null){
            selectHuangliTab();
            binding.includedTitle.viewPager.setCurrentItem(0);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_almanac,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception during setup is printed and swallowed, so the layout still shows even if
        // setup stops partway.
        try {
            initViews();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * INIT VIEWS
     */
    private void initViews() {
        // Visibility of the yunshi header entry is only set when the channel check is true;
        // otherwise it keeps its inflated state.
        if (AppStorage.isHuaweiChannel()) {
            if (ApiConstants.enabledFlag) {
                binding.includedTitle.yunshiLayout.setVisibility(View.VISIBLE);
            } else {
                binding.includedTitle.yunshiLayout.setVisibility(View.GONE);
            }
        }
        // EventBus rejects registering the same subscriber twice, so registration is guarded in
        // case initViews runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding.includedTitle.huangliText.setOnClickListener(this);
        binding.includedTitle.yunshiText.setOnClickListener(this);
        binding.includedTitle.zeriText.setOnClickListener(this);
        binding.includedTitle.userDefaultFrame.setOnClickListener(this);
        binding.includedTitle.userNameFrame.setOnClickListener(this);

        huangliFragment = new HuangliFragment();
        huangliFragment.setAlmanacFragment(this);
        yunshiFragment = new FortuneFragment();
        zeriFragment = new ZeriWebFragment();
        pages.add(huangliFragment);
        // Applies a showDetail request that arrived before the view existed.
        if(showDetail){
            huangliFragment.setShowDetail(true);
        }
        // the yunshi page is only added when that channel has it enabled
        if (AppStorage.isHuaweiChannel()) {
            if (ApiConstants.enabledFlag) {
                pages.add(yunshiFragment);
            }
        } else {
            pages.add(yunshiFragment);
        }
        // Example: with the channel check true and enabledFlag false, pages is [huangli, zeri], so
        // zeri sits at index 1. In every other case it is [huangli, yunshi, zeri].
        pages.add(zeriFragment);

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        AlmanacPagerAdapter adapter = new AlmanacPagerAdapter(getChildFragmentManager(), pages);
        binding.includedTitle.viewPager.setAdapter(adapter);
        binding.includedTitle.viewPager.setCurrentItem(0);
        binding.includedTitle.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        selectHuangliTab();
                        break;
                    // Index 1 holds zeri when yunshi was left out, so the same test used to build
                    // the list picks the tab to highlight.
                    case 1:
                        if (AppStorage.isHuaweiChannel()) {
                            if (ApiConstants.enabledFlag) {
                                selectYunshiTab();
                            } else {
                                selectZeriTab();
                            }
                        } else {
                            selectYunshiTab();
                        }
                        break;
                    // Only reachable when three pages exist.
                    case 2:
                        selectZeriTab();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The typeface is kept in a field so that onDestroy can release it.
        typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/kaiti.TTF");
        binding.includedTitle.subCategoryNameText.setTypeface(typeface);

        // Any value other than "1", including null, takes the else branch. The visibility checks
        // only skip redundant set calls.
        if ("1".equals(App.loginFlag)) {
            if (binding.includedTitle.userDefaultFrame.getVisibility() != View.VISIBLE) {
                binding.includedTitle.userDefaultFrame.setVisibility(View.VISIBLE);
            }
            if (binding.includedTitle.userNameFrame.getVisibility() != View.GONE) {
                binding.includedTitle.userNameFrame.setVisibility(View.GONE);
            }
        } else {
            if (binding.includedTitle.userDefaultFrame.getVisibility() != View.GONE) {
                binding.includedTitle.userDefaultFrame.setVisibility(View.GONE);
            }
            if (binding.includedTitle.userNameFrame.getVisibility() != View.VISIBLE) {
                binding.includedTitle.userNameFrame.setVisibility(View.VISIBLE);
            }
            // If this throws, for example because App.contacts is null, the catch in onViewCreated
            // ends setup here, before the today button gets its listener.
            binding.includedTitle.subCategoryNameText.setText(App.contacts.getUserXing());
        }

        binding.includedTitle.todayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                huangliFragment.selectDate("");
            }
        });
    }

    /**
     * Only toggles the today button. It needs binding, so it must not be called before
     * onCreateView.
     */
    public void setHeaderHidden(boolean hidden){
        if(hidden){
            binding.includedTitle.todayImage.setVisibility(View.GONE);
        }else{
            binding.includedTitle.todayImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when yunshi was left out, because index 1 then holds zeri.
     */
    public void showYunshiPage(){
        if (AppStorage.isHuaweiChannel()) {
            if (ApiConstants.enabledFlag) {
                binding.includedTitle.viewPager.setCurrentItem(1);
                selectYunshiTab();
            }
        } else {
            binding.includedTitle.viewPager.setCurrentItem(1);
            selectYunshiTab();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden && huangliFragment!=null){
            huangliFragment.refresh("");
        }
    }

    @Subscribe
    public void onJumpEvent(JumpEvent event){
        if("ce".equals(event.getValue())){
            selectHuangliTab();
            binding.includedTitle.viewPager.setCurrentItem(0);
        }
    }

    @Subscribe
    public void onResumeEvent(ResumeEvent event){
        try {
            if ("1".equals(App.loginFlag)) {
                if (binding.includedTitle.userDefaultFrame.getVisibility()!=View.VISIBLE) {
                    binding.includedTitle.userDefaultFrame.setVisibility(View.VISIBLE);
                }
                if(binding.includedTitle.userNameFrame.getVisibility()!=View.GONE){
                    binding.includedTitle.userNameFrame.setVisibility(View.GONE);
                }
            } else {
                if(binding.includedTitle.userDefaultFrame.getVisibility()!=View.GONE){
                    binding.includedTitle.userDefaultFrame.setVisibility(View.GONE);
                }
                if(binding.includedTitle.userNameFrame.getVisibility()!=View.VISIBLE){
                    binding.includedTitle.userNameFrame.setVisibility(View.VISIBLE);
                }
                binding.includedTitle.subCategoryNameText.setText(App.contacts.getUserXing());
            }
            huangliFragment.refresh("");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.userName:
            case R.id.userDefault:
                startActivity(new Intent(getContext(), AddPersonActivity.class));
                break;
            case R.id.huangliTv://ChangePage
                selectHuangliTab();
                binding.includedTitle.viewPager.setCurrentItem(0);
                break;
            // Moves to index 1 without the channel test that the zeri case uses.
            case R.id.yunshiTv:
                binding.includedTitle.viewPager.setCurrentItem(1);
                selectYunshiTab();
                break;
            case R.id.zeriTv:
                // Zeri is at index 2 when three pages exist and at index 1 when yunshi was left
                // out.
                if (AppStorage.isHuaweiChannel()) {
                    if (ApiConstants.enabledFlag) {
                        binding.includedTitle.viewPager.setCurrentItem(2);
                        selectZeriTab();
                    } else {
                        binding.includedTitle.viewPager.setCurrentItem(1);
                        selectZeriTab();
                    }
                } else {
                    binding.includedTitle.viewPager.setCurrentItem(2);
                    selectZeriTab();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bolds the active label and colours it white, turns the other two pink, and shows only the
     * active indicator. All three select methods follow this pattern, so adding a tab means
     * changing all three.
     */
    private void selectHuangliTab(){
        binding.includedTitle.huangliText.getPaint().setFakeBoldText(true);
        binding.includedTitle.huangliText.setTextColor(getResources().getColor(R.color.white));
        binding.includedTitle.yunshiText.getPaint().setFakeBoldText(false);
        binding.includedTitle.yunshiText.setTextColor(getResources().getColor(R.color.pink));
        binding.includedTitle.zeriText.getPaint().setFakeBoldText(false);
        binding.includedTitle.zeriText.setTextColor(getResources().getColor(R.color.pink));

        if(binding.includedTitle.huangliView.getVisibility()!=View.VISIBLE) {
            binding.includedTitle.huangliView.setVisibility(View.VISIBLE);
        }

        if(binding.includedTitle.yunshiView.getVisibility()!=View.GONE) {
            binding.includedTitle.yunshiView.setVisibility(View.GONE);
        }
        if(binding.includedTitle.zeriView.getVisibility()!=View.GONE) {
            binding.includedTitle.zeriView.setVisibility(View.GONE);
        }
    }

    private void selectYunshiTab(){
        binding.includedTitle.huangliText.getPaint().setFakeBoldText(false);
        binding.includedTitle.huangliText.setTextColor(getResources().getColor(R.color.pink));
        binding.includedTitle.yunshiText.getPaint().setFakeBoldText(true);
        binding.includedTitle.yunshiText.setTextColor(getResources().getColor(R.color.white));
        binding.includedTitle.zeriText.getPaint().setFakeBoldText(false);
        binding.includedTitle.zeriText.setTextColor(getResources().getColor(R.color.pink));

        if(binding.includedTitle.huangliView.getVisibility()!=View.GONE) {
            binding.includedTitle.huangliView.setVisibility(View.GONE);
        }

        if(binding.includedTitle.yunshiView.getVisibility()!=View.VISIBLE) {
            binding.includedTitle.yunshiView.setVisibility(View.VISIBLE);
        }

        if(binding.includedTitle.zeriView.getVisibility()!=View.GONE) {
            binding.includedTitle.zeriView.setVisibility(View.GONE);
        }
    }

    private void selectZeriTab(){
        binding.includedTitle.huangliText.getPaint().setFakeBoldText(false);
        binding.includedTitle.huangliText.setTextColor(getResources().getColor(R.color.pink));
        binding.includedTitle.yunshiText.getPaint().setFakeBoldText(false);
        binding.includedTitle.yunshiText.setTextColor(getResources().getColor(R.color.pink));
        binding.includedTitle.zeriText.getPaint().setFakeBoldText(true);
        binding.includedTitle.zeriText.setTextColor(getResources().getColor(R.color.white));

        if(binding.includedTitle.huangliView.getVisibility()!=View.GONE) {
            binding.includedTitle.huangliView.setVisibility(View.GONE);
        }

        if(binding.includedTitle.yunshiView.getVisibility()!=View.GONE) {
            binding.includedTitle.yunshiView.setVisibility(View.GONE);
        }

        if (binding.includedTitle.zeriView.getVisibility()!=View.VISIBLE) {
            binding.includedTitle.zeriView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves the shared pages list. getCount recomputes the size from the channel test rather than
     * from the list, so both must agree or the pager will ask for a position the list lacks.
     */
    public class AlmanacPagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fragmentManager;
        private List<Fragment> fragments;

        public AlmanacPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initViews rather than a new one, so positions map
            // straight onto the list.
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            if (AppStorage.isHuaweiChannel()) {
                if (ApiConstants.enabledFlag) {
                    return 3;
                } else {
                    return 2;
                }
            } else {
                return 3;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(typeface!=null){
            typeface = null;
            System.gc();
        }
        EventBus.getDefault().unregister(this);
    }
}
