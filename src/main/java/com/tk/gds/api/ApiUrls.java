/*
 * Holds every HTTP endpoint address the app calls as static strings, all computed once when the
 * class is first loaded. Most endpoints are baseUrl plus a "/c=Controller&a=action" path, and
 * baseUrl is taken from the gds.server system property or its built-in default. Two other hosts,
 * superApiHost and productApiHost, come from values saved under keys v_s and v_c through SpHelper,
 * read via CaiNiaoApplication.getAppContext() during class initialization. Endpoints on those two
 * hosts carry query strings instead of controller paths. Static fields initialize in declaration
 * order, so the property and saved values must be in place before ApiUrls is first touched.
 */
package com.tk.gds.api;

import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.common.SpHelper;

/**
 * The final URL fields copy baseUrl, superApiHost or productApiHost at load time, so assigning
 * websiteUrl, mainApiUrl, backupApiUrl or either host field later never changes them. The
 * non-final salesListUrl can be reassigned at run time. For each host, SpHelper.getString is
 * called with default "", and an empty or missing saved value selects the fallback. superParaUrl
 * ends in "para=", so callers append the tag value directly. Every other query URL already ends in
 * a complete parameter.
 */
public class ApiUrls {
    /** 首要接口地址 */
    public static String primaryServerUrl = "http://203.0.113.10:8083";
    /** 本地测试地址 */
    public static String testServerUrl = "http://192.168.100.108:8083";
    /** 网站地址 */
    public static String websiteUrl = System.getProperty("gds.server", "http://app-server.example/");

    /** 基地址 */
    public static final String baseUrl = websiteUrl;
    /** 主站版本接口地址 */
    public static String mainApiUrl = baseUrl;
    /** 备用站版本接口地址 */
    public static String backupApiUrl = baseUrl;

    /** 超级搜索接口域名，优先使用本地保存的 v_s（默认值可由系统属性 gds.vephp 指定） */
    public static String superApiHost = SpHelper.getString(CaiNiaoApplication.getAppContext(),"v_s","").equals("") ? System.getProperty("gds.vephp", "http://apis.vephp.com") : SpHelper.getString(CaiNiaoApplication.getAppContext(),"v_s","");
    /** 商品排行接口域名，优先使用本地保存的 v_c */
    public static String productApiHost = SpHelper.getString(CaiNiaoApplication.getAppContext(),"v_c","").equals("") ? "http://api.vephp.com" : SpHelper.getString(CaiNiaoApplication.getAppContext(),"v_c","");

