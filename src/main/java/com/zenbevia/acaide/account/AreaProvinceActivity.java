/*
 * A location picker that one activity class provides for several levels, selected by the "type"
 * extra. Choosing a province or city starts a new instance one level deeper, passing the chosen
 * item's area code as "pId" so the next list shows only its children. Choosing at any other level
 * returns the item under the "data" extra with result code 385. onActivityResult passes that
 * result back up through each stacked instance, so the whole chain closes and hands the item to
 * the screen that opened the first picker.
 */
package com.zenbevia.acaide.account;

import android.content.Intent;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.base.BaseTypeListAcitivty;
import com.zenbevia.vo.CityData;
import com.zenbevia.vo.CityItem;

import java.util.ArrayList;
import java.util.List;

public class AreaProvinceActivity extends BaseTypeListAcitivty<CityItem> {
    /**
     * Parent area code from the intent; 0 means the list is not filtered.
     */
    int pId;

    @Override
    public void onClickItem(int position) {
        Intent intent = new Intent(mcontext, AreaProvinceActivity.class);
        if (getType() == 2) {
            intent.putExtra("type", 3);
            intent.putExtra("pId", list.get(position).getArea_code());
            intent.putExtra("pName", list.get(position).getArea_name());
            startActivityForResult(intent, 385);
        } else if (getType() == 3) {
            intent.putExtra("type", 4);
            intent.putExtra("pId", list.get(position).getArea_code());
            intent.putExtra("pName", list.get(position).getArea_name());
            startActivityForResult(intent, 385);
        } else {
            intent.setClass(mcontext, EstablishingHospitalActivity.class);
            intent.putExtra("data", list.get(position));
            setResult(385, intent);
            finish();
        }

    }


    @Override
    public List getList() {
        return getListData();
    }

    /**
     * Read from the intent on every call, defaulting to 0 when the extra is missing.
     */
    int getType() {
        return getIntent().getIntExtra("type", 0);
    }

    /**
     * Level 1 yields an empty list; levels 2 to 4 load provinces, cities or districts from
     * CityData.
     */
    private List<CityItem> getListData() {
        pId = getIntent().getIntExtra("pId", 0);
        List<CityItem> listCache = null;
        if (getIntent().getIntExtra("type", 0) == 1) {
            listCache = new ArrayList<CityItem>();
        } else if (getType() == 2) {
            listCache = CityData.getProviceList(mcontext);
        } else if (getType() == 3) {
            listCache = CityData.getCityList(mcontext);
        } else if (getType() == 4) {
            listCache = CityData.getFormatData(mcontext);
        }
        List<CityItem> list = new ArrayList<CityItem>();
        // Example: with pId 12, only items whose parent area code is 12 are kept.
        if (pId != 0) {
            for (CityItem cityItem : listCache) {
                if (cityItem.getP_area_code() == pId) {
                    list.add(cityItem);
                }
            }
        } else {
            if (listCache != null) {
                list.addAll(listCache);
            }
        }
        return list;
    }

    @Override
    public void setAdapterData(int position, TextView nameTv) {
        nameTv.setText(list.get(position).getArea_name());
    }

    @Override
    protected boolean ishow() {
        return getType() == 2;
    }

    @Override
    protected String setButton() {
        return null;
    }

    @Override
    public String getTopTitle() {
        return getType() == 1 ? "选择国家" : getType() == 2 ? "选择省份" : getType() == 3 ? "选择城市" : "选择区/县";
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initBaseData() {

    }

    /**
     * Only result code 385 is handled: the deeper picker's "data" extra is copied into a new
     * result and this instance finishes too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 385:
                Intent intent = new Intent();
                intent.putExtra("data", data.getSerializableExtra("data"));
                setResult(385, intent);
                finish();
                break;

            default:
                break;
        }
    }

}
