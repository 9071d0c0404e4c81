/*
 * Adapts the xUtils string request callback to IRequestCallback, tagging each success or failure
 * with the request id given at construction and optionally showing a loading dialog for the
 * request's lifetime. The dialog is created and shown in the constructor, so it appears as soon as
 * the callback object is built, before the request is sent. Success, failure and cancellation each
 * close it if it is still showing.
 */
package com.evvilin.n.control.utils.http;

import com.evvilin.n.control.R;
import com.evvilin.n.control.utils.DialogUtils;
import com.evvilin.n.control.view.LoadingDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class MyRequestCallBack extends RequestCallBack<String> {
	private IRequestCallback iRequestCallback;
	private int requestId;
	/**
	 * Defaults to false, so the two-argument constructor never creates a dialog and loadingDialog
	 * stays null, which the null checks below allow for.
	 */
	private boolean showDialog = false;
	private LoadingDialog loadingDialog;
	/**
	 * 不带dialog
	 * @param requestId
	 * @param iRequestCallback
     */
	public MyRequestCallBack(int requestId,IRequestCallback iRequestCallback){
		this.requestId = requestId;
		this.iRequestCallback = iRequestCallback;
		initDialog();
	}
	/**
	 * 带dialog
	 * @param requestId
	 * @param iRequestCallback
	 * @param showDialog
     */
	public MyRequestCallBack(int requestId,IRequestCallback iRequestCallback,boolean showDialog){
		this.requestId = requestId;
		this.iRequestCallback = iRequestCallback;
		this.showDialog = showDialog ;
		initDialog();
	}
	/**
	 * 初始化dialog
	 */
	public void initDialog() {
		if (showDialog) {
			loadingDialog = DialogUtils.createLoadingDialog(R.drawable.resetsoftap, "测试");
			loadingDialog.show();
		}
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onCancelled() {
		super.onCancelled();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}
	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The caller is notified first and the dialog closed after; the response body string is
		// handed over as received, without parsing.
		iRequestCallback.onSuccess(requestId, responseInfo.result);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// The error number passed on is the HttpException's exception code, together with the
		// library's message text.
		iRequestCallback.onError(requestId, error.getExceptionCode(), msg);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

}
