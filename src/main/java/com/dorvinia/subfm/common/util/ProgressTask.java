package com.dorvinia.subfm.common.util;

/**
 * Description: 定时任务每次到期时执行的回调，返回 true 表示按同样的间隔继续执行
 */
public interface ProgressTask {

	boolean onTick();
}
