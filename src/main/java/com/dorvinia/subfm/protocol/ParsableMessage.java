package com.dorvinia.subfm.protocol;

/**
 * 应答对象：解析应答字节，返回结果码，解析失败返回 -1
 */
public abstract class ParsableMessage extends PlayerImpl {
	public abstract int parse(byte[] data);
}
