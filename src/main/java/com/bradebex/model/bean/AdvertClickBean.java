/*
 * Holds the click values of an ad record's answer in a nested ValuesBean.
 */
package com.bradebex.model.bean;

/**
 * Answer to an ad record; values are what a click counts towards the value return.
 */
public class AdvertClickBean {
    public ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    /**
     * jl is a float and xx a double, so the two values are kept at different precisions.
     */
    public static class ValuesBean {
        /** A rewarded video's click. */
        public float jl;
        /** A feed ad's click. */
        public double xx;

        public float getJl() {
            return jl;
        }

        public double getXx() {
            return xx;
        }
    }
}
