package com.zenbevia.dialog.interfaces;

import com.zenbevia.vo.NewDepartVos;

import java.util.List;

/**
 * Dialog callbacks: the top-level methods serve the tips dialogs (confirm/cancel/item), the
 * nested interfaces the editor, area, photo and department choosers.
 */
public interface MyDialogInterface {
    void onItemSelect(int position);

    void onEnter();

    void onCancle();

    interface OnEditorConfirm {
        void onEditorConfirm(int pos, String txt);
    }

    interface AreaChoose {
        void areaChoose(NewDepartVos.DataBean.ChildrenBean bean);

        void areaMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> list);
    }

    interface PhotoListener {
        void takePhoto();

        void selectloacl();
    }

    interface DepartChoos {
        void onSingleChoose(NewDepartVos.DataBean.ChildrenBean bean);

        void onMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> list);
    }
}
