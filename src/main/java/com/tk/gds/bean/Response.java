package com.tk.gds.bean;

/** The server's reply: code 0 is success, msg tells why not, data carries the result. */
public class Response<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
