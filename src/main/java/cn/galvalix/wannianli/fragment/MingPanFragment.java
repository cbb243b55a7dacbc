/*
 * Hosts the chart screen: a ViewPager of six child pages under a row of six text tabs, and a
 * header showing either a default entry or the current contact's name, both opening
 * AddPersonActivity. Creating the view posts a request for the four pillars; the reply returns
 * through onMessage, and parseSiZhu writes it into siZhuText, the buffer the first page holds. Tab
 * styling follows both swipes and tab clicks, with animateTabText choosing which path sets the
 * text sizes. The view registers on EventBus in onViewCreated and unregisters in onDestroyView,
 * and each ResumeEvent refreshes the header.
 */
package cn.galvalix.wannianli.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.home.AddPersonActivity;
import cn.galvalix.wannianli.base.BaseFragment;
import cn.galvalix.wannianli.databinding.MingPanFragmentBinding;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.fragment.mingpan.BaziPanFragment;
import cn.galvalix.wannianli.fragment.mingpan.DaYunPanFragment;
import cn.galvalix.wannianli.fragment.mingpan.FeiXingFragment;
import cn.galvalix.wannianli.fragment.mingpan.LiuNianPanFragment;
import cn.galvalix.wannianli.fragment.mingpan.SanHePanFragment;
import cn.galvalix.wannianli.fragment.mingpan.SiHuaPanFragment;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.JsonObjectResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 命盘页，包含三合、四化、飞星、八字、大运、流年六个子页面
 */
