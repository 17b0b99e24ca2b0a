package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Api.fail;
import static backend.Api.map;
import static backend.Api.on;
import static backend.Api.page;

/** Stand-in backend routes of the "my" tab (profile, units, versions, share points, school, feedback, hospitals, points). */
final class UserCenterApi {
    /** Points earned per event code of common/addInteral. */
    private static final Map<String, Object> POINTS = map("SHARE", 5L);
    private static final Map<String, Object> EVENTS = map("SHARE", "分享");

    private UserCenterApi() {
    }

    static void register() {
        profile();
        lists();
        points();
    }

    // ---- profile and joining a hospital ----------------------------------------------------------

    private static void profile() {
        // (dept/getAreaHospitalByParam, common/getDictList and company/searchCompany are HospitalApi's)
        // the infection-control unit of each branch (table infectionDepts: comId, hcId = branch, deptId, wardId)
        on("dept/getInfectionDept", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> i : r.store.find("infectionDepts", "comId", r.str("comId"))) {
                Map<String, Object> d = r.store.byId("depts", i.get("deptId"));
                Map<String, Object> w = r.store.byId("wards", i.get("wardId"));
                out.add(map("hcId", String.valueOf(i.get("hcId")), "deptId", i.get("deptId"), "wardId", w == null ? 0 : w.get("id"),
                        "deptName", d == null ? "" : d.get("name"), "wardName", w == null ? "" : w.get("inpatientArea")));
            }
            return out;
        });
        // dictionaries by classCode (table dicts: classCode, id, name, children; comId when one hospital's)
        on("common/getDictListByComId", false, r -> dict(r, r.str("classCode")));
        on("user/updateUserInfo", true, UserCenterApi::updateUser);
    }

    private static List<Map<String, Object>> dict(Api.Req r, String classCode) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : r.store.find("dicts", "classCode", classCode)) {
            Object com = d.get("comId");
            if (com == null || !r.has("comId") || Store.eq(com, r.str("comId"))) {
                out.add(d);
            }
        }
        return out;
    }

    /** The name of a dictionary entry (or of a child entry) by id; "" when unknown. */
    private static String dictName(Store store, String classCode, Object id) {
        for (Map<String, Object> d : store.find("dicts", "classCode", classCode)) {
            if (Store.eq(d.get("id"), id)) {
                return String.valueOf(d.get("name"));
            }
            Object children = d.get("children");
            if (children instanceof List) {
                for (Object c : (List<?>) children) {
                    if (Store.eq(((Map<?, ?>) c).get("id"), id)) {
                        return String.valueOf(((Map<?, ?>) c).get("name"));
                    }
                }
            }
        }
        return "";
    }

    private static final String[] PROFILE_KEYS = {"cnName", "nickName", "sex", "email", "birthday", "engageTime", "avatar",
            "authPhoto", "postId", "positionId", "postNatureId", "titleCode", "majorCode", "deptId", "wardId", "deptIds"};

    /**
     * Saves the profile of the token's user. applyType 2 is a request to join hospital comId: the user
     * then waits for review (isAuth 2, listed by the reviewers) and the hospital's admins get a message.
     * An approved user who changes role or unit goes back to review too.
     */
    private static Object updateUser(Api.Req r) {
        Map<String, Object> u = r.user;
        boolean join = "2".equals(r.str("applyType"));
        if (join && r.store.byId("companies", r.str("comId")) == null) {
            throw fail("1", "请选择要加入的医院");
        }
        boolean changed = !Store.eq(u.get("postId"), r.str("postId")) || !Store.eq(u.get("deptId"), r.str("deptId"))
                || (r.has("wardId") && !"0".equals(r.str("wardId")) && !Store.eq(u.get("wardId"), r.str("wardId")));
        for (String k : PROFILE_KEYS) {
            if (r.body.containsKey(k)) {
                u.put(k, r.str(k));
            }
        }
        u.put("postName", dictName(r.store, "REGIS_JOB_LIST", u.get("postId")));
        u.put("positionName", dictName(r.store, "POST_TYPE_CONTROL", u.get("positionId")));
        u.put("postNatureName", dictName(r.store, "POST_TYPE_CONTROL", u.get("postNatureId")));
        u.put("titleName", dictName(r.store, "QC_CENTER_USER_TITLE_LIST", u.get("titleCode")));
        u.put("majorName", dictName(r.store, "QC_CENTER_USER_MAJOR_LIST", u.get("majorCode")));
        List<String> names = new ArrayList<>();
        for (String id : r.has("deptIds") ? r.str("deptIds").split(",") : new String[0]) {
            Map<String, Object> d = r.store.byId("depts", id.trim());
            if (d != null) {
                names.add(String.valueOf(d.get("name")));
            }
        }
        if (!r.store.find("managerUnits", "userId", u.get("id")).isEmpty()) {
            HospitalApi.managedUnits(r); // the units picked in ForDept stay the user's, whatever deptIds the form sends
        } else if (!names.isEmpty()) {
            u.put("wardNames", String.join(",", names));
        }
        if (join) {
            u.put("comId", Long.parseLong(r.str("comId")));
            u.put("isAdmin", 0L);
            u.put("isAuth", 2L);
            notifyAdmins(r, u);
            r.msg = "申请已提交，请等待医院管理员审核";
        } else if (Store.eq(u.get("isAuth"), 1) && changed) {
            u.put("isAuth", 2L);
            notifyAdmins(r, u);
            r.msg = "已提交审核";
        } else {
            r.msg = "保存成功";
        }
        Map<String, Object> v = Api.userView(r.store, u);
        for (Map<String, Object> a : r.store.find("users", "comId", u.get("comId"))) {
            if (Store.eq(a.get("isAdmin"), 1)) {
                v.put("adminName", a.get("cnName"));
            }
        }
        return v;
    }

    /** Stamps the request (modTime, the reviewers' order) and sends a review message ("人员提醒", tag AUTH_001) to every admin of the user's hospital. */
    private static void notifyAdmins(Api.Req r, Map<String, Object> u) {
        u.put("modTime", now("yyyy-MM-dd HH:mm:ss"));
        Map<String, Object> com = r.store.byId("companies", u.get("comId"));
        Map<String, Object> dept = r.store.byId("depts", u.get("deptId"));
        String deptName = dept == null ? "" : String.valueOf(dept.get("name"));
        for (Map<String, Object> a : r.store.find("users", "comId", u.get("comId"))) {
            if (Store.eq(a.get("isAdmin"), 1) && !Store.eq(a.get("id"), u.get("id"))) {
                MessageApi.send(r.store, a.get("id"), "1", "AUTH_001", u.get("cnName") + "申请加入#" + (com == null ? "" : com.get("comName")) + "#",
                        deptName + " " + u.get("postName") + " " + u.get("cnName") + "提交了认证申请", "",
                        map("objId", String.valueOf(u.get("id")), "avatar", u.get("avatar"), "deptName", deptName,
                                "addUserNameCN", u.get("cnName"), "msgContent", "申请认证"));
            }
        }
    }

    // ---- responsible units, version log, certificates, feedback -----------------------------

    private static void lists() {
        // the units the user is responsible for (multi choice with comId and branchId), kept in
        // managerUnits {userId, deptId, iaId} as HospitalApi's dept/queryManagerDeptList reads them
        on("inpatientArea/addManagerUnit", true, r -> {
            Object units = r.body.get("unitList");
            if (units instanceof List) {
                for (Object o : (List<?>) units) {
                    Object deptId = ((Map<?, ?>) o).get("deptId");
                    Object iaId = ((Map<?, ?>) o).get("id");
                    boolean known = false;
                    for (Map<String, Object> m : r.store.find("managerUnits", "userId", r.user.get("id"))) {
                        known |= Store.eq(m.get("deptId"), deptId) && String.valueOf(m.get("iaId")).equals(String.valueOf(iaId));
                    }
                    if (!known && r.store.byId("depts", deptId) != null) {
                        r.store.insert("managerUnits", map("userId", r.user.get("id"), "deptId", deptId, "iaId", iaId));
                    }
                }
            }
            r.msg = "保存成功";
            return HospitalApi.managedUnits(r);
        });
        // the version log, newest first
        on("version/getVersionLog", false, r -> {
            List<Map<String, Object>> rows = new ArrayList<>(r.store.table("versions"));
            rows.sort(Comparator.comparing((Map<String, Object> v) -> String.valueOf(v.get("addTime"))).reversed());
            return page(r, rows);
        });
        // the certificates of a person (served under /edu/)
        on("task/getPersonCertList", true, r -> r.store.find("certificates", "operId", r.has("operId") ? r.str("operId") : r.user.get("id")));
        // feedback
        on("feedback/submitFeedback", true, r -> {
            if (!r.has("feedback")) {
                throw fail("1", "请输入反馈内容");
            }
            r.store.insert("feedbacks", map("userId", r.user.get("id"), "feedback", r.str("feedback"), "mobile", r.str("mobile"),
                    "addTime", now("yyyy-MM-dd HH:mm:ss")));
            r.msg = "感谢您的反馈";
            return null;
        });
    }

    // ---- points: shares and the points mall -------------------------------------------------------

    private static void points() {
        // points for an event (eventCode), logged; the reply tells the app to show the points toast
        on("common/addInteral", true, r -> {
            Object points = POINTS.get(r.str("eventCode"));
            if (points == null) {
                throw fail("1", "未知的积分事件");
            }
            long n = (Long) points;
            Map<String, Object> u = r.user;
            u.put("integral", (u.get("integral") instanceof Number ? ((Number) u.get("integral")).longValue() : 0) + n);
            r.store.insert("integralLogs", map("userId", u.get("id"), "eventName", EVENTS.get(r.str("eventCode")), "integral", n,
                    "productName", "", "addTime", now("yyyy-MM-dd HH:mm:ss")));
            r.top.put("isShow", 1);
            r.top.put("integral", n);
            r.top.put("eventName", EVENTS.get(r.str("eventCode")));
            return map("integral", u.get("integral"));
        });
        // the points mall signs the user in with a link to its page
        on("duiba/getDuiBaLoginUrl", true, r -> "{server}/h5/duiba_mall.html?uid=" + r.user.get("id") + "&credits=" + r.user.get("integral")
                + (r.has("hrefUrl") ? "&redirect=" + r.str("hrefUrl") : ""));
        on("integral/getIntegralLogList", true, r -> {
            List<Map<String, Object>> rows = r.store.find("integralLogs", "userId", r.user.get("id"));
            rows.sort(Comparator.comparing((Map<String, Object> l) -> String.valueOf(l.get("addTime"))).reversed());
            return map("total", rows.size(), "rows", page(r, rows));
        });
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
