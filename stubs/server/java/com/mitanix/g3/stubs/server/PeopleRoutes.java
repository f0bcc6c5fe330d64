/*
 * Backend stand-in (stubs/server; the app's server is not available here): the "people" side of the app —
 * doctors, follows, evaluations, questions/activities/articles, college pages, shop catalog/orders/addresses,
 * banners and activities, messages, patients, customer service and the account paths LoginService adds to
 * Routes.java. Seeded by backend-seed-people.json. Tables shared with CareRoutes: "shopOrder"
 * {orderNo, uid, orderStatus, products[], createTime, payTime, payFee, address{}, logistics{}}, "doctorOrder"
 * {orderNo, uid, did, orderType "yy"|"zx", orderStatus, isCancel, orderPrice, createTime, payTime,
 * appointmentTime, appointmentAddress, evaluationStatus}, "session" {sessionId = conversationId, uid, did, cid,
 * payStatus NO_PAY|SUCCESS_PAY, status WAIT_PAY|CHATTING|FINISHED,
 * orderNo} — as CareRoutes writes them (it answers v2/chat/user/session/get, shared with OnlinePayService).
 */
package com.mitanix.g3.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Holds only static helpers and route registrations. Each handler runs inside the server's lock on
 * the Store, so a handler's read-then-write steps are not interleaved with another request. A
 * handler fails by throwing fail(...): on JSON routes the server sends that as HTTP 200 with
 * resCode "500" and the message as resMsg, and on the text route as HTTP 404 with the message as
 * the body.
 */
final class PeopleRoutes {

    private PeopleRoutes() {
    }

    /**
     * Adds every path of this class to the server's route tables. Order only matters when two keys
     * could match one request: find tries the exact "METHOD path" key first, then the templates in
     * insertion order.
     */
    static void register(BackendServer s) {
        dictionaries(s);
        doctors(s);
        evaluations(s);
        discover(s);
        college(s);
        shop(s);
        addresses(s);
        activities(s);
        chatAndMessages(s);
        patientsAndAccount(s);
        myDoctors(s);
    }

    // ---------------------------------------------------------------- shared helpers

    static String str(JsonObject o, String f) {
        // Reads a field as text. An absent field, a JSON null or a null object gives null. A
        // primitive gives its string form (the number 5 gives "5"), and an array or object gives
        // its JSON text.
        return o != null && o.has(f) && !o.get(f).isJsonNull()
                ? (o.get(f).isJsonPrimitive() ? o.get(f).getAsString() : o.get(f).toString()) : null;
    }

    static boolean empty(String s) {
        // Whitespace-only counts as empty, so a parameter sent as "  " fails need() and is ignored
        // by the optional filters.
        return s == null || s.trim().isEmpty();
    }

    static boolean eq(JsonObject o, String f, String v) {
        // A null v never matches. A filter such as eq(d, "did", c.param("did")) therefore selects
        // no rows when the parameter is missing, rather than all rows.
        return v != null && v.equals(str(o, f));
    }

    static int num(String s, int dflt) {
        try {
            // Trims before parsing. A blank, absent or non-integer value falls back to dflt, so
            // "4.5" or "abc" gives dflt rather than an error.
            return empty(s) ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String now() {
        // Local time in a fixed-width form. Because every timestamp written here has this form,
        // text comparison orders them by time, which sorted() and the endTime and updateDate
        // checks rely on.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static BackendServer.ApiError fail(String msg) {
        // Code "500" goes in the envelope's resCode, while the HTTP status stays 200 on JSON
        // routes.
        return new BackendServer.ApiError("500", msg);
    }

    static String need(BackendServer.Call c, String name, String msg) {
        // Returns the value as sent, untrimmed, and throws with msg only when it is absent or
        // blank.
        String v = c.param(name);
        if (empty(v)) {
            throw fail(msg);
        }
        return v;
    }

    /** The top level of the body (the BaseRequestYY envelope: len, count, appType), or {}. */
    static JsonObject top(BackendServer.Call c) {
        // Unlike Call.req(), this never descends into "request", so envelope fields such as count
        // and appType are read here.
        return c.body != null && c.body.isJsonObject() ? c.body.getAsJsonObject() : new JsonObject();
    }

    /** Page size: pageSize (query/request), else the envelope's count, else 20. */
    static int pageSize(BackendServer.Call c) {
        // Worked case: with no pageSize and count "10" the size is 10. A pageSize of "0" or "abc"
        // falls through to count. A missing count gives 20, and a count of "-3" is caught by the
        // final check and also gives 20.
        int size = num(c.param("pageSize"), 0);
        if (size <= 0) {
            size = num(str(top(c), "count"), 20);
        }
        return size > 0 ? size : 20;
    }

    /** First row asked for: pageNo (1-based) when given, else the len the caller already holds. */
    static int offset(BackendServer.Call c) {
        // Worked case: pageNo 3 with page size 10 starts at row 20. Without pageNo, the len the
        // caller already holds is the offset, and a negative len is clamped to 0.
        int pageNo = num(c.param("pageNo"), 0);
        if (pageNo > 0) {
            return (pageNo - 1) * pageSize(c);
        }
        // req() returns the body itself when there is no "request" object, so this also finds a
        // top-level len in bodies without an envelope. top() is the fallback for an envelope whose
        // request lacks len.
        String len = str(c.req(), "len");
        return Math.max(0, num(len != null ? len : str(top(c), "len"), 0));
    }

    static List<JsonObject> page(List<JsonObject> rows, BackendServer.Call c) {
        // The start is clamped to the row count, so an offset past the end gives an empty page
        // rather than an exception. Worked case: 25 rows, offset 20, size 10 gives rows 20 to 24.
        // The sublist is copied into a new list.
        int from = Math.min(offset(c), rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize(c))));
    }

    static JsonArray arr(List<JsonObject> rows) {
        return Store.array(rows);
    }

    /** BaseRespForList / EvaluationListResp shape: {pageNo, dataSize, data}. */
    static JsonObject pageResp(List<JsonObject> all, BackendServer.Call c) {
        List<JsonObject> rows = page(all, c);
        JsonObject o = new JsonObject();
        // The page number is derived from the offset. len 15 with count 10 gives 15/10+1 = 2, so
        // an offset that is not a multiple of the page size rounds down. dataSize counts only the
        // rows on this page, not the total.
        o.addProperty("pageNo", String.valueOf(offset(c) / pageSize(c) + 1));
        o.addProperty("dataSize", String.valueOf(rows.size()));
        o.add("data", arr(rows));
        return o;
    }

    static List<JsonObject> sorted(List<JsonObject> rows, String field, boolean desc) {
        // Sorts the given list in place and also returns it. Values compare as text, and a row
        // without the field compares as the text "null". List.sort is stable, so rows with equal
        // keys keep their earlier order in either direction.
        Comparator<JsonObject> cmp = Comparator.comparing(o -> String.valueOf(str(o, field)));
        rows.sort(desc ? cmp.reversed() : cmp);
        return rows;
    }

