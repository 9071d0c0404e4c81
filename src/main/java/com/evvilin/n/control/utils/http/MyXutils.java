/*
 * Static helpers that send GET or POST requests through one shared xUtils HttpUtils client. Each
 * starts from the common parameters chosen by commonParamType, adds the caller's map entries and
 * routes the outcome to an IRequestCallback through MyRequestCallBack. get puts the entries in the
 * query string, while post sends them as form body parameters.
 */
package com.evvilin.n.control.utils.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MyXutils {
	private static HttpUtils mHttpUtils = null;

	public static HttpUtils getHttpInstance() {
		// Created on first use with a 60*1000 = 60000 ms timeout, then reused by every later
		// request.
		if (mHttpUtils == null) {
			mHttpUtils = new HttpUtils(60*1000);
		}
		return mHttpUtils;
	}

	/**
	 * http-get请求
	 *
	 * @param requestId
	 * @param url
	 * @param commonParamType
	 * @param paramMap
	 * @param iRequestCallback
	 * @param showDialog
     */
	public static void get(int requestId, String url, int commonParamType,Map<String,Object> paramMap,IRequestCallback iRequestCallback,boolean showDialog){
		RequestParams rp = UrlCommonParamJoint.getCommonParam(commonParamType);
		if (paramMap != null){
			Set<Map.Entry<String, Object>> paramSet = paramMap.entrySet();
			Iterator keyIterator = paramSet.iterator();
			while(keyIterator.hasNext()){
				Map.Entry element = (Map.Entry)keyIterator.next(); // 得到－个键值对
				// Each value becomes text by concatenation, so the number 5 is sent as "5" and a
				// null value as "null"; a null map adds nothing beyond the common parameters.
				rp.addQueryStringParameter((String)element.getKey(), element.getValue()+"");
			}
		}
		// The callback is constructed here, so with showDialog true the loading dialog is already
		// on screen when send is called.
		getHttpInstance().send(HttpRequest.HttpMethod.GET,url,rp,new MyRequestCallBack(requestId,iRequestCallback,showDialog));
	}
	/**
	 * http-post请求
	 *
	 * @param requestId
	 * @param url
	 * @param commonParamType
	 * @param paramMap
	 * @param iRequestCallback
	 * @param showDialog
	 */
	public static void post(int requestId, String url, int commonParamType,Map<String,Object> paramMap,IRequestCallback iRequestCallback,boolean showDialog){
		RequestParams rp = UrlCommonParamJoint.getCommonParam(commonParamType);
		if (paramMap != null){
			Set<Map.Entry<String, Object>> paramSet = paramMap.entrySet();
			Iterator keyIterator = paramSet.iterator();
			while(keyIterator.hasNext()){
				Map.Entry element = (Map.Entry)keyIterator.next(); // 得到－个键值对
				// Same conversion as in get, but the pairs go into the POST body instead of the
				// URL.
				rp.addBodyParameter((String)element.getKey(),element.getValue()+"");
			}
		}
		getHttpInstance().send(HttpRequest.HttpMethod.POST,url,rp,new MyRequestCallBack(requestId,iRequestCallback,showDialog));
	}

}
