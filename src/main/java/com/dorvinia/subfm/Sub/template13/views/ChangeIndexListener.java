/*
 * Subtype of IndexChangeListener that adds no methods; SubNavHeaderView uses it as its tab
 * callback.
 */
package com.dorvinia.subfm.Sub.template13.views;

import com.dorvinia.subfm.Sub.views.IndexChangeListener;

public interface ChangeIndexListener extends IndexChangeListener {
}
