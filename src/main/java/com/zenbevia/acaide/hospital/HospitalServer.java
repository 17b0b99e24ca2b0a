/*
 * Builds JSON request bodies for hospital, dictionary, user-profile and login-URL calls and hands
 * them to the shared MainBizImpl instance. Most methods are asynchronous: they pass on the
 * caller's RequestInterface together with a result code, so one callback can tell replies apart by
 * that code. Dictionary lookups go through getStaticList, and each one differs only in the
 * classCode it sends to common/getDictList. sumitInformation is the one call that reads its reply
 * in place: it handles the result codes itself, saves the token and user data on success, and
 * returns whether the update took.
 */
package com.zenbevia.acaide.hospital;

import com.zenbevia.acaide.sensory.bean.PersonnelInformationBean;
import com.zenbevia.base.MyAppliaction;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.HttpUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.CreateHospitalVo;
import com.umeng.socialize.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/****
 * 服务器连接
 *
 *
 */
public class HospitalServer {

    /**
     * classCode values sent to common/getDictList; each one is paired with one of the result codes
     * below.
     */
    public final static String CHOICE_TYPE = "QC_CENTER_USER_ROLE_LIST";
    public final static String HOSPITAL_TYPE = "hospital_type";
    public static final String HOSPITAL_CATEGORY = "hospital_category";
    public static final String REGIS_JOB_LIST = "regis_job_list";
    public final static String HOSPITAL_GRADE = "hospital_grade";

    /**
     * Result codes handed back through RequestInterface; a caller that mixes these requests tells
     * the replies apart only by these values.
     */
    public final static int KNOWLEDGEINFO_SUCESS = 0x110;

    public final static int IS_REPOT = 0x111;

    public final static int CHOICE_OF_ROLES = 0x90011;
    public final static int HOSPITAL_TYPE_SUC = 0x80011;
    public final static int HOSPITAL_CATEGORY_SUC = 0x80012;
    public final static int REGIS_JOB_LIST_SUC = 0x80013;

    public final static int HOSPITAL_GRADE_SUC = 0x80014;
    public final static int HOSPITAL_QUERY_SUC = 0x80015;


    public static void getHospitalType(RequestInterface requestInterface) {
        getStaticList(HOSPITAL_TYPE_SUC, HOSPITAL_TYPE, requestInterface);
    }

    public static void getChoiceOfRoles(RequestInterface requestInterface) {

        getStaticList(CHOICE_OF_ROLES, CHOICE_TYPE, requestInterface);
    }

    public static void getHospitalClassify(RequestInterface requestInterface) {

        getStaticList(HOSPITAL_CATEGORY_SUC, HOSPITAL_CATEGORY, requestInterface);
    }

