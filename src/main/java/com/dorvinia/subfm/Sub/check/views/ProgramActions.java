/*
 * Empty public interface. ProgramPlayingView keeps the instance passed to its setProgramOptions.
 */
package com.dorvinia.subfm.Sub.check.views;

public interface ProgramActions {
}
