/*
 * Shows one category of messages, chosen by the "messageType" intent extra, in a pull-to-refresh
 * list that loads pages from the server and can be filtered by message tag. Server replies come
 * back through onRequestSucesss and are told apart by request code. That code path removes deleted
 * rows, reloads after "ignore all", opens a message once its read flag is accepted, and sets the
 * pending-review badge. Tapping a row marks an unread message read before onMessageClick routes it
 * by its msgTag to a detail, web, login or task screen. The shared state is dataBeanList, page,
 * tag, deletePosition and updateBean.
 */
package com.zenbevia.acaide.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.account.AuthorInformationActivity;
import com.zenbevia.acaide.account.LoginAndRigisterActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.sensory.adapter.PersonnelAdapter;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.base.MyHandler;
import com.zenbevia.dialog.DeletDialog2;
import com.zenbevia.dialog.DropDownDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.SwipeLayout;
import com.zenbevia.vo.MessageDetailListVo;
import com.zenbevia.vo.MessageVo;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.SupervisorQestionVo;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zenbevia.work.improve.SupervisorQesDetitalActivity;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * The generic argument is the row type, so dataBeanList in the base class holds
 * MessageDetailListVo.DataBean items.
 */
public class MessageListActivity extends BasepulltorefreshActivity<MessageDetailListVo.DataBean> {
    MessageAdapter messageAdapter;
    CommonTopView topView;
    /**
     * Request codes that onRequestSucesss switches on. AUTHOR_STATE also serves as the
     * startActivityForResult code for the task reminder screen, and onActivityResult tells the two
     * uses apart by request code.
     */
    private static final int DELETE_MESSAGE = 17;
    private static final int IGNORE_ALL_MESSAGE = 34;
    MessageTagDialog messageTagDialog;
    private static final int AUTHOR_STATE = 153;
    private static final int UPDATE_STATE = 136;

