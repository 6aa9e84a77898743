/*
 * Each postJson call is lazy: the request goes out only when the returned Observable is
 * subscribed. A failure thrown inside post reaches the subscriber's onError on the main thread.
 */
package top.zaltalor.portal.http;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zaltalor.portal.app.GlobalConfig;
import top.zaltalor.portal.app.UserManager;
import top.zaltalor.portal.app.constant.Constants;
import top.zaltalor.portal.data.User;

/**
 * Posts JSON to the server on the io scheduler and delivers the whole answer on the main thread.
 * An answer whose code is not 200 becomes an HttpError with that code and message; a request
 * that fails on the way becomes an HttpError with code 500.
 */
public class HttpHelper {
    /**
     * Applied as the request timeout in milliseconds, so a silent server fails after 15 seconds
     * with code 500.
     */
    private static final int TIMEOUT_MS = 15000;

    public static Observable<JSONObject> postJson(final String url, final JSONObject body) {
        return Observable.fromCallable(new Callable<JSONObject>() {
            @Override
            public JSONObject call() {
                return post(url, body);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs on the io scheduler and throws an HttpError on every failure path; the caller receives
     * no null.
     */
    private static JSONObject post(String url, JSONObject body) {
        JSONObject answer;
        try {
            // The merchant header goes on every request, and a null body is sent as an empty JSON
            // object.
            HttpRequest request = HttpRequest.post(url)
                    .timeout(TIMEOUT_MS)
                    .header(Constants.ApiRequestCommonParam.MERCHANT_ID, GlobalConfig.MERCHANT_ID)
                    .body(body == null ? "{}" : body.toString(), "application/json;charset=UTF-8");
            // The user is read at send time, so a request subscribed after login carries the
            // token.
            User user = UserManager.getUserManager().getLoginUser();
            if (user != null && user.getToken() != null) {
                request.header(Constants.ApiRequestCommonParam.TOKEN, user.getToken());
            }
            // try-with-resources closes the response once its body has been read.
            try (HttpResponse response = request.execute()) {
                String text = response.body();
                // A body that is not a JSON object, for example an HTML error page, becomes code
                // 500 with the HTTP status in the message.
                if (!JSONUtil.isTypeJSONObject(text)) {
                    throw new HttpError(500, "HTTP " + response.getStatus());
                }
                answer = JSONUtil.parseObj(text);
            }
        } catch (HttpError e) {
            // Rethrown unchanged so the outer catch does not wrap it a second time.
            throw e;
        } catch (Exception e) {
            throw new HttpError(500, e.getMessage());
        }
        Integer code = answer.getInt("code");
        // The null check comes first so the unboxing in code != 200 cannot throw;
        // {"code":401,"msg":"x"} yields HttpError(401, "x").
        if (code == null || code != 200) {
            throw new HttpError(code == null ? 500 : code, answer.getStr("msg"));
        }
        return answer;
    }
}
