/*
 * Generic envelope for backend answers, where T is the payload type; toString prints all three
 * fields.
 */
package com.bradebex.model;

/**
 * The backend's answer: a status code (200 is success), a message and the data.
 */
public class HttpResult<T> {
    public int statusCode;
    public String msg;
    public T data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpResult{statusCode=" + statusCode + ", msg='" + msg + "', data=" + data + "}";
    }
}
