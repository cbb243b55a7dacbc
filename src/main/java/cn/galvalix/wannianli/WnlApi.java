/*
 * Declares the backend's HTTP endpoints for Retrofit, which generates the implementation. Every
 * method is a POST that carries all of its arguments as URL query parameters instead of a request
 * body. Each method begins with the same six parameters: version, language, client, app,
 * timeZoneOffSet and userId. The endpoint-specific values follow them. Every method returns an
 * RxJava Observable of XResponse except getFestival, which returns a raw Call<ResponseBody> that
 * the caller must execute or enqueue and parse itself.
 */
package cn.galvalix.wannianli;

import cn.galvalix.wannianli.bean.GetUserIdBean;
import cn.galvalix.wannianli.bean.HomeStateBean;
import cn.galvalix.wannianli.bean.ShopClassifyBean;
import cn.galvalix.wannianli.bean.YouZanTokenBean;
import cn.galvalix.wannianli.bean.huanglibean.AllRePortBean;
import cn.galvalix.wannianli.bean.huanglibean.DaYunBean;
import cn.galvalix.wannianli.bean.huanglibean.HuangLiBean;
import cn.galvalix.wannianli.bean.huanglibean.JiuGongFeiXingBean;
import cn.galvalix.wannianli.bean.huanglibean.ReportIntroduceBean;
import cn.galvalix.wannianli.bean.huanglibean.YunShiBean;
import cn.galvalix.wannianli.bean.mingpanbean.FeiXingSiHuaBean;
import cn.galvalix.wannianli.bean.myselfbean.HuangLiOrderBean;
import cn.galvalix.wannianli.bean.myselfbean.RemindStatusBean;
import cn.galvalix.wannianli.bean.myselfbean.VerifyCodeBean;
import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import cn.galvalix.wannianli.bean.wnlbean.ContactsBean;
import cn.galvalix.wannianli.bean.wnlbean.DoushuYiJiBean;
import cn.galvalix.wannianli.networks.XResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The io.reactivex.Observable return types need an RxJava 2 call adapter on the Retrofit instance,
 * and XResponse payloads need a matching converter. A request is sent only when the Observable is
 * subscribed to. Retrofit omits a query parameter whose value is null, so optional values such as
 * contactId can be passed as null. Paths without a leading slash resolve against the base URL's
 * path, while setFestivalRemind's "/comm/..." resolves against the host root. transferContact's
 * contactJsonStr is marked encoded, so the caller must URL-encode the JSON itself.
 */
public interface WnlApi {


    //获取黄历基本数据
    @POST("laohuangli/basicData.mvc")
    io.reactivex.Observable<XResponse<HuangLiBean>> getHuangLiBasicData(
            @Query("version") String version, @Query("language") String language,
            @Query("client") String client, @Query("app") String app,
            @Query("timeZoneOffSet") String timeZoneOffSet, @Query("userId") String userId,
            @Query("contactId") String contactId, @Query("solarDate") String solarDate
    );

    //获取基本黄历的斗数宜忌
    @POST("calendar/home/doushuYiJi.mvc")
    io.reactivex.Observable<XResponse<DoushuYiJiBean>> getDoushuYiJi(
            @Query("version") String version, @Query("language") String language,
            @Query("client") String client, @Query("app") String app,
            @Query("timeZoneOffSet") String timeZoneOffSet, @Query("userId") String userId,
            @Query("contactId") String contactId, @Query("day") String day,
            @Query("yi") String yi, @Query("ji") String ji
    );

    /**
     * Yields the same GetUserIdBean payload type as acquireUserId, so both calls produce user data
     * of one shape. The accountNumber, zoneNumber, idfa, verifyCode and registerWay values are
     * passed through as text exactly as the caller gives them.
     */
    @POST("calendar/login.mvc")
    io.reactivex.Observable<XResponse<GetUserIdBean>> login(
            @Query("version") String version, @Query("language") String language,
            @Query("client") String client, @Query("app") String app,
            @Query("timeZoneOffSet") String timeZoneOffSet, @Query("userId") String userId,
            @Query("accountNumber") String accountNumber, @Query("zoneNumber") String zoneNumber,
            @Query("idfa") String idfa, @Query("verifyCode") String verifyCode,
            @Query("registerWay") String registerWay
    );

