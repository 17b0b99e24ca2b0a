/*
 * Wraps a response holding an int code, a message string and a list of DataBean entries, each of
 * which may carry a nested MsgDataBean. All three classes implement Parcelable, so the whole tree
 * can be flattened into an Android Parcel and rebuilt. The outer writeToParcel hands the list to
 * writeList, which writes each DataBean through its own writeToParcel, which writes its
 * MsgDataBean with writeParcelable. Reading walks the same path back through each class's CREATOR,
 * and each write sequence must match its constructor's reads field for field.
 */
package com.zenbevia.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailListVo implements Parcelable {

	/**
	 * code : 0
	 * msg : 发送消息成功
	 * data : []
	 */

	private int code;
	private String msg;
	/**
	 * Null on a fresh object; the Parcel constructor always assigns a new list, so after
	 * unparceling it is never null, though it may be empty.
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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.code);
		dest.writeString(this.msg);
		// writeList writes the list size and then each element with writeValue, which for a
		// Parcelable records its class name before its fields.
		dest.writeList(this.data);
	}

	/**
	 * The only constructor declared, so this class has no no-arg constructor; outside this package
	 * and its subclasses, instances come from CREATOR.
	 */
	protected MessageDetailListVo(Parcel in) {
		this.code = in.readInt();
		this.msg = in.readString();
		// readList appends into the list it is given rather than creating one, so an empty
		// ArrayList has to be in place first.
		this.data = new ArrayList<DataBean>();
		// The DataBean class loader lets the Parcel resolve the class names that writeList
		// recorded.
		in.readList(this.data, DataBean.class.getClassLoader());
	}

	public static final Parcelable.Creator<MessageDetailListVo> CREATOR = new Parcelable.Creator<MessageDetailListVo>() {
		@Override
		public MessageDetailListVo createFromParcel(Parcel source) {
			return new MessageDetailListVo(source);
		}

		@Override
		public MessageDetailListVo[] newArray(int size) {
			return new MessageDetailListVo[size];
		}
	};

	/**
	 * Like the outer class, declares only a Parcel constructor and no no-arg one.
	 */
	public static class DataBean implements Parcelable {
		/**
		 * id : 757
		 * msgType : 1
		 * msgUrl :
		 * sendCycle : null
		 * state : null
		 * sendTime : 1565339577483
		 * sendTimeStr : 2019-08-09 12:12:57
		 * sendObj : null
		 * objId : null
		 * readState : N
		 * msgTag : ZTEC_TASK_COMMON_TYPE
		 * msgTagName : 公共任务
		 * msgTitle : 老人饮食提示
		 * dataStr : null
		 */

		private long id;
		/**
		 * An int here, while MsgDataBean has its own msgType field typed String; the two are
		 * separate values.
		 */
		private int msgType;
		private String msgInfo;
		private String msgUrl;
		/**
		 * This and the other Object-typed fields (state, sendObj, objId, dataStr) are skipped by
		 * writeToParcel and the Parcel constructor. After a parcel round trip they are null, even
		 * if they held values before.
		 */
		private Object sendCycle;
		private Object state;
		private long sendTime;
		private String sendTimeStr;
		private Object sendObj;
		private Object objId;
		private String readState;
		private String msgTag;
		private String msgTagName;
		private String msgTitle;
		private Object dataStr;
		/**
		 * Nested detail that may be null; writeParcelable and readParcelable carry a null through
		 * as null.
		 */
		private MsgDataBean msgData;


		public Object getDataStr() {
			return dataStr;
		}

		public void setDataStr(Object dataStr) {
			this.dataStr = dataStr;
		}

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public int getMsgType() {
			return msgType;
		}

		public void setMsgType(int msgType) {
			this.msgType = msgType;
		}

		public String getMsgInfo() {
			return msgInfo;
		}

		public void setMsgInfo(String msgInfo) {
			this.msgInfo = msgInfo;
		}

		public String getMsgUrl() {
			return msgUrl;
		}

		public void setMsgUrl(String msgUrl) {
			this.msgUrl = msgUrl;
		}

		public Object getSendCycle() {
			return sendCycle;
		}

		public void setSendCycle(Object sendCycle) {
			this.sendCycle = sendCycle;
		}

		public Object getState() {
			return state;
		}

		public void setState(Object state) {
			this.state = state;
		}

		public long getSendTime() {
			return sendTime;
		}

		public void setSendTime(long sendTime) {
			this.sendTime = sendTime;
		}

		public String getSendTimeStr() {
			return sendTimeStr;
		}

		public void setSendTimeStr(String sendTimeStr) {
			this.sendTimeStr = sendTimeStr;
		}

		public Object getSendObj() {
			return sendObj;
		}

		public void setSendObj(Object sendObj) {
			this.sendObj = sendObj;
		}

		public Object getObjId() {
			return objId;
		}

		public void setObjId(Object objId) {
			this.objId = objId;
		}

		public String getReadState() {
			return readState;
		}

		public void setReadState(String readState) {
			this.readState = readState;
		}

		public String getMsgTag() {
			return msgTag;
		}

		public void setMsgTag(String msgTag) {
			this.msgTag = msgTag;
		}

		public String getMsgTagName() {
			return msgTagName;
		}

		public void setMsgTagName(String msgTagName) {
			this.msgTagName = msgTagName;
		}

		public String getMsgTitle() {
			return msgTitle;
		}

		public void setMsgTitle(String msgTitle) {
			this.msgTitle = msgTitle;
		}

		public MsgDataBean getMsgData() {
			return msgData;
		}

		public void setMsgData(MsgDataBean msgData) {
			this.msgData = msgData;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Writes eleven values, two longs, one int, seven strings and the nested parcelable,
			// in the order the Parcel constructor reads them.
			dest.writeLong(this.id);
			dest.writeInt(this.msgType);
			dest.writeString(this.msgInfo);
			dest.writeString(this.msgUrl);
			dest.writeLong(this.sendTime);
			dest.writeString(this.sendTimeStr);
			dest.writeString(this.readState);
			dest.writeString(this.msgTag);
			dest.writeString(this.msgTagName);
			dest.writeString(this.msgTitle);
			// flags are passed down, so the nested write sees the same write flags as this one.
			dest.writeParcelable(this.msgData, flags);
		}

		/**
		 * Reads id and sendTime as longs at the positions where they were written; swapping the
		 * two reads would raise no error but would exchange the values.
		 */
		protected DataBean(Parcel in) {
			this.id = in.readLong();
			this.msgType = in.readInt();
			this.msgInfo = in.readString();
			this.msgUrl = in.readString();
			this.sendTime = in.readLong();
			this.sendTimeStr = in.readString();
			this.readState = in.readString();
			this.msgTag = in.readString();
			this.msgTagName = in.readString();
			this.msgTitle = in.readString();
			// Needs MsgDataBean's class loader because writeParcelable stored the class name,
			// which the Parcel resolves before calling MsgDataBean.CREATOR.
			this.msgData = in.readParcelable(MsgDataBean.class.getClassLoader());
		}

		/**
		 * The Parcel finds this by reflection when readList rebuilds each list element, so it must
		 * stay public, static and named CREATOR.
		 */
		public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
			@Override
			public DataBean createFromParcel(Parcel source) {
				return new DataBean(source);
			}

			@Override
			public DataBean[] newArray(int size) {
				return new DataBean[size];
			}
		};

		/**
		 * Unlike DataBean, has a public no-arg constructor and a public Parcel constructor, so
		 * code anywhere can build one directly.
		 */
		public static class MsgDataBean implements Parcelable {
			/**
			 * reason :
			 * avatar :
			 * ward :
			 * time : 1565339577487
			 * userId : 4141
			 * title : 老人饮食提示
			 * taskType : 改善饮食
			 * msgInfo :
			 * deptName :
			 * taskDate : 1564012800000
			 * evafeedbackCode :
			 * taskDateStr : 2019-07-25
			 * taskTypeCN : 改善饮食
			 * openUrl :
			 * taskName : 改善饮食
			 * beginTimeStr : 09:15:00
			 * endTimeStr : 09:20:00
			 * sex : 男
			 * objId : 0
			 * id : 4141
			 * msgType : ZTEC_TASK_COMMON_TYPE
			 * mobile :
			 */

			private long time;
			private int userId;
			private String title;
			private String content;
			private String taskType;
			private String msgInfo;
			private String deptName;
			private long taskDate;
			private String evafeedbackCode;
			private String taskDateStr;
			private String taskTypeCN;
			private String msgContent;
			private String taskRangCN;
			private String openUrl;
			private String addUserNameCN;
			private String taskName;
			private String beginTimeStr;
			private String endTimeStr;
			private String sex;
			private String userName;
			/**
			 * objId and id are both long here, unlike the Object-typed objId in DataBean.
			 */
			private long objId;
			private long id;
			private String msgType;
			/**
			 * reason, avatar and ward start as empty strings while the other String fields start
			 * null. A new MsgDataBean therefore returns "" from those three getters until a setter
			 * or unparceling replaces the value, possibly with null.
			 */
			private String reason = "";
			private String msgTag;
			private String mobile;
			private String avatar = "";
			private String ward = "";

			/**
			 * Leaves every field at its declared default, including the three empty strings.
			 */
			public MsgDataBean() {

			}

			public long getTime() {
				return time;
			}

			public int getUserId() {
				return userId;
			}

			public String getTitle() {
				return title;
			}

			public String getContent() {
				return content;
			}

			public String getTaskType() {
				return taskType;
			}

			public String getMsgInfo() {
				return msgInfo;
			}

			public String getDeptName() {
				return deptName;
			}

			public long getTaskDate() {
				return taskDate;
			}

			public String getEvafeedbackCode() {
				return evafeedbackCode;
			}

			public String getTaskDateStr() {
				return taskDateStr;
			}

			public String getTaskTypeCN() {
				return taskTypeCN;
			}

			public String getMsgContent() {
				return msgContent;
			}

			public String getTaskRangCN() {
				return taskRangCN;
			}

			public String getOpenUrl() {
				return openUrl;
			}

			public String getAddUserNameCN() {
				return addUserNameCN;
			}

			public String getTaskName() {
				return taskName;
			}

			public String getBeginTimeStr() {
				return beginTimeStr;
			}

			public String getEndTimeStr() {
				return endTimeStr;
			}

			public String getSex() {
				return sex;
			}

			public String getUserName() {
				return userName;
			}

			public long getObjId() {
				return objId;
			}

			public long getId() {
				return id;
			}

			public String getMsgType() {
				return msgType;
			}

			public String getReason() {
				return reason;
			}

			public String getMsgTag() {
				return msgTag;
			}

			public String getMobile() {
				return mobile;
			}

			public String getAvatar() {
				return avatar;
			}

			public String getWard() {
				return ward;
			}

			public void setTime(long time) {
				this.time = time;
			}

			public void setUserId(int userId) {
				this.userId = userId;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public void setTaskType(String taskType) {
				this.taskType = taskType;
			}

			public void setMsgInfo(String msgInfo) {
				this.msgInfo = msgInfo;
			}

			public void setDeptName(String deptName) {
				this.deptName = deptName;
			}

			public void setTaskDate(long taskDate) {
				this.taskDate = taskDate;
			}

			public void setEvafeedbackCode(String evafeedbackCode) {
				this.evafeedbackCode = evafeedbackCode;
			}

			public void setTaskDateStr(String taskDateStr) {
				this.taskDateStr = taskDateStr;
			}

			public void setTaskTypeCN(String taskTypeCN) {
				this.taskTypeCN = taskTypeCN;
			}

			public void setMsgContent(String msgContent) {
				this.msgContent = msgContent;
			}

			public void setTaskRangCN(String taskRangCN) {
				this.taskRangCN = taskRangCN;
			}

			public void setOpenUrl(String openUrl) {
				this.openUrl = openUrl;
			}

			public void setAddUserNameCN(String addUserNameCN) {
				this.addUserNameCN = addUserNameCN;
			}

			public void setTaskName(String taskName) {
				this.taskName = taskName;
			}

			public void setBeginTimeStr(String beginTimeStr) {
				this.beginTimeStr = beginTimeStr;
			}

			public void setEndTimeStr(String endTimeStr) {
				this.endTimeStr = endTimeStr;
			}

			public void setSex(String sex) {
				this.sex = sex;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			public void setObjId(long objId) {
				this.objId = objId;
			}

			public void setId(long id) {
				this.id = id;
			}

			public void setMsgType(String msgType) {
				this.msgType = msgType;
			}

			public void setReason(String reason) {
				this.reason = reason;
			}

			public void setMsgTag(String msgTag) {
				this.msgTag = msgTag;
			}

			public void setMobile(String mobile) {
				this.mobile = mobile;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}

			public void setWard(String ward) {
				this.ward = ward;
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				// Writes all 28 fields, four longs, one int and 23 strings, in declaration order,
				// which is also the order the Parcel constructor reads them.
				dest.writeLong(this.time);
				dest.writeInt(this.userId);
				dest.writeString(this.title);
				dest.writeString(this.content);
				dest.writeString(this.taskType);
				dest.writeString(this.msgInfo);
				dest.writeString(this.deptName);
				dest.writeLong(this.taskDate);
				dest.writeString(this.evafeedbackCode);
				dest.writeString(this.taskDateStr);
				dest.writeString(this.taskTypeCN);
				dest.writeString(this.msgContent);
				dest.writeString(this.taskRangCN);
				dest.writeString(this.openUrl);
				dest.writeString(this.addUserNameCN);
				dest.writeString(this.taskName);
				dest.writeString(this.beginTimeStr);
				dest.writeString(this.endTimeStr);
				dest.writeString(this.sex);
				dest.writeString(this.userName);
				dest.writeLong(this.objId);
				dest.writeLong(this.id);
				dest.writeString(this.msgType);
				dest.writeString(this.reason);
				dest.writeString(this.msgTag);
				dest.writeString(this.mobile);
				dest.writeString(this.avatar);
				dest.writeString(this.ward);
			}

			public MsgDataBean(Parcel in) {
				this.time = in.readLong();
				this.userId = in.readInt();
				this.title = in.readString();
				this.content = in.readString();
				this.taskType = in.readString();
				this.msgInfo = in.readString();
				this.deptName = in.readString();
				this.taskDate = in.readLong();
				this.evafeedbackCode = in.readString();
				this.taskDateStr = in.readString();
				this.taskTypeCN = in.readString();
				this.msgContent = in.readString();
				this.taskRangCN = in.readString();
				this.openUrl = in.readString();
				this.addUserNameCN = in.readString();
				this.taskName = in.readString();
				this.beginTimeStr = in.readString();
				this.endTimeStr = in.readString();
				this.sex = in.readString();
				this.userName = in.readString();
				// objId and id are adjacent longs, so reading them in the other order would not
				// fail; an objId of 5 and id of 9 would simply come back as objId 9 and id 5.
				this.objId = in.readLong();
				this.id = in.readLong();
				this.msgType = in.readString();
				// Overwrites the "" default with whatever was written, so a reason written as null
				// reads back as null rather than "".
				this.reason = in.readString();
				this.msgTag = in.readString();
				this.mobile = in.readString();
				this.avatar = in.readString();
				this.ward = in.readString();
			}

			/**
			 * Found by name when DataBean's readParcelable rebuilds the nested object.
			 */
			public static final Creator<MsgDataBean> CREATOR = new Creator<MsgDataBean>() {
				@Override
				public MsgDataBean createFromParcel(Parcel source) {
					return new MsgDataBean(source);
				}

				@Override
				public MsgDataBean[] newArray(int size) {
					return new MsgDataBean[size];
				}
			};
		}
	}
}
