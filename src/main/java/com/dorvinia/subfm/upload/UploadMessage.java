package com.dorvinia.subfm.upload;

import com.dorvinia.subfm.model.Upload;

/**
 * Description: 一条上传命令：命令字、消息与所属的上传；要等应答时 response 为服务器的应答消息
 */
final class UploadMessage {
	final int cmd;
	final byte[] body;
	final Upload upload;
	final boolean waitResponse;
	byte[] response;

	UploadMessage(int cmd, byte[] body, Upload upload, boolean waitResponse) {
		this.cmd = cmd;
		this.body = body;
		this.upload = upload;
		this.waitResponse = waitResponse;
	}
}
