/*
 * Four-argument callback whose exception type is fixed to RuntimeException.
 */
package com.renronor.util.interfaces;

public interface OnQuad<A, B, C, D> extends OnQuad2<A, B, C, D, RuntimeException> {

}
