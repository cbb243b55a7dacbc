/*
 * Turns layout identities into data binding objects and back into readable names. A root view's
 * tag string goes through getLayoutId to become an R.layout id. getDataBinder then switches on
 * that id and calls the matching binding class's static bind method with the view and the
 * DataBindingComponent. Each tag recognized by getLayoutId maps to a layout id that the
 * single-view getDataBinder also handles, so the two lookups must be edited together when a layout
 * is added, renamed or removed. The only shared state is the static name array in InnerBrLookup,
 * which convertBrIdToString reads by index.
 */
package android.databinding;

import android.view.View;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.databinding.ActivityAddPersonBinding;
import cn.galvalix.wannianli.databinding.ActivityAllReportBinding;
import cn.galvalix.wannianli.databinding.ActivityAreaCodeBinding;
import cn.galvalix.wannianli.databinding.ActivityHuangLiOrderBinding;
import cn.galvalix.wannianli.databinding.KingReportNewBinding;
import cn.galvalix.wannianli.databinding.MainBinding;
import cn.galvalix.wannianli.databinding.NCalendarBinding;
import cn.galvalix.wannianli.databinding.PayBinding;
import cn.galvalix.wannianli.databinding.PayDialogBinding;
import cn.galvalix.wannianli.databinding.PayTaocanBinding;
import cn.galvalix.wannianli.databinding.PhoneLoginBinding;
import cn.galvalix.wannianli.databinding.ActivityRemindFestivalBinding;
import cn.galvalix.wannianli.databinding.ShopOrderBinding;
import cn.galvalix.wannianli.databinding.ShopTitleWebBinding;
import cn.galvalix.wannianli.databinding.ShopWebBinding;
import cn.galvalix.wannianli.databinding.ActivitySplashBinding;
import cn.galvalix.wannianli.databinding.TitleWebBinding;
import cn.galvalix.wannianli.databinding.VipReportBinding;
import cn.galvalix.wannianli.databinding.ActivityZeriBinding;
import cn.galvalix.wannianli.databinding.AddDialogLayoutBinding;
import cn.galvalix.wannianli.databinding.AddpersonLayoutBinding;
import cn.galvalix.wannianli.databinding.BaogaoLayoutBinding;
import cn.galvalix.wannianli.databinding.BaogaoListBinding;
import cn.galvalix.wannianli.databinding.BaziLayoutBinding;
import cn.galvalix.wannianli.databinding.CameraBinding;
import cn.galvalix.wannianli.databinding.CantaoListBinding;
import cn.galvalix.wannianli.databinding.ChartWeekLayoutBinding;
import cn.galvalix.wannianli.databinding.DeletePersonLayoutBinding;
import cn.galvalix.wannianli.databinding.EmptyLayoutBinding;
import cn.galvalix.wannianli.databinding.FeixingsihuaLayoutBinding;
import cn.galvalix.wannianli.databinding.FragmentAlmanacBinding;
import cn.galvalix.wannianli.databinding.HomeFragmentBinding;
import cn.galvalix.wannianli.databinding.HuangLiFragmentBinding;
import cn.galvalix.wannianli.databinding.MingPanFragmentBinding;
import cn.galvalix.wannianli.databinding.MySelfFragmentBinding;
import cn.galvalix.wannianli.databinding.ShopListHomeBinding;
import cn.galvalix.wannianli.databinding.ShopSubListBinding;
import cn.galvalix.wannianli.databinding.YunShiBinding;
import cn.galvalix.wannianli.databinding.ZeriBinding;
import cn.galvalix.wannianli.databinding.GuaLayoutBinding;
import cn.galvalix.wannianli.databinding.HolidayLayoutBinding;
import cn.galvalix.wannianli.databinding.HomeTabLayoutBinding;
import cn.galvalix.wannianli.databinding.HomeBottonLayoutBinding;
import cn.galvalix.wannianli.databinding.HuangliOrderLayoutBinding;
import cn.galvalix.wannianli.databinding.HuangliTitleLayoutBinding;
import cn.galvalix.wannianli.databinding.HuangliYijiLayoutBinding;
import cn.galvalix.wannianli.databinding.JieqiLayoutBinding;
import cn.galvalix.wannianli.databinding.JiugongLayoutBinding;
import cn.galvalix.wannianli.databinding.KingreportChildBinding;
import cn.galvalix.wannianli.databinding.KingreportLayoutBinding;
import cn.galvalix.wannianli.databinding.PaydayunLayoutBinding;
import cn.galvalix.wannianli.databinding.PrivacyLayoutBinding;
import cn.galvalix.wannianli.databinding.ReportLayoutBinding;
import cn.galvalix.wannianli.databinding.RiliTitleLayoutBinding;
import cn.galvalix.wannianli.databinding.ShenchenAdapterBinding;
import cn.galvalix.wannianli.databinding.ShenchenTableBinding;
import cn.galvalix.wannianli.databinding.StringBlackBinding;
import cn.galvalix.wannianli.databinding.TableBinding;
import cn.galvalix.wannianli.databinding.TitleBinding;
import cn.galvalix.wannianli.databinding.TitleWhiteBinding;
import cn.galvalix.wannianli.databinding.TouxiangBinding;
import cn.galvalix.wannianli.databinding.XingLayoutBinding;
import cn.galvalix.wannianli.databinding.YijiLayoutBinding;
import cn.galvalix.wannianli.databinding.YunshiDailyLayoutBinding;
import cn.galvalix.wannianli.databinding.ZhidianLayoutBinding;
import cn.galvalix.wannianli.databinding.ZongyunLayoutBinding;

