/*
 * Shows a paged list of users fetched with the isAuth filter "2,6" for the stored hospital and
 * user. Each row shows the user's avatar, name, a state label and modification time. The shared
 * PAGE counter and mList are driven by getData and the request callbacks. Tapping a row opens
 * AuthorInformationActivity for that user. If that screen returns -1, the list reloads from page
 * 1, and leaving this screen then returns -1 to its own caller.
 */
package com.zenbevia.acaide.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.account.AuthorInformationActivity;
import com.zenbevia.acaide.sensory.bean.ReviewedBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonnelReviewedActivity extends BaseFragmentActivity implements RequestInterface {
	/**
	 * Next page to request, starting at 1; it is reset by pull-down and by an OK detail result,
	 * and advanced after each successful load.
	 */
	int PAGE = 1;
	/**
	 * Used both as the list-request code and as the startActivityForResult request code; the two
	 * never collide because they arrive through different callbacks.
	 */
	public static final int SUCCUE = 1;
	/**
	 * The adapter is built on this same list instance, so filling it and calling
	 * notifyDataSetChanged is enough to redraw.
	 */
	List<ReviewedBean> mList = new ArrayList<>();
	private PullToRefreshListView mListView;
	Adapter adapter;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personnel_reviewed_activity);
		userId = tools.getValue("user_id");
		CommonTopView commonTopView = findView(R.id.commontopview);
		commonTopView.setLeftClick(v -> back());
		commonTopView.setBackgroupColor(R.color.new_blue);
		commonTopView.setLeftImageResouce(R.drawable.btn_back_style);
		commonTopView.setTitleColor(this, R.color.white);
		mListView = findView(R.id.listview);
		// The empty layout shows whenever the adapter has no rows, including before the first
		// response.
		mListView.setEmptyView(findView(R.id.layout_empty));
		ImageView iv = findView(R.id.iv);
		TextView tv = findView(R.id.tv);
		tv.setText("亲，暂无数据！");
		iv.setImageResource(R.drawable.iv_kong);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Restarting at page 1 makes the success handler clear mList before appending.
				PAGE = 1;
				getData(userId);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// PAGE already points one past the last page loaded, so pull-up fetches the next
				// one.
				getData(userId);
			}
		});
		mListView.setOnItemClickListener((parent, view, position, id) -> {
			Intent webIntent = new Intent(PersonnelReviewedActivity.this, AuthorInformationActivity.class);
			// The pull-to-refresh list counts its header as position 0, so row data sits one
			// position lower; the id is sent as a string.
			webIntent.putExtra("data", mList.get(position-1).getId() + "");
			startActivityForResult(webIntent, SUCCUE);
		});
        getData(userId);
    }

    private void getData(String userId) {
        showprocessdialog(PersonnelReviewedActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("comId", tools.getValue("hospital"));
            jsonObject.put("isAuth", "2,6");
            jsonObject.put("page", PAGE);
            // A page size of 10 matches the full-page test in onRequestSucesss.
            jsonObject.put("rows", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		MainBizImpl.getInstance().onComomReq(this, SUCCUE, jsonObject, "user/getUserByAuthorState");
	}


	@Override
	public void onRequestSucesss(int code, JSONObject jsonObject) {
		dismissdialog();
		switch (code) {
			case SUCCUE:
				mListView.onRefreshComplete();
				// Clearing here, after the response arrives, keeps the old rows visible while a
				// refresh is running.
				if (PAGE == 1)
					mList.clear();
				String data = jsonObject.optJSONObject("data").optJSONArray("rows").toString();
				List<ReviewedBean> list = GsonUtils.getList(data, ReviewedBean.class);
				// A full page suggests more data and enables pull-up; for example, 7 rows mean the
				// last page, so only pull-down stays on.
				if (list != null && list.size() >= 10) {
					mListView.setMode(PullToRefreshBase.Mode.BOTH);
								} else {
					mListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
								}
				mList.addAll(list);
				// The adapter is created lazily on the first response; later responses only notify
				// it.
				if (adapter == null) {
					adapter = new Adapter(this, mList);
                    mListView.setAdapter(adapter);
                } else {
					adapter.notifyDataSetChanged();
                }
				// Incremented only on success, so a failed pull-up retries the same page.
				PAGE = PAGE + 1;
				break;
			default:
				break;
		}
	}

	@Override
	public void onRequestFail(int code) {
		dismissdialog();
		// Failures also end the refresh animation, otherwise the list stays stuck in the
		// refreshing state.
		mListView.onRefreshComplete();
	}

	@Override
	public void onRequestErro(String msg) {
		dismissdialog();
		mListView.onRefreshComplete();
	}

	@Override
	protected void onActivityResult(int requstCode, int resultCode, Intent data) {
		super.onActivityResult(requstCode, resultCode, data);
		// -1 is Activity.RESULT_OK from the detail screen.
		if (requstCode == SUCCUE && resultCode == -1) {
			isUpdate = true;
			PAGE = 1;
			getData(userId);
	}
	}

	private boolean isUpdate = false;
	@Override
	public void onBackPressed() {
		back();
	}

	public void back() {
		// Only after a detail screen has returned OK is RESULT_OK passed back; otherwise the
		// screen finishes without setting a result.
		if (isUpdate) {
			setResult(-1);
			finish();
		} else {
			finish();
		}
	}


	class Adapter extends DYSimpleAdapter<ReviewedBean> {

		public Adapter(Context context, List<ReviewedBean> list) {
			super(context, list);
		}

		@Override
		protected void setView(int position, View convertView) {
			ReviewedBean reviewedBean = list.get(position);
			ImageView ivHead = BaseViewHolder.get(convertView, R.id.head_img);
			TextView tvName = BaseViewHolder.get(convertView, R.id.name);
			TextView tvState = BaseViewHolder.get(convertView, R.id.tv_state);
			TextView tvModTime = BaseViewHolder.get(convertView, R.id.tv_modtime);
			if (!AbStrUtil.isEmpty(reviewedBean.getAvatar())) {
				// Avatar holds a path relative to PIC_DOWNLOAD_URL; an empty path falls back to
				// the default drawable.
				ImageLoader.getInstance().displayImage(WebUrl.PIC_DOWNLOAD_URL + reviewedBean.getAvatar(), ivHead);
			} else {
				ivHead.setImageResource(R.drawable.men_defult);
			}
			tvName.setText(reviewedBean.getCnName());
			// Labels are set only for the two states requested in getData ("2" and "6").
			if (AbStrUtil.getNotNullStr(reviewedBean.getIsAuth()).equals("2")) {
				tvState.setText("待审核");
			} else if (AbStrUtil.getNotNullStr(reviewedBean.getIsAuth()).equals("6")) {
				tvState.setText("修改待审核");
			}
			tvModTime.setText("申请认证时间：" + reviewedBean.getModTime());
		}

		@Override
		public int getLayoutId() {
			return R.layout.personnel_reviewed_item;
		}
	}
}
