package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in backend routes of the infection-control home (QC-centre tree, treatment units, searches, personnel,
 * roles, questionnaires). Tables: qcCenters {id, pId, qcCenterName, qcCenterGrade 1 province / 2 city / 3 district},
 * qcMembers {qcCenterId, userId, roleCode} (one row per role), qcCenterReports {qcCenterId, title}, dicts {classCode,
 * id, name}, questionnaires {id, wjTitle, remark, addTime, wjUrl}, wjxAnswers {wjId, userId}; users and companies.
 */
final class HomeApi {
    private HomeApi() {
    }

    /** Role codes that may add experts to a centre and remove them (主任, 管理员). */
    private static final String[] MANAGER_ROLES = {"1", "5"};

    static void register() {
        // a dictionary by classCode (hospital grade, category, type; QC-centre roles); other areas may have it already
        if (!Api.ROUTES.containsKey("common/getDictList")) {
            Api.on("common/getDictList", false, r -> r.store.find("dicts", "classCode", r.str("classCode")));
        }
        // the organisation report is offered when a centre of the user has one
        Api.on("report/checkHasQcCenterReport", true, r -> {
            int count = 0;
            for (Map<String, Object> rep : r.store.table("qcCenterReports")) {
                count += roles(r.store, rep.get("qcCenterId"), r.user.get("id")).isEmpty() ? 0 : 1;
            }
            return Api.map("count", count);
        });
        Api.on("qcCenter/findQcCenterTree", true, r -> {
            Map<String, Object> root = null;
            for (Map<String, Object> c : r.store.table("qcCenters")) {
                root = root == null && Store.eq(c.get("pId"), 0) ? c : root;
            }
            if (root == null) {
                throw Api.fail("1", "暂无质控中心");
            }
            return node(r.store, root);
        });
        Api.on("qcCenter/findCompanyInfoList", true, HomeApi::companiesByCity);
        // QC centres (orgType 1) then companies (orgType 2) whose name holds searchStr
        Api.on("qcCenter/findOrganInfoList", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : r.store.table("qcCenters")) {
                if (String.valueOf(c.get("qcCenterName")).contains(r.str("searchStr"))) {
                    rows.add(Api.map("id", c.get("id"), "name", c.get("qcCenterName"), "qcCenterName", c.get("qcCenterName"),
                            "orgType", 1, "qcCenterGrade", c.get("qcCenterGrade"), "userNum", members(r.store, c.get("id")).size()));
                }
            }
            for (Map<String, Object> c : r.store.table("companies")) {
                if (String.valueOf(c.get("comName")).contains(r.str("searchStr"))) {
                    rows.add(Api.map("id", c.get("id"), "name", c.get("comName"), "orgType", 2,
                            "userNum", r.store.find("users", "comId", c.get("id")).size()));
                }
            }
            return Api.map("total", rows.size(), "rows", Api.page(r, rows));
        });
        Api.on("qcCenter/findUserInfoList", true, r -> users(r, r.store.table("users"), "searchStr"));
        Api.on("qcCenter/getQcCenterUserList2", true, r -> {
            List<Map<String, Object>> us = new ArrayList<>();
            for (Object id : members(r.store, r.str("qcCenterId"))) {
                us.add(r.store.byId("users", id));
            }
            return users(r, us, "cnName");
        });
        // the path is written " qcCenter/findCompanyUserList" by the app; the server trims it
        Api.on("qcCenter/findCompanyUserList", true, r -> users(r, r.store.find("users", "comId", r.str("comId")), "cnName"));
        Api.on("qcCenter/getQcCenterUserInfo", true, r -> {
            Map<String, Object> u = r.store.byId("users", r.str("id"));
            if (u == null) {
                throw Api.fail("1", "用户不存在");
            }
            Map<String, Object> com = r.store.byId("companies", u.get("comId"));
            return Api.map("id", u.get("id"), "userId", u.get("id"), "cnName", u.get("cnName"),
                    "sex", "女".equals(u.get("sex")) || Store.eq(u.get("sex"), 1) ? "1" : "0", "age", num(u.get("age")),
                    "majorName", u.get("majorName"), "postName", u.get("postName"), "titleName", u.get("titleName"),
                    "mobile", u.get("mobile"), "email", u.get("email"), "engageAge", num(u.get("engageAge")),
                    "authPhoto", u.get("authPhoto"), "avatar", u.get("avatar"), "comName", com == null ? "" : com.get("comName"));
        });
        // the centres that the signed-in user manages, each with the roles that userId holds there
        Api.on("qcCenter/findQcCenterRole", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.store.table("qcCenters")) {
                if (manages(r.store, c.get("id"), r.user.get("id"))) {
                    out.add(roleInfo(r.store, c, r.str("userId")));
                }
            }
            return out;
        });
        // gives userId the roles roleCodes in the centre (the roles already held come along)
        Api.on("qcCenter/addUserToQcCenter2", true, r -> {
            Object centre = checkManager(r);
            if (list(r.body.get("roleCodes")).isEmpty()) {
                throw Api.fail("1", "请选择角色");
            }
            for (Object code : list(r.body.get("roleCodes"))) {
                if (!roles(r.store, centre, r.str("userId")).contains(String.valueOf(code))) {
                    r.store.insert("qcMembers", Api.map("qcCenterId", centre, "userId", r.num("userId", 0), "roleCode", String.valueOf(code)));
                }
            }
            r.msg = "添加成功";
            return userRow(r.store, r.store.byId("users", r.str("userId")));
        });
        Api.on("qcCenter/removeUserByQcCenter2", true, r -> {
            Object centre = checkManager(r);
            List<Object> codes = list(r.body.get("roleCodes"));
            if (codes.isEmpty()) {
                codes.add(r.str("roleCode"));
            }
            if (!r.store.table("qcMembers").removeIf(m -> Store.eq(m.get("qcCenterId"), centre) && Store.eq(m.get("userId"), r.str("userId"))
                    && codes.stream().anyMatch(c -> Store.eq(m.get("roleCode"), c)))) {
                throw Api.fail("1", "该用户没有这些角色");
            }
            r.msg = "移除成功";
            return userRow(r.store, r.store.byId("users", r.str("userId")));
        });
        // finished 0: questionnaires the user has not answered yet; 1: those answered (newest first)
        Api.on("wjxQuestionnaireRef/searchWjxQuestionnaire", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> q : r.store.table("questionnaires")) {
                boolean done = false;
                for (Map<String, Object> a : r.store.find("wjxAnswers", "wjId", q.get("id"))) {
                    done |= Store.eq(a.get("userId"), r.str("userId"));
                }
                if (done == "1".equals(r.str("finished"))) {
                    Map<String, Object> v = new LinkedHashMap<>(q);
                    v.put("wjUrl", q.get("wjUrl") + "?wjId=" + q.get("id") + "&sojumpparm=" + r.str("userId"));
                    rows.add(v);
                }
            }
            rows.sort((a, b) -> String.valueOf(b.get("addTime")).compareTo(String.valueOf(a.get("addTime"))));
            return Api.map("total", rows.size(), "rows", Api.page(r, rows));
        });
        // the questionnaire service's data push when a user submits (wjId, sojumpparm = the user id)
        Api.on("wjxQuestionnaireRef/pushAnswer", false, r -> {
            if (r.store.byId("questionnaires", r.str("wjId")) == null || r.store.byId("users", r.str("sojumpparm")) == null) {
                throw Api.fail("1", "问卷或用户不存在");
            }
            r.store.insert("wjxAnswers", Api.map("wjId", r.num("wjId", 0), "userId", r.num("sojumpparm", 0)));
            return null;
        });
    }

    /** The roles of a user in every centre, as the login's centerRoleInfo and the user rows carry them. */
    static List<Object> centerRoleInfo(Store store, Object userId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : store.table("qcCenters")) {
            if (!roles(store, c.get("id"), userId).isEmpty()) {
                out.add(roleInfo(store, c, userId));
            }
        }
        return out;
    }

    private static Map<String, Object> roleInfo(Store store, Map<String, Object> centre, Object userId) {
        List<String> names = new ArrayList<>();
        List<String> codes = roles(store, centre.get("id"), userId);
        for (String code : codes) {
            for (Map<String, Object> d : store.find("dicts", "classCode", "QC_CENTER_USER_ROLE_LIST")) {
                if (Store.eq(d.get("id"), code)) {
                    names.add(String.valueOf(d.get("name")));
                }
            }
        }
        return Api.map("qcCenterId", centre.get("id"), "qcCenterName", centre.get("qcCenterName"),
                "roleCodes", String.join(",", codes), "roleNames", String.join(",", names));
    }

    private static List<String> roles(Store store, Object centreId, Object userId) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> m : store.find("qcMembers", "qcCenterId", centreId)) {
            if (Store.eq(m.get("userId"), userId)) {
                out.add(String.valueOf(m.get("roleCode")));
            }
        }
        out.sort(null);
        return out;
    }

    private static boolean manages(Store store, Object centreId, Object userId) {
        List<String> held = roles(store, centreId, userId);
        return held.contains(MANAGER_ROLES[0]) || held.contains(MANAGER_ROLES[1]);
    }

    private static Object checkManager(Api.Req r) {
        Map<String, Object> centre = r.store.byId("qcCenters", r.str("qcCenterId"));
        if (centre == null || r.store.byId("users", r.str("userId")) == null) {
            throw Api.fail("1", "质控中心或人员不存在");
        }
        if (!manages(r.store, centre.get("id"), r.user.get("id"))) {
            throw Api.fail("1", "您没有该质控中心的管理权限");
        }
        return centre.get("id");
    }

    /** The users holding a role in the centre, each once, in order of their first role. */
    private static Set<Object> members(Store store, Object centreId) {
        Set<Object> ids = new LinkedHashSet<>();
        for (Map<String, Object> m : store.find("qcMembers", "qcCenterId", centreId)) {
            ids.add(m.get("userId"));
        }
        return ids;
    }

    /** A centre with its counts and, recursively, its child centres. */
    private static Map<String, Object> node(Store store, Map<String, Object> c) {
        List<Object> children = new ArrayList<>();
        int cities = 0;
        int districts = 0;
        for (Map<String, Object> child : store.find("qcCenters", "pId", c.get("id"))) {
            Map<String, Object> n = node(store, child);
            children.add(n);
            cities += (Store.eq(child.get("qcCenterGrade"), 2) ? 1 : 0) + (int) n.get("cityCount");
            districts += (Store.eq(child.get("qcCenterGrade"), 3) ? 1 : 0) + (int) n.get("districtCount");
        }
        return Api.map("id", c.get("id"), "qcCenterName", c.get("qcCenterName"), "qcCenterGrade", c.get("qcCenterGrade"),
                "cityCount", cities, "districtCount", districts, "userNum", members(store, c.get("id")).size(),
                "childQcCenterList", children);
    }

    /** Verified companies (all with showAllData 1) placed in a district, passing the filters, grouped by city, then district. */
    private static Object companiesByCity(Api.Req r) {
        Map<String, Map<String, List<Object>>> cities = new LinkedHashMap<>();
        for (Map<String, Object> c : r.store.table("companies")) {
            if ((Store.eq(c.get("isVerify"), 1) || "1".equals(r.str("showAllData"))) && c.get("districtName") != null && !"".equals(c.get("districtName"))
                    && in(c.get("grade"), r.body.get("gradeList")) && in(c.get("category"), r.body.get("categoryList"))
                    && in(c.get("comType"), r.body.get("comTypeList"))) {
                cities.computeIfAbsent(String.valueOf(c.get("cityName")), k -> new LinkedHashMap<>())
                        .computeIfAbsent(String.valueOf(c.get("districtName")), k -> new ArrayList<>())
                        .add(Api.map("id", c.get("id"), "comName", c.get("comName"), "userNum", r.store.find("users", "comId", c.get("id")).size()));
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<Object>>> city : cities.entrySet()) {
            List<Object> districts = new ArrayList<>();
            for (Map.Entry<String, List<Object>> d : city.getValue().entrySet()) {
                districts.add(Api.map("districtName", d.getKey(), "companyCount", d.getValue().size(), "companyList", d.getValue()));
            }
            out.add(Api.map("cityName", city.getKey(), "companyList", districts));
        }
        return out;
    }

    /** True when the filter is absent or empty, or holds the value. */
    private static boolean in(Object value, Object filter) {
        List<Object> l = list(filter);
        return l.isEmpty() || l.stream().anyMatch(f -> Store.eq(f, value));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? new ArrayList<>((List<Object>) o) : new ArrayList<>();
    }

    private static long num(Object o) {
        try {
            return Long.parseLong(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A page of user rows whose cnName holds the text of key. */
    private static Object users(Api.Req r, List<Map<String, Object>> users, String key) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : users) {
            if (u != null && String.valueOf(u.get("cnName")).contains(r.str(key))) {
                rows.add(userRow(r.store, u));
            }
        }
        return Api.map("total", rows.size(), "rows", Api.page(r, rows));
    }

    private static Map<String, Object> userRow(Store store, Map<String, Object> u) {
        Map<String, Object> com = store.byId("companies", u.get("comId"));
        return Api.map("userId", u.get("id"), "cnName", u.get("cnName"), "comName", com == null ? "" : com.get("comName"),
                "postName", u.get("postName"), "avatar", u.get("avatar"), "centerRoleInfoList", centerRoleInfo(store, u.get("id")));
    }
}
