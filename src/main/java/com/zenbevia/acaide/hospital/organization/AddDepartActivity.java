/*
 * Screen for adding a child unit under a given parent unit, or under the hospital root when no
 * parent is passed in. The name is posted to dept/addDeptInfo, and each successful reply clears
 * the field and appends the new unit to datas, the list passed in by the caller. Confirm returns
 * datas with result code 281 once the reply arrives, while continue keeps the screen open for more
 * entries. The back button also returns datas with 281, so units added so far reach the caller
 * either way.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.vo.NewDepartVos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/****
 * 添加单元
 *
 *
 */
public class AddDepartActivity extends BaseCommonTopActivity implements View.OnClickListener, RequestInterface {

    EditText nameEdt;
    TextView pNameTxt;
    Button continue_btn, comfirm;
    /**
     * Parent unit taken from the pData extra; it stays null when the screen is opened for the
     * root.
     */
    NewDepartVos.DataBean.ChildrenBean pdata;
    /**
     * Starts empty and is replaced by the datas extra when one is present; new units are appended
     * to it and sent back on exit.
     */
    List<NewDepartVos.DataBean.ChildrenBean> datas = new ArrayList<>();
    static final int ADD_SUC = 0x1111;

    /**
     * Set by the button that was pressed and read when the add reply arrives, to decide whether to
     * close.
     */
    boolean needBack;

    @Override
    public String getTopTitle() {
        return "添加单元";
    }

    @Override
    public int getLayoutId() {
        return R.layout.hospital_add_depart_lay;

    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initBaseData() {

    }

    @Override
    public void initView() {
        continue_btn = findView(R.id.continue_btn);
        continue_btn.setOnClickListener(this);
        comfirm = findView(R.id.comfirm);
        comfirm.setOnClickListener(this);
        pNameTxt = findView(R.id.parent_depart_name);
        nameEdt = findView(R.id.depart_name);
        if (getIntent().hasExtra("pData")) {
            pdata = (NewDepartVos.DataBean.ChildrenBean) getIntent().getSerializableExtra("pData");
            pNameTxt.setText(pdata.getName());
        } else {
            pNameTxt.setText(tools.getValue("hospital_name"));
        }
        if (getIntent().hasExtra("datas")) {
            datas = (List<NewDepartVos.DataBean.ChildrenBean>) getIntent().getSerializableExtra("datas");
        }

        // Back returns the current list with 281 instead of just closing, so units added with
        // continue still reach the caller.
        topView.onbackClick(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext,
                        DepartSetActivity.class);
                intent.putExtra("datas", (Serializable) datas);
                setResult(281, intent);
                finish();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.comfirm:
                // Only a name that is non-blank after trimming starts a request; otherwise a toast
                // is shown and nothing is sent.
                if (nameEdt.getText().toString().trim().length() > 0) {
                    addDepart();
                    needBack = true;
                } else {
                    ToastUtil.showMessage("单元名称不能为空");
                }
                break;
            case R.id.continue_btn:
                if (nameEdt.getText().toString().trim().length() > 0) {
                    addDepart();
                    needBack = false;

                } else {
                    ToastUtil.showMessage("单元名称不能为空");
                }
                break;
        }
    }

    /**
     * 添加单元
     *
     */
    public void addDepart() {
        showprocessdialog();
        JSONObject json = new JSONObject();
        try {
            json.put("deptName", nameEdt.getText().toString());
            json.put("deptType", 1);
            // comId comes from the stored hospital value; parentId is the parent's id, or 0 for
            // the root.
            json.put("comId", tools.getValue("hospital"));
            if (getIntent().hasExtra("pData")) {
                json.put("parentId", pdata.getId());
            } else {
                json.put("parentId", 0);//根节点
            }
            // The reply comes back through onRequestSucesss tagged with ADD_SUC.
            MainBizImpl.getInstance().onComomReq(this, ADD_SUC, json, "dept/addDeptInfo");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        dismissdialog();
        // The success toast is shown for any code, before the switch.
        ToastUtil.showMessage("添加成功！");
        switch (code) {
            case ADD_SUC:
                // Clearing is posted to nameEdt so that it runs on that view's thread.
                nameEdt.post(new Runnable() {
                    @Override
                    public void run() {
                        nameEdt.setText("");
                    }
                });
                NewDepartVos.DataBean.ChildrenBean info = new NewDepartVos.DataBean.ChildrenBean();
                // The new unit's name and id come from the reply's data object, not from the text
                // field; haveDept from the same object is stored in tools.
                info.setName(jsonObject.optJSONObject("data").optString("deptName"));
                info.setId(jsonObject.optJSONObject("data").optInt("id"));
                datas.add(info);
                tools.putValue("haveDept", jsonObject.optJSONObject("data").optString("haveDept"));
                //添加成功

                if (needBack) {
                    Intent intent = new Intent(mcontext,
                            DepartSetActivity.class);
                    intent.putExtra("datas", (Serializable) datas);
                    setResult(281, intent);
                    finish();
                }

                break;
        }

    }

    @Override
    public void onRequestErro(String message) {
        ToastUtil.showMessage(message);
        dismissdialog();
    }

    @Override
    public void onRequestFail(int code) {
        dismissdialog();
    }
}
