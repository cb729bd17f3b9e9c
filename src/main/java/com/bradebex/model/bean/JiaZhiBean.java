/*
 * Nested ad-value rules: target is the total to reach, and data holds one DataBean per ad group.
 * Each ListBean ties an ad codeId to the factor it adds.
 */
package com.bradebex.model.bean;

import java.util.List;

/**
 * The ad value rules: the target total and, per ad group, the factor each ad code adds.
 */
public class JiaZhiBean {
    public float target;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public float getTarget() {
        return target;
    }

    /**
     * One ad group, named by gmAdvId, with its list of ad code entries.
     */
    public static class DataBean {
        public int gmAdvId;
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public int getGmAdvId() {
            return gmAdvId;
        }

        /**
         * One ad code's entry: its codeId, its factor and its gmAdvItemId.
         */
        public static class ListBean {
            public String codeId;
            public float factor;
            public int gmAdvItemId;

            public String getCodeId() {
                return codeId;
            }

            public float getFactor() {
                return factor;
            }

            public int getGmAdvItemId() {
                return gmAdvItemId;
            }
        }
    }
}
