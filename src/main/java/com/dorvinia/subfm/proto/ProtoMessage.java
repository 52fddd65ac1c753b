package com.dorvinia.subfm.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 手写 protobuf 消息的基类: 子类只写 writeTo 和 readField, 编解码走 protobuf-java 的 Coded 流.
 * 字段号 = 构造器位掩码的顺序 (0x1 = 1, 0x2 = 2, ...).
 * 构造器 (XBuilder) 继承消息本身, build() 返回填好的消息.
 */
public abstract class ProtoMessage extends AbstractMessageLite {

	/** 读一个字段; 不认识的字段返回 false, 由调用方跳过 */
	abstract boolean readField(CodedInputStream in, int field) throws IOException;

	@Override
	public boolean isInitialized() {
		return true;
	}

	@Override
	public byte[] toByteArray() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			CodedOutputStream out = CodedOutputStream.newInstance(bytes);
			writeTo(out);
			out.flush();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public int getSerializedSize() {
		return toByteArray().length;
	}

	final void mergeFrom(CodedInputStream in) throws IOException {
		for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
			if (!readField(in, tag >>> 3)) {
				in.skipField(tag);
			}
		}
	}

	static <T extends ProtoMessage> T parse(T msg, byte[] data) throws InvalidProtocolBufferException {
		try {
			msg.mergeFrom(CodedInputStream.newInstance(data));
		} catch (InvalidProtocolBufferException e) {
			throw e;
		} catch (IOException e) {
			throw new InvalidProtocolBufferException(e.getMessage());
		}
		return msg;
	}

	static <T extends ProtoMessage> T readMessage(CodedInputStream in, T msg) throws IOException {
		int limit = in.pushLimit(in.readRawVarint32());
		msg.mergeFrom(in);
		in.checkLastTagWas(0);
		in.popLimit(limit);
		return msg;
	}

	static void writeMessage(CodedOutputStream out, int field, ProtoMessage msg) throws IOException {
		out.writeBytes(field, ByteString.copyFrom(msg.toByteArray()));
	}

	/** 字符串字段存为 String 或 ByteString (读到的原始 UTF-8) */
	static void writeText(CodedOutputStream out, int field, Object value) throws IOException {
		out.writeBytes(field, value instanceof String ? ByteString.copyFromUtf8((String) value) : (ByteString) value);
	}

	static String text(Object value) {
		return value instanceof String ? (String) value : ((ByteString) value).toStringUtf8();
	}

	// MessageLite 其余部分本工程不用
	@Override
	public Parser<? extends MessageLite> getParserForType() {
		throw new UnsupportedOperationException();
	}

	@Override
	public MessageLite.Builder newBuilderForType() {
		throw new UnsupportedOperationException();
	}

	@Override
	public MessageLite.Builder toBuilder() {
		throw new UnsupportedOperationException();
	}

	@Override
	public MessageLite getDefaultInstanceForType() {
		throw new UnsupportedOperationException();
	}
}
