/*
 * Holds one reviewed record as thirty plain fields with getters and setters, and lets Android move
 * it between components as a Parcelable. writeToParcel writes every field in declaration order,
 * using writeString for the strings and writeInt for the four ints. The protected Parcel
 * constructor, called from CREATOR, reads them back in that same order. The class declares no
 * public constructor, so outside its package and subclasses the only shown way to obtain an
 * instance is to unparcel one.
 */
package com.zenbevia.acaide.sensory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewedBean implements Parcelable {

    /**
     * String fields start null. Parcel carries a null string through writeString and readString
     * unchanged, so unset values stay null after a round trip.
     */
    private String deptName;
    private String operId;
    private String wardName;
    private String recvTime;
    private String versionCode;
    private String connectInfo;
    private String resultInfo;
    private String busiName;
    /**
     * id is an int, so it is 0 rather than null when never set, and writeInt passes that 0 on.
     */
    private int id;
    private String modTime;
    private String sord;
    /**
     * page, rows and offSet are ints with no range checks in their setters. Any value, including a
     * negative one, is stored and parceled as given.
     */
    private int page;
    private String resultCode;
    private String departId;
    private String domainCode;
    private String avatar;
    private String orderByClause;
    private String sidx;
    private String clientInfo;
    private String msg;
    private String parMap;
    private String postId;
    private int rows;
    private String isAuth;
    private String cnName;
    private String appCode;
    private int offSet;
    private String msgType;
    private String companyId;
    private String messageId;

    /**
     * Every setter here stores its argument as given, with no null check or conversion. Every
     * getter returns the field itself, so a null that was set comes back as null.
     */
    public void setDeptName(String deptName)
    {
        this.deptName = deptName;
    }

    public String getDeptName()
    {
        return deptName;
    }

    public void setOperId(String operId)
    {
        this.operId = operId;
    }

    public String getOperId()
    {
        return operId;
    }

    public void setWardName(String wardName)
    {
        this.wardName = wardName;
    }

    public String getWardName()
    {
        return wardName;
    }

    public void setRecvTime(String recvTime)
    {
        this.recvTime = recvTime;
    }

    public String getRecvTime()
    {
        return recvTime;
    }

    public void setVersionCode(String versionCode)
    {
        this.versionCode = versionCode;
    }

    public String getVersionCode()
    {
        return versionCode;
    }

    public void setConnectInfo(String connectInfo)
    {
        this.connectInfo = connectInfo;
    }

    public String getConnectInfo()
    {
        return connectInfo;
    }

    public void setResultInfo(String resultInfo)
    {
        this.resultInfo = resultInfo;
    }

    public String getResultInfo()
    {
        return resultInfo;
    }

    public void setBusiName(String busiName)
    {
        this.busiName = busiName;
    }

    public String getBusiName()
    {
        return busiName;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    public void setModTime(String modTime)
    {
        this.modTime = modTime;
    }

    public String getModTime()
    {
        return modTime;
    }

    /**
     * sord and sidx are plain strings. Nothing in this class checks or interprets their contents.
     */
    public void setSord(String sord)
    {
        this.sord = sord;
    }

    public String getSord()
    {
        return sord;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    public int getPage()
    {
        return page;
    }

    public void setResultCode(String resultCode)
    {
        this.resultCode = resultCode;
    }

    public String getResultCode()
    {
        return resultCode;
    }

    public void setDepartId(String departId)
    {
        this.departId = departId;
    }

    public String getDepartId()
    {
        return departId;
    }

    public void setDomainCode(String domainCode)
    {
        this.domainCode = domainCode;
    }

    public String getDomainCode()
    {
        return domainCode;
    }

    /**
     * The getter precedes the setter here, unlike the neighbouring pairs. The order of the
     * accessor methods has no effect; only the order of the writes and reads below matters.
     */
    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public void setOrderByClause(String orderByClause)
    {
        this.orderByClause = orderByClause;
    }

    public String getOrderByClause()
    {
        return orderByClause;
    }

    public void setSidx(String sidx)
    {
        this.sidx = sidx;
    }

    public String getSidx()
    {
        return sidx;
    }

    public void setClientInfo(String clientInfo)
    {
        this.clientInfo = clientInfo;
    }

    public String getClientInfo()
    {
        return clientInfo;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setParMap(String parMap)
    {
        this.parMap = parMap;
    }

    public String getParMap()
    {
        return parMap;
    }

    public void setPostId(String postId)
    {
        this.postId = postId;
    }

    public String getPostId()
    {
        return postId;
    }

    public void setRows(int rows)
    {
        this.rows = rows;
    }

    public int getRows()
    {
        return rows;
    }

    public void setIsAuth(String isAuth)
    {
        this.isAuth = isAuth;
    }

    public String getIsAuth()
    {
        return isAuth;
    }

    public void setCnName(String cnName)
    {
        this.cnName = cnName;
    }

    public String getCnName()
    {
        return cnName;
    }

    public void setAppCode(String appCode)
    {
        this.appCode = appCode;
    }

    public String getAppCode()
    {
        return appCode;
    }

    public void setOffSet(int offSet)
    {
        this.offSet = offSet;
    }

    public int getOffSet()
    {
        return offSet;
    }

    public void setMsgType(String msgType)
    {
        this.msgType = msgType;
    }

    public String getMsgType()
    {
        return msgType;
    }

    public void setCompanyId(String companyId)
    {
        this.companyId = companyId;
    }

    public String getCompanyId()
    {
        return companyId;
    }

    public void setMessageId(String messageId)
    {
        this.messageId = messageId;
    }

    public String getMessageId()
    {
        return messageId;
    }

    @Override
    public int describeContents() {
        // Zero because only strings and ints are flattened, so no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deptName);
        dest.writeString(this.operId);
        dest.writeString(this.wardName);
        dest.writeString(this.recvTime);
        dest.writeString(this.versionCode);
        dest.writeString(this.connectInfo);
        dest.writeString(this.resultInfo);
        dest.writeString(this.busiName);
        // The ints are interleaved with the strings. The reader must use readInt at exactly this
        // slot; any other read type here misaligns every later field.
        dest.writeInt(this.id);
        dest.writeString(this.modTime);
        dest.writeString(this.sord);
        dest.writeInt(this.page);
        dest.writeString(this.resultCode);
        dest.writeString(this.departId);
        dest.writeString(this.domainCode);
        dest.writeString(this.avatar);
        dest.writeString(this.orderByClause);
        dest.writeString(this.sidx);
        dest.writeString(this.clientInfo);
        dest.writeString(this.msg);
        dest.writeString(this.parMap);
        dest.writeString(this.postId);
        dest.writeInt(this.rows);
        dest.writeString(this.isAuth);
        dest.writeString(this.cnName);
        dest.writeString(this.appCode);
        dest.writeInt(this.offSet);
        dest.writeString(this.msgType);
        dest.writeString(this.companyId);
        dest.writeString(this.messageId);
    }

    /**
     * Must mirror writeToParcel read for read. For example, the ninth read is id with readInt,
     * because the ninth write was writeInt(this.id), following the eight string writes from
     * deptName through busiName.
     */
    protected ReviewedBean(Parcel in) {
        this.deptName = in.readString();
        this.operId = in.readString();
        this.wardName = in.readString();
        this.recvTime = in.readString();
        this.versionCode = in.readString();
        this.connectInfo = in.readString();
        this.resultInfo = in.readString();
        this.busiName = in.readString();
        this.id = in.readInt();
        this.modTime = in.readString();
        this.sord = in.readString();
        // page is the twelfth value read, matching writeInt(this.page) right after the sord string
        // and modTime before it.
        this.page = in.readInt();
        this.resultCode = in.readString();
        this.departId = in.readString();
        this.domainCode = in.readString();
        this.avatar = in.readString();
        this.orderByClause = in.readString();
        this.sidx = in.readString();
        this.clientInfo = in.readString();
        this.msg = in.readString();
        this.parMap = in.readString();
        this.postId = in.readString();
        // rows and, four reads later, offSet are the remaining two int slots. Each must keep its
        // place between the string reads on either side.
        this.rows = in.readInt();
        this.isAuth = in.readString();
        this.cnName = in.readString();
        this.appCode = in.readString();
        this.offSet = in.readInt();
        this.msgType = in.readString();
        this.companyId = in.readString();
        this.messageId = in.readString();
    }

    /**
     * Android reads this public static field by name to rebuild ReviewedBean objects from a
     * Parcel. It is the entry point to the protected constructor.
     */
    public static final Creator<ReviewedBean> CREATOR = new Creator<ReviewedBean>() {
        @Override
        public ReviewedBean createFromParcel(Parcel in) {
            return new ReviewedBean(in);
        }

        @Override
        public ReviewedBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, for the Parcel code to
            // fill.
            return new ReviewedBean[size];
        }
    };
}
