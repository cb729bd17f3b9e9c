/*
 * The constructor fixes all three values. content is the int count, while actType and from are
 * free text with no set of allowed values here.
 */
package com.bradebex.model.event;

/**
 * Event: the plays an activity has left, and who asked.
 */
public class ActivityTimes {
    public String actType;
    public int content;
    public String from;

    public ActivityTimes(String actType, int content, String from) {
        this.actType = actType;
        this.content = content;
        this.from = from;
    }

    public String getActType() {
        return actType;
    }

    public int getContent() {
        return content;
    }

    public String getFrom() {
        return from;
    }
}