    //设置网络收取节日信息提醒状态开关状态
    @POST("/comm/setting/festivalRemindSetting.mvc")
    io.reactivex.Observable<XResponse> setFestivalRemind(
            @Query("version") String version,
            @Query("language") String language, @Query("client") String client,
            @Query("app") String app, @Query("timeZoneOffSet") String timeZoneOffSet,
            @Query("userId") String userId, @Query("contactId") String contactId,
            @Query("chinaFestiavalRemind") String chinaFestiavalRemind,
            @Query("hongKongFestiavalRemind") String hongKongFestiavalRemind,
            @Query("taiWanFestiavalRemind") String taiWanFestiavalRemind,
            @Query("singaporeFestiavalRemind") String singaporeFestiavalRemind,
            @Query("lastDayRemind") String lastDayRemind,
            @Query("currentDayRemind") String currentDayRemind
            );

    //收取更新网络节日信息
    @POST("calendar/home/festival.mvc")
    Call<ResponseBody> getFestival(@Query("version") String version,
                                   @Query("language") String language,
                                   @Query("client") String client,
                                   @Query("app") String app,
                                   @Query("timeZoneOffSet") String timeZoneOffSet,
                                   @Query("userId") String userId);



    //获取用户ID
    @POST("user/acquiredUserId.mvc")
    io.reactivex.Observable<XResponse<GetUserIdBean>> acquireUserId(
            @Query("version") String version,
            @Query("language") String language, @Query("client") String client,
            @Query("app") String app,@Query("timeZoneOffSet") String timeZoneOffSet,
            @Query("userId") String userId, @Query("idfa") String idfa
    );


    //取所有命盘
    @POST("calendar/getContacts.mvc")
    io.reactivex.Observable<XResponse<List<Contacts>>> getContacts(
            @Query("version") String version,
            @Query("language") String language, @Query("client") String client,
            @Query("app") String app,@Query("timeZoneOffSet") String timeZoneOffSet,
            @Query("userId") String userId
    );


    //检查补全命盘数据信息
    @POST("calendar/transferContact.mvc")
    io.reactivex.Observable<XResponse<ContactsBean>> transferContact(
            @Query("version") String version,
            @Query("language") String language, @Query("client") String client,
            @Query("app") String app, @Query("timeZoneOffSet") String timeZoneOffSet,
            @Query("userId") String userId,  @Query( value = "contactJsonStr",encoded = true) String contactJsonStr
    );


    //获取九宫飞星
    @POST("laohuangli/jiuGongFeiXing.mvc")
    io.reactivex.Observable<XResponse<JiuGongFeiXingBean>> getJiuGongFeiXing(
            @Query("version") String version, @Query("language") String language,
            @Query("client") String client, @Query("app") String app,
            @Query("timeZoneOffSet") String timeZoneOffSet, @Query("userId") String userId,
            @Query("contactId") String contactId, @Query("solarDate") String solarDate
    );


    //有赞商品访问授权
    @POST("youzanauth/openLogin")
    io.reactivex.Observable<XResponse<YouZanTokenBean>> openYouZanLogin(@Query("version") String version,
                                                       @Query("language") String language, @Query("client") String client,
                                                       @Query("app") String app, @Query("timeZoneOffSet") String timeZoneOffSet,
                                                       @Query("userId") String userId
    );


    //根据联系人id删除联系人
    @POST("calendar/delContact.mvc")
    io.reactivex.Observable<XResponse> deleteContact(
            @Query("version") String version,
            @Query("language") String language, @Query("client") String client,
            @Query("app") String app,@Query("timeZoneOffSet") String timeZoneOffSet,
            @Query("userId") String userId, @Query("contactId") String contactId
    );

    //请求获取短信验证码
    @POST("calendar/verifyCode.mvc")
    io.reactivex.Observable<XResponse<VerifyCodeBean>> verifyCode(
            @Query("version") String version,
            @Query("language") String language, @Query("client") String client,
            @Query("app") String app,@Query("timeZoneOffSet") String timeZoneOffSet,
            @Query("userId") String userId, @Query("phoneNumber") String phoneNumber, @Query("zoneNumber") String zoneNumber
    );



    //有赞商品登出授权
    @POST("youzanauth/openLogout")
    io.reactivex.Observable<XResponse<YouZanTokenBean>> openYouZanLogout(@Query("version") String version,
                                                        @Query("language") String language, @Query("client") String client,
                                                        @Query("app") String app, @Query("timeZoneOffSet") String timeZoneOffSet,
                                                        @Query("userId") String userId
    );


    //切换命盘
    @POST("calendar/selectContact.mvc")
    io.reactivex.Observable<XResponse> selectContact(
            @Query("version") String version,
            @Query("language") String language, @Query("client") String client,
            @Query("app") String app, @Query("timeZoneOffSet") String timeZoneOffSet,
            @Query("userId") String userId, @Query("contactId") String contactId
    );


