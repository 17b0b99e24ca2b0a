/*
 * Base screen for choosing a department or ward. onCreate reads department JSON from an intent
 * extra, or from preferences as a fallback, and flattens it into departlist trees. Leaf entries
 * that can be picked are collected in childList. Next it calls the subclass initView, then
 * restores the recent-pick history stored per hospital and refreshes those entries from
 * departlist, and finally calls initDate. saveUnitCacheByModule keeps that history deduplicated,
 * capped at five and persisted. showDialog routes the right-hand button through the overridable
 * rightClick.
 */
package com.zenbevia.acaide.main.setting;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.vo.NewDepartVos;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCellActivity extends BaseFragmentActivity {
    List<NewDepartVos.DataBean.ChildrenBean> departlist = new ArrayList<>();
    List<NewDepartVos.DataBean.ChildrenBean> childList = new ArrayList<>();//末级集合，
    List<NewDepartVos.DataBean.ChildrenBean> autolist = new ArrayList<>();
    List<NewDepartVos.DataBean.ChildrenBean> historyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // departlist is filled before initView, so subclasses can build their views from it. If
        // loading or matching the history throws, the error is only printed, and initDate still
        // runs.
        setContentView(getLayoutId());
        setData(getDeparts());
        initView();
        try {
            getUnitCacheByModule();
            commission();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initDate();
    }

    public abstract int getLayoutId();

    public abstract void initDate();

    public abstract void initView();

    public String getDeparts() {
        String strs = "";
        // A non-empty intent extra wins; otherwise the stored copy is used, defaulting to "".
        if (AbStrUtil.isEmpty(getIntent().getStringExtra("new_depart_data"))) {
            strs = SharedPreferencesUtil.getString(mcontext, "new_depart_data", "");
        } else {
            strs = getIntent().getStringExtra("new_depart_data");
        }
        return strs;
    }

    public void setData(String strs) {
        // childList is cleared only inside departlistAddWard, so input that is empty or has no
        // children leaves the previous childList untouched.
        departlist.clear();
        autolist.clear();
        if (!AbStrUtil.isEmpty(strs)) {
            NewDepartVos vos = (NewDepartVos) GsonUtils.JsonToObject(strs, NewDepartVos.class);
            // Only the children of the first data entry are used as the top-level departments.
            if (vos.getData().size() > 0 && vos.getData().get(0).getChildren() != null && vos.getData().get(0).getChildren().size() > 0) {
                departlist.addAll(vos.getData().get(0).getChildren());

                departlistAddWard();


            }
        }
    }

    /**
     * For each top-level department, its wards are appended to its children as level-1 entries and
     * the department is marked as a parent; any children are then rewritten by setChidren. A
     * department with neither children nor wards instead gets a single level-1 copy of itself as
     * its only child, and that copy is also added to childList.
     */
    private void departlistAddWard() {
        childList.clear();
        for (NewDepartVos.DataBean.ChildrenBean childrenBean : departlist) {  //一级科室
            if (childrenBean.getWards().size() > 0) {//病区
                for (NewDepartVos.DataBean.ChildrenBean wordsVo : childrenBean.getWards()) {

                    NewDepartVos.DataBean.ChildrenBean itemBean = getChildrenBean(childrenBean, wordsVo);
                    itemBean.setLevel(1);
                    childrenBean.getChildren().add(itemBean);
                }
                childrenBean.setParent(true);
            }

            if (childrenBean.getChildren().size() > 0) {
                List<NewDepartVos.DataBean.ChildrenBean> list = new ArrayList<>();
                setChidren(childrenBean, list);

            } else {
                if (childrenBean.getChildren().size() == 0 && childrenBean.getWards().size() == 0) {
                    //内嵌一层
                    NewDepartVos.DataBean.ChildrenBean itemBean = new NewDepartVos.DataBean.ChildrenBean();
                    itemBean.setName(childrenBean.getName());
                    itemBean.setId(childrenBean.getId());
                    itemBean.setPartTimeCount(childrenBean.getPartTimeCount());
                    itemBean.setFullTimeCount(childrenBean.getFullTimeCount());
                    itemBean.setLevel(1);
                    childrenBean.getChildren().add(itemBean);
                    childList.add(itemBean);
                }
            }
        }
    }

    /**
     * Rebuilds the children into a separate list, because changing getChildren() while looping
     * over it would throw ConcurrentModificationException. For example, a child C with wards X and
     * Y becomes two level-2 entries, each carrying C's id and name plus the ward id of X or of Y,
     * and C itself is dropped. A child without wards is kept as a level-2 entry. Every resulting
     * entry is also added to childList.
     */
    private void setChidren(NewDepartVos.DataBean.ChildrenBean childrenBean, List<NewDepartVos.DataBean.ChildrenBean> list) {
        for (NewDepartVos.DataBean.ChildrenBean childrenDepart : childrenBean.getChildren()) {
            if (childrenDepart.getWards().size() > 0) {//病区,加到children中 ,有病区，不显示一级科室
                for (NewDepartVos.DataBean.ChildrenBean wordsVo : childrenDepart.getWards()) {
                    NewDepartVos.DataBean.ChildrenBean depart_words = getChildrenBean(childrenDepart, wordsVo);
                    depart_words.setLevel(2);
                    depart_words.setSelected(wordsVo.isSelected());
                    list.add(depart_words);
                    childList.add(depart_words);
                }
            } else {
                childrenDepart.setLevel(2);
                childrenDepart.setSelected(childrenDepart.isSelected());
                list.add(childrenDepart);
                childList.add(childrenDepart);
            }
        }
        childrenBean.getChildren().clear();
        childrenBean.getChildren().addAll(list);
    }

    /**
     * Builds an entry with the department's id, name and full-time count, and takes the ward id,
     * inpatient-area name, part-time count and user number from the ward.
     */
    @NonNull
    public static NewDepartVos.DataBean.ChildrenBean getChildrenBean(NewDepartVos.DataBean.ChildrenBean childrenDepart, NewDepartVos.DataBean.ChildrenBean wordsVo) {
        NewDepartVos.DataBean.ChildrenBean depart_words = new NewDepartVos.DataBean.ChildrenBean();
        depart_words.setId(childrenDepart.getId());//记录上一级
        depart_words.setName(childrenDepart.getName());//记录上一级
        depart_words.setWordDepartId(wordsVo.getId());
        depart_words.setWordName(wordsVo.getInpatientArea());
        depart_words.setFullTimeCount(childrenDepart.getFullTimeCount());//进修等传上级的
        depart_words.setPartTimeCount(wordsVo.getPartTimeCount());
        depart_words.setUserNum(wordsVo.getUserNum());
        return depart_words;
    }

    /**
     * Dedup runs before the size check. For example, five distinct entries plus a new sixth give
     * six, and removing index 0 keeps the five most recent. The JSON is stored under the hospital
     * value plus "moudleDepart", the same key getUnitCacheByModule reads.
     */
    public void saveUnitCacheByModule(NewDepartVos.DataBean.ChildrenBean bean) {
        historyList.add(bean);
        removeDuplicateWithOrder(historyList);
        if (historyList.size() > 5) {
            historyList.remove(0);
        }
        SharedPreferencesUtil.saveString(mcontext, tools.getValue("hospital") + "moudleDepart", TaskUtils.gson.toJson(historyList));
    }

    /**
     * Entries with a null wordDepartId are dropped. When a later entry j has the same id as entry
     * i, the earlier entry i is removed, so the most recently added copy is the one that survives.
     */
    private void removeDuplicateWithOrder(List<NewDepartVos.DataBean.ChildrenBean> brandList) {
        for (int i = 0; i < brandList.size() - 1; i++) {
            for (int j = brandList.size() - 1; j > i; j--) {
                if (brandList.get(i).getWordDepartId() == null) {
                    brandList.remove(i);
                } else {
                    if (brandList.get(j).getWordDepartId() == null) {
                        brandList.remove(j);
                        continue;
                    }
                    // Assigning to int unboxes both ids, so == compares their values.
                    int jId = brandList.get(j).getWordDepartId();
                    int iId = brandList.get(i).getWordDepartId();
                    if (jId == iId) {
                        brandList.remove(i);
                    }
                }
            }
        }
    }


    public void getUnitCacheByModule() throws Exception {
        // Gson returns null for an empty string, so with nothing stored, historyList keeps its
        // contents. A parse error propagates to onCreate.
        String json = SharedPreferencesUtil.getString(mcontext, tools.getValue("hospital") + "moudleDepart", "");

        List<NewDepartVos.DataBean.ChildrenBean> list = TaskUtils.gson.fromJson(json.toString(), new TypeToken<List<NewDepartVos.DataBean.ChildrenBean>>() {
        }.getType());

       
        if (null != list) {
            historyList.clear();
            historyList.addAll(list);
        }

    }


    /**
     * Each history entry takes its inpatient area, ward department name, name and id from the
     * first department in departlist whose wordDepartId is equal to its own, where two null ids
     * also count as equal.
     */
    private void commission() {
        for (NewDepartVos.DataBean.ChildrenBean hisBean : historyList) {
            for (NewDepartVos.DataBean.ChildrenBean mutibean : departlist) {
                if (hisBean.getWordDepartId() != null ? hisBean.getWordDepartId().equals(mutibean.getWordDepartId()) : mutibean.getWordDepartId() == null) {
                    hisBean.setInpatientArea(mutibean.getInpatientArea());
                    hisBean.setWordDepartName(mutibean.getWordDepartName());

                    hisBean.setName(mutibean.getName());
                    hisBean.setId(mutibean.getId());
                    break;
                }
            }
        }
    }

    /**
     * The left button only dismisses the dialog; the right button calls rightClick, which
     * subclasses can override and which by default just dismisses the dialog if it exists.
     */
    public void showDialog(String content, String canel, String sumit) {
        showFirstDialog(this, content, canel, sumit, new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                rightClick();
            }
        });
    }

    protected void rightClick() {
        if (fristDialog != null) {
            fristDialog.dismiss();
        }
    }
}
