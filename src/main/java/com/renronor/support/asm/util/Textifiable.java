package com.renronor.support.asm.util;

import org.objectweb.asm.Label;

import java.util.Map;

/**
 * An ASM element which can appends its content in a printable textual format. This interface is
 * mainly used internally to implement the various {@link com.renronor.support.asm.util.Printer Printer}
 * subclasses.
 * 
 */
public interface Textifiable {

	/**
	 * Appends a printable representation of the instruction represented by this object into the
	 * given {@link StringBuffer}.
	 * 
	 * @param buf the buffer in which the text must be appended.
	 * @param labelNames identifiers of labels. Maps {@link Label Label} objects to strings, of the
	 * form "Lxxx". This map is used to display the name of a Label instead of its default name.
	 */
	void textify(StringBuffer buf, Map<Label, String> labelNames);
}
