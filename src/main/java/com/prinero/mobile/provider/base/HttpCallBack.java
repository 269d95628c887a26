/*
 * Subclasses must implement the start, success, error and finish handlers, each keyed by a request
 * code; onLoading does nothing by default.
 */
package com.prinero.mobile.provider.base;

public abstract class HttpCallBack<T> {

    public abstract void onSuccess(int what, T data);

    public abstract void onError(int what, String message);

    public void onLoading(long total, long current, boolean isDownloading) {
    }

    public abstract void onFinish(int what);

    public abstract void onStart(int what);

}
