package com.renronor.util;

import org.msgpack.MessagePack;

import java.io.IOException;

/**
 * MessagePack serialization of beans (msgpack 0.6).
 */
public class MsgPackUtil6 {
	private static final MessagePack msgpack = new MessagePack();

	public MsgPackUtil6() {
	}

	public static <T> T bytes2Bean(byte[] bytes, Class<T> clazz) throws IOException {
		return msgpack.read(bytes, clazz);
	}

	public static byte[] bean2Bytes(Object bean) throws IOException {
		return msgpack.write(bean);
	}
}
