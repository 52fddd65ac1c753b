/*
 * Declares an empty final class with no fields or methods.
 */
package com.dorvinia.subfm.model.task;

public final class TaskHolder {
}
