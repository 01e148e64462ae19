package com.ralvivex.main.mvp.bean;

/**
 * The main server's reply: code 200 is success, msg the error text, data the payload.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