    //根据ID请求兑吧的登录接口
    public static void getDuiBaLoginUrl(RequestInterface requestInterface, String userId, String hrefUrl) {
        // userId is always sent; hrefUrl is added only when it is non-empty, so an empty link
        // leaves no hrefUrl key in the body.
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            if (!AbStrUtil.isEmpty(hrefUrl)) {
                json.put("hrefUrl", hrefUrl);
            }
            // The reply is tagged with KNOWLEDGEINFO_SUCESS, so the caller's callback must match
            // on that code.
            MainBizImpl.getInstance().onComomReq(requestInterface, KNOWLEDGEINFO_SUCESS, json, "duiba/getDuiBaLoginUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getJobList(RequestInterface requestInterface) {

        getStaticList(REGIS_JOB_LIST_SUC, REGIS_JOB_LIST, requestInterface);
    }

    public static void getHosGrade(RequestInterface requestInterface) {

        getStaticList(HOSPITAL_GRADE_SUC, HOSPITAL_GRADE, requestInterface);
    }

    //医院信息查询
    public static void getHosQuery(RequestInterface requestInterface, String hosId) {

        // Reuses the generic company lookup, tagged with HOSPITAL_QUERY_SUC.
        getCompanyInfoById(HOSPITAL_QUERY_SUC, hosId, requestInterface);
    }

    /**
     * REQUST is the result code and URL is the dictionary classCode, not an address; the endpoint
     * is fixed. A JSONException from put is only logged, and the request is still sent because the
     * call sits outside the try.
     */
    private static void getStaticList(final int REQUST, String URL, RequestInterface requestInterface) {
        JSONObject json = new JSONObject();
        try {
            json.put("classCode", URL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(requestInterface, REQUST, json, "common/getDictList");
    }

    //监督的数据字典
    public static void getQuestionTypeData(RequestInterface requestInterface) {

        // Unlike getStaticList, the request here is inside the try, and its result code 0x777777
        // is not one of the named constants.
        JSONObject json = new JSONObject();
        try {
            json.put("classCode", "SUPERVISION_CLASS");
            MainBizImpl.getInstance().onComomReq(requestInterface, 0x777777, json, "common/getDictList");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Public so a caller can pick its own result code for the company lookup.
     */
    public static void getCompanyInfoById(final int SUCESS, String hosId, RequestInterface requestInterface) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", hosId);
            Log.d("json", hosId);
            MainBizImpl.getInstance().onComomReq(requestInterface, SUCESS, json, "company/getCompanyInfoById");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ==========================修改用户信息=================================
     **/
    public static boolean sumitInformation(PersonnelInformationBean data) {
        boolean flag = false;
        // The bean goes through Gson to a string and is parsed back into a JSONObject, so the body
        // holds exactly the bean's serialized fields.
        String postData = TaskUtils.gson.toJson(data);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(postData);
            // The endpoint depends on WebUrl.isControl; the reply is read right here instead of
            // through a callback.
            JSONObject object = MainBizImpl.getInstance().sendSyncRequest(WebUrl.isControl ? "qcCenter/updateQcCenterUserInfo" : "user/updateUserInfo", jsonObject);
            // A reply without a code key is shown to the user in full as a server-data error and
            // counts as a failure.
            if (!object.has("code")) {
                ToastUtils.showToast(MyAppliaction.getContext(), "服务器数据异常：" + object);
            } else {
                // Only code "0" is success: the msg is shown, the token from the request body (not
                // the reply) is stored if non-empty, the reply's data is saved as user info, and a
                // refresh_unit event is sent.
                if (object.optString("code").equals("0")) {
                    ToastUtil.showMessage(object.optString("msg"));
                    Tools tools = MyAppliaction.getTools();
                    if (!AbStrUtil.isEmpty(jsonObject.optString("token"))) {
                        tools.putValue("token", jsonObject.optString("token"));
                    }
                    JSONObject json = object.optJSONObject("data");
                    UserUtis.saveUserInfo(json);
                    EventManager.getInstance().notify("", "refresh_unit");
                    flag = true;
                } else if (object.optString("code").equals("401")) {
                    HttpUtils.onAuthentLoseEfficacy(object, MyAppliaction.getContext());
                } else if (object.optString("code").equals("402")) {
                    HttpUtils.otherDeviceLogin(object, MyAppliaction.getContext());
                } else if (!AbStrUtil.isEmpty(object.optString("msg"))) {
                    ToastUtil.showMessage(object.optString("msg"));
                }
            }
        } catch (JSONException e) {
            // A parse failure leaves flag false.
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * 添加 医院信息
     */
    public static void creatHospital(CreateHospitalVo hosData, final int whatS, RequestInterface requestInterface) {
        // Same Gson round trip as sumitInformation; the caller chooses the result code whatS, and
        // nothing is sent if parsing fails.
        String postData = TaskUtils.gson.toJson(hosData);
        try {
            JSONObject jsonObject = new JSONObject(postData);
            MainBizImpl.getInstance().onComomReq(requestInterface, whatS, jsonObject, "company/addCompanyInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改 医院信息
     */
    public static void modifyHospital(CreateHospitalVo hosData, final int whatS, RequestInterface requestInterface) {
        // Sends the same kind of body as creatHospital, but to the edit endpoint.
        String postData = TaskUtils.gson.toJson(hosData);
        try {
            JSONObject jsonObject = new JSONObject(postData);
            MainBizImpl.getInstance().onComomReq(requestInterface, whatS, jsonObject, "company/editCompanyInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
