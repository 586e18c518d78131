/*
 * Converts objects to and from Kryo bytes with one Kryo per thread, since a Kryo instance is not
 * thread-safe. The Kryoed pair writes the class along with the object, so reading needs no type;
 * the Raw pair needs the class passed back in.
 */
package com.renronor.util;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.util.DefaultInstantiatorStrategy;
import org.objenesis.strategy.StdInstantiatorStrategy;

import java.io.IOException;

/**
 * Kryo serialization. "Kryoed" bytes carry the class and the object; "Raw" bytes the object only.
 */
public class KryoUtil {
	private static final ThreadLocal<Kryo> kryos = new ThreadLocal<Kryo>() {
		@Override
		protected Kryo initialValue() {
			Kryo kryo = new Kryo();
			kryo.setRegistrationRequired(false);
			// Tries a no-arg constructor first and falls back to Objenesis, so classes without one
			// can still be read.
			kryo.setInstantiatorStrategy(new DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
			return kryo;
		}
	};

	public KryoUtil() {
	}

	public static byte[] getKryoOfObjects(Object obj) throws IOException {
		// Starts with a 256-byte buffer and no maximum, so it grows as large as the object needs.
		Output output = new Output(256, -1);
		kryos.get().writeClassAndObject(output, obj);
		return output.toBytes();
	}

	public static Object getObjectsKryoed(byte[] bytes) throws IOException, ClassNotFoundException {
		try {
			return kryos.get().readClassAndObject(new Input(bytes));
		} catch (KryoException e) {
			throw new IOException(e); // bytes that are not Kryo's
		}
	}

	public static byte[] getRawKryoOfObjects(Object obj) throws IOException {
		Output output = new Output(256, -1);
		kryos.get().writeObject(output, obj);
		return output.toBytes();
	}

	public static <T> T getObjectsRawKryoed(byte[] bytes, Class<T> clazz) {
		return kryos.get().readObject(new Input(bytes), clazz);
	}
}
