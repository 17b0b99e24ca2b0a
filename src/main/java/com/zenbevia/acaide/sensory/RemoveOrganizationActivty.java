/*
 * Lists a user's roles in each quality control center, taken from the Intent extras, and removes
 * one role after the user confirms. `getList` splits each `CenterRoleInfoVo`'s comma-separated
 * role codes and names into one `OperationUserInfoBean` row per role. Tapping a row opens a
 * confirmation dialog that sends the removal through `SensoryServer.removeUserByQccenter`. On
 * success the row is dropped and `isUpData` is set, so `goBack`, which both back paths use,
 * returns `RESULT_OK` to the caller.
 */
package com.zenbevia.acaide.sensory;

import android.os.Bundle;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.CenterRoleInfoVo;
import com.zenbevia.acaide.sensory.bean.OperationUserInfoBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseTypeListAcitivty;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RemoveOrganizationActivty extends BaseTypeListAcitivty<OperationUserInfoBean> implements RequestInterface {
    /**
     * 要删除的人员的id
     */
    private String userId;
    /**
     * Index of the row whose removal request is in flight. It is stored before the request and
     * read when the request succeeds.
     */
    private int deleltPosition;
    /**
     * 用于更改后页面数据的更新
     */
    private boolean isUpData = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Besides building the rows, this sets the `userId` field that `onClickItem` later copies into
     * each removal request. Example: codes "r1,r2" with names "N1,N2" for one center give two rows
     * carrying that center's name and id. Centers with empty role codes add no rows.
     */
    @Override
    public List<OperationUserInfoBean> getList() {
        List<OperationUserInfoBean> list = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getString("userId");
        List<CenterRoleInfoVo> mList = (List<CenterRoleInfoVo>) bundle.getSerializable("data");
        for (CenterRoleInfoVo vo : mList) {
            if (!AbStrUtil.isEmpty(vo.getRoleCodes())) {
                String[] str = vo.getRoleCodes().split(",");
                String[] strName = vo.getRoleNames().split(",");
                // Loops over the names and indexes the codes in parallel, so both strings need the
                // same number of entries.
                for (int i = 0; i < strName.length; i++) {
                    OperationUserInfoBean removeRoleVo = new OperationUserInfoBean();
                    removeRoleVo.setRoleName(strName[i]);
                    removeRoleVo.setQcCenterName(vo.getQcCenterName());
                    removeRoleVo.setRoleCode(str[i]);
                    removeRoleVo.setQcCenterId(vo.getQcCenterId() + "");
                    list.add(removeRoleVo);
                }
            }
        }
        return list;
    }

    @Override
    public void setAdapterData(int position, TextView nameTv) {
        // Row label has the form "center-role".
        nameTv.setText(list.get(position).getQcCenterName() + "-" + list.get(position).getRoleName());
    }

    @Override
    public void initBaseData() {

    }

    @Override
    protected boolean ishow() {
        return false;
    }

    @Override
    protected String setButton() {
        return "移除";
    }

    @Override
    public String getTopTitle() {
        String str = getIntent().getExtras().getString("title");
        // The caller's title extra is shown with the "移除-" prefix.
        return "移除-" + str;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void back() {
        goBack();
    }

    public void goBack() {
        // `RESULT_OK` is set only after at least one removal succeeded. Otherwise the caller
        // receives no result code from this screen.
        if (isUpData) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        dismissdialog();
        switch (code) {
            case SensoryServer.REMOVE_USER_BY_QCCENTER:
                // Removes by the stored index, which assumes the list has not changed between the
                // tap and the response.
                list.remove(deleltPosition);
                isUpData = true;
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onRequestErro(String message) {
        dismissdialog();
    }

    @Override
    public void onRequestFail(int code) {
        dismissdialog();
    }

    @Override
    public void onClickItem(final int position) {
        // Confirmation dialog: the left button only dismisses it, and the right button sends the
        // removal.
        showFirstDialog(this, getString(R.string.str_remore_quality_control_center), "取消", "确定", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                showprocessdialog();
                // The position is saved before the request so the success handler knows which row
                // to drop.
                deleltPosition = position;
                OperationUserInfoBean openBean = list.get(position);
                openBean.setUserId(userId);
                // This local list shadows the field and carries just the tapped row's single role
                // code in the request.
                List<String> list = new ArrayList<>();
                list.add(openBean.getRoleCode());
                openBean.setRoleCodes(list);
                // The result returns to this activity's `onRequestSucesss` with code
                // `REMOVE_USER_BY_QCCENTER`.
                SensoryServer.removeUserByQccenter(openBean, RemoveOrganizationActivty.this);
                fristDialog.dismiss();
            }
        });
    }
}
