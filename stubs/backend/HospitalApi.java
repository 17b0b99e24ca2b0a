package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend routes of hospital and organisation (hospitals, departments, units, wards, campuses,
 * classifications). A hospital's organisation is one tree in table "depts": campuses (院区, deptClassType 2) have
 * pId 0, units and sub-units hang below them by pId, custom clinical classifications (deptClassType 3) below their
 * campus; the company itself is the root. Wards ("wards", 病区/单元) link to a dept by deptId. "deptTemplates" is
 * the standard classification catalogue (quick tags with pId 0, standard departments below them), "managerUnits"
 * the units a user is responsible for. Other areas use common/getDictList, company/searchCompany and
 * dept/getAreaHospitalByParam too.
 */
final class HospitalApi {
    private HospitalApi() {
    }

    /** Mandatory hospital fields: changing one sends the hospital back to review (isVerify "0"). */
    private static final List<String> MANDATORY = Arrays.asList("comName", "provinceCode", "cityCode", "districtCode",
            "comType", "category", "grade", "contact", "contactJob", "avatar");
    private static final List<String> COMPANY_FIELDS = Arrays.asList("comName", "comShortName", "deptPhone", "avatar",
            "comType", "category", "grade", "provinceCode", "cityCode", "districtCode", "address", "contact",
            "contactJob", "contactPhone", "contactMobile", "contactEmail", "contactQq", "contactWechatId", "applyType");

    static void register() {
        hospitals();
        organisation();
        units();
        managers();
    }

    // ---- hospitals ----------------------------------------------------------------------------