    /**
     * 获取顶级分类列表url
     */
    public static final String topCatListUrl = baseUrl + "/c=TaobaoCat&a=getTopCatList";
    /**
     * 获取子分类列表url
     */
    public static final String subCatListUrl = baseUrl + "/c=TaobaoCat&a=getSubListByParent";
    /**
     * 获取淘宝客列表url（旧版）
     */
    public static final String tbkListUrl = baseUrl + "/c=Tbk&a=getTbkList";
    /**
     * 获取淘宝客列表url（新版）
     */
    public static final String tbkListNewUrl = baseUrl + "/c=Tbk&a=getTbkList_new";
    /**
     * 获取热销列表url
     */
    public static final String tbkTopListUrl = baseUrl + "/c=Tbk&a=getTopList";
    /**
     * 获取商品信息接口url
     */
    public static final String goodsMsgUrl = baseUrl + "/c=Tbk&a=getGoodsMsg";
    /**
     * 生成淘宝淘口令url
     */
    public static final String createTpwdUrl = baseUrl + "/c=Tbk&a=createTpwd";
    /**
     * 9块9包邮精品列表url
     */
    public static String salesListUrl = baseUrl + "/c=Haodanku&a=getSalesList";
    /**
     * 解析淘口令接口url
     */
    public static final String searchTklUrl = baseUrl + "/c=Tbk&a=searchTkl";
    /**
     * 解析淘口令接口备用url
     */
    public static final String searchTklAltUrl = baseUrl + "/c=Tbk&a=searchTkl";
    /**
     * 注册url
     */
    public static final String registerUrl = baseUrl + "/c=UserAccount&a=register";
    /**
     * 免费注册url
     */
    public static final String testRegisterUrl = baseUrl + "/c=UserAccount&a=testRegister";
    /**
     * 查询免费注册url
     */
    public static final String isTestRegisterUrl = baseUrl + "/c=UserAccount&a=isTestRegister";
    /**
     * 发送注册短信验证码url
     */
    public static final String sendRegisterSmsUrl = baseUrl + "/c=Sms&a=sendUserRegister";
    /**
     * 登录url
     */
    public static final String loginUrl = baseUrl + "/c=UserAccount&a=login";
    /**
     * 发送找回密码短信验证码url
     */
    public static final String sendFindPwdSmsUrl = baseUrl + "/c=Sms&a=sendUserFindpwd";
    /**
     * 通过手机号 找回密码url
     */
    public static final String findPwdByPhoneUrl = baseUrl + "/c=UserAccount&a=findPwdByPhone";
    /**
     * 退出登录url
     */
    public static final String logoutUrl = baseUrl + "/c=User&a=loginout";
    /**
     * 修改密码url
     */
    public static final String changePwdUrl = baseUrl + "/c=User&a=changePwd";
    /**
     * 第三方登录url
     */
    public static final String oauthLoginUrl = baseUrl + "/c=UserAccount&a=loginOauth";
    /**
     * 获取文章列表url
     */
    public static final String articleListUrl = baseUrl + "/c=Article&a=getArticleList";
    /**
     * 获取文章url
     */
    public static final String articleMsgUrl = baseUrl + "/c=Article&a=getArticleMsg";
    /**
     * 获取淘宝收藏列表url
     */
    public static final String taobaoCollectListUrl = baseUrl + "/c=TbGoodsCollect&a=getCollectList";
    /**
     * 判断淘宝商品是否已收藏url
     */
    public static final String taobaoIsCollectUrl = baseUrl + "/c=TbGoodsCollect&a=is_collect";
    /**
     * 获取好单库商品列表url
     */
    public static final String haodankuGoodsListUrl = baseUrl + "/c=Haodanku&a=getGoodsList";
    /**
     * 获取好单库商品列表url(分页)
     */
    public static final String haodankuItemListUrl = baseUrl + "/c=Haodanku&a=getItemList";
    /**
     * 收藏淘宝商品url
     */
    public static final String taobaoCollectUrl = baseUrl + "/c=TbGoodsCollect&a=collect";
    /**
     * 超级搜url
     */
    public static final String haodankuSearchUrl = baseUrl + "/c=Haodanku&a=supersearch";
    /**
     * 取消收藏
     */
    public static final String taobaoCancelCollectUrl = baseUrl + "/c=TbGoodsCollect&a=cancelCollect";
    /**
     * 获取0元购列表url
     */
    public static final String freeGoodsListUrl = baseUrl + "/c=Tbk&a=getFreeGoodsList";
    /**
     * 获取版本信息url
     */
    public static final String articleVersionUrl = baseUrl + "/c=Article&a=version";
    /**
     * 申请淘宝订单url
     */
    public static final String taobaoOrderApplyUrl = baseUrl + "/c=TaobaoOrder&a=apply";
    /**
     * 获取淘宝订单列表url
     */
    public static final String taobaoOrderListUrl = baseUrl + "/c=TaobaoOrder&a=getOrderList";
    /**
     * 获取淘宝订单列表url(新版)
     */
    public static final String taobaoOrderListNewUrl = baseUrl + "/c=TaobaoOrder&a=getOrderList_new";
    /**
     * 获取用户信息url
     */
    public static final String userMsgUrl = baseUrl + "/c=User&a=getUserMsg";
    /**
     * 获取用户信息url(新版)
     */
    public static final String userMsgNewUrl = baseUrl + "/c=User&a=getUserMsgNew";

    /**
     * 修改用户头像url
     */
    public static final String editAvatarUrl = baseUrl + "/c=User&a=editUserAvatar";
    /**
     * 修改用户信息url
     */
    public static final String editUserMsgUrl = baseUrl + "/c=User&a=editUserMsg";
    /**
     * 获取用户余额记录url
     */
    public static final String balanceRecordUrl = baseUrl + "/c=UserBalanceRecord&a=getBalanceRecord";
    /**
     * 用户支付宝提现url
     */
    public static final String drawApplyUrl = baseUrl + "/c=UserDrawApply&a=draw";
    /**
     * 意见反馈/商务合作url
     */
    public static final String feedbackUrl = baseUrl + "/c=Feedback&a=add";
    /**
     * 获取热门搜索词url
     */
    public static final String hotSearchUrl = baseUrl + "/c=Tbk&a=getHotSearch";

