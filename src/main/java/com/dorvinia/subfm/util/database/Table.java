package com.dorvinia.subfm.util.database;

/**
 * Description: 一张数据表：表名与建表语句
 */
public interface Table {

	String getName();

	String getCreateSql();
}
