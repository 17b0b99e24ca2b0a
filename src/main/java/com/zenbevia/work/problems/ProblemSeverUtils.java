/*
 * Sends problem reports, feedback, evaluations and confirmations to the server as JSON and reacts
 * to the reply codes. Most methods build a JSONObject from a ProblemDataVo or bean plus values
 * read from MyAppliaction.getTools(). They upload local attachments through uploadAttachment first
 * and post with MainBizImpl.sendSyncRequest. They then branch on the reply's code: "0" parses data
 * and broadcasts it through EventManager under ADD_LISTDATA or UPDATE_ONE_LISTDATA, "401" and
 * "402" go to HttpUtils, and other codes become a toast or a RequestInter.showTips call. The
 * listener-based detail and message requests instead go through onComomReq with a numeric request
 * code and a RequestInterface.
 */
package com.zenbevia.work.problems;

import android.util.Log;

import com.zenbevia.base.MyAppliaction;
import com.zenbevia.base.MyHandler;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.ToolsCacheUtil;
import com.zenbevia.server.HttpUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.vo.Attachments;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.TreeBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题上报
 */
public class ProblemSeverUtils {
	static ProblemSeverUtils problemSeverUtils ;
	
	/**
	 * Returns the instance held in the static field, or a new ProblemSeverUtils when that field is
	 * null.
	 */
	public static ProblemSeverUtils getInstace(){
		return problemSeverUtils==null?new ProblemSeverUtils():problemSeverUtils;
	}	
	
	/**
	 * Event names passed to EventManager.notify: ADD_LISTDATA when a submitted problem had no id
	 * yet (getId() <= 0), UPDATE_ONE_LISTDATA when an existing record changed.
	 */
	public static final String ADD_LISTDATA = "add_listdata";
	public static final String UPDATE_ONE_LISTDATA = "update_one_listdata";
	
	
	/** 查询部门反馈详情 */
	public final static int GET_DETAIL_BY_ID = 1+(2<<16);
	
