package com.renronor.util.impl;

/**
 * Executables that use the more generic passParameter to pass a single param into the filter.
 * The parameter is accepted only if the passed identifier matches this filter's identifier.
 *
 * @param <F> incoming parameter type
 * @param <E> exception type in throws
 * @param <T> template filter criteria
 */
public abstract class Filter<F, E extends Throwable, T> extends Promise<T, E, Filter<F, E, T>> {

	protected F val;
	public final String identifier;
	
	public Filter(String identifier) {
		super();
		this.identifier = identifier;
	}
		
	/**
	 * Filters whatever val was last passed in. It is null if no parameter has matched yet.
	 */
	@Override
	public T executeSynced() throws E {
		return filter(val);
	}
	
	abstract public T filter(F val);
	
	@SuppressWarnings("unchecked") // wrapped
	@Override
	protected <N> void passParameter(String identifier, N parameter) {
		// Matches by hashCode only, so a different identifier with the same hash also sets val.
		if(identifier != null && identifier.hashCode() == this.identifier.hashCode()) {
			try {
				// F is erased, so this cast checks nothing. A wrong type fails later, wherever val
				// is used as F.
				this.val = (F) parameter;
			} catch (Exception e) {
				// not quite nice to do this but works fine
			}
		}
	}
}
