/*
 * Holds one notice row with a getter and setter per field and no conversion, except that
 * getNoticeTitle maps null to "". The other string getters can return null, and id reads 0 when
 * never set.
 */
package com.zenbevia.acaide.main.setting.school_of_information;

/**
 * A notice of notice/searchNoticeInfos as listed in the school of information.
 */
public class NoticeModel {
    private int id;
    private String noticeTitle;
    private String noticeType;
    private String signUp;
    private String startTimeStr;
    private String endTimeStr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNoticeTitle() {
        // A missing title reads as "", so a list row can show it without a null check.
        return noticeTitle == null ? "" : noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getSignUp() {
        return signUp;
    }

    public void setSignUp(String signUp) {
        this.signUp = signUp;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }
}
