package top.zaltalor.portal.http;

import cn.hutool.json.JSONObject;

import rx.Subscriber;

import top.zaltalor.portal.util.AppUtils;

/**
 * Each method posts a JSON body to one fixed endpoint and hands the result stream to the given
 * subscriber, so the request starts only when subscribe is called here and results arrive through
 * that subscriber.
 */
public class ApiService {

    /**
     * Login is keyed by the device's unique ID rather than by user credentials, so the same device
     * always maps to the same account on the server.
     */
    public static void sendLoginRequest(Subscriber subscriber){
        JSONObject loginJo = new JSONObject();
        loginJo.put("deviceId", AppUtils.getUniqueID());
        // The merchant ID is sent as the string "6", and the banner query below carries the same
        // value in its path; change both together.
        loginJo.put("merchantId","6");
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/user/loginByDeviceId", loginJo)
                .subscribe(subscriber);
    }

    public static void sendQueryBannerDataRequest(Subscriber subscriber){
        // An empty JSON object is still posted because every endpoint here is called with POST and
        // a JSON body, even when it takes no parameters.
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/common/queryBannerList/6",  new JSONObject())
                .subscribe(subscriber);
    }

    public static void sendQueryTodayRecommendDataRequest(Subscriber subscriber){
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/common/queryTodayRecommendTemplateList",  new JSONObject())
                .subscribe(subscriber);
    }


    public static void sendQueryHotTemplateDataRequest(Subscriber subscriber){
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/common/queryHotTemplateList",  new JSONObject())
                .subscribe(subscriber);
    }

    /**
     * Paged queries take the caller's requestParam as the whole body, so the caller must put the
     * paging fields in it.
     */
    public static void sendQueryHotTemplateByPageRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/common/queryHotTemplateByPage",  requestParam)
                .subscribe(subscriber);
    }

    public static void sendQueryGuessLikeByPageRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/common/queryGuessLikeListByPage",  requestParam)
                .subscribe(subscriber);
    }


    public static void sendQueryMyTemplateDataRequest(Subscriber subscriber){
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/user/queryAllUserTemplate",  new JSONObject())
                .subscribe(subscriber);
    }

    public static void sendQueryMyTemplateDataByPageRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/user/queryUserTemplateByPage",  requestParam)
                .subscribe(subscriber);
    }



    public static void sendAddDecisionRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/user/addDecision",  requestParam)
                .subscribe(subscriber);
    }

    public static void sendUpdateDecisionRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/user/updateDecision",  requestParam)
                .subscribe(subscriber);
    }

    /**
     * The ID travels in the URL path, and a null id is appended as the text "null". The body is a
     * RequestParam instead of a JSONObject like the other methods use.
     */
    public static void sendDeleteDecisionRequest(Long id, Subscriber subscriber){
        RequestParam requestParam = new RequestParam();
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/user/deleteDecision/"+id,  requestParam)
                .subscribe(subscriber);
    }

    public static void sendDoMakeDecisionRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/user/doMakeDecision",  requestParam)
                .subscribe(subscriber);
    }

    public static void sendQueryAltreadySelectedDataRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/user/queryAlreadSelectedData",  requestParam)
                .subscribe(subscriber);
    }

    public static void sendCleanSelectedDataRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/user/cleanAlreadSelectedData",  requestParam)
                .subscribe(subscriber);
    }

    public static void sendQueryLogDataRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/user/queryLogData",  requestParam)
                .subscribe(subscriber);
    }

    /**
     * The log ID goes in the path and the body is an empty object.
     */
    public static void sendDeleteLogRequest(Long user_decision_log_id, Subscriber subscriber){
        JSONObject requestParam = new JSONObject();
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/user/deleteLog/"+user_decision_log_id,  requestParam)
                .subscribe(subscriber);
    }

    public static void sendSaveUserConfigRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/user/saveUserConfig",  requestParam)
                .subscribe(subscriber);
    }

    public static void sendAddOpinionRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/user/addOpinion",  requestParam)
                .subscribe(subscriber);
    }

    public static void sendQueryOpinionTypeRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/user/queryOpinionType",  requestParam)
                .subscribe(subscriber);
    }

    public static void sendUpdateUserInfoRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/user/updateUserInfo",  requestParam)
                .subscribe(subscriber);
    }

    public static void sendQueryWheelBgSchemaRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/user/queryWheelBgSchema",  requestParam)
                .subscribe(subscriber);
    }


    public static void sendQueryLabelListRequest(JSONObject requestParam, Subscriber subscriber){
        HttpHelper.postJson("https://api.portal-service.example/api/zjd/common/queryLabelList",  requestParam)
                .subscribe(subscriber);
    }
}
