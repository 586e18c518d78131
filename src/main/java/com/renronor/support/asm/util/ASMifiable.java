package com.renronor.support.asm.util;

import org.objectweb.asm.Label;

import java.util.Map;

/**
 * An element that can append a declaration setting a named variable to its own value, naming
 * labels from the given map.
 */
public interface ASMifiable {

	/**
	 * Appends a declaration of this {@link ASMifiable ASMifiable} to the given
	 * {@link StringBuffer}.
	 * 
	 * @param buf The text buffer to which the declaration of this {@link ASMifiable ASMifiable} must be appended.
	 * @param varName The name of the variable that must be initialized to the value of this element.
	 * @param labelNames A map of label instances to label names, for label which must be displayed. These label names must be used inside the given buffer.
	 */
	void asmify(StringBuffer buf, String varName, Map<Label, String> labelNames);
}
