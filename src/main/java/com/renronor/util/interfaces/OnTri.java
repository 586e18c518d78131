/*
 * Three-argument callback whose exception type is fixed to RuntimeException.
 */
package com.renronor.util.interfaces;

public interface OnTri<A, B, C> extends OnTri2<A, B, C, RuntimeException> {

}