    //取生成的报告内容
    @POST("calendar/reportContent.mvc")
    io.reactivex.Observable<XResponse<AllRePortBean>> getReportContent(
            @Query("version") String version, @Query("language") String language,
            @Query("client") String client, @Query("app") String app,
            @Query("timeZoneOffSet") String timeZoneOffSet, @Query("userId") String userId,
            @Query("contactId") String contactId, @Query("reportType") String reportType
    );

    //取我的订单
    @POST("user/reportRecord.mvc")
    io.reactivex.Observable<XResponse<HuangLiOrderBean>> getReportRecord(
            @Query("version") String version, @Query("language") String language,
            @Query("client") String client, @Query("app") String app,
            @Query("timeZoneOffSet") String timeZoneOffSet, @Query("userId") String userId
    );


    //今日运势
    @POST("calendar/home/dailyFate.mvc")
    io.reactivex.Observable<XResponse<YunShiBean>> getDailyFate(
            @Query("version") String version,
            @Query("language") String language, @Query("client") String client,
            @Query("app") String app,@Query("timeZoneOffSet") String timeZoneOffSet,
            @Query("userId") String userId, @Query("contactId") String contactId
    );



    //获取命盘介绍
    @POST("calendar/reportGongWeiAnaly.mvc")
    io.reactivex.Observable<XResponse<ReportIntroduceBean>> getReportGongWeiAnaly(
            @Query("version") String version, @Query("language") String language,
            @Query("client") String client, @Query("app") String app,
            @Query("timeZoneOffSet") String timeZoneOffSet, @Query("userId") String userId,
            @Query("contactId") String contactId, @Query("reportType") String reportType
    );


    //商城界面获取分类
    @POST("tmall/product/showCatagoryForDouShu")
    io.reactivex.Observable<XResponse<List<ShopClassifyBean>>> getShopCategories(
            @Query("version") String version, @Query("language") String language,
            @Query("client") String client, @Query("app") String app,
            @Query("timeZoneOffSet") String timeZoneOffSet, @Query("userId") String userId,
            @Query("contactId") String contactId
    );


    //获取大运
    @POST("calendar/reportBuyList.mvc")
    io.reactivex.Observable<XResponse<DaYunBean>> getReportBuyList(
            @Query("version") String version, @Query("language") String language,
            @Query("client") String client, @Query("app") String app,
            @Query("timeZoneOffSet") String timeZoneOffSet, @Query("userId") String userId,
            @Query("contactId") String contactId, @Query("reportType") String reportType
    );


    //飞星
    @POST("calendar/feiXingAnalyList.mvc")
    io.reactivex.Observable<XResponse<FeiXingSiHuaBean>> getFeiXingAnalyList(
            @Query("version") String version, @Query("language") String language,
            @Query("client") String client, @Query("app") String app,
            @Query("timeZoneOffSet") String timeZoneOffSet, @Query("userId") String userId,
            @Query("contactId") String contactId
    );

    //四化
    @POST("calendar/siHuaAnalyList.mvc")
    io.reactivex.Observable<XResponse<FeiXingSiHuaBean>> getSiHuaAnalyList(
            @Query("version") String version, @Query("language") String language,
            @Query("client") String client, @Query("app") String app,
            @Query("timeZoneOffSet") String timeZoneOffSet, @Query("userId") String userId,
            @Query("contactId") String contactId
    );


    //在线获取用户节日消息通知开关状态
    @POST("comm/setting/festivalRemindStatus.mvc")
    io.reactivex.Observable<XResponse<RemindStatusBean>> getFestivalRemindStatus(
            @Query("version") String version, @Query("language") String language,
            @Query("client") String client, @Query("app") String app,
            @Query("timeZoneOffSet") String timeZoneOffSet, @Query("userId") String userId,
            @Query("contactId") String contactId
    );


    //取报告种类
    @POST("laohuangli/baoGaoList.mvc")
    io.reactivex.Observable<XResponse<HuangLiBean>> getReportList(@Query("version") String version, @Query("language") String language,
                                                 @Query("client") String client, @Query("app") String app,
                                                 @Query("timeZoneOffSet") String timeZoneOffSet, @Query("userId") String userId,
                                                 @Query("contactId") String contactId
    );

    //获取屏蔽的功能状态
    @POST("calendar/getFunctionShowStatus.mvc")
    io.reactivex.Observable<XResponse<HomeStateBean>> getFunctionShowStatus(
            @Query("version") String version, @Query("language") String language,
            @Query("client") String client, @Query("app") String app,
            @Query("timeZoneOffSet") String timeZoneOffSet, @Query("userId") String userId,
            @Query("model") String model
    );
}
