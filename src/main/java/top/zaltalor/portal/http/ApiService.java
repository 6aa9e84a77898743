/*
 * Wraps each backend call as a static method: it picks an endpoint constant from GlobalConfig,
 * supplies a JSON body (built here, empty, or passed in by the caller), hands both to
 * HttpHelper.postJson and subscribes the caller's Subscriber to the result. Results and errors
 * reach the caller only through that Subscriber, and no state is kept between calls. Some methods
 * build the URL by appending an id to the endpoint string, so those constants must end where the
 * id belongs.
 */
package top.zaltalor.portal.http;

import cn.hutool.json.JSONObject;

import rx.Subscriber;

import top.zaltalor.portal.app.GlobalConfig;
import top.zaltalor.portal.util.AppUtils;

public class ApiService {

    /**
     * The body carries deviceId from AppUtils.getUniqueID() and merchantId from GlobalConfig, so
     * no user input is needed to log in.
     */
    public static void sendLoginRequest(Subscriber subscriber){
        JSONObject loginJo = new JSONObject();
        loginJo.put("deviceId", AppUtils.getUniqueID());
        loginJo.put("merchantId", GlobalConfig.MERCHANT_ID);
        HttpHelper.postJson(GlobalConfig.LOGIN, loginJo)
                .subscribe(subscriber);
    }

    public static void sendQueryBannerDataRequest(Subscriber subscriber){
        // The merchant id goes into the URL, not the body, by plain string concatenation: if
        // MERCHANT_ID were 7 the path would be QUERY_BANNERLIST followed directly by 7, so the
        // constant must carry any trailing separator itself.
        HttpHelper.postJson(GlobalConfig.QUERY_BANNERLIST + GlobalConfig.MERCHANT_ID,  new JSONObject())
                .subscribe(subscriber);
    }

    /**
     * Unpaged list queries post an empty JSON object; the paged variants below leave building the
     * body, including any paging fields, to the caller.
     */
    public static void sendQueryTodayRecommendDataRequest(Subscriber subscriber){
        HttpHelper.postJson(GlobalConfig.QUERY_TODAY_RECOMMENDTEMPLATELIST,  new JSONObject())
                .subscribe(subscriber);
    }


    public static void sendQueryHotTemplateDataRequest(Subscriber subscriber){
        HttpHelper.postJson(GlobalConfig.QUERY_HOT_TEMPLATELIST,  new JSONObject())
                .subscribe(subscriber);
    }

    public static void sendQueryHotTemplateByPageRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson(GlobalConfig.QUERY_HOT_TEMPLATELIST_BYPAGE,  requestParam)
                .subscribe(subscriber);
    }

    public static void sendQueryGuessLikeByPageRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson(GlobalConfig.QUERY_GUESSLIKE_BYPAGE,  requestParam)
                .subscribe(subscriber);
    }


    public static void sendQueryMyTemplateDataRequest(Subscriber subscriber){
        HttpHelper.postJson(GlobalConfig.QUERY_MY_TEMPLATELIST,  new JSONObject())
                .subscribe(subscriber);
    }

    public static void sendQueryMyTemplateDataByPageRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson(GlobalConfig.QUERY_MY_TEMPLATELIST_BYPAGE,  requestParam)
                .subscribe(subscriber);
    }



    /**
     * Add, update and make-decision calls forward the caller's body unchanged; nothing here checks
     * its fields.
     */
    public static void sendAddDecisionRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson(GlobalConfig.ADD_DECISION,  requestParam)
                .subscribe(subscriber);
    }

    public static void sendUpdateDecisionRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson(GlobalConfig.UPDATE_DECISION,  requestParam)
                .subscribe(subscriber);
    }

    /**
     * The id travels in the URL: id 15 gives DELETE_DECISION followed by 15, and a null id is
     * concatenated as the text null. The body is an empty RequestParam rather than a JSONObject.
     */
    public static void sendDeleteDecisionRequest(Long id, Subscriber subscriber){
        RequestParam requestParam = new RequestParam();
        HttpHelper.postJson(GlobalConfig.DELETE_DECISION+id,  requestParam)
                .subscribe(subscriber);
    }

    public static void sendDoMakeDecisionRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson(GlobalConfig.DO_MAKE_DECISION,  requestParam)
                .subscribe(subscriber);
    }

    public static void sendQueryAltreadySelectedDataRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson(GlobalConfig.QUERY_ALTREADY_SELECTEDDATA,  requestParam)
                .subscribe(subscriber);
    }

    public static void sendCleanSelectedDataRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson(GlobalConfig.CLEAN_ALREADSELECTEDDATA,  requestParam)
                .subscribe(subscriber);
    }

    public static void sendQueryLogDataRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson(GlobalConfig.QUERY_LOG_DATA,  requestParam)
                .subscribe(subscriber);
    }

    /**
     * Same URL pattern as the decision delete: the log id is appended to DELETE_LOG_DATA and an
     * empty JSON object is posted.
     */
    public static void sendDeleteLogRequest(Long user_decision_log_id, Subscriber subscriber){
        JSONObject requestParam = new JSONObject();
        HttpHelper.postJson(GlobalConfig.DELETE_LOG_DATA+user_decision_log_id,  requestParam)
                .subscribe(subscriber);
    }

    public static void sendSaveUserConfigRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson(GlobalConfig.SAVE_USER_CONFIG,  requestParam)
                .subscribe(subscriber);
    }

    public static void sendAddOpinionRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson(GlobalConfig.ADD_OPINION,  requestParam)
                .subscribe(subscriber);
    }

    public static void sendQueryOpinionTypeRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson(GlobalConfig.QUERY_OPINIONTYPE,  requestParam)
                .subscribe(subscriber);
    }

    public static void sendUpdateUserInfoRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson(GlobalConfig.UPDATE_USERINFO,  requestParam)
                .subscribe(subscriber);
    }

    public static void sendQueryWheelBgSchemaRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson(GlobalConfig.QUERY_WHEELBG_SCHEMA,  requestParam)
                .subscribe(subscriber);
    }


    public static void sendQueryLabelListRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson(GlobalConfig.QUERY_LABEL_LIST,  requestParam)
                .subscribe(subscriber);
    }
}
