/*
 * Holds the server endpoint URLs as string constants, each made by appending a fixed path to
 * SERVER_ROOT, together with a merchant id string. Some paths sit under /zjd/user, some under
 * /zjd/common, and the rest sit directly under /user off the same root.
 */
package top.zaltalor.portal.app;

/**
 * SERVER_ROOT comes from System.getProperty, so these fields are not compile-time constants. They
 * are computed once when the class initializes, and setting portal.server.root after that point
 * changes none of them.
 */
public class GlobalConfig {
    /**
     * Base URL, taken from the system property portal.server.root when set. Every endpoint below
     * is built by plain string concatenation onto it when this class loads, so it must not end
     * with a slash.
     */
    private static final String SERVER_ROOT = System.getProperty("portal.server.root", "https://api.portal.example/api");
// merchant id
    public static final String MERCHANT_ID = "6";
    //login
    public static final String LOGIN = SERVER_ROOT +"/zjd/user/loginByDeviceId";
    /**
     * Each URL is fixed when the class initializes. For example, a root R gives R +
     * "/zjd/user/doMakeDecision".
     */
    public static final String DO_MAKE_DECISION = SERVER_ROOT+"/zjd/user/doMakeDecision";
    public static final String SAVE_USER_CONFIG = SERVER_ROOT+"/zjd/user/saveUserConfig";
    public static final String QUERY_LOG_DATA = SERVER_ROOT+"/zjd/user/queryLogData";
    /**
     * The path ends with a slash, so a value the caller concatenates onto it becomes the last path
     * segment; DELETE_DECISION and QUERY_BANNERLIST work the same way.
     */
    public static final String DELETE_LOG_DATA = SERVER_ROOT+"/zjd/user/deleteLog/";
    public static final String QUERY_MY_TEMPLATELIST = SERVER_ROOT+"/zjd/user/queryAllUserTemplate";
    /**
     * The path uses the /zjd/common prefix instead of /zjd/user, as do the other common endpoints
     * below.
     */
    public static final String QUERY_HOT_TEMPLATELIST = SERVER_ROOT+"/zjd/common/queryHotTemplateList";
    public static final String ADD_DECISION = SERVER_ROOT+"/zjd/user/addDecision";
    public static final String DELETE_DECISION = SERVER_ROOT+"/zjd/user/deleteDecision/";
    public static final String UPDATE_DECISION = SERVER_ROOT+"/zjd/user/updateDecision";
    public static final String QUERY_BANNERLIST = SERVER_ROOT+"/zjd/common/queryBannerList/";
    public static final String UPDATE_USERINFO = SERVER_ROOT+"/zjd/user/updateUserInfo";
    public static final String QUERY_OPINIONTYPE = SERVER_ROOT+"/zjd/user/queryOpinionType";
    public static final String ADD_OPINION = SERVER_ROOT+"/zjd/user/addOpinion";
    public static final String QUERY_TODAY_RECOMMENDTEMPLATELIST = SERVER_ROOT+"/zjd/common/queryTodayRecommendTemplateList";
    public static final String QUERY_LABEL_LIST = SERVER_ROOT+"/zjd/common/queryLabelList";
    /**
     * The BYPAGE variants are separate paths from the non-paged ones above, not the same paths
     * with added parameters.
     */
    public static final String QUERY_HOT_TEMPLATELIST_BYPAGE = SERVER_ROOT+"/zjd/common/queryHotTemplateByPage";
    public static final String QUERY_MY_TEMPLATELIST_BYPAGE = SERVER_ROOT+"/zjd/user/queryUserTemplateByPage";
    public static final String QUERY_ALTREADY_SELECTEDDATA = SERVER_ROOT+"/zjd/user/queryAlreadSelectedData";
    public static final String CLEAN_ALREADSELECTEDDATA = SERVER_ROOT+"/zjd/user/cleanAlreadSelectedData";
    public static final String QUERY_GUESSLIKE_BYPAGE = SERVER_ROOT+"/zjd/common/queryGuessLikeListByPage";
    public static final String QUERY_WHEELBG_SCHEMA = SERVER_ROOT+"/zjd/user/queryWheelBgSchema";

    //退出登录
    public static final String LOGOUT = SERVER_ROOT +"/user/logout";
    //扫描二维码
    public static final String SCAN_QR_CODE = SERVER_ROOT +"/user/scanQrCode";
    //返回二维码的相关信息
    public static final String QUERY_USER_QR_CODE_BASEINFO = SERVER_ROOT +"/user/queryUserQrCodeBaseInfo";
    //买单
    public static final String CHARGE_OFF = SERVER_ROOT +"/user/chargeOff";
    public static final String BACK_CHARGE_OFF = SERVER_ROOT +"/user/backChargeOff";
    //聚合收款
    public static final String GATHERING = SERVER_ROOT +"/user/gathering";
    public static final String BACK_GATHERING = SERVER_ROOT +"/user/backGathering";
    //返回积分明细
    public static final String CHARGE_OFF_RECORD = SERVER_ROOT +"/user/queryChargeOffRecordPageList";
    //返回可用的优惠券
    public static final String USER_AVAILABLE_COUPON = SERVER_ROOT +"/user/queryUserAvailableCouponPageList";
}
