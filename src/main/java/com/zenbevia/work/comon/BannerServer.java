/*
 * Sends banner image requests through the shared MainBizImpl request channel. Both overloads
 * report their result under the same request code, GET_BANNER, so the caller's RequestInterface
 * cannot tell them apart by code.
 */
package com.zenbevia.work.comon;

import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerServer {

	public static final int GET_BANNER = 4105;
	/**
	 * 获取广告位图片
	 * 
	 * @param requestInterface
	 * @param moule
	 */
	public static void getBanner(RequestInterface requestInterface, int moule) {
		JSONObject jsonObject = new JSONObject();
		try {
			// If the put fails, the error is printed and the request is still sent, possibly
			// without the module field.
			jsonObject.put("module", moule);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MainBizImpl.getInstance().onComomReq(requestInterface, GET_BANNER, jsonObject, "advertise/getFileIdList");
	}
	
	/**
	 * 获取广告位图片
	 * 
	 * @param requestInterface
	 * @param userId
	 * @param companyId
	 * @param advertisingPositionId
	 */
	public static void getBanner(RequestInterface requestInterface,String  userId,String companyId, 
			int advertisingPositionId) {
		// With an empty company id no request is sent at all, so the caller gets no callback.
		if(AbStrUtil.isEmpty(companyId)){
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			jsonObject.put("companyId", companyId);
			jsonObject.put("positionId", advertisingPositionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MainBizImpl.getInstance().onComomReq(requestInterface, GET_BANNER, jsonObject, "advertisingInfo/search");
	}
}
