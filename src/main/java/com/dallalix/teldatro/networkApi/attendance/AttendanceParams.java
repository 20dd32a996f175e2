/*
 * Assembles the RequestParams for the attendance endpoints in AttendanceApi; each static builder
 * refills the shared inherited request through createRequest and returns it. The sign-in builder
 * does the most work. It composes a readable address with localized fallbacks and runs the
 * description through EmojiUtil.replaceEmojiImages before trimming it. It chooses between an
 * existing picture id and files made from imageUrls, and adds a device id when one is available.
 * The other builders copy their arguments straight into named fields.
 */
package com.dallalix.teldatro.networkApi.attendance;

import android.content.Context;
import android.text.TextUtils;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.networkApi.network.BaseParamsBuilder;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.util.CrashReporter;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.BitmapUtils;
import com.dallalix.teldatro.util.EmojiUtil;
import com.teldatro.framework.utils.DensityUtils;

public class AttendanceParams extends BaseParamsBuilder {

	/**
	 * 签到
	 */
	public static RequestParams buildSignInParams(Context context, RequestContext requestContext, String name, String addr, String lon, String lat, String des, int picsIds,
												  int depId, String imageUrls){
		request=createRequest(requestContext);
		request.put("token",SessionHelper.getCurrentUser().getToken());
		// Blank parts fall back to string resources, so the address always has two parts around
		// one comma. For example, name "Shop A" with a blank addr gives "Shop A," followed by the
		// sign_none_address text.
		String address = (StringUtils.isBlank(name) ? context.getString(R.string.sign_none_poi) : name) + "," + (StringUtils.isBlank(addr) ? context.getString(R.string.sign_none_address) : addr);
			
		if(!TextUtils.isEmpty(address)) {
			request.put("address", address);
		}else {
			CrashReporter.reportException(new  Throwable("签到地址错误."));
		}
		request.put("longitude",lon);
		request.put("latitude", lat);
		// A depId of -1 or below leaves the field out, while 0 and higher are sent.
		if(depId>-1)
			request.put("depId", depId);
		if(!TextUtils.isEmpty(des)){
			String text = EmojiUtil.replaceEmojiImages((CharSequence) des);
			request.put("describe",text.trim());
		}
		// An existing picture id wins. Uploads are built from imageUrls only when picsIds is -1 or
		// below, so a caller that passes both sends only picsIds.
		if(picsIds>-1){
			request.put("picsIds", picsIds);
		}else if(!TextUtils.isEmpty(imageUrls)){
			request.put("uploads", BitmapUtils.compressToFile(imageUrls));
		}
		// The device id is sent as uuid only when it is non-empty, and the request is returned
		// whether or not it is present.
		String phone = DensityUtils.getDeviceId(context);
    	if(!TextUtils.isEmpty(phone)) {
    		request.put("uuid",phone);
    	}

		return request;
	}
	
	
	/**
	 * 获取考勤列表数据
	 */
	public static RequestParams buildAttendanceListParams(RequestContext context,String ids,String start,String stop,int page,int number){
		request=createRequest(context);
		request.put("organizeIds", ids);
		request.put("startDate", start);
		request.put("stopDate", stop);
		// -1 works as a sentinel: passing it for either argument leaves the matching paging field
		// out of the request.
		if( -1 !=  number ){
			request.put("pageNumber", number); 
		}
		if( -1 != page ){
			request.put("pageSize", page);
		} 
		return request;
	}
	
	
	/**
	 * 根据坐标获取 附近网点
	 */
	public static RequestParams buildNearbyShopsParams(RequestContext context,String latitude,String longtitude,String radius){
		request=createRequest(context); 
		// The coordinates and radius are sent as the caller's strings, with no parsing or range
		// check here.
		request.put("latitude", latitude);
		request.put("longitude", longtitude);
		request.put("radius", radius);
		return request;
	}

	/**
	 * 考勤周期查询
	 */
	public static RequestParams buildShiftParams(RequestContext requestContext, String startTime, String afterTime) {
		request = createRequest(requestContext);
		request.put("startTime", startTime);
		request.put("afterTime", afterTime);

		return request;
	}

}
