package com.dorvinia.subfm.views;

/**
 * Description: 设置项在分组中的位置：中间一行或最后一行
 */
public enum ButtonStyle {
	NORMAL, LAST
}
