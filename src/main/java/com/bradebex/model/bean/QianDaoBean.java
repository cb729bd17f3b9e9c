/*
 * A plain holder for a sign-in answer, with public fields and no logic.
 */
package com.bradebex.model.bean;

/**
 * The consecutive days of sign-in, and whether today is signed.
 */
public class QianDaoBean {
    public int days;
    public boolean today;
}
