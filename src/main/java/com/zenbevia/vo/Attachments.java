package com.zenbevia.vo;

import java.io.Serializable;

/**
 * One attachment of a problem or supervision record. Server shape {id, mediaId, mediaType};
 * local files are added with state "1" and the path in mediaId. getFile_name/getImgId share
 * mediaId and getFile_type shares mediaType, as in AttachmentParcle.
 */
public class Attachments implements Serializable {
    private int id;
    private String mediaId;
    //    1 图片 2 文件
    private String mediaType;
    //    1 本地未上传 2 已在服务器
    private String state = "2";
    private String date;
    private String time;
    private int positon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getFile_name() {
        return mediaId;
    }

    public void setFile_name(String file_name) {
        this.mediaId = file_name;
    }

    public String getImgId() {
        return mediaId;
    }

    public void setImgId(String imgId) {
        this.mediaId = imgId;
    }

    public String getFile_type() {
        return mediaType;
    }

    public void setFile_type(String file_type) {
        this.mediaType = file_type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }
}
