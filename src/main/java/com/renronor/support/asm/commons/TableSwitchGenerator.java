/*
 * Callbacks that generate code for one keyed case, ending at a label, and for the default case.
 */
package com.renronor.support.asm.commons;

import org.objectweb.asm.Label;

public interface TableSwitchGenerator {

	void generateCase(int key, Label end);

	void generateDefault();
}
