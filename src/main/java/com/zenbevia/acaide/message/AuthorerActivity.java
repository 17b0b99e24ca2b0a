/*
 * Shows one user's profile, loaded by the id in the message passed as the "data" extra, and lets
 * the current user accept it (status 1) or reject it (status 3). initView sends user/authUserInfo
 * under GET_AUTHOR_INFO. onRequestSucesss then fills the name, email, avatar, status icon and a
 * six-cell grid on the UI thread, and calls the setState hook. A click on accept or reject shows a
 * progress dialog, disables that button, remembers it in pendingBtn and posts user/authUser under
 * OUTHER_USER. On success it opens AuthouerDetailActivity with the same message and finishes; on
 * error or failure restoreButton enables the remembered button again.
 */
package com.zenbevia.acaide.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CircleImageView;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.AuthorInfoVo;
import com.zenbevia.vo.MessageDetailListVo;
import com.zenbevia.vo.TaskTypePopVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorerActivity extends BaseServerActivity implements View.OnClickListener {
    /**
     * Request code for the profile load, told apart from OUTHER_USER in onRequestSucesss.
     */
    private static final int GET_AUTHOR_INFO = 0x5001;
    /**
     * Request code for sending the accept or reject decision; its success moves on to the detail
     * screen.
     */
    private static final int OUTHER_USER = 0x5002;
    public Button recieve_btn, refuse_btn;
    GridView gridview;
    Button back_btn;
    String userId = "";
    TextView nameTxt, emailTxt;
    public static final String USER_AUTH_CERTIFIED = "1";//已鉴权
    public static final String USER_AUTH_CERTIFING = "2";//待鉴权
    public static final String USER_AUTH_FAIL_CERTIFIED = "3";//鉴权失败
    public static final String USER_AUTH_NOT_CERTIFICATION = "0";//未鉴权
    /**
     * Read from the intent; its objId names the reviewed user in both the profile request and the
     * decision request.
     */
    MessageDetailListVo.DataBean.MsgDataBean msgDataBean;
    CircleImageView headImg;
    ImageView statusImg;
    /**
     * Parsed profile, read both by the UI runnable and by ItemAdapter.setView, so the grid adapter
     * is only created after this is set.
     */
    AuthorInfoVo.DataBean data;
    CommonTopView topView;
    /**
     * Button disabled by the click that is still waiting for a reply; restoreButton takes it and
     * clears it.
     */
    private Button pendingBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorer);
        initView();
    }


    private void initView() {
        findView(R.id.bacK_img).setOnClickListener(this);
        gridview = findView(R.id.gridview);
        nameTxt = findView(R.id.name_txt);
        emailTxt = findView(R.id.email_txt);
        headImg = findView(R.id.head_img);
        statusImg = findView(R.id.status_img);
        recieve_btn = findView(R.id.recieve_btn);
        refuse_btn = findView(R.id.refuse_btn);

        recieve_btn.setOnClickListener(this);
        refuse_btn.setOnClickListener(this);

        back_btn = findView(R.id.back_btn);
        back_btn.setOnClickListener(this);


        // Without the extra no request is sent and the views stay empty.
        if (getIntent().hasExtra("data")) {
            msgDataBean = (MessageDetailListVo.DataBean.MsgDataBean) getIntent().
                    getParcelableExtra("data");
            try {
                JSONObject js = new JSONObject();
                js.put("id", msgDataBean.getObjId());
                MainBizImpl.getInstance().onComomReq(AuthorerActivity.this, GET_AUTHOR_INFO,
                        js, "user/authUserInfo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Hook that gets true only when the loaded profile's isAuth is 1; it does nothing here, and
     * AuthouerDetailActivity overrides it to switch buttons.
     */
    public void setState(boolean isAuthored) {
    }

    @Override
    public void onRequestSucesss(final int code, JSONObject jsonObject) {
        dismissdialog();
        super.onRequestSucesss(code, jsonObject);
        switch (code) {
            case GET_AUTHOR_INFO:
                // Maps the response's "data" object onto DataBean with the shared Gson instance.
                data = TaskUtils.gson.fromJson(jsonObject.opt("data")
                        .toString(), AuthorInfoVo.DataBean.class);
                // Posting to the view runs the updates on its UI thread.
                nameTxt.post(new Runnable() {
                    @Override
                    public void run() {
                        nameTxt.setText(data.getCnName());
                        emailTxt.setText(data.getEmail());
                        // The list is empty; the adapter reports a fixed count of six and fills
                        // each cell from data instead.
                        ItemAdapter itemAdapter = new ItemAdapter(mcontext, new ArrayList());
                        gridview.setAdapter(itemAdapter);
                        ImageLoader.getInstance().displayImage(WebUrl.PIC_DOWNLOAD_URL + data.getAvatar(),
                                headImg);
                        // isAuth 1 gives the success icon and 3 the failure icon; 2 and any other
                        // value, such as 0, give the pending icon.
                        int drawable;
                        if (data.getIsAuth() == 1) {
                            drawable = R.drawable.authour_suc;
                        } else if (data.getIsAuth() == 2) {
                            drawable = R.drawable.pre_author;
                        } else if (data.getIsAuth() == 3) {
                            drawable = R.drawable.authour_fail;
                        } else {
                            drawable = R.drawable.pre_author;
                        }
                        statusImg.setImageResource(drawable);
                        setState(data.getIsAuth() != 1 ? false : true);
                    }
                });
                break;
            // Decision accepted by the server: the same message goes to the detail screen and this
            // screen closes.
            case OUTHER_USER:
                Intent intent = new Intent(mcontext, AuthouerDetailActivity.class);
                intent.putExtra("data", msgDataBean);
                startActivity(intent);
                finish();
                break;
        }

    }

    @Override
    public void onRequestErro(String message) {
        super.onRequestErro(message);
        dismissdialog();
        // Lets the user retry the decision after a server error.
        restoreButton();

    }

    @Override
    public void onRequestFail(int code) {
        super.onRequestFail(code);
        dismissdialog();
        restoreButton();
    }

    /**
     * Reads and clears pendingBtn before posting, so one failed request re-enables one button
     * once; later callbacks find null and do nothing.
     */
    private void restoreButton() {
        final Button btn = pendingBtn;
        pendingBtn = null;
        if (btn != null) {
            btn.post(new Runnable() {
                @Override
                public void run() {
                    btn.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bacK_img:
                finish();
                break;
            case R.id.recieve_btn:
                showprocessdialog();
                // Disabled to block repeat submissions; only a failure turns it back on, since
                // success finishes the activity.
                recieve_btn.setEnabled(false);
                pendingBtn = recieve_btn;
                doAuthor(1);
                break;
            case R.id.refuse_btn:
                showprocessdialog();
                refuse_btn.setEnabled(false);
                pendingBtn = refuse_btn;
                doAuthor(3);
                break;
        }
    }

    /**
     * Sends the decision with 1 for accept and 3 for reject, the reviewer being the stored
     * "user_id" and the reviewed user the message objId; the reply comes back under OUTHER_USER.
     */
    private void doAuthor(int authStatus) {
        JSONObject js = new JSONObject();
        try {
            js.put("authUserId", tools.getValue("user_id"));//鉴权人id
            js.put("userId", msgDataBean.getObjId());//用户id
            js.put("authStatus", authStatus);//鉴权人状态，待鉴权2，成功已鉴权1，失败已鉴权3
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(AuthorerActivity.this, OUTHER_USER, js,
                "user/authUser");
    }

    /**
     * Grid of six fixed cells, each with an icon from imgs and one profile field chosen by
     * position.
     */
    private class ItemAdapter extends DYSimpleAdapter<TaskTypePopVo> {

        public ItemAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // Fixed at six to match the six entries in imgs and cases 0 to 5 in setView.
            return 6;
        }

        /**
         * Order matches setView: position 0 shows the department, 1 the post type, 2 the mobile, 3
         * the area, 4 the post name and 5 the sex.
         */
        int[] imgs = new int[]{R.drawable.authour_6, R.drawable.authour_3, R.drawable.authour_2, R.drawable.authour_1,
                R.drawable.authour_5, R.drawable.authour_4};

        @Override
        protected void setView(final int position, View convertView) {
            ImageView img = BaseViewHolder.get(convertView, R.id.img);
            TextView txt = BaseViewHolder.get(convertView, R.id.txt);
            img.setImageDrawable(getDrawable(imgs[position]));

            switch (position) {
                case 0:
                    txt.setText(data.getDeptName());
                    break;
                case 1:
                    // Adding "" turns the value into text whatever its type; a null shows as
                    // "null".
                    txt.setText(data.getPostType() + "");
                    break;
                case 2:
                    txt.setText(data.getMobile());
                    break;
                case 3:
                    txt.setText(data.getArea());
                    break;
                case 4:
                    txt.setText(data.getPostName() + "");
                    break;
                case 5:
                    // Only the sex code "0" shows 男; an empty, null or any other value shows 女.
                    txt.setText(!AbStrUtil.isEmpty(data.getSex()) && data.getSex().equals("0") ?
                            "男" : "女");
                    break;
            }


        }


        @Override
        public int getLayoutId() {
            return R.layout.img_down_txt_top;
        }
    }

}
