package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Api.fail;
import static backend.Api.map;
import static backend.Api.on;

/** Stand-in backend routes of hand hygiene (reports, indicators, tasks and their upload). */
final class HandHygieneApi {
    private HandHygieneApi() {
    }

    static void register() {
        tasks();
        indicators();
        reports();
    }

    // ---- observation tasks (table handTasks) ------------------------------------------------------

    private static void tasks() {
        // A recorded task (TaskVo fields, the form in "data") of the user's hospital; with "id" it
        // replaces that task. The unit must be one of the hospital's.
        on("handHygiene/addTask", true, r -> {
            Map<String, Object> dept = r.store.byId("depts", r.str("deptId"));
            if (dept == null || !Store.eq(dept.get("comId"), r.user.get("comId"))) {
                throw fail("1", r.has("deptId") ? "单元不存在" : "请选择单元");
            }
            if (r.num("timers", 0) <= 0) {
                throw fail("1", "请至少记录一个时机");
            }
            Map<String, Object> row = new LinkedHashMap<>(r.body);
            row.remove("authent");
            row.remove("id");
            row.put("comId", r.user.get("comId"));
            row.put("userId", r.user.get("id"));
            if (!r.has("userName")) {
                row.put("userName", r.user.get("cnName"));
            }
            row.put("type", r.num("type", r.num("taskType", 1)));
            row.put("addTime", now());
            Map<String, Object> old = r.has("id") ? task(r, r.str("id")) : null;
            if (old != null) {
                old.clear();
                old.putAll(row);
                old.put("id", Long.parseLong(r.str("id")));
                row = old;
            } else {
                row = r.store.insert("handTasks", row);
            }
            r.msg = "提交成功";
            return map("id", row.get("id"));
        });
        // The hospital's tasks, newest first, with the filters of the history screen; total = pages.
        on("handHygiene/getTaskList", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : r.store.find("handTasks", "comId", r.user.get("comId"))) {
                String time = String.valueOf(t.get("taskTime"));
                if (in(r.str("deptIds"), t.get("deptId")) && in(r.str("wardIds"), t.get("wardId"))
                        && (!r.has("taskType") || Store.eq(t.get("taskType"), r.str("taskType")))
                        && (!r.has("checkType") || Store.eq(t.get("checkType"), r.str("checkType")))
                        && (!r.has("startTime") || time.compareTo(r.str("startTime")) >= 0)
                        && (!r.has("endTime") || time.compareTo(r.str("endTime") + " 23:59:59") <= 0)) {
                    rows.add(view(t));
                }
            }
            rows.sort(Comparator.comparing((Map<String, Object> t) -> String.valueOf(t.get("taskTime"))).reversed());
            return map("total", (rows.size() + 9) / 10, "records", rows.size(), "rows", Api.page(r, rows));
        });
        on("handHygiene/deleteTask", true, r -> {
            Map<String, Object> t = task(r, r.str("id"));
            if (t == null) {
                throw fail("1", "任务不存在");
            }
            r.store.delete("handTasks", t.get("id"));
            r.msg = "删除成功";
            return null;
        });
        // The unit's tasks of this month: their opportunities in all (count) and by the post of the
        // observed person (the records of the form kept in "data").
        on("handHygiene/getMonthCount", true, r -> {
            Map<String, Object> dept = r.store.byId("depts", r.str("deptId"));
            if (dept == null || !Store.eq(dept.get("comId"), r.user.get("comId"))) {
                throw fail("1", "单元不存在");
            }
            Map<String, Object> ward = r.store.byId("wards", r.str("wardId"));
            String month = now().substring(0, 7);
            Map<String, Integer> posts = new LinkedHashMap<>();
            int count = 0;
            for (Map<String, Object> t : r.store.find("handTasks", "deptId", r.str("deptId"))) {
                if (in(r.str("wardId"), t.get("wardId")) && String.valueOf(t.get("taskTime")).startsWith(month)) {
                    for (Object o : (List<?>) Store.parse(String.valueOf(t.get("data"))).get("records")) {
                        posts.merge(String.valueOf(((Map<?, ?>) o).get("ppostName")), 1, Integer::sum);
                        count++;
                    }
                }
            }
            List<Object> list = new ArrayList<>();
            posts.forEach((post, timers) -> list.add(map("postName", post, "timers", timers)));
            return map("wardName", ward == null ? "" : ward.get("inpatientArea"), "deptName", dept.get("name"), "count", count, "list", list);
        });
        // The log of a task that keeps failing to upload.
        on("handHygiene/addFailLog", true, r -> {
            if (!r.has("log")) {
                throw fail("1", "日志为空");
            }
            r.store.insert("handFailLogs", map("comId", r.str("comId"), "userId", r.str("userId"), "log", r.str("log"), "addTime", now()));
            r.msg = "日志已上报";
            return null;
        });
    }

    // ---- indicators: the platform's library (indexLib) and those added to a hospital (hospitalIndexes)

    private static void indicators() {
        // isSys "0": the platform's indicators, isCan 0 when the hospital has it, else 1;
        // isSys "1": the hospital's own indicators. In library order.
        on("index/getIndexList", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> lib : r.store.table("indexLib")) {
                if (r.num("toolsId", 0) > 0 && !Store.eq(lib.get("toolsId"), r.str("toolsId"))) {
                    continue;
                }
                boolean added = added(r, r.str("comId"), lib.get("indexLibId"));
                if ("0".equals(r.str("isSys")) || added) {
                    Map<String, Object> v = new LinkedHashMap<>(lib);
                    v.put("comId", r.str("comId"));
                    v.put("isSys", r.str("isSys"));
                    v.put("isCan", added ? 0 : 1);
                    out.add(v);
                }
            }
            return out;
        });
        on("index/addIndexToHospital", true, r -> {
            Map<String, Object> lib = r.store.first("indexLib", "indexLibId", r.str("IndexLibId"));
            if (lib == null) {
                throw fail("1", "指标不存在");
            }
            if (added(r, r.str("comId"), lib.get("indexLibId"))) {
                throw fail("1", "该指标已添加进本院");
            }
            r.store.insert("hospitalIndexes", map("comId", r.str("comId"), "indexLibId", lib.get("indexLibId"),
                    "toolsId", r.str("toolsId"), "addUserId", r.str("addUserId"), "addTime", now()));
            r.msg = "已添加进本院";
            return null;
        });
    }

    private static boolean added(Api.Req r, String comId, Object indexLibId) {
        for (Map<String, Object> h : r.store.find("hospitalIndexes", "comId", comId)) {
            if (Store.eq(h.get("indexLibId"), indexLibId)) {
                return true;
            }
        }
        return false;
    }

    // ---- reports: summaries of the hospital's tasks per period, and the report samples ----------

    private static void reports() {
        // searchType 3 month ("yyyyM"), 2 quarter ("yyyyQ"), 1 year ("yyyy"): one report per
        // indicator with tasks in the period, with its compliance and correctness against the
        // period before. Year reports are too long for the phone (isShowApp "0").
        on("report/searchSummaryReport", true, r -> {
            String type = r.str("searchType"), val = r.str("searchVal");
            int year = Integer.parseInt(val.substring(0, 4));
            int part = val.length() > 4 ? Integer.parseInt(val.substring(4)) : 0;
            String label = "1".equals(type) ? year + "年" : "2".equals(type) ? year + "年第" + part + "季度" : year + "年" + part + "月";
            int[] prev = "1".equals(type) ? new int[]{year - 1, 0} : part > 1 ? new int[]{year, part - 1}
                    : new int[]{year - 1, "2".equals(type) ? 4 : 12};
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> lib : r.store.table("indexLib")) {
                int[] now = rates(r, type, year, part, lib.get("indexLibId"));
                if (now == null) {
                    continue;
                }
                int[] before = rates(r, type, prev[0], prev[1], lib.get("indexLibId"));
                List<Object> stats = new ArrayList<>();
                String[] keys = {"依从率", "正确率"};
                for (int i = 0; i < 2; i++) {
                    stats.add(map("keyItemVal", keys[i], "itemUnit", "%", "nowItemVal", String.valueOf(now[i]),
                            "itemNowTime", "本期" + keys[i], "prevItemVal", before == null ? "" : String.valueOf(before[i]), "itemTime", "(上期)"));
                }
                rows.add(map("rptTitle", label + lib.get("indexName") + "报告", "isShowApp", "1".equals(type) ? "0" : "1",
                        "isArch", "0", "h5Url", "hand_report", "indexLibId", String.valueOf(lib.get("indexLibId")),
                        "indexLibName", lib.get("indexName"), "applyRole", "感控专职人员", "statistics", stats));
            }
            return Api.page(r, rows);
        });
        on("report/searchSummaryReportExample", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s : r.store.table("reportSamples")) {
                if (r.num("toolId", 0) <= 0 || Store.eq(s.get("toolId"), r.str("toolId"))) {
                    rows.add(s);
                }
            }
            return Api.page(r, rows);
        });
    }

    /** {compliance, correctness} of the user's hospital's tasks of one indicator in a period, or null when none. */
    private static int[] rates(Api.Req r, String type, int year, int part, Object indexLibId) {
        int timers = 0, done = 0, correct = 0;
        for (Map<String, Object> t : r.store.find("handTasks", "comId", r.user.get("comId"))) {
            String time = String.valueOf(t.get("taskTime"));
            int y = Integer.parseInt(time.substring(0, 4)), m = Integer.parseInt(time.substring(5, 7));
            boolean in = y == year && ("1".equals(type) || ("2".equals(type) ? (m + 2) / 3 == part : m == part));
            if (in && Store.eq(t.get("taskType"), indexLibId)) {
                long n = Long.parseLong(String.valueOf(t.get("timers")));
                long d = Math.round(n * Double.parseDouble(String.valueOf(t.get("complianceRate"))) / 100);
                timers += n;
                done += d;
                correct += Math.round(d * Double.parseDouble(String.valueOf(t.get("correctRate"))) / 100);
            }
        }
        return timers == 0 ? null : new int[]{done * 100 / timers, done == 0 ? 0 : correct * 100 / done};
    }

    /** The task of the user's hospital with this id, or null. */
    private static Map<String, Object> task(Api.Req r, String id) {
        Map<String, Object> t = r.store.byId("handTasks", id);
        return t != null && Store.eq(t.get("comId"), r.user.get("comId")) ? t : null;
    }

    /** A stored task as the list shows it: uploaded (status 0), its id as task_id. */
    private static Map<String, Object> view(Map<String, Object> t) {
        Map<String, Object> v = new LinkedHashMap<>(t);
        v.put("task_id", t.get("id"));
        v.put("status", 0);
        v.put("failNum", 0);
        return v;
    }

    /** True when the comma list is empty or holds the value. */
    private static boolean in(String list, Object value) {
        return list.isEmpty() || (value != null && Arrays.asList(list.split(",")).contains(String.valueOf(value)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
