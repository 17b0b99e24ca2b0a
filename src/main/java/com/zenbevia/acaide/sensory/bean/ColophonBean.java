/*
 * A plain holder for one log entry, with a getter and setter per field and no conversion. Every
 * string getter returns null when its value was never set, and id defaults to 0.
 */
package com.zenbevia.acaide.sensory.bean;

/**
 * A version log entry (version/getVersionLog).
 */
public class ColophonBean {
    private int id;
    private String appVersionName;
    private String content;
    private String addTime;
    /**
     * Kept as text separate from appVersionName; neither value is parsed or compared here.
     */
    private String verNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getVerNumber() {
        return verNumber;
    }

    public void setVerNumber(String verNumber) {
        this.verNumber = verNumber;
    }
}
