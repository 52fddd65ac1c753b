package com.dorvinia.subfm.Sub.views;

/**
 * Description: 头部按钮的动作
 */
public interface ActionListener {

	void onAction();
}
