/*
 * Runs the hand-hygiene observation form and keeps all of its state in one TaskVo. onCreate builds
 * the views, makes a new task or restores a saved one from its JSON data, then asks the server for
 * the posts; whatever the request returns, onJobsLoaded gives an empty form its default people.
 * Each added opportunity copies the chosen person's post and the ticked moments, and every change
 * to the records reruns fillRates so the task's count and rates follow the list. Saving writes the
 * form into the task through TaskUtils; submitting then uploads or picks a tips status by network
 * type, and the tips screen replaces this one.
 */
package com.zenbevia.work.handwash;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.NetWorkUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.vo.HandMonthCountVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.PlanListDb;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.FormCommitSucTipsActivity;
import com.zenbevia.work.handwash.adapter.FiveMethodsListAdapter;
import com.zenbevia.work.task.Tasker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hand-hygiene observation form (WHO five moments; the supply-room and laboratory tools extend
 * it). The user picks the unit and check type, keeps a list of observed people (three defaults
 * by post), and records opportunities: who, which moments, and the action taken. The task is kept
 * locally as a TaskVo (form in "data"); "暂存" leaves it as a draft (status 2), "提交" marks it
 * for upload (status 1) and uploads it on Wi-Fi. Extras: "taskType", "title", optional "data"
 * (a TaskVo to resume).
 */
public class HandWashTasksActivity extends BaseActivity implements View.OnClickListener, RequestInterface {
    /**
     * Request codes: the two server requests are told apart by these in onRequestSucesss, and
     * CHOOSE_UNIT matches the unit picker's result.
     */
    private static final int GET_JOBS = 0x501;
    private static final int CHOOSE_UNIT = 272;
    private static final int GET_MONTH_COUNT = 0x502;
    /**
     * Position p in this array is stored as check type (p + 1) * 10, so 暗访 at position 2 is saved
     * as 30, and restore maps it back.
     */
    private static final String[] CHECK_NAMES = {"抽查", "自查", "暗访", "练习"};
    /**
     * Indexed by Opportunity.action, so the order must match the codes 0, 1 and 2.
     */
    private static final String[] ACTION_NAMES = {"未执行", "手消毒", "洗手"};

