/*
 * Pages through company/searchCompany results into one list that feeds HosQuiryAdapter. page,
 * comName, hasMore and loading are shared by the search button, the scroll listener and the
 * callbacks. A new search resets page to 1. Reaching the end of the list asks for the next page
 * while hasMore is set and no request is pending. Each response replaces the list (page 1) or
 * appends to it. An error or failure stops further paging until the next explicit search.
 */
package com.zenbevia.acaide.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.adapter.HosQuiryAdapter;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.vo.CityItem;
import com.zenbevia.vo.RowsVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Find a hospital to join: company/searchCompany by name (and by city when a "cityItem" is
 * given), ten rows a page, the next page loaded at the end of the list. A tap opens the hospital
 * in EstablishingHospitalActivity ("hosption_sech_vo"); the user can also pick a city or create a
 * hospital.
 */
public class HospitalQuiryActivity extends BaseActivity implements View.OnClickListener, RequestInterface {
    /**
     * Request code echoed back to onRequestSucesss; responses carrying any other code are ignored
     * there.
     */
    private static final int SEARCH = 0x1055;
    /**
     * The adapter gets this same list instance, so the list is changed in place and the adapter is
     * only notified.
     */
    private final List<RowsVo> list = new ArrayList<>();
    private HosQuiryAdapter adapter;
    private EditText searchEdt;
    private CityItem cityItem;
    /**
     * Empty until the user searches, so the first load from onCreate sends an empty name.
     */
    private String comName = "";
    private int page = 1;
    /**
     * hasMore stays false until the first response arrives, so no paging happens before it.
     * loading blocks overlapping requests from repeated scroll events.
     */
    private boolean hasMore, loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_quiry_activity);
        // Optional. When absent, no cityCode is sent and the city label keeps its layout text.
        cityItem = (CityItem) getIntent().getSerializableExtra("cityItem");
        if (cityItem != null) {
            ((TextView) findView(R.id.tv_city)).setText(cityItem.getDisplayInfo());
        }
        searchEdt = findView(R.id.et_search);
        ListView listView = findView(R.id.list);
        listView.setEmptyView(findView(R.id.quiry_empty));
        adapter = new HosQuiryAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, EstablishingHospitalActivity.class);
            Bundle bundle = new Bundle();
            // position indexes list directly, which matches only while the ListView has no header
            // rows.
            bundle.putSerializable("hosption_sech_vo", list.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // total > 0 keeps an empty list from triggering paging. For example, first 5 +
                // visible 5 >= total 10 loads page 2 once, because loading stays true until a
                // response arrives.
                if (hasMore && !loading && total > 0 && first + visible >= total) {
                    page++;
                    search();
                }
            }
        });
        findView(R.id.searchTv).setOnClickListener(this);
        findView(R.id.tv_city).setOnClickListener(this);
        findView(R.id.btn_create).setOnClickListener(this);
        findView(R.id.tv_back).setOnClickListener(this);
        search();
    }

    /**
     * loading is set before the request goes out so the scroll listener cannot ask for another
     * page while this one is pending.
     */
    private void search() {
        loading = true;
        showprocessdialog();
        JSONObject job = new JSONObject();
        try {
            job.put("authent", tools.getValue("token"));
            job.put("comName", comName);
            // The page number is sent as a string, for example "2".
            job.put("page", "" + page);
            if (cityItem != null) {
                job.put("cityCode", cityItem.getArea_code());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, SEARCH, job, "company/searchCompany");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchTv:
                // A new search starts at page 1, so its response replaces the rows instead of
                // appending to them.
                comName = searchEdt.getText().toString().trim();
                page = 1;
                search();
                break;
            case R.id.tv_city:
                startActivity(new Intent(this, CityActivity.class));
                break;
            case R.id.btn_create:
                startActivity(new Intent(this, EstablishingHospitalActivity.class));
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        dismissdialog();
        // Cleared before the code check, so a response with another request code cannot leave
        // paging blocked.
        loading = false;
        if (code != SEARCH) {
            return;
        }
        JSONArray data = jsonObject.optJSONArray("data");
        // A missing "data" array counts as an empty page: on page 1 the list is cleared and the
        // empty view shows.
        List<RowsVo> rows = data == null ? new ArrayList<>()
                : TaskUtils.gson.fromJson(data.toString(), new TypeToken<List<RowsVo>>() {
        }.getType());
        if (page == 1) {
            list.clear();
        }
        list.addAll(rows);
        // Ten or more rows means another page may exist. For example, 10 rows allow the next load
        // and 7 rows end paging. A full last page costs one extra request that returns no rows.
        hasMore = rows.size() >= 10;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestErro(String message) {
        dismissdialog();
        // hasMore is cleared so the scroll listener stops asking; a tap on search starts again
        // from page 1.
        loading = false;
        hasMore = false;
    }

    @Override
    public void onRequestFail(int code) {
        dismissdialog();
        loading = false;
        hasMore = false;
    }
}
