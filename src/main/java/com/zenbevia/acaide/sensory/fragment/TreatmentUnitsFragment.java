/*
 * Loads units from the server and shows them in two linked lists: groups on one side, and the
 * selected group's units on the other. The server reply arrives in onRequestSucesss. It fills the
 * group list, selects the first group and fills the unit list from that group's entries. Tapping a
 * group refills the unit list. Tapping a unit with no nested entries opens
 * OrganizationPersonnelActivity. A result for request code 3 carries filter lists; these are
 * copied into the shared CompanyVo and the same query is sent again. Error and failure callbacks
 * show the empty layout instead of the lists.
 */
package com.zenbevia.acaide.sensory.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.OrganizationPersonnelActivity;
import com.zenbevia.acaide.sensory.bean.CompanyVo;
import com.zenbevia.acaide.sensory.bean.TreatBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements RequestInterface so that SensoryServer reports the result of each load back to this
 * fragment through the three onRequest callbacks below.
 */
public class TreatmentUnitsFragment extends BaseFragment implements RequestInterface {
    private Adapter adapter;

    private RecyclerView mRecyclerView;

    private RecyclerView recyclerviewSon;

    private GAdapter mAdapter;

    /**
     * list holds the group entries drawn by Adapter, and alllist holds the flattened units drawn
     * by GAdapter. Both lists are handed to the adapters when they are built, so later code clears
     * and refills them in place and never replaces them.
     */
    List<TreatBean> list;
    List<TreatBean> alllist;

    /**
     * Request code sent with every load. onRequestSucesss ignores the code, so any success
     * reported to this callback is parsed as company data.
     */
    private static int SUCCES = SensoryServer.ACTIVITY_REQUST;

