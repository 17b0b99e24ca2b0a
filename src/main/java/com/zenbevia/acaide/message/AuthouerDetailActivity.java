/*
 * Reuses AuthorerActivity's screen, profile loading and decision buttons, and adds a horizontal
 * strip of other users. After the parent loads a profile, the overridden setState hides accept and
 * reject when isAuth is 1, shows the back button and requests user/getNotAuthUserList. Each
 * returned row becomes a fixed-width cell in personlistView. Tapping a cell opens AuthorerActivity
 * for that user and finishes this screen. The parent's onRequestSucesss and onClick run first, and
 * each override then handles only its own codes and ids.
 */
package com.zenbevia.acaide.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.base.MyHandler;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.DYHorizontalScrollView;
import com.zenbevia.vo.MessageDetailListVo;
import com.zenbevia.vo.NeedAuthorVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthouerDetailActivity extends AuthorerActivity {
    /**
     * One params object shared by every person cell, fixing its width to itemPersonWith.
     */
    private LinearLayout.LayoutParams para2;
    private int itemPersonWith;
    private MyHandler myHandler;


    LinearLayout personlistView;

    DYHorizontalScrollView dyscroller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent's onCreate has set the layout, so the views found in inits exist.
        inits();
    }

    private void inits() {
        initMyhandler();
        // Screen width minus 40dp, times 10/45 in integer math; for a 1080px screen where 40dp is
        // 120px, (1080 - 120) * 10 / 45 = 213px per cell.
        itemPersonWith = (AbViewUtil.getDeviceWH(mcontext)[0] - AbViewUtil.dip2px(mcontext,
                40)) * 10 / 45;
        para2 = new LinearLayout.LayoutParams(
                itemPersonWith, LinearLayout.LayoutParams.WRAP_CONTENT);
        personlistView = findView(R.id.personlistView);
        dyscroller = findView(R.id.dyscroller);
        // The scroller gets the handler built just above, which is why initMyhandler must run
        // first.
        dyscroller.setHandler(myHandler);
        dyscroller.setOnScrollStateChangedListener(new DYHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(DYHorizontalScrollView.ScrollType scrollType) {

            }

            @Override
            public void onScrollStop(DYHorizontalScrollView.ScrollType scrollType, int scrollX) {

            }
        });
    }

    @Override
    public void setState(boolean isAuthored) {


        if (isAuthored) {
            recieve_btn.setVisibility(View.GONE);
            refuse_btn.setVisibility(View.GONE);
            back_btn.setVisibility(View.VISIBLE);

            // The pending-user list is loaded only for a profile whose isAuth is 1.
            getUnAuthourList();
        } else {
            recieve_btn.setVisibility(View.VISIBLE);
            refuse_btn.setVisibility(View.VISIBLE);
            back_btn.setVisibility(View.GONE);
        }
    }

    private void getUnAuthourList() {
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("postId", 1);
            // Company and position come from locally stored values "hospital" and "positionId";
            // isAuth is sent as the string "0".
            jsobj.put("comId", tools.getValue("hospital"));
            jsobj.put("isAuth", "0");
            jsobj.put("positionId", tools.getValue("positionId"));

            MainBizImpl.getInstance().onComomReq(AuthouerDetailActivity.this, GET_AUTHOR_LIST,
                    jsobj, "user/getNotAuthUserList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Kept apart from the parent's 0x5001 and 0x5002 so both switches can share one callback.
     */
    private static final int GET_AUTHOR_LIST = 0x110;

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        // The parent handles its own codes first and closes the dialog; this switch adds only the
        // list code.
        super.onRequestSucesss(code, jsonObject);
        switch (code) {
            case GET_AUTHOR_LIST:
                NeedAuthorVo needAuthorVo = TaskUtils.gson.fromJson(
                        jsonObject.optJSONObject("data").toString(), NeedAuthorVo.class);

                // Rows are appended without clearing personlistView, so a repeated response adds
                // its cells again.
                for (int i = 0; i < needAuthorVo.getRows().size(); i++) {
                    addPersonView((NeedAuthorVo.RowsBean) needAuthorVo.getRows().get(i));
                }
                break;
        }

    }

    /**
     * Inflated without a parent, so the cell's layout params are set afterwards in addPersonView.
     */
    private View getPesonView() {
        return LayoutInflater.from(mcontext).inflate(R.layout.adapter_author_list, null);
    }

    void initMyhandler() {
        myHandler = new MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                // The handler holds the activity weakly; a message that arrives after the activity
                // is gone is dropped.
                Activity activity = myHandler.mactivity.get();
                if (activity == null) {
                    return;
                }
                int what = msg.what;
            }
        };
    }

    private void addPersonView(final NeedAuthorVo.RowsBean rowsBean) {
        View v2 = getPesonView();
        LinearLayout layout = v2.findViewById(R.id.layout);
        ImageView img = v2.findViewById(R.id.img);
        // Falls back to the default avatar drawable when the image is missing or fails to load.
        ImageLoader.getInstance().displayImage(WebUrl.PIC_DOWNLOAD_URL + rowsBean.getAuthPhoto(),
                img, AbViewUtil.getOptions(R.drawable.men_defult));
        TextView nameTv = v2.findViewById(R.id.name_txt);
        nameTv.setText(rowsBean.getCnName());

        layout.setLayoutParams(para2);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bean carrying only objId is enough, since AuthorerActivity reads nothing else
                // from the message.
                MessageDetailListVo.DataBean.MsgDataBean bean = new MessageDetailListVo.DataBean.MsgDataBean();
                bean.setObjId(rowsBean.getId());
                Intent intent = new Intent(mcontext, AuthorerActivity.class);
                intent.putExtra("data", bean);
                startActivity(intent);
                finish();
            }
        });
        personlistView.addView(v2);
    }

    @Override
    public void onClick(View v) {
        // The parent handles the back image, accept and reject; back_btn gets its listener in the
        // parent's initView but only this switch acts on it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }


}
