/*
 * Shared base for the organisation setting screens: a searchable, swipeable list of department
 * rows with add and rename dialogs. Subclasses supply the adapter, fill datas and autoList in
 * getListData, and handle taps, adds and renames. datas holds every row; autoList holds the rows
 * shown, and every position from a tap, swipe or dialog indexes it. A rename goes out through
 * editor, and its reply is written back through onEdirtorSuc, which keeps both lists in step.
 */
package com.zenbevia.acaide.hospital.organization;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.dialog.BootomSelectDialog;
import com.zenbevia.dialog.EditorDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.view.RecyclerViewDivider;
import com.zenbevia.vo.NewDepartVos;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class OrganizationSetActivity extends BaseCommonTopActivity implements RequestInterface {
    SwipeMenuRecyclerView mRecyclerView;
    /**
     * Full row list for this screen. autoList is either a copy of it or the rows matching the
     * search, and both hold the same row objects.
     */
    List<NewDepartVos.DataBean.ChildrenBean> datas = new ArrayList<>();
    List<NewDepartVos.DataBean.ChildrenBean> autoList = new ArrayList<>();
    SwipeBaseAdapter organizationAdapter;
    EditorDialog editorDialog;
    public EditorDialog addDialog;
    EditText search_edt;
    BootomSelectDialog bootomSelectDialog;
    /**
     * Department whose wards are being set. Subclasses write it before choosing wards and match
     * reply rows against it.
     */
    int deptId;
    TextView indicationTxt;
    private SwipeMenuCreator swipeMenuCreator;

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();
            // The menu is closed first, then the direction, row and menu item are passed to
            // onSwipClick.
            onSwipClick(direction, adapterPosition, menuPosition);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.organization_set_lay;
    }

    @Override
    public String getTopTitle() {
        return getChildTitle() + "设置";
    }

    public abstract void addData(String txt);

    public abstract String getChildTitle();

    @Override
    public void initBaseData() {

    }

    @Override
    public void initView() {
        topView.showRightView(0);
        // A child screen shows a bare add label; the top screen names what it adds.
        if (getIntent().hasExtra("pData"))
            topView.setRigtext("添加");
        else
            topView.setRigtext("添加" + getChildTitle());
        topView.onRightClick(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdd();
            }
        });
        mRecyclerView = findView(R.id.list);
        LinearLayoutManager linearLayoutManagerTwo = new LinearLayoutManager(mcontext);
        linearLayoutManagerTwo.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManagerTwo);
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        indicationTxt = findView(R.id.indication_txt);
        indicationTxt.setText(getIndicatorName());
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mcontext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.list_divider_light)));
        swipeMenuCreator = getSwipeMenuCreator();
        //设置菜单创建器
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // The adapter is attached before getListData, so a subclass that fills the lists at once
        // can notify it.
        organizationAdapter = getAdapter();
        mRecyclerView.setAdapter(organizationAdapter);
        organizationAdapter.notifyDataSetChanged(autoList);
        editorDialog = new EditorDialog(mcontext, getChildTitle() + "名称", new MyDialogInterface.OnEditorConfirm() {

            @Override
            public void onEditorConfirm(int pos, String txt) {
                // pos is the swiped row stored by onSwipClick, taken from autoList, and its id is
                // passed on as text.
                editor(txt, autoList.get(pos).getId() + "");
            }
        });
        organizationAdapter.setOnItemClickListener(new SwipeBaseAdapter.OnItemClickLisener() {
            @Override
            public void onItemClick(View view, int position) {
                onSwipeButtonClick(position);


            }
        });
        // This runs before search_edt and addDialog are created, so getListData must not touch
        // them.
        getListData();
        search_edt = findView(R.id.search_edt);
        search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text rebuilds autoList from datas, keeping the rows whose name contains it.
                // Clearing the field restores all rows.
                if (s.length() > 0) {
                    autoList.clear();
                    for (NewDepartVos.DataBean.ChildrenBean data : datas) {
                        onTextChange(s, data);
                    }
                    organizationAdapter.notifyDataSetChanged(autoList);

                } else {
                    autoList.clear();
                    autoList.addAll(datas);
                    organizationAdapter.notifyDataSetChanged(autoList);
                }
            }
        });
        addDialog = new EditorDialog(mcontext, "添加" + getChildTitle(), new MyDialogInterface.OnEditorConfirm() {

            @Override
            public void onEditorConfirm(int pos, String txt) {
                addData(txt);
            }
        });
    }

    public abstract void onSwipeButtonClick(int position);

    public abstract void onAdd();

    public abstract void getListData();

    protected abstract SwipeBaseAdapter getAdapter();

    public abstract void editor(String name, String id);

    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    public SwipeMenuCreator getSwipeMenuCreator() {
        return new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {


                // Each swipe button is 70dp wide.
                int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
                // MATCH_PARENT 自适应高度，保持和内容一样高。
                int height = ViewGroup.LayoutParams.MATCH_PARENT;


                SwipeMenuItem addItem = new SwipeMenuItem(mcontext)
                        .setBackground(R.color.grery)
                        .setWidth(width)
                        .setHeight(height)
                        .setText("编辑")
                        .setTextColor(getResources().getColor(R.color.white));
                swipeRightMenu.addMenuItem(addItem); // 在Item右侧添加一个菜单。
            }
        };
    }

    public void onTextChange(Editable s, NewDepartVos.DataBean.ChildrenBean data) {
        // A case-sensitive substring test: typing 东 keeps a row named 东院区.
        if (data.getName().contains(s))
            autoList.add(data);
    }

    public String getIndicatorName() {
        return getIntent().hasExtra("names") ? getIntent().getStringExtra("names")
                : tools.getValue("hospital_name");
    }

    public void onSwipClick(int direction, int adapterPosition, int menuPosition) {
        // Only the right menu (the one the creator builds) opens the editor. The position is stored before any
        // confirm can happen, so the confirm edits the row that was swiped.
        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
            editorDialog.show();
            editorDialog.setPos(adapterPosition);
        }
    }

    @Override
    public void onRequestErro(String message) {
        // Both failure callbacks only close the progress dialog, leaving the list as it was.
        dismissdialog(mRecyclerView);
    }

    @Override
    public void onRequestFail(int code) {
        dismissdialog(mRecyclerView);
    }

    public final void onEdirtorSuc(int type, Integer deptId, String name) {
        // Finds the row by comparing ids as strings, so the Integer and the bean's id compare by
        // value. Type 2 sets the ward area and any other type sets the name. Only the first match
        // changes. autoList is then reset to all rows, dropping any search filter, and the caller
        // notifies the adapter.
        for (NewDepartVos.DataBean.ChildrenBean childrenBean : datas) {
            if (("" + deptId).equals("" + childrenBean.getId())) {
                if (type == 2) {
                    childrenBean.setInpatientArea(name);

                } else
                    childrenBean.setName(name);
                autoList.clear();
                autoList.addAll(datas);
                break;
            }
        }
    }
}
