package me.pelrenia.android.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads the lists that FileCache and DataCache keep on shared storage. Only the app's own classes
 * and those of java.* (and arrays of them) are resolved, so a replaced file can't load any other
 * class.
 */
public class CacheObjectInputStream extends ObjectInputStream {

	public CacheObjectInputStream(InputStream in) throws IOException {
		super(in);
	}

	@Override
	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		String name = desc.getName().replaceFirst("^\\[+L?", "");
		if (name.length() > 1 && !name.startsWith("java.") && !name.startsWith("me.pelrenia.android.")) {
			throw new InvalidClassException(desc.getName(), "not a cached type");
		}
		return super.resolveClass(desc);
	}
}
