package com.dorvinia.subfm.common.db;

/**
 * Description: 数据访问对象的基类
 */
public abstract class BaseDao {
}
