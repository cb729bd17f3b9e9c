package com.bradebex.model.bean;

/**
 * Answer to a failed play record.
 */
public class GameIdiomFailedRecordBean {
}
