/*
 * Callback for updateProperties; returning true makes it save the edited Properties.
 */
package com.dorvinia.subfm.util.database;

import java.util.Properties;

public interface PropertiesUpdater {
	boolean update(Properties properties);
}
