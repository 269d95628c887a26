/*
 * Generic reply envelope: status and info strings around a typed data payload.
 */
package com.prinero.mobile.provider.base;

public class BaseResult<T> {
    public T data;
    public String info;
    public String status;
}
