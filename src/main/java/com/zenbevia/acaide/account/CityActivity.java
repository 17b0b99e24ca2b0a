/*
 * Shows a city picker: a fast-scroll list built from CityData, a search box that filters it in a
 * background AsyncTask, and hot and located cities added to the adapter when they arrive. onCreate
 * builds the list, sets the click handler that opens HospitalQuiryActivity with the chosen
 * CityItem, and requests hot cities. Each text change cancels the running search and starts a new
 * one, and its onPostExecute swaps in a new adapter over either filterList or contactList. The
 * handler and the request callback write locationList and hotList, which are applied again
 * whenever the full list is rebuilt.
 */
package com.zenbevia.acaide.account;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.baidu.location.LocationClientOption;
import com.zenbevia.adapter.CityAdapter;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.base.MyHandler;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.CityData;
import com.zenbevia.vo.CityItem;
import com.zenbevia.widget.ContactItemInterface;
import com.zenbevia.widget.ContactListViewImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CityActivity extends BaseActivity implements TextWatcher, RequestInterface {
    private EditText searchBox;
    private ContactListViewImpl listview;
    private CommonTopView topView;

    /**
     * 城市对象集合
     */
    List<ContactItemInterface> contactList;
    // 过滤结果列表对象
    List<ContactItemInterface> filterList;

    CityAdapter adapter;

    private static final String TAG = "MainActivity2";

    /**
     * Request code for the hot-city fetch. onRequestSucesss treats every success as the hot-city
     * reply and never checks this code.
     */
    private static int GET_HOT_CITY = 0x110;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_main);

        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);

        filterList = new ArrayList<ContactItemInterface>();
        contactList = CityData.getSampleContactList(this);
        // Two CityItems labelled for the located-city and hot-city sections are appended after the
        // sample data.
        contactList.add(new CityItem(0, 0, "定位城市", ""));
        contactList.add(new CityItem(0, 0, "热门城市", ""));
        adapter = new CityAdapter(this, R.layout.city_item, contactList);

        listview = findViewById(R.id.listview);
        listview.setFastScrollEnabled(true);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView a, View v, int position, long id) {
                // position indexes whichever list is on screen, so inSearchMode must match the
                // adapter set in onPostExecute; the cast assumes every item is a CityItem.
                List<ContactItemInterface> list = inSearchMode ? filterList : contactList;
                Intent intent = new Intent(CityActivity.this, HospitalQuiryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("cityItem", (CityItem) list.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        topView = findViewById(R.id.topView);
        topView.init(this);
        searchBox = findViewById(R.id.input_search_query);
        searchBox.addTextChangedListener(this);

        getHotCity();


    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    private String searchString;
    /**
     * Guards the swap of inSearchMode, filterList and the adapter in onPostExecute.
     */
    private Object searchLock = new Object();
    boolean inSearchMode = false;

    private SearchListTask curSearchTask = null;


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        // get a copy of the current search string
        searchString = searchBox.getText().toString().trim().toUpperCase();

        // cancel an already running search task
        if (curSearchTask != null && curSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                curSearchTask.cancel(true);
            } catch (Exception e) {
                Log.i(TAG, "Fail to cancel running search task");
            }
        }

        // start a new search task
        curSearchTask = new SearchListTask();
        // Every keystroke starts a new task. A cancelled AsyncTask skips onPostExecute, so an
        // earlier search cannot overwrite a later one once cancelled.
        curSearchTask.execute(new String[]{searchString});
    }


    /**
     * 异步搜索拼音或名称匹配的城市
     */
    private class SearchListTask extends AsyncTask<String, Void, String> {
        /**
         * found is filled on the worker thread and copied into filterList only in onPostExecute,
         * so the list the UI reads is changed only on the UI thread.
         */
        private final List<ContactItemInterface> found = new ArrayList<ContactItemInterface>();
        private boolean searchMode;

        /**
         * The system calls this to perform work in a worker thread and delivers
         * it the parameters given to AsyncTask.execute()
         */
        @Override
        protected String doInBackground(String... params) {
            // filterList is reused by every search and refilled on the UI thread from found.
            found.clear();
            // the search parameter
            String keyword = params[0];
            // An empty query (the string was trimmed) turns search mode off, so found stays empty
            // and onPostExecute restores the full list.
            searchMode = (keyword.length() > 0);

            if (searchMode) {
                // get all the items matching this search keyword
                for (ContactItemInterface item : contactList) {
                    CityItem contact = (CityItem) item;
                    // Matching is by substring. It ignores case on the full name, because the
                    // keyword is already upper-cased, but compares area_name as stored. For
                    // example, typing "bei" becomes "BEI", which matches the full name "beijing"
                    // once it is upper-cased.
                    boolean isPinyinMatched = (contact.getFullName().toUpperCase().indexOf(keyword) > -1);
                    boolean isNumberMatched = contact.getArea_name().indexOf(keyword) > -1;
                    if (isPinyinMatched || isNumberMatched) {
                        found.add(item);
                        continue;
                    }
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            synchronized (searchLock) {
                inSearchMode = searchMode;
                filterList.clear();
                filterList.addAll(found);
                if (inSearchMode) {
                    // In search mode a new adapter is built over filterList without location or
                    // hot items, and the adapter field is left unchanged.
                    final CityAdapter filteredAdapter = new CityAdapter(CityActivity.this, R.layout.city_item, filterList);
                    filteredAdapter.setInSearchMode(true);
                    listview.setInSearchMode(true);
                    listview.setAdapter(filteredAdapter);
                } else {
                    // Returning to full mode rebuilds the adapter over contactList and reapplies
                    // locationList and hotList. The field is reassigned so later handler and
                    // request updates reach the adapter on screen.
                    final CityAdapter allAdapter = new CityAdapter(CityActivity.this, R.layout.city_item, contactList);
                    allAdapter.setInSearchMode(false);
                    allAdapter.setLocationItems(locationList);
                    allAdapter.setHotItems(hotList);
                    adapter = allAdapter;
                    listview.setInSearchMode(false);
                    listview.setAdapter(allAdapter);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fristDialog != null && fristDialog.isShowing()) {
            fristDialog.dismiss();
        }
    }

    List<ContactItemInterface> locationList = new ArrayList<>();
    /**
     * Message 120 only shows a failure toast. Message 121 carries a city name in msg.obj and adds
     * the first contactList entry whose display text contains the name's first two characters. For
     * example, "广州市" is matched by "广州". A name shorter than two characters makes substring throw.
     */
    MyHandler handler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 120:
                    ToastUtil.showMessage("定位失败");
                    break;
                case 121:
                    // A new list replaces the old one, so at most one located city is held. If no
                    // entry matches, the adapter keeps its earlier location items until the next
                    // full rebuild.
                    locationList = new ArrayList<>();
                    CityItem cityItem = new CityItem();
                    String city = (String) (msg.obj);
                    for (int i = 0; i < contactList.size(); i++) {
                        if (contactList.get(i).getDisplayInfo().contains(city.substring(0, 2))) {
                            cityItem.setArea_code(contactList.get(i).getArea_code());
                            cityItem.setArea_name(contactList.get(i).getDisplayInfo());
                            locationList.add(cityItem);
                            adapter.setLocationItems(locationList);
                            break;
                        }

                    }

                    break;

            }

        }
    };

    @Override
    public void onRequestSucesss(int code, JSONObject jsonObject) {
        dismissdialog();
        Log.d("jsonObject", jsonObject.toString());
        // Expects a "data" array in the reply. optJSONArray returns null when it is missing, and
        // calling toString on null throws. The parsed list replaces hotList and goes to the
        // current adapter.
        hotList = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), CityItem.class);
        adapter.setHotItems(hotList);

    }

    List<CityItem> hotList = new ArrayList<>();

    @Override
    public void onRequestErro(String message) {
        dismissdialog();
    }

    @Override
    public void onRequestFail(int code) {
        dismissdialog();
    }

    /**
     * Shows the progress dialog that each of the three RequestInterface callbacks dismisses.
     */
    public void getHotCity() {
        showprocessdialog();
        JSONObject job = new JSONObject();
        MainBizImpl.getInstance().onComomReq(this, this, GET_HOT_CITY, job, "common/getHotCity");
    }
}
