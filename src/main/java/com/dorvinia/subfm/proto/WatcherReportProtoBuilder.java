package com.dorvinia.subfm.proto;

public final class WatcherReportProtoBuilder extends WatcherReportProto {
	public WatcherReportProto build() {
		return this;
	}
}
