/*
 * Declares a single callback, onAction(), with no arguments and no result, for implementers to
 * react to an action.
 */
package com.dorvinia.subfm.Sub.check.views;

public interface CheckCallback {

    public void onAction();
}