    /**
     * 获取淘宝客列表url（新版2）
     */
    public static final String tbkListNewV2Url = baseUrl + "/c=Tbk&a=getTbkList_new";
    /**
     * 检查是否绑定淘宝
     */
    public static final String checkTaobaoBindingUrl = baseUrl + "/c=User&a=whetherBindingTaobao";
    /**
     * 绑定淘宝
     */
    public static final String bindTaobaoUrl = baseUrl + "/c=User&a=bindingTaobao";
    /**
     * 获取升级到个人代理等的费用
     */
    public static final String groupFeeUrl = baseUrl + "/c=UserGroup&a=getFee";
    /**
     * 升级到个人代理、合伙人
     */
    public static final String groupUpgradeUrl = baseUrl + "/c=UserGroup&a=upgrade";
    /**
     * 获取团队成员列表
     */
    public static final String teamListUrl = baseUrl + "/c=User&a=getTeamList";
    /**
     * 获取我的团队信息
     */
    public static final String myTeamInfoUrl = baseUrl + "/c=User&a=getMyTeamInfo";
    /**
     * 获取banner url
     */
    public static final String bannerListUrl = baseUrl + "/c=Banner&a=getBannerList";
    /**
     * 获取banner内容
     */
    public static final String bannerMsgUrl = baseUrl + "/c=Banner&a=getBannerMsg";
    /**
     * 获取9块9列表
     */
    public static final String list99Url = baseUrl + "/c=Tbk&a=get99List";

    /**
     * 超级搜索url
     */
    public static final String superSearchUrl = superApiHost + "/super?vekey=YOUR_VEKEY&start_price=1&end_price=10&sort=total_sales_des&pagesize=6&coupon=1&freeship=1";

    /**
     * 获取佣金比例
     */
    public static final String commissionRateUrl = baseUrl + "/c=User&a=getCommissionRate";

    /**
     * 根据销量获取商品
     */
    public static final String productsBySalesUrl = productApiHost + "/products?vekey=YOUR_VEKEY&sort=total_sales_des&pagesize=6";
    /**
     * 根据佣金率获取商品
     */
    public static final String productsByTkRateUrl = productApiHost + "/products?vekey=YOUR_VEKEY&sort=tk_rate_des&pagesize=6";
    /**
     * 根据标签获取商品
     */
    public static final String superParaUrl = superApiHost + "/super?vekey=YOUR_VEKEY&para=";
    /**
     * 根据优惠券获取商品
     */
    public static final String productsByCouponUrl = productApiHost + "/products?vekey=YOUR_VEKEY&sort=coupon_des&pagesize=6";

    /**
     * 获取淘抢购和聚划算列表url
     */
    public static final String tqgJuUrl = baseUrl + "/c=Tbk&a=getTqgJu";

    /**
     * 获取优惠券、超级搜索、淘口令聊天列表 url
     */
    public static final String bbsGoodsListUrl = baseUrl + "/c=BbsArticle&a=getGoodsList";
    /**
     * 获取优惠券、超级搜索、淘口令聊天列表 备用 url
     */
    public static final String bbsGoodsListAltUrl = baseUrl + "/c=BbsArticle&a=getGoodsList";
    /**
     * 获取最热聊天列表 url
     */
    public static final String bbsArticleListUrl = baseUrl + "/c=BbsArticle&a=getArticleList";
    /**
     * 更新分享次数
     */
    public static final String bbsUpdateShareNumUrl = baseUrl + "/c=BbsArticle&a=updateShareNum";

    /**
     * 获取京东顶级分类列表url
     */
    public static final String jingdongTopCatListUrl = baseUrl + "/c=JingdongCat&a=getTopCatList";

    /**
     * 第三方登录验证是否需要绑定url
     */
    public static final String checkRegisterOauthUrl = baseUrl + "/c=UserAccount&a=checkRegisterOauth";

    /**
     * 一键登录url
     */
    public static final String oneClickLoginUrl = baseUrl + "/c=OneClick&a=oneClickLogin";

    /**
     * 发送变更绑定手机验证码url
     */
    public static final String sendChangeBindCodeUrl = baseUrl + "/c=User&a=sendChangeBandCode";

    /**
     * 发送变更绑定短信验证码url
     */
    public static final String sendChangeBindSmsUrl = baseUrl + "/c=Sms&a=sendChangeBanding";

    /**
     * 发送短信验证码url
     */
    public static final String sendSmsUrl = baseUrl + "/c=Sms&a=send";

    /**
     * 变更绑定手机url
     */
    public static final String changeBindPhoneUrl = baseUrl + "/c=User&a=changeBandingPhone";

    /**
     * 校验短信url
     */
    public static final String checkSmsCodeUrl = baseUrl + "/c=Sms&a=checkCode";