class DataBinderMapper {
  /**
   * Package-private static constant, so other classes in android.databinding can read it without
   * creating a mapper.
   */
  static final int TARGET_MIN_SDK = 17;

  // Holds the binding resource id names, indexed by id.
  private static class InnerBrLookup {
     /**
      * The array index is the id, so element order matters. With only "_all" at index 0, convertBrIdToString(int)
      * returns "_all" for 0 and null for every other id.
      */
     static String[] sKeys = new String[] {"_all"};
  }

  /**
   * Holds no instance state; every lookup below goes through a switch or the static array, so any
   * two instances give identical answers.
   */
  public DataBinderMapper() {}

  // Binds the given view to the binding class generated for its layout, or null for an unknown layout.
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Java requires each case label to be a compile-time constant and all labels to be distinct,
    // so every R.layout field used here must be a constant, and two layouts with the same id would
    // not compile. The result is whatever the chosen binding class's bind returns for this view
    // and component; this method adds no checks of its own.
    ViewDataBinding toRet;switch(layoutId){ 
        
      // The order of cases has no effect on matching, but it matches the order of the tag cases in
      // getLayoutId, which makes it easier to check that the two switches cover the same layouts.
      case R.layout.huangli_title_layout:
        toRet = HuangliTitleLayoutBinding.bind(view, bindingComponent);
        break;
      // The binding class name does not always follow the layout name: string_black_layout binds
      // through StringBlackBinding and activity_title_web through TitleWebBinding. Renaming a
      // layout or a binding class therefore means checking this pairing by hand.
      case R.layout.string_black_layout:
        toRet = StringBlackBinding.bind(view, bindingComponent);
        break;
      case R.layout.activity_title_web:
        toRet = TitleWebBinding.bind(view, bindingComponent);
        break;
      case R.layout.activity_huang_li_order:
        toRet = ActivityHuangLiOrderBinding.bind(view, bindingComponent);
        break;
      case R.layout.kingreport_child_layout:
        toRet = KingreportChildBinding.bind(view, bindingComponent);
        break;
      case R.layout.fragment_huang_li:
        toRet = HuangLiFragmentBinding.bind(view, bindingComponent);
        break;
      case R.layout.camera_layout:
        toRet = CameraBinding.bind(view, bindingComponent);
        break;
      case R.layout.cantao_list_layout:
        toRet = CantaoListBinding.bind(view, bindingComponent);
        break;
      case R.layout.baogao_list_layout:
        toRet = BaogaoListBinding.bind(view, bindingComponent);
        break;
      case R.layout.yiji_layout:
        toRet = YijiLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.activity_area_code:
        toRet = ActivityAreaCodeBinding.bind(view, bindingComponent);
        break;
      case R.layout.huangli_yiji_layout:
        toRet = HuangliYijiLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.zongyun_layout:
        toRet = ZongyunLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.fragment_shop_list_home:
        toRet = ShopListHomeBinding.bind(view, bindingComponent);
        break;
      case R.layout.fragment_ming_pan:
        toRet = MingPanFragmentBinding.bind(view, bindingComponent);
        break;
      case R.layout.feixingsihua_layout:
        toRet = FeixingsihuaLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.shenchen_adapter_layout:
        toRet = ShenchenAdapterBinding.bind(view, bindingComponent);
        break;
      // The layout is named empt_layout, but its binding class is EmptyLayoutBinding. The tag case
      // in getLayoutId likewise uses the empt_layout spelling.
      case R.layout.empt_layout:
        toRet = EmptyLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.activity_pay_taocan:
        toRet = PayTaocanBinding.bind(view, bindingComponent);
        break;
      case R.layout.title_layout:
        toRet = TitleBinding.bind(view, bindingComponent);
        break;
      case R.layout.addperson_layout:
        toRet = AddpersonLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.chart_week_layout:
        toRet = ChartWeekLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.holiday_layout:
        toRet = HolidayLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.add_dialog_layout:
        toRet = AddDialogLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.rili_title_layout:
        toRet = RiliTitleLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.activity_vip_report:
        toRet = VipReportBinding.bind(view, bindingComponent);
        break;
      case R.layout.zhidian_layout:
        toRet = ZhidianLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.privacy_layout:
        toRet = PrivacyLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.fragment_almanac:
        toRet = FragmentAlmanacBinding.bind(view, bindingComponent);
        break;
      case R.layout.activity_shop_order:
        toRet = ShopOrderBinding.bind(view, bindingComponent);
        break;
      case R.layout.shenchen_table_layout:
        toRet = ShenchenTableBinding.bind(view, bindingComponent);
        break;
      case R.layout.paydayun_layout:
        toRet = PaydayunLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.activity_shop_title_web:
        toRet = ShopTitleWebBinding.bind(view, bindingComponent);
        break;
      case R.layout.yunshi_daily_layout:
        toRet = YunshiDailyLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.fragment_yun_shi:
        toRet = YunShiBinding.bind(view, bindingComponent);
        break;
      // Layout names such as activity_all_re_port and activity_king_repot_new are matched exactly
      // as spelled. The binding classes carry different names, ActivityAllReportBinding and
      // KingReportNewBinding, so a search by class name will not find these layouts.
      case R.layout.activity_all_re_port:
        toRet = ActivityAllReportBinding.bind(view, bindingComponent);
        break;
      case R.layout.table_layout:
        toRet = TableBinding.bind(view, bindingComponent);
        break;
      case R.layout.activity_phone_login:
        toRet = PhoneLoginBinding.bind(view, bindingComponent);
        break;
      case R.layout.fragment_zeri:
        toRet = ZeriBinding.bind(view, bindingComponent);
        break;
      case R.layout.activity_zeri:
        toRet = ActivityZeriBinding.bind(view, bindingComponent);
        break;
      case R.layout.activity_shop_web:
        toRet = ShopWebBinding.bind(view, bindingComponent);
        break;
      // title_layout_white is a separate layout from title_layout and binds through its own class,
      // TitleWhiteBinding. Binding a white-title view with TitleBinding would pair the view with
      // the wrong class.
      case R.layout.title_layout_white:
        toRet = TitleWhiteBinding.bind(view, bindingComponent);
        break;
      case R.layout.kingreport_layout:
        toRet = KingreportLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.report_layout:
        toRet = ReportLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.delete_person_layout:
        toRet = DeletePersonLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.baogao_layout:
        toRet = BaogaoLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.activity_add_person:
        toRet = ActivityAddPersonBinding.bind(view, bindingComponent);
        break;
      case R.layout.activity_ncalendar:
        toRet = NCalendarBinding.bind(view, bindingComponent);
        break;
      case R.layout.fragment_shop_sub_list:
        toRet = ShopSubListBinding.bind(view, bindingComponent);
        break;
      case R.layout.touxiang_layout:
        toRet = TouxiangBinding.bind(view, bindingComponent);
        break;
      case R.layout.activity_king_repot_new:
        toRet = KingReportNewBinding.bind(view, bindingComponent);
        break;
      case R.layout.gua_layout:
        toRet = GuaLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.xing_layout:
        toRet = XingLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.fragment_home:
        toRet = HomeFragmentBinding.bind(view, bindingComponent);
        break;
      case R.layout.activity_pay_dialog:
        toRet = PayDialogBinding.bind(view, bindingComponent);
        break;
      case R.layout.jiugong_layout:
        toRet = JiugongLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.activity_pay:
        toRet = PayBinding.bind(view, bindingComponent);
        break;
      case R.layout.fragment_my_self:
        toRet = MySelfFragmentBinding.bind(view, bindingComponent);
        break;
      case R.layout.home_tab_layout:
        toRet = HomeTabLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.homebotton_layout:
        toRet = HomeBottonLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.activity_remind_festival:
        toRet = ActivityRemindFestivalBinding.bind(view, bindingComponent);
        break;
      case R.layout.activity_main:
        toRet = MainBinding.bind(view, bindingComponent);
        break;
      case R.layout.jieqi_layout:
        toRet = JieqiLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.huangli_order_layout:
        toRet = HuangliOrderLayoutBinding.bind(view, bindingComponent);
        break;
      case R.layout.activity_splash:
        toRet = ActivitySplashBinding.bind(view, bindingComponent);
        break;
      case R.layout.bazi_layout:
        toRet = BaziLayoutBinding.bind(view, bindingComponent);
        break;
      // Any id not listed gives null rather than an exception, so callers must check for null. An
      // unknown tag, which getLayoutId turns into 0, also ends up here, provided no listed layout
      // has id 0.
      default:
        toRet = null;
        break;
    }

