/*
 * Also carries the values inherited from AdvertClickBean.
 */
package com.bradebex.model.bean;

import java.util.List;

/**
 * The app's ad info: its ad positions, and what a click counts towards the value return.
 */
public class AdvInfoBean extends AdvertClickBean {
    /**
     * One AdvertBean per ad position.
     */
    public List<AdvertBean> list;
}