	/** 查询部门反馈详情 */
	public void getProblemDetailsById(long id,RequestInterface listenner){
		
		// Only the id is sent; the reply reaches listenner through onComomReq rather than being
		// returned, and a JSONException from put is only printed.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);	
			MainBizImpl.getInstance().onComomReq(listenner,
							GET_DETAIL_BY_ID, jsonObject,"eva/feedback/getDetailById");			
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	
	
	/** 反馈-发消息 */
	public final static int SEND_FEED_MESSAGE = 3+(2<<16);
	
	/** 反馈-发消息  id=任务id comId=医院id userId=用户id */
	public void sendFeedMessage(long id,String userId,String comId,RequestInterface listenner){
		
		// Posted to eva/feedback/sendFeedBackMessage with request code SEND_FEED_MESSAGE, which is
		// 3+(2<<16) = 131075; userId and comId are sent exactly as given.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
			jsonObject.put("userId", userId);
			jsonObject.put("comId", comId);
			MainBizImpl.getInstance().onComomReq(listenner,SEND_FEED_MESSAGE, 
					jsonObject,"eva/feedback/sendFeedBackMessage");			
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	/** 查询部门反馈详情 */
	public static ProblemDataVo getProblemDetailsById(long id){
		// Synchronous counterpart of the listener version: the reply is returned directly and data
		// is parsed into a ProblemDataVo only when code is the string "0"; any other code, or a
		// JSONException, yields null with no toast.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
			JSONObject m_objJsByFileName = MainBizImpl.getInstance()
					.sendSyncRequest("eva/feedback/getDetailById",
							jsonObject);
			if (m_objJsByFileName.has("code")
					&& m_objJsByFileName.optString("code").equals("0")) {
				return TaskUtils.gson.fromJson(m_objJsByFileName
						.optString("data"), ProblemDataVo.class); 
			}				
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return null;
	}

	/**反馈评价  */
	public long submitFeedbackEvaluate(ProblemDataVo.EvaluateListBean eva) {		
		// Returns the server id of the evaluation, or 0 when an attachment upload fails, the code
		// is not "0" or a JSONException occurs; evaluateType is 1 here and 2 in
		// submitFeedbackEvaluateByYg, both posting to the same endpoint.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("resultId", eva.getResultId());
			jsonObject.put("comId", MyAppliaction.getTools().getValue("hospital"));
			jsonObject.put("improveAnswer", eva.getImproveAnswer());
			jsonObject.put("evaluateType", 1);
			jsonObject.put("superState", eva.getSuperState());
			jsonObject.put("evaluateState", eva.getEvaluateState());
			// Attachments are uploaded one by one before serialization so the list sent carries
			// server file ids; the first failure returns 0 at once, while earlier uploads stay
			// marked done and are skipped on a retry.
			for (Attachments att : eva.getAttachmentList()) {
				if (!uploadAttachment(att)) {
					return 0;
				}
			}
			String json = TaskUtils.gson.toJson(eva.getAttachmentList());
			JSONArray jsonArray = new JSONArray(json);
			jsonObject.put("attachmentList", jsonArray);			
			JSONObject m_objJsByFileName = MainBizImpl.getInstance().sendSyncRequest("eva/feedback/addFeedbackEvaluate",jsonObject);
			if (m_objJsByFileName.has("code")
					&& m_objJsByFileName.optString("code").equals("0")) {
				// The id from data.id is written back into eva and returned; if data or id is
				// missing, getInt throws and the method falls through to return 0. The event here
				// carries null rather than parsed data.
				eva.setResultId(m_objJsByFileName.getJSONObject("data").getInt("id"));
				EventManager.getInstance().notify(null, UPDATE_ONE_LISTDATA);
				return eva.getResultId();
			}				
		} catch (JSONException e) {
			e.printStackTrace();
		}				
		return 0;		
	}
	
	/** 提交感控反馈 */
	public boolean submitFeedbackEvaluateByYg(ProblemDataVo.EvaluateListBean eva) {
		// Returns true only on a zero code, read with optInt here; id is sent only when nonzero,
		// and the submitter name comes from the stored name value rather than from eva.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("resultId", eva.getResultId());
			if(eva.getId()!=0)
				jsonObject.put("id", eva.getId());
			jsonObject.put("comId", MyAppliaction.getTools().getValue("hospital"));
			jsonObject.put("infectionImproveAnswer", eva.getInfectionImproveAnswer());	
			jsonObject.put("superState", eva.getSuperState());
			jsonObject.put("infectionEvaluateState", eva.getInfectionEvaluateState());
			jsonObject.put("evaluateType", 2);
			jsonObject.put("infectionImproveUserName",MyAppliaction.getTools().getValue("name"));
			// Same upload-first rule as submitFeedbackEvaluate, but over the infection attachment
			// list, and a failure returns false.
			for (Attachments att : eva.getInfectionAttachmentList()) {
				if (!uploadAttachment(att)) {
					return false;
				}
			}
			String json = TaskUtils.gson.toJson(eva.getInfectionAttachmentList());  
			JSONArray jsonArray = new JSONArray(json);
			jsonObject.put("infectionAttachmentList", jsonArray);		
			JSONObject m_objJsByFileName = MainBizImpl.getInstance().sendSyncRequest("eva/feedback/addFeedbackEvaluate",jsonObject);
			
			if (m_objJsByFileName.has("code")
					&& m_objJsByFileName.optInt("code") == 0) {
				eva.setResultId(m_objJsByFileName.getJSONObject("data").getInt("id"));
				ProblemDataVo problemDataVo = TaskUtils.gson.fromJson(m_objJsByFileName.optString("data"), ProblemDataVo.class);
				EventManager.getInstance().notify(problemDataVo, UPDATE_ONE_LISTDATA);
				return true;
			} else if(m_objJsByFileName.has("code")
					&& m_objJsByFileName.optString("code").equals("401")){
				/**授权失效*/
				HttpUtils.onAuthentLoseEfficacy(m_objJsByFileName,MyAppliaction.getContext());
			}else if(m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("402")){
				/**异地登录*/
				HttpUtils.otherDeviceLogin(m_objJsByFileName,MyAppliaction.getContext());
			}else{
				// Any other reply, including one with no code, shows msg, which optString turns
				// into an empty string when absent.
				ToastUtil.showMessage(m_objJsByFileName.optString("msg"));
			}			
		} catch (JSONException e) {
			e.printStackTrace();
		}				
		return false;
	}

