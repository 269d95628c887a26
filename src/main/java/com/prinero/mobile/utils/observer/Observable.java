package com.prinero.mobile.utils.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Observers are called in the order they were attached.
 */
public class Observable {

    //定义一个任意类型的列表持有所有注册者的信息
    List<Observer> observers = new ArrayList<Observer>();

    /**
     * 注册
     *
     * @param observer
     */
    public synchronized void attach(Observer observer) {
        // Null and already-attached observers are ignored.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * 反注册
     *
     * @param observer
     */
    public synchronized void detach(Observer observer) {
        if (observer != null && observers.contains(observer)) {
            observers.remove(observer);
        }
    }

    /**
     * 通知数据变更
     *
     * @param what   发送标识，用来区分当前是哪个View在通知更新了
     * @param object 传入的更新数据
     */
    public void notifyDataChanged(int what, Object object) {
        // A copy taken under the lock is walked, so an observer may attach or detach during update.
        List<Observer> current;
        synchronized (this) {
            current = new ArrayList<Observer>(observers);
        }
        for (Observer observer : current) {
            if (observer != null) {
                observer.update(what, object);
            }
        }
    }
}
