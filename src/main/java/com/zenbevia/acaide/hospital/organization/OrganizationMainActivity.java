/*
 * Hospital organisation hub. Three tiles open the department, ward and campus setting screens. On
 * start it loads the department list and keeps the class type 2 entries as campuses in a list it
 * shares with a left-side picker dialog. Picking a campus there opens the campus screen directly
 * at that campus, with its breadcrumb and a level of 1.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.IntentUtils;
import com.zenbevia.vo.NewDepartVos;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationMainActivity extends BaseCommonTopActivity implements View.OnClickListener, RequestInterface {
    /**
     * Filled with campuses by the list reply. The same list object is given to the picker dialog,
     * so refesh shows whatever was added.
     */
    private List<NewDepartVos.DataBean.ChildrenBean> datas;
    ToolsTypeDialog toolsTypeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.hospital_organization;
    }

    @Override
    public String getTopTitle() {
        return "医院组织";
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
        // Each tile's id picks its target screen in onClick.
        findView(R.id.depart_set_lay).setOnClickListener(this);
        findView(R.id.ward_set_lay).setOnClickListener(this);
        findView(R.id.area_set_lay).setOnClickListener(this);
        datas = new ArrayList<>();
        toolsTypeDialog = new ToolsTypeDialog(
                mcontext, datas
                , new BaseLeftListDialog.ListDialogInter() {
            @Override
            public void onComfirm() {

            }

            @Override
            public void onItemClick(int position) {
                // Opens the campus screen at the picked campus, passing the row, the breadcrumb
                // and level 1, then closes the picker.
                Intent i = IntentUtils.getIntent(OrganizationMainActivity.this.mcontext, OrganizationHospitalAreaActivity.class)
                        .putExtra("pData", datas.get(position))
                        .putExtra("names", getIndicatorName() + ">" + datas.get(position).getName());
                i.putExtra("level", 1);
                startActivity(i);
                toolsTypeDialog.dismiss();
            }
        });
        // Campuses are requested as soon as the views are set up, so the picker has rows before it
        // is opened.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.depart_set_lay:
                Intent intent = new Intent(this.mcontext, DepartSetActivity.class);
                startActivity(intent);
                break;
            case R.id.ward_set_lay:
                Intent intent2 = new Intent(this.mcontext, OrganizationWardActivity.class);
                startActivity(intent2);
                break;
            case R.id.area_set_lay:
                // Started without pData or level, this opens the top campus list, which loads its
                // own data at level 1.
                Intent areintent = new Intent(this.mcontext, OrganizationHospitalAreaActivity.class);
                startActivity(areintent);
                break;

            default:
                break;
        }

    }

    private void getData() {
        JSONObject json = new JSONObject();
        try {
            json.put("comId", tools.getValue("hospital"));
            json.put("showBrancArea", 1);
            json.put("userStatisticsByType", 1);
            MainBizImpl.getInstance().onComomReq(this, 0, json, "dept/getDeptList");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        switch (code) {
            case 0:
                dismissdialog();
                NewDepartVos vos = (NewDepartVos) GsonUtils.JsonToObject(jsonObject.toString(), NewDepartVos.class);
                if (vos.getData() != null && vos.getData().size() > 0 && vos.getData().get(0) != null) {
                    // Keeps the class type 2 children of the first top-level entry, the same
                    // filter the campus screen uses. They are appended to what datas already
                    // holds.
                    for (NewDepartVos.DataBean.ChildrenBean child : vos.getData().get(0).getChildren()) {
                        if (child.getDeptClassType() == 2) {
                            datas.add(child);
                        }

                    }


                }
                // The picker is refreshed even when nothing matched.
                toolsTypeDialog.refesh();
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestErro(String message) {

    }

    @Override
    public void onRequestFail(int code) {

    }

    /**
     * Root of the breadcrumb: the passed names, or else the stored hospital name. Child screens
     * append '>' and a row name to it.
     */
    public String getIndicatorName() {
        return getIntent().hasExtra("names") ? getIntent().getStringExtra("names")
                : tools.getValue("hospital_name");
    }

    /**
     * Left-side picker listing campuses by name. Its rows are the activity's datas list, and taps
     * go to the onItemClick given in initView.
     */
    class ToolsTypeDialog extends BaseLeftListDialog<NewDepartVos.DataBean.ChildrenBean> {

        public ToolsTypeDialog(Context context, List<NewDepartVos.DataBean.ChildrenBean> list, ListDialogInter listDialogInter) {
            super(context, list, listDialogInter);
        }

        @Override
        protected void intUi() {
            titleTv.setText("选择院区");
        }

        @Override
        protected void getAdapterView(int position, View convertView) {
            TextView txt = BaseViewHolder.get(convertView, R.id.txt);
            txt.setText(list.get(position).getName());
            ImageView view = BaseViewHolder.get(convertView, R.id.check_img);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.common_dy_text;
        }
    }

}
