/*
 * Holds a message summary reply as plain fields: an int code, msg text and a list of per-type
 * entries, each carrying its own list of tags. Nothing is computed. Every getter returns the
 * stored value or reference, so a list that was never set reads as null rather than empty, and
 * callers must check it before iterating.
 */
package com.zenbevia.vo;

import java.io.Serializable;
import java.util.List;

/**
 * message/getMessageSummary: one entry per message type with its unread count and tags.
 */
public class MessageVo {
    private int code;
    private String msg;
    /**
     * One DataBean per message type. This stays null until setData is called.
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

    public static class DataBean {
        private String msgType;
        private String msgTypeName;
        private String msgDigest;
        /**
         * newMsgCount is a primitive int, so an entry whose count was never set reads as 0, not
         * null.
         */
        private int newMsgCount;
        private List<MsgTagsBean> msgTags;

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getMsgTypeName() {
            return msgTypeName;
        }

        public void setMsgTypeName(String msgTypeName) {
            this.msgTypeName = msgTypeName;
        }

        public String getMsgDigest() {
            return msgDigest;
        }

        public void setMsgDigest(String msgDigest) {
            this.msgDigest = msgDigest;
        }

        public int getNewMsgCount() {
            return newMsgCount;
        }

        public void setNewMsgCount(int newMsgCount) {
            this.newMsgCount = newMsgCount;
        }

        public List<MsgTagsBean> getMsgTags() {
            return msgTags;
        }

        public void setMsgTags(List<MsgTagsBean> msgTags) {
            this.msgTags = msgTags;
        }

        /**
         * Only this tag type implements Serializable. DataBean and MessageVo do not.
         */
        public static class MsgTagsBean implements Serializable {
            private String tagCode;
            private String tagName;

            public String getTagCode() {
                return tagCode;
            }

            public void setTagCode(String tagCode) {
                this.tagCode = tagCode;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }
        }
    }
}
