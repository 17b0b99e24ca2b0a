/*
 * Writes the logged-in user's profile into the app's Tools key-value store and clears it again on
 * logout. saveUserInfo copies fields from the login JSON under fixed keys and also keeps the raw
 * JSON in SharedPreferences. clearEditorRes blanks the same kinds of keys and drops the cached
 * DepartmentVo rows. The private helpers decide what a missing field becomes: an empty string for
 * text, or a supplied default for integers.
 */
package com.zenbevia.logic;

import android.content.Context;

import com.zenbevia.base.MyAppliaction;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.DepartmentVo;
import com.lidroid.xutils.exception.DbException;

import org.json.JSONObject;

/**
 * 用户的工具  用户登录之后的处理 和登出之后的操作
 */
public class UserUtis {

    /**
     * 保存用户的信息，tools 参数未使用
     */
    public static void setEditorRes(Tools tools, JSONObject job) {
        saveUserInfo(job);
    }

    /**
     * 清楚缓存的文件  包含两个 最近使用科室 最近使用病区
     * 用户的内容
     */
    public static void clearEditorRes(Context ctx) {
        Tools tools = MyAppliaction.getTools();
        tools.putValue("token", "");
        tools.putValue("password", "");
        // isSign is reset to the integer 0, while the other keys become empty strings.
        tools.putValue("isSign", 0);
        tools.putValue("hospital", "");
        tools.putValue("user_id", "");
        tools.putValue("deptIds", "");

        tools.putValue("nick_name", "");//昵称
        tools.putValue("name", "");
        tools.putValue("hospital_name", "");
        tools.putValue("age", "");
        tools.putValue("sex", "");
        tools.putValue("state", "");
        tools.putValue("mobile", "");
        tools.putValue("avatar", "");
        tools.putValue("email", "");
        tools.putValue("postid", "");
        tools.putValue("user_id", "");

        tools.putValue("deptIds", "");
        tools.putValue("is_sign", "");
        tools.putValue("currentBrachId", "");//当前登录的 分院
        tools.putValue("currentBranchName", "");
        tools.putValue("locationBranchName", "");//定位的分院的名称
        tools.putValue("locationBranchId", "");


        // These six keys hold the department, ward and post selections that saveUserInfo refills,
        // and blanking them stops the next user inheriting them.
        clearCache("newDeptId");
        clearCache("newDeptName");
        clearCache("newWardId");
        clearCache("newWardName");
        clearCache("newPostId");
        clearCache("newPostName");
        // Database errors are printed and ignored, so logout still completes when the delete
        // fails.
        try {
            //得到的结果不为空  则进行删除
            if (DataBaseHelper.getDbUtilsInstance(ctx).findAll(DepartmentVo.class) != null) {

                DataBaseHelper.getDbUtilsInstance(ctx).deleteAll(DepartmentVo.class);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存 用户的信息
     */
    public static void saveUserInfo(JSONObject job) {
        // A null object leaves every stored value untouched.
        if (null != job) {
            Tools tools = MyAppliaction.getTools();
            //积分
            tools.putValue("integral_user", job.optString("integral"));
            // The user id comes from id, or from userId when id is missing or empty, so a response
            // holding only userId 42 stores 42.
            if (AbStrUtil.isEmpty(job.optString("id")))
                tools.putValue("user_id", job.optString("userId"));
            else
                tools.putValue("user_id", job.optString("id"));
            tools.putValue("haveManagerDept", AbStrUtil.getNotNullStr(job.optString("haveManagerDept")));
            tools.putValue("deptIds", AbStrUtil.getNotNullStr(job.optString("deptIds")));

            tools.putValue("wardNames", AbStrUtil.getNotNullStr(job.optString("wardNames")));

            tools.putValue("positionId", AbStrUtil.getNotNullStr(job.optString("positionId")));//职位ID

            tools.putValue("postNatureId", AbStrUtil.getNotNullStr(job.optString("postNatureId")));//岗位性质的ID

            // The array's JSON text is stored only when the key holds an array, and otherwise the
            // previous value remains.
            if (job.has("centerRoleInfo") && job.optJSONArray("centerRoleInfo") != null) {

                tools.putValue("centerRoleInfo", AbStrUtil.getNotNullStr(job.optJSONArray("centerRoleInfo").toString()));//权限角色信息


            }
            // isVerify goes through saveStringCache, so it is cleared to an empty string when
            // absent.
            UserUtis.saveStringCache("isVerify", job);

            tools.putValue("postNatureName", AbStrUtil.getNotNullStr(job.optString("postNatureName")));

            // These three keys are written only when non-empty, so a login response without them
            // keeps the values already stored, unlike the keys around them.
            if (!AbStrUtil.isEmpty(job.optString("qcCenterGrade")))//等级
                tools.putValue("qcCenterGrade", job.optString("qcCenterGrade"));


            if (!AbStrUtil.isEmpty(job.optString("roleCode")))//角色 科主任等
                tools.putValue("roleCode", job.optString("roleCode"));

            if (!AbStrUtil.isEmpty(job.optString("qcCenterId")))
                tools.putValue("qcCenterId", job.optString("qcCenterId"));

            tools.putValue("positionName", AbStrUtil.getNotNullStr(job.optString("positionName")));//职位

            // The display name is cnName, falling back to userName when cnName is empty.
            if (AbStrUtil.isEmpty(job.optString("cnName")))
                tools.putValue("name", job.optString("userName"));
            else
                tools.putValue("name", job.optString("cnName"));


            tools.putValue("nick_name", AbStrUtil.getNotNullStr(job.optString("nickName")));
            tools.putValue("avatar", AbStrUtil.getNotNullStr(job.optString("avatar")));
            tools.putValue("hospital", AbStrUtil.getNotNullStr(job.optString("comId")));
            tools.putValue("defult_depart_id", AbStrUtil.getNotNullStr(job.optString("deptId")));
            tools.putValue("defultDepartName", AbStrUtil.getNotNullStr(job.optString("deptName")));
            tools.putValue("hospital_name", AbStrUtil.getNotNullStr(job.optString("comName")));
            tools.putValue("is_admin", AbStrUtil.getNotNullStr(job.optString("isAdmin")));

            tools.putValue("adminName", AbStrUtil.getNotNullStr(job.optString("adminName")));

            tools.putValue("username", AbStrUtil.getNotNullStr(job.optString("userName")));
            tools.putValue("mobile", AbStrUtil.getNotNullStr(job.optString("mobile")));
            tools.putValue("email", AbStrUtil.getNotNullStr(job.optString("email")));
            tools.putValue("postid", AbStrUtil.getNotNullStr(job.optString("postId")));
            tools.putValue("postName", AbStrUtil.getNotNullStr(job.optString("postName")));
            tools.putValue("wardName", AbStrUtil.getNotNullStr(job.optString("wardName")));

            // optInt stores 0 when wardId is missing or not numeric, while wardIds is kept as raw
            // text.
            tools.putValue("wardId", job.optInt("wardId"));
            tools.putValue("wardIds", job.optString("wardIds"));


            tools.putValue("postName", AbStrUtil.getNotNullStr(job.optString("postName")));
            tools.putValue("haveDept", AbStrUtil.getNotNullStr(job.optString("haveDept")));


            tools.putValue("state", AbStrUtil.getNotNullStr(job.optString("isAuth")));
            tools.putValue("sex", AbStrUtil.getNotNullStr(job.optString("sex")));


            tools.putValue("certify_photo", AbStrUtil.getNotNullStr(job.optString("authPhoto")));

            tools.putValue("comProvinceCode", AbStrUtil.getNotNullStr(job.optString("comProvinceCode")));
            tools.putValue("comCityCode", AbStrUtil.getNotNullStr(job.optString("comCityCode")));
            tools.putValue("comDistrictCode", AbStrUtil.getNotNullStr(job.optString("comDistrictCode")));

            //授权公司
            tools.putValue("auth_code", AbStrUtil.getNotNullStr(job.optString("companyAuth")));

            tools.putValue("auth_valid_date", AbStrUtil.getNotNullStr(job.optString("validDateStr")));

            tools.putValue("locationbranchname", AbStrUtil.getNotNullStr(job.optString("locationbranchname")));//定位分院的名称

            // These two keys are written through optString directly, so a missing key stores an
            // empty string.
            tools.putValue("hospitalComeFrom", job.optString("hospitalComeFrom"));
            tools.putValue("hospitalIsVerify", job.optString("hospitalIsVerify"));


            // The complete JSON is kept under userInfo, so fields not copied into the Tools store
            // remain available from SharedPreferences.
            SharedPreferencesUtil.saveString(MyAppliaction.getContext(), "userInfo", job.toString());

            //切换 分院需要的字段
            saveStringCache("locationBranchId", job);
            saveStringCache("locationBranchName", job);
            saveStringCache("currentBrachId", job);
            saveStringCache("currentBranchName", job);
            // switchBranchEnable defaults to 1 when absent, and a value of "0" stores 0.
            saveIntegerCache("switchBranchEnable", job, 1);//切换权限

            //科室的完全重置
            saveStringCache("newDeptId", job);
            saveStringCache("newDeptName", job);

            //病区的完全重置
            saveStringCache("newWardId", job);
            saveStringCache("newWardName", job);

            //岗位的完全重置
            saveStringCache("newPostId", job);
            saveStringCache("newPostName", job);


        }
    }

    /**
     * 如果不存在则 为默认值
     */
    private static void saveIntegerCache(String key, JSONObject jsonObject, int defult) {
        // The key is stored as an int when the JSON has a non-empty value for it, otherwise defult
        // is stored. A present but non-numeric value becomes 0 through optInt.
        if (!AbStrUtil.isEmpty(jsonObject.optString(key))) {
            MyAppliaction.getTools().putValue(key, jsonObject.optInt(key));
        } else {
            MyAppliaction.getTools().putValue(key, defult);
        }
    }

    /**
     * 保持参数在缓存中
     */
    private static void saveStringCache(String key, JSONObject jsonObject) {
        // Missing or empty fields are written as an empty string rather than skipped, so a stale
        // value is overwritten.
        if (!AbStrUtil.isEmpty(jsonObject.optString(key))) {
            MyAppliaction.getTools().putValue(key, jsonObject.optString(key));
        } else {
            MyAppliaction.getTools().putValue(key, "");
        }
    }

    /**
     * 清楚缓存
     */
    private static void clearCache(String key) {
        // The key is set to an empty string rather than removed.
        MyAppliaction.getTools().putValue(key, "");
    }
}
