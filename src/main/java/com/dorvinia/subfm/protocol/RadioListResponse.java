package com.dorvinia.subfm.protocol;

/**
 * op 144 的应答（app 只读结果码）
 */
public final class RadioListResponse extends ResultResponse {
}
