package com.renronor.util;

import org.msgpack.MessagePack;

import java.io.IOException;

/**
 * MessagePack serialization of beans (msgpack 0.6).
 */
public class MsgPackUtil6 {
	static {
		// javassist templates define classes through ClassLoader.defineClass, which Java 9+ refuses
		// unless java.lang is opened; reflection templates work everywhere.
		if (System.getProperty("msgpack.dynamic-codegen.enabled") == null)
			System.setProperty("msgpack.dynamic-codegen.enabled", "false");
	}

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
