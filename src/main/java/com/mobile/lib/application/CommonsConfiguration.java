/*
 * Holds a single eagerly created instance, reachable only through getInstance because the
 * constructor is private.
 */
package com.mobile.lib.application;

public class CommonsConfiguration {

    private static CommonsConfiguration instance = new CommonsConfiguration();

    private CommonsConfiguration() {
    }

    public static CommonsConfiguration getInstance() {
        return instance;
    }
}