    // Exactly one case or the default assigns toRet before this return, so it is always definitely
    // assigned.
    return toRet;
  }

  /**
   * Ignores every argument and returns null for any layout id. None of the layouts above can be
   * bound through the multi-view overload, only through the single-view overload.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }

  // Maps a root view tag to its layout resource id, or 0 when unknown.
  int getLayoutId(String tag) {
    // Starting at 0 lets the default branch below fall through unchanged, so 0 serves as the
    // "unknown tag" result.
    int toRet = 0;

     // Switching on a null String throws NullPointerException in Java, so this early return is
     // what makes a view with no tag yield 0 instead of crashing.
     if (tag == null) {
      return 0;
    }
    // A String switch matches on exact, case-sensitive equality, and every expected tag has the
    // form "layout/<layout name>_0". For example, "layout/title_layout_0" yields
    // R.layout.title_layout, which getDataBinder then binds with TitleBinding. Other suffixes or
    // prefixes, such as "layout/title_layout_1" or "Layout/title_layout_0", reach the default and
    // give 0.
    switch(tag) { 
        
      case "layout/huangli_title_layout_0":
        toRet = R.layout.huangli_title_layout;
        break;
      case "layout/string_black_layout_0":
        toRet = R.layout.string_black_layout;
        break;
      case "layout/activity_title_web_0":
        toRet = R.layout.activity_title_web;
        break;
      case "layout/activity_huang_li_order_0":
        toRet = R.layout.activity_huang_li_order;
        break;
      case "layout/kingreport_child_layout_0":
        toRet = R.layout.kingreport_child_layout;
        break;
      case "layout/fragment_huang_li_0":
        toRet = R.layout.fragment_huang_li;
        break;
      case "layout/camera_layout_0":
        toRet = R.layout.camera_layout;
        break;
      case "layout/cantao_list_layout_0":
        toRet = R.layout.cantao_list_layout;
        break;
      case "layout/baogao_list_layout_0":
        toRet = R.layout.baogao_list_layout;
        break;
      case "layout/yiji_layout_0":
        toRet = R.layout.yiji_layout;
        break;
      case "layout/activity_area_code_0":
        toRet = R.layout.activity_area_code;
        break;
      case "layout/huangli_yiji_layout_0":
        toRet = R.layout.huangli_yiji_layout;
        break;
      case "layout/zongyun_layout_0":
        toRet = R.layout.zongyun_layout;
        break;
      case "layout/fragment_shop_list_home_0":
        toRet = R.layout.fragment_shop_list_home;
        break;
      case "layout/fragment_ming_pan_0":
        toRet = R.layout.fragment_ming_pan;
        break;
      case "layout/feixingsihua_layout_0":
        toRet = R.layout.feixingsihua_layout;
        break;
      case "layout/shenchen_adapter_layout_0":
        toRet = R.layout.shenchen_adapter_layout;
        break;
      case "layout/empt_layout_0":
        toRet = R.layout.empt_layout;
        break;
      case "layout/activity_pay_taocan_0":
        toRet = R.layout.activity_pay_taocan;
        break;
      case "layout/title_layout_0":
        toRet = R.layout.title_layout;
        break;
      case "layout/addperson_layout_0":
        toRet = R.layout.addperson_layout;
        break;
      case "layout/chart_week_layout_0":
        toRet = R.layout.chart_week_layout;
        break;
      case "layout/holiday_layout_0":
        toRet = R.layout.holiday_layout;
        break;
      case "layout/add_dialog_layout_0":
        toRet = R.layout.add_dialog_layout;
        break;
      case "layout/rili_title_layout_0":
        toRet = R.layout.rili_title_layout;
        break;
      case "layout/activity_vip_report_0":
        toRet = R.layout.activity_vip_report;
        break;
      case "layout/zhidian_layout_0":
        toRet = R.layout.zhidian_layout;
        break;
      case "layout/privacy_layout_0":
        toRet = R.layout.privacy_layout;
        break;
      case "layout/fragment_almanac_0":
        toRet = R.layout.fragment_almanac;
        break;
      case "layout/activity_shop_order_0":
        toRet = R.layout.activity_shop_order;
        break;
      case "layout/shenchen_table_layout_0":
        toRet = R.layout.shenchen_table_layout;
        break;
      case "layout/paydayun_layout_0":
        toRet = R.layout.paydayun_layout;
        break;
      case "layout/activity_shop_title_web_0":
        toRet = R.layout.activity_shop_title_web;
        break;
      case "layout/yunshi_daily_layout_0":
        toRet = R.layout.yunshi_daily_layout;
        break;
      case "layout/fragment_yun_shi_0":
        toRet = R.layout.fragment_yun_shi;
        break;
      case "layout/activity_all_re_port_0":
        toRet = R.layout.activity_all_re_port;
        break;
      case "layout/table_layout_0":
        toRet = R.layout.table_layout;
        break;
      case "layout/activity_phone_login_0":
        toRet = R.layout.activity_phone_login;
        break;
      case "layout/fragment_zeri_0":
        toRet = R.layout.fragment_zeri;
        break;
      case "layout/activity_zeri_0":
        toRet = R.layout.activity_zeri;
        break;
      case "layout/activity_shop_web_0":
        toRet = R.layout.activity_shop_web;
        break;
      // Because matching is by whole string, "layout/title_layout_white_0" never matches the
      // shorter title_layout case, even though it starts with the same text.
      case "layout/title_layout_white_0":
        toRet = R.layout.title_layout_white;
        break;
      case "layout/kingreport_layout_0":
        toRet = R.layout.kingreport_layout;
        break;
      case "layout/report_layout_0":
        toRet = R.layout.report_layout;
        break;
      case "layout/delete_person_layout_0":
        toRet = R.layout.delete_person_layout;
        break;
      case "layout/baogao_layout_0":
        toRet = R.layout.baogao_layout;
        break;
      case "layout/activity_add_person_0":
        toRet = R.layout.activity_add_person;
        break;
      case "layout/activity_ncalendar_0":
        toRet = R.layout.activity_ncalendar;
        break;
      case "layout/fragment_shop_sub_list_0":
        toRet = R.layout.fragment_shop_sub_list;
        break;
      case "layout/touxiang_layout_0":
        toRet = R.layout.touxiang_layout;
        break;
      // The tag must repeat the layout's own spelling, here "layout/activity_king_repot_new_0". A
      // tag built from the binding class name, such as one containing king_report, would return 0.
      case "layout/activity_king_repot_new_0":
        toRet = R.layout.activity_king_repot_new;
        break;
      case "layout/gua_layout_0":
        toRet = R.layout.gua_layout;
        break;
      case "layout/xing_layout_0":
        toRet = R.layout.xing_layout;
        break;
      case "layout/fragment_home_0":
        toRet = R.layout.fragment_home;
        break;
      case "layout/activity_pay_dialog_0":
        toRet = R.layout.activity_pay_dialog;
        break;
      case "layout/jiugong_layout_0":
        toRet = R.layout.jiugong_layout;
        break;
      case "layout/activity_pay_0":
        toRet = R.layout.activity_pay;
        break;
      case "layout/fragment_my_self_0":
        toRet = R.layout.fragment_my_self;
        break;
      case "layout/home_tab_layout_0":
        toRet = R.layout.home_tab_layout;
        break;
      case "layout/homebotton_layout_0":
        toRet = R.layout.homebotton_layout;
        break;
      case "layout/activity_remind_festival_0":
        toRet = R.layout.activity_remind_festival;
        break;
      case "layout/activity_main_0":
        toRet = R.layout.activity_main;
        break;
      case "layout/jieqi_layout_0":
        toRet = R.layout.jieqi_layout;
        break;
      case "layout/huangli_order_layout_0":
        toRet = R.layout.huangli_order_layout;
        break;
      case "layout/activity_splash_0":
        toRet = R.layout.activity_splash;
        break;
      case "layout/bazi_layout_0":
        toRet = R.layout.bazi_layout;
        break;
      // An unknown tag leaves toRet at 0 without raising an error. That 0 then sends getDataBinder
      // to its null default, as long as no listed layout id is 0.
      default:
        break;
    }

    // The result is either 0 or one of the R.layout ids handled by the single-view getDataBinder.
    return toRet;
  }

  /**
   * Translates a numeric binding resource id into its name through the InnerBrLookup array,
   * returning null instead of throwing for any id outside the array.
   */
  String convertBrIdToString(int id) {
    // Checking both bounds before indexing keeps a bad id from raising
    // ArrayIndexOutOfBoundsException. With the one-element array, id 1 fails on 1 >= 1 and id -1
    // fails on -1 < 0, so both return null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }

    // The id is used directly as the array index. If names are added to sKeys, each must sit at
    // the index equal to its id, or this lookup returns the wrong name.
    return InnerBrLookup.sKeys[id];
  }

}