    /** The moments ticked for the opportunity being recorded. */
    public boolean[] isCheck = new boolean[5];
    /** Names given to observed people, in order. */
    public String[] personItem = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};
    /** Posts (with their natures as children) of the hospital. */
    public List<JobListVo> jobList = new ArrayList<>();
    /** Observed people. */
    public List<PlanListDb> list = new ArrayList<>();
    /**
     * Recorded opportunities; saved together with list as FormData and counted by fillRates.
     */
    private List<Opportunity> records = new ArrayList<>();
    /**
     * Never null after onCreate, because a new one is made when no task is passed in.
     */
    private TaskVo task;
    private int taskType;
    private String title;
    /**
     * Shares the isCheck array, so flipping a flag and notifying the adapter is enough to redraw
     * the ticks.
     */
    private FiveMethodsListAdapter timersAdapter;
    private ArrayAdapter<String> personAdapter, recordAdapter;
    private Spinner personSp, checkTypeSp;
    private TextView unitTv, summaryTv;
    private RadioGroup actionRg;
    private CheckBox correctCb;

    /** One observed opportunity. action: 1 hand rub, 2 hand wash, 0 not performed. */
    static class Opportunity {
        String pname, ppost, ppostName, postNatureId, postNatureName, timers, timersName;
        int action;
        boolean correct;
    }

    /** What is kept in TaskVo.data. */
    static class FormData {
        List<PlanListDb> persons;
        List<Opportunity> records;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_wash_tasks_activity);
        // Without the extra the WHO tool (1) is assumed; 2 and 3 choose the supply-room and
        // laboratory default titles below.
        taskType = getIntent().getIntExtra("taskType", 1);
        task = (TaskVo) getIntent().getSerializableExtra("data");
        title = getIntent().getStringExtra("title");
        if (AbStrUtil.isEmpty(title)) {
            // Title order: the extra first, then the resumed task's title, then a default chosen
            // by task type.
            title = task != null && !AbStrUtil.isEmpty(task.getTitle()) ? task.getTitle()
                    : taskType == 2 ? "供应室手卫生" : taskType == 3 ? "实验室手卫生" : "WHO手卫生";
        }
        ((TextView) findView(R.id.hw_title)).setText(title);
        unitTv = findView(R.id.hw_unit);
        summaryTv = findView(R.id.hw_summary);
        actionRg = findView(R.id.hw_action);
        correctCb = findView(R.id.hw_correct);
        checkTypeSp = findView(R.id.hw_check_type);
        checkTypeSp.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, CHECK_NAMES));
        personSp = findView(R.id.hw_person);
        personAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new ArrayList<>());
        personSp.setAdapter(personAdapter);
        // Taken from an overridable method so a tool extending this form can supply its own moment
        // names.
        timersAdapter = getTimersAdapter();
        timersAdapter.setChecks(isCheck);
        GridView timersGv = findView(R.id.hw_timers);
        timersGv.setAdapter(timersAdapter);
        timersGv.setOnItemClickListener((parent, view, position, id) -> {
            // Each tap flips the flag; ticking a moment may also clear its exclusive partner
            // through setMutex.
            isCheck[position] = !isCheck[position];
            if (isCheck[position]) {
                setMutex(position);
            }
            timersAdapter.notifyDataSetChanged();
        });
        recordAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView recordLv = findView(R.id.hw_records);
        recordLv.setAdapter(recordAdapter);
        recordLv.setOnItemLongClickListener((parent, view, position, id) -> {
            // A long press deletes that record at once, and refreshRecords recomputes the count
            // and rates.
            records.remove(position);
            refreshRecords();
            ToastUtil.showMessage("已删除该时机");
            return true;
        });
        for (int id : new int[]{R.id.tv_back, R.id.hw_unit, R.id.hw_add_person, R.id.hw_add, R.id.hw_save, R.id.hw_submit}) {
            findView(id).setOnClickListener(this);
        }
        // A fresh task gets the local time and the user's name; a resumed task keeps its own.
        if (task == null) {
            task = new TaskVo();
            task.setTaskTime(TaskUtils.getLoaclTime());
            task.setUserName(tools.getValue("name"));
        } else {
            restore();
        }
        refreshRecords();
        // Posts are requested in both cases, but default people are added only when list is still
        // empty afterwards.
        getJobs();
    }

    private void restore() {
        unitTv.setText(AbStrUtil.isEmpty(task.getDeptId()) ? "点击选择单元"
                : AbStrUtil.strContactStr(task.getWardName(), "-", task.getDeptName()));
        // 10 maps to position 0 and 40 to position 3; values outside that range keep the spinner
        // on its first entry.
        if (task.getCheckType() >= 10 && task.getCheckType() <= 40) {
            checkTypeSp.setSelection(task.getCheckType() / 10 - 1);
        }
        if (!AbStrUtil.isEmpty(task.getData())) {
            // The saved JSON holds the people and the records together, and either part may be
            // absent.
            FormData form = TaskUtils.gson.fromJson(task.getData(), FormData.class);
            if (form.persons != null) {
                list.addAll(form.persons);
            }
            if (form.records != null) {
                records.addAll(form.records);
            }
        }
        refreshPersons();
    }

    private void getJobs() {
        JSONObject json = new JSONObject();
        try {
            // classCode selects the post dictionary; the reply's data array becomes jobList.
            json.put("comId", tools.getValue("hospital"));
            json.put("classCode", "POST_TYPE_CONTROL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GET_JOBS, json, "common/getDictListByComId");
    }

    /** The chosen unit's observations of this month by post, shown in HandCoutDialog. */
    private void getMonthCount() {
        JSONObject json = new JSONObject();
        try {
            json.put("comId", tools.getValue("hospital"));
            // Uses the unit just chosen, so it is called only after the picker has set the dept
            // and ward ids.
            json.put("deptId", task.getDeptId());
            json.put("wardId", task.getWardId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GET_MONTH_COUNT, json, "handHygiene/getMonthCount");
    }

    /** A new form starts with the tool's default people once the posts are known. */
    private void onJobsLoaded() {
        // Runs after every reply, success or failure, so a restored form that already has people
        // gets none added, and a second call adds none either.
        if (list.isEmpty()) {
            try {
                addDefultJob();
            } catch (RuntimeException e) {
                // A post without natures: keep the default people without posts.
                list.clear();
                // list is cleared first because addDefultJob may have added people before failing;
                // the fallback uses the same names A, B and C with no post.
                for (int i = 0; i < 3; i++) {
                    PlanListDb p = new PlanListDb();
                    p.setPname(personItem[i]);
                    list.add(p);
                }
            }
        }
        refreshPersons();
    }

    /** Codes of the ticked moments, comma separated ("1".."5" for WHO). */
    public String setTimers() {
        // With the first and third moments ticked (indexes 0 and 2) the result is "1,3"; with none
        // ticked it is empty, and addRecord rejects that.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < isCheck.length; i++) {
            if (isCheck[i]) {
                sb.append(sb.length() > 0 ? "," : "").append(i + 1);
            }
        }
        return sb.toString();
    }

    public FiveMethodsListAdapter getTimersAdapter() {
        return new FiveMethodsListAdapter(mcontext);
    }

    /** WHO: "after touching a patient" and "after touching patient surroundings" exclude each other. */
    public void setMutex(int position) {
        // Indexes 3 and 4 are the exclusive pair: the one just ticked stays and the other is
        // cleared, while all other moments combine freely.
        if (position == 3) {
            isCheck[4] = false;
        } else if (position == 4) {
            isCheck[3] = false;
        }
    }

    /** Three default people: a doctor, a nurse and a support worker. */
    public void addDefultJob() {
        String[] posts = {"医疗", "护理", "工勤"};
        // With no posts loaded the people get names only; otherwise each is matched by post name
        // through getJobByJobName.
        for (int i = 0; i < 3; i++) {
            PlanListDb p = new PlanListDb();
            p.setPname(personItem[i]);
            if (jobList.size() > 0) {
                setPost(p, getJobByJobName(posts[i]));
            }
            list.add(p);
        }
    }

    /** The post with this name (one with natures preferred), else the first post with natures, else the first post. */
    public JobListVo getJobByJobName(String name) {
        // The first post with natures is remembered during the scan for the fallback. For "护理": a
        // 护理 post with natures wins, then a 护理 post without natures, then the first post having
        // natures, then jobList's first entry, so jobList must not be empty here.
        JobListVo withChildren = null;
        for (JobListVo job : jobList) {
            boolean hasChildren = job.getChildren() != null && !job.getChildren().isEmpty();
            if (name.equals(job.getName()) && hasChildren) {
                return job;
            }
            if (withChildren == null && hasChildren) {
                withChildren = job;
            }
        }
        for (JobListVo job : jobList) {
            if (name.equals(job.getName())) {
                return job;
            }
        }
        return withChildren != null ? withChildren : jobList.get(0);
    }

    private void setPost(PlanListDb p, JobListVo job) {
        // The post's first nature becomes the person's nature; a post without natures leaves the
        // nature fields unset.
        p.setPpost(job.getId());
        p.setPpostName(job.getName());
        if (job.getChildren() != null && !job.getChildren().isEmpty()) {
            p.setPostNatureId(job.getChildren().get(0).getId());
            p.setPostNatureName(job.getChildren().get(0).getName());
        }
    }

    private void refreshPersons() {
        personAdapter.clear();
        for (PlanListDb p : list) {
            // Spinner rows follow list order, so a spinner position is also an index into list.
            personAdapter.add(p.getPname() + " " + AbStrUtil.getNotNullStr(p.getPpostName()));
        }
        personAdapter.notifyDataSetChanged();
    }

    private void addPerson() {
        // personItem caps the people at ten and names the next person by count, so E follows four
        // people.
        if (list.size() >= personItem.length) {
            ToastUtil.showMessage("最多观察" + personItem.length + "人");
            return;
        }
        PlanListDb p = new PlanListDb();
        p.setPname(personItem[list.size()]);
        // Without posts the person is added at once; otherwise a post is picked in a dialog, and
        // the person is added only when the user chooses one.
        if (jobList.isEmpty()) {
            list.add(p);
            refreshPersons();
            personSp.setSelection(list.size() - 1);
            return;
        }
        String[] names = new String[jobList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = jobList.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle("选择岗位").setItems(names, (dialog, which) -> {
            setPost(p, jobList.get(which));
            list.add(p);
            refreshPersons();
            personSp.setSelection(list.size() - 1);
        }).show();
    }

    private void addRecord() {
        String timers = setTimers();
        int actionId = actionRg.getCheckedRadioButtonId();
        if (list.isEmpty()) {
            ToastUtil.showMessage("请先添加观察人员");
        } else if (AbStrUtil.isEmpty(timers)) {
            ToastUtil.showMessage("请选择手卫生时机");
        } else if (actionId == -1) {
            ToastUtil.showMessage("请选择手卫生行为");
        } else {
            // The position is -1 when nothing is selected, so it is clamped to the first person.
            PlanListDb p = list.get(Math.max(0, personSp.getSelectedItemPosition()));
            Opportunity o = new Opportunity();
            // The person's fields are copied into the record, so assigning a person another post
            // later does not change opportunities already recorded.
            o.pname = p.getPname();
            o.ppost = p.getPpost();
            o.ppostName = p.getPpostName();
            o.postNatureId = p.getPostNatureId();
            o.postNatureName = p.getPostNatureName();
            o.timers = timers;
            StringBuilder names = new StringBuilder();
            // Builds the display names in the same order as the codes and clears every tick ready
            // for the next opportunity.
            for (int i = 0; i < isCheck.length; i++) {
                if (isCheck[i]) {
                    names.append(names.length() > 0 ? "、" : "").append(timersAdapter.getItem(i));
                }
                isCheck[i] = false;
            }
            o.timersName = names.toString();
            // Any checked button other than hand rub or hand wash counts as not performed (0).
            o.action = actionId == R.id.hw_rub ? 1 : actionId == R.id.hw_wash ? 2 : 0;
            // Correctness applies only to a performed action; a not-performed opportunity is never
            // correct.
            o.correct = o.action != 0 && correctCb.isChecked();
            records.add(o);
            actionRg.clearCheck();
            correctCb.setChecked(false);
            timersAdapter.notifyDataSetChanged();
            refreshRecords();
        }
    }

    private void refreshRecords() {
        recordAdapter.clear();
        for (Opportunity o : records) {
            // A row reads, for example, "A 医疗 | 接触患者前 | 洗手(正确)"; a not-performed action gets no
            // correctness suffix.
            recordAdapter.add(o.pname + " " + AbStrUtil.getNotNullStr(o.ppostName) + " | " + o.timersName + " | "
                    + ACTION_NAMES[o.action] + (o.action == 0 ? "" : o.correct ? "(正确)" : "(不正确)"));
        }
        recordAdapter.notifyDataSetChanged();
        fillRates();
        // Reads the values fillRates has just written into the task.
        summaryTv.setText("共" + task.getTimers() + "个时机  依从率" + task.getComplianceRate() + "%  正确率" + task.getCorrectRate() + "%");
    }

    /** Compliance: performed / opportunities; correctness: correct / performed (whole percent). */
    private void fillRates() {
        // With 4 records, 3 performed and 2 correct: compliance is 3*100/4 = 75 and correctness is
        // 2*100/3 = 66, since integer division truncates. An empty list, or no performed action,
        // gives 0 instead of dividing by zero.
        int done = 0, correct = 0;
        for (Opportunity o : records) {
            if (o.action != 0) {
                done++;
                if (o.correct) {
                    correct++;
                }
            }
        }
        task.setTimers(records.size());
        task.setComplianceRate(String.valueOf(records.isEmpty() ? 0 : done * 100 / records.size()));
        task.setCorrectRate(String.valueOf(done == 0 ? 0 : correct * 100 / done));
    }

    /** Copies the form into the task and stores it locally with this status. */
    private void saveTask(int status) {
        // The spinner position p becomes check type (p + 1) * 10, so 自查 at position 1 is saved as
        // 20.
        int checkPos = checkTypeSp.getSelectedItemPosition();
        task.setStatus(status);
        task.setTaskType(String.valueOf(taskType));
        task.setType(String.valueOf(taskType));
        task.setTitle(title);
        task.setTasktypeName(title);
        task.setCheckType((checkPos + 1) * 10);
        task.setCheckTypeName(CHECK_NAMES[checkPos]);
        fillRates();
        FormData form = new FormData();
        // The live lists are serialized as they stand at the moment of saving.
        form.persons = list;
        form.records = records;
        task.setData(TaskUtils.gson.toJson(form));
        // A draft (2) and a submitted form (1) are stored the same way; only the status differs.
        TaskUtils.onUpdateTaskById(task);
    }

    private void submit() {
        // Submitting needs a unit and at least one record, while a draft needs neither.
        if (AbStrUtil.isEmpty(task.getDeptId())) {
            ToastUtil.showMessage("请选择单元");
            return;
        }
        if (records.isEmpty()) {
            ToastUtil.showMessage("请至少记录一个时机");
            return;
        }
        // Saved with status 1 before any network step, so the task is kept locally whatever the
        // upload does.
        saveTask(1);
        // No network gives tips status 2 and mobile data gives 3, both without uploading; only
        // Wi-Fi uploads now.
        if (!NetWorkUtils.isConnect(mcontext)) {
            openTips(2);
        } else if (!NetWorkUtils.isWifiState(mcontext)) {
            openTips(3);
        } else {
            showprocessdialog();
            // The upload runs off the UI thread, and its result (0 or 1) is shown on the UI
            // thread.
            new Thread(() -> {
                boolean ok = Tasker.upload(task);
                runOnUiThread(() -> {
                    dismissdialog();
                    openTips(ok ? 0 : 1);
                });
            }).start();
        }
    }

    private void openTips(int commitStatus) {
        Intent intent = new Intent(this, FormCommitSucTipsActivity.class);
        // Passing the task lets the tips screen show its rates and upload it again; this form then
        // closes.
        intent.putExtra("data", task);
        intent.putExtra("commit_status", commitStatus);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.hw_unit:
                // is_radio asks the picker for a single unit; the choice comes back through
                // onActivityResult.
                Intent intent = new Intent(this, SelectedCellActivity.class);
                intent.putExtra("is_radio", true);
                startActivityForResult(intent, CHOOSE_UNIT);
                break;
            case R.id.hw_add_person:
                addPerson();
                break;
            case R.id.hw_add:
                addRecord();
                break;
            case R.id.hw_save:
                // A draft is stored with status 2 and needs no unit or record.
                saveTask(2);
                ToastUtil.showMessage("已暂存");
                finish();
                break;
            case R.id.hw_submit:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_UNIT && resultCode == RESULT_OK && data != null) {
            // Only the first unit in the list is used.
            List<NewDepartVos.DataBean.ChildrenBean> units = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
            if (units != null && !units.isEmpty()) {
                NewDepartVos.DataBean.ChildrenBean unit = units.get(0);
                task.setDeptId(unit.getId() + "");
                task.setDeptName(unit.getName());
                // A unit without a ward id stores an empty ward id rather than the text "null".
                task.setWardId(unit.getWordDepartId() == null ? "" : unit.getWordDepartId() + "");
                task.setWardName(unit.getWordName());
                unitTv.setText(AbStrUtil.strContactStr(unit.getWordName(), "-", unit.getName()));
                // Every newly chosen unit fetches its month counts for the dialog.
                getMonthCount();
            }
        }
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        if (code == GET_JOBS) {
            // A reply without a data array keeps the posts already known.
            JSONArray data = jsonObject.optJSONArray("data");
            if (data != null) {
                jobList.clear();
                jobList.addAll(GsonUtils.getList(data.toString(), JobListVo.class));
            }
            onJobsLoaded();
        } else if (code == GET_MONTH_COUNT) {
            // The dialog is shown before its data is set; a reply that fails to parse leaves the
            // dialog without data.
            HandCoutDialog dialog = new HandCoutDialog(mcontext);
            dialog.show();
            try {
                dialog.setData(TaskUtils.gson.fromJson(jsonObject.toString(), HandMonthCountVo.class).getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestErro(String message) {
        // These callbacks serve both requests, so a failed month-count request also lands here;
        // onJobsLoaded adds defaults only while list is empty, so it does nothing more once people
        // exist.
        onJobsLoaded();
    }

    @Override
    public void onRequestFail(int code) {
        // Handled like an error reply, so an empty form still gets default people without posts.
        onJobsLoaded();
    }
}
