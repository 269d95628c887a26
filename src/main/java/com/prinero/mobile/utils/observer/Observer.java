package com.prinero.mobile.utils.observer;

/**
 * update runs on whatever thread calls notifyDataChanged.
 */
public interface Observer {
    /**
     * @param what   发送标识，用来区分当前是哪个View在通知更新了
     * @param object 传入的更新数据
     */
    void update(int what, final Object object);
}
