package com.renronor.support.asm.tree.analysis;

/**
 * An immutable symbolic value for semantic interpretation of bytecode. A <tt>Value</tt> can
 * represent an int, float, long, double, reference or return address value.
 * 
 */
public interface Value {

	/**
	 * Returns the size of this value in words.
	 * 
	 * @return either 1 or 2.
	 */
	int getSize();
}
