/*
 * Callback interface with no methods, which TabbedPagerView accepts and stores.
 */
package com.dorvinia.subfm.Sub.template13.views;

public interface TabClickListener {
}
