package com.bradebex.model.bean;

/**
 * Event: refresh the home screen.
 */
public class BasePostManHomeBean {
}
