package com.dorvinia.subfm.stats.core;

import com.dorvinia.subfm.common.log.Logger;

/**
 * Description: core 进程的统计中心：各模块的统计事件（下载任务 10301、下载连接 10302、上传 10501）
 * 由 tracker 记入日志
 */
public final class StatsCenter {

	private static final StatsCenter instance = new StatsCenter();

	public final Tracker tracker = new Tracker();

	public static StatsCenter getInstance() {
		return instance;
	}

	public static final class Tracker {
		/** 记下一条统计：事件号、参数与统计内容 */
		public void record(int action, int arg, Object extra, Object stats) {
			Logger.info("stats action=%s arg=%s extra=%s stats=%s", action, arg, extra, stats);
		}
	}
}