	/**
	 * 问题上报
	 */
	public boolean submitDiscoverProblems(ProblemDataVo tb,RequestInter queue)  {
		// Returns true on code 0 and false otherwise; creatProblem does the uploads and the post,
		// and the empty reply it returns after a failed upload has no code, so it ends in the
		// network toast of the last branch.
		JSONObject jsonObject = new JSONObject();				
		
		try { 
			JSONObject m_objJsByFileName = creatProblem(tb, jsonObject);
			
			if (m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("0")) {
				// A positive dbId refers to an entry in the local tools cache, which is removed
				// once the server accepts the problem.
				if (tb.getDbId() > 0) {
					ToolsCacheUtil.deletToolsCacheById(MyAppliaction.getContext(),tb.getDbId());
				}
				ProblemDataVo problemDataVo = TaskUtils.gson.fromJson(m_objJsByFileName.optString("data"),ProblemDataVo.class);
				// tb.getId() picks the event: a positive id means an existing problem was updated,
				// otherwise the parsed problem is announced as new.
				if (tb.getId() > 0) {
					EventManager.getInstance().notify(problemDataVo, UPDATE_ONE_LISTDATA);
				} else {
					EventManager.getInstance().notify(problemDataVo,ADD_LISTDATA);
				}
				return true;
			} else if (m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("401")) {
				/** 授权失效 */
				HttpUtils.onAuthentLoseEfficacy(m_objJsByFileName,MyAppliaction.getContext());
			}else if(m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("402")){
				/** 异地登录*/
				HttpUtils.otherDeviceLogin(m_objJsByFileName,MyAppliaction.getContext());
			}else if((m_objJsByFileName.has("code") && (m_objJsByFileName.optString("code").equals("101401")
					|| m_objJsByFileName.optString("code").equals("104000")||m_objJsByFileName.optString("code").equals("104002")
					||m_objJsByFileName.optString("code").equals("104003")))) {
				// These four codes go to the caller's showTips with code and msg; with a null
				// queue nothing is shown for them.
				if(queue!=null){
					queue.showTips(m_objJsByFileName.optString("code"), m_objJsByFileName.optString("msg"));
				}
			}else if(m_objJsByFileName.has("code")){
				ToastUtil.showMessage(m_objJsByFileName.optString("msg"));
			}else{
				ToastUtil.showMessage("亲，您的网络不顺畅哦！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return false;
	}

	/** 新建一个问题 */
	public ProblemDataVo creatProblems(TreeBean tb) {
		// Serializes the whole TreeBean with gson and posts it unchanged to the same
		// submitFeedback endpoint as creatProblem; no attachments are uploaded here, and null is
		// returned on every path except code 0.
		JSONObject jsonObject = null;
		try {
			String json = TaskUtils.gson.toJson(tb);
			jsonObject = new JSONObject(json);
			JSONObject m_objJsByFileName = MainBizImpl.getInstance().sendSyncRequest("eva/feedback/submitFeedback", jsonObject);
			if (m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("0")) {
				return TaskUtils.gson.fromJson(m_objJsByFileName.optString("data"), ProblemDataVo.class);
			} else if (m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("401")) {
				/** 授权失效 */
				HttpUtils.onAuthentLoseEfficacy(m_objJsByFileName,MyAppliaction.getContext());
			}else if(m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("402")){
				/** 异地登录*/
				HttpUtils.otherDeviceLogin(m_objJsByFileName,MyAppliaction.getContext());
			}else if(m_objJsByFileName.has("code")){
				/** 其它情况 */
				ToastUtil.showMessage(m_objJsByFileName.optString("msg"));
			}else{
				ToastUtil.showMessage("亲，您的网络不顺畅哦！");
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	} 
	
	/**检测职位是否兼职*/
	public int gethasPartTimeUser(String deptId,String wardId,final MyHandler handler) {
		try {
			JSONObject jo = new JSONObject(); 
			// Returns the server's data as an int; 0 comes back both when the server answers 0 and
			// on every failure path.
			jo.put("comId", MyAppliaction.getTools().getValue("hospital")); 
			jo.put("deptId", deptId); 
			jo.put("wardId", wardId); 
			JSONObject m_objJsByFileName = MainBizImpl.getInstance().sendSyncRequest("user/checkPartTimeUser", jo);
			if (m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("0")) {				
				int part = m_objJsByFileName.optInt("data");
				// Only a data value of 0 posts message 275 to the handler; other values just
				// return.
				if(part==0)
					handler.sendEmptyMessage(275);
				return m_objJsByFileName.optInt("data");
			} else if (m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("401")) {
				/** 授权失效 */
				HttpUtils.onAuthentLoseEfficacy(m_objJsByFileName,MyAppliaction.getContext());
			}else if(m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("402")){
				/** 异地登录*/
				HttpUtils.otherDeviceLogin(m_objJsByFileName,MyAppliaction.getContext());
			}else if(m_objJsByFileName.has("code")){
				ToastUtil.showMessage(m_objJsByFileName.optString("msg"));
			}else{
				ToastUtil.showMessage("亲，您的网络不顺畅哦！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**获取用户类型
	 * @return 职位为1或2时返回2，其它返回1*/
	public int getUserType(){
		// Example: a postid of 2 gives type 2, a postid of 5 gives type 1.
		int type = 1;
		int posit = AbStrUtil.getNotNullInt(MyAppliaction.getTools().getValue("postid"));
		if(posit==1||posit==2){
			type = 2;
		}
		return type;
	}
	
	/**新上报提交*/
	public ProblemDataVo submitDiscoverProblems2(ProblemDataVo tb,RequestInter queue)  {
		// tb is adjusted in place before packaging and restored if the submission does not
		// succeed, so a retry with the same object starts from the original state.
		int superState = tb.getSuperState();
		// superState is lowered by one before sending in two cases: 2 with isFeedbackDept 1 when
		// getUserType is 2 (sent as 1), and 3 regardless of user (sent as 2).
		if(tb.getSuperState()==2&&tb.getIsFeedbackDept()==1){
			if(getUserType()==2){
				tb.setSuperState(tb.getSuperState()-1);
			}
		}else if(tb.getSuperState()==3){
			tb.setSuperState(tb.getSuperState()-1);
		}		
		JSONObject jsonObject = new JSONObject(); 			
		try { 
			JSONObject m_objJsByFileName = creatProblem(tb, jsonObject);			
			if (m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("0")) {
				if (tb.getDbId() > 0) {
					ToolsCacheUtil.deletToolsCacheById(MyAppliaction.getContext(),tb.getDbId());
				}
				ProblemDataVo problemDataVo = TaskUtils.gson.fromJson(m_objJsByFileName.optString("data"),ProblemDataVo.class);
				if (tb.getId() > 0) {
					EventManager.getInstance().notify(problemDataVo, UPDATE_ONE_LISTDATA);
				} else {
					EventManager.getInstance().notify(problemDataVo,ADD_LISTDATA);
				}
				// Unlike submitDiscoverProblems, the parsed server copy is returned, and this
				// return skips the restore at the end, so tb keeps the adjusted superState on
				// success.
				return problemDataVo;
			} else if (m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("401")) {
				/** 授权失效 */
				HttpUtils.onAuthentLoseEfficacy(m_objJsByFileName,MyAppliaction.getContext());
			}else if(m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("402")){
				/** 异地登录*/
				HttpUtils.otherDeviceLogin(m_objJsByFileName,MyAppliaction.getContext());
			}else if((m_objJsByFileName.has("code") && (m_objJsByFileName.optString("code").equals("101401")
					|| m_objJsByFileName.optString("code").equals("104000")||m_objJsByFileName.optString("code").equals("104002")
					||m_objJsByFileName.optString("code").equals("104003")))) {
				if(queue!=null){
					queue.showTips(m_objJsByFileName.optString("code"), m_objJsByFileName.optString("msg"));
				}
			}else if(m_objJsByFileName.has("code")){
				ToastUtil.showMessage(m_objJsByFileName.optString("msg"));
			}else{
				ToastUtil.showMessage("亲，您的网络不顺畅哦！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		// Reached on every non-success path, including a JSONException, putting back the
		// superState saved before the adjustment.
		tb.setSuperState(superState);
		return null;
	}
	
	/**问题提交打包*/
	private JSONObject creatProblem(ProblemDataVo tb,JSONObject jsonObject) throws JSONException {
		// Fills the request from tb and from stored values (hospital, name, user_id, cnName), so
		// the submitter fields come from the stored values rather than from tb; a JSONException
		// propagates to the caller, whose catch prints it.
		jsonObject.put("id", tb.getId());
		jsonObject.put("comId", MyAppliaction.getTools().getValue("hospital"));
		jsonObject.put("superState", tb.getSuperState());
		// positionId falls back to the stored positionId value when AbStrUtil.isEmpty reports tb's
		// value, converted to a string, as empty.
		jsonObject.put("positionId",AbStrUtil.isEmpty(tb.getPositionId()+"")?MyAppliaction.getTools().getValue("positionId"):tb.getPositionId());
		jsonObject.put("deptId", tb.getDeptId());
		jsonObject.put("wardId", tb.getWardId());
		jsonObject.put("taskTime", tb.getTaskTime());
		jsonObject.put("isTemporarySave", tb.getIsTemporarySave());
		jsonObject.put("toolsType", tb.getToolsType());
		jsonObject.put("answerType", tb.getAnswerType());
		jsonObject.put("answerSubType", tb.getAnswerSubType());
		jsonObject.put("existAnswer", tb.getExistAnswer());
		jsonObject.put("suggest", tb.getSuggest());
		jsonObject.put("deptResource", tb.getDeptResource());
		jsonObject.put("deptImprove", tb.getDeptImprove());
		jsonObject.put("isFeedbackDept", tb.getIsFeedbackDept());
		jsonObject.put("isFeedbackInfectionDept", tb.getIsFeedbackInfectionDept());
		jsonObject.put("reSuperRemind", tb.getReSuperRemind());
		jsonObject.put("infectionImproveUserName", MyAppliaction.getTools().getValue("name"));
		jsonObject.put("deptFeedbackUser", MyAppliaction.getTools().getValue("user_id"));
		jsonObject.put("deptFeedbackUserName", MyAppliaction.getTools().getValue("cnName"));  
		jsonObject.put("isConfirmSubmit", tb.getIsConfirmSubmit()); //是否确认提交
		jsonObject.put("customProblemContent", tb.getCustomProblemContent());  
		jsonObject.put("reformUser", tb.getReformUser());
		jsonObject.put("reformDate", tb.getReformDate());
		// answerTypeList is copied through gson into a JSONArray as is; it has no upload step.
		String json2 = TaskUtils.gson.toJson(tb.getAnswerTypeList());
		JSONArray jsonArray2 = new JSONArray(json2);
		jsonObject.put("answerTypeList", jsonArray2);
		// Each list is uploaded before it is serialized, so the JSON carries server file ids. If
		// any upload fails, nothing is sent and a reply without a code is returned.
		for (Attachments att : tb.getAnswerAttachmentList()) {
			if (!uploadAttachment(att)) {
				return new JSONObject();
			}
		}
		String json3 = TaskUtils.gson.toJson(tb.getAnswerAttachmentList());
		JSONArray jsonArray3 = new JSONArray(json3);
		jsonObject.put("answerAttachmentList", jsonArray3);
		for (Attachments att : tb.getDeptAttachmentList()) {
			if (!uploadAttachment(att)) {
				return new JSONObject();
			}
		}
		String json4 = TaskUtils.gson.toJson(tb.getDeptAttachmentList());
		JSONArray jsonArray4 = new JSONArray(json4);
		jsonObject.put("deptAttachmentList", jsonArray4);
		for (Attachments att : tb.getInfectionDeptAttachmentList()) {
			if (!uploadAttachment(att)) {
				return new JSONObject();
			}
		}
		String json5 = TaskUtils.gson.toJson(tb.getInfectionDeptAttachmentList());
		JSONArray jsonArray5 = new JSONArray(json5);
		jsonObject.put("infectionDeptAttachmentList", jsonArray5);
		
		// Reached only when all three lists uploaded, in the order answer, dept, infection; the
		// reply is returned unchecked for the caller to branch on.
		return  MainBizImpl.getInstance().sendSyncRequest("eva/feedback/submitFeedback", jsonObject);
	} 
	
	/** 部门二次确认责任人 */
	public boolean deptConfirmDepartEnsure(ProblemDataVo tb,RequestInter inter) {  
	 
		// Sends a confirmation with confirmType fixed at 1 and tb's modTime; on code 0 it toasts
		// the server msg, broadcasts the updated problem and returns true, and every other outcome
		// returns false.
		boolean isFinish = true;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("comId", MyAppliaction.getTools().getValue("hospital"));
			jsonObject.put("id", tb.getId());
			jsonObject.put("superState", tb.getSuperState());
			jsonObject.put("modTime", tb.getModTime());
			jsonObject.put("confirmType", 1);
			jsonObject.put("deptFeedbackUserName", MyAppliaction.getTools().getValue("cnName"));
			JSONObject m_objJsByFileName = MainBizImpl.getInstance().sendSyncRequest("eva/feedback/deptConfirmFeedback",jsonObject);
		if (m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("0")) {
				ToastUtil.showMessage(m_objJsByFileName.optString("msg"));
				ProblemDataVo problemDataVo = TaskUtils.gson.fromJson(m_objJsByFileName.optString("data"), ProblemDataVo.class);
				EventManager.getInstance().notify(problemDataVo, UPDATE_ONE_LISTDATA);
				return isFinish;
			}else if (m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("401")) {
				/** 授权失效 */
				HttpUtils.onAuthentLoseEfficacy(m_objJsByFileName,MyAppliaction.getContext());
			}else if((m_objJsByFileName.has("code") && (m_objJsByFileName.optString("code").equals("101401")
					|| m_objJsByFileName.optString("code").equals("104000")||m_objJsByFileName.optString("code").equals("104002")
					||m_objJsByFileName.optString("code").equals("104003")))) {
				if(inter!=null){
					inter.showTips(m_objJsByFileName.optString("code"), m_objJsByFileName.optString("msg"));
				}
			}else if (m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("402")) {
				/** 异地登录*/
				HttpUtils.otherDeviceLogin(m_objJsByFileName,MyAppliaction.getContext());
			}else {
				ToastUtil.showMessage(m_objJsByFileName.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
    /** 部门反馈 */
	public boolean deptConfirmFeedback(ProblemDataVo tb,RequestInter inter) {		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", tb.getId());
			jsonObject.put("comId", MyAppliaction.getTools().getValue("hospital"));
			jsonObject.put("superState", tb.getSuperState());  
			jsonObject.put("deptFeedbackUserName", tb.getDeptFeedbackUserName()); 
			jsonObject.put("deptResource", tb.getDeptResource());
			jsonObject.put("deptImprove", tb.getDeptImprove());
			jsonObject.put("modTime", tb.getModTime());
			jsonObject.put("reSuperRemind", tb.getReSuperRemind());
			jsonObject.put("reSuperTime", tb.getReSuperTime());  
			jsonObject.put("supplySuggest", tb.getSupplySuggest());  
			jsonObject.put("confirmType", tb.getConfirmType());  

			// Attachments are uploaded and sent only when superState is neither 5 nor 3; in those
			// two states deptAttachmentList is left out of the request entirely.
			if (tb.getSuperState() != 5&&tb.getSuperState()!=3) {
				for (Attachments att : tb.getDeptAttachmentList()) {
					if (!uploadAttachment(att)) {
						return false;
					}
				}
				String json6 = TaskUtils.gson.toJson(tb.getDeptAttachmentList());
				JSONArray jsonArray6 = new JSONArray(json6);
				jsonObject.put("deptAttachmentList", jsonArray6);
			}
			Log.d("json", "deptConfirmFeedback++" + jsonObject.toString());
			JSONObject m_objJsByFileName = MainBizImpl.getInstance().sendSyncRequest("eva/feedback/deptConfirmFeedback", jsonObject);
			// confirmType comes from tb here rather than being fixed as in
			// deptConfirmDepartEnsure; on success the event is sent before the toast.
			if (m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("0")) {
				ProblemDataVo problemDataVo = TaskUtils.gson.fromJson(m_objJsByFileName.optString("data"), ProblemDataVo.class);
				EventManager.getInstance().notify(problemDataVo, UPDATE_ONE_LISTDATA);
				ToastUtil.showMessage(m_objJsByFileName.optString("msg"));
				return true;
			} else if (m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("401")) {
				/** 授权失效 */
				HttpUtils.onAuthentLoseEfficacy(m_objJsByFileName,MyAppliaction.getContext());
			}else if(m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("402")){
				/** 异地登录*/
				HttpUtils.otherDeviceLogin(m_objJsByFileName,MyAppliaction.getContext());
			}else if(m_objJsByFileName.has("code") && m_objJsByFileName.optString("code").equals("402")){
				/** 异地登录*/
				HttpUtils.otherDeviceLogin(m_objJsByFileName,MyAppliaction.getContext());
			}else if((m_objJsByFileName.has("code") && (m_objJsByFileName.optString("code").equals("101401")
					|| m_objJsByFileName.optString("code").equals("104000")||m_objJsByFileName.optString("code").equals("104002")
					||m_objJsByFileName.optString("code").equals("104003")))) {
				if(inter!=null){
					inter.showTips(m_objJsByFileName.optString("code"), m_objJsByFileName.optString("msg"));
				}
			}else {
				ToastUtil.showMessage(m_objJsByFileName.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;		
	}

	/** 上传反馈图片 */
	boolean uploadAttachment(Attachments att){
		// An attachment whose state is "2" counts as already uploaded and returns true without a
		// request; otherwise its file_name is passed to syncUploadPicture.
		boolean isFinish = true;
		String url = null;
		if (!att.getState().equals("2")) {
			try {
				JSONObject m_objJsByFileName = MainBizImpl.getInstance().syncUploadPicture(att.getFile_name());
				// Any exception, such as a data value that is not an object making optJSONObject
				// return null, is logged and leaves url null, which reports failure.
				if(m_objJsByFileName != null && m_objJsByFileName.has("data")){
					url = m_objJsByFileName.optJSONObject("data").optString("fileId");
				} 
			} catch (Exception e) { 
				Log.e("upload", e.getMessage() + "");
				e.printStackTrace();						   		
			}
			// On success the entry is rewritten in place: file_name and imgId become the returned
			// fileId, state becomes "2" and date is cleared, so serializing it afterwards sends
			// the server id and a repeat call skips it.
			if (url == null) { 
				isFinish = false; 
			} else {  
				att.setFile_name(url); 
				att.setState("2");  
				att.setDate(""); 
				att.setImgId(url); 
			}
		} 
		return isFinish;
	}

	/**
	 * Callback for the reply codes 101401, 104000, 104002 and 104003, receiving the code and msg;
	 * callers may pass null, in which case those replies show nothing.
	 */
	public interface RequestInter{
		void showTips(String code,String msg);
	}
}
