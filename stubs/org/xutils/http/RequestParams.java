package org.xutils.http;

/**
 * Stand-in for xUtils 3's RequestParams (the library is not served): the address of a download,
 * where to save it and whether to take the server's file name.
 */
public class RequestParams {

    private final String uri;
    private String saveFilePath;
    private boolean autoRename;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }
}
