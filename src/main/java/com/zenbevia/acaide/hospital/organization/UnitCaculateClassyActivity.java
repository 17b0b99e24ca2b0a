/*
 * Shows the department classifications of one hospital branch, lets the user filter and pick one,
 * and can add or delete custom entries through the server. Two requests run on start, and both use
 * the "hospital" value and the launching intent's "branchId". One fills a template list and a
 * custom list. The other fills the tags offered in the add form's dropdown. Every response comes
 * back to onRequestSucesss keyed by a request code. A successful add or delete triggers a reload
 * of the classification lists. Picking a row from either list ends the activity with result code
 * 279 and puts the chosen bean and its name in the extras.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.base.BaseDataVoAdpter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.dialog.PopListWindow;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.SwipeLayout;
import com.zenbevia.vo.BaseDataVo;
import com.zenbevia.vo.UnitClassfyVo;
import com.zenbevia.vo.UnitClassifyVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for server requests and for clicks, so every request code and clickable
 * view id is routed through the two switch statements below.
 */
public class UnitCaculateClassyActivity extends BaseActivity implements RequestInterface,View.OnClickListener {
    LinearLayout ll_dialog;
    Button confirm;
    Button cancle;
    TextView fast_class_txt;
    UnitClassfyVo.DataBean fastClassVo;
    EditText name_edt;
    LinearLayout ll_fast_pop;
    PopListWindow popListWindow;
    private PopupWindow popLeft;
    View popView;
    ListView gv_user_defined;
    LinearLayout ll_user_defined;
    /**
     * The full template list from the last classification response. Filtering never changes it; it
     * only copies matches from it.
     */
    List<UnitClassfyVo.DataBean> defultList = new ArrayList<>();
    /**
     * The full custom list, taken from the response's notRelatedList. Its size decides whether the
     * custom section is visible.
     */
    List<UnitClassfyVo.DataBean> userDefinedList = new ArrayList<>();
    ClassSwipAdapter userDefinAdaptrer;
    ListView list_defult_defined;
    DefultDefinedAdapter defultAdapter;
    private LayoutInflater inflater; // 动态布局映射
    CommonTopView topView;
    ;
    /**
     * The backing list of defultAdapter. Item clicks on the template list index into this filtered
     * copy, not into defultList.
     */
    List<UnitClassfyVo.DataBean> autoDefultList = new ArrayList<>();
    /**
     * Request codes are passed to onComomReq and come back as the code argument of
     * onRequestSucesss, which picks the branch that handles each response.
     */
    private static final int GET_CLASSIFY_SUC = 1911;
    private static final int GET_FAST_CLASSIFY_SUC = 1912;
    private static final int ADD_SUC = 1913;
    private static final int DELET_SUC = 1920;
    /**
     * The backing list of userDefinAdaptrer. Selecting and deleting both use adapter positions, so
     * both index this filtered copy.
     */
    List<UnitClassfyVo.DataBean> autouserDefinedList = new ArrayList<>();
    private EditText searchEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organization_caculate_class_lay);
        initView();
    }

    /**
     * Both response branches parse into this shared field, so it only ever holds whichever
     * response was parsed last.
     */
    UnitClassifyVo classifyVo;
    /**
     * Filled with the custom entries first and the template entries after them, from the quick-tag
     * request. The dropdown popup reads from it directly.
     */
    List<UnitClassfyVo.DataBean> fastDefultList = new ArrayList<>(); // 快速搜索标签数据源

    /**
     * Binds each adapter to its filtered list before any data arrives, so later
     * notifyDataSetChanged calls only need to refill those same list instances.
     */
    private void initView() {
        inflater = LayoutInflater.from(mcontext);
        // A fresh bean means no tag has been chosen yet. addDepart refuses to send while its id is
        // not positive, and picking a row in the popup replaces it.
        fastClassVo = new UnitClassfyVo.DataBean();
        topView = findView(R.id.topView);
        topView.setRigtext("添加");
        topView.init(this);
        topView.onRightClick(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top bar's right button toggles the inline add form, showing it when hidden
                // and hiding it when shown.
                ll_dialog.setVisibility(ll_dialog.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        gv_user_defined = findView(R.id.gv_user_defined);
        list_defult_defined = findView(R.id.list_defult_defined);
        defultAdapter = new DefultDefinedAdapter(mcontext, autoDefultList);
        userDefinAdaptrer = new ClassSwipAdapter(mcontext, autouserDefinedList);
        gv_user_defined.setAdapter(userDefinAdaptrer);
        list_defult_defined.setAdapter(defultAdapter);
        ll_dialog = findView(R.id.ll_dialog);
        confirm = findView(R.id.confirm);
        confirm.setOnClickListener(this);
        cancle = findView(R.id.cancle);
        cancle.setOnClickListener(this);
        name_edt = findView(R.id.name_edt);
        fast_class_txt = findView(R.id.fast_class_txt);
        ll_fast_pop = findView(R.id.ll_fast_pop);
        ll_fast_pop.setOnClickListener(this);
        ll_user_defined = findView(R.id.ll_user_defined);
        // Tapping a template row returns that bean at once. No add or delete applies to template
        // rows.
        list_defult_defined.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                UnitClassfyVo.DataBean data = autoDefultList.get(position);
                intent.putExtra("classData", data);
                intent.putExtra("className", data.getName());
                setResult(279, intent);
                finish();
            }
        });
        searchEdt = findView(R.id.search_edt);
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds both filtered lists from the full lists on every keystroke. For
                // example, typing "card" keeps "Cardiology", because the name and the query are
                // both lowercased before contains is checked.
                autoDefultList.clear();
                autouserDefinedList.clear();
                // A blank or whitespace-only query restores everything. A non-blank query is
                // matched untrimmed, so any trailing space must also appear in the name.
                if (s.toString().trim().length() > 0) {
                    for (UnitClassfyVo.DataBean childrenBean : defultList) {
                        if (childrenBean.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                            autoDefultList.add(childrenBean);
                        }
                    }
                } else {
                    autoDefultList.addAll(defultList);
                }
                if (s.toString().trim().length() > 0) {
                    for (UnitClassfyVo.DataBean childrenBean : userDefinedList) {
                        if (childrenBean.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                            autouserDefinedList.add(childrenBean);
                        }
                    }
                } else {
                    autouserDefinedList.addAll(userDefinedList);
                }

                // The adapters hold these same list objects, so notifying them is enough to redraw
                // the filtered rows.
                userDefinAdaptrer.notifyDataSetChanged();
                defultAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both requests are sent one after the other without waiting, and each opens the progress
        // dialog.
        getClassify();
        getFastClassify();

    }

    /**
     * The position comes from ClassSwipAdapter, so it indexes the filtered custom list, matching
     * what the user sees.
     */
    private void onClickItem(int position) {
        Intent intent = new Intent();
        UnitClassfyVo.DataBean data = autouserDefinedList.get(position);
        intent.putExtra("classData", data);
        intent.putExtra("className", data.getName());
        setResult(279, intent);
        finish();
    }

    /**
     * Requests the template and custom lists for this branch. It runs at start and again after
     * each successful add or delete to refresh the screen.
     */
    private void getClassify() {
        showUncacleBleProcessdialog(this);
        JSONObject json = new JSONObject();
        try {
            json.put("comId", tools.getValue("hospital"));
            json.put("secondNodeId", getIntent().getStringExtra("branchId"));
            MainBizImpl.getInstance().onComomReq(this, GET_CLASSIFY_SUC, json, "dept/queryStandardAndNotRelatedIAByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the dropdown tag entries. It runs only once, at start, so later adds do not change
     * the popup's contents.
     */
    private void getFastClassify() {
        showUncacleBleProcessdialog(this);
        JSONObject json = new JSONObject();
        try {
            json.put("comId", tools.getValue("hospital"));
            json.put("secondNodeId", getIntent().getStringExtra("branchId"));
            MainBizImpl.getInstance().onComomReq(this, GET_FAST_CLASSIFY_SUC, json, "dept/queryQuickAndFirstDeptByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        // The progress dialog is dismissed first, whatever the code.
        dismissdialog(topView);
        switch (code) {
            case GET_CLASSIFY_SUC:
                // All four lists are cleared before refilling, so a reload after an add or delete
                // does not duplicate rows. The filtered lists are reset to the full lists whatever
                // text is in the search box.
                autoDefultList.clear();
                autouserDefinedList.clear();
                userDefinedList.clear();
                defultList.clear();
                classifyVo = TaskUtils.gson.fromJson(jsonObject.toString(), UnitClassifyVo.class);
                userDefinedList.addAll(classifyVo.getData().getNotRelatedList());
                defultList.addAll(classifyVo.getData().getTemplateList());
                autouserDefinedList.addAll(userDefinedList);
                // Posting the visibility change queues it on the view's message queue. The custom
                // section is hidden whenever the server returns no custom entries.
                ll_user_defined.post(new Runnable() {
                    @Override
                    public void run() {
                        if (userDefinedList.size() > 0) {
                            ll_user_defined.setVisibility(View.VISIBLE);
                        } else {
                            ll_user_defined.setVisibility(View.GONE);
                        }
                    }
                });
                autoDefultList.addAll(defultList);
                defultAdapter.notifyDataSetChanged();
                userDefinAdaptrer.notifyDataSetChanged();
                break;
            case GET_FAST_CLASSIFY_SUC:
                // Only the tag list is reset here, and the displayed lists stay untouched.
                fastDefultList.clear();
                classifyVo = TaskUtils.gson.fromJson(jsonObject.toString(), UnitClassifyVo.class);
                fastDefultList.addAll(classifyVo.getData().getNotRelatedList());
                fastDefultList.addAll(classifyVo.getData().getTemplateList());
                break;
            case ADD_SUC:
                // Clears the name, the tag label and the chosen tag, so the next add has to pass
                // both checks again, then reloads the lists.
                name_edt.setText("");
                fast_class_txt.setText("");
                fastClassVo = new UnitClassfyVo.DataBean();
                getClassify();
                break;
            case DELET_SUC:
                getClassify();
                break;
        }
    }

    /**
     * A server-side error shows its message as a toast. onRequestFail below only closes the dialog
     * and shows nothing.
     */
    @Override
    public void onRequestErro(String message) {
        dismissdialog(topView);
        ToastUtil.showMessage(message);
    }

    @Override
    public void onRequestFail(int code) {
        dismissdialog(topView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                addDepart();
                break;
            case R.id.cancle:
                ll_dialog.setVisibility(View.GONE);
                break;
            case R.id.ll_fast_pop:
                // Closes the soft keyboard before the dropdown is shown under the tag field.
                AbViewUtil.colseVirtualKeyboard(mcontext);
                getpullData(ll_fast_pop);
                break;
        }
    }

    /**
     * Checks the name before the tag, so only the first missing field is reported. The form is
     * hidden before sending, and a successful send arrives as ADD_SUC.
     */
    public void addDepart() {
        if (name_edt.getText().toString().trim().length() <= 0) {
            ToastUtil.showMessage("请输入临床科室分类名称!");
        } else if (fastClassVo.getId() <= 0) {
            ToastUtil.showMessage("请选择快速搜索标签!!");
        } else {
            ll_dialog.setVisibility(View.GONE);
            showUncacleBleProcessdialog(this);
            JSONObject json = new JSONObject();
            try {
                json.put("deptName", name_edt.getText().toString().trim());
                json.put("deptClassType", 3);
                json.put("comId", tools.getValue("hospital"));
                json.put("parentId", fastClassVo.getId());
                json.put("secondNodeId", getIntent().getStringExtra("branchId"));
                // The chosen tag's id, code, name and templateType are sent as the parent fields,
                // which links the new entry to that tag.
                json.put("parentDeptCode", fastClassVo.getCode());
                json.put("parentDeptName", fastClassVo.getName());
                json.put("templateType", fastClassVo.getTemplateType());
                MainBizImpl.getInstance().onComomReq(this, ADD_SUC, json, "dept/addStandardOrTmpDeptByParam");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A second tap on the anchor closes an open popup. Otherwise a new popup is built each time
     * from the current fastDefultList, as wide as the anchor and 280 dp tall.
     */
    public void getpullData(View xialaLayout) { // xialaLayout点击下拉所在view

        if (popLeft != null && popLeft.isShowing()) {
            popLeft.dismiss();
        } else {
            popView = getLayoutInflater().inflate(
                    R.layout.dy_listview_lay_wraphight, null);

            ListView listView = popView.findViewById(R.id.listView);
            BaseDataVoAdpter myAdapter = new BaseDataVoAdpter(
                    mcontext, fastDefultList);
            listView.setAdapter(myAdapter);
            myAdapter.setBackgroundCorlor(R.color.blue_3aa9fd);
            myAdapter.setTxtCorlor(R.color.white);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Selecting a row shows its name in the form and stores the bean that
                    // addDepart later sends as the parent.
                    fast_class_txt.setText(fastDefultList.get(position).getName());
                    fastClassVo = fastDefultList.get(position);
                    popLeft.dismiss();
                }
            });
            popLeft = new PopupWindow(popView, xialaLayout.getWidth(),
                    AbViewUtil.dip2px(mcontext, 280));
            popLeft.setAnimationStyle(R.style.popwin_anim_style);
            popLeft.update();
            popLeft.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED); // 弹窗需要输入法
            popLeft.setTouchable(true); // 设置弹窗可触摸
            popLeft.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
            popLeft.showAsDropDown(xialaLayout, 0,
                    AbViewUtil.dip2px(mcontext, 0));

            // A touch outside the popup closes it and is consumed, so it does not also reach the
            // views underneath. Other touches are passed on.
            popLeft.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popLeft.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 自定义的分类
     */

    private class ClassSwipAdapter extends BaseDataVoAdpter {
        /**
         * Shows the custom entries as swipe rows. Each row has a red "delete" panel behind a text
         * label that selects the entry.
         */
        public ClassSwipAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.common_dy_swip_lay;
        }

        @Override
        protected void setView(final int position, View convertView) {
            // The swipe layout is closed on every bind, which keeps a recycled row view from
            // keeping an earlier row's open state.
            BaseDataVo bean = list.get(position);
            SwipeLayout swipe = BaseViewHolder.get(convertView, R.id.swipe);
            swipe.close(true);
            LinearLayout delete = BaseViewHolder.get(convertView, R.id.ll_swip_button);
            ImageView img = BaseViewHolder.get(convertView, R.id.buttonImg);
            img.setVisibility(View.GONE);
            TextView openTxt = BaseViewHolder.get(convertView, R.id.buttonPanel);
            openTxt.setTextColor(ContextCompat.getColor(UnitCaculateClassyActivity.this.mcontext, R.color.white));
            delete.setBackgroundColor(ContextCompat.getColor(UnitCaculateClassyActivity.this.mcontext, R.color.red));
            // Deleting only sends the request. The row stays until the DELET_SUC reload replaces
            // the lists.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ondelet(position);
                }
            });
            TextView listtext = BaseViewHolder.get(convertView, R.id.txt);
            openTxt.setText("删除");
            // Only the text view selects the entry, so taps on the swipe panel fall through to the
            // delete action instead.
            listtext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem(position);
                }
            });
            listtext.setText(bean.getName());
            listtext.setGravity(Gravity.CENTER_VERTICAL);
        }

        public void ondelet(int pos) {
            onDeletClass(pos);
        }

    }

    /**
     * Shows template entries as plain text rows with no swipe panel, so the user can select them
     * but not delete them.
     */
    private class DefultDefinedAdapter extends DYSimpleAdapter<UnitClassfyVo.DataBean> {

        public DefultDefinedAdapter(Context context, List<UnitClassfyVo.DataBean> list) {
            super(context, list);

        }

        @Override
        protected void setView(int position, View convertView) {
            TextView txt = findView(convertView, R.id.txt);
            txt.setText(list.get(position).getName());
            txt.setGravity(Gravity.CENTER_VERTICAL);
        }

        @Override
        public int getLayoutId() {
            return R.layout.common_dy_text;
        }
    }

    /**
     * Looks up the id in the filtered custom list using the adapter position, then sends it
     * together with the current user id and the hospital value.
     */
    private void onDeletClass(int pos) {
        UnitClassfyVo.DataBean data = autouserDefinedList.get(pos);
        showUncacleBleProcessdialog(this);
        JSONObject json = new JSONObject();
        try {
            json.put("operId", tools.getValue("user_id"));
            json.put("comId", tools.getValue("hospital"));
            json.put("id", data.getId());
            MainBizImpl.getInstance().onComomReq(this, DELET_SUC, json, "dept/deleteDeptByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