    /**
     * Kept for the life of the fragment, so the filters set in onActivityResult are added to the
     * same object that init created.
     */
    CompanyVo vo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.treatment_units_fragment, container, false);
        // initView must run first, because init uses the lists and recycler views that initView
        // creates.
        initView();
        init();
        return rootView;
    }

    private void initView() {
        list = new ArrayList<>();
        alllist = new ArrayList<>();
        mRecyclerView = findView(R.id.recyclerview);
        recyclerviewSon = findView(R.id.recyclerview_son);
        // The group list's visibility comes from an AbStrUtil.isEmpty check on a fixed argument,
        // not from loaded data.
        mRecyclerView.setVisibility(AbStrUtil.isEmpty("") ? View.VISIBLE : View.GONE);
    }

    private void init() {
        adapter = new Adapter(getActivity(), list, R.layout.layout_main_recycle_item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        mAdapter = new GAdapter(getActivity(), alllist, R.layout.layout_treatment_item);
        recyclerviewSon.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerviewSon.setAdapter(mAdapter);

        vo = new CompanyVo();
        // Set only here. Later reloads reuse this value together with any filters.
        vo.setShowAllData(0);

        // Each of the three callbacks dismisses this dialog.
        showprocessdialog();
        SensoryServer.findCompanyInfoList(SUCCES, vo, this, "qcCenter/findCompanyInfoList");

        adapter.setOnItemClickListener((position, holder) -> {
            // Only a group with a non-empty companyList changes the highlight and the unit list;
            // tapping an empty group leaves both as they were. getAlllist builds a new list on
            // each call, so the check and the copy each walk the group.
            if (getAlllist(list, position) != null) {
                alllist.clear();
                alllist.addAll(getAlllist(list, position));
                adapter.setThisPosition(position);
                mAdapter.setData(alllist);
            }
        });

        mAdapter.setOnItemClickListener((position, holder) -> {
            // Only rows whose companyList is null open the personnel screen. A row with an empty
            // but non-null list does nothing. The id is sent as a string extra named "code".
            if (alllist.get(position).getCompanyList() == null) {
                Intent intent = new Intent();
                intent.putExtra("code", "" + alllist.get(position).getId());
                intent.putExtra("name", alllist.get(position).getComName());
                intent.setClass(getActivity(), OrganizationPersonnelActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 3 with RESULT_OK and extras present. The three lists replace
        // the filters already in vo, and then the same query is re-sent.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            List<String> gradeList = (List<String>) bundle.getSerializable("gradeList");
            List<String> categoryList = (List<String>) bundle.getSerializable("categoryList");
            List<String> comTypeList = (List<String>) bundle.getSerializable("comTypeList");
            vo.setGradeList(gradeList);
            vo.setCategoryList(categoryList);
            vo.setComTypeList(comTypeList);
            showprocessdialog();
            SensoryServer.findCompanyInfoList(SUCCES, vo, this,
                    "qcCenter/findCompanyInfoList");
        }
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        dismissdialog();
        // A successful load swaps the empty placeholder for the content area.
        findView(R.id.layout_empty).setVisibility(View.GONE);
        findView(R.id.ll_content).setVisibility(View.VISIBLE);
        list.clear();
        alllist.clear();
        // Parses the reply's "data" array into TreatBean entries. Both list and the first-group
        // lookup below read from these entries.
        List<TreatBean> mlist = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), TreatBean.class);
        list.addAll(mlist);
        adapter.setData(list);
        // The highlight resets to the first group on every load, so it matches the units filled in
        // below.
        adapter.setThisPosition(0);
        // getAlllist returns null when there is no first group to show
        List<TreatBean> firstList = getAlllist(mlist, 0);
        if (firstList != null) {
            alllist.addAll(firstList);
        }
        mAdapter.setData(alllist);

    }

    /**
     * Flattens two levels of the chosen group. Each child is followed by its own children, so a
     * group with children A (holding a1, a2) and B (no list) gives [A, a1, a2, B]. Returns null
     * when mList is null or empty, or when the chosen entry has no companyList or an empty one.
     * Otherwise it returns a new list.
     */
    public List<TreatBean> getAlllist(List<TreatBean> mList, int position) {
        List<TreatBean> treatBeans = new ArrayList<>();
        // position must be a valid index into a non-empty mList. Otherwise get throws an
        // exception.
        if (mList == null || mList.isEmpty() || mList.get(position).getCompanyList() == null || mList.get(position).getCompanyList().isEmpty()) {
            treatBeans = null;
        } else {
            List<TreatBean> testList;
            // The AbStrUtil.isEmpty check picks which list is walked: either the whole mList or
            // only the chosen group's companyList.
            if (!AbStrUtil.isEmpty(""))
                testList = mList;
            else
                testList = mList.get(position).getCompanyList();

            for (TreatBean treatBean : testList) {
                treatBeans.add(treatBean);
                // Only the children's own lists are added. Deeper levels are not flattened.
                if (treatBean.getCompanyList() != null && treatBean.getCompanyList().size() > 0) {
                    for (TreatBean treatBean1 : treatBean.getCompanyList()) {
                        treatBeans.add(treatBean1);
                    }
                }
            }
        }
        return treatBeans;
    }

    @Override
    public void onRequestErro(String message) {
        dismissdialog();
        // Neither list is cleared here, so earlier contents stay behind the empty layout.
        findView(R.id.layout_empty).setVisibility(View.VISIBLE);
        findView(R.id.ll_content).setVisibility(View.GONE);
    }

    @Override
    public void onRequestFail(int code) {
        dismissdialog();
        findView(R.id.layout_empty).setVisibility(View.VISIBLE);
        findView(R.id.ll_content).setVisibility(View.GONE);
    }

    /**
     * Group list adapter. It shows each entry's city name and highlights the row at thisPosition.
     * thisPosition starts at 0.
     */
    class Adapter extends CommonRecyclerAdapter<TreatBean> {

        private int thisPosition;

        public int getthisPosition() {
            return thisPosition;
        }

        /**
         * Redraws every row, so both the old and the new highlighted rows repaint.
         */
        public void setThisPosition(int thisPosition) {
            this.thisPosition = thisPosition;
            notifyDataSetChanged();
        }

        private List<TreatBean> data;
        private Context mContext;

        /**
         * Takes a raw List and also keeps it in its own data field.
         */
        public Adapter(Context context, List data, int layoutId) {
            super(context, data, layoutId);
            this.mContext = context;
            this.data = data;
        }

        @Override
        public void convert(CViewHolder holder, TreatBean item, int position) {
            TextView tvTitle = holder.getView(R.id.tv_titlt);
            LinearLayout laylut = holder.getView(R.id.laylut);
            tvTitle.setText(item.getCityName());
            // The selected row gets color_cae7fc and every other row gets line2. Because all rows
            // are recoloured, recycled views don't keep a stale highlight.
            if (position == getthisPosition()) {
                laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_cae7fc));
            } else {
                laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.line2));
            }
        }

        public void setData(List<TreatBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Unit list adapter for the flattened list from getAlllist. Rows with a district name are
     * drawn as headers, and the rest are drawn as units.
     */
    class GAdapter extends CommonRecyclerAdapter<TreatBean> {

        private List<TreatBean> data;
        private Context mContext;

        public GAdapter(Context context, List data, int layoutId) {
            super(context, data, layoutId);
            this.mContext = context;
            this.data = data;
        }

        @Override
        public void convert(CViewHolder holder, TreatBean item, int position) {
            TextView tvTitle = holder.getView(R.id.tv_titlt);
            LinearLayout laylut = holder.getView(R.id.laylut);
            TextView tvNumber = holder.getView(R.id.tv_number);
            // A non-empty districtName marks a header row: grey background, title and company
            // count followed by "家单位". Otherwise the row is a unit: white background, comName
            // (null-guarded by getNotNullStr) and user count followed by "人".
            if (!AbStrUtil.isEmpty(item.getDistrictName())) {
                tvTitle.setText(item.getDistrictName());
                laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_bg));
                tvNumber.setText(item.getCompanyCount() + "家单位");
            } else {
                tvTitle.setText(AbStrUtil.getNotNullStr(item.getComName()));
                laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                tvNumber.setText(item.getUserNum() + "人");
            }

        }

        public void setData(List<TreatBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

}
