/*
 * Stand-in for the app's backend: serves the paths GlobalConfig names, under one root, from the
 * catalog in stub-seed.json and per-user state kept in memory. Not part of the app.
 */
package top.zaltalor.stub.server;

import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONConfig;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public class StubServer {
    public static final String ROOT_PROPERTY = "portal.server.root";
    private static final String[] FLAGS = {"quickendFlag", "resultRepeatFlag", "resultOpenFlag", "musicTipFlag"};

    /** A refusal: answered as {"code":code,"msg":msg,"data":null}. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Account {
        long id;
        JSONObject user;
    }

    // catalog (from the seed)
    private final JSONArray labels;
    private final JSONArray banners;
    private final JSONArray opinionTypes;
    private final JSONArray commonTemplates = new JSONArray();
    private final Map<String, JSONArray> wheelBgSchemas = new LinkedHashMap<>();
    private final JSONObject defaultUser;
    // state
    private final Map<String, Account> accountsByDevice = new HashMap<>();
    private final Map<String, Account> accountsByToken = new HashMap<>();
    private final List<JSONObject> userTemplates = new ArrayList<>(); // newest first
    private final Map<Long, List<JSONObject>> drawn = new HashMap<>(); // userTemplateId -> drawn items
    private final List<JSONObject> logs = new ArrayList<>(); // newest first
    private final List<JSONObject> opinions = new ArrayList<>();
    private long nextId = 1000;

    public StubServer(JSONObject seed) {
        labels = seed.getJSONArray("labels");
        banners = seed.getJSONArray("banners");
        opinionTypes = seed.getJSONArray("opinionTypes");
        defaultUser = seed.getJSONObject("defaultUser");
        for (JSONObject s : seed.getJSONArray("wheelBgSchemas").jsonIter()) {
            wheelBgSchemas.put(s.getStr("name"), s.getJSONArray("colors"));
        }
        long itemId = 1, labelLinkId = 1;
        for (JSONObject t : seed.getJSONArray("commonTemplates").jsonIter()) {
            Long id = t.getLong("id");
            JSONObject e = new JSONObject()
                    .set("id", id).set("title", t.getStr("title"))
                    .set("hotFlag", t.getLong("hotFlag", 0L)).set("defaultFlag", t.getLong("defaultFlag", 0L))
                    .set("recommendFlag", t.getLong("recommendFlag", 0L))
                    .set("classTitle", t.getStr("classTitle")).set("url", t.getStr("url")).set("remark", t.getStr("remark"));
            JSONArray items = new JSONArray();
            for (JSONObject i : t.getJSONArray("items").jsonIter()) {
                items.add(new JSONObject().set("id", itemId++).set("templateId", id).set("value", i.getStr("value"))
                        .set("num", i.getLong("num", 1L)).set("remark", i.getStr("remark")));
            }
            JSONArray links = new JSONArray();
            for (Long labelId : t.getJSONArray("labelIds").toList(Long.class)) {
                links.add(new JSONObject().set("id", labelLinkId++).set("templateId", id)
                        .set("labelId", labelId).set("labelName", labelName(labelId)));
            }
            commonTemplates.add(e.set("zjdTemplateItemList", items).set("zjdTemplateLabelEntityList", links));
        }
    }

    public static JSONObject loadSeed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-seed.json")) {
            return JSONUtil.parseObj(IoUtil.read(in, StandardCharsets.UTF_8));
        }
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) and returns its root URL. */
    public static String start(int port) throws IOException {
        StubServer stub = new StubServer(loadSeed());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", stub::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** One server per JVM; an already set portal.server.root wins. */
    public static synchronized String startForTests() {
        String root = System.getProperty(ROOT_PROPERTY);
        if (root != null) {
            return root;
        }
        try {
            root = start(0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
        System.setProperty(ROOT_PROPERTY, root);
        return root;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        JSONObject answer = new JSONObject(JSONConfig.create().setIgnoreNullValue(false));
        try {
            String text = IoUtil.read(ex.getRequestBody(), StandardCharsets.UTF_8);
            JSONObject body;
            try {
                body = StrUtil.isBlank(text) ? new JSONObject() : JSONUtil.parseObj(text);
            } catch (Exception e) {
                throw new Refusal(400, "请求格式错误");
            }
            Object data = route(ex.getRequestURI().getPath(), body, ex.getRequestHeaders().getFirst("token"));
            answer.set("code", 200).set("msg", "操作成功").set("data", data);
        } catch (Refusal r) {
            answer.set("code", r.code).set("msg", r.getMessage()).set("data", null);
        } catch (RuntimeException e) {
            answer.set("code", 500).set("msg", "服务器内部错误").set("data", null);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String path, JSONObject body, String token) {
        if (path.startsWith("/zjd/common/")) {
            String op = path.substring("/zjd/common/".length());
            if (op.startsWith("queryBannerList/")) {
                String merchantId = op.substring("queryBannerList/".length());
                return filter(banners, b -> merchantId.equals(b.getStr("merchantId")));
            }
            switch (op) {
                case "queryTodayRecommendTemplateList":
                    return filter(commonTemplates, t -> t.getLong("recommendFlag") == 1);
                case "queryHotTemplateList":
                    return filter(commonTemplates, t -> t.getLong("hotFlag") == 1);
                case "queryHotTemplateByPage":
                    return page(searchHot(body.getStr("title"), labelIds(body.get("labelIds"))), body);
                case "queryGuessLikeListByPage":
                    return page(commonTemplates, body);
                case "queryLabelList": {
                    Integer type = body.getInt("type");
                    JSONArray out = new JSONArray();
                    for (JSONObject l : labels.jsonIter()) {
                        if (type == null || type.equals(l.getInt("type"))) {
                            out.add(new JSONObject().set("labelId", l.getLong("labelId")).set("name", l.getStr("name")));
                        }
                    }
                    return out;
                }
                default:
                    break;
            }
        } else if (path.startsWith("/zjd/user/")) {
            String op = path.substring("/zjd/user/".length());
            if (op.equals("loginByDeviceId")) {
                return login(body).user;
            }
            Account account = token == null ? null : accountsByToken.get(token);
            if (account == null) {
                throw new Refusal(401, "登录已失效，请重新登录");
            }
            return userCall(op, body, account);
        }
        throw new Refusal(404, "接口不存在");
    }

    private Object userCall(String op, JSONObject body, Account account) {
        if (op.startsWith("deleteDecision/")) {
            JSONObject t = ownTemplate(account, parseId(op.substring("deleteDecision/".length())));
            userTemplates.remove(t);
            drawn.remove(t.getLong("id"));
            return null;
        }
        if (op.startsWith("deleteLog/")) {
            Long id = parseId(op.substring("deleteLog/".length()));
            JSONObject log = first(logs, l -> l.getLong("id").equals(id) && l.getLong("userId") == account.id);
            if (log == null) {
                throw new Refusal(404, "日志不存在");
            }
            logs.remove(log);
            return null;
        }
        switch (op) {
            case "queryAllUserTemplate":
                return filter(userTemplates, t -> t.getLong("userId") == account.id);
            case "queryUserTemplateByPage":
                return page(filter(userTemplates, t -> t.getLong("userId") == account.id), body);
            case "addDecision": {
                JSONObject t = new JSONObject().set("id", nextId++).set("userId", account.id)
                        .set("templateId", body.getLong("templateId"));
                fill(t, body);
                userTemplates.add(0, t);
                return t;
            }
            case "updateDecision": {
                JSONObject t = ownTemplate(account, body.getLong("id"));
                fill(t, body);
                drawn.remove(t.getLong("id"));
                return t;
            }
            case "doMakeDecision":
                return makeDecision(account, ownTemplate(account, body.getLong("userTemplateId")));
            case "queryAlreadSelectedData":
                return new JSONArray(drawnOf(ownTemplate(account, body.getLong("userTemplateId"))));
            case "cleanAlreadSelectedData":
                drawn.remove(ownTemplate(account, body.getLong("userTemplateId")).getLong("id"));
                return null;
            case "queryLogData":
                return filter(logs, l -> l.getLong("userId") == account.id);
            case "saveUserConfig":
                saveUserConfig(account, body);
                return null;
            case "queryWheelBgSchema": {
                JSONObject out = new JSONObject();
                wheelBgSchemas.forEach(out::set);
                return out;
            }
            case "queryOpinionType":
                return opinionTypes;
            case "addOpinion": {
                if (StrUtil.isBlank(body.getStr("content"))) {
                    throw new Refusal(400, "反馈内容不能为空");
                }
                String type = body.getStr("opinionTypeId");
                if (first(opinionTypes, o -> o.getStr("dictCode").equals(type)) == null) {
                    throw new Refusal(400, "请选择正确的反馈类型");
                }
                opinions.add(new JSONObject(body).set("id", nextId++).set("userId", account.id)
                        .set("createTime", System.currentTimeMillis()));
                return null;
            }
            case "updateUserInfo": {
                String nickname = body.getStr("nickname");
                if (StrUtil.isBlank(nickname)) {
                    throw new Refusal(400, "昵称不能为空");
                }
                account.user.set("nickname", nickname.trim());
                return null;
            }
            default:
                throw new Refusal(404, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- the work

    private Account login(JSONObject body) {
        String deviceId = body.getStr("deviceId");
        if (StrUtil.isBlank(deviceId)) {
            throw new Refusal(400, "设备标识不能为空");
        }
        Account account = accountsByDevice.get(deviceId);
        if (account != null) {
            return account;
        }
        account = new Account();
        account.id = nextId++;
        account.user = new JSONObject()
                .set("nickname", defaultUser.getStr("nicknamePrefix", "用户") + account.id)
                .set("avatar", defaultUser.getStr("avatar"))
                .set("qrCodeNo", String.valueOf(100000 + account.id))
                .set("wheelBgSchemaName", wheelBgSchemas.keySet().iterator().next())
                .set("token", UUID.randomUUID().toString().replace("-", ""));
        for (String flag : FLAGS) {
            account.user.set(flag, defaultUser.getInt(flag, 1));
        }
        accountsByDevice.put(deviceId, account);
        accountsByToken.put(account.user.getStr("token"), account);
        // The new account starts with copies of the default common templates, first one newest.
        List<JSONObject> defaults = filter(commonTemplates, t -> t.getLong("defaultFlag") == 1);
        for (int i = defaults.size() - 1; i >= 0; i--) {
            JSONObject c = defaults.get(i);
            JSONObject t = new JSONObject().set("id", nextId++).set("userId", account.id)
                    .set("templateId", c.getLong("id"));
            fill(t, new JSONObject().set("title", c.getStr("title"))
                    .set("addDecisionItemDTOArrayList", c.getJSONArray("zjdTemplateItemList")));
            userTemplates.add(0, t);
        }
        return account;
    }

    /** Sets title and items (fresh ids) of a user template from an add/update body. */
    private void fill(JSONObject t, JSONObject body) {
        String title = body.getStr("title");
        if (StrUtil.isBlank(title)) {
            throw new Refusal(400, "标题不能为空");
        }
        JSONArray items = new JSONArray();
        JSONArray options = body.getJSONArray("addDecisionItemDTOArrayList");
        for (JSONObject o : options == null ? new JSONArray().jsonIter() : options.jsonIter()) {
            String value = o.getStr("value");
            if (StrUtil.isBlank(value)) {
                continue;
            }
            String numText = o.getStr("num");
            long num;
            try {
                num = StrUtil.isBlank(numText) ? 1 : Long.parseLong(numText.trim());
            } catch (NumberFormatException e) {
                num = -1;
            }
            if (num < 0) {
                throw new Refusal(400, "选项权重必须是不小于0的整数");
            }
            items.add(new JSONObject().set("id", nextId++).set("userTemplateId", t.getLong("id"))
                    .set("value", value.trim()).set("num", num));
        }
        if (items.isEmpty()) {
            throw new Refusal(400, "请至少填写一个选项");
        }
        t.set("title", title.trim()).set("zjdTemplateItemList", items);
    }

    private JSONObject makeDecision(Account account, JSONObject t) {
        List<JSONObject> items = t.getJSONArray("zjdTemplateItemList").toList(JSONObject.class);
        boolean noRepeat = account.user.getInt("resultRepeatFlag", 1) == 0;
        List<JSONObject> done = drawnOf(t);
        List<JSONObject> candidates = items;
        if (noRepeat) {
            candidates = filter(items, i -> first(done, d -> d.getLong("id").equals(i.getLong("id"))) == null);
            if (candidates.isEmpty()) { // every item drawn: a new round starts
                done.clear();
                candidates = items;
            }
        }
        long total = 0;
        for (JSONObject i : candidates) {
            total += i.getLong("num", 1L);
        }
        boolean uniform = total == 0; // every candidate weighs 0: each is equally likely
        long r = ThreadLocalRandom.current().nextLong(uniform ? candidates.size() : total);
        JSONObject picked = candidates.get(candidates.size() - 1);
        for (JSONObject i : candidates) {
            r -= uniform ? 1 : i.getLong("num", 1L);
            if (r < 0) {
                picked = i;
                break;
            }
        }
        if (noRepeat) {
            done.add(picked);
        }
        List<String> values = new ArrayList<>();
        for (JSONObject i : items) {
            values.add(i.getStr("value"));
        }
        logs.add(0, new JSONObject().set("id", nextId++).set("userId", account.id)
                .set("userTemplateId", t.getLong("id")).set("title", t.getStr("title"))
                .set("value", String.join(",", values)).set("result", picked.getStr("value"))
                .set("createTime", System.currentTimeMillis()));
        return new JSONObject().set("resultData", picked).set("alreaySelectData", new JSONArray(done));
    }

    private void saveUserConfig(Account account, JSONObject body) {
        for (String flag : FLAGS) {
            Object v = body.get(flag);
            if (v != null && !"0".equals(v.toString()) && !"1".equals(v.toString())) {
                throw new Refusal(400, "设置项取值无效");
            }
        }
        String schema = body.getStr("wheelBgSchemaName");
        if (schema != null && !wheelBgSchemas.containsKey(schema)) {
            throw new Refusal(400, "配色方案不存在");
        }
        for (String flag : FLAGS) {
            if (body.get(flag) != null) {
                account.user.set(flag, body.getInt(flag));
            }
        }
        if (schema != null) {
            account.user.set("wheelBgSchemaName", schema);
        }
    }

    private List<JSONObject> searchHot(String title, List<Long> labelIds) {
        return filter(commonTemplates, t -> {
            if (t.getLong("hotFlag") != 1 || (StrUtil.isNotBlank(title) && !t.getStr("title").contains(title.trim()))) {
                return false;
            }
            List<Long> own = new ArrayList<>();
            for (JSONObject l : t.getJSONArray("zjdTemplateLabelEntityList").jsonIter()) {
                own.add(l.getLong("labelId"));
            }
            return own.containsAll(labelIds);
        });
    }

    /** labelIds as a JSON array; absent means none. */
    private static List<Long> labelIds(Object raw) {
        List<Long> ids = new ArrayList<>();
        if (raw instanceof JSONArray) {
            ids.addAll(((JSONArray) raw).toList(Long.class));
        }
        return ids;
    }

    private static JSONObject page(List<?> all, JSONObject body) {
        int page = Math.max(1, body.getInt("page", 1));
        int size = body.getInt("pageSize", 10);
        if (size < 1) {
            size = 10;
        }
        long from = (long) (page - 1) * size;
        JSONArray items = new JSONArray();
        for (long i = from; i < Math.min(all.size(), from + size); i++) {
            items.add(all.get((int) i));
        }
        return new JSONObject().set("data", items).set("currentPage", page).set("hasMore", !items.isEmpty());
    }

    private List<JSONObject> drawnOf(JSONObject t) {
        return drawn.computeIfAbsent(t.getLong("id"), k -> new ArrayList<>());
    }

    private JSONObject ownTemplate(Account account, Long id) {
        JSONObject t = id == null ? null : first(userTemplates, u -> u.getLong("id").equals(id));
        if (t == null) {
            throw new Refusal(404, "决定不存在");
        }
        if (t.getLong("userId") != account.id) {
            throw new Refusal(403, "无权操作他人的决定");
        }
        return t;
    }

    private String labelName(Long labelId) {
        JSONObject l = first(labels, x -> x.getLong("labelId").equals(labelId));
        return l == null ? null : l.getStr("name");
    }

    private static Long parseId(String text) {
        try {
            return Long.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static List<JSONObject> filter(Iterable<?> list, java.util.function.Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list) {
            if (keep.test((JSONObject) o)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private static JSONObject first(Iterable<?> list, java.util.function.Predicate<JSONObject> match) {
        for (Object o : list) {
            if (match.test((JSONObject) o)) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
