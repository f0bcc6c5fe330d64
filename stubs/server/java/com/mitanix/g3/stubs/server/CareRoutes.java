/*
 * Backend stand-in (stubs/server): the paths of the care side of the app - treatment services, plans, reports and
 * training records (TreatmentService, device BusizService), case books and devices (patient BusizService,
 * EquipmentService, ProgramService), orders, chat sessions and payment (OnlinePayService, OrderService), coupons
 * and experience tickets (VoucherService) and the wallet (IncomeService). Seeded by backend-seed-care.json.
 * Payment is never completed here: v1/order/pay only answers the parameters the payment apps take; an order is
 * paid when the payment provider's notification (v1/pay/notify, sent by the payment stand-in
 * com.mitanix.g3.stubs.pay.PaymentApps when a test has set it paid) arrives, or when nothing is due
 * (yyZeroPay, a free sessionPay). Tables shared with PeopleRoutes: orders go to "doctorOrder" (orderType zx/yy/gh) and
 * "shopOrder" (mall goods), both with mainOrderNo; chat sessions to "session" {sessionId = conversationId, uid, did,
 * cid, payStatus NO_PAY|SUCCESS_PAY, status WAIT_PAY|CHATTING|FINISHED, orderNo, expireTime}; the consultation price
 * is the "doctor" row's consultMoney.
 */