public class MingPanFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated in onCreateView, before onViewCreated uses it; every method that touches views
     * reads them through it, so none of them may run before the view is created.
     */
    MingPanFragmentBinding binding;
    /**
     * Message code for the four-pillar reply; requestSiZhu posts with it and onMessage dispatches
     * on it.
     */
    private static final int MSG_PARSE_SIZHU = 1;
    private SanHePanFragment sanHeFragment;
    private SiHuaPanFragment siHuaFragment;
    private FeiXingFragment feiXingFragment;
    private BaziPanFragment baZiFragment;
    private DaYunPanFragment daYunFragment;
    private LiuNianPanFragment liuNianFragment;

    /**
     * Kaiti font loaded from assets on each onViewCreated and dropped again in onDestroyView.
     */
    private Typeface fontTypeface;
    /**
     * Pages in tab order, index 0 sanhe through 5 liunian; built once per fragment instance and
     * shared by reference with the adapter, whose getCount assumes exactly six entries.
     */
    List<Fragment> pageFragments = new ArrayList<Fragment>();
    /**
     * When true, swipe scrolling drives tab text sizes in onPageScrolled and highlightTab/resetTab
     * leave sizes alone; when false (at start and after a tab click) those two methods set the
     * fixed sizes 17 and 15 and the stepped scroll sizes are skipped.
     */
    private boolean animateTabText = false;
    /**
     * Holds the pillars as year-month-day-hour joined with '-'; it stays empty until a successful
     * reply arrives.
     */
    private StringBuffer siZhuText = new StringBuffer();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // The request goes out before the pages exist; that works because siZhuText is created
        // with the fragment itself, so the first page receives the same buffer whatever the timing
        // of the reply.
        requestSiZhu();
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ming_pan;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
            case MSG_PARSE_SIZHU:
                // msg.obj is turned into text with toString and parsed as the JSON reply.
                parseSiZhu(msg.obj.toString());
                break;
            default:
                break;
        }
    }

    private void parseSiZhu(String response) {
        JsonObjectResponse httpResponse = new JsonObjectResponse(response);
        // On a failed reply the buffer is left as it was, so the first page keeps any earlier
        // pillars or stays empty.
        if (httpResponse.success) {
            // optString yields an empty string for a missing key, so an absent pillar gives an
            // empty segment; a missing hour with year A, month B and day C produces 'A-B-C-'
            // rather than an error.
            String yueZhu = httpResponse.data.optString("yueZhu");
            String riZhu = httpResponse.data.optString("riZhu");
            String shiZhu = httpResponse.data.optString("shiZhu");
            String nianZhu = httpResponse.data.optString("nianZhu");
            // 复用同一个缓冲区，三合页持有的是它的引用
            siZhuText.setLength(0);
            // Written year first although read month first: with year A, month B, day C and hour D
            // the buffer becomes 'A-B-C-D'.
            siZhuText.append(nianZhu).append("-")
                    .append(yueZhu).append("-")
                    .append(riZhu).append("-")
                    .append(shiZhu);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView; EventBus refuses a second registration of
        // the same subscriber, so the pair must stay balanced each time the view is rebuilt.
        EventBus.getDefault().register(this);
        binding.userDefault.setOnClickListener(this);
        binding.userName.setOnClickListener(this);
        // The pages and their list outlive the view; this check keeps them from being created and
        // appended again when the view is rebuilt, which would grow the list past six.
        if (sanHeFragment == null) {
            // The first page gets the shared pillar buffer, so text written later by parseSiZhu
            // lands in the object that page holds, with no further hand-off.
            sanHeFragment = new SanHePanFragment(siZhuText);
            siHuaFragment = new SiHuaPanFragment();
            feiXingFragment = new FeiXingFragment();
            baZiFragment = new BaziPanFragment();
            daYunFragment = new DaYunPanFragment();
            liuNianFragment = new LiuNianPanFragment();
            pageFragments.add(sanHeFragment);
            pageFragments.add(siHuaFragment);
            pageFragments.add(feiXingFragment);
            pageFragments.add(baZiFragment);
            pageFragments.add(daYunFragment);
            pageFragments.add(liuNianFragment);
        }
        // A new adapter is made for each view, but over the same page list and the child fragment
        // manager, so the pages are nested under this fragment.
        MingPanPagerAdapter viewPagerAdapter = new MingPanPagerAdapter(getChildFragmentManager(), pageFragments);
        binding.viewPager.setAdapter(viewPagerAdapter);
        binding.viewPager.setCurrentItem(0);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset is how far the drag has moved from page position toward
                // position+1, and the neighbouring tab pair is stepped in thirds: up to 0.33 the
                // left tab is 17 and the right 15, up to 0.66 both are 16, above that 15 and 17.
                // Dragging from page 1 toward 2 at offset 0.5 sets both the sihua and feixing tabs
                // to 16. An offset of exactly 0 changes nothing, and position 5 has no branch
                // because no page lies to its right.
                if (animateTabText && positionOffset < 1) {
                    if (position == 0) {
                        if (positionOffset > 0.0 && positionOffset <= 0.33) {
                            binding.sanhe.setTextSize(17);
                            binding.sihua.setTextSize(15);
                        } else if (positionOffset > 0.33 && positionOffset <= 0.66) {
                            binding.sanhe.setTextSize(16);
                            binding.sihua.setTextSize(16);
                        } else if (positionOffset > 0.66 && positionOffset <= 1.0) {
                            binding.sanhe.setTextSize(15);
                            binding.sihua.setTextSize(17);
                        }
                    } else if (position == 1) {
                        if (positionOffset > 0.0 && positionOffset <= 0.33) {
                            binding.sihua.setTextSize(17);
                            binding.feixing.setTextSize(15);
                        } else if (positionOffset > 0.33 && positionOffset <= 0.66) {
                            binding.sihua.setTextSize(16);
                            binding.feixing.setTextSize(16);
                        } else if (positionOffset > 0.66 && positionOffset <= 1.0) {
                            binding.sihua.setTextSize(15);
                            binding.feixing.setTextSize(17);
                        }
                    } else if (position == 2) {
                        if (positionOffset > 0.0 && positionOffset <= 0.33) {
                            binding.feixing.setTextSize(17);
                            binding.bazi.setTextSize(15);
                        } else if (positionOffset > 0.33 && positionOffset <= 0.66) {
                            binding.feixing.setTextSize(16);
                            binding.bazi.setTextSize(16);
                        } else if (positionOffset > 0.66 && positionOffset <= 1.0) {
                            binding.feixing.setTextSize(15);
                            binding.bazi.setTextSize(17);
                        }
                    } else if (position == 3) {
                        if (positionOffset > 0.0 && positionOffset <= 0.33) {
                            binding.bazi.setTextSize(17);
                            binding.dayun.setTextSize(15);
                        } else if (positionOffset > 0.33 && positionOffset <= 0.66) {
                            binding.bazi.setTextSize(16);
                            binding.dayun.setTextSize(16);
                        } else if (positionOffset > 0.66 && positionOffset <= 1.0) {
                            binding.bazi.setTextSize(15);
                            binding.dayun.setTextSize(17);
                        }
                    } else if (position == 4) {
                        if (positionOffset > 0.0 && positionOffset <= 0.33) {
                            binding.dayun.setTextSize(17);
                            binding.liunian.setTextSize(15);
                        } else if (positionOffset > 0.33 && positionOffset <= 0.66) {
                            binding.dayun.setTextSize(16);
                            binding.liunian.setTextSize(16);
                        } else if (positionOffset > 0.66 && positionOffset <= 1.0) {
                            binding.dayun.setTextSize(15);
                            binding.liunian.setTextSize(17);
                        }
                    }

                }
            }

            @Override
            public void onPageSelected(int position) {
                // Any page selection, from a swipe or from setCurrentItem, turns scroll-driven
                // sizing on, so the select methods called here restyle only weight and colour.
                switch (position) {
                    case 0:
                        animateTabText = true;
                        selectSanHe();
                        break;
                    case 1:
                        animateTabText = true;
                        selectSiHua();
                        break;
                    case 2:
                        animateTabText = true;
                        selectFeiXing();
                        break;
                    case 3:
                        animateTabText = true;
                        selectBaZi();
                        break;
                    case 4:
                        animateTabText = true;
                        selectDaYun();
                        break;
                    case 5:
                        animateTabText = true;
                        selectLiuNian();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.sanhe.setOnClickListener(this);
        binding.sihua.setOnClickListener(this);
        binding.feixing.setOnClickListener(this);
        binding.bazi.setOnClickListener(this);
        binding.dayun.setOnClickListener(this);
        binding.liunian.setOnClickListener(this);

        // Loaded anew on each view creation; only the header's subCategoryName uses it.
        fontTypeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/kaiti.TTF");
        binding.subCategoryName.setTypeface(fontTypeface);
        // With no contact the header keeps its layout state; an empty contact id shows the default
        // entry, otherwise the name view is shown and filled from getUserXing. The visibility
        // checks only skip redundant set calls.
        if (App.contacts != null) {
            if (TextUtils.isEmpty(App.contacts.getId())) {
                if (binding.userDefault.getVisibility() != View.VISIBLE) {
                    binding.userDefault.setVisibility(View.VISIBLE);
                }
                if (binding.userName.getVisibility() != View.GONE) {
                    binding.userName.setVisibility(View.GONE);
                }
            } else {
                if (binding.userDefault.getVisibility() != View.GONE) {
                    binding.userDefault.setVisibility(View.GONE);
                }
                if (binding.userName.getVisibility() != View.VISIBLE) {
                    binding.userName.setVisibility(View.VISIBLE);
                }
                binding.subCategoryName.setText(App.contacts.getUserXing());
            }
        }
    }

    @Subscribe
    public void onResumeEvent(ResumeEvent event) {
        try {
            // Here the choice is keyed on App.loginFlag rather than the contact id: "1" shows the
            // default entry, any other value shows the name.
            if ("1".equals(App.loginFlag)) {
                if (binding.userDefault.getVisibility() != View.VISIBLE) {
                    binding.userDefault.setVisibility(View.VISIBLE);
                }
                if (binding.userName.getVisibility() != View.GONE) {
                    binding.userName.setVisibility(View.GONE);
                }
            } else {
                if (binding.userDefault.getVisibility() != View.GONE) {
                    binding.userDefault.setVisibility(View.GONE);
                }
                if (binding.userName.getVisibility() != View.VISIBLE) {
                    binding.userName.setVisibility(View.VISIBLE);
                }
                binding.subCategoryName.setText(App.contacts.getUserXing());
            }
        } catch (Exception e) {
            // Any exception during the refresh is printed and swallowed, so the header may be left
            // partly updated.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sanhe:
                // Switching the page first and clearing the flag afterwards means the select call
                // below applies the fixed 17/15 sizes, and scroll callbacks from this jump skip
                // the stepped sizes.
                binding.viewPager.setCurrentItem(0);
                animateTabText = false;
                selectSanHe();
                break;
            case R.id.sihua:
                binding.viewPager.setCurrentItem(1);
                animateTabText = false;
                selectSiHua();
                break;
            case R.id.feixing:
                binding.viewPager.setCurrentItem(2);
                animateTabText = false;
                selectFeiXing();
                break;
            case R.id.bazi:
                binding.viewPager.setCurrentItem(3);
                animateTabText = false;
                selectBaZi();
                break;
            case R.id.dayun:
                binding.viewPager.setCurrentItem(4);
                animateTabText = false;
                selectDaYun();
                break;
            case R.id.liunian:
                binding.viewPager.setCurrentItem(5);
                animateTabText = false;
                selectLiuNian();
                break;
            // Both header views open AddPersonActivity tagged with types=mingpan, whichever one is
            // showing.
            case R.id.userDefault:
            case R.id.userName:
                Intent intent = new Intent(getContext(), AddPersonActivity.class);
                intent.putExtra("types", "mingpan");
                startActivity(intent);
                break;
        }
    }


    /**
     * Each select method highlights one tab and resets the other five, so exactly one tab is bold
     * and white at a time.
     */
    private void selectSanHe() {
        highlightTab(binding.sanhe);
        resetTab(binding.sihua);
        resetTab(binding.feixing);
        resetTab(binding.bazi);
        resetTab(binding.dayun);
        resetTab(binding.liunian);
    }

    private void selectSiHua() {
        resetTab(binding.sanhe);
        highlightTab(binding.sihua);
        resetTab(binding.feixing);
        resetTab(binding.bazi);
        resetTab(binding.dayun);
        resetTab(binding.liunian);
    }

    private void selectFeiXing() {
        resetTab(binding.sanhe);
        resetTab(binding.sihua);
        highlightTab(binding.feixing);
        resetTab(binding.bazi);
        resetTab(binding.dayun);
        resetTab(binding.liunian);
    }

    private void selectBaZi() {
        resetTab(binding.sanhe);
        resetTab(binding.sihua);
        resetTab(binding.feixing);
        highlightTab(binding.bazi);
        resetTab(binding.dayun);
        resetTab(binding.liunian);
    }

    private void selectDaYun() {
        resetTab(binding.sanhe);
        resetTab(binding.sihua);
        resetTab(binding.feixing);
        resetTab(binding.bazi);
        highlightTab(binding.dayun);
        resetTab(binding.liunian);
    }

    private void selectLiuNian() {
        resetTab(binding.sanhe);
        resetTab(binding.sihua);
        resetTab(binding.feixing);
        resetTab(binding.bazi);
        resetTab(binding.dayun);
        highlightTab(binding.liunian);
    }

    /**
     * Bold through the paint's fake-bold flag and white text; size 17 is set only outside
     * scroll-driven mode, since onPageScrolled owns the sizes then.
     */
    private void highlightTab(TextView tab) {
        tab.getPaint().setFakeBoldText(true);
        tab.setTextColor(getResources().getColor(R.color.white));
        if (!animateTabText) {
            tab.setTextSize(17);
        }
    }

    /**
     * Counterpart of highlightTab: normal weight, pink text, and size 15 only outside
     * scroll-driven mode.
     */
    private void resetTab(TextView tab) {
        tab.getPaint().setFakeBoldText(false);
        tab.setTextColor(getResources().getColor(R.color.pink));
        if (!animateTabText) {
            tab.setTextSize(15);
        }
    }

    /**
     * Serves the shared page list by index; the pager asks getItem only for indices below
     * getCount.
     */
    public class MingPanPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fragmentManager;
        private List<Fragment> fragments;

        public MingPanPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at six, matching the six tabs and the six pages added in onViewCreated; the
            // list must hold at least six items or getItem fails.
            return 6;
        }

        /**
         * Left empty so pages moved out of range are not detached as the base FragmentPagerAdapter
         * would do, keeping all six page views alive.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    private void requestSiZhu() {
        // Starts from the common user parameters and adds contactId taken from App.loginFlag;
        // lunarBirthday is added only when a contact is set.
        List pairs = HttpHandler.userParams();
        pairs.add(new BasicNameValuePair("contactId", App.loginFlag));
        if (App.contacts != null) {
            pairs.add(new BasicNameValuePair("lunarBirthday", App.contacts.getLunarBirthDay()));
        }
        // The reply is posted to the fragment's handler with code MSG_PARSE_SIZHU, which onMessage
        // routes to parseSiZhu.
        HttpHandler.postAsync(App.baseUrl + "calendar/user/getUserSiZhu.mvc", pairs, handler, MSG_PARSE_SIZHU);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded by hand to the second and third pages; the null checks cover a
        // result arriving before onViewCreated has built them.
        if (siHuaFragment != null) {
            siHuaFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (feiXingFragment != null) {
            feiXingFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the font reference and asks for a collection; the next onViewCreated loads the
        // font again.
        if (fontTypeface != null) {
            fontTypeface = null;
            System.gc();
        }
        //解除注册
        EventBus.getDefault().unregister(this);
    }
}
