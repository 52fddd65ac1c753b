package com.dorvinia.subfm.Sub.search.parse;

/**
 * Has no fields or methods, and nothing shown here uses it.
 */
public final class Placeholder {
}
