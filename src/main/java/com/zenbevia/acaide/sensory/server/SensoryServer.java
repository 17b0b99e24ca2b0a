/*
 * Static request helpers for the sensory module. Each one builds a JSON body, either by
 * serializing a bean through TaskUtils.gson or from single fields. It then sends the body through
 * MainBizImpl.getInstance().onComomReq with a request code and an endpoint path. The caller's
 * RequestInterface gets the outcome, together with the code it passed, so one callback can tell
 * requests apart. The int constants are those codes, and the string constants are the matching
 * paths. In most helpers a JSONException is caught and printed, and the request is then not sent.
 */
package com.zenbevia.acaide.sensory.server;

import com.zenbevia.acaide.sensory.bean.CompanyVo;
import com.zenbevia.acaide.sensory.bean.OperationUserInfoBean;
import com.zenbevia.acaide.sensory.bean.QcCenterBean;
import com.zenbevia.acaide.sensory.bean.QcCenterListByCode;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.vo.ComonFilterVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 感官评定接口
 */

public class SensoryServer {

    /**
     * 质控中心列表
     */
    public static final int QCCENTER_LIST_SUC = 1;

    public static final String QCCENTER_LIST_SUC_HTTP = "qcCenter/getQcCenterList";

    /**
     * 质控中心用户列表
     */
    public static final int QCCENTER_USER_LIST_SUC = 2;

    public static final String QCCENTER_USER_LIST_SUC_HTTP = "qcCenter/getQcCenterUserList2";

    /**
     * 质控中心用户信息
     */
    public static final int QCCENTER_USERINFO_SUC = 3;


    /**
     * 0x120 is 288 decimal. That is distinct from the other codes here, including 272 and 273.
     */
    public static final int ACTIVITY_REQUST = 0x120;
    /**
     * 添加用户到质控中心
     */
    public static final int ADD_USER_TO_QCCENTER = 4;


    public static final String ADD_USER_TO_QCCENTER_HTTP = "qcCenter/addUserToQcCenter2";

    /**
     * 质检中心权限type
     */
    public static final int GETQCCENT_ERLISTBY_CODE = 272;

    public static final String GETQCCENT_ERLISTBY_HTTP = "qcCenter/findQcCenterRole";

    /**
     * 质检中心权限去除type
     */
    public static final int GETQCCENT_ERLISTBY_REMOVE_CODE = 273;

    public static final String QCCENTER_FINDORGANINFOLIST = "qcCenter/findOrganInfoList";

    public static final String QCCENTER_FINDUSERINFOLIST = "qcCenter/findUserInfoList";

    /**
     * 移除
     */
    public static final int REMOVE_USER_BY_QCCENTER = 5;


    public static final String REMOVE_USER_BY_QCCENTER_HTTP = "qcCenter/removeUserByQcCenter2";

    public static final int SEARCH_TOOLS_INFOS = 6;


    public static final String QCCENTER_FIND_COMPANY_USERLIST_HTTP = " qcCenter/findCompanyUserList";


    /**
     * 获取质控中心列表
     */
    public static void getQcCenterType(QcCenterBean vo, RequestInterface request) {
        // Fixes both the code and the path. getQcCenterUserType below lets the caller choose the
        // path and fixes only the code.
        getQcCenterList(QCCENTER_LIST_SUC, vo, QCCENTER_LIST_SUC_HTTP, request);
    }

    /**
     * 获取质控中心用户列表
     */
    public static void getQcCenterUserType(QcCenterBean vo, String http, RequestInterface request) {
        // provinceCode is added only when the caller passes QCCENTER_USER_LIST_SUC_HTTP as the
        // path.
        getQcCenterList(QCCENTER_USER_LIST_SUC, vo, http, request);
    }


    /**
     * 获取通知
     */
    public static void notice(int rows, RequestInterface request) {
        // Uses the literal code 2, the same value as QCCENTER_USER_LIST_SUC, so a callback that
        // receives both cannot tell them apart by code.
        searchNoticeInfos(2, rows, request);
    }

    /**
     * 获取质控中心用户具体信息
     */
    public static void getQcCenterUserType(int id, RequestInterface request) {
        // An overload that takes an id. It sends {"id": id} to a fixed path instead of serializing
        // a bean.
        getQcCenterUserInfo(QCCENTER_USERINFO_SUC, id, request);
    }

    public static void getQcCenterListByCodeIntenface(int code, QcCenterListByCode vo, RequestInterface request) {
        // The caller supplies the code, so one callback can separate role requests, for example
        // 272 from 273.
        getQcCenterListByCode(code, vo, GETQCCENT_ERLISTBY_HTTP, request);
    }

