/*
 * Base for problem fragments that builds its view once and reuses it. If the waiting object asks
 * for the waiting view, it inflates a waiting layout whose title, button text and button
 * visibility come from that object. Otherwise it inflates the subclass layout and runs tools,
 * handler, base view and subclass setup in that order. The reminder button sends a feedback
 * message, and a successful response greys it out.
 */
package com.zenbevia.work.problems;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.base.BaseAddFileFragment;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.ProblemWaittingVo;

import org.json.JSONObject;

/**
 * 所有子类都需实现xml
 */

public abstract class ProblemBaseFragment extends BaseAddFileFragment {

    BottomMenuDialog mBottomMenuDialog;
    TextView btn_reminder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // On later calls the cached view is detached from its old parent, since a view that still
        // has a parent cannot be added to a new container.
        if (rootView == null) {
            if (!getWattinVo().isShowWattingView()) {

                rootView = inflater.inflate(getLayoutId(), container, false);

                this.inflater = inflater;
                tools = new Tools(getActivity(), "yunnangk");
                initMyHandler();
                initBaseView();
                initView();

            } else {
                rootView = inflater.inflate(R.layout.problem_waiting_layout, container, false);
                TextView tv_waiting = findView(R.id.tv_waiting);
                tv_waiting.setText(getWattinVo().getTitle());
                btn_reminder = findView(R.id.btn_reminder_department);
                btn_reminder.setText(getWattinVo().getButtonTxt());
                btn_reminder.setVisibility(getWattinVo().isShowButton() ? View.VISIBLE : View.GONE);
                btn_reminder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendFeedBackMessage();
                    }
                });

            }
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    private void sendFeedBackMessage() {
        // Passes this fragment as the callback so that the response reaches onRequestSucesss.
        ProblemSeverUtils.getInstace().sendFeedMessage(getWattinVo().getId(), tools.getValue("user_id"),
                tools.getValue("hospital"), this);
    }


    @Override
    public void onRequestSucesss(int mark, JSONObject json) {
        // The request mark is not checked, so any success response shows the toast and disables
        // the reminder button.
        super.onRequestSucesss(mark, json);
        ToastUtil.showMessage("成功提醒！");
        btn_reminder.setTextColor(Color.GRAY);
        btn_reminder.setEnabled(false);
    }

    public abstract ProblemWaittingVo getWattinVo();

    @Override
    public String getToolsShort() {
        return "WS";
    }

    public int getUserType() {
        // Post ids 1 and 2 map to user type 2 and every other value to 1, e.g. post id 3 gives 1.
        int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
        return postId == 1 || postId == 2 ? 2 : 1;
    }
}
