/*
 * Shows the quality-control centres passed in the "data" extra and lets the user pick up to three
 * roles at a chosen centre for the user given as "userId". The first tap on a centre fetches the
 * role list from HospitalServer. The roles are then cached in baseList and shown in a multi-select
 * BaseDataListDialog built in getList. Roles the centre already lists in its comma-separated
 * roleNames start checked and cannot be toggled. Confirming sends the selected role ids with the
 * centre id and userId through SensoryServer.addUserToQccenter. A reply with code 4 returns
 * RESULT_OK and closes the screen.
 */
package com.zenbevia.acaide.account;

import android.os.Bundle;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.BaseDataListDialog;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.sensory.bean.CenterRoleInfoVo;
import com.zenbevia.acaide.sensory.bean.OperationUserInfoBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.base.BaseTypeListAcitivty;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.vo.BaseDataVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectionofQuality extends BaseTypeListAcitivty<CenterRoleInfoVo> implements RequestInterface {
    public BaseDataListDialog dialog;

    List<CenterRoleInfoVo> list;
    String userId;
    public List<BaseDataVo> baseList = new ArrayList<>();
    public List<BaseDataVo> selList = new ArrayList<>();
    /**
     * Holds the index of the last tapped centre. The dialog callbacks and the role-list reply all
     * read the centre at this index.
     */
    private int mPosition;

    @Override
    public void onClickItem(int position) {
        mPosition = position;
        // An empty baseList means the roles have not been fetched yet. In that case the dialog is
        // opened later by the CHOICE_OF_ROLES reply instead.
        if (baseList.size() > 0) {

            // All checks and the previous selection are cleared before the tapped centre's
            // existing roles are checked again, so choices never carry over between centres.
            for (BaseDataVo vo : baseList) {
                vo.setChecked(false);
                selList.clear();
            }
            if (!AbStrUtil.isEmpty(list.get(position).getRoleNames()))
                setBaseList(list.get(position).getRoleNames());

            dialog.show();
        } else {
            showprocessdialog();
            HospitalServer.getChoiceOfRoles(this);
        }

    }

    @Override
    public List<CenterRoleInfoVo> getList() {
        // getIntent().getExtras() must be non-null and hold "data", because the list is
        // dereferenced on every row and tap.
        Bundle extras = getIntent().getExtras();
        userId = extras.getString("userId");
        list = (List<CenterRoleInfoVo>) extras.getSerializable("data");
        // The dialog is built before any click so it exists whenever onClickItem or a reply needs
        // it. It starts with the empty baseList and receives the fetched list later through
        // setList.
        dialog = new BaseDataListDialog(mcontext, "选择角色"
                , baseList, new BaseLeftListDialog.ListDialogInter() {
            @Override
            public void onComfirm() {
                List<String> arr = new ArrayList<>();
                dialog.dismiss();

                for (BaseDataVo baseDataVo : selList) {

                    // Role ids are sent as strings, in the order the roles were added to selList.
                    arr.add("" + baseDataVo.getId());
                }
                addQcCenter(arr, list.get(mPosition).getQcCenterId());
            }
            // 选中某个角色后的操作
            @Override
            public void onItemClick(int position) {

                // Any role already named in the centre's roleNames ends the tap with a toast, so
                // existing roles cannot be checked or unchecked here.
                if (!AbStrUtil.isEmpty(list.get(mPosition).getRoleNames())) {
                    String[] arr = list.get(mPosition).getRoleNames().split(",");
                    for (String str : arr) {
                        if (baseList.get(position).getName().equals(str)) {
                            ToastUtil.showMessage(" 移除该人员，请在贵单位人员列表中操作");
                            return;
                        }
                    }

                }


                // An unchecked role is added to selList and a checked one is removed. The checked
                // flag changes only after the size check below.
                if (!baseList.get(position).isChecked()) {

                    selList.add(baseList.get(position));
                } else
                    selList.remove(baseList.get(position));

                // With three roles already chosen, tapping a fourth makes the size 4. The last
                // entry is removed and the fourth role stays unchecked.
                if (selList.size() > 3) {
                    ToastUtil.showMessage("最多 3 个角色！");
                    selList.remove(selList.size() - 1);
                } else {
                    baseList.get(position).setChecked(!baseList.get(position).isChecked());
                    // Newly checking the role with id 1 only shows a toast; the role stays
                    // selected.
                    if (baseList.get(position).getId() == 1 && baseList.get(position).isChecked()) {
                        ToastUtil.showMessage("该质控中心已有主任哦");


                    }
                }
            }
        });
        dialog.setMuti(true);
        return list;
    }

    public void addQcCenter(List<String> vo, int id) {
        OperationUserInfoBean openBean = new OperationUserInfoBean();

        // The centre id is sent as a string together with userId and the role codes.
        openBean.setQcCenterId("" + id);
        openBean.setUserId(userId);
        openBean.setRoleCodes(vo);

        showCaclebleDialog(this);
        SensoryServer.addUserToQccenter(openBean, this);
    }

    @Override
    public void setAdapterData(int position, TextView nameTv) {
        nameTv.setText(list.get(position).getQcCenterName());
    }

    @Override
    protected boolean ishow() {
        return false;
    }

    @Override
    protected String setButton() {
        return "选择角色";
    }

    @Override
    public String getTopTitle() {
        return "质控中心";
    }


    @Override
    public void back() {
        finish();
    }

    @Override
    public void initBaseData() {
    }

    /**
     * roleNames is split on commas without trimming, so each piece must equal a role's name
     * exactly to be checked and added to selList.
     */
    public void setBaseList(String roleNames) {
        String[] arr = roleNames.split(",");

        for (String name : arr) {
            for (BaseDataVo baseDataVo : baseList) {
                if (baseDataVo.getName().equals(name)) {

                    baseDataVo.setChecked(true);
                    selList.add(baseDataVo);
                }
            }
        }
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        dismissdialog();
        switch (code) {
            // Shows the server msg, reports RESULT_OK to the caller and closes the screen.
            case 4:
                ToastUtil.showMessage(jsonObject.optString("msg"));
                setResult(RESULT_OK);
                finish();
                break;
            case HospitalServer.CHOICE_OF_ROLES:
                JSONArray jarr = jsonObject.optJSONArray("data");
                // The fetched list replaces baseList, and setList hands it to the dialog, which
                // still holds the earlier empty list. The tapped centre's existing roles are then
                // marked before the dialog is shown.
                baseList = TaskUtils.gson.fromJson(jarr.toString(),
                        new TypeToken<List<BaseDataVo>>() {
                        }.getType());
                if (!AbStrUtil.isEmpty(list.get(mPosition).getRoleNames()))
                    setBaseList(list.get(mPosition).getRoleNames());

                dialog.setList(baseList);
                dialog.show();
                break;
        }
    }

    @Override
    public void onRequestErro(String message) {
        // Only the dialog is dismissed. baseList stays empty after a failed fetch, so the next tap
        // on a centre requests the roles again.
        dismissdialog();
    }

    @Override
    public void onRequestFail(int code) {
        // Same handling as an error. A failed role fetch leaves baseList empty, so the next tap
        // retries.
        dismissdialog();
    }
}
