package com.bradebex.model.bean;

/**
 * Answer to a play start record.
 */
public class GameStartActRecordBean {
}
