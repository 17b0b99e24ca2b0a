/*
 * Response for hospital branches (code, msg and a list of id/name entries), plus a cache of the
 * raw JSON in private SharedPreferences. saveHospitalAreaVoList stores the text unchecked.
 * getHospitalAreaVoList parses it again with Gson on every call and returns a new list, so a bad
 * cache shows up only when it is read. Saving must come first, or the list is empty.
 */
package com.zenbevia.vo;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Branches (院区) of the hospital (dept/getAreaHospitalByParam); deptName is the branch name.
 * The last response is cached in the "yunnangk" preferences.
 */
public class HospitalAreaVo {
    /**
     * Both methods use the same preferences name and key. Changing either one orphans the data
     * already cached.
     */
    private static final String PREFS = "yunnangk";
    private static final String KEY = "hos_area_list";

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Caches a whole dept/getAreaHospitalByParam response.
     */
    public static void saveHospitalAreaVoList(Context context, String json) {
        // apply writes in the background and replaces the previous value. The JSON is not
        // validated here.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, json).apply();
    }

    /**
     * The cached branches; never null, empty when nothing is cached or the cache does not parse.
     */
    public static List<DataBean> getHospitalAreaVoList(Context context) {
        List<DataBean> list = new ArrayList<>();
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Defaults to "" when nothing has been saved yet, which hits the early return below.
        String json = sp.getString(KEY, "");
        if (json == null || json.isEmpty()) {
            return list;
        }
        try {
            // Gson returns null for the text "null", and data can be absent, so both cases are
            // checked before copying.
            HospitalAreaVo vo = new Gson().fromJson(json, HospitalAreaVo.class);
            if (vo != null && vo.getData() != null) {
                list.addAll(vo.getData());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static class DataBean {
        private int id;
        private String deptName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }
    }
}