package com.mitanix.g3.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanix.g3.stubs.server.BackendServer.ApiError;
import com.mitanix.g3.stubs.server.BackendServer.Call;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class CareRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<String> PAID_DOCTOR_STATES = Arrays.asList("WAIT_REPLY", "HAS_REPLY", "WAIT_ACCEPT", "HAS_ACCEPT");

    private CareRoutes() {
    }

    static void register(BackendServer s) {
        treatment(s);
        device(s);
        casebook(s);
        equipment(s);
        orders(s);
        sessions(s);
        vouchers(s);
        wallet(s);
    }

    // ------------------------------------------------------------------ services, plans, records, reports

    private static void treatment(BackendServer s) {
        // ServiceListReq sends its uid under "sn": the serial number of the user's bound device
        s.on("POST", "v1/service/list", (c, db) -> {
            JsonObject device = db.first("equipment", "sn", c.param("sn"));
            List<String> own = device == null ? new ArrayList<>() : strings(device.get("servIds"));
            JsonArray out = new JsonArray();
            for (JsonObject sv : db.where("service", o -> true)) {
                JsonObject r = sv.deepCopy();
                r.addProperty("isOwn", own.contains(str(sv, "servId")) ? "YES" : "NO");
                out.add(r);
            }
            return out;
        });
        s.on("POST", "v1/service/one/content", (c, db) -> {
            String servId = need(c, "servId", "服务id为空");
            JsonArray out = new JsonArray();
            for (JsonObject recipe : db.where("recipe", o -> servId.equals(str(o, "servId")))) {
                out.add(recipeView(db, recipe));
            }
            return out;
        });
        s.on("POST", "v1/service/pendi/guide", (c, db) -> {
            String type = need(c, "guideType", "指导类型为空");
            String servId = c.param("servId");
            String servType = c.param("servType");
            for (JsonObject g : db.where("guide", o -> type.equals(str(o, "guideType")))) {
                if ((servId != null && servId.equals(str(g, "servId"))) || (servType != null && servType.equals(str(g, "servType")))) {
                    return g;
                }
            }
            throw fail("暂无指导内容");
        });
        s.on("POST", "v1/service/pendi/treatnum/query", (c, db) -> {
            TreeMap<Integer, String> nums = new TreeMap<>();
            for (JsonObject p : plans(c, db, null)) {
                nums.put(intOf(str(p, "treatNum"), 0), str(p, "treatNum"));
            }
            JsonArray out = new JsonArray();
            nums.values().forEach(out::add);
            return out;
        });
        s.on("POST", "v1/service/pendi/treatplan/query", (c, db) -> {
            JsonArray data = new JsonArray();
            for (JsonObject p : plans(c, db, c.param("treatNum"))) {
                data.add(planView(db, c, p));
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            JsonObject last = latestTreat(db, c);
            out.addProperty("lastTime", last == null ? "" : str(last, "endTime"));
            return out;
        });
        s.on("POST", "v1/treat/list", (c, db) -> {
            List<JsonObject> rows = treats(db, c);
            rows.removeIf(t -> !same(t, "liaoCheng", c.param("liaoCheng")) || !same(t, "treatNum", c.param("treatNum")));
            int size = intOf(c.param("pageSize"), 0) > 0 ? intOf(c.param("pageSize"), 0) : 20;
            int pageNo = Math.max(1, intOf(c.param("pageNo"), 1));
            JsonObject out = new JsonObject();
            out.add("data", Store.array(slice(rows, (pageNo - 1) * size, size)));
            out.addProperty("totalNum", rows.size());
            out.addProperty("totalPage", (rows.size() + size - 1) / size);
            return out;
        });
        s.on("POST", "v1/treat/detail", (c, db) -> {
            JsonObject t = db.first("treat", "treatId", need(c, "treatId", "训练记录id为空"));
            if (t == null) {
                throw fail("训练记录不存在");
            }
            JsonObject out = new JsonObject();
            out.addProperty("content", str(t, "content"));
            return out;
        });
        s.on("POST", "v1/treat/statistic/query", (c, db) -> {
            List<JsonObject> rows = treats(db, c);
            long minutes = 0;
            int finished = 0;
            for (JsonObject t : rows) {
                minutes += (longOf(str(t, "endTime")) - longOf(str(t, "beginTime"))) / 60000;
                finished += "FINISHED".equals(str(t, "result")) ? 1 : 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("totalNum", String.valueOf(rows.size()));
            out.addProperty("finishedNum", String.valueOf(finished));
            out.addProperty("totalTime", String.valueOf(minutes));
            out.addProperty("lastTime", rows.isEmpty() ? "" : str(rows.get(0), "endTime"));
            return out;
        });
        // ReportListReq and AssessCheckReq are sent bare, without the BaseRequestYY envelope
        s.on("POST", "v1/user/report/list", (c, db) -> {
            String uid = uid(c);
            List<JsonObject> rows = db.where("report", r -> uid.equals(str(r, "uid")) && same(r, "casebookId", c.param("casebookId"))
                    && same(r, "servType", c.param("servType")));
            rows.sort(Comparator.comparing((JsonObject r) -> str(r, "createTime")).reversed());
            int pageNo = Math.max(1, intOf(c.param("pageNo"), 1));
            // a flat page of report rows: TreatReportAty hands data straight to its adapter as report items
            JsonArray data = new JsonArray();
            for (JsonObject r : slice(rows, (pageNo - 1) * 20, 20)) {
                data.add(pick(r, "reportId", "reportName", "createTime", "reportUrl", "step"));
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            return out;
        });
        s.on("POST", "v1/user/assess/check", (c, db) -> {
            String uid = uid(c);
            String cid = need(c, "casebookId", "病历id为空");
            boolean assessed = !db.where("report", r -> uid.equals(str(r, "uid")) && cid.equals(str(r, "casebookId"))
                    && same(r, "servId", c.param("servId"))).isEmpty();
            JsonObject out = new JsonObject();
            out.addProperty("result", assessed ? "TREAT" : "ASSESS");
            return out;
        });
        // the report page a generated assessment points at
        s.on("GET", "report/assess/{id}", (c, db) -> {
            JsonObject r = db.first("report", "reportId", c.path.substring(c.path.lastIndexOf('/') + 1));
            if (r == null) {
                throw fail("报告不存在");
            }
            return r;
        });
    }

    /** Paths of the device side (yuanyi/device BusizService): recipe parameters, the plan, saving a session, assessments. */
    private static void device(BackendServer s) {
        s.on("POST", "v1/treatment/recipe/item/query", (c, db) -> {
            String recipeId = need(c, "recipeId", "处方id为空");
            JsonObject recipe = db.first("recipe", "recipeId", recipeId);
            JsonObject item = db.first("recipeItem", "recipeId", recipeId);
            if (recipe == null || item == null) {
                throw fail("处方不存在");
            }
            JsonObject out = item.deepCopy();
            out.addProperty("recipeName", str(recipe, "recipeName"));
            return out;
        });
        s.on("POST", "v1/treatment/plan/query", (c, db) -> {
            List<JsonObject> all = plans(c, db, null);
            if (all.isEmpty()) {
                throw fail("暂无训练计划");
            }
            String treatNum = str(all.get(all.size() - 1), "treatNum");
            for (JsonObject p : plans(c, db, treatNum)) {
                JsonObject view = planView(db, c, p);
                if ("FINISHED".equals(str(view, "result"))) {
                    continue;
                }
                JsonObject out = new JsonObject();
                String[] slot = {"one", "two", "three", "four"};
                JsonArray recipes = view.getAsJsonArray("recipe");
                for (int i = 0; i < Math.min(4, recipes.size()); i++) {
                    JsonObject r = recipes.get(i).getAsJsonObject();
                    out.addProperty(slot[i] + "Recipe", str(r, "recipeId"));
                    out.addProperty(slot[i] + "Time", str(r, "recipeTime"));
                    out.addProperty(slot[i] + "RecipeName", str(r, "recipeName"));
                }
                return out;
            }
            throw fail("本疗程的训练计划已全部完成");
        });
        s.on("POST", "v1/treat/save", (c, db) -> {
            JsonObject t = c.req().deepCopy();
            t.addProperty("uid", uid(c));
            need(c, "casebookId", "病历id为空");
            // a free plan's session (TreatmentsActivity) has no service and no recipe
            long begin = longOf(c.param("beginTime"));
            long end = longOf(c.param("endTime"));
            if (begin <= 0 || end < begin) {
                throw fail("训练时间不正确");
            }
            // the app sends the recipe's id only; the session keeps the recipe's wave settings, which its detail shows
            JsonObject item = db.first("recipeItem", "recipeId", c.param("recipeId"));
            if (item != null) {
                JsonObject content = new com.google.gson.JsonParser().parse(str(t, "content")).getAsJsonObject();
                for (String k : new String[]{"pinLv", "maiKuan", "tong", "duan"}) {
                    content.add(k, item.get(k));
                }
                t.addProperty("content", content.toString());
            }
            t.remove("treatId");
            db.insert("treat", "treatId", t);
            return null;
        });
        s.on("POST", "v1/user/assess/generate", (c, db) -> {
            String uid = uid(c);
            String cid = need(c, "casebookId", "病历id为空");
            JsonObject r = c.req().deepCopy();
            r.addProperty("uid", uid);
            List<JsonObject> own = db.where("plan", p -> uid.equals(str(p, "uid")) && cid.equals(str(p, "casebookId"))
                    && same(p, "servId", c.param("servId")));
            int step = 1;
            for (JsonObject p : own) {
                step = Math.max(step, intOf(str(p, "treatNum"), 1));
            }
            r.addProperty("step", String.valueOf(step));
            r.addProperty("reportName", "盆底肌评估报告");
            r.addProperty("createTime", time(System.currentTimeMillis()));
            db.insert("report", "reportId", r);
            r.addProperty("reportUrl", "http://127.0.0.1:" + BackendServer.PORT + "/report/assess/" + str(r, "reportId"));
            return pick(r, "reportUrl");
        });
    }

    private static JsonObject recipeView(Store db, JsonObject recipe) {
        JsonObject out = pick(recipe, "recipeId", "recipeName");
        JsonObject content = db.first("recipeContent", "recipeId", str(recipe, "recipeId"));
        if (content != null) {
            for (Map.Entry<String, JsonElement> e : content.entrySet()) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return out;
    }

    /** The user's plan days for one service and case book (one course when treatNum is given), in order. */
    private static List<JsonObject> plans(Call c, Store db, String treatNum) {
        String uid = uid(c);
        String cid = need(c, "casebookId", "病历id为空");
        String servId = need(c, "servId", "服务id为空");
        List<JsonObject> rows = db.where("plan", p -> uid.equals(str(p, "uid")) && cid.equals(str(p, "casebookId"))
                && servId.equals(str(p, "servId")) && (treatNum == null || treatNum.isEmpty() || treatNum.equals(str(p, "treatNum"))));
        rows.sort(Comparator.comparing((JsonObject p) -> intOf(str(p, "treatNum"), 0)).thenComparing(p -> intOf(str(p, "liaoCheng"), 0)));
        return rows;
    }

    /** A plan day with each recipe's parameters and whether a finished session of it was saved. */
    private static JsonObject planView(Store db, Call c, JsonObject plan) {
        JsonObject out = pick(plan, "liaoCheng", "planDate");
        JsonArray recipes = new JsonArray();
        boolean all = true;
        for (String recipeId : strings(plan.get("recipeIds"))) {
            JsonObject item = db.first("recipeItem", "recipeId", recipeId);
            JsonObject r = item == null ? new JsonObject() : item.deepCopy();
            JsonObject recipe = db.first("recipe", "recipeId", recipeId);
            r.addProperty("recipeId", recipeId);
            r.addProperty("recipeName", recipe == null ? recipeId : str(recipe, "recipeName"));
            r.addProperty("liaoCheng", str(plan, "liaoCheng"));
            boolean done = !db.where("treat", t -> "FINISHED".equals(str(t, "result")) && recipeId.equals(str(t, "recipeId"))
                    && same(t, "uid", str(plan, "uid")) && same(t, "casebookId", str(plan, "casebookId"))
                    && same(t, "servId", str(plan, "servId")) && same(t, "treatNum", str(plan, "treatNum"))
                    && same(t, "liaoCheng", str(plan, "liaoCheng"))).isEmpty();
            r.addProperty("recipeResult", done ? "FINISHED" : "UN_FINISHED");
            all &= done;
            recipes.add(r);
        }
        out.add("recipe", recipes);
        out.addProperty("result", all ? "FINISHED" : "UN_FINISHED");
        return out;
    }

    /** The user's saved sessions, newest first, filtered by case book and service when given. */
    private static List<JsonObject> treats(Store db, Call c) {
        String uid = uid(c);
        List<JsonObject> rows = db.where("treat", t -> uid.equals(str(t, "uid")) && same(t, "casebookId", c.param("casebookId"))
                && same(t, "servId", c.param("servId")));
        rows.sort(Comparator.comparing((JsonObject t) -> longOf(str(t, "beginTime"))).reversed());
        return rows;
    }

    private static JsonObject latestTreat(Store db, Call c) {
        List<JsonObject> rows = treats(db, c);
        return rows.isEmpty() ? null : rows.get(0);
    }

    // ------------------------------------------------------------------ case books

    private static void casebook(BackendServer s) {
        s.on("POST", "v1/casebook/relation/query", (c, db) -> {
            String uid = uid(c);
            JsonArray out = new JsonArray();
            for (JsonObject b : db.where("casebook", o -> uid.equals(str(o, "uid")))) {
                out.add(withRelationName(db, pick(b, "cid", "uid", "name", "relation", "sex", "age")));
            }
            return out;
        });
        s.on("POST", "v1/casebook/save", (c, db) -> {
            String uid = uid(c);
            String name = need(c, "name", "请输入姓名");
            String relation = need(c, "relation", "请选择关系");
            String sex = need(c, "sex", "请选择性别");
            String age = need(c, "age", "请输入年龄");
            if (intOf(age, -1) < 0 || intOf(age, -1) > 150) {
                throw fail("年龄不正确");
            }
            String cid = c.param("cid");
            JsonObject book;
            if (!isEmpty(cid)) {
                book = ownCasebook(db, uid, cid);
            } else {
                // the same person: the same name and relation, or a second "本人"
                book = db.where("casebook", o -> uid.equals(str(o, "uid")) && ((name.equals(str(o, "name"))
                        && relation.equals(str(o, "relation"))) || ("1".equals(relation) && "1".equals(str(o, "relation")))))
                        .stream().findFirst().orElse(null);
                if (book != null && !"1".equals(c.param("canUpdate"))) {
                    throw new ApiError("201", "已存在" + str(book, "name") + "的健康档案，是否更新？");
                }
                if (book == null) {
                    book = new JsonObject();
                    book.addProperty("uid", uid);
                    book.addProperty("createTime", time(System.currentTimeMillis()));
                    db.insert("casebook", "cid", book);
                }
            }
            book.addProperty("name", name);
            book.addProperty("relation", relation);
            book.addProperty("sex", sex);
            book.addProperty("age", age);
            return new com.google.gson.JsonPrimitive(str(book, "cid"));
        });
        s.on("POST", "v1/casebook/get", (c, db) -> {
            JsonObject book = ownCasebook(db, uid(c), need(c, "cid", "病历id为空"));
            JsonObject out = withRelationName(db, pick(book, "name", "relation", "sex", "age"));
            JsonArray births = new JsonArray();
            for (JsonObject b : db.where("birth", o -> str(book, "cid").equals(str(o, "cid")))) {
                births.add(pick(b, "cid", "uid", "birthId", "birthNum"));
            }
            out.add("birthInfoList", births);
            return out;
        });
        s.on("POST", "v1/casebook/birth/save", (c, db) -> {
            String uid = uid(c);
            String cid = str(ownCasebook(db, uid, need(c, "cid", "病历id为空")), "cid");
            String num = need(c, "birthNum", "请输入生育次数");
            JsonObject row;
            if (!isEmpty(c.param("birthId"))) {
                row = db.where("birth", o -> c.param("birthId").equals(str(o, "birthId")) && cid.equals(str(o, "cid")))
                        .stream().findFirst().orElseThrow(() -> fail("生育信息不存在"));
            } else {
                row = db.where("birth", o -> cid.equals(str(o, "cid")) && num.equals(str(o, "birthNum"))).stream().findFirst().orElse(null);
                if (row != null && !"1".equals(c.param("canUpdate"))) {
                    throw fail("第" + num + "次生育信息已存在");
                }
                if (row == null) {
                    row = new JsonObject();
                    db.insert("birth", "birthId", row);
                }
            }
            for (Map.Entry<String, JsonElement> e : c.req().entrySet()) {
                if (!e.getKey().equals("birthId") && !e.getKey().equals("canUpdate")) {
                    row.add(e.getKey(), e.getValue().deepCopy());
                }
            }
            row.addProperty("uid", uid);
            row.addProperty("cid", cid);
            return null;
        });
        s.on("POST", "v1/casebook/birth/get", (c, db) -> {
            String cid = str(ownCasebook(db, uid(c), need(c, "cid", "病历id为空")), "cid");
            String num = need(c, "birthNum", "生育次数为空");
            return db.where("birth", o -> cid.equals(str(o, "cid")) && num.equals(str(o, "birthNum")))
                    .stream().findFirst().orElseThrow(() -> fail("生育信息不存在"));
        });
        s.on("POST", "v1/casebook/photo/list", (c, db) -> {
            String cid = need(c, "casebookId", "病历id为空");
            String owner = isEmpty(c.param("uid")) ? uid(c) : c.param("uid");
            List<JsonObject> rows = db.where("casebookPhoto", o -> cid.equals(str(o, "casebookId")) && owner.equals(str(o, "uid")));
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject p : slice(rows, (Math.max(1, intOf(c.param("pageNo"), 1)) - 1) * 20, 20)) {
                data.add(pick(p, "photoId", "createTime", "photoUrl"));
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            return out;
        });
        s.on("POST", "v1/casebook/photo/add", (c, db) -> {
            String uid = isEmpty(c.param("uid")) ? uid(c) : c.param("uid");
            String cid = str(ownCasebook(db, uid, need(c, "casebookId", "病历id为空")), "cid");
            List<String> urls = strings(c.req().get("photoUrls"));
            if (urls.isEmpty()) {
                throw fail("请选择照片");
            }
            for (String url : urls) {
                if (!url.startsWith("http")) {
                    throw fail("照片未上传");
                }
            }
            for (String url : urls) {
                JsonObject p = new JsonObject();
                p.addProperty("uid", uid);
                p.addProperty("casebookId", cid);
                p.addProperty("fromUid", isEmpty(c.param("fromUid")) ? uid(c) : c.param("fromUid"));
                p.addProperty("photoUrl", url);
                p.addProperty("createTime", time(System.currentTimeMillis()));
                db.insert("casebookPhoto", "photoId", p);
            }
            return null;
        });
        s.on("POST", "v1/casebook/photo/delete", (c, db) -> {
            List<String> ids = strings(c.req().get("photoId"));
            if (ids.isEmpty()) {
                throw fail("请选择要删除的照片");
            }
            String owner = isEmpty(c.param("uid")) ? uid(c) : c.param("uid");
            List<JsonObject> rows = db.where("casebookPhoto", o -> ids.contains(str(o, "photoId")) && owner.equals(str(o, "uid"))
                    && same(o, "casebookId", c.param("casebookId")));
            if (rows.isEmpty()) {
                throw fail("照片不存在");
            }
            rows.forEach(db.table("casebookPhoto")::remove);
            return null;
        });
        s.on("POST", "v2/app/treatment/disease/save", (c, db) -> {
            String uid = uid(c);
            String cid = str(ownCasebook(db, uid, need(c, "cid", "病历id为空")), "cid");
            JsonElement items = c.req().get("items");
            if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
                throw fail("请完成问卷");
            }
            db.where("disease", o -> cid.equals(str(o, "cid"))).forEach(db.table("disease")::remove);
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("cid", cid);
            row.add("items", items.deepCopy());
            row.addProperty("createTime", time(System.currentTimeMillis()));
            db.insert("disease", "diseaseId", row);
            return pick(row, "diseaseId", "cid");
        });
    }

    /**
     * A case book is saved with the dictid of its relation (group "relation"); the app reads the relation
     * back as the shown name ("本人" picks the user's own book, the edit screen looks the Dict up by name).
     */
    private static JsonObject withRelationName(Store db, JsonObject book) {
        String id = str(book, "relation");
        for (JsonObject d : db.where("dict", o -> "relation".equals(str(o, "groupid")) && id.equals(str(o, "dictid")))) {
            book.addProperty("relation", str(d, "dictname"));
        }
        return book;
    }

    private static JsonObject ownCasebook(Store db, String uid, String cid) {
        JsonObject book = db.first("casebook", "cid", cid);
        if (book == null || !uid.equals(str(book, "uid"))) {
            throw fail("病历不存在");
        }
        return book;
    }

    // ------------------------------------------------------------------ devices

    private static void equipment(BackendServer s) {
        s.on("GET", "v1/equipment/query", (c, db) -> {
            String uid = uid(c);
            JsonArray out = new JsonArray();
            for (JsonObject b : db.where("equipmentBind", o -> uid.equals(str(o, "uid")))) {
                JsonObject device = db.first("equipment", "sn", str(b, "sn"));
                JsonObject r = pick(b, "sn", "createTime");
                r.addProperty("name", device == null ? str(b, "sn") : str(device, "name"));
                out.add(r);
            }
            return out;
        });
        s.on("POST", "v1/equipment/patient/binded", (c, db) -> {
            String uid = uid(c);
            String sn = c.param("sn");
            String shareUrl = c.param("shareUrl");
            if (isEmpty(sn) && !isEmpty(shareUrl)) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("[?&]sn=([^&#]+)").matcher(shareUrl);
                if (!m.find()) {
                    throw fail("无效的分享链接");
                }
                sn = m.group(1);
            }
            if (isEmpty(sn)) {
                throw fail("请输入设备编号");
            }
            String code = sn;
            if (db.first("equipment", "sn", code) == null) {
                throw fail("设备不存在");
            }
            if (!db.where("equipmentBind", o -> uid.equals(str(o, "uid")) && code.equals(str(o, "sn"))).isEmpty()) {
                throw fail("您已绑定该设备");
            }
            JsonObject b = new JsonObject();
            b.addProperty("uid", uid);
            b.addProperty("sn", code);
            b.addProperty("did", c.param("did"));
            b.addProperty("createTime", time(System.currentTimeMillis()));
            db.insert("equipmentBind", null, b);
            return null;
        });
        s.on("POST", "v1/equipment/unbind", (c, db) -> {
            String uid = uid(c);
            String sn = need(c, "sn", "设备编号为空");
            List<JsonObject> rows = db.where("equipmentBind", o -> uid.equals(str(o, "uid")) && sn.equals(str(o, "sn")));
            if (rows.isEmpty()) {
                throw fail("未绑定该设备");
            }
            rows.forEach(db.table("equipmentBind")::remove);
            return null;
        });
        s.on("GET", "v1/equipment/activecode/query", (c, db) -> {
            String uid = uid(c);
            String sn = need(c, "sn", "设备编号为空");
            JsonObject device = db.first("equipment", "sn", sn);
            if (device == null) {
                throw fail("设备不存在");
            }
            List<JsonObject> binds = db.where("equipmentBind", o -> sn.equals(str(o, "sn")));
            if (binds.stream().noneMatch(o -> uid.equals(str(o, "uid")))) {
                throw fail("未绑定该设备");
            }
            // the codes are shown with the account the device was first bound to
            JsonObject owner = db.first("user", "uid", str(binds.get(0), "uid"));
            JsonObject out = new JsonObject();
            out.add("data", device.has("activeCodes") ? device.get("activeCodes").deepCopy() : new JsonArray());
            out.addProperty("nickname", owner == null ? "" : str(owner, "nickname"));
            out.addProperty("phonenum", owner == null ? "" : str(owner, "phonenum"));
            return out;
        });
    }

    // ------------------------------------------------------------------ orders and payment

    private static void orders(BackendServer s) {
        // UnifiedorderReq, OrderPayReq, YyZeroPayReq, OrderCancelReq and OrderNoReq are sent bare
        s.on("POST", "v1/unified/order", (c, db) -> {
            String uid = uid(c);
            String type = need(c, "orderType", "订单类型为空");
            JsonElement orgs = c.req().get("orgIds");
            if (orgs == null || !orgs.isJsonArray() || orgs.getAsJsonArray().size() == 0) {
                throw fail("订单商品为空");
            }
            BigDecimal price = money(c.param("orderPrice"));
            BigDecimal fee = money(c.param("payFee"));
            if (price == null || fee == null || fee.signum() < 0 || fee.compareTo(price) > 0) {
                throw fail("订单金额不正确");
            }
            boolean goods = !Arrays.asList("ZX", "YY", "GH").contains(type);
            if (goods && !c.req().has("receiverAddress")) {
                throw fail("请选择收货地址");
            }
            String main = "M" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + db.newId();
            JsonArray orgList = orgs.getAsJsonArray();
            for (int i = 0; i < orgList.size(); i++) {
                JsonObject org = orgList.get(i).getAsJsonObject();
                JsonArray products = org.has("products") && org.get("products").isJsonArray() ? org.getAsJsonArray("products") : new JsonArray();
                if (products.size() == 0) {
                    throw fail("订单商品为空");
                }
                JsonObject o = new JsonObject();
                o.addProperty("orderNo", main + String.format("%02d", i + 1));
                o.addProperty("mainOrderNo", main);
                o.addProperty("uid", uid);
                if (!goods) {
                    o.addProperty("orderType", type.toLowerCase());
                }
                o.addProperty("orderSource", c.param("orderSource"));
                o.addProperty("payType", c.param("payType"));
                o.addProperty("showName", c.param("showName"));
                BigDecimal orgFee = fee;
                if (orgList.size() > 1) {
                    orgFee = BigDecimal.ZERO;
                    for (JsonElement p : products) {
                        BigDecimal each = money(str(p.getAsJsonObject(), "prodPrice"));
                        orgFee = orgFee.add((each == null ? BigDecimal.ZERO : each).multiply(BigDecimal.valueOf(intOf(str(p.getAsJsonObject(), "prodCount"), 1))));
                    }
                    orgFee = orgFee.add(BigDecimal.valueOf(intOf(str(org, "logisticsFee"), 0))).subtract(BigDecimal.valueOf(intOf(str(org, "discountFee"), 0))).max(BigDecimal.ZERO);
                }
                // mall prices are whole cents (MallHelper.getStrPrice), doctor fees yuan with two decimals
                o.addProperty("orderPrice", amount((orgList.size() > 1 ? orgFee : price), goods));
                o.addProperty("payFee", amount(orgFee, goods));
                o.addProperty("orderStatus", "WAIT_PAY");
                o.addProperty("payStatus", "NO_PAY");
                o.addProperty("isCancel", 0);
                o.addProperty("createTime", time(System.currentTimeMillis()));
                o.addProperty("payTime", "");
                o.addProperty("orgId", str(org, "orgId"));
                o.addProperty("message", str(org, "message"));
                JsonArray items = new JsonArray();
                for (JsonElement p : products) {
                    JsonObject src = p.getAsJsonObject();
                    JsonObject item = pick(src, "prodId", "picUrl", "prodName", "sepcName", "specId");
                    item.addProperty("num", intOf(str(src, "prodCount"), 1));
                    item.addProperty("salePrice", str(src, "prodPrice"));
                    items.add(item);
                }
                o.add("products", items);
                if (goods) {
                    o.add("address", c.req().get("receiverAddress").deepCopy());
                    JsonObject logistics = new JsonObject();
                    logistics.addProperty("companyName", "");
                    logistics.addProperty("expressNum", "");
                    o.add("logistics", logistics);
                }
                if (!goods) {
                    // a doctor order: the doctor, and for consultations the chat session it pays for
                    JsonObject first = products.get(0).getAsJsonObject();
                    o.addProperty("did", str(first, "prodId"));
                    o.addProperty("sessionId", str(first, "specId"));
                    o.addProperty("evaluationStatus", "0");
                    String spec = str(first, "sepcName");
                    if (spec != null && spec.contains(";")) {
                        o.addProperty("appointmentTime", spec.substring(0, spec.indexOf(';')));
                        o.addProperty("appointmentAddress", spec.substring(spec.indexOf(';') + 1));
                    }
                }
                db.insert(goods ? "shopOrder" : "doctorOrder", null, o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("mainOrderNo", main);
            return out;
        });
        s.on("POST", "v1/order/pay", (c, db) -> {
            String main = need(c, "mainOrderNo", "订单号为空");
            List<JsonObject> orders = openOrders(db, main, uid(c));
            BigDecimal due = BigDecimal.ZERO;
            for (JsonObject o : orders) {
                // shop orders keep payFee in fen, doctor orders in yuan; the payment asks for yuan
                BigDecimal fee = money(str(o, "payFee"));
                due = due.add("shopOrder".equals(orderTable(o)) ? fee.movePointLeft(2) : fee);
            }
            if (due.signum() == 0) {
                throw fail("该订单无需支付");
            }
            String body = isEmpty(c.param("body")) ? str(orders.get(0), "showName") : c.param("body");
            return payParams(db, str(orders.get(0), "mainOrderNo"), need(c, "payType", "请选择支付方式"), c.param("appid"), body, due);
        });
        s.on("POST", "v1/yy/pay", (c, db) -> {
            List<JsonObject> orders = openOrders(db, need(c, "orderNo", "订单号为空"), uid(c));
            for (JsonObject o : orders) {
                if (money(str(o, "payFee")).signum() != 0) {
                    throw fail("该订单需要支付");
                }
            }
            markPaid(db, orders, "FREE");
            return null;
        });
        s.on("POST", "v1/yy/cancel", (c, db) -> {
            List<JsonObject> orders = orders(db, need(c, "orderNo", "订单号为空"), uid(c));
            String result = "取消成功";
            for (JsonObject o : orders) {
                String st = str(o, "orderStatus");
                if (!"WAIT_PAY".equals(st) && !"WAIT_ACCEPT".equals(st) && !"HAS_ACCEPT".equals(st)) {
                    throw fail("当前预约不能取消");
                }
            }
            for (JsonObject o : orders) {
                boolean refund = "SUCCESS_PAY".equals(str(o, "payStatus")) && money(str(o, "payFee")).signum() > 0;
                o.addProperty("orderStatus", refund ? "REFUNDED" : "CLOSED");
                o.addProperty("isCancel", 1);
                if (refund) {
                    o.addProperty("payStatus", "REFUND");
                    result = "取消成功，退款将按原路退回";
                }
                closePayments(db, str(o, "mainOrderNo"));
            }
            return new com.google.gson.JsonPrimitive(result);
        });
        s.on("POST", "v1/wx/order/cancel", (c, db) -> {
            List<JsonObject> orders = orders(db, need(c, "orderNo", "订单号为空"), uid(c));
            for (JsonObject o : orders) {
                if (!"WAIT_PAY".equals(str(o, "orderStatus"))) {
                    throw fail("只能取消待付款的订单");
                }
            }
            for (JsonObject o : orders) {
                o.addProperty("orderStatus", "CLOSED");
                o.addProperty("isCancel", 1);
                o.addProperty("cancelReason", c.param("cancelReason"));
                closePayments(db, str(o, "mainOrderNo"));
            }
            return null;
        });
        s.on("POST", "v1/wx/order/confirm", (c, db) -> {
            List<JsonObject> orders = orders(db, need(c, "orderNo", "订单号为空"), uid(c));
            for (JsonObject o : orders) {
                String st = str(o, "orderStatus");
                if ("WAIT_PAY".equals(st)) {
                    throw fail("订单未支付");
                }
                if (!"WAIT_RECEIVE".equals(st) && !"HAS_DELIVERY".equals(st) && !PAID_DOCTOR_STATES.contains(st)) {
                    throw fail("当前订单不能确认");
                }
            }
            orders.forEach(o -> o.addProperty("orderStatus", "SUCCESS"));
            return null;
        });
        s.on("POST", "v1/wx/order/delete", (c, db) -> {
            List<JsonObject> orders = orders(db, need(c, "orderNo", "订单号为空"), uid(c));
            for (JsonObject o : orders) {
                if (!Arrays.asList("WAIT_PAY", "CLOSED", "SUCCESS", "REFUNDED").contains(str(o, "orderStatus"))) {
                    throw fail("订单进行中，不能删除");
                }
            }
            for (JsonObject o : orders) {
                db.table(orderTable(o)).remove(o);
                closePayments(db, str(o, "mainOrderNo"));
            }
            return null;
        });
        // not called by the app: the payment provider's notification that a payment went through (sent by PaymentApps once paid)
        s.on("POST", "v1/pay/notify", (c, db) -> confirmPayment(db, c.param("prepayid") != null ? c.param("prepayid") : c.param("out_trade_no")));
        s.on("POST", "v2/app/user/pay/coupon/list", (c, db) -> {
            String uid = uid(c);
            BigDecimal price = money(c.param("orderPrice"));
            return pageByLen(c, db.where("coupon", o -> uid.equals(str(o, "uid")) && "0".equals(couponStatus(o))
                    && (price == null || money(str(o, "minAmount")) == null || money(str(o, "minAmount")).compareTo(price) <= 0)));
        });
    }

    /** The user's orders (doctor orders and shop orders) under an order number or a main order number. */
    private static List<JsonObject> orders(Store db, String no, String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (String table : new String[]{"doctorOrder", "shopOrder"}) {
            rows.addAll(db.where(table, o -> (no.equals(str(o, "orderNo")) || no.equals(str(o, "mainOrderNo"))) && uid.equals(str(o, "uid"))));
        }
        if (rows.isEmpty()) {
            throw fail("订单不存在");
        }
        return rows;
    }

    /** Doctor orders (consultation, appointment, registration) carry an orderType; shop orders do not. */
    private static String orderTable(JsonObject order) {
        return order.has("orderType") ? "doctorOrder" : "shopOrder";
    }

    private static List<JsonObject> openOrders(Store db, String no, String uid) {
        List<JsonObject> rows = orders(db, no, uid);
        for (JsonObject o : rows) {
            if ("CLOSED".equals(str(o, "orderStatus")) || "REFUNDED".equals(str(o, "orderStatus"))) {
                throw fail("订单已关闭");
            }
            if (!"WAIT_PAY".equals(str(o, "orderStatus"))) {
                throw fail("订单已支付");
            }
        }
        return rows;
    }

    /** A payment request: what WeChat Pay (APP) or Alipay (app pay) takes, signed with the stand-in merchant's key. */
    private static String amount(BigDecimal value, boolean cents) {
        return cents ? value.setScale(0, java.math.RoundingMode.HALF_UP).toPlainString() : value.setScale(2).toPlainString();
    }

    private static JsonObject payParams(Store db, String main, String payType, String appid, String body, BigDecimal due) {
        JsonObject merchant = db.value("payMerchant").getAsJsonObject();
        JsonObject pay = new JsonObject();
        pay.addProperty("mainOrderNo", main);
        pay.addProperty("payType", payType);
        pay.addProperty("payFee", due.setScale(2).toPlainString());
        pay.addProperty("status", "NOTPAY");
        // The prepayid is made up here and kept in the "payment" table, where confirmPayment later
        // looks it up. A real WeChat Pay prepay_id is issued by WeChat Pay's own order API.
        pay.addProperty("prepayid", "wx" + new SimpleDateFormat("ddHHmmss").format(new Date()) + db.newId() + hex(4));
        db.insert("payment", null, pay);
        JsonObject out = new JsonObject();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        if (payType.startsWith("WX")) {
            out.addProperty("appid", isEmpty(appid) ? str(merchant, "wxAppId") : appid);
            out.addProperty("partnerid", str(merchant, "partnerid"));
            out.addProperty("prepayid", str(pay, "prepayid"));
            out.addProperty("package", "Sign=WXPay");
            out.addProperty("noncestr", hex(16));
            out.addProperty("timestamp", ts);
            out.addProperty("sign", md5("appid=" + str(out, "appid") + "&noncestr=" + str(out, "noncestr") + "&package=Sign=WXPay&partnerid="
                    + str(out, "partnerid") + "&prepayid=" + str(out, "prepayid") + "&timestamp=" + ts + "&key=" + str(merchant, "key")).toUpperCase());
        } else if (payType.startsWith("ALI")) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", str(pay, "prepayid"));
            biz.addProperty("total_amount", str(pay, "payFee"));
            biz.addProperty("subject", body == null ? main : body);
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String unsigned = "app_id=" + str(merchant, "aliAppId") + "&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=MD5&timestamp=" + time(System.currentTimeMillis()) + "&version=1.0";
            out.addProperty("orderInfo", encode(unsigned) + "&sign=" + md5(unsigned + str(merchant, "key")));
        } else {
            throw fail("不支持的支付方式");
        }
        out.addProperty("status", "NO_PAY");
        return out;
    }

    /** The provider's notice that a payment request was paid: its orders (and the chat session of a consultation) become paid. */
    static JsonObject confirmPayment(Store db, String prepayid) {
        JsonObject pay = db.first("payment", "prepayid", prepayid);
        if (pay == null) {
            throw fail("支付单不存在");
        }
        if (!"NOTPAY".equals(str(pay, "status"))) {
            throw fail("CLOSED".equals(str(pay, "status")) ? "支付单已关闭" : "重复的支付通知");
        }
        pay.addProperty("status", "SUCCESS");
        List<JsonObject> orders = new ArrayList<>();
        for (String table : new String[]{"doctorOrder", "shopOrder"}) {
            orders.addAll(db.where(table, o -> str(pay, "mainOrderNo").equals(str(o, "mainOrderNo")) && "WAIT_PAY".equals(str(o, "orderStatus"))));
        }
        markPaid(db, orders, str(pay, "payType"));
        closePayments(db, str(pay, "mainOrderNo"));
        return pick(pay, "mainOrderNo", "status");
    }

    private static void markPaid(Store db, List<JsonObject> orders, String payType) {
        for (JsonObject o : orders) {
            String type = String.valueOf(str(o, "orderType"));
            o.addProperty("orderStatus", "zx".equals(type) ? "WAIT_REPLY" : "yy".equals(type) || "gh".equals(type) ? "WAIT_ACCEPT" : "WAIT_DELIVERY");
            o.addProperty("payStatus", "SUCCESS_PAY");
            o.addProperty("payType", payType);
            o.addProperty("payTime", time(System.currentTimeMillis()));
            JsonObject coupon = db.first("consultCoupon", "consultCouponId", str(o, "consultCouponId"));
            if (coupon != null) {
                coupon.addProperty("status", "1");
            }
            if ("zx".equals(type) && !isEmpty(str(o, "sessionId"))) {
                JsonObject session = latestSession(db, str(o, "uid"), str(o, "did"), str(o, "sessionId"));
                if (session == null) {
                    session = newSession(db, str(o, "uid"), str(o, "did"), str(o, "sessionId"), null);
                }
                paySession(db, session, str(o, "orderNo"));
            }
        }
    }

    private static void closePayments(Store db, String main) {
        db.where("payment", p -> main.equals(str(p, "mainOrderNo")) && "NOTPAY".equals(str(p, "status")))
                .forEach(p -> p.addProperty("status", "CLOSED"));
    }

    // ------------------------------------------------------------------ chat sessions

    private static void sessions(BackendServer s) {
        s.on("POST", "v2/chat/user/session/get", (c, db) -> {
            String did = need(c, "did", "医生id为空");
            JsonObject session = latestSession(db, uid(c), did, c.param("conversationId"));
            JsonObject out = new JsonObject();
            out.addProperty("did", did);
            out.addProperty("outTime", session != null && outTime(session));
            if (session != null) {
                out.addProperty("status", str(session, "payStatus"));
            }
            return out;
        });
        s.on("POST", "v2/chat/doctor/session/create", (c, db) -> {
            JsonObject session = newSession(db, uid(c), need(c, "did", "医生id为空"), need(c, "sessionId", "会话id为空"), null);
            JsonObject out = new JsonObject();
            out.addProperty("status", str(session, "payStatus"));
            return out;
        });
        s.on("POST", "v2/chat/user/session/pay", (c, db) -> {
            String uid = uid(c);
            String did = need(c, "did", "医生id为空");
            String sessionId = need(c, "sessionId", "会话id为空");
            JsonObject doctor = db.first("doctor", "did", did);
            if (doctor == null) {
                throw fail("医生不存在");
            }
            JsonObject session = latestSession(db, uid, did, sessionId);
            if (session != null && paid(session) && !outTime(session)) {
                throw fail("该咨询已支付");
            }
            if (session == null || outTime(session)) {
                session = newSession(db, uid, did, sessionId, c.param("cid"));
            }
            BigDecimal due = money(str(doctor, "consultMoney"));
            if (due == null) {
                throw fail("该医生未开通咨询");
            }
            String couponId = c.param("consultCouponId");
            if (!isEmpty(couponId)) {
                JsonObject coupon = db.first("consultCoupon", "consultCouponId", couponId);
                if (coupon == null || !uid.equals(str(coupon, "uid")) || !"0".equals(couponStatus(coupon))
                        || (!isEmpty(str(coupon, "did")) && !did.equals(str(coupon, "did")))) {
                    throw fail("优惠券不可用");
                }
                due = due.subtract(money(str(coupon, "money"))).max(BigDecimal.ZERO);
            }
            JsonObject o = new JsonObject();
            String main = "M" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + db.newId();
            o.addProperty("orderNo", main + "01");
            o.addProperty("mainOrderNo", main);
            o.addProperty("uid", uid);
            o.addProperty("orderType", "zx");
            o.addProperty("did", did);
            o.addProperty("sessionId", sessionId);
            o.addProperty("isCancel", 0);
            o.addProperty("evaluationStatus", "0");
            o.addProperty("payTime", "");
            o.addProperty("consultCouponId", couponId);
            o.addProperty("orderPrice", money(str(doctor, "consultMoney")).setScale(2).toPlainString());
            o.addProperty("payFee", due.setScale(2).toPlainString());
            o.addProperty("orderStatus", "WAIT_PAY");
            o.addProperty("payStatus", "NO_PAY");
            o.addProperty("createTime", time(System.currentTimeMillis()));
            db.insert("doctorOrder", null, o);
            session.addProperty("orderNo", str(o, "orderNo"));
            if (due.signum() == 0) {
                List<JsonObject> one = new ArrayList<>();
                one.add(o);
                markPaid(db, one, "FREE");
                JsonObject out = new JsonObject();
                out.addProperty("status", "SUCCESS_PAY");
                return out;
            }
            String payType = need(c, "payType", "请选择支付方式");
            return payParams(db, main, payType.startsWith("ALI") ? "ALI_APP_PAY" : "WX_APP_PAY", null, "在线咨询-" + str(doctor, "name"), due);
        });
    }

    private static JsonObject latestSession(Store db, String uid, String did, String sessionId) {
        List<JsonObject> rows = db.where("session", o -> uid.equals(str(o, "uid")) && did.equals(str(o, "did"))
                && (isEmpty(sessionId) || sessionId.equals(str(o, "sessionId")) || sessionId.equals(str(o, "conversationId"))));
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    private static JsonObject newSession(Store db, String uid, String did, String sessionId, String cid) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("did", did);
        row.addProperty("sessionId", sessionId);
        row.addProperty("conversationId", sessionId);
        row.addProperty("cid", cid);
        row.addProperty("payStatus", "NO_PAY");
        row.addProperty("status", "WAIT_PAY");
        row.addProperty("createTime", time(System.currentTimeMillis()));
        return db.insert("session", null, row);
    }

    /** A paid session is open for the OVER_TIME minutes of the dictionary. */
    private static void paySession(Store db, JsonObject session, String orderNo) {
        JsonObject overTime = db.first("dict", "groupid", "OVER_TIME");
        long minutes = overTime == null ? 1440 : longOf(str(overTime, "dictid"));
        session.addProperty("payStatus", "SUCCESS_PAY");
        session.addProperty("status", "CHATTING");
        session.addProperty("orderNo", orderNo);
        session.addProperty("payTime", String.valueOf(System.currentTimeMillis()));
        session.addProperty("expireTime", String.valueOf(System.currentTimeMillis() + minutes * 60000));
    }

    /** Closed by the doctor, or paid and past its expiry. */
    private static boolean outTime(JsonObject session) {
        return "FINISHED".equals(str(session, "status"))
                || (paid(session) && !isEmpty(str(session, "expireTime")) && longOf(str(session, "expireTime")) < System.currentTimeMillis());
    }

    private static boolean paid(JsonObject session) {
        return "SUCCESS_PAY".equals(str(session, "payStatus")) || "PAID".equals(str(session, "payStatus"));
    }

    // ------------------------------------------------------------------ coupons and experience tickets

    private static void vouchers(BackendServer s) {
        s.on("POST", "v2/app/user/coupon/list", (c, db) -> {
            String uid = uid(c);
            return pageByLen(c, withStatus(db.where("coupon", o -> uid.equals(str(o, "uid")))));
        });
        s.on("POST", "v2/app/user/chatVoucher/list", (c, db) -> {
            String uid = uid(c);
            return pageByLen(c, withStatus(db.where("consultCoupon", o -> uid.equals(str(o, "uid")))));
        });
        s.on("POST", "v2/chat/user/consult/coupon/payList", (c, db) -> {
            String uid = uid(c);
            String did = c.param("did");
            return Store.array(withStatus(db.where("consultCoupon", o -> uid.equals(str(o, "uid")) && "0".equals(couponStatus(o))
                    && (isEmpty(str(o, "did")) || (did != null && did.equals(str(o, "did")))))));
        });
        s.on("POST", "v2/app/user/query/experienceAddress", (c, db) -> {
            String kw = c.param("keyword");
            return pageByLen(c, db.where("experienceAddress", o -> isEmpty(kw) || str(o, "name").contains(kw) || str(o, "address").contains(kw)));
        });
        s.on("POST", "v2/app/user/experienceTicket/list", (c, db) -> {
            String uid = uid(c);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : db.where("experienceTicket", o -> uid.equals(str(o, "uid")))) {
                JsonObject r = t.deepCopy();
                r.addProperty("status", couponStatus(t));
                rows.add(r);
            }
            return pageByLen(c, rows);
        });
        s.on("POST", "v2/app/user/use/experienceTicket", (c, db) -> {
            JsonObject t = db.first("experienceTicket", "ticketId", need(c, "ticketId", "体验券id为空"));
            if (t == null || !uid(c).equals(str(t, "uid"))) {
                throw fail("体验券不存在");
            }
            if ("1".equals(couponStatus(t))) {
                throw fail("体验券已使用");
            }
            if ("2".equals(couponStatus(t))) {
                throw fail("体验券已过期");
            }
            t.addProperty("status", "1");
            JsonObject rec = new JsonObject();
            rec.addProperty("ticketId", str(t, "ticketId"));
            rec.addProperty("address", isEmpty(c.param("address")) ? str(t, "address") : c.param("address"));
            rec.addProperty("useTime", time(System.currentTimeMillis()));
            db.insert("experienceRecord", null, rec);
            return null;
        });
        s.on("POST", "v2/app/user/experience/record", (c, db) -> {
            String uid = uid(c);
            String ticketId = c.param("ticketId");
            return pageByLen(c, db.where("experienceRecord", r -> {
                JsonObject t = db.first("experienceTicket", "ticketId", str(r, "ticketId"));
                return t != null && uid.equals(str(t, "uid")) && same(r, "ticketId", ticketId);
            }));
        });
    }

    /** "0" unused, "1" used, "2" past its endTime (yyyy-MM-dd). */
    private static String couponStatus(JsonObject o) {
        String st = isEmpty(str(o, "status")) ? "0" : str(o, "status");
        String end = str(o, "endTime");
        if ("0".equals(st) && !isEmpty(end) && end.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
            return "2";
        }
        return st;
    }

    private static List<JsonObject> withStatus(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            JsonObject r = o.deepCopy();
            r.addProperty("status", couponStatus(o));
            out.add(r);
        }
        return out;
    }

    // ------------------------------------------------------------------ wallet (amounts in fen, points 100 a yuan;
    // bill rows and month sums in yuan, as the bill list shows them)

    private static void wallet(BackendServer s) {
        s.on("POST", "v2/app/user/wallet/info", (c, db) -> {
            JsonObject w = wallet(db, uid(c));
            JsonObject out = pick(w, "money", "integralNumber", "anticipatedMoney", "freezeMoney", "isShowBill");
            out.addProperty("leftMoney", String.valueOf(longOf(str(w, "money")) - longOf(str(w, "freezeMoney"))));
            return out;
        });
        s.on("POST", "v2/app/user/wallet/withdraw/pay", (c, db) -> {
            String uid = uid(c);
            long amount = longOf(need(c, "money", "请输入提现金额"));
            String kind = need(c, "withdrawType", "请选择提现方式");
            String table = "alipay".equals(kind) ? "alipay" : "bankCard";
            JsonObject account = db.first(table, "id", need(c, "accountId", "alipay".equals(kind) ? "请选择支付宝账号" : "请选择银行卡"));
            if (account == null || !uid.equals(str(account, "uid"))) {
                throw fail("提现账户不存在");
            }
            JsonObject w = wallet(db, uid);
            if (amount <= 0) {
                throw fail("请输入提现金额");
            }
            if (amount > longOf(str(w, "money")) - longOf(str(w, "freezeMoney"))) {
                throw fail("可提现余额不足");
            }
            w.addProperty("money", String.valueOf(longOf(str(w, "money")) - amount));
            JsonObject rec = transaction(db, uid, -amount, "提现到" + ("alipay".equals(kind) ? "支付宝 " + str(account, "alipayNo") : "银行卡 " + str(account, "bankCardNo")), "1");
            rec.addProperty("withdrawType", kind);
            rec.addProperty("accountId", str(account, "id"));
            db.insert("withdraw", null, rec.deepCopy());
            return null;
        });
        s.on("POST", "v2/app/user/wallet/withdraw/detail", (c, db) -> {
            String uid = uid(c);
            return pageByLen(c, newestFirst(db.where("withdraw", o -> uid.equals(str(o, "uid"))), "time"));
        });
        s.on("POST", "v2/app/user/save/bankCard", (c, db) -> {
            String uid = uid(c);
            String no = need(c, "bankCardNo", "请输入银行卡号");
            if (!no.matches("\\d{12,19}")) {
                throw fail("银行卡号不正确");
            }
            JsonObject type = db.first("bankType", "id", need(c, "bankCardType", "请选择银行"));
            if (type == null) {
                throw fail("不支持该银行");
            }
            JsonObject card = new JsonObject();
            card.addProperty("uid", uid);
            card.addProperty("bankCardNo", no);
            card.addProperty("bankCardType", str(type, "id"));
            card.addProperty("bankCardTypeName", str(type, "name"));
            card.addProperty("icon", str(type, "icon"));
            card.addProperty("name", need(c, "name", "请输入持卡人姓名"));
            card.addProperty("createTime", time(System.currentTimeMillis()));
            db.insert("bankCard", "id", card);
            return pick(card, "id");
        });
        s.on("POST", "v2/app/user/query/bankCardList", (c, db) -> {
            String uid = uid(c);
            return pageByLen(c, db.where("bankCard", o -> uid.equals(str(o, "uid"))));
        });
        s.on("POST", "v2/app/user/delete/bankCard", (c, db) -> remove(db, "bankCard", uid(c), need(c, "id", "银行卡id为空"), "银行卡不存在"));
        s.on("POST", "v2/app/user/query/alipayList", (c, db) -> {
            String uid = uid(c);
            return pageByLen(c, db.where("alipay", o -> uid.equals(str(o, "uid"))));
        });
        s.on("POST", "v2/app/user/save/alipay", (c, db) -> {
            String uid = uid(c);
            String name = need(c, "alipayName", "请输入真实姓名");
            String no = need(c, "alipayNo", "请输入支付宝账号");
            if (!no.matches("1\\d{10}") && !no.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw fail("支付宝账号格式不正确");
            }
            JsonObject a;
            if (!isEmpty(c.param("id"))) {
                a = db.first("alipay", "id", c.param("id"));
                if (a == null || !uid.equals(str(a, "uid"))) {
                    throw fail("支付宝账号不存在");
                }
            } else {
                a = new JsonObject();
                a.addProperty("uid", uid);
                a.addProperty("createTime", time(System.currentTimeMillis()));
                db.insert("alipay", "id", a);
            }
            a.addProperty("alipayName", name);
            a.addProperty("alipayNo", no);
            a.addProperty("updateTime", time(System.currentTimeMillis()));
            return a;
        });
        s.on("POST", "v2/app/user/delete/alipay", (c, db) -> remove(db, "alipay", uid(c), need(c, "id", "支付宝id为空"), "支付宝账号不存在"));
        s.on("POST", "v2/app/user/default/withdrawCashInfo", (c, db) -> {
            String uid = uid(c);
            String table = "alipay".equals(c.param("type")) ? "alipay" : "bankCard";
            List<JsonObject> rows = db.where(table, o -> uid.equals(str(o, "uid")));
            JsonObject out = rows.isEmpty() ? new JsonObject() : rows.get(rows.size() - 1).deepCopy();
            out.addProperty("type", "alipay".equals(table) ? "alipay" : "bank");
            out.addProperty("leftMoney", String.valueOf(longOf(str(wallet(db, uid), "money")) - longOf(str(wallet(db, uid), "freezeMoney"))));
            return out;
        });
        s.on("POST", "v2/app/user/doctor/promotion/list", (c, db) -> {
            String uid = uid(c);
            return pageByLen(c, db.where("promotion", o -> uid.equals(str(o, "uid")) && same(o, "type", c.param("type"))));
        });
        s.on("POST", "v2/app/user/doctor/integral/recordList", (c, db) -> pageByLen(c, monthRows(c, db, "integralRecord", "createTime")));
        s.on("POST", "v2/app/user/doctor/integral/timeList", (c, db) -> {
            Map<String, long[]> months = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject r : monthRows(c, db, "integralRecord", "createTime")) {
                long n = longOf(str(r, "integralNumber"));
                long[] sum = months.computeIfAbsent(month(str(r, "createTime")), k -> new long[2]);
                sum[n >= 0 ? 0 : 1] += Math.abs(n);
            }
            JsonArray out = new JsonArray();
            months.forEach((m, sum) -> {
                JsonObject o = monthView(m);
                o.addProperty("integralNumber", String.valueOf(sum[0]));
                o.addProperty("useNumber", String.valueOf(sum[1]));
                out.add(o);
            });
            return out;
        });
        s.on("POST", "v2/app/user/doctor/integral/changeWallet", (c, db) -> {
            String uid = uid(c);
            long points = longOf(need(c, "integralNumber", "请输入积分"));
            JsonObject w = wallet(db, uid);
            if (points <= 0 || points > longOf(str(w, "integralNumber"))) {
                throw fail("积分不足");
            }
            w.addProperty("integralNumber", String.valueOf(longOf(str(w, "integralNumber")) - points));
            w.addProperty("money", String.valueOf(longOf(str(w, "money")) + points));
            transaction(db, uid, points, "积分转入钱包", "2");
            JsonObject rec = new JsonObject();
            rec.addProperty("uid", uid);
            rec.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            rec.addProperty("description", "转入钱包余额");
            rec.addProperty("integralNumber", String.valueOf(-points));
            rec.addProperty("type", "1");
            db.insert("integralRecord", null, rec);
            return null;
        });
        s.on("POST", "v2/app/user/wallet/transaction/list", (c, db) -> pageByLen(c, monthRows(c, db, "transaction", "time")));
        s.on("POST", "v2/app/user/wallet/transaction/month", (c, db) -> {
            Map<String, BigDecimal[]> months = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject r : monthRows(c, db, "transaction", "time")) {
                BigDecimal n = new BigDecimal(str(r, "amount"));
                BigDecimal[] sum = months.computeIfAbsent(month(str(r, "time")), k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                int side = n.signum() >= 0 ? 0 : 1;
                sum[side] = sum[side].add(n.abs());
            }
            JsonArray out = new JsonArray();
            months.forEach((m, sum) -> {
                JsonObject o = monthView(m);
                o.addProperty("income", amount(sum[0], false));
                o.addProperty("expend", amount(sum[1], false));
                out.add(o);
            });
            return out;
        });
        // declared "/anticipated/revenue": resolved from the host root
        s.on("POST", "anticipated/revenue", (c, db) -> {
            JsonObject out = new JsonObject();
            out.add("content", Store.array(monthRows(c, db, "revenue", "time")));
            return out;
        });
    }

    private static JsonObject wallet(Store db, String uid) {
        JsonObject w = db.first("wallet", "uid", uid);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("uid", uid);
            for (String k : new String[]{"money", "integralNumber", "anticipatedMoney", "freezeMoney"}) {
                w.addProperty(k, "0");
            }
            w.addProperty("isShowBill", "1");
            db.insert("wallet", null, w);
        }
        return w;
    }

    private static JsonObject transaction(Store db, String uid, long amount, String description, String type) {
        JsonObject t = new JsonObject();
        t.addProperty("uid", uid);
        t.addProperty("time", String.valueOf(System.currentTimeMillis()));
        t.addProperty("amount", (amount > 0 ? "+" : "") + amount(BigDecimal.valueOf(amount, 2), false));
        t.addProperty("description", description);
        t.addProperty("transactionType", type);
        return db.insert("transaction", null, t);
    }

    /** The user's rows of a dated table, newest first, limited to the month ("yyyy-MM") and the types asked for. */
    private static List<JsonObject> monthRows(Call c, Store db, String table, String timeField) {
        String uid = uid(c);
        String m = isEmpty(c.param("month")) ? c.param("createTime") : c.param("month");
        List<String> types = new ArrayList<>();
        for (String k : new String[]{"typeList", "transactionTypeList"}) {
            JsonElement e = c.req().get(k);
            if (e != null && e.isJsonArray()) {
                types.addAll(strings(e));
            } else if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
                types.addAll(Arrays.asList(e.getAsString().split(",")));
            }
        }
        List<JsonObject> rows = db.where(table, o -> uid.equals(str(o, "uid")) && (isEmpty(m) || m.equals(month(str(o, timeField))))
                && (types.isEmpty() || types.contains(str(o, "transactionType")) || types.contains(str(o, "type"))));
        return newestFirst(rows, timeField);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String timeField) {
        rows.sort(Comparator.comparing((JsonObject o) -> longOf(str(o, timeField))).reversed());
        return rows;
    }

    private static String month(String millis) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(longOf(millis)));
    }

    private static JsonObject monthView(String month) {
        JsonObject o = new JsonObject();
        o.addProperty("month", month);
        o.addProperty("time", month.replace("-", ""));
        o.addProperty("timeText", month.substring(0, 4) + "年" + month.substring(5) + "月");
        return o;
    }

    private static JsonElement remove(Store db, String table, String uid, String id, String missing) {
        JsonObject row = db.first(table, "id", id);
        if (row == null || !uid.equals(str(row, "uid"))) {
            throw fail(missing);
        }
        db.table(table).remove(row);
        return null;
    }

    // ------------------------------------------------------------------ shared helpers

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean isEmpty(String v) {
        return v == null || v.isEmpty();
    }

    /** True when the filter value is not given, or the row's field equals it. */
    private static boolean same(JsonObject o, String k, String filter) {
        return isEmpty(filter) || filter.equals(str(o, k));
    }

    private static ApiError fail(String msg) {
        return new ApiError("500", msg);
    }

    private static String need(Call c, String name, String msg) {
        String v = c.param(name);
        if (isEmpty(v)) {
            throw fail(msg);
        }
        return v;
    }

    /** The signed-in user (the uid header), or the uid the request names. */
    private static String uid(Call c) {
        String uid = c.uid();
        if (isEmpty(uid)) {
            throw new ApiError("401", "请先登录");
        }
        return uid;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) {
                o.add(k, src.get(k).deepCopy());
            }
        }
        return o;
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        }
        return out;
    }

    private static <T> List<T> slice(List<T> rows, int from, int count) {
        return from >= rows.size() || from < 0 ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + count)));
    }

    /** A BaseRespForList page for a BaseRequestYY: len items already held, count a page. */
    private static JsonObject pageByLen(Call c, List<JsonObject> rows) {
        JsonObject env = c.body != null && c.body.isJsonObject() ? c.body.getAsJsonObject() : new JsonObject();
        int len = Math.max(0, intOf(str(env, "len"), 0));
        int count = intOf(str(env, "count"), 20) > 0 ? intOf(str(env, "count"), 20) : 20;
        JsonObject out = new JsonObject();
        out.addProperty("pageNo", String.valueOf(len / count + 1));
        out.addProperty("dataSize", String.valueOf(rows.size()));
        out.add("data", Store.array(slice(rows, len, count)));
        return out;
    }

    private static int intOf(String v, int dflt) {
        try {
            return v == null ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static long longOf(String v) {
        try {
            return v == null ? 0 : Long.parseLong(v.trim().replace("+", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BigDecimal money(String v) {
        try {
            return v == null || v.trim().isEmpty() ? null : new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String query) {
        StringBuilder sb = new StringBuilder();
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            sb.append(sb.length() == 0 ? "" : "&").append(pair, 0, i + 1)
                    .append(URLEncoder.encode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
