/*
 * A static, unsynchronised map from rule key to RuleType, shared by every screen that reads the
 * task lists.
 */
package com.bradebex.baselib.params;

import com.bradebex.model.bean.RuleType;

import java.util.HashMap;
import java.util.Map;

/**
 * Where each task rule of the server's lists leads (filled by the main screen).
 */
public class ApplicationPrams {
    public static Map<String, RuleType> ruleMap = new HashMap<>();
}
