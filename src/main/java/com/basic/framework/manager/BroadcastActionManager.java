package com.basic.framework.manager;

/**
 * 过程中产生的静态广播
 */
public class BroadcastActionManager {

    /**
     * 安全退出
     */
    public static final String SAFE_EXIT = "com.selmenex.intent.action.safeExit" ;
}