    /** A copy holding only the named fields. */
    static JsonObject pick(JsonObject src, String... fields) {
        // Fields absent from src are left out rather than set to null. Each value is deep-copied,
        // so later edits to the result do not reach the stored row.
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (src.has(f)) {
                o.add(f, src.get(f).deepCopy());
            }
        }
        return o;
    }

    /** Copies the request's non-null primitive fields onto row, except the named ones. */
    static void merge(JsonObject row, JsonObject req, String... keep) {
        // Copies every non-null value, including arrays and objects, each deep-copied, and
        // overwrites a field the row already has. Only the keys named in keep are left alone.
        Set<String> skip = new LinkedHashSet<>(java.util.Arrays.asList(keep));
        for (String k : req.keySet()) {
            JsonElement v = req.get(k);
            if (!skip.contains(k) && !v.isJsonNull()) {
                row.add(k, v.deepCopy());
            }
        }
    }

    /**
     * Takes alternating key and value arguments, so the count must be even. JSON elements are
     * added as given, without copying. Numbers and booleans keep their JSON type. Anything else
     * becomes a string, and a null value becomes JSON null.
     */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else {
                o.addProperty((String) kv[i], v == null ? null : String.valueOf(v));
            }
        }
        return o;
    }

    /**
     * An empty object, so the envelope's response is {} rather than null.
     */
    static JsonObject ok() {
        return new JsonObject();
    }

    static List<JsonObject> dict(Store db, String group) {
        return db.where("dict", d -> eq(d, "groupid", group));
    }

    /**
     * Returns the first matching entry's name, or null when the group or id is unknown. Callers
     * store that null as JSON null through addProperty.
     */
    static String dictName(Store db, String group, String id) {
        for (JsonObject d : dict(db, group)) {
            if (eq(d, "dictid", id)) {
                return str(d, "dictname");
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- dictionaries, hospitals, uploads

    private static void dictionaries(BackendServer s) {
        // The three dictionary queries below differ only in group and in the field and list names
        // each response uses.
        s.on("POST", "v1/title/query", (c, db) -> {
            JsonArray a = new JsonArray();
            dict(db, "title").forEach(d -> a.add(obj("title_id", str(d, "dictid"), "title_name", str(d, "dictname"))));
            return obj("titlelist", a);
        });
        s.on("POST", "v1/academic/query", (c, db) -> {
            JsonArray a = new JsonArray();
            dict(db, "academic").forEach(d -> a.add(obj("academic_id", str(d, "dictid"), "academic_name", str(d, "dictname"))));
            return obj("alist", a);
        });
        s.on("POST", "v1/department/query", (c, db) -> {
            JsonArray a = new JsonArray();
            dict(db, "department").forEach(d -> a.add(obj("d_id", str(d, "dictid"), "d_name", str(d, "dictname"))));
            return obj("dlist", a);
        });
        s.on("POST", "v1/hospital/query", (c, db) -> {
            String key = c.param("h_name");
            JsonArray a = new JsonArray();
            // A plain substring match on the hospital name. A row with no h_name is compared as
            // the text "null".
            db.where("hospital", h -> empty(key) || String.valueOf(str(h, "h_name")).contains(key)).forEach(a::add);
            return obj("hlist", a);
        });
        // kind is matched with contains, so a doctor whose kind holds both "fm" and "py" appears
        // in both lists. Paging is applied after the views are built.
        s.on("POST", "v1/fmdoctor/query", (c, db) -> obj("dlist", arr(page(doctorsOfKind(db, c, "fm"), c))));
        s.on("POST", "v1/pydoctor/query", (c, db) -> obj("dlist", arr(page(doctorsOfKind(db, c, "py"), c))));
        // The server does not parse multipart bodies, so nothing from the file is read here. Only
        // the uid from the headers or query and a generated name go into the record.
        s.on("POST", "file/upload", (c, db) -> upload(db, c.uid(), "file" + db.newId() + ".jpg"));
        s.on("POST", "v2/system/common/uploadFile", (c, db) -> {
            JsonArray urls = new JsonArray();
            JsonElement acc = c.req().get("accList");
            // An absent, non-array or empty accList fails before anything is recorded.
            if (acc == null || !acc.isJsonArray() || acc.getAsJsonArray().size() == 0) {
                throw fail("上传失败");
            }
            // Gives one URL per file, in request order. A later entry without content fails after
            // the earlier entries have already been recorded, because nothing is rolled back.
            for (JsonElement f : acc.getAsJsonArray()) {
                JsonObject file = f.getAsJsonObject();
                if (empty(str(file, "content"))) {
                    throw fail("上传失败");
                }
                String name = empty(str(file, "fileName")) ? "file.jpg" : str(file, "fileName");
                urls.add(upload(db, c.uid(), name));
            }
            return urls;
        });
        // read as plain text (CommTask.getText through RetrofitUtil.buildstring()): the page itself, no envelope
        s.onText("GET", "v2/system/common/protocol/{type}", (c, db) -> {
            // The type is the last path segment. This text route answers the row's html field as
            // the page. Its fail(...) reaches the app as HTTP 404 with the message as the body.
            JsonObject p = db.first("protocol", "type", c.path.substring(c.path.lastIndexOf('/') + 1));
            if (p == null) {
                throw fail("协议不存在");
            }
            return p.get("html").getAsString();
        });
    }

    /** Keeps a record of the upload and answers the URL it is served under. */
    private static JsonPrimitive upload(Store db, String uid, String name) {
        String id = db.newId();
        // The URL points at this server's own port. Any character outside A-Z, a-z, 0-9, '.', '_'
        // and '-' becomes '_'; for example "my photo.jpg" becomes "my_photo.jpg".
        String url = "http://127.0.0.1:" + BackendServer.PORT + "/upload/" + id + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        db.insert("upload", null, obj("id", id, "uid", uid, "url", url, "createTime", now()));
        return new JsonPrimitive(url);
    }

    private static List<JsonObject> doctorsOfKind(Store db, BackendServer.Call c, String kind) {
        // countyCode is optional. Each doctor found is turned into a full doctorView for the
        // caller, so attStatus reflects the signed-in user.
        String area = c.param("countyCode");
        return db.where("doctor", d -> String.valueOf(str(d, "kind")).contains(kind)
                && (empty(area) || eq(d, "countyCode", area))).stream()
                .map(d -> doctorView(db, d, c.uid())).collect(java.util.stream.Collectors.toList());
    }

    // ---------------------------------------------------------------- doctors, follows, search

    /** A doctor as DoctorInfoResp: the stored row plus follow, praise, consult and online figures. */
    static JsonObject doctorView(Store db, JsonObject d, String viewer) {
        // Works on a deep copy, so none of the computed figures are written back into the doctor
        // table.
        JsonObject o = d.deepCopy();
        String did = str(d, "did");
        // professionLevel is resolved through the "title" dictionary. The stored department field
        // is replaced by the name of departmentId, or by JSON null when the id is unknown.
        o.addProperty("professionLevelName", dictName(db, "title", str(d, "professionLevel")));
        o.addProperty("department", dictName(db, "department", str(d, "departmentId")));
        o.addProperty("followNum", String.valueOf(db.where("follow", f -> eq(f, "followUid", did)).size()));
        o.addProperty("attStatus", viewer != null && !db.where("follow", f -> eq(f, "followUid", did)
                && eq(f, "uid", viewer)).isEmpty() ? "1" : "0");
        List<JsonObject> evals = db.where("evaluation", e -> eq(e, "did", did));
        // praiseNum counts evaluations with 4 or 5 stars. evaluateLevel is the mean to one
        // decimal: stars 5, 4 and 3 give "4.0", and no evaluations give "5.0".
        o.addProperty("praiseNum", String.valueOf(evals.stream().filter(e -> num(str(e, "evaluationStar"), 0) >= 4).count()));
        o.addProperty("evaluateLevel", evals.isEmpty() ? "5.0" : String.format(java.util.Locale.ROOT, "%.1f",
                evals.stream().mapToInt(e -> num(str(e, "evaluationStar"), 0)).average().orElse(5)));
        // The consult count is the seeded consultBase plus this doctor's doctorOrder rows. Worked
        // case: base 120 and 3 orders give "123". consultBase and kind are then removed from the
        // view.
        int consults = num(str(d, "consultBase"), 0) + db.where("doctorOrder", x -> eq(x, "did", did)).size();
        o.addProperty("consultCount", String.valueOf(consults));
        o.remove("consultBase");
        o.remove("kind");
        return o;
    }

    static JsonObject doctor(Store db, String did) {
        // Returns the stored row itself, not a copy, so a caller that changes it changes the
        // store.
        JsonObject d = db.first("doctor", "did", did);
        if (d == null) {
            throw fail("医生不存在");
        }
        return d;
    }

    private static void follow(Store db, String uid, String followUid, boolean on) {
        if (empty(uid)) {
            throw fail("请先登录");
        }
        if (empty(followUid)) {
            throw fail("关注对象不存在");
        }
        // Following twice creates no second row, and following when already followed does nothing.
        // Unfollowing removes every matching row.
        List<JsonObject> have = db.where("follow", f -> eq(f, "uid", uid) && eq(f, "followUid", followUid));
        if (on && have.isEmpty()) {
            db.insert("follow", null, obj("uid", uid, "followUid", followUid, "createTime", now()));
        } else if (!on) {
            have.forEach(db.table("follow")::remove);
        }
    }

    private static void doctors(BackendServer s) {
        s.on("POST", "v2/app/user/doctor/get", (c, db) -> {
            JsonObject o = doctorView(db, doctor(db, need(c, "did", "医生不存在")), c.uid());
            // the doctor page shows goodAt as it comes: the names of its codes, joined as the app joins them
            if (!empty(str(o, "goodAt"))) {
                List<String> names = new ArrayList<>();
                for (String code : str(o, "goodAt").split(",")) {
                    String name = dictName(db, "goodAt", code.trim());
                    names.add(name == null ? code : name);
                }
                o.addProperty("goodAt", String.join("、", names));
            }
            return o;
        });
        s.on("POST", "v2/app/doctor/discover/homepage", (c, db) -> {
            JsonObject d = doctor(db, need(c, "did", "医生不存在"));
            JsonObject o = doctorView(db, d, c.uid());
            JsonArray acts = new JsonArray();
            // Shows the three newest dynamics (createDate compared as text) and the first three of
            // the doctor's articles in stored order. Each entry keeps only the fields the home
            // page reads.
            sorted(db.where("dynamic", x -> eq(x, "did", str(d, "did"))), "createDate", true).stream().limit(3)
                    .forEach(x -> acts.add(pick(dynamicView(db, x, c.uid()), "tagNames", "content", "createDate", "favoriteNum")));
            JsonArray arts = new JsonArray();
            db.where("article", x -> eq(x, "author", str(d, "did"))).stream().limit(3)
                    .forEach(x -> arts.add(pick(x, "coverImg", "title")));
            o.add("activityList", acts);
            o.add("articleList", arts);
            return o;
        });
        // A missing did selects nothing, because eq never matches null. Rows with status "2" are
        // left out.
        s.on("POST", "v2/app/user/home/visiteInfoList", (c, db) -> arr(page(db.where("visiteInfo",
                v -> eq(v, "did", c.param("did")) && !"2".equals(str(v, "status"))), c)));
        s.on("POST", "v1/doctor/online", (c, db) -> {
            String uid = need(c, "uid", "用户不存在");
            String status = c.param("onlineStatus");
            // Only "1" and "2" are accepted. The status is written to the user row and to the
            // doctor row sharing that id, when either exists.
            if (!"1".equals(status) && !"2".equals(status)) {
                throw fail("在线状态不正确");
            }
            JsonObject user = db.first("user", "uid", uid);
            JsonObject d = db.first("doctor", "did", uid);
            if (user == null && d == null) {
                throw fail("用户不存在");
            }
            for (JsonObject row : new JsonObject[]{user, d}) {
                if (row != null) {
                    row.addProperty("onlineStatus", status);
                }
            }
            return ok();
        });
        s.on("POST", "v1/user/follow", (c, db) -> {
            // isFollow "1" follows, and any other value, including none, unfollows.
            follow(db, c.param("uid"), c.param("followUid"), "1".equals(c.param("isFollow")));
            return ok();
        });
        s.on("POST", "v2/app/doctor/mine/addOrCancelAttention", (c, db) -> {
            // Accepts either naming of the target and the flag. The follower here is the signed-in
            // uid, not a body field. A flag of "1" follows, and anything else unfollows.
            String target = c.param("did") != null ? c.param("did") : c.param("followUid");
            String type = c.param("type") != null ? c.param("type") : c.param("status");
            follow(db, c.uid(), target, "1".equals(type));
            return ok();
        });
        s.on("GET", "v1/user/follow", (c, db) -> {
            String uid = need(c, "uid", "用户不存在");
            List<JsonObject> rows = new ArrayList<>();
            // Newest follows first. A follow whose doctor row no longer exists is skipped before
            // paging, so page sizes count only the doctors that are shown.
            for (JsonObject f : sorted(db.where("follow", f -> eq(f, "uid", uid)), "createTime", true)) {
                JsonObject d = db.first("doctor", "did", str(f, "followUid"));
                if (d != null) {
                    JsonObject v = doctorView(db, d, uid);
                    JsonObject b = pick(v, "name", "professionLevelName", "address", "followNum", "hospital", "praiseNum");
                    b.addProperty("uid", str(d, "did"));
                    b.addProperty("avatarUrl", str(d, "faceUrl"));
                    b.addProperty("treatmentNum", str(v, "consultCount"));
                    // The stored "yes" and "PASS" markers are turned into the booleans this list
                    // shape uses.
                    b.addProperty("acceptAppointment", "yes".equals(str(d, "acceptAppointment")));
                    b.addProperty("acceptUser", "yes".equals(str(d, "acceptUser")));
                    b.addProperty("auth", "PASS".equals(str(d, "authStatus")));
                    rows.add(b);
                }
            }
            return obj("data", arr(page(rows, c)));
        });
        s.on("GET", "v1/user/invite", (c, db) -> {
            String uid = need(c, "uid", "用户不存在");
            String type = c.param("userType");
            String name = c.param("name");
            // The userType and name filters are both optional. The name is a substring match, and
            // the results are sorted newest first before paging.
            List<JsonObject> rows = sorted(db.where("invite", i -> eq(i, "uid", uid)
                    && (empty(type) || eq(i, "userType", type))
                    && (empty(name) || String.valueOf(str(i, "name")).contains(name))), "createTime", true);
            List<JsonObject> out = new ArrayList<>();
            page(rows, c).forEach(i -> out.add(pick(i, "cid", "toId", "name", "phone", "createTime")));
            return obj("data", arr(out));
        });
        s.on("POST", "v2/app/user/doctor/search", (c, db) -> {
            String key = c.param("searchKey");
            // The key is matched against name, hospital and goodAtText joined together. A missing
            // field adds the text "null" to that string. Each area, title and department filter
            // applies only when its parameter is given.
            Predicate<JsonObject> match = d -> (empty(key) || (str(d, "name") + str(d, "hospital") + str(d, "goodAtText")).contains(key))
                    && (empty(c.param("province")) || eq(d, "provinceCode", c.param("province")))
                    && (empty(c.param("city")) || eq(d, "cityCode", c.param("city")))
                    && (empty(c.param("county")) || eq(d, "countyCode", c.param("county")))
                    && (empty(c.param("professionLevel")) || eq(d, "professionLevel", c.param("professionLevel")))
                    && (empty(c.param("departmentId")) || eq(d, "departmentId", c.param("departmentId")));
            List<JsonObject> all = new ArrayList<>();
            db.where("doctor", match).forEach(d -> all.add(doctorView(db, d, c.uid())));
            // siftType "2": most consultations first; "1" (default): best rated, then most consultations
            Comparator<JsonObject> byConsult = Comparator.comparingInt(o -> num(str(o, "consultCount"), 0));
            // evaluateLevel always comes from doctorView's formatted number here, so parsing it
            // cannot fail.
            Comparator<JsonObject> byLevel = Comparator.comparingDouble(o -> Double.parseDouble(str(o, "evaluateLevel")));
            // reversed() applies to the whole chain, giving the highest level first and, among
            // equal levels, the most consultations first. Worked case: two doctors at 4.5 with 10
            // and 30 consultations list the one with 30 first.
            all.sort("2".equals(c.param("siftType")) ? byConsult.reversed() : byLevel.thenComparing(byConsult).reversed());
            List<JsonObject> rows = page(all, c);
            JsonArray recommend = new JsonArray();
            // Recommendations are added only when the search matched nothing and the first page is
            // asked for. Later pages of an empty search get an empty recommendData.
            if (all.isEmpty() && offset(c) == 0) {
                db.where("doctor", d -> "1".equals(str(d, "recommend"))).forEach(d -> recommend.add(doctorView(db, d, c.uid())));
            }
            return obj("data", arr(rows), "recommendData", recommend);
        });
    }

    // ---------------------------------------------------------------- evaluations, comments

    private static void evaluations(BackendServer s) {
        s.on("POST", "v2/app/user/doctor/evaluation", (c, db) -> {
            String uid = need(c, "uid", "请先登录");
            String did = need(c, "did", "医生不存在");
            // Called only to check that the doctor exists; it throws otherwise.
            doctor(db, did);
            int star = num(c.param("evaluationStar"), 0);
            // The star count must be an integer from 1 to 5. A blank or non-numeric value parses
            // as 0 and fails here.
            if (star < 1 || star > 5) {
                throw fail("请选择评价星级");
            }
            need(c, "evaluationLabel", "请选择标签");
            need(c, "content", "请输入意见和建议");
            String orderNo = c.param("orderNo");
            // orderNo is optional. When it is given, the order must exist, belong to this uid and
            // have no evaluation yet. The order is then marked evaluated before the evaluation row
            // is inserted.
            if (!empty(orderNo)) {
                JsonObject order = db.first("doctorOrder", "orderNo", orderNo);
                if (order == null || !eq(order, "uid", uid)) {
                    throw fail("订单不存在");
                }
                if (!db.where("evaluation", e -> eq(e, "orderId", orderNo)).isEmpty()) {
                    throw fail("该订单已评价");
                }
                order.addProperty("evaluationStatus", "YES");
            }
            // Trailing commas are stripped from the label list, so "1,3," is stored as "1,3". The
            // anonymous flag is normalised to "1" or "0".
            JsonObject e = obj("uid", uid, "did", did, "orderId", orderNo, "evaluationStar", String.valueOf(star),
                    "evaluationLabel", c.param("evaluationLabel").replaceAll(",+$", ""), "content", c.param("content"),
                    "anonymous", "1".equals(c.param("anonymous")) ? "1" : "0", "evaluateTime", now());
            // The mark is derived from the stars: 4 or 5 gives "parise", 3 gives "medium", and 1
            // or 2 gives "bad". The count and list paths filter on these exact strings.
            e.addProperty("evaluation_mark", star >= 4 ? "parise" : star == 3 ? "medium" : "bad");
            db.insert("evaluation", "id", e);
            return ok();
        });
        s.on("GET", "v2/app/user/doctor/evaluation/detail", (c, db) -> {
            String orderNo = need(c, "orderNo", "订单不存在");
            // Gives the first evaluation of the order, optionally only one by the given uid. An
            // order with no evaluation gives {} rather than an error.
            for (JsonObject e : db.where("evaluation", e -> eq(e, "orderId", orderNo)
                    && (empty(c.param("uid")) || eq(e, "uid", c.param("uid"))))) {
                return pick(e, "id", "did", "orderId", "evaluation_mark", "anonymous", "evaluationStar",
                        "evaluationLabel", "content", "evaluateTime");
            }
            return ok();
        });
        s.on("GET", "v2/app/user/doctor/evaluation/count", (c, db) -> {
            List<JsonObject> evals = db.where("evaluation", e -> eq(e, "did", c.param("did")));
            JsonObject o = obj("evaluateNum", evals.size(),
                    "praiseNum", evals.stream().filter(e -> eq(e, "evaluation_mark", "parise")).count(),
                    "mediumNum", evals.stream().filter(e -> eq(e, "evaluation_mark", "medium")).count(),
                    "badNum", evals.stream().filter(e -> eq(e, "evaluation_mark", "bad")).count());
            JsonArray labels = new JsonArray();
            // Labels are listed in dictionary order, and only those used at least once appear.
            // Worked case: evaluations labelled "1,3" and "3" give label 3 a count of 2 and label
            // 1 a count of 1.
            for (JsonObject d : dict(db, "evaluationLabel")) {
                long n = evals.stream().filter(e -> java.util.Arrays.asList(String.valueOf(str(e, "evaluationLabel"))
                        .split(",")).contains(str(d, "dictid"))).count();
                if (n > 0) {
                    labels.add(obj("labelId", str(d, "dictid"), "labelName", str(d, "dictname"), "labelNum", String.valueOf(n)));
                }
            }
            o.add("labelCountList", labels);
            return o;
        });
        s.on("GET", "v2/app/user/doctor/evaluation/list", (c, db) -> {
            String mark = c.param("evaluationMark");
            List<JsonObject> rows = new ArrayList<>();
            // No mark, or "all", lists every evaluation of the doctor, newest first.
            for (JsonObject e : sorted(db.where("evaluation", e -> eq(e, "did", c.param("did"))
                    && (empty(mark) || "all".equals(mark) || eq(e, "evaluation_mark", mark))), "evaluateTime", true)) {
                JsonObject b = pick(e, "anonymous", "content", "id", "evaluationStar", "orderId", "uid");
                b.addProperty("evaluationTime", str(e, "evaluateTime"));
                JsonObject user = db.first("user", "uid", str(e, "uid"));
                boolean anon = "1".equals(str(e, "anonymous"));
                // An anonymous evaluation, or one whose user row is gone, is shown with the
                // placeholder name and an empty avatar.
                b.addProperty("name", anon || user == null ? "匿名用户" : str(user, "nickname"));
                b.addProperty("avatarUrl", anon || user == null ? "" : str(user, "avatarUrl"));
                rows.add(b);
            }
            return pageResp(rows, c);
        });
        s.on("POST", "v1/comment/new", (c, db) -> {
            // The whole request is stored, not only content. Setting uid and createTime afterwards
            // overrides any the client sent. The content check comes before the insert, so a
            // failing request stores nothing.
            JsonObject row = c.req().deepCopy();
            need(c, "content", "请输入评价内容");
            row.addProperty("uid", c.uid());
            row.addProperty("createTime", now());
            db.insert("comment", "commentId", row);
            return ok();
        });
        s.on("POST", "v1/comment/appraise", (c, db) -> {
            // consultId is preferred over orderNo, and the target may match either field. With
            // neither given, all comments are listed.
            String target = c.param("consultId") != null ? c.param("consultId") : c.param("orderNo");
            List<JsonObject> rows = sorted(db.where("comment", r -> empty(target)
                    || eq(r, "consultId", target) || eq(r, "orderNo", target)), "createTime", true);
            return obj("clist", arr(page(rows, c)));
        });
    }

    // ---------------------------------------------------------------- questions, activities, articles

    static JsonObject dynamicView(Store db, JsonObject x, String viewer) {
        JsonObject o = x.deepCopy();
        String id = str(x, "activityId");
        // favorite and favoriteNum carry the same praise count. favoriteStatus is "1" only when
        // the viewer has praised this dynamic.
        int n = db.where("praise", p -> eq(p, "activityId", id)).size();
        o.addProperty("favorite", String.valueOf(n));
        o.addProperty("favoriteNum", String.valueOf(n));
        o.addProperty("favoriteStatus", viewer != null && !db.where("praise", p -> eq(p, "activityId", id)
                && eq(p, "uid", viewer)).isEmpty() ? "1" : "0");
        JsonObject d = db.first("doctor", "did", str(x, "did"));
        o.addProperty("name", d == null ? "" : str(d, "name"));
        return o;
    }

    static JsonObject articleView(Store db, JsonObject a, String viewer) {
        JsonObject o = a.deepCopy();
        // "1" means the viewer has collected the article and "2" means not, the same values
        // addOrCancelCollection takes.
        o.addProperty("collStatus", viewer != null && !db.where("collection", x -> eq(x, "articleId", str(a, "articleId"))
                && eq(x, "uid", viewer)).isEmpty() ? "1" : "2");
        return o;
    }

    private static void discover(BackendServer s) {
        s.on("POST", "v2/app/doctor/discover/questionList", (c, db) -> {
            String did = c.param("did");
            String since = c.param("updateDate");
            // updateDate keeps questions created at or after it, compared as text, so it must use
            // the now() form to give a time order.
            List<JsonObject> rows = sorted(db.where("question", q -> (empty(did) || eq(q, "did", did))
                    && (empty(since) || String.valueOf(str(q, "createTime")).compareTo(since) >= 0)), "createTime", true);
            return arr(page(rows, c));
        });
        s.on("POST", "v1/qa/detail", (c, db) -> {
            JsonObject q = db.first("question", "qaId", need(c, "qaId", "问答不存在"));
            if (q == null) {
                throw fail("问答不存在");
            }
            return q;
        });
        s.on("POST", "v2/app/doctor/discover/activityList", (c, db) -> {
            List<JsonObject> rows = new ArrayList<>();
            sorted(db.where("dynamic", x -> eq(x, "did", c.param("did"))), "createDate", true)
                    .forEach(x -> rows.add(dynamicView(db, x, c.uid())));
            return arr(page(rows, c));
        });
        s.on("POST", "v2/app/doctor/discover/praiseActivity", (c, db) -> {
            String id = need(c, "activityId", "动态不存在");
            // The dynamic must exist before the sign-in check. A user can praise a dynamic only
            // once, and there is no path to take a praise back.
            if (db.first("dynamic", "activityId", id) == null) {
                throw fail("动态不存在");
            }
            if (empty(c.uid())) {
                throw fail("请先登录");
            }
            if (!db.where("praise", p -> eq(p, "activityId", id) && eq(p, "uid", c.uid())).isEmpty()) {
                throw fail("您已经点过赞了");
            }
            db.insert("praise", null, obj("activityId", id, "uid", c.uid(), "createTime", now()));
            return ok();
        });
        s.on("POST", "v2/app/doctor/discover/positedArticle", (c, db) -> {
            List<JsonObject> rows = new ArrayList<>();
            // Lists only articles with status "3" by the given author, newest first.
            sorted(db.where("article", a -> eq(a, "author", c.param("did")) && eq(a, "status", "3")), "createTime", true)
                    .forEach(a -> rows.add(articleView(db, a, c.uid())));
            return arr(page(rows, c));
        });
        s.on("POST", "v2/app/doctor/discover/articleDetail", (c, db) -> {
            JsonObject a = db.first("article", "articleId", need(c, "articleId", "文章不存在"));
            if (a == null) {
                throw fail("文章不存在");
            }
            // A uid in the body or query takes precedence over the header as the viewer.
            return articleView(db, a, c.param("uid") != null ? c.param("uid") : c.uid());
        });
        s.on("POST", "v2/app/doctor/discover/addOrCancelCollection", (c, db) -> {
            String id = need(c, "articleId", "文章不存在");
            String uid = need(c, "uid", "请先登录");
            if (db.first("article", "articleId", id) == null) {
                throw fail("文章不存在");
            }
            List<JsonObject> have = db.where("collection", x -> eq(x, "articleId", id) && eq(x, "uid", uid));
            // Status "1" collects the article, and repeating it does nothing. Status "2" removes
            // every matching collection. Any other status fails.
            if ("1".equals(c.param("status"))) {
                if (have.isEmpty()) {
                    db.insert("collection", null, obj("articleId", id, "uid", uid, "createTime", now()));
                }
            } else if ("2".equals(c.param("status"))) {
                have.forEach(db.table("collection")::remove);
            } else {
                throw fail("收藏状态不正确");
            }
            return ok();
        });
    }

    // ---------------------------------------------------------------- college pages

    private static JsonObject articleItems(Store db, List<JsonObject> rows, BackendServer.Call c) {
        JsonArray items = new JsonArray();
        // Sorts the given list in place, newest first, before paging. totalNum counts every row,
        // not just this page. The author shows as the doctor's name, or as the raw author id when
        // no doctor matches.
        for (JsonObject a : page(sorted(rows, "createTime", true), c)) {
            JsonObject d = db.first("doctor", "did", str(a, "author"));
            JsonObject i = pick(a, "title", "createTime", "contentId", "urls");
            i.addProperty("author", d == null ? str(a, "author") : str(d, "name"));
            items.add(i);
        }
        return obj("userArticleItems", items, "totalNum", rows.size());
    }

    private static void college(BackendServer s) {
        s.on("GET", "college/v1/catalog/list/typecode/{catTypeCode}/all", (c, db) -> {
            // Worked split: "college/v1/catalog/list/typecode/X/all" has X at index 5.
            String code = c.path.split("/")[5];
            List<JsonObject> out = new ArrayList<>();
            db.where("collegeCatalog", x -> eq(x, "catTypeCode", code)).forEach(x -> out.add(pick(x, "catId", "catName")));
            return arr(out);
        });
        s.on("POST", "college/v1/content/list/show", (c, db) -> {
            String cat = c.param("bindShowCatalogId");
            // Lists published articles (status "3"). An empty or "0" catalog id means every
            // catalog.
            return articleItems(db, db.where("article", a -> eq(a, "status", "3")
                    && (empty(cat) || "0".equals(cat) || eq(a, "catId", cat))), c);
        });
        s.on("POST", "college/v1/content/list", (c, db) -> {
            String author = c.param("author");
            String status = c.param("status");
            String title = c.param("title");
            // The reader comes only from the uid header. A uid in the body does not affect which
            // authors count as followed.
            String uid = c.headers.get("uid");
            Set<String> followed = new LinkedHashSet<>();
            db.where("follow", f -> eq(f, "uid", uid)).forEach(f -> followed.add(str(f, "followUid")));
            // with no author, a signed-in reader sees the authors they follow; a title search looks through all
            return articleItems(db, db.where("article", a -> (!empty(author) ? eq(a, "author", author)
                    : empty(uid) || !empty(title) || followed.contains(str(a, "author")))
                    && (empty(status) || eq(a, "status", status))
                    && (empty(title) || String.valueOf(str(a, "title")).contains(title))), c);
        });
        s.on("POST", "college/v1/eyeTagManage/list", (c, db) -> {
            List<JsonObject> all = db.where("eyeTag", x -> true);
            List<JsonObject> out = new ArrayList<>();
            page(all, c).forEach(x -> out.add(pick(x, "tagName")));
            int size = pageSize(c);
            // totalPage is rounded up: 45 tags at 20 per page give 3.
            return obj("totalNum", all.size(), "totalPage", (all.size() + size - 1) / size, "data", arr(out));
        });
    }

    // ---------------------------------------------------------------- shop: catalog, products, orders

    private static void shop(BackendServer s) {
        s.on("GET", "v1/org/salecatalog/query", (c, db) -> {
            List<JsonObject> out = new ArrayList<>();
            // Both orgId and parentCatId must be given and match. Without either, the list is
            // empty.
            db.where("saleCatalog", x -> eq(x, "orgId", c.param("orgId")) && eq(x, "parentCatId", c.param("parentCatId")))
                    .forEach(x -> out.add(pick(x, "catId", "catName")));
            return arr(out);
        });
        s.on("GET", "v1/product/list", (c, db) -> {
            String name = c.param("prodName");
            String cat = c.param("catId");
            String org = c.param("orgId");
            List<JsonObject> all = db.where("product", p -> (empty(org) || eq(p, "orgId", org))
                    && (empty(cat) || eq(p, "catId", cat))
                    && (empty(name) || String.valueOf(str(p, "prodName")).contains(name)));
            String sort = c.param("sortType");
            // PRICE sorts by salePrice as a decimal, SALE by the sales count, and anything else by
            // the sort field. DESC reverses whichever order is chosen.
            Comparator<JsonObject> cmp = "PRICE".equals(sort)
                    ? Comparator.comparingDouble(p -> Double.parseDouble(str(p, "salePrice")))
                    : "SALE".equals(sort) ? Comparator.comparingInt(p -> num(str(p, "sales"), 0))
                    : Comparator.comparingInt(p -> num(str(p, "sort"), 0));
            all.sort("DESC".equals(c.param("sortOrder")) ? cmp.reversed() : cmp);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : all) {
                // catalogId repeats catId so the grouping below and the app can read it.
                // catalogName is empty when the catalog row is missing.
                JsonObject i = pick(p, "price", "salePrice", "prodId", "prodName", "picUrl", "prodDesc", "catId");
                i.addProperty("catalogId", str(p, "catId"));
                JsonObject catRow = db.first("saleCatalog", "catId", str(p, "catId"));
                i.addProperty("catalogName", catRow == null ? "" : str(catRow, "catName"));
                items.add(i);
            }
            List<JsonObject> rows = items;
            if (empty(name)) {
                // browsing (no name searched): products grouped by catalog, each group after a title row (its "更多")
                List<JsonObject> grouped = new ArrayList<>();
                // Groups follow the order of the saleCatalog table. Products whose catalog is not
                // among the matching catalog rows drop out of the browse list. Empty catalogs get
                // no title row.
                for (JsonObject catRow : db.where("saleCatalog", x -> (empty(org) || eq(x, "orgId", org))
                        && (empty(cat) || eq(x, "catId", cat)))) {
                    List<JsonObject> group = new ArrayList<>();
                    items.stream().filter(i -> eq(i, "catalogId", str(catRow, "catId"))).forEach(group::add);
                    if (!group.isEmpty()) {
                        grouped.add(obj("title", true, "catalogId", str(catRow, "catId"), "catalogName", str(catRow, "catName")));
                        grouped.addAll(group);
                    }
                }
                rows = grouped;
            }
            // totalNum and paging count the title rows too. Worked case: catalogs with 3 and 2
            // products give 7 rows.
            return obj("data", arr(page(rows, c)), "totalNum", rows.size());
        });
        s.on("GET", "v1/product/detail", (c, db) -> {
            JsonObject p = db.first("product", "prodId", need(c, "prodId", "商品不存在"));
            if (p == null) {
                throw fail("商品不存在");
            }
            return pick(p, "prodId", "prodName", "picUrl", "price", "salePrice", "prodDesc", "attrs", "specs", "urls");
        });
        s.on("GET", "v1/order/list", (c, db) -> {
            String uid = need(c, "uid", "用户不存在");
            String status = c.param("orderStatus");
            List<JsonObject> all = sorted(db.where("shopOrder", o -> eq(o, "uid", uid)
                    && (empty(status) || eq(o, "orderStatus", status))), "createTime", true);
            List<JsonObject> out = new ArrayList<>();
            page(all, c).forEach(o -> out.add(pick(o, "orderStatus", "orderNo", "products")));
            return obj("orders", arr(out), "totalNum", all.size());
        });
        s.on("GET", "v1/order/detail", (c, db) -> {
            JsonObject o = db.first("shopOrder", "orderNo", need(c, "orderNo", "订单不存在"));
            if (o == null) {
                throw fail("订单不存在");
            }
            return pick(o, "orderStatus", "orderNo", "products", "createTime", "logistics", "payTime", "address", "payFee");
        });
    }

    // ---------------------------------------------------------------- addresses

    private static JsonObject address(Store db, String uid, String addrId) {
        // An address that belongs to another uid is reported exactly like one that does not exist.
        JsonObject a = db.first("address", "addrId", addrId);
        if (a == null || !eq(a, "uid", uid)) {
            throw fail("地址不存在");
        }
        return a;
    }

    private static void saveAddress(Store db, JsonObject row, JsonObject req) {
        for (String f : new String[]{"name", "phonenum", "provinceCode", "cityCode", "countyCode", "address"}) {
            // Each required field must be present either in the request or already on the row, so
            // an update may send only the fields it changes.
            if (empty(str(req, f)) && empty(str(row, f))) {
                throw fail("name".equals(f) ? "请输入收货人" : "phonenum".equals(f) ? "请输入手机号码"
                        : "address".equals(f) ? "请输入详细地址" : "请选择所在地区");
            }
        }
        // addrId and uid are never taken from the request, so a client cannot move an address to
        // another user.
        merge(row, req, "addrId", "uid");
        String uid = str(row, "uid");
        List<JsonObject> mine = db.where("address", a -> eq(a, "uid", uid) && a != row);
        // A new default clears the flag on the user's other addresses. If no other address is
        // default, this one becomes default even when the request asks otherwise, so a user's
        // first address is always the default. Stored addresses must all carry isDefault for this
        // check.
        boolean isDefault = row.has("isDefault") && row.get("isDefault").getAsBoolean();
        if (isDefault) {
            mine.forEach(a -> a.addProperty("isDefault", false));
        } else if (mine.stream().noneMatch(a -> a.get("isDefault").getAsBoolean())) {
            row.addProperty("isDefault", true);
        }
    }

    private static void addresses(BackendServer s) {
        s.on("GET", "v1/address/list", (c, db) -> {
            List<JsonObject> all = db.where("address", a -> eq(a, "uid", c.param("uid")));
            // The default address comes first, then the others by larger addrId first. addrId is
            // stored as a number so getAsLong can read it.
            all.sort(Comparator.comparing((JsonObject a) -> !a.get("isDefault").getAsBoolean())
                    .thenComparing(a -> -a.get("addrId").getAsLong()));
            int size = pageSize(c);
            return obj("data", arr(page(all, c)), "totalPage", (all.size() + size - 1) / size);
        });
        s.on("POST", "v1/address/add", (c, db) -> {
            JsonObject row = obj("uid", need(c, "uid", "请先登录"), "status", "1", "isDefault", false);
            // newId must give decimal digits here, because the id is parsed as a long.
            row.addProperty("addrId", Long.parseLong(db.newId()));
            saveAddress(db, row, c.req());
            db.insert("address", null, row);
            return obj("addrId", str(row, "addrId"));
        });
        s.on("PUT", "v1/address/update", (c, db) -> {
            // The row must belong to the uid. saveAddress then updates it in place, so no insert
            // is needed.
            JsonObject row = address(db, need(c, "uid", "请先登录"), c.param("addrId"));
            saveAddress(db, row, c.req());
            return obj("addrId", str(row, "addrId"));
        });
        s.on("POST", "v1/address/delete", (c, db) -> {
            JsonObject row = address(db, need(c, "uid", "请先登录"), c.param("addrId"));
            db.table("address").remove(row);
            // When the default address is deleted, the user's first remaining address becomes the
            // default, so a user who still has addresses keeps exactly one default.
            if (row.get("isDefault").getAsBoolean()) {
                db.where("address", a -> eq(a, "uid", str(row, "uid"))).stream().findFirst()
                        .ifPresent(a -> a.addProperty("isDefault", true));
            }
            return ok();
        });
    }

    // ---------------------------------------------------------------- banners, activities, coupons

    private static void activities(BackendServer s) {
        s.on("POST", "v2/app/spread/activity/start/page", (c, db) -> {
            // appType comes from the envelope's top level. The first matching start page is
            // returned, or {} when there is none.
            String appType = str(top(c), "appType");
            for (JsonObject p : db.where("startPage", p -> empty(appType) || eq(p, "appType", appType))) {
                return p;
            }
            return ok();
        });
        s.on("GET", "college/v1/advertising/position/{position}", (c, db) -> {
            String pos = c.path.substring(c.path.lastIndexOf('/') + 1);
            // The server lowercases header names, hence "orgid". An ad with no orgId shows for
            // every organisation. Ads with status "0" are hidden, and the rest are ordered by sort
            // as text, ascending.
            String org = c.headers.get("orgid");
            return arr(sorted(db.where("advertising", a -> eq(a, "position", pos) && !"0".equals(str(a, "status"))
                    && (empty(org) || empty(str(a, "orgId")) || eq(a, "orgId", org))), "sort", false));
        });
        s.on("GET", "sharePic", (c, db) -> arr(sorted(db.where("advertising",
                a -> eq(a, "position", "SHARE-PIC") && !"0".equals(str(a, "status"))), "sort", false)));
        s.on("GET", "api/v1/activity/{activityId}", (c, db) -> {
            JsonObject a = db.first("activity", "activityId", c.path.substring(c.path.lastIndexOf('/') + 1));
            if (a == null) {
                throw fail("活动不存在");
            }
            return a;
        });
        s.on("POST", "api/v1/activity/list", (c, db) -> {
            // notify 0, or a missing notify, means any. The list is newest first by startTime,
            // compared as text.
            int notify = num(c.param("notify"), 0);
            String name = c.param("name");
            return pageResp(sorted(db.where("activity", a -> (notify == 0 || num(str(a, "notify"), 0) == notify)
                    && (empty(name) || String.valueOf(str(a, "name")).contains(name))), "startTime", true), c);
        });
        // join an activity (the path a scanned activity code names): one sign-up per user
        s.on("POST", "v2/app/spread/activity/join", (c, db) -> {
            String uid = need(c, "uid", "请先登录");
            // The value is tried first as an activity code, then as an activity id.
            String code = c.param("activityCode") != null ? c.param("activityCode") : c.param("activityId");
            JsonObject a = db.first("activity", "activityCode", code);
            if (a == null) {
                a = db.first("activity", "activityId", code);
            }
            if (a == null) {
                throw fail("活动不存在");
            }
            // endTime is compared as text with now(), so it must be stored in the same form.
            if (now().compareTo(str(a, "endTime")) > 0) {
                throw fail("活动已结束");
            }
            String id = str(a, "activityId");
            if (!db.where("activitySign", x -> eq(x, "uid", uid) && eq(x, "activityId", id)).isEmpty()) {
                throw fail("您已参与过该活动");
            }
            db.insert("activitySign", null, obj("uid", uid, "activityId", id, "name", str(a, "name"), "signTime", now()));
            // A coupon for the activity's product is issued only when the activity names one.
            // isUse is stored as the number 0.
            if (!empty(str(a, "prodId"))) {
                db.insert("userCoupon", null, obj("uid", uid, "prodId", str(a, "prodId"), "createTime", now(), "isUse", 0));
            }
            return ok();
        });
        s.on("POST", "v2/app/spread/activity/sign/list", (c, db) -> {
            List<JsonObject> out = new ArrayList<>();
            sorted(db.where("activitySign", x -> eq(x, "uid", c.uid())), "signTime", true)
                    .forEach(x -> out.add(pick(x, "name", "signTime")));
            return pageResp(out, c);
        });
        s.on("POST", "api/product/detail", (c, db) -> {
            JsonObject p = db.first("product", "prodId", need(c, "prodId", "商品不存在"));
            if (p == null) {
                throw fail("商品不存在");
            }
            return pick(p, "prodId", "prodName", "prodDesc", "picUrl");
        });
        s.on("POST", "v1/coupon/user/list", (c, db) -> {
            String uid = need(c, "uid", "请先登录");
            JsonArray out = new JsonArray();
            // Coupon fields are merged over the product fields, so uid, prodId, createTime and
            // isUse come from the coupon. A coupon whose product is gone gives only the coupon
            // fields.
            for (JsonObject u : sorted(db.where("userCoupon", x -> eq(x, "uid", uid)), "createTime", true)) {
                JsonObject p = db.first("product", "prodId", str(u, "prodId"));
                JsonObject o = p == null ? new JsonObject() : pick(p, "prodId", "prodName", "prodDesc", "picUrl");
                merge(o, pick(u, "uid", "prodId", "createTime", "isUse"));
                out.add(o);
            }
            return out;
        });
    }

    // ---------------------------------------------------------------- customer service, chat end, messages

    private static void chatAndMessages(BackendServer s) {
        s.on("POST", "v2/app/customer/service/get", (c, db) -> {
            String org = c.param("orgId");
            String app = c.param("appType");
            // Answers the first service row for the organisation and app type, each filter
            // applying only when given. Having none is reported as an error.
            for (JsonObject x : db.where("customerService", x -> eq(x, "role", "service")
                    && (empty(org) || eq(x, "orgId", org)) && (empty(app) || eq(x, "appType", app)))) {
                return pick(x, "uid", "name");
            }
            throw fail("暂无在线客服");
        });
        s.on("GET", "v1/chat/user/helper", (c, db) -> {
            // Unlike the service lookup, orgId is required here. A missing orgId finds no helper.
            for (JsonObject x : db.where("customerService", x -> eq(x, "role", "helper") && eq(x, "orgId", c.param("orgId")))) {
                return pick(x, "uid", "name");
            }
            throw fail("暂无在线客服");
        });
        s.on("GET", "v1/doctor/succecc", (c, db) -> {
            // The id may name either the conversationId or the sessionId field of a session.
            String id = need(c, "conversationId", "会话不存在");
            JsonObject session = db.first("session", "conversationId", id);
            if (session == null) {
                session = db.first("session", "sessionId", id);
            }
            if (session == null) {
                throw fail("会话不存在");
            }
            // The session and its linked doctor order are both marked FINISHED. An
            // evaluationStatus of "0" is set only when the order has none yet, so an order already
            // marked YES keeps that value.
            session.addProperty("status", "FINISHED");
            String orderNo = str(session, "orderNo");
            JsonObject order = db.first("doctorOrder", "orderNo", orderNo);
            if (order != null) {
                order.addProperty("orderStatus", "FINISHED");
                if (empty(str(order, "evaluationStatus"))) {
                    order.addProperty("evaluationStatus", "0");
                }
            }
            // orderNo is JSON null when the session has no linked order.
            return obj("orderNo", orderNo);
        });
        s.on("POST", "v2/app/msg/category/list", (c, db) -> {
            List<JsonObject> out = new ArrayList<>();
            // Categories are ordered by sort as text. Each shows its newest message's title and
            // time, or empty strings when it has no messages.
            for (JsonObject cat : sorted(db.where("msgCategory", x -> true), "sort", false)) {
                JsonObject o = pick(cat, "categoryId", "categoryName", "icon");
                List<JsonObject> msgs = sorted(messages(db, c.uid(), str(cat, "categoryId")), "createTime", true);
                o.addProperty("content", msgs.isEmpty() ? "" : str(msgs.get(0), "title"));
                o.addProperty("createTime", msgs.isEmpty() ? "" : str(msgs.get(0), "createTime"));
                // status "0": the category holds unread messages
                o.addProperty("status", msgs.stream().anyMatch(m -> eq(m, "status", "0")) ? "0" : "1");
                out.add(o);
            }
            return arr(out);
        });
        // Without a categoryId, this lists every message of the signed-in user, newest first.
        s.on("POST", "v2/app/msg/list", (c, db) -> pageResp(sorted(messages(db, c.uid(), c.param("categoryId")), "createTime", true), c));
        s.on("POST", "v2/app/msg/save", (c, db) -> {
            // The message must belong to the header uid. Saving it marks it read ("1").
            JsonObject m = db.first("msg", "id", need(c, "id", "消息不存在"));
            if (m == null || !eq(m, "uid", c.uid())) {
                throw fail("消息不存在");
            }
            m.addProperty("status", "1");
            return ok();
        });
        s.on("POST", "v2/app/user/message/unread", (c, db) ->
                new JsonPrimitive(messages(db, c.uid(), null).stream().filter(m -> eq(m, "status", "0")).count()));
    }

    private static List<JsonObject> messages(Store db, String uid, String categoryId) {
        // A signed-out caller (no uid) matches no messages, because eq never matches null.
        return db.where("msg", m -> eq(m, "uid", uid) && (empty(categoryId) || eq(m, "categoryId", categoryId)));
    }

    // ---------------------------------------------------------------- patients, profile, certification, WeChat

    private static JsonObject user(Store db, String uid) {
        JsonObject u = db.first("user", "uid", uid);
        if (u == null) {
            throw fail("用户不存在");
        }
        return u;
    }

    private static void patientsAndAccount(BackendServer s) {
        s.on("POST", "v1/patient/add", (c, db) -> {
            JsonObject req = c.req();
            // Patients are added for toUid when it is given, otherwise for the signed-in user, and
            // that owner must exist.
            String owner = empty(str(req, "toUid")) ? c.uid() : str(req, "toUid");
            user(db, owner);
            if (empty(str(req, "name"))) {
                throw fail("请输入姓名");
            }
            String phone = str(req, "phonenum");
            // The phone is optional. When given, it must be 11 digits starting with 1.
            if (!empty(phone) && !phone.matches("1\\d{10}")) {
                throw fail("手机号码格式不正确");
            }
            // Duplicates are judged by owner and name, plus phone when one is given. Without a
            // phone, any same-named patient of the owner blocks the add.
            if (!db.where("patient", p -> eq(p, "toUid", owner) && eq(p, "name", str(req, "name"))
                    && (empty(phone) || eq(p, "phonenum", phone))).isEmpty()) {
                throw fail("该患者已添加");
            }
            JsonObject p = new JsonObject();
            // uid and token are never copied from the request. The record is inserted with "uid"
            // as its key field, and the handler answers what insert returns.
            merge(p, req, "uid", "token");
            p.addProperty("toUid", owner);
            p.addProperty("userType", "3");
            p.addProperty("createDate", now());
            // Sending a card number puts the patient straight into AUDITING, and sending none
            // gives "0".
            p.addProperty("certifyStatus", empty(str(req, "cardNum")) ? "0" : "AUDITING");
            return db.insert("patient", "uid", p);
        });
        s.on("GET", "v1/patient/getAddPatientList", (c, db) -> {
            String owner = c.param("uid") != null ? c.param("uid") : c.uid();
            return arr(sorted(db.where("patient", p -> eq(p, "toUid", owner)), "createDate", true));
        });
        s.on("POST", "v1/user/upinfo", (c, db) -> {
            JsonObject u = user(db, need(c, "uid", "用户不存在"));
            // Identity, login, organisation and verification fields cannot be changed through this
            // path. Everything else in the request overwrites the user row.
            merge(u, c.req(), "uid", "password", "token", "phonenum", "userType", "orgId", "certifyStatus", "authStatus");
            return ok();
        });
        s.on("POST", "v1/user/verified/save", (c, db) -> {
            JsonObject u = user(db, need(c, "uid", "用户不存在"));
            // A second submission is refused while one is pending or has passed. Other statuses
            // may submit again.
            if ("PASS".equals(str(u, "certifyStatus")) || "AUDITING".equals(str(u, "certifyStatus"))) {
                throw fail("实名认证已提交，请勿重复提交");
            }
            // IdentificationActivity sends the name and number as UserInfo's name/cardNum (idcard and
            // actualName stay at their empty defaults)
            String name = !empty(c.param("actualName")) ? c.param("actualName") : c.param("name");
            String card = !empty(c.param("idcard")) ? c.param("idcard") : c.param("cardNum");
            if (empty(name)) {
                throw fail("请输入真实姓名");
            }
            // Accepts 18 characters: 17 digits, then a digit or X in either case.
            if (card == null || !card.matches("\\d{17}[\\dXx]")) {
                throw fail("身份证号码格式不正确");
            }
            // the patient app sends no ID photos (its photo list is hidden and both URLs are sent empty)
            for (String f : new String[]{"idcard_front_url", "idcard_back_url", "frontPhotoUrl", "backPhotoUrl", "cardType",
                    "sex", "birthDate", "province", "city", "district", "address"}) {
                if (c.param(f) != null) {
                    u.addProperty(f, c.param(f));
                }
            }
            // Both name fields and both card fields are set, so the user row reads the same
            // whichever naming the client uses. The status becomes AUDITING.
            u.addProperty("name", name);
            u.addProperty("actualName", name);
            u.addProperty("idcard", card);
            u.addProperty("cardNum", card);
            u.addProperty("certifyStatus", "AUDITING");
            return ok();
        });
        s.on("GET", "v1/user/verified/query", (c, db) -> Routes.publicUser(user(db, need(c, "uid", "用户不存在"))));
        s.on("POST", "v1/user/wx/login", (c, db) -> {
            String code = need(c, "code", "微信授权失败");
            JsonObject wx = db.first("wxCode", "code", code);
            // A code not in wxCode yields the openid "wx_" plus the code, so an unknown code can
            // still match a user already bound to that openid.
            String openid = wx != null ? str(wx, "openid") : "wx_" + code;
            JsonObject u = db.first("user", "openid", openid);
            // Only a known code falls back to a match by unionid, and then by the uid stored with
            // the code.
            if (u == null && wx != null) {
                u = db.first("user", "unionid", str(wx, "unionid"));
                u = u == null ? db.first("user", "uid", str(wx, "uid")) : u;
            }
            if (u != null) {
                // A matched user gets a new token each login, written into the stored row.
                u.addProperty("token", "token-" + db.newId());
                return pick(u, "uid", "name", "avatarUrl", "token");
            }
            // not bound yet: the app goes on to register with these
            return obj("openid", openid, "unionid", wx != null ? str(wx, "unionid") : null,
                    "name", wx != null ? str(wx, "nickname") : null, "avatarUrl", wx != null ? str(wx, "avatarUrl") : null);
        });
        s.on("POST", "v2/app/user/auth/query", (c, db) -> {
            List<JsonObject> out = new ArrayList<>();
            db.where("authPhoto", a -> eq(a, "uid", c.param("uid"))).forEach(a -> out.add(pick(a, "picUrlNew", "type", "picUrl", "status")));
            return arr(out);
        });
        s.on("POST", "v2/app/user/auth/save", (c, db) -> {
            String uid = need(c, "uid", "用户不存在");
            JsonElement data = c.req().get("data");
            if (data == null || !data.isJsonArray() || data.getAsJsonArray().size() == 0) {
                throw fail("请上传认证资料");
            }
            // Submitting replaces all earlier photos of the user. An entry without a URL fails
            // after the old photos are removed and the earlier entries inserted.
            db.where("authPhoto", a -> eq(a, "uid", uid)).forEach(db.table("authPhoto")::remove);
            for (JsonElement e : data.getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                // picUrlNew is preferred over picUrl. The chosen URL is stored in both fields, and
                // each photo starts as AUDITING.
                String url = empty(str(a, "picUrlNew")) ? str(a, "picUrl") : str(a, "picUrlNew");
                if (empty(url)) {
                    throw fail("请上传认证资料");
                }
                db.insert("authPhoto", null, obj("uid", uid, "type", str(a, "type"), "picUrl", url, "picUrlNew", url, "status", "AUDITING"));
            }
            return ok();
        });
    }

    // ---------------------------------------------------------------- my doctors, doctor orders, sessions

    private static JsonObject orderView(Store db, JsonObject o) {
        // Works on a copy. Doctor fields are added only when the doctor still exists, and isCancel
        // is sent as a number.
        JsonObject v = o.deepCopy();
        JsonObject d = db.first("doctor", "did", str(o, "did"));
        if (d != null) {
            v.addProperty("name", str(d, "name"));
            v.addProperty("avatarUrl", str(d, "faceUrl"));
            v.addProperty("hospital", str(d, "hospital"));
            v.addProperty("professionLevel", dictName(db, "title", str(d, "professionLevel")));
            v.addProperty("address", str(d, "address"));
            v.addProperty("auth", "PASS".equals(str(d, "authStatus")));
        }
        v.addProperty("isCancel", num(str(o, "isCancel"), 0));
        // stored in yuan ("30", "45.00"); the app's order lists read fen
        if (!empty(str(o, "orderPrice"))) {
            // Worked cases: "30" gives "3000", "45.00" gives "4500", and "0.125" gives 12.5,
            // rounded half up to "13".
            v.addProperty("orderPrice", new java.math.BigDecimal(str(o, "orderPrice")).movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).toPlainString());
        }
        return v;
    }

    private static void myDoctors(BackendServer s) {
        s.on("POST", "v2/app/user/mine/doctor/list", (c, db) -> {
            String uid = c.uid();
            String cid = c.param("cid");
            String type = c.param("type");
            // The set removes duplicate doctor ids and keeps first-seen order. A CONSULTANT or
            // EQUIPMENT type also draws in consult orders or equipment binds. With no type, all
            // three sources are joined.
            Set<String> dids = new LinkedHashSet<>();
            // Rows also match by cid when one is given, so a doctor linked to that cid appears
            // even under another uid.
            db.where("myDoctor", m -> (eq(m, "uid", uid) || (!empty(cid) && eq(m, "cid", cid)))
                    && (empty(type) || eq(m, "type", type))).forEach(m -> dids.add(str(m, "did")));
            if (empty(type) || "EQUIPMENT".equals(type)) {
                db.where("equipmentBind", b -> eq(b, "uid", uid) && !empty(str(b, "did"))).forEach(b -> dids.add(str(b, "did")));
            }
            if (empty(type) || "CONSULTANT".equals(type)) {
                db.where("doctorOrder", o -> eq(o, "uid", uid) && eq(o, "orderType", "zx")).forEach(o -> dids.add(str(o, "did")));
            }
            JsonArray out = new JsonArray();
            for (String did : dids) {
                JsonObject d = db.first("doctor", "did", did);
                if (d != null) {
                    JsonObject i = pick(d, "name", "did", "acceptUser", "address", "faceUrl");
                    i.addProperty("professionLevelName", dictName(db, "title", str(d, "professionLevel")));
                    // doctorType and cid echo the request, and are JSON null when they were not
                    // sent.
                    i.addProperty("doctorType", type);
                    i.addProperty("cid", cid);
                    out.add(i);
                }
            }
            return obj("data", out);
        });
        s.on("POST", "v2/app/user/order/yy/list", (c, db) -> doctorOrders(db, c, "yy"));
        s.on("POST", "v2/app/user/order/zx/list", (c, db) -> doctorOrders(db, c, "zx"));
        s.on("POST", "v2/chat/user/session/payStatus", (c, db) -> {
            JsonObject x = db.first("session", "sessionId", need(c, "sessionId", "会话不存在"));
            if (x == null) {
                throw fail("会话不存在");
            }
            JsonObject d = doctor(db, str(x, "did"));
            JsonObject u = user(db, str(x, "uid"));
            // The chat user ids are the stored ids with "_doctor" or "_patient" appended. The
            // session's doctor and user must both exist, otherwise the call fails.
            return obj("cid", str(x, "cid"), "did", str(x, "did"), "doctorChatkitUserId", str(x, "did") + "_doctor",
                    "doctorFaceUrl", str(d, "faceUrl"), "doctorName", str(d, "name"), "payStatus", str(x, "payStatus"),
                    "sessionId", str(x, "sessionId"), "userChatkitUserId", str(x, "uid") + "_patient",
                    "userFaceUrl", str(u, "avatarUrl"), "userName", str(u, "nickname"));
        });
        s.on("POST", "v2/chat/user/doctor/unauthorized", (c, db) -> {
            String did = need(c, "did", "医生不存在");
            doctor(db, did);
            String uid = c.param("uid") != null ? c.param("uid") : c.uid();
            // At most one notice is kept for each doctor and user pair, so a repeated call changes
            // nothing.
            if (db.where("unauthorizedNotice", n -> eq(n, "did", did) && eq(n, "uid", uid)).isEmpty()) {
                db.insert("unauthorizedNotice", null, obj("did", did, "uid", uid, "createTime", now()));
            }
            return ok();
        });
    }

    private static JsonObject doctorOrders(Store db, BackendServer.Call c, String orderType) {
        // A uid in the body or query takes precedence over the header. Orders are filtered by type
        // and optional status, listed newest first, and each is shown through orderView.
        String uid = c.param("uid") != null ? c.param("uid") : c.uid();
        String status = c.param("orderStatus");
        List<JsonObject> rows = new ArrayList<>();
        sorted(db.where("doctorOrder", o -> eq(o, "uid", uid) && eq(o, "orderType", orderType)
                && (empty(status) || eq(o, "orderStatus", status))), "createTime", true).forEach(o -> rows.add(orderView(db, o)));
        return pageResp(rows, c);
    }
}
