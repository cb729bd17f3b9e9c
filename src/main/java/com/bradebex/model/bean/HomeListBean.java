/*
 * Each list entry is a BaseMulDataModel; pages is the total page count.
 */
package com.bradebex.model.bean;

import com.bradebex.model.holder.BaseMulDataModel;

import java.util.List;

/**
 * A page of the make-money list, and the number of pages.
 */
public class HomeListBean {
    public List<BaseMulDataModel> list;
    public int pages;
}
