package com.dorvinia.subfm.protocol;

/**
 * op 56 的应答（app 只读结果码）
 */
public final class ProgramListResponse extends ResultResponse {
}
