package com.evvilin.n.control.utils.http;

/**
 * <p>回调接口&采用范型方便回调</p>
 * <p>T为要请求的类型</p>
 * @param <T>
 */
public interface IRequestCallback<T> {
    /**
     *
     * 网络请求成功
     * @param requestId 请求的id
     * @param result 返回结果
     */
    public void onSuccess(int requestId, T result);

    /**
     * 网络请求失败
     * @param requestId
     * @param error
     * @param msg
     */
    public void onError(int requestId, int error, String msg);
}
