/*
 * Holds process-wide state: the application context set in onCreate, a lazily made Tools store, a
 * lazily registered WeChat API object and the cached tool-group switches. onCreate resets those
 * caches and starts the image loader and xUtils. getTools and the helpers built on it need
 * onCreate to have set the context first. Tool switches are read as JSON from the store on the
 * first getToolsState, falling back to a default built from ModuUtils, and saveToolsState updates
 * both the cache and the store.
 */
package com.zenbevia.base;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieManager;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.WorkToolsVo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

import java.util.List;

/**
 * The application: keeps the static context, the shared "yunnangk" preference store and the
 * user's tool switches, and initialises the image loader and xUtils.
 */
public class MyAppliaction extends Application {

    /** WeChat app id, the same one WxUtils sends to the sign-in address. */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * This is the preference key under which the tool groups are stored as JSON.
     */
    private static final String TOOLS_STATE = "tools_state";

    private static Context context;
    private static Tools tools;
    private static IWXAPI wxApi;
    /** The tool groups with their on/off state, loaded by getToolsState. */
    public static List<WorkToolsVo> groupList;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The static caches are cleared so each one is rebuilt lazily from this context.
        tools = null;
        wxApi = null;
        groupList = null;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        x.Ext.init(this);
    }

    public static Context getContext() {
        return context;
    }

    /** Same store as new Tools(ctx, "yunnangk"). */
    public static Tools getTools() {
        // The store is built on the first call with the application context, so that call must
        // come after onCreate.
        if (tools == null) {
            tools = new Tools(context, "yunnangk");
        }
        return tools;
    }

    public static String getConstantValue(String key) {
        return getTools().getValue(key);
    }

    /** Drops the web cookies of the signed-out session. */
    public static void clearCookies(Context ctx) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            // removeAllCookies runs asynchronously here with no callback, and flush writes the
            // cookie store to disk.
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static IWXAPI getWxApi() {
        if (wxApi == null) {
            // registerApp runs only when the object is first created, so later calls return the
            // same registered instance.
            wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
            wxApi.registerApp(WX_APP_ID);
        }
        return wxApi;
    }

    /**
     * The stored tool groups; on first use every tool of ModuUtils' groups is on (openState 0).
     */
    public static List<WorkToolsVo> getToolsState() {
        if (groupList == null) {
            String json = getTools().getValue(TOOLS_STATE);
            // A missing or empty stored value falls back to the defaults, which are not written to
            // the store until saveToolsState runs.
            if (AbStrUtil.isEmpty(json)) {
                json = defaultToolsState();
            }
            groupList = TaskUtils.gson.fromJson(json, new TypeToken<List<WorkToolsVo>>() {
            }.getType());
        }
        return groupList;
    }

    public static void saveToolsState(List<WorkToolsVo> list) {
        // The cache is set before the write so that getToolsState returns this list straight away.
        groupList = list;
        getTools().putValue(TOOLS_STATE, TaskUtils.gson.toJson(list));
    }

    private static String defaultToolsState() {
        // names and keys are parallel arrays: item i of group g pairs names[g][i] with keys[g][i]
        // under groups[g]. For example, group 1 pairs modueStr2 with keys2 under groups[1].
        String[][] names = {ModuUtils.modueStr0, ModuUtils.modueStr2, ModuUtils.modueStr3, ModuUtils.modueStr4};
        String[][] keys = {ModuUtils.keys0, ModuUtils.keys2, ModuUtils.keys3, ModuUtils.keys4};
        JSONArray groups = new JSONArray();
        try {
            for (int g = 0; g < names.length; g++) {
                JSONArray items = new JSONArray();
                for (int i = 0; i < names[g].length; i++) {
                    items.put(new JSONObject().put("name", names[g][i]).put("typeName", keys[g][i]).put("openState", 0));
                }
                groups.put(new JSONObject().put("groupName", ModuUtils.groups[g]).put("list", items));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groups.toString();
    }
}
