package com.zenbevia.version;

/**
 * Every address of the app. All of them derive from one setting, the system property
 * "gk.server", so the app can be pointed at any backend (by default one on this machine).
 */
public class WebUrl {

    public static final String SERVER = System.getProperty("gk.server", "http://127.0.0.1:8686");

    /** API base; requests go to LEFT_URL + "/" + path. */
    public static final String LEFT_URL = SERVER + "/api";
    /** Base of the education-certificate endpoints (getPersonCertList). */
    public static final String EDUCATION_URL = SERVER + "/edu";
    /** WeChat sign-in service (code exchange, user info): a stand-in served by the backend. */
    public static final String WX_SNS_URL = SERVER + "/api/sns";
    public static final String FILE_UPLOAD_URL = SERVER + "/file/upload";
    /** Prefixes followed by a file id. */
    public static final String PIC_DOWNLOAD_URL = SERVER + "/file/download/";
    public static final String FULL_PIC = SERVER + "/file/download/";

    /** QC-centre flavour (other login and user-info endpoints). */
    public static boolean isControl = false;
    public static boolean isDayz = false;
    public static boolean isOpenZLXC = false;

    // H5 pages
    public static final String TOOLS_WEB = h5("tools_web");
    public static final String NEED_KNOW_URL = h5("need_know_url");
    /** ReportWebViewDemo extends it with "&superState=..." and "&entryUserId=...", so it carries a query. */
    public static final String NEED_DUCHA_DETIAL_URL = h5("need_ducha_detial_url") + "?source=0";
    public static final String MY_CUSTOMER_URL = h5("my_customer_url");
    public static final String STUDY_KS = h5("study_ks");
    public static final String STUDY_SRLKH = h5("study_srlkh");
    public static final String SAMPLE_REPORT = h5("sample_report");
    public static final String EXISTING_REPORT = h5("existing_report");
    public static final String PROVINCE_SHOW_URL = h5("province_show_url");
    public static final String ORGANIZATION_REPORT = h5("organization_report");
    public static final String INVITE_TO_JOIN = h5("invite_to_join");
    public static final String HAND_CACULATE_URL = h5("hand_caculate_url");
    public static final String SDGK_URL = h5("sdgk_url");
    public static final String SHANDONG_UNIVERSITY = h5("shandong_university");
    public static final String ZLXC_URL = h5("zlxc_url");
    public static final String CODE_URL = h5("code_url");
    public static final String APP_UPDATE = h5("app_update");

    private static String h5(String name) {
        return SERVER + "/h5/" + name + ".html";
    }
}
