/*
 * Carries the status code, message and type label of one submission answer. All three are fixed by
 * the constructor and read back through getters, and the class does not interpret the status code.
 */
package com.bradebex.model.event;

/**
 * Event: the server's answer to a gold bean submission, with the label of what paid it.
 */
public class SubmissionJinDouNumEvent {
    public int statusCode;
    public String message;
    public String type;

    public SubmissionJinDouNumEvent(int statusCode, String message, String type) {
        this.statusCode = statusCode;
        this.message = message;
        this.type = type;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }
}
