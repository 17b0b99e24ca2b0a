/*
 * Shows one user's profile details. `onCreate` reads "user_id" from the intent, defaulting to 0,
 * shows a progress dialog and requests the details through `SensoryServer.getQcCenterUserType`.
 * The response is parsed into `bean`. `setData` then turns its fields into label/value rows for
 * the `ListView` and, when a photo path exists, loads the photo into a 110dp image. Tapping the
 * photo opens it in an image browser, using the path from `bean`.
 */
package com.zenbevia.acaide.sensory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.PersonnelInformationBean;
import com.zenbevia.acaide.sensory.bean.UserAnswerBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.NetWorkUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

public class SeeInformationActivity extends BaseServerActivity implements RequestInterface, View.OnClickListener {
    ListView mListView;
    CommonTopView mTopView;
    private ImageView image_work_photo;
    /**
     * Display options built from the `ic_checkimg` drawable, used when loading the work photo.
     */
    public DisplayImageOptions optionsSquare;


    /**
     * 用户的id
     */
    int userId;

    /**
     * Parsed response, read by `setData` and by the photo click handler.
     */
    PersonnelInformationBean bean;
    List<UserAnswerBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.see_information_activity);
        mTopView = findView(R.id.topview);
        // Adds an over-scroll bounce effect to the page's scroll view.
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findView(R.id.me_scorll));
        image_work_photo = findView(R.id.image_work_photo);
        image_work_photo.setOnClickListener(this);
        optionsSquare = AbViewUtil.getOptions(R.drawable.ic_checkimg);
        mListView = findView(R.id.see_information_lv);
        userId = getIntent().getIntExtra("user_id", 0);
        mTopView.init(this);
        showprocessdialog();
        SensoryServer.getQcCenterUserType(userId, this);
    }

    @Override
    public void onRequestErro(String message) {
        super.onRequestErro(message);
        dismissdialog();
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        super.onRequestSucesss(code, jsonObject);
        dismissdialog();
        // Every success code is handled alike. The "data" value is turned back into a string and
        // parsed with Gson into the profile bean.
        bean = TaskUtils.gson.fromJson(jsonObject.opt("data").toString(), PersonnelInformationBean.class);     //解析
        setData();
    }

    private void setData() {
        // The photo area is revealed only once data has arrived.
        findView(R.id.work_photo_ll).setVisibility(View.VISIBLE);
        // Rows are appended to the `list` field in a fixed order of nine labels.
        list.add(new UserAnswerBean("姓名", bean.getCnName()));
        // A sex value of 0 shows 男; any other value shows 女.
        list.add(new UserAnswerBean("性别", AbStrUtil.getNotNullInt(bean.getSex()) == 0 ? "男" : "女"));
        list.add(new UserAnswerBean("年龄", bean.getAge() + ""));
        list.add(new UserAnswerBean("专业", bean.getMajorName()));
        list.add(new UserAnswerBean("职务", bean.getPostName()));
        list.add(new UserAnswerBean("职称", bean.getTitleName()));
        list.add(new UserAnswerBean("手机号码", bean.getMobile()));
        list.add(new UserAnswerBean("邮箱", bean.getEmail()));
        list.add(new UserAnswerBean("从事院感年限", bean.getEngageAge() + ""));
        // A new adapter is attached over the rows just built.
        mListView.setAdapter(new Adapter(this, list));
        // The photo loads only when a path exists. Its URL is `WebUrl.PIC_DOWNLOAD_URL` followed
        // by that path.
        if (!AbStrUtil.isEmpty(bean.getAuthPhoto())) {
            ImageLoader.getInstance().displayImage(WebUrl.PIC_DOWNLOAD_URL + bean.getAuthPhoto(), image_work_photo, optionsSquare);
            setLayoutParams(image_work_photo);
        }
    }

    @Override
    public void onRequestFail(int code) {
        super.onRequestFail(code);
        dismissdialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_work_photo:
                // Opens the browser with a one-element array holding the photo path.
                NetWorkUtils.imageBrower(this, 1, new String[]{bean.getAuthPhoto()});
                break;
        }
    }

    /**
     * Sizes the image as a 110dp square with a 10dp top margin, centered in its parent. `dip2px`
     * converts these dp values to pixels so the size follows screen density.
     */
    public void setLayoutParams(ImageView imageView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AbViewUtil.dip2px(this, 110), AbViewUtil.dip2px(this, 110));
        params.topMargin = AbViewUtil.dip2px(this, 10);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(params);
    }

    /**
     * Binds each row's `type` and `anwser` fields into `see_information_item` views.
     */
    class Adapter extends DYSimpleAdapter<UserAnswerBean> {

        public Adapter(Context context, List<UserAnswerBean> list) {
            super(context, list);
        }

        @Override
        protected void setView(int position, View convertView) {
            UserAnswerBean bean = list.get(position);
            TextView typeTv = BaseViewHolder.get(convertView, R.id.type_tv);
            TextView answerTv = BaseViewHolder.get(convertView, R.id.answer_tv);
            typeTv.setText(bean.type);
            answerTv.setText(bean.anwser);
        }

        @Override
        public int getLayoutId() {
            return R.layout.see_information_item;
        }
    }
}
