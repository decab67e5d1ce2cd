package com.lanrobex.app.net.http.response;

/**
 * The server's answer: Data holds the result of the call, Msg its message.
 */
public class BaseResult<T, A, B> {
    private boolean Success;
    private int Code;
    private String Msg;
    private T Data;

    public T getData() {
        return Data;
    }

    public String getMsg() {
        return Msg;
    }
}