    private static void hospitals() {
        // dictionaries by classCode (table dicts: classCode, id, name; comId when one hospital's)
        Api.on("common/getDictList", false, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : r.store.find("dicts", "classCode", r.str("classCode"))) {
                if (d.get("comId") == null || !r.has("comId") || Store.eq(d.get("comId"), r.str("comId"))) {
                    out.add(d);
                }
            }
            return out;
        });
        // hospitals whose name holds comName (in cityCode when sent), with the number of their users
        Api.on("company/searchCompany", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : r.store.table("companies")) {
                if (Store.eq(c.get("id"), 999) || !String.valueOf(c.get("comName")).contains(r.str("comName"))
                        || (r.has("cityCode") && !Store.eq(c.get("cityCode"), r.str("cityCode")))) {
                    continue;
                }
                Map<String, Object> v = new LinkedHashMap<>(c);
                v.put("userCnt", r.store.find("users", "comId", c.get("id")).size());
                rows.add(v);
            }
            return Api.page(r, rows);
        });
        Api.on("company/getCompanyInfoById", true, r -> {
            Map<String, Object> c = r.store.byId("companies", r.str("id"));
            if (c == null) {
                throw Api.fail("1", "医院不存在");
            }
            Map<String, Object> v = new LinkedHashMap<>(c);
            v.put("userCnt", r.store.find("users", "comId", c.get("id")).size());
            return v;
        });
        Api.on("company/addCompanyInfo", true, r -> {
            if (!r.has("comName")) {
                throw Api.fail("1", "请输入医院全称");
            }
            if (r.store.first("companies", "comName", r.str("comName")) != null) {
                throw Api.fail("1", "该医院已存在，请搜索后申请加入");
            }
            Map<String, Object> c = Api.map("isVerify", "0", "comeFrom", 2, "addUser", r.user.get("id"));
            fillCompany(r, c);
            r.store.insert("companies", c);
            r.user.put("comId", c.get("id"));
            r.user.put("isAdmin", 1);
            r.user.put("isAuth", 1);
            r.user.remove("deptId");
            r.user.remove("wardId");
            r.msg = "申请已提交";
            Map<String, Object> v = new LinkedHashMap<>(c);
            v.put("userAuth", r.user.get("isAuth"));
            return v;
        });
        Api.on("company/editCompanyInfo", true, r -> {
            Map<String, Object> c = r.store.byId("companies", r.str("id"));
            if (c == null || !Store.eq(c.get("id"), r.user.get("comId")) || !Store.eq(r.user.get("isAdmin"), 1)) {
                throw Api.fail("1", "只有本院管理员可以修改医院信息");
            }
            boolean review = false;
            for (String k : MANDATORY) {
                review |= r.body.containsKey(k) && !r.str(k).equals(c.get(k) == null ? "" : String.valueOf(c.get(k)));
            }
            fillCompany(r, c);
            if (review) {
                c.put("isVerify", "0");
            }
            r.msg = "保存成功";
            Map<String, Object> v = new LinkedHashMap<>(c);
            v.put("userAuth", r.user.get("isAuth"));
            return v;
        });
        // the user leaves the hospital: no hospital, no unit, not authenticated any more
        Api.on("user/exitHospital", true, r -> {
            r.user.put("comId", 999);
            r.user.put("isAuth", 0);
            r.user.put("isAdmin", 0);
            r.user.remove("deptId");
            r.user.remove("wardId");
            r.store.table("managerUnits").removeIf(m -> Store.eq(m.get("userId"), r.user.get("id")));
            r.msg = "已退出医院";
            return Api.userView(r.store, r.user);
        });
    }

    /** Copies the sent hospital fields; a changed region or dictionary code also sets its name. */
    private static void fillCompany(Api.Req r, Map<String, Object> c) {
        String[][] names = {{"provinceCode", "provinceName", ""}, {"cityCode", "cityName", ""},
                {"districtCode", "districtName", ""}, {"comType", "comTypeName", "hospital_type"},
                {"category", "categoryName", "hospital_category"}, {"grade", "gradeName", "hospital_grade"},
                {"contactJob", "contactJobName", "regis_job_list"}};
        for (String[] n : names) {
            if (r.body.containsKey(n[0]) && (!Store.eq(c.get(n[0]), r.str(n[0])) || c.get(n[1]) == null)) {
                c.put(n[1], n[2].isEmpty() ? name(r.store, "regions", "code", r.str(n[0])) : dictName(r.store, n[2], r.str(n[0])));
            }
        }
        for (String k : COMPANY_FIELDS) {
            if (r.body.containsKey(k)) {
                c.put(k, r.str(k));
            }
        }
    }

    private static String name(Store s, String table, String key, Object value) {
        Map<String, Object> row = s.first(table, key, value);
        return row == null ? "" : String.valueOf(row.get("name"));
    }

    private static String dictName(Store s, String classCode, Object id) {
        for (Map<String, Object> d : s.find("dicts", "classCode", classCode)) {
            if (Store.eq(d.get("id"), id)) {
                return String.valueOf(d.get("name"));
            }
        }
        return "";
    }

    // ---- the organisation tree -----------------------------------------------------------------

    /**
     * dept/getDeptList and dept/getUnitTree: with secondNodeID, [that campus with its units]; without,
     * [the hospital with its campuses]. Units carry their sub-units (children) and wards; disabled wards
     * only when withDisabled.
     */
    static Object tree(Api.Req r, boolean withDisabled) {
        String comId = r.has("comId") ? r.str("comId") : String.valueOf(r.user.get("comId"));
        List<Object> out = new ArrayList<>();
        if (r.has("secondNodeID")) {
            Map<String, Object> b = r.store.byId("depts", r.str("secondNodeID"));
            if (b != null && Store.eq(b.get("comId"), comId)) {
                out.add(node(r.store, b, withDisabled));
            }
            return out;
        }
        Map<String, Object> com = r.store.byId("companies", comId);
        Map<String, Object> root = Api.map("id", 0, "name", com == null ? "" : com.get("comName"), "deptClassType", 1,
                "wards", new ArrayList<>());
        List<Object> branches = new ArrayList<>();
        for (Map<String, Object> b : r.store.find("depts", "comId", comId)) {
            if (Store.eq(b.get("pId"), 0)) {
                branches.add(node(r.store, b, withDisabled));
            }
        }
        root.put("children", branches);
        out.add(root);
        return out;
    }

    private static Map<String, Object> node(Store s, Map<String, Object> d, boolean withDisabled) {
        Map<String, Object> v = new LinkedHashMap<>(d);
        List<Object> children = new ArrayList<>();
        for (Map<String, Object> c : s.find("depts", "pId", d.get("id"))) {
            Map<String, Object> n = node(s, c, withDisabled);
            // a custom classification (deptClassType 3) is no unit: it shows only through the wards linked to it
            if (!Store.eq(c.get("deptClassType"), 3) || !((List<?>) n.get("wards")).isEmpty()) {
                children.add(n);
            }
        }
        List<Object> wards = new ArrayList<>();
        for (Map<String, Object> w : s.find("wards", "deptId", d.get("id"))) {
            if (withDisabled || !Store.eq(w.get("state"), 0)) {
                wards.add(w);
            }
        }
        v.put("children", children);
        v.put("wards", wards);
        v.put("fullTimeCount", s.find("users", "deptId", d.get("id")).size());
        v.putIfAbsent("state", 1);
        return v;
    }

    /** The wards of a hospital, each with the name of the unit it is linked to. */
    static Object wardList(Api.Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> w : r.store.find("wards", "comId", r.str("comId"))) {
            Map<String, Object> v = new LinkedHashMap<>(w);
            Map<String, Object> d = r.store.byId("depts", w.get("deptId"));
            v.put("wordDepartId", d == null ? null : d.get("id"));
            v.put("wordDepartName", d == null ? "" : d.get("name"));
            rows.add(v);
        }
        return Api.page(r, rows);
    }

    /** The dept of the user's hospital with that id, or a failure. */
    private static Map<String, Object> dept(Api.Req r, Object id) {
        Map<String, Object> d = r.store.byId("depts", id);
        if (d == null || !Store.eq(d.get("comId"), r.user.get("comId"))) {
            throw Api.fail("1", "单元不存在");
        }
        return d;
    }

    private static void admin(Api.Req r) {
        if (!Store.eq(r.user.get("isAdmin"), 1) || !Store.eq(r.user.get("comId"), r.str("comId"))) {
            throw Api.fail("1", "只有本院管理员可以设置组织架构");
        }
    }

    private static boolean nameTaken(Store s, String table, String key, Object comId, String name, Object exceptId) {
        for (Map<String, Object> row : s.find(table, "comId", comId)) {
            if (name.equals(String.valueOf(row.get(key))) && !Store.eq(row.get("id"), exceptId)) {
                return true;
            }
        }
        return false;
    }

    private static void organisation() {
        // the campuses of a hospital
        Api.on("dept/getAreaHospitalByParam", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : r.store.find("depts", "comId", r.has("comId") ? r.str("comId") : r.user.get("comId"))) {
                if (Store.eq(b.get("pId"), 0)) {
                    out.add(Api.map("id", b.get("id"), "deptName", b.get("name")));
                }
            }
            return out;
        });
        Api.on("dept/getUnitTree", true, r -> tree(r, true));
        // a campus (deptClassType 2, under the hospital) or a unit (under parentId, 0 = the user's campus)
        Api.on("dept/addDeptInfo", true, r -> {
            admin(r);
            String name = r.str("deptName");
            if (name.isEmpty()) {
                throw Api.fail("1", "名称不能为空");
            }
            Object pId = 0;
            int type = (int) r.num("deptClassType", 1);
            if (type != 2) {
                pId = r.num("parentId", 0) > 0 ? dept(r, r.str("parentId")).get("id") : campus(r);
            }
            for (Map<String, Object> d : r.store.find("depts", "pId", pId)) {
                if (Store.eq(d.get("comId"), r.str("comId")) && name.equals(d.get("name"))) {
                    throw Api.fail("1", "已有同名单元：" + name);
                }
            }
            Map<String, Object> d = r.store.insert("depts", Api.map("comId", r.user.get("comId"), "pId", pId,
                    "name", name, "deptClassType", type, "deptType", r.num("deptType", 1)));
            r.msg = "添加成功";
            return Api.map("id", d.get("id"), "deptName", name, "haveDept", 1);
        });
        Api.on("dept/editDeptInfo", true, r -> {
            admin(r);
            Map<String, Object> d = dept(r, r.str("id"));
            if (!r.has("deptName")) {
                throw Api.fail("1", "名称不能为空");
            }
            d.put("name", r.str("deptName"));
            r.msg = "修改成功";
            return Api.map("id", d.get("id"), "deptName", d.get("name"));
        });
        // the wards of a unit become exactly the sent ones
        Api.on("dept/addDeptInpatient", true, r -> {
            admin(r);
            Map<String, Object> d = dept(r, r.str("deptId"));
            List<Object> ids = new ArrayList<>();
            Object sent = r.body.get("inpatientArea");
            if (sent instanceof List) {
                for (Object o : (List<?>) sent) {
                    ids.add(String.valueOf(((Map<?, ?>) o).get("id")));
                }
            }
            for (Map<String, Object> w : r.store.find("wards", "comId", d.get("comId"))) {
                if (ids.contains(String.valueOf(w.get("id")))) {
                    w.put("deptId", d.get("id"));
                } else if (Store.eq(w.get("deptId"), d.get("id"))) {
                    w.remove("deptId");
                }
            }
            r.msg = "关联成功";
            return r.store.find("wards", "deptId", d.get("id"));
        });
        Api.on("dept/addInpatientAreaInfo", true, r -> {
            admin(r);
            String name = r.str("inpatientArea");
            if (name.isEmpty() || nameTaken(r.store, "wards", "inpatientArea", r.user.get("comId"), name, null)) {
                throw Api.fail("1", name.isEmpty() ? "名称不能为空" : "已有同名单元：" + name);
            }
            r.msg = "添加成功";
            return r.store.insert("wards", Api.map("comId", r.user.get("comId"), "inpatientArea", name, "state", 1));
        });
        Api.on("dept/editInpatient", true, r -> {
            admin(r);
            Map<String, Object> w = ward(r, r.str("id"));
            String name = r.str("inpatientArea");
            if (name.isEmpty() || nameTaken(r.store, "wards", "inpatientArea", w.get("comId"), name, w.get("id"))) {
                throw Api.fail("1", name.isEmpty() ? "名称不能为空" : "已有同名单元：" + name);
            }
            w.put("inpatientArea", name);
            r.msg = "修改成功";
            return w;
        });
        Api.on("inpatientArea/editStatus", true, r -> {
            admin(r);
            // a ward row sends the ward's id; a unit row without wards sends only the unit's deptId
            Map<String, Object> w = r.has("id") ? ward(r, r.str("id")) : dept(r, r.str("deptId"));
            w.put("state", r.num("state", 1) == 0 ? 0 : 1);
            w.put("modUser", r.str("modUser"));
            r.msg = Store.eq(w.get("state"), 0) ? "已禁用" : "已启用";
            return w;
        });
    }

    /** The campus of the user's unit, else the hospital's first campus. */
    private static Object campus(Api.Req r) {
        Map<String, Object> d = r.store.byId("depts", r.user.get("deptId"));
        while (d != null && !Store.eq(d.get("pId"), 0)) {
            d = r.store.byId("depts", d.get("pId"));
        }
        if (d == null) {
            for (Map<String, Object> b : r.store.find("depts", "comId", r.user.get("comId"))) {
                if (Store.eq(b.get("pId"), 0)) {
                    return b.get("id");
                }
            }
            throw Api.fail("1", "请先添加院区");
        }
        return d.get("id");
    }

    private static Map<String, Object> ward(Api.Req r, Object id) {
        Map<String, Object> w = r.store.byId("wards", id);
        if (w == null || !Store.eq(w.get("comId"), r.user.get("comId"))) {
            throw Api.fail("1", "单元不存在");
        }
        return w;
    }

    // ---- units with their classification -------------------------------------------------------

    private static void units() {
        // the unit classes every hospital has (no comId) and those of the hospital sent
        Api.on("inpatientArea/queryInpatientAreaType", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : r.store.table("iaTypes")) {
                if (t.get("comId") == null || Store.eq(t.get("comId"), r.str("comId"))) {
                    out.add(t);
                }
            }
            return out;
        });
        // standard departments of the catalogue (the quick tags' children) and the sent campus's own classifications
        Api.on("dept/querySecondDeptByParam", true, r -> {
            List<Object> out = standards(r.store);
            out.addAll(customs(r));
            return out;
        });
        Api.on("dept/queryQuickAndFirstDeptByParam", true, r -> {
            List<Object> quick = new ArrayList<>();
            for (Map<String, Object> t : r.store.find("deptTemplates", "pId", 0)) {
                quick.add(classView(t, 0, 1));
            }
            List<Object> first = new ArrayList<>();
            for (Map<String, Object> d : r.store.find("depts", "pId", r.str("secondNodeId"))) {
                if (Store.eq(d.get("comId"), r.str("comId")) && !Store.eq(d.get("deptClassType"), 3)) {
                    first.add(classView(d, 0, 0));
                }
            }
            return Api.map("templateList", quick, "notRelatedList", first);
        });
        // the catalogue's standard departments, and the campus's own (custom) classifications
        Api.on("dept/queryStandardAndNotRelatedIAByParam", true, r -> Api.map("templateList", standards(r.store),
                "notRelatedList", customs(r)));
        Api.on("dept/addStandardOrTmpDeptByParam", true, r -> {
            admin(r);
            Object campus = dept(r, r.str("secondNodeId")).get("id");
            String name = r.str("deptName");
            for (Map<String, Object> d : r.store.find("depts", "pId", campus)) {
                if (name.equals(d.get("name"))) {
                    throw Api.fail("1", "已有同名科室：" + name);
                }
            }
            r.msg = "添加成功";
            return r.store.insert("depts", Api.map("comId", r.user.get("comId"), "pId", campus, "name", name,
                    "deptClassType", 3, "parentId", r.num("parentId", 0), "code", r.str("parentDeptCode"),
                    "parentDeptName", r.str("parentDeptName"), "templateType", r.num("templateType", 0)));
        });
        Api.on("dept/deleteDeptByParam", true, r -> {
            admin(r);
            Map<String, Object> d = dept(r, r.str("id"));
            if (!Store.eq(d.get("deptClassType"), 3)) {
                throw Api.fail("1", "只能删除自定义的科室分类");
            }
            if (!r.store.find("wards", "deptId", d.get("id")).isEmpty()) {
                throw Api.fail("1", "该科室分类下还有单元，不能删除");
            }
            r.store.delete("depts", d.get("id"));
            r.msg = "删除成功";
            return d.get("id");
        });
        Api.on("inpatientArea/queryIAInfoFullByDeptTmpAndPk", true, r -> unitView(r.store, ward(r, r.str("id"))));
        // adds (no id) or changes a unit (a ward): its class, campus and clinical department; a standard
        // department of the catalogue becomes a department of the campus on first use
        Api.on("inpatientArea/addOrUpdateForTmpAndDept", true, r -> {
            admin(r);
            String name = r.str("unitName").trim();
            Object campus = dept(r, r.str("branchId")).get("id");
            Map<String, Object> w = r.has("id") ? ward(r, r.str("id")) : null;
            if (name.isEmpty() || nameTaken(r.store, "wards", "inpatientArea", r.user.get("comId"), name, w == null ? null : w.get("id"))) {
                throw Api.fail("1", name.isEmpty() ? "请填写单元名称" : "已有同名单元：" + name);
            }
            Map<String, Object> d = r.store.byId("depts", r.str("deptId"));
            if (d == null || !Store.eq(d.get("comId"), r.user.get("comId"))) {
                Map<String, Object> t = r.store.byId("deptTemplates", r.str("deptId"));
                if (t == null) {
                    throw Api.fail("1", "请选择临床科室分类!");
                }
                d = null;
                for (Map<String, Object> x : r.store.find("depts", "pId", campus)) {
                    d = Store.eq(x.get("templateId"), t.get("id")) ? x : d;
                }
                if (d == null) {
                    d = r.store.insert("depts", Api.map("comId", r.user.get("comId"), "pId", campus, "name", t.get("name"),
                            "deptClassType", 1, "templateId", t.get("id"), "code", t.get("code"), "parentId", t.get("pId")));
                }
            }
            if (w == null) {
                w = r.store.insert("wards", Api.map("comId", r.user.get("comId"), "state", 1, "addUser", r.str("addUser")));
            }
            Map<String, Object> type = r.store.first("iaTypes", "code", r.str("unitType"));
            w.put("inpatientArea", name);
            w.put("deptId", d.get("id"));
            w.put("unitType", r.str("unitType"));
            w.put("typeName", type == null ? "" : type.get("name"));
            w.put("orderNo", r.str("orderNo"));
            w.put("quickName", r.str("quickName"));
            w.put("quickCode", r.str("quickCode"));
            r.msg = r.has("id") ? "修改成功" : "添加成功";
            return unitView(r.store, w);
        });
    }

    private static List<Object> standards(Store s) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : s.table("deptTemplates")) {
            if (!Store.eq(t.get("pId"), 0)) {
                out.add(classView(t, t.get("pId"), 1));
            }
        }
        return out;
    }

    /** The custom classifications of campus secondNodeId of hospital comId. */
    private static List<Object> customs(Api.Req r) {
        List<Object> custom = new ArrayList<>();
        for (Map<String, Object> d : r.store.find("depts", "pId", r.str("secondNodeId"))) {
            if (Store.eq(d.get("comId"), r.str("comId")) && Store.eq(d.get("deptClassType"), 3)) {
                custom.add(classView(d, d.get("parentId"), d.get("templateType")));
            }
        }
        return custom;
    }

    /** A classification as the pickers read it: id, name, code, orderNo, parentId (its quick tag), templateType. */
    private static Map<String, Object> classView(Map<String, Object> row, Object parentId, Object templateType) {
        return Api.map("id", row.get("id"), "name", row.get("name"), "code", row.get("code") == null ? "" : row.get("code"),
                "orderNo", row.get("orderNo") == null ? "" : row.get("orderNo"), "parentId", parentId == null ? 0 : parentId,
                "templateType", templateType == null ? 0 : templateType);
    }

    /** A ward as the unit editor reads it (vo.UnitVo). */
    private static Map<String, Object> unitView(Store s, Map<String, Object> w) {
        Map<String, Object> d = s.byId("depts", w.get("deptId"));
        Map<String, Object> b = d;
        while (b != null && !Store.eq(b.get("pId"), 0)) {
            b = s.byId("depts", b.get("pId"));
        }
        return Api.map("id", w.get("id"), "unitName", w.get("inpatientArea"), "unitType", w.get("unitType"),
                "typeName", w.get("typeName"), "orderNo", w.get("orderNo"), "deptId", d == null ? null : d.get("id"),
                "standardName", d == null ? "" : d.get("name"), "standardCode", d == null ? "" : d.get("code"),
                "branchId", b == null ? null : b.get("id"), "branchName", b == null ? "" : b.get("name"),
                "quickName", w.get("quickName"), "quickCode", w.get("quickCode"), "state", w.get("state"));
    }

    // ---- a user's responsible units ------------------------------------------------------------

    private static void managers() {
        // [the hospital] with its campuses, each holding the units (with the wards) that the user manages
        Api.on("dept/queryManagerDeptList", true, r -> {
            Object userId = r.has("userId") ? r.str("userId") : r.user.get("id");
            List<Map<String, Object>> mine = r.store.find("managerUnits", "userId", userId);
            @SuppressWarnings("unchecked")
            Map<String, Object> root = (Map<String, Object>) ((List<?>) tree(r, false)).get(0);
            for (Object o : (List<?>) root.get("children")) {
                List<Object> units = new ArrayList<>();
                collect(((Map<?, ?>) o).get("children"), mine, units);
                ((Map<String, Object>) o).put("children", units);
            }
            return Arrays.asList(root);
        });
        Api.on("inpatientArea/removeManagerUnit", true, r -> {
            String ia = r.str("iaId");
            boolean gone = r.store.table("managerUnits").removeIf(m -> Store.eq(m.get("userId"), r.user.get("id"))
                    && Store.eq(m.get("deptId"), r.str("deptId"))
                    && (ia.isEmpty() || "null".equals(ia) || Store.eq(m.get("iaId"), ia)));
            if (!gone) {
                throw Api.fail("1", "未负责该单元");
            }
            r.msg = "移除成功";
            return managedUnits(r);
        });
    }

    /** Puts the units the user manages (table managerUnits) on the user: deptIds and wardNames, as answered. */
    static Map<String, Object> managedUnits(Api.Req r) {
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Map<String, Object> m : r.store.find("managerUnits", "userId", r.user.get("id"))) {
            Map<String, Object> d = r.store.byId("depts", m.get("deptId"));
            Map<String, Object> w = r.store.byId("wards", m.get("iaId"));
            if (d != null && !ids.contains(String.valueOf(d.get("id")))) {
                ids.add(String.valueOf(d.get("id")));
            }
            names.add(String.valueOf(w != null ? w.get("inpatientArea") : d == null ? "" : d.get("name")));
        }
        r.user.put("deptIds", String.join(",", ids));
        r.user.put("wardNames", String.join(",", names));
        return Api.map("deptIds", r.user.get("deptIds"), "wardNames", r.user.get("wardNames"));
    }

    /** Flattens the units under "nodes" that the user manages: the unit with only its managed wards. */
    @SuppressWarnings("unchecked")
    private static void collect(Object nodes, List<Map<String, Object>> mine, List<Object> out) {
        for (Object o : (List<?>) nodes) {
            Map<String, Object> d = new LinkedHashMap<>((Map<String, Object>) o);
            List<Object> wards = new ArrayList<>();
            boolean whole = false;
            for (Map<String, Object> m : mine) {
                if (Store.eq(m.get("deptId"), d.get("id"))) {
                    whole |= m.get("iaId") == null;
                    for (Object w : (List<?>) d.get("wards")) {
                        if (Store.eq(((Map<?, ?>) w).get("id"), m.get("iaId"))) {
                            wards.add(w);
                        }
                    }
                }
            }
            if (whole || !wards.isEmpty()) {
                Map<String, Object> v = new LinkedHashMap<>(d);
                v.put("children", new ArrayList<>());
                v.put("wards", whole ? d.get("wards") : wards);
                out.add(v);
            }
            collect(d.get("children"), mine, out);
        }
    }
}
