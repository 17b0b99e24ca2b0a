package com.zenbevia.acaide.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseServerFragment;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.vo.MessageVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageMainFragment extends BaseServerFragment implements View.OnClickListener {


    private static final int GET_MESSAGE_SUC = 0x1008;
    ListView listView;
    List<MessageVo.DataBean> messageList;
    private MessageMainADapter adapter;

    @Override
    public void initView() {
        // The back arrow is shown only when the host is MessageMainActivity; other hosts keep it
        // hidden.
        if (getActivity() instanceof MessageMainActivity) {
            findView(R.id.img_back).setVisibility(View.VISIBLE);
            findView(R.id.img_back).setOnClickListener(this);
        }


        listView = findView(R.id.listView);
        messageList = new ArrayList();

        adapter = new MessageMainADapter(getActivity(), messageList);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener((parent, view, position, id) -> {

            Intent intent = new Intent(getActivity(), MessageListActivity.class);
            intent.putExtra("messageType", messageList.get(position).getMsgType());
            intent.putExtra("tagList", (Serializable) messageList.get(position).getMsgTags());
            // Started from the activity, so the result with request code SUCCES goes to the host
            // activity's onActivityResult.
            getActivity().startActivityForResult(intent, SUCCES);


        });
    }


    /**
     * Five icons, cycled by position % 5. Example: row 5 reuses the first icon.
     */
    int[] imgIds = new int[]{R.drawable.ic_system_remind, R.drawable.ic_personnel_remind
            , R.drawable.ic_work_remind, R.drawable.ic_system_study, R.drawable.ic_task_manager};


    @Override
    public void onResume() {
        super.onResume();
        // With no stored token the user is asked to log in and nothing is loaded. Otherwise the
        // summary is refreshed on every resume.
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            ((MainActivity) getActivity()).relogin(getActivity());
            ToastUtil.showMessage("请登录！");
        } else {
            // Sends "0" on update_message_num before the summary is requested again.
            EventManager.getInstance().notify("0", "update_message_num");
            getMessages();
        }
    }

    public void getMessages() {
        JSONObject jsonObject = new JSONObject();
        // The summary request has an empty body.
        MainBizImpl.getInstance().onComomReq(this, GET_MESSAGE_SUC, jsonObject, "message/getMessageSummary");
    }


    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        super.onRequestSucesss(code, jsonObject);
        // Every response replaces the whole list, whatever the request code. A parse failure is
        // caught and only printed.
        try {
            MessageVo messageVo = TaskUtils.gson.fromJson(jsonObject.toString(), MessageVo.class);
            messageList.clear();
            messageList.addAll(messageVo.getData());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.message_main;
    }


    private class MessageMainADapter extends DYSimpleAdapter<MessageVo.DataBean> {

        public MessageMainADapter(Context context, List list) {
            super(context, list);


        }

        @Override
        protected void setView(final int position, View convertView) {
            final MessageVo.DataBean item = getItem(position);

            ImageView img = BaseViewHolder.get(convertView, R.id.img);
            // position % 5 keeps the index inside imgIds for any number of rows.
            img.setImageResource(imgIds[position%5]);
            TextView message_type = BaseViewHolder.get(convertView, R.id.message_type);
            message_type.setText(AbStrUtil.getNotNullStr(item.getMsgTypeName()));
            TextView message_content = BaseViewHolder.get(convertView, R.id.message_content);
            message_content.setText(item.getMsgDigest());
            TextView msg_nums = BaseViewHolder.get(convertView, R.id.msg_nums);
            msg_nums.setText(getNums(item.getNewMsgCount()) + "");
            // The badge is hidden when the count is zero or negative.
            msg_nums.setVisibility(item.getNewMsgCount() > 0 ? View.VISIBLE : View.GONE);

        }


        @Override
        public int getLayoutId() {
            return R.layout.message_mian_list_adapter;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                getActivity().finish();
                break;
        }
    }

    /**
     * Returns num unchanged for every value.
     */
    int getNums(int num) {
        switch (num) {
            default:
                return num;
        }

    }

    public static final int SUCCES = 0x1110;

}
