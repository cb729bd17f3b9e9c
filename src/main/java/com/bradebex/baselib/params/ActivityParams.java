/*
 * Integer tags for the guide that led to an activity: 1 for activity_time and 2 for everyday_task.
 */
package com.bradebex.baselib.params;

/**
 * The kinds of guide that lead to an activity.
 */
public class ActivityParams {
    public static final int activity_time = 1;
    public static final int everyday_task = 2;
}
