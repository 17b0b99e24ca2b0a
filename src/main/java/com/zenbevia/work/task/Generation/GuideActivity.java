/*
 * Lets the user split a JSON list of unmet check items into at most three supervision books and
 * submit one merged problem record per book. getData parses the items into cList and creates the
 * first book header, initView wires the views, and initData binds a drag-and-drop RecyclerView
 * whose adapter shows the headers in groupList together with cList. On commit, getTreeBean folds
 * every item carrying a book's number into that book's first item. A pool thread then submits
 * those records in order and opens EndSupervisionActivity with the counts. getData must run before
 * initData, because initData copies mList into groupList.
 */
package com.zenbevia.work.task.Generation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.base.MyHandler;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.AttachmentParcle;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.TreeBean;
import com.zenbevia.work.problems.ProblemDetailDialog;
import com.zenbevia.work.problems.ProblemSeverUtils;
import com.zenbevia.work.task.Drag.DragNDropAdapter;
import com.zenbevia.work.task.Drag.ItemDragHelperCallback;
import com.zenbevia.work.task.Drag.OnDeleteLister;
import com.zenbevia.work.task.Drag.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request callbacks only close the progress dialog; the click listener handles the toolbar,
 * help, add-book and next buttons.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener, RequestInterface, ProblemSeverUtils.RequestInter {
    private static final int COMMIT = 274;
    /**
     * Upper bound on books, checked against mList.size() before a new header is created.
     */
    private static final int MAX_SUPER = 3;
    public static final int SHOW_TIPS = 275;
    private static final int DISS_MISS_DIALOG = 276;
    public static final int MODE_SUCCES = 0;
    RecyclerView dndListView;
    DragNDropAdapter mAdapter;
    TextView tvAddSuper;
    Button next;
    ImageView iv_help;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Number for the next book header: the first header gets 0 and each added book increments it
     * first, so a number is never reused even after a header leaves mList.
     */
    int superviseSerial = 0;
    /**
     * Book header beans (type 1) in display order; this order drives both the renumbering of
     * header names and the order of submission.
     */
    List<TreeBean> mList = new ArrayList<TreeBean>();
    /**
     * The adapter's backing list; it starts as a copy of mList and gets each new header appended
     * at its end.
     */
    List<TreeBean> groupList = new ArrayList<>();//分组内list
    List<TreeBean> cList = new ArrayList<>();//全选的问题内list
    BottomMenuDialog mBottomMenuDialog;
    ProblemDetailDialog problemDetailDialog;
    /**
     * Rebuilt on every doCommit, and holds only books that had at least one item.
     */
    List<TreeBean> dList = new ArrayList<>();//确定添加的问题list
    //CommonTopView
    CommonTopView topView;
    private String str;//督导本得项目toolCode,toolName,toolsId

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);

        //初始化数据
        getData();
        // initView must run before initData, which uses dndListView; mList and cList are already
        // filled at this point.
        initView();
        initData();

    }

    private void initData() {
        dndListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // groupList is a separate list from mList, so each later header has to be added to both.
        groupList.addAll(mList);

        mAdapter = new DragNDropAdapter(this, groupList, cList, new OnDeleteLister() {
            @Override
            public void onDeleteMList(TreeBean bean) {
                // Keeps mList in line with a header the adapter deleted, because mList limits the
                // book count and drives submission.
                mList.remove(bean);
            }

            @Override
            public void onItemClick(TreeBean rdb) {
                showProblemDetailDialog(rdb);
            }
        });

        // 为recyclerView添加拖拽事件
        dndListView.setAdapter(mAdapter);

        itemTouchHelper = new ItemTouchHelper(new ItemDragHelperCallback(mAdapter));
        itemTouchHelper.attachToRecyclerView(dndListView);
        // 设置RecyclerItemClickListener监听器(添加item长按拖拽功能)
        dndListView.addOnItemTouchListener(new OnRecyclerItemClickListener(dndListView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // 督导本分组标题(类型1)不可拖拽
                if (vh.getItemViewType() != 1) {
                    itemTouchHelper.startDrag(vh);
                    // A 70 ms vibration signals that the drag has begun.
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(70);
                }
            }


        });
    }

    private void showProblemDetailDialog(TreeBean rdb) {
        // The dialog is shown first, and setData then fills it with the tapped item.
        problemDetailDialog.show();
        problemDetailDialog.setData(rdb);
    }

    private void initView() {
        dndListView = findView(R.id.list_view_customizer);
        tvAddSuper = findView(R.id.tv_add_super);
        topView = findView(R.id.topView);
        iv_help = findView(R.id.iv_help);
        next = findView(R.id.next);
        next.setOnClickListener(this);
        iv_help.setOnClickListener(this);
        topView.setLeftClick(this);
        tvAddSuper.setOnClickListener(this);
        findViewById(R.id.iv_isvisition).setOnClickListener(this);
        problemDetailDialog = new ProblemDetailDialog(mcontext);
    }

    private void getData() {
        // If the string is not valid JSON, the constructor's JSONException is only logged, which
        // leaves cList and mList empty.
        String json = getIntent().getStringExtra("json");
        try {
            JSONObject jsonObject = new JSONObject(json);
            cList = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), TreeBean.class);
            // optString gives "" for a missing key, so toolCode "A", toolName "B" and toolsId "7"
            // yield "A,B,7", and a missing toolName yields "A,,7"; the string is passed on to
            // EndSupervisionActivity.
            str = jsonObject.optString("toolCode") + "," + jsonObject.optString("toolName") + "," + jsonObject.optString("toolsId");
            TreeBean bean = new TreeBean();
            bean.setIndex2Name(" 督导本1");
            // The first book takes number 0, the initial value of superviseSerial.
            bean.setOneNumber(superviseSerial);
            bean.setType(1);
            mList.add(bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 禁用返回
     */
    public void onBackPressed() {

        // The back key never leaves directly; back() asks the user first.
        back();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // Submitting with "1" sets isConfirmSubmit to "1" on each merged record.
                doCommit("1");
                break;

            case R.id.rl_back:
                back();
                break;
            case R.id.iv_isvisition:
                findViewById(R.id.ll_diversions).setVisibility(View.GONE);
                break;
            case R.id.tv_add_super:

                // The limit counts mList, so removing a header lets another be added; with three
                // headers the tip is shown instead.
                if (mList.size() >= MAX_SUPER) {
                    showWelcomedialog(this, "温馨提示", "对不起，每次新增最多" + MAX_SUPER + "个", "", null);
                } else {
                    DyUtils.showFirstDialog(this, "确认新增？", "取消", "确认新增", new FristDialog.ButtomClick() {
                        @Override
                        public void onLeftLienster() {
                            DyUtils.dismissDialog();
                        }

                        @Override
                        public void onRightLienster() {
                            // Incrementing first gives the new book a number no other header has
                            // used.
                            superviseSerial++;
                            TreeBean bean = new TreeBean();
                            bean.setOneNumber(superviseSerial);
                            bean.setType(1);
                            mList.add(bean);
                            // Every header is renamed by its position, so three books read " 督导本1"
                            // to " 督导本3" whatever their numbers are.
                            int i = 1;
                            for (TreeBean treeBean : mList) {
                                treeBean.setIndex2Name(" 督导本" + i);
                                i++;
                            }

                            // The header is also appended to groupList so that the adapter shows
                            // it.
                            groupList.add(bean);
                            mAdapter.notifyDataSetChanged();
                            DyUtils.dismissDialog();
                        }
                    });
                }

                break;
            case R.id.iv_help:
                String str = "1、问题若太多，生成多个督导本便于问题跟进\n" +
                        "2、如有多个督导本，长按   选中某个问题后,可拖拽至某个督导本中";
                showWelcomedialog(this, "温馨提示", str, "我已了解", null);
                break;
        }
    }

    private void doCommit(String isConfirmSubmit) {
        // Cleared so that a repeated commit does not carry over the previous records.
        dList.clear();
        for (int i = 0; i < mList.size(); i++) {
            // Books are looked up by number, not position; a book with no items yields null and is
            // left out of both dList and the count shown.
            TreeBean data = getTreeBean(mList.get(i).getOneNumber());
            if (data != null) {
                // An empty flag, as sent by the COMMIT message, leaves each record's existing
                // isConfirmSubmit unchanged.
                if (!TextUtils.isEmpty(isConfirmSubmit)) {
                    data.setIsConfirmSubmit(isConfirmSubmit);
                }
                dList.add(data);
            }

        }
        StringBuffer sb = new StringBuffer();
        sb.append("本次共生成");
        sb.append(dList.size());
        sb.append("个督导本，包含");
        // The item count covers all of cList, whichever books the items sit in.
        sb.append(cList.size());
        sb.append("个未达成条目,确认提交？");
        DyUtils.showFirstDialog(this, sb.toString(), "取消", "确认提交", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                DyUtils.dismissDialog();
            }

            @Override
            public void onRightLienster() {
                showCaclebleDialog(GuideActivity.this);
                DyUtils.dismissDialog();
                // The pool thread works on a copy, so a later doCommit that clears dList does not
                // change the list being submitted.
                final List<TreeBean> commitList = new ArrayList<>(dList);
                ThreadPoolUtil.getInstant().execute(() -> {
                    int groupNum = 0;
                            try {
                                for (int i = 0; i < commitList.size(); i++) {
                                    // Each record is created by a blocking call, and the loop
                                    // stops at the first null result or non-positive id, so
                                    // groupNum counts only the leading successes; for example,
                                    // three books where the second fails give groupNum 1.
                                    ProblemDataVo submitData = ProblemSeverUtils.getInstace().creatProblems(commitList.get(i));
                                    if (submitData != null && submitData.getId() > 0) {
                                        groupNum++;
                                    } else {
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // The finally block runs after normal completion and after a
                                // caught exception, so the page moves on to EndSupervisionActivity
                                // with whatever count was reached, then closes itself.
                                dismissdialog();
                                Intent intent = new Intent(GuideActivity.this, EndSupervisionActivity.class);
                                intent.putExtra("groupNum", groupNum);
                                intent.putExtra("json", str);
                                // Books not created, counting the failed one and any after it; in
                                // the example above, 3 - 1 = 2.
                                intent.putExtra("total", (commitList.size() - groupNum));
                                startActivityForResult(intent, MODE_SUCCES);
                                finish();
                                //发送关闭页面的通知
                                EventManager.getInstance().notify("", "finish_activity");
                            }


                        }
                );
            }
        });
    }

    @NonNull
    private TreeBean getTreeBean(int j) {
        // Fields from each item of book j are concatenated: one line per item in existAnswer, one
        // comma-terminated id per item in entryResultIds, and one line per non-empty suggestion.
        String existAnswer = "";
        String entryResultIds = "";
        String suggests = "";
        // A local list that shadows the field mList; it collects the answer attachments of the
        // items.
        List<AttachmentParcle> mList = new ArrayList<>();
        TreeBean first = null;
        for (TreeBean treeBean : cList) {
            if (treeBean.getOneNumber() == j) {
                if (first == null) {
                    first = treeBean;
                }
                // For prefix "1.", entry "Door" and answer "Open", the line added is "1.Door:Open"
                // followed by a newline.
                existAnswer += (treeBean.getPrefixCode() + treeBean.getEntryName() + ":" + AbStrUtil.getNotNullStr(treeBean.getExistAnswer())) + "\n";
                entryResultIds += (treeBean.getEntryResultId() + ",");
                if (!TextUtils.isEmpty(treeBean.getSuggest())) {
                    suggests += (treeBean.getPrefixCode() + treeBean.getSuggest() + "\n");
                }

                // The size test runs before each add, so one more attachment still gets in at size
                // 8, and collection stops at 9.
                if (mList.size() <= 8) {
                    for (AttachmentParcle attachmentParcle : treeBean.getAnswerAttachmentList()) {

                        if (mList.size() <= 8) {
                            mList.add(attachmentParcle);
                        }

                    }
                }

            }
        }

        TreeBean data = null;
        // Each matched item appends at least a comma, so a non-empty id string means first was
        // set; items with ids 11 and 12 give "11,12,".
        if (!AbStrUtil.isEmpty(entryResultIds)) {
            // j is a book number, not a list position, so the first item of book j is used. The
            // chosen item is modified in place and becomes the submitted record for the book.
            data = first;
            data.setExistAnswer(existAnswer);
            data.setSuggest(suggests);
            data.setEntryResultIdArr(AbStrUtil.convertStrToArray(entryResultIds));
            data.setAnswerAttachmentList(mList);
            // Every merged record gets isTemporarySave 1.
            data.setIsTemporarySave(1);
        }
        // Returns null when book j has no items.
        return data;
    }

    public void back() {
        // A new dialog is built on each call, and the field keeps it so that the menu handlers can
        // dismiss it.
        mBottomMenuDialog = new BottomMenuDialog.Builder(this)
                .setTitle("确认返回后，现有数据将\n无法保留")
                .addMenu("不返回，继续编辑", new View.OnClickListener() {
                    public void onClick(View view) {
                        mBottomMenuDialog.dismiss();
                    }
                })
                .addMenu("返回，放弃编辑", new View.OnClickListener() {
                    public void onClick(View view) {
                        mBottomMenuDialog.dismiss();
                        // Leaving this way reports RESULT_OK to the caller and drops the
                        // unsubmitted grouping.
                        setResult(RESULT_OK);
                        GuideActivity.this.finish();
                    }
                })
                .create();
        mBottomMenuDialog.show();
    }


    /**
     * 问题提交接口的回调
     */
    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        // The progress dialog is closed whatever the outcome, and nothing else happens here.
        dismissdialog();
    }

    /**
     * 接口回调错误
     *
     * @param message
     */
    @Override
    public void onRequestErro(String message) {
        dismissdialog();
    }

    /**
     * 接口回调fail
     *
     * @param code
     */
    @Override
    public void onRequestFail(int code) {
        dismissdialog();
    }

    @Override
    public void showTips(String code, String msg) {

    }

    public MyHandler myHandler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed for every message, before the activity check.
            dismissdialog();
            // Messages that arrive after the handler's activity reference has been cleared are
            // ignored.
            Activity activity = myHandler.mactivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case COMMIT:
                        // Commits with an empty flag, so isConfirmSubmit values already on the
                        // items are kept.
                        doCommit("");
                        break;
                    case SHOW_TIPS:
                        showFirstDialog(GuideActivity.this, "该单元暂无兼职人员，是否继续提交", "否", "继续提交", new FristDialog.ButtomClick() {
                            @Override
                            public void onLeftLienster() {
                                fristDialog.dismiss();
                            }

                            @Override
                            public void onRightLienster() {
                                fristDialog.dismiss();
                                // Confirming resubmits with flag "1", which marks every record as
                                // confirmed.
                                doCommit("1");
                            }
                        });
                        break;
                    case DISS_MISS_DIALOG:
                        dismissdialog();
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
