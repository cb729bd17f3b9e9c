package com.bradebex.model.holder;

/**
 * A row of the make-money list; itemType tells the row kind.
 */
public class BaseMulDataModel {
    public int itemType;
}
