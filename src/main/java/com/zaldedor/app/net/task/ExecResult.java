package com.zaldedor.app.net.task;

/**
 * Reply envelope of the Async task layer: code 0 means success.
 */
public class ExecResult<T> {

    public int code;
    public String errorMsg;
    public T result;
}
