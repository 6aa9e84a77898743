package top.zaltalor.portal.http;

import cn.hutool.json.JSONObject;

/**
 * A request body; being a JSONObject, it can be posted like any other.
 */
public class RequestParam extends JSONObject {
}
