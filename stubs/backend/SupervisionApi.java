package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Api.fail;
import static backend.Api.map;
import static backend.Api.on;

/**
 * Stand-in backend routes of the supervision book (problems and their closed loop, reminders, supervisor questions).
 * Table "problems": one row per problem (the fields the app sends, plus evaluateList = the evaluation rounds).
 * superState is the step the problem waits for: 1 found (staged), 2 analysis, 3 infection-control confirmation,
 * 4 suggestion, 5 unit confirmation, 6 evaluation, 7 ended, 8 force-ended.
 * Table "supervisorQuestions": the older supervisor questions (supervisorState 1..4).
 */
final class SupervisionApi {
    private SupervisionApi() {
    }

    private static final String[] STEPS = {"", "发现问题", "问题分析", "院感确认", "建议/管理要求", "单元确认", "改进评价", "结束", "强制结束"};

    static void register() {
        on("eva/feedback/submitFeedback", true, SupervisionApi::submit);
        on("eva/feedback/deptConfirmFeedback", true, SupervisionApi::confirm);
        on("eva/feedback/addFeedbackEvaluate", true, SupervisionApi::evaluate);
        on("eva/feedback/getDetailById", true, r -> view(problem(r, "id")));
        on("eva/feedback/getList", true, r -> list(r, false));
        on("eva/feedback/getRemindList", true, r -> list(r, true));
        on("eva/feedback/getTypeDataCount", true, SupervisionApi::counts);
        on("eva/feedback/deleteFeedbackResult", true, r -> {
            Map<String, Object> p = problem(r, "id");
            if (!Store.eq(p.get("userId"), r.user.get("id")) && !Store.eq(r.user.get("isAdmin"), 1)) {
                throw fail("1", "只能删除自己的督导记录");
            }
            r.store.delete("problems", p.get("id"));
            r.msg = "删除成功";
            return null;
        });
        on("eva/feedback/sendFeedBackMessage", true, SupervisionApi::remind);
        on("supervisor/searchSupervisorInfo", true, r -> question(r));
        on("supervisor/commit", true, SupervisionApi::commitQuestion);
    }

    // ---- the closed loop ------------------------------------------------------------------------