    /**
     * 获取拼多多顶级分类列表url
     */
    public static final String pddTopCatListUrl = baseUrl + "/c=Pdd&a=getTopCatList";

    /**
     * 获取拼多多商品详情url
     */
    public static final String pddGoodsDetailUrl = baseUrl + "/c=Pdd&a=getGoodsDetail";

    /**
     * 获取拼多多授权情况url
     */
    public static final String pddBindAuthorityUrl = baseUrl + "/c=Pdd&a=getBindAuthorityResule";

    /**
     * 购物分享记录页获取url
     */
    public static final String balanceStatistics2Url = baseUrl + "/c=UserBalanceRecord&a=statistics2";

    /**
     * 获取通知
     */
    public static final String messageOnlineUrl = baseUrl + "/c=Message&a=online";

    /**
     * 获取拼多多订单列表url
     */
    public static final String pddOrderListUrl = baseUrl + "/c=PddOrder&a=getOrderList";

    /**
     * 获取我的钱包 推广任务记录列表url
     */
    public static final String balanceRecord2Url = baseUrl + "/c=UserBalanceRecord&a=getBalanceRecord2";

    /**
     * 获取我的钱包统计url
     */
    public static final String balanceStatisticsUrl = baseUrl + "/c=UserBalanceRecord&a=statistics";

    /**
     * 获取我的团队统计url
     */
    public static final String teamStatisticsUrl = baseUrl + "/c=User&a=getTeamStatistics";

    /**
     * 获取拼多多拼团商品列表url
     */
    public static final String pintuanUrl = productApiHost + "/pintuan?vekey=YOUR_VEKEY&pid=YOUR_PID&page_size=10";

    /**
     * 发送修改支付宝帐号的验证码url
     */
    public static final String sendAlipayCodeUrl = baseUrl + "/c=UserDrawApply&a=sendAlipayCode";

    /**
     * 修改支付宝帐号url
     */
    public static final String changeAlipayUrl = baseUrl + "/c=UserDrawApply&a=changeAlipay";

    /**
     * 获取京东订单列表url
     */
    public static final String jingdongOrderListUrl = baseUrl + "/c=JingdongOrder&a=getOrderList";

    /**
     * 收藏京东商品url
     */
    public static final String jingdongCollectUrl = baseUrl + "/c=JingdongCollect&a=collect";

    /**
     * 取消收藏京东商品url
     */
    public static final String jingdongCancelCollectUrl = baseUrl + "/c=JingdongCollect&a=cancelCollect";

    /**
     * 获取京东商品收藏列表url
     */
    public static final String jingdongCollectListUrl = baseUrl + "/c=JingdongCollect&a=getCollectList";

    /**
     * 判断京东商品是否已收藏url
     */
    public static final String jingdongIsCollectUrl = baseUrl + "/c=JingdongCollect&a=is_collect";

    /**
     * 收藏拼多多商品url
     */
    public static final String pddCollectUrl = baseUrl + "/c=PddCollect&a=collect";

    /**
     * 取消收藏拼多多商品url
     */
    public static final String pddCancelCollectUrl = baseUrl + "/c=PddCollect&a=cancelCollect";

    /**
     * 获取拼多多收藏列表url
     */
    public static final String pddCollectListUrl = baseUrl + "/c=PddCollect&a=getCollectList";

    /**
     * 判断拼多多是否已收藏url
     */
    public static final String pddIsCollectUrl = baseUrl + "/c=PddCollect&a=is_collect";

    /**
     * 获取提现统计
     */
    public static final String drawStatisticsUrl = baseUrl + "/c=UserBalanceRecord&a=drawStatistics";

    /**
     * 获取客服信息url
     */
    public static final String serviceUrl = baseUrl + "/c=User&a=getService";

    /**
     * 解绑淘宝账号url
     */
    public static final String unbindTaobaoUrl = baseUrl + "/c=User&a=unbindTaobao";

    /**
     * 团队统计（明细）url
     */
    public static final String teamBalanceStatisticsUrl = baseUrl + "/c=UserBalanceRecord&a=teamStatistics";

    /**
     * 获取新年购物节信息url
     */
    public static final String newYearFestivalMsgUrl = baseUrl + "/c=TbActivity&a=getNewYearShoppingFestivalMsg";

    /**
     * 领取奖金url
     */
    public static final String receiveBonusUrl = baseUrl + "/c=UserBalanceRecord&a=receiveBonus";

    /**
     * 获取连续签到天数url
     */
    public static final String continuousSignDayUrl = baseUrl + "/c=UserSign&a=getContinuousDay";

