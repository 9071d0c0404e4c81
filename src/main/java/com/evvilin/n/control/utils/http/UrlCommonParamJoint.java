/*
 * Builds the RequestParams that every MyXutils request starts from: NON_HEADER and any
 * unrecognised type give empty params, while COMMON_HEADER adds an application-id header and a
 * user-token header.
 */
package com.evvilin.n.control.utils.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvilin.n.control.CommonModule.GosDeploy;
import com.evvilin.n.control.GosApplication;
import com.lidroid.xutils.http.RequestParams;

public class UrlCommonParamJoint {
	public static final int NON_HEADER = 0;// 不拼接公共
	public static final int COMMON_HEADER = 1;// 拼接公共参数
	public static SharedPreferences spf = null;

	/**
	 * 拼接公共参数
	 * 
	 * @return
	 */
	public static RequestParams getCommonParam(int commonParamType) {
		// Re-read from the "set" preferences file on each call and kept in the public static
		// field.
		spf = GosApplication
				.getContext().getSharedPreferences("set",
						Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		switch (commonParamType) {
		case NON_HEADER:

			break;
		case COMMON_HEADER:
			params.addHeader("X-Gizwits-Application-Id",
					(String) GosDeploy.infoMap.get("app_id"));
			// Without a saved Token the header is still sent, with an empty value.
			params.addHeader("X-Gizwits-User-token", spf.getString("Token", ""));
			break;
		default:
			break;
		}
		return params;
	}
}
