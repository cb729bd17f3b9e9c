/*
 * itemType holds HEAD, TITLE or TASK. The remaining fields are unvalidated plain data, filled in
 * by whatever code builds the row.
 */
package com.bradebex.model.holder;

/**
 * A row of the make-money list: the head (user figures and sign-in), a title, or a task that opens its rule.
 */
public class BaseMulDataModel {
    public static final int HEAD = 0;
    public static final int TITLE = 1;
    public static final int TASK = 2;

    public int itemType;
    public String title;
    public String desc;
    public String rule;
    public String url;
    public int videoType;
}