    public static final int UPDATE = 1;
    /**
     * REFRESHADAPTER is both the request code for getMessage and a handler message code. JUMP
     * follows it, so it is 274.
     */
    public static final int REFRESHADAPTER= 273;
    public static final int JUMP= REFRESHADAPTER+1 ;
    DeletDialog2 deletDialog;
    /**
     * Row index captured when a delete is confirmed. It is used only when the delete response
     * arrives, and -1 means no delete has been confirmed yet.
     */
    int deletePosition = -1;
    /**
     * Filter choices shown in the tag drop-down. initChildView puts an "all" entry with an empty
     * tag code at index 0.
     */
    List<MessageVo.DataBean.MsgTagsBean> tagsBeanList = new ArrayList<>();
    /**
     * Tag code sent with every page request. An empty string is the value of the "all" entry.
     */
    String tag = "";
    MessageTageAdapter messageTageAdapter;
    /**
     * Unread message whose read request is in flight. The UPDATE_STATE branch opens it and marks
     * it read.
     */
    MessageDetailListVo.DataBean updateBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMyHandler();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_type_list;
    }

    MyHandler myHandler;

    private void initMyHandler() {
        // Messages are handled only while the activity reference held by MyHandler is non-null.
        // JUMP opens the message carried in msg.obj, and REFRESHADAPTER only redraws the rows.
        myHandler = new MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                Activity mactivity = myHandler.mactivity.get();
                if (mactivity != null) {
                    switch (msg.what) {
                        case JUMP:
                            try {
                                onMessageClick((MessageDetailListVo.DataBean) msg.obj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case REFRESHADAPTER:
                            messageAdapter.notifyDataSetChanged();
                            break;

                    }
                }
            }
        };
    }

    @Override
    protected void onGetDataSuc(JSONObject obj) {
        // Appends the parsed page instead of replacing the list, so a fresh first load needs
        // dataBeanList cleared beforehand, as the tag dialog does.
        MessageDetailListVo messageDetailListVo = TaskUtils.gson.fromJson(obj.toString(), MessageDetailListVo.class);
        // Ten rows is taken as a full page. With 10 or more rows pull-up loading of the next page
        // is enabled. With 7 rows, or null data, only pull-down refresh remains.
        if (messageDetailListVo.getData() != null && messageDetailListVo.getData().size() >= 10)
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        else listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        if (messageDetailListVo.getData() != null)
            dataBeanList.addAll(messageDetailListVo.getData());
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jb) {
        super.onRequestSucesss(requestCode, jb);
        // The progress dialog is dismissed for every request code before the result is handled.
        dismissdialog();
        switch (requestCode) {
            case DELETE_MESSAGE:
                // The row is removed by the index saved at confirm time. The list must not be
                // reordered between the delete request and its reply, or another row would be
                // removed.
                if (deletePosition >= 0) {
                    dataBeanList.remove(deletePosition);
                    messageAdapter.notifyDataSetChanged();
                }
                break;
            case IGNORE_ALL_MESSAGE:
                // After every unread message becomes read on the server, the list reloads from
                // page 1 so the read dots match.
                fristDialog.dismiss();
                page = 1;
                getListData();
                break;
            case UPDATE_STATE:
                // Runs on the list view's queue. The local read state is set to "1" after
                // onMessageClick, so the row's unread dot disappears and the message opens only
                // after the server accepted the read.
                listView.post(() -> {
                    if (updateBean != null) {
                        try {
                            onMessageClick(updateBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        updateBean.setReadState("1");
                        messageAdapter.notifyDataSetChanged();
                    }
                });
                break;
            // The badge is created lazily on the first count reply and pinned top-end on the
            // "pending review" text. optInt gives 0 when "data" is missing or not a number.
            case AUTHOR_STATE:
                if (badge == null) {
                    badge = new QBadgeView(this).bindTarget(topView.getRightTextView());
                    badge.setBadgeGravity(Gravity.END | Gravity.TOP);
                }
                badge.setBadgeNumber(jb.optInt("data"));
                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //更新消息数
        EventManager.getInstance().notify("0", "update_message_num");
    }

    Badge badge;

    @Override
    protected void initChildView() {
        isUpdate = false;
        tagsBeanList = new ArrayList<>();
        topView = findView(R.id.topView);
        topView.init(this);
        // The intent must carry "messageType", since the string is compared here with equals.
        // Types "0" and "1" get fixed titles, and every other type gets an "ignore" button through
        // setRightListener.
        String type = getMessageType();
        if (type.equals("0")) {
            topView.setTitle("系统消息");
        } else if (type.equals("1")) {
            topView.setTitle("人员提醒");
            String admin = tools.getValue("is_admin");
            String postId = tools.getValue("postid");
            // Only an admin, or a user whose stored postid is "1", gets the pending-review button
            // and the count request. Code 1 on return triggers a recount in onActivityResult.
            if (admin.equals("1") || postId.equals("1")) {
                topView.setRigtext("待审核");
                topView.setRightColor(this, R.color.white);
                topView.onRightClick(this, v -> {
                    Intent intent = new Intent(this, PersonnelReviewedActivity.class);
                    startActivityForResult(intent, 1);
                });
                MessageServer.getUserCountByAuthorState(tools.getValue("hospital"), tools.getValue("user_id"), AUTHOR_STATE, this);

            }

        } else if (type.equals("2")) {
            setRightListener("工作提醒", "忽略", type);
        } else if (type.equals("3")) {
            setRightListener("学习考试任务提醒", "忽略", type);
        } else setRightListener("感控工作任务提醒", "忽略", type);

        topView.setBackgroupColor(R.color.new_blue);
        topView.setLeftImageResouce(R.drawable.btn_back_style);
        topView.setTitleColor(this, R.color.white);
        // The dialog hands back the position set through setDeletPosition. The row itself is
        // removed only when DELETE_MESSAGE succeeds.
        deletDialog = new DeletDialog2(mcontext, "确认删除此消息？", (position) -> {
            deletePosition = position;
            MessageServer.deletMessage(this, DELETE_MESSAGE, dataBeanList.get(position).getId());
            deletDialog.dismiss();
        });
        // The tag list from the previous screen is used when present, otherwise the empty list
        // from above. The "all" entry is then inserted at index 0 in either case.
        if (getIntent().getSerializableExtra("tagList") != null)
            tagsBeanList = (List<MessageVo.DataBean.MsgTagsBean>) getIntent().getSerializableExtra("tagList");
        MessageVo.DataBean.MsgTagsBean tagsBean = new MessageVo.DataBean.MsgTagsBean();
        tagsBean.setTagCode("");
        tagsBean.setTagName("全部");
        tagsBeanList.add(0, tagsBean);

        messageAdapter = new MessageAdapter(mcontext, dataBeanList);
        // Picking a tag resets to page 1 and clears and redraws the list at once, so no rows from
        // the old filter stay visible. Page 1 is then requested with the new tag code.
        messageTagDialog = new MessageTagDialog(mcontext, tagsBeanList, (parent, view, position, id) -> {
            showUncacleBleProcessdialog(this);
            tag = tagsBeanList.get(position).getTagCode();
            page = 1;
            dataBeanList.clear();
            messageAdapter.notifyDataSetChanged();
            MessageServer.getMessage(getMessageType(), page, tag, REFRESHADAPTER, this);
            messageTagDialog.dismiss();
        });
        messageTageAdapter = new MessageTageAdapter(mcontext, tagsBeanList);
        listView.setAdapter(messageAdapter);
        // The personnel adapter's callback interface is reused. OnItemClick is the row tap and
        // OnremoveUserByQccenter is the swipe menu's delete.
        messageAdapter.setOnItemClick(new PersonnelAdapter.OnItemClick() {
            @Override
            public void OnaddUserToQccenter(int v) {
            }

            @Override
            public void OnItemClick(int position, View v) {
                MessageDetailListVo.DataBean bean = dataBeanList.get(position);
                // An unread row is not opened here. It is kept in updateBean and opened in the
                // UPDATE_STATE reply, so the message opens only if the read request succeeds. Any
                // read state other than "1" takes this path.
                if (!bean.getReadState().equals("1")) {
                    updateBean = bean;
                    showUncacleBleProcessdialog(MessageListActivity.this);
                    updateMessageStatus(bean.getId());
                } else {
                    try {
                        onMessageClick(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void OnremoveUserByQccenter(int v) {
                // The dialog is shown first and then given the row position, which its confirm
                // callback passes back.
                deletDialog.show();
                deletDialog.setDeletPosition(v);
            }
        });
        // Loads the first page as soon as the views are set up.
        getListData();
    }

    /**
     * Sends {"messageId": id} to "message/readMessage". The reply arrives as UPDATE_STATE.
     */
    public void updateMessageStatus(long id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("messageId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, UPDATE_STATE, obj, "message/readMessage");
    }

    /**
     * Sets the title and the right-hand button text. Confirming the dialog asks the server to mark
     * every message of this type read, with an empty last argument, and the reply is handled under
     * IGNORE_ALL_MESSAGE.
     */
    public void setRightListener(String title, String rigts, String type) {
        topView.setTitle(title);
        topView.setRigtext(rigts);
        topView.setRightColor(this, R.color.white);
        topView.onRightClick(this, v1 -> {
            showFirstDialog(MessageListActivity.this, "确认忽略后，未读消息将会全部变为已读。", "取消", "确认", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    showprocessdialog(MessageListActivity.this);
                    MessageServer.ignoreAllMessage(MessageListActivity.this, IGNORE_ALL_MESSAGE, type, "");
                }
            });
        });
    }

    /**
     * Requests the current page with the current tag filter, under the same request code the tag
     * dialog uses.
     */
    @Override
    protected void getListData() {
        showUncacleBleProcessdialog(this);
        MessageServer.getMessage(getMessageType(), page, tag, REFRESHADAPTER, this);
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    /**
     * Returns the tag adapter. The message rows use messageAdapter, which initChildView sets on
     * the list view directly.
     */
    @Override
    public BaseAdapter getAdapter() {
        return messageTageAdapter;
    }

    @Override
    protected void onActivityResult(int requstCode, int resultCode, Intent data) {
        super.onActivityResult(requstCode, resultCode, data);
        // Code 1 comes back from both the pending-review screen and the AUTH_001 detail screen,
        // and an OK result from either refreshes the pending count. An OK from the task reminder
        // screen, code AUTHOR_STATE, passes OK up and closes this list.
        if (requstCode == 1 && resultCode == RESULT_OK) {
            MessageServer.getUserCountByAuthorState(tools.getValue("hospital"), tools.getValue("user_id"), AUTHOR_STATE, this);
        } else if (requstCode == AUTHOR_STATE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Routes by msgTag. A null tag makes the string switch throw, which every caller catches, and
     * tags not listed here do nothing. Screens that need data get only the object id from msgData,
     * wrapped in the value object they expect.
     */
    public void onMessageClick(MessageDetailListVo.DataBean bean) throws Exception {
        Intent intent;
        switch (bean.getMsgTag()) {
            case "AUTH_001":
                intent = new Intent(mcontext, AuthorInformationActivity.class);
                intent.putExtra("data", bean.getMsgData().getObjId() + "");
                startActivityForResult(intent, 1);
                break;
            case "AUTH_002":
            case "AUTH_003":
                // On the UPDATE_STATE path the read flag is set only after this method returns, so
                // the branch still runs after the server read. It clears the data UserUtis keeps,
                // repeats the status update on a background thread and opens the login screen.
                // Once the message is read, tapping it again does nothing.
                if (!bean.getReadState().equals("1")) {
                    UserUtis.clearEditorRes(this);
                    new Thread(() -> MessageServer.updateMessageStatus(bean.getId())).start();
                    intent = new Intent(this, LoginAndRigisterActivity.class);
                    startActivity(intent);
                }
                break;
            case "WORK_001":
            case "WORK_003":
                intent = new Intent(mcontext, SupervisorQesDetitalActivity.class);
                SupervisorQestionVo.DataBean dataBean = new SupervisorQestionVo.DataBean();
                dataBean.setId(bean.getMsgData().getObjId());
                intent.putExtra("data", dataBean);
                startActivity(intent);
                break;
            case "WORK_004":
                intent = new Intent(mcontext, ProblemProgressAcivity.class);
                ProblemDataVo problemDataBean = new ProblemDataVo();
                problemDataBean.setId(bean.getMsgData().getObjId());
                intent.putExtra("data", problemDataBean);
                startActivity(intent);
                break;
            case "SYS_001":
            case "TAG_001":
                intent = new Intent(mcontext, ReportWebViewDemo.class);
                // Nothing opens when the message has no URL, even though the intent is already
                // built.
                if (AbStrUtil.isEmpty(bean.getMsgUrl())) return;
                intent.putExtra("url", bean.getMsgUrl());
                intent.putExtra("title", bean.getMsgTitle());
                startActivity(intent);
                break;
            case "WORK_INDEX_001":
                Map<String, String> params = new HashMap<>();
                params.put("source", "1");
                // Adds source=1 through AbStrUtil.getUrl before the page opens in WebMainActivity.
                // An empty message URL stops the method first.
                if (AbStrUtil.isEmpty(bean.getMsgUrl())) return;
                String url = AbStrUtil.getUrl(bean.getMsgUrl(), params, false);
                intent = new Intent(mcontext, WebMainActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case "EDU_TYPE_2":
            case "EDU_TYPE_1":
                intent = new Intent(mcontext, WebMainActivity.class);
                if (AbStrUtil.isEmpty(bean.getMsgData().getOpenUrl())) return;
                intent.putExtra("url", bean.getMsgData().getOpenUrl());
                startActivity(intent);
                break;
            case "TASK_HAND":
            case "TASK_CHECK":
            case "TASK_STUDY":
            case "TASK_EXZAM":
                //任務詳情
                intent = new Intent(this, TaskReminderListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("msgData", bean.getMsgData());
                intent.putExtras(bundle);
                startActivityForResult(intent, AUTHOR_STATE);
                break;
        }
    }

    private String getTagCode() {
        return getIntent().getStringExtra("tagCode");
    }

    /**
     * Read from the intent on each call. The title, the row layout and the row binding all depend
     * on it.
     */
    private String getMessageType() {
        return getIntent().getStringExtra("messageType");
    }

    /**
     * Drop-down list of message tags that draws its rows with the activity's tag adapter.
     */
    private class MessageTagDialog extends DropDownDialog<MessageVo.DataBean.MsgTagsBean> {

        public MessageTagDialog(Context context, List<MessageVo.DataBean.MsgTagsBean> list, AdapterView.OnItemClickListener itemClickListener) {
            super(context, list, itemClickListener);
        }

        @Override
        protected BaseAdapter getAdapter() {
            return messageTageAdapter;
        }
    }

    /**
     * Shows only each tag's name, one text view per row.
     */
    private class MessageTageAdapter extends DYSimpleAdapter<MessageVo.DataBean.MsgTagsBean> {
        public MessageTageAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        protected void setView(int position, View view) {
            TextView txt = BaseViewHolder.get(view, R.id.txt);
            txt.setText(list.get(position).getTagName());
        }

        @Override
        public int getLayoutId() {
            return R.layout.common_dy_text;
        }
    }

    /**
     * Binds message rows. The layout and the fields filled depend on the screen's message type, so
     * every row on one screen uses the same layout.
     */
    private class MessageAdapter extends DYSimpleAdapter<MessageDetailListVo.DataBean> {
        PersonnelAdapter.OnItemClick onItemClick;
        int[] drawables = {R.drawable.round_lightest_blue, R.drawable.round_lightest_red, R.drawable.round_lightest_yellow};
        int[] colors = {R.color.new_blue, R.color.light_red, R.color.light_yellow};


        public MessageAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        protected void setView(int position, View view) {
            final MessageDetailListVo.DataBean model = (MessageDetailListVo.DataBean) this.getItem(position);
            TextView title = BaseViewHolder.get(view, R.id.title);
            TextView timeTv = BaseViewHolder.get(view, R.id.timeTv);
            TextView tv_serial_number = BaseViewHolder.get(view, R.id.tv_serial_number);
            TextView auditOpinionTv = BaseViewHolder.get(view, R.id.audit_opinion_tv);
            timeTv.setText(DateUtil.friendlyTimeFormat(model.getSendTimeStr()));
            LinearLayout llMain = BaseViewHolder.get(view, R.id.ll_main);
            SwipeLayout swipe = BaseViewHolder.get(view, R.id.swipe);
            LinearLayout llMenu = BaseViewHolder.get(view, R.id.ll_menu);
            ImageView ivHead = BaseViewHolder.get(view, R.id.iv_head);
            LinearLayout llTime = BaseViewHolder.get(view, R.id.ll_time);
            TextView typeView = BaseViewHolder.get(view, R.id.typeView);
            TextView read_img = BaseViewHolder.get(view, R.id.read_img);
            TextView tvOpenTime = BaseViewHolder.get(view, R.id.tv_open_time);
            TextView tvEndTime = BaseViewHolder.get(view, R.id.tv_end_time);
            TextView tvExamType = BaseViewHolder.get(view, R.id.tv_exam_type);
            TextView tvTaskName = BaseViewHolder.get(view, R.id.tv_task_name);
            // The unread dot shows only for read state "0". The tap handler treats anything other
            // than "1" as unread.
            read_img.setVisibility(model.getReadState().equals("0") ? View.VISIBLE : View.GONE);
            // Listeners are bound again on each bind with the current position. setOnItemClick
            // must have been called before any row is tapped.
            llMain.setOnClickListener(v -> {
                onItemClick.OnItemClick(position, view);
            });
            // Closes the swipe menu on every bind, so a reused row view does not show a menu left
            // open for another message.
            swipe.close(false);
            llMenu.setOnClickListener(v -> onItemClick.OnremoveUserByQccenter(position));
            switch (getMessageType()) {
                //系统信息
                case "0":
                    title.setText(AbStrUtil.getNotNullStr(model.getMsgInfo()));
                    typeView.setText(AbStrUtil.getNotNullStr(model.getMsgTagName()));
                    break;
                case "1":
                    MessageDetailListVo.DataBean.MsgDataBean msgDataBean = dataBeanList.get(position).getMsgData();
                    TextView userName = BaseViewHolder.get(view, R.id.userName);
                    if (msgDataBean != null) {
                        userName.setText(AbStrUtil.getNotNullStr(model.getMsgTitle()));
                        title.setText(AbStrUtil.getNotNullStr(model.getMsgInfo()));
                        // The review reason line is hidden when the reason is empty. The avatar is
                        // loaded from the picture download base URL, with a default image when
                        // there is none.
                        auditOpinionTv.setText("" + AbStrUtil.getNotNullStr(msgDataBean.getReason()));
                        auditOpinionTv.setVisibility(AbStrUtil.isEmpty(msgDataBean.getReason()) ? View.GONE : View.VISIBLE);
                        ImageView head_img = BaseViewHolder.get(view, R.id.head_img);
                        if (!AbStrUtil.isEmpty(msgDataBean.getAvatar())) {
                            ImageLoader.getInstance().displayImage(WebUrl.PIC_DOWNLOAD_URL + msgDataBean.getAvatar(), head_img);
                        } else head_img.setImageResource(R.drawable.men_defult);
                    }
                    break;
                case "3":
                    MessageDetailListVo.DataBean.MsgDataBean msgData = model.getMsgData();
                    StringBuffer sb = new StringBuffer();
                    // The title is department, adder name and content joined by spaces. The adder
                    // name is colored from length(dept + " ") for its own length. For example,
                    // "ICU" and "Li" color characters 4 up to 6.
                    sb.append(msgData.getDeptName() + " ");
                    sb.append(msgData.getAddUserNameCN() + " ");
                    sb.append(msgData.getMsgContent());
                    String titleStr = sb.toString();
                    SpannableStringBuilder builder = new SpannableStringBuilder(titleStr);
                    if (!AbStrUtil.isEmpty(msgData.getAddUserNameCN()))
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.top_color)), (msgData.getDeptName() + " ").length(), (msgData.getDeptName() + " ").length() + msgData.getAddUserNameCN().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    title.setText(builder);
                    tvTaskName.setText(msgData.getTaskName());
                    // EDU_TYPE_1 rows hide the open and close time line. Every other tag in this
                    // type shows both times.
                    if (model.getMsgTag().equals("EDU_TYPE_1")) llTime.setVisibility(View.GONE);
                    else {
                        llTime.setVisibility(View.VISIBLE);
                        tvOpenTime.setText("开场:" + msgData.getBeginTimeStr());
                        tvEndTime.setText("闭场:" + msgData.getEndTimeStr());
                    }
                    tvExamType.setText(msgData.getTaskRangCN());
                    typeView.setText(AbStrUtil.getNotNullStr(msgData.getTaskTypeCN()));
                    break;
                case "4":
                    try {
                        ivHead.setImageResource(R.drawable.iv_task_small);
                        String msg_Info = AbStrUtil.getNotNullStr(model.getMsgInfo());
                        // Text between pairs of '#' marks is colored and every '#' is removed.
                        // Each span start is the opening mark's index less the marks removed so
                        // far. The end also drops the opening mark. For "x#ab#y#cd#" the marks sit
                        // at 1, 4, 6 and 9, which give spans 1–3 and 4–6 in "xabycd".
                        char[] split = msg_Info.toCharArray();
                        List<Integer> list = new ArrayList<>();
                        SpannableStringBuilder style = new SpannableStringBuilder(msg_Info.replaceAll("#", ""));
                        for (int j = 0; j <= msg_Info.lastIndexOf("#"); j++) {
                            if (String.valueOf(split[j]).equals("#")) list.add(j);
                        }
                        int index = 0;
                        for (int j = 0; j < list.size(); j++) {
                            // A span is set only at the second mark of each pair. Then index grows
                            // by 2 because that pair's two marks are gone. A lone last '#' is
                            // removed but colors nothing.
                            if (j % 2 != 0) {
                                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.top_color)), list.get(j - 1) - index, list.get(j) - index - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                index += 2;
                            }
                        }
                        title.setText(style);
                        typeView.setText(AbStrUtil.getNotNullStr(model.getMsgTitle()));
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
                default:
                    try {
                        ivHead.setImageResource(R.drawable.iv_work);
                        // The default layout covers type "2" and unlisted types. It is filled only
                        // when msgData is present.
                        if (model.getMsgData() != null) {
                            tv_serial_number.setVisibility(View.VISIBLE);
                            if (model.getMsgTag().equals("WORK_INDEX_001"))
                                tv_serial_number.setVisibility(View.GONE);
                            // The supervision number shows the feedback code when there is one,
                            // otherwise msgData's id. WORK_INDEX_001 rows hide it.
                            if (AbStrUtil.isEmpty(model.getMsgData().getEvafeedbackCode())) {
                                tv_serial_number.setText("督导本编号：" + model.getMsgData().getId());
                            } else
                                tv_serial_number.setText("督导本编号：" + model.getMsgData().getEvafeedbackCode());
                            // The '#' highlighting here works as in type "4", but the text comes
                            // from msgData instead of the message itself.
                            String msg_Info = AbStrUtil.getNotNullStr(model.getMsgData().getMsgInfo());
                            char[] split = msg_Info.toCharArray();
                            List<Integer> list = new ArrayList<>();
                            SpannableStringBuilder style = new SpannableStringBuilder(msg_Info.replaceAll("#", ""));
                            for (int j = 0; j <= msg_Info.lastIndexOf("#"); j++) {
                                if (String.valueOf(split[j]).equals("#")) list.add(j);
                            }
                            int index = 0;
                            for (int j = 0; j < list.size(); j++) {
                                if (j % 2 != 0) {
                                    style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.top_color)), list.get(j - 1) - index, list.get(j) - index - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    index += 2;
                                }
                            }
                            title.setText(style);
                            typeView.setText(AbStrUtil.getNotNullStr(model.getMsgTitle()));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }

        public void setOnItemClick(PersonnelAdapter.OnItemClick onItemClick) {
            this.onItemClick = onItemClick;
        }

        @Override
        public int getLayoutId() {
            int layoutId;
            // Type "3" and any unlisted type fall to the study layout. Types "2" and "4" share the
            // work layout.
            switch (getMessageType()) {
                case "0":
                    layoutId = R.layout.message_adapter_system;
                    break;
                case "2":
                case "4":
                    layoutId = R.layout.message_adapter_work;
                    break;
                case "1":
                    layoutId = R.layout.message_userinfo_message;
                    break;
                default:
                    layoutId = R.layout.message_adapter_study;
                    break;
            }
            return layoutId;
        }
    }

    ;
}