    /** Records a problem or a step of it (analysis 2, suggestion 4); staged saves keep the step. */
    private static Object submit(Api.Req r) {
        long id = r.num("id", 0);
        Map<String, Object> p;
        if (id > 0) {
            p = problem(r, "id");
            if (num(p, "superState") >= 7) {
                throw fail("104002", "该督导问题已结束，内容已更新");
            }
        } else {
            p = new LinkedHashMap<>();
            p.put("userId", r.user.get("id"));
            p.put("userName", r.user.get("cnName"));
            p.put("positionName", r.user.get("postName"));
            p.put("toolsShort", "WS");
            p.put("evaluateList", new ArrayList<>());
            p.put("createTime", now());
        }
        for (Map.Entry<String, Object> e : r.body.entrySet()) {
            if (!e.getKey().equals("authent") && !e.getKey().equals("id") && !e.getKey().equals("isConfirmSubmit")
                    && !e.getKey().startsWith("infectionImproveUserName") && !e.getKey().startsWith("deptFeedbackUser")) {
                p.put(e.getKey(), e.getValue());
            }
        }
        if (p.get("comId") == null || "".equals(p.get("comId"))) {
            p.put("comId", r.user.get("comId"));
        }
        place(r.store, p);
        p.put("answerTypeNames", typeNames(p.get("answerTypeList")));
        p.put("modTime", now());
        if (p.get("id") == null) {
            r.store.insert("problems", p);
            p.put("evafeedbackCode", "DDB" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%04d", (Long) p.get("id")));
        }
        long s = r.num("superState", 1);
        if (r.num("isTemporarySave", 0) == 1) {
            p.put("superState", Math.max(1, s));
            r.msg = "暂存成功";
            return view(p);
        }
        p.put("isTemporarySave", 0);
        if (s <= 1) {
            p.put("superState", 2);
        } else if (s == 2) {
            boolean toIc = num(p, "toolsType") == 1 ? num(p, "isFeedbackInfectionDept") == 1 : num(p, "isFeedbackDept") == 1;
            p.put("superState", toIc ? 3 : 6);
            p.put("deptFeedbackUserName", r.user.get("cnName"));
            p.put("deptFeedbackTime", now());
        } else if (s == 4) {
            if (!has(p, "infectionDeptFeedbackTime")) {
                p.put("infectionDeptFeedbackUserName", r.user.get("cnName"));
                p.put("infectionDeptFeedbackTime", now());
            }
            p.put("superState", 5);
        } else {
            p.put("superState", s);
        }
        r.msg = "提交成功";
        return view(p);
    }

    /** Infection-control confirmation (3) or the unit's confirmation (5) of the step the problem waits for. */
    private static Object confirm(Api.Req r) {
        Map<String, Object> p = problem(r, "id");
        long s = r.num("superState", 0);
        if (num(p, "superState") != s) {
            throw fail("104002", "该问题已被他人处理，内容已更新");
        }
        if (s == 3) {
            p.put("supplySuggest", r.str("supplySuggest"));
            p.put("infectionDeptFeedbackUserName", r.user.get("cnName"));
            p.put("infectionDeptFeedbackTime", now());
            p.put("confirmType", r.str("confirmType"));
        } else if (s == 5) {
            p.put("unitConfirmUserName", r.user.get("cnName"));
            p.put("unitConfirmTime", now());
        } else {
            throw fail("1", "当前状态不需要确认");
        }
        p.put("superState", 6);
        p.put("modTime", now());
        r.msg = "确认成功";
        return view(p);
    }

    /** An evaluation round: the unit's (evaluateType 1) or infection control's (2), which ends or continues. */
    @SuppressWarnings("unchecked")
    private static Object evaluate(Api.Req r) {
        Map<String, Object> p = problem(r, "resultId");
        if (num(p, "superState") != 6) {
            throw fail("104002", "该问题不在改进评价阶段，内容已更新");
        }
        List<Object> rounds = (List<Object>) p.computeIfAbsent("evaluateList", k -> new ArrayList<>());
        Map<String, Object> last = rounds.isEmpty() ? null : (Map<String, Object>) rounds.get(rounds.size() - 1);
        if ("1".equals(r.str("evaluateType"))) {
            if (last != null && num(last, "infectionEvaluateState") == 0) {
                throw fail("104002", "本轮单元评价已提交，内容已更新");
            }
            Map<String, Object> e = round(p, rounds);
            e.put("evaluateState", r.num("evaluateState", 0));
            e.put("improveAnswer", r.str("improveAnswer"));
            e.put("attachmentList", r.body.getOrDefault("attachmentList", new ArrayList<>()));
            e.put("userName", r.user.get("cnName"));
            e.put("evaluateTime", now());
            if (num(p, "toolsType") == 1 && num(p, "isFeedbackInfectionDept") == 0) {
                p.put("superState", 7);
            }
        } else {
            Map<String, Object> e = last != null && num(last, "infectionEvaluateState") == 0 ? last : round(p, rounds);
            e.put("infectionEvaluateState", r.num("infectionEvaluateState", 0));
            e.put("infectionImproveAnswer", r.str("infectionImproveAnswer"));
            e.put("infectionAttachmentList", r.body.getOrDefault("infectionAttachmentList", new ArrayList<>()));
            e.put("infectionImproveUserName", r.user.get("cnName"));
            e.put("infectionImproveTime", now());
            if (r.num("infectionEvaluateState", 0) == 1) {
                p.put("superState", 7);
            } else if (r.num("superState", 0) == 1) {
                p.put("superState", 8);
            }
        }
        p.put("modTime", now());
        r.msg = "评价成功";
        return view(p);
    }

    private static Map<String, Object> round(Map<String, Object> p, List<Object> rounds) {
        Map<String, Object> e = map("id", num(p, "id") * 100 + rounds.size() + 1, "resultId", p.get("id"), "parentId", 0,
                "evaluateState", 0, "infectionEvaluateState", 0, "attachmentList", new ArrayList<>(),
                "infectionAttachmentList", new ArrayList<>(), "showDepartEva", true);
        rounds.add(e);
        return e;
    }

    /** Stores a message for the party the problem waits for: the unit's staff, or infection control. */
    private static Object remind(Api.Req r) {
        Map<String, Object> p = problem(r, "id");
        boolean ic = waitsForIc(p);
        int n = 0;
        for (Map<String, Object> u : r.store.find("users", "comId", p.get("comId"))) {
            boolean inspector = Store.eq(u.get("postId"), 1) || Store.eq(u.get("postId"), 2);
            boolean ofUnit = Store.eq(u.get("deptId"), p.get("deptId"));
            if (Store.eq(u.get("id"), r.user.get("id")) || (ic ? !inspector : !ofUnit || inspector)) {
                continue;
            }
            String info = r.user.get("cnName") + "提醒您处理" + place(r.store, p) + "的督导问题：" + p.get("existAnswer");
            MessageApi.send(r.store, u.get("id"), "2", "WORK_004", "督导本" + p.get("evafeedbackCode") + "等待" + STEPS[(int) num(p, "superState")],
                    info, "", map("objId", p.get("id"), "evafeedbackCode", p.get("evafeedbackCode"), "msgInfo", info));
            n++;
        }
        if (n == 0) {
            throw fail("1", "暂无可提醒的人员");
        }
        r.msg = "成功提醒！";
        return n;
    }

    // ---- lists and counts -----------------------------------------------------------------------

    private static Object list(Api.Req r, boolean remind) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : matches(r, true)) {
            if (remind && (r.has("toolsShort") && !Store.eq(p.get("toolsShort"), r.str("toolsShort"))
                    || !r.has("superStates") && num(p, "superState") >= 7)) {
                continue;
            }
            rows.add(view(p));
        }
        rows.sort((a, b) -> Long.compare(num(b, "id"), num(a, "id")));
        int size = (int) Math.max(1, r.num("rows", 10));
        return map("total", (rows.size() + size - 1) / size, "records", rows.size(), "rows", Api.page(r, rows));
    }

    private static Object counts(Api.Req r) {
        Map<String, Object> out = map("infecDataCount", 0, "deptDataCount", 0);
        for (int i = 1; i <= 8; i++) {
            out.put("supstate" + i + "Count", 0);
        }
        for (Map<String, Object> p : matches(r, false)) {
            long s = num(p, "superState");
            out.merge("supstate" + s + "Count", 1, (a, b) -> (Integer) a + 1);
            if (s >= 2 && s <= 6) {
                out.merge(waitsForIc(p) ? "infecDataCount" : "deptDataCount", 1, (a, b) -> (Integer) a + 1);
            }
        }
        return out;
    }

    /** The hospital's problems that the filter of the request keeps (superStates and searchTag only when asked). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> matches(Api.Req r, boolean byState) {
        String comId = r.has("comId") ? r.str("comId") : String.valueOf(r.user.get("comId"));
        List<String> types = new ArrayList<>();
        if (r.body.get("answerTypeList") instanceof List) {
            for (Object t : (List<Object>) r.body.get("answerTypeList")) {
                types.add(String.valueOf(((Map<String, Object>) t).get("id")));
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : r.store.find("problems", "comId", comId)) {
            String time = String.valueOf(p.get("taskTime"));
            boolean ok = (!r.has("toolsType") || Store.eq(p.get("toolsType"), r.str("toolsType")))
                    && (!r.has("deptIds") || ("," + r.str("deptIds") + ",").contains("," + p.get("deptId") + ","))
                    && (!r.has("wardIds") || ("," + r.str("wardIds") + ",").contains("," + p.get("wardId") + ","))
                    && (!r.has("startTime") || time.compareTo(r.str("startTime")) >= 0)
                    && (!r.has("endTime") || time.compareTo(r.str("endTime") + " 23:59:59") <= 0)
                    && (!r.has("cnName") || String.valueOf(p.get("userName")).contains(r.str("cnName")))
                    && (types.isEmpty() || anyType(p.get("answerTypeList"), types))
                    && (num(p, "isTemporarySave") != 1 || Store.eq(p.get("userId"), r.user.get("id")));
            if (ok && byState) {
                long s = num(p, "superState");
                ok = (!r.has("superStates") || ("," + r.str("superStates") + ",").contains("," + s + ","))
                        && (!"INFEC_DATA".equals(r.str("searchTag")) || s >= 2 && s <= 6 && waitsForIc(p))
                        && (!"DEPT_DATA".equals(r.str("searchTag")) || s >= 2 && s <= 6 && !waitsForIc(p));
            }
            if (ok) {
                out.add(p);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static boolean anyType(Object list, List<String> ids) {
        if (list instanceof List) {
            for (Object t : (List<Object>) list) {
                if (ids.contains(String.valueOf(((Map<String, Object>) t).get("id")))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when infection control acts next: confirmation, suggestion, or evaluating a round the unit finished. */
    @SuppressWarnings("unchecked")
    private static boolean waitsForIc(Map<String, Object> p) {
        long s = num(p, "superState");
        if (s == 3 || s == 4) {
            return true;
        }
        if (s != 6) {
            return false;
        }
        List<Object> rounds = (List<Object>) p.get("evaluateList");
        Map<String, Object> last = rounds == null || rounds.isEmpty() ? null : (Map<String, Object>) rounds.get(rounds.size() - 1);
        boolean noUnitEva = num(p, "toolsType") != 1 && num(p, "isFeedbackDept") != 1;
        return noUnitEva || last != null && num(last, "evaluateState") != 0 && num(last, "infectionEvaluateState") == 0;
    }

    // ---- older supervisor questions -------------------------------------------------------------

    private static Map<String, Object> question(Api.Req r) {
        Map<String, Object> q = r.store.byId("supervisorQuestions", r.str("id"));
        if (q == null) {
            throw fail("1", "该问题不存在");
        }
        return q;
    }

    /** Confirm (3) by the unit, end (4) or continue (2) by the creator; answered with the legacy result_id/info keys. */
    private static Object commitQuestion(Api.Req r) {
        Map<String, Object> q = question(r);
        String state = r.str("supervisorState");
        boolean creator = Store.eq(q.get("userId"), r.user.get("id"));
        if ("3".equals(state)) {
            if (!Store.eq(q.get("supervisorState"), 2) || !Store.eq(q.get("deptId"), r.user.get("deptId"))) {
                throw fail("1", "无权确认该问题");
            }
            q.put("improveMeasures", r.str("improveMeasures"));
            q.put("departmentConfirmTimeStr", now().substring(0, 16));
        } else if ("4".equals(state) || "2".equals(state)) {
            if (!creator) {
                throw fail("1", "只有督导人可以操作");
            }
            q.put("improveResultAssess", r.has("improveResultAssess") ? r.str("improveResultAssess") : r.str("improve_result_assess"));
            if ("2".equals(state)) {
                q.put("isAgainSupervisor", 1);
                q.put("againUserName", r.user.get("cnName"));
                q.put("againSupervisorTimeStr", now().substring(0, 16));
            }
        } else {
            throw fail("1", "状态不正确");
        }
        q.put("supervisorState", Long.parseLong(state));
        r.top.put("result_id", "0");
        r.top.put("info", map("id", q.get("id"), "state", state));
        r.msg = "提交成功";
        return null;
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static Map<String, Object> problem(Api.Req r, String key) {
        Map<String, Object> p = r.store.byId("problems", r.str(key));
        if (p == null) {
            throw fail("1", "该记录已被删除!");
        }
        return p;
    }

    /** The row as the app reads it (ProblemDataVo / SupervisorQestionVo.DataBean keys). */
    private static Map<String, Object> view(Map<String, Object> p) {
        Map<String, Object> v = new LinkedHashMap<>(p);
        v.put("toolsTypeName", num(p, "toolsType") == 1 ? "自查" : num(p, "toolsType") == 3 ? "暗访" : "抽查");
        v.put("indexName", has(p, "indexName") ? p.get("indexName") : "督导本");
        return v;
    }

    /** Fills deptName and wardName from the ids; returns "unit-ward". */
    private static String place(Store store, Map<String, Object> p) {
        Map<String, Object> d = store.byId("depts", p.get("deptId"));
        Map<String, Object> w = store.byId("wards", p.get("wardId"));
        if (d != null) {
            p.put("deptName", d.get("name"));
        }
        if (w != null) {
            p.put("wardName", w.get("inpatientArea"));
        }
        return p.get("deptName") + (w == null ? "" : "-" + w.get("inpatientArea"));
    }

    @SuppressWarnings("unchecked")
    private static String typeNames(Object list) {
        StringBuilder b = new StringBuilder();
        if (list instanceof List) {
            for (Object t : (List<Object>) list) {
                b.append(b.length() > 0 ? "," : "").append(((Map<String, Object>) t).get("name"));
            }
        }
        return b.toString();
    }

    private static boolean has(Map<String, Object> m, String k) {
        return m.get(k) != null && !String.valueOf(m.get(k)).isEmpty();
    }

    private static long num(Map<String, Object> m, String k) {
        try {
            return Long.parseLong(String.valueOf(m.get(k)).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