    /**
     * 签到时获取签到信息
     */
    public static final String signInfosUrl = baseUrl + "/c=UserSign&a=getSignInfos";

    /**
     * 获取个人消息列表url
     */
    public static final String defaultUserMessageListUrl = baseUrl + "/c=UserMessage&a=getUserMessageListDefault";

    /**
     * 根据条件获取个人消息列表url
     */
    public static final String userMessageListUrl = baseUrl + "/c=UserMessage&a=getUserMessageList";

    /**
     * 签到记录url
     */
    public static final String signRecordUrl = baseUrl + "/c=UserSign&a=getSignRecord";

    /**
     * 获取积分记录url
     */
    public static final String pointRecordUrl = baseUrl + "/c=UserPointRecord&a=getRecord";

    /**
     * 签到url
     */
    public static final String signInUrl = baseUrl + "/c=UserSign&a=singin";

    /**
     * 获取搜索框热门商品url
     */
    public static final String hotGoodsListUrl = baseUrl + "/c=Tbk&a=getHotGoodsList";

    /**
     * 获取奖金是否已领取url
     */
    public static final String isReceiveBonusUrl = baseUrl + "/c=UserBalanceRecord&a=isReceiveBonus";

    /**
     * 获取搜索框热门商品url（备用）
     */
    public static final String hotGoodsListAltUrl = baseUrl + "/c=Tbk&a=getHotGoodsList";

    /**
     * 绑定pid
     */
    public static final String bindTbRidUrl = baseUrl + "/c=User&a=bindingTbRid";
    /**
     * 解绑pid
     */
    public static final String unbindTbRidUrl = baseUrl + "/c=User&a=unbindTbRid";
    /**
     * 查询pid绑定
     */
    public static final String checkTbRidBindingUrl = baseUrl + "/c=User&a=whetherBindingTbRid";

    /**
     * diy
     */
    public static final String diySetUrl = baseUrl + "/c=Diy&a=set";

    /**
     * GoodsSmoke
     */
    public static final String goodsSmokeUrl = baseUrl + "/c=Tbk&a=getGoodsSmoke";

    /**
     * 品牌列表
     */
    public static final String brandListUrl = baseUrl + "/c=Haodanku&a=getBrandList";
    /**
     * 品牌详情
     */
    public static final String brandMsgUrl = baseUrl + "/c=Haodanku&a=getBrandMsg";
    /**
     * 是否已签到
     */
    public static final String isSignTodayUrl = baseUrl + "/c=UserSign&a=isSignToday";
    /**
     * 排行榜
     */
    public static final String balanceRankingUrl = baseUrl + "/c=UserBalanceRecord&a=ranking";
    /**
     * 分组列表
     */
    public static final String groupListUrl = baseUrl + "/c=UserGroup&a=getGroupList";
    /**
     * 斗货分区
     */
    public static final String douHuoCatUrl = baseUrl + "/c=Haodanku&a=getDouHuoCat";
    /**
     * 积分任务
     */
    public static final String handlePointTaskUrl = baseUrl + "/c=PointTask&a=handlePointTask";
    /**
     * 积分兑换红包规则
     */
    public static final String pointRedpacketRulesUrl = baseUrl + "/c=PointRedpacket&a=getPointExchangeRedpacketRules";
    /**
     * 用户红包记录
     */
    public static final String userRedpacketUrl = baseUrl + "/c=PointRedpacket&a=getUserRedpacket";
    /**
     * 积分兑换红包
     */
    public static final String pointExchangeRedpacketUrl = baseUrl + "/c=PointRedpacket&a=pointExchangeRedpacket";
    /**
     * 红包兑换积分
     */
    public static final String redpacketExchangePointUrl = baseUrl + "/c=PointRedpacket&a=redpacketExchangePoint";
    /**
     * 斗货商品列表
     */
    public static final String douHuoItemListUrl = baseUrl + "/c=Haodanku&a=getDouHuoItemList";
    /**
     * 绑定手机号验证码
     */
    public static final String bindUserAuthCodeUrl = baseUrl + "/c=UserAccount&a=bindUserAuthCode";
    /**
     * Like its neighbours under the UserAccount controller, this joins baseUrl and the path once
     * at class load, so its value follows gds.server as it stood then.
     */
    public static final String notNoticeBindUrl = baseUrl + "/c=UserAccount&a=notNoticeBind";
    /**
     * 获取华为推送token
     */
    public static final String huaweiTokenUrl = baseUrl + "/c=Huawei&a=getToken";
}
