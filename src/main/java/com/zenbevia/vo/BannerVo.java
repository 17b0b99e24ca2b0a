/*
 * Response for a banner search: a code and msg status plus a list of banner entries. Each entry
 * has position and type ids, an image file id, an image string and two link fields. Plain getters
 * and setters only.
 */
package com.zenbevia.vo;

import java.util.List;

/**
 * advertisingInfo/search: banners. drawable is a local fallback image.
 */
public class BannerVo {
    /**
     * code and msg are only carried here. Nothing in this class checks them before data is read.
     */
    private int code;
    private String msg;
    /**
     * Stays null until it is set, for example when a response carries no data.
     */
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
     * One banner entry. The int fields default to 0 when absent, and the String fields default to
     * null.
     */
    public static class DataBean {
        private int advertisingPositionId;
        private int adType;
        private int type;
        /**
         * fileId and advertisingImages are kept as separate Strings. Nothing here derives one from
         * the other.
         */
        private String fileId;
        private String advertisingImages;
        /**
         * outsideUrl and hrefUrl are two independent link fields. Nothing here chooses between
         * them.
         */
        private String outsideUrl;
        private String hrefUrl;
        private int drawable;

        public int getAdvertisingPositionId() {
            return advertisingPositionId;
        }

        public void setAdvertisingPositionId(int advertisingPositionId) {
            this.advertisingPositionId = advertisingPositionId;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getAdvertisingImages() {
            return advertisingImages;
        }

        public void setAdvertisingImages(String advertisingImages) {
            this.advertisingImages = advertisingImages;
        }

        public String getOutsideUrl() {
            return outsideUrl;
        }

        public void setOutsideUrl(String outsideUrl) {
            this.outsideUrl = outsideUrl;
        }

        public String getHrefUrl() {
            return hrefUrl;
        }

        public void setHrefUrl(String hrefUrl) {
            this.hrefUrl = hrefUrl;
        }

        public int getDrawable() {
            return drawable;
        }

        public void setDrawable(int drawable) {
            this.drawable = drawable;
        }
    }
}
