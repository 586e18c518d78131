package com.renronor.support.asm;

import org.objectweb.asm.Label;

/**
 * An edge in the control flow graph of a method body. See {@link Label Label}.
 * 
 */
class Edge {

	/**
	 * Denotes a normal control flow graph edge.
	 */
	static final int NORMAL = 0;

	/**
	 * Denotes a control flow graph edge corresponding to an exception handler. In this case the
	 * {@link #info info} field of this {@link Edge Edge} identifies the exception's
	 * type, or is 0 for <tt>finally</tt> and synchronization exceptions handlers.
	 */
	static final int EXCEPTION = 0x7fffffff;

	/**
	 * Information about this control flow graph edge. If {@link com.renronor.support.asm.ClassWriter#COMPUTE_MAXS}
	 * is used this field is the (relative) stack size in the basic block from which this edge originates. This
	 * size is equal to the stack size at the <i>end</i> of the basic block. - if the {@link com.renronor.support.asm.ClassWriter#COMPUTE_FRAMES}
	 * option is used, this field is the kind of this control flow graph edge (i.e. NORMAL or EXCEPTION). - in
	 * all other cases it is not used.
	 */
	int info;

	/**
	 * The successor block of the basic block from which this edge originates.
	 */
	Label successor;

	/**
	 * The next edge in the list of successors of the originating basic block. See
	 * {@link Label#successors successors}.
	 */
	Edge next;
}