    public static void removeUserByQccenter(OperationUserInfoBean listbean, RequestInterface request) {
        // Add and remove share one body builder and differ only in code and path.
        OperationUserToQccenterList(REMOVE_USER_BY_QCCENTER, listbean, REMOVE_USER_BY_QCCENTER_HTTP, request);
    }

    public static void addUserToQccenter(OperationUserInfoBean listbean, RequestInterface request) {
        OperationUserToQccenterList(ADD_USER_TO_QCCENTER, listbean, ADD_USER_TO_QCCENTER_HTTP, request);
    }

    private static void getQcCenterList(int code, QcCenterBean vo, String http, RequestInterface mImpl) {
        // Serializes the whole bean, so every field Gson writes becomes a request parameter.
        String str = TaskUtils.gson.toJson(vo);
        try {
            JSONObject job = new JSONObject(str);

            // The path comparison uses the exact constant string. A caller that passes any other
            // path sends no provinceCode.
            if (http.equals(QCCENTER_USER_LIST_SUC_HTTP))
                job.put("provinceCode", 530000);

            MainBizImpl.getInstance().onComomReq(mImpl, code,
                    job, http);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void getQcCenterUserInfo(int code, int id, RequestInterface mImpl) {
        try {
            JSONObject job = new JSONObject();
            job.put("id", id);

            MainBizImpl.getInstance().onComomReq(mImpl, code,
                    job, "qcCenter/getQcCenterUserInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void getTypeDataCount(ComonFilterVo filterVo, int code, RequestInterface mImpl) {
        // Clears searchTag on the caller's own object before serializing, so the caller sees the
        // change afterwards.
        filterVo.setSearchTag(null);
        JSONObject job = null;
        try {
            job = new JSONObject(TaskUtils.gson.toJson(filterVo));
            // Maps checkType to toolsType: 20 gives 1, 10 gives 2, 30 gives 3. For example,
            // checkType 10 adds "toolsType": 2. Any other checkType adds no toolsType.
            if (filterVo.getCheckType() == 20) {
                job.put("toolsType", 1);
            } else if (filterVo.getCheckType() == 10) {
                job.put("toolsType", 2);
            } else if (filterVo.getCheckType() == 30) {
                job.put("toolsType", 3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The send sits outside the try block, so it runs whether or not the JSON step threw.
        MainBizImpl.getInstance().onComomReq(mImpl, code,
                job, "eva/feedback/getTypeDataCount");
    }


    private static void OperationUserToQccenterList(int code, OperationUserInfoBean vo, String http, RequestInterface mImpl) {
        String str = TaskUtils.gson.toJson(vo);
        try {
            JSONObject job = new JSONObject(str);

            MainBizImpl.getInstance().onComomReq(mImpl, code,
                    job, http);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private static void getQcCenterListByCode(int code, QcCenterListByCode vo, String http, RequestInterface mImpl) {
        String str = TaskUtils.gson.toJson(vo);
        try {
            JSONObject job = new JSONObject(str);
            MainBizImpl.getInstance().onComomReq(mImpl, code,
                    job, http);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private static void searchNoticeInfos(int code, int rows, RequestInterface mImpl) {
        try {
            JSONObject job = new JSONObject();
            job.put("rows", rows);
            MainBizImpl.getInstance().onComomReq(mImpl, code,
                    job, "notice/searchNoticeInfos");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void findQcCenter(int code, RequestInterface mImpl, String url) {
        try {
            JSONObject job = new JSONObject();
            // Sends an empty JSON body to whatever path the caller gives.
            MainBizImpl.getInstance().onComomReq(mImpl, code,
                    job, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ReportExampleCount(int code, int reportId, RequestInterface mImpl, String url) {
        try {
            JSONObject job = new JSONObject();
            // The reportId argument is sent under the key "toolId".
            job.put("toolId", reportId);
            MainBizImpl.getInstance().onComomReq(mImpl, code,
                    job, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过公司及人员的数据
     */
    public static void findCompanyInfoList(int code, CompanyVo vo, RequestInterface mImpl, String url) {
        // Every serialized CompanyVo field goes into the body, including showAllData and the
        // filter lists set by TreatmentUnitsFragment.
        String str = TaskUtils.gson.toJson(vo);
        try {
            JSONObject job = new JSONObject(str);
            MainBizImpl.getInstance().onComomReq(mImpl, code,
                    job, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
