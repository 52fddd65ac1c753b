package com.dorvinia.subfm.startup;

import com.dorvinia.subfm.LizhiFMApplication;

/**
 * Description:此类作为各个组件的特定启动任务基类
 */
public abstract class StartupTask {
	/**
	 * Description: 所属的应用实例
	 */
	protected LizhiFMApplication mApplication;

	public StartupTask(LizhiFMApplication application) {
		mApplication = application;
	}

	/**
	 * Description: 将不同例程的启动任务均放至此处执行
	 */
	public abstract void start();

	/**
	 * Description: 校验启动时记录的状态是否仍然有效
	 */
	public abstract void verify();

}
