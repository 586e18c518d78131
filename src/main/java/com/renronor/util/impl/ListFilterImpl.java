package com.renronor.util.impl;

import com.renronor.util.interfaces.Adjudicator;
import com.renronor.util.interfaces.ListFilter;
import com.renronor.util.interfaces.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * ListFilter bound to a Predicate.
 *
 * @param <T>
 */
public class ListFilterImpl<T> implements ListFilter<T> {
	
	private Predicate<T> predicate = null;
	
	public ListFilterImpl(Predicate<T> predicate) {
		this.predicate = predicate;
	}

	/**
	 * With no predicate, the same list instance is returned, not a copy.
	 */
	@Override
	public List<T> filter(List<T> list) {
		if(predicate != null)
			return filter(list, predicate);
		
		return list;
	}
	
	//{{ Static methods
	
	static public <T> List<T> filter(List<T> list, Predicate<T> predicate) {
		// A null list or predicate returns the input as is. Otherwise the result is a new list in
		// the original order.
		if(list != null && predicate != null) {
			List<T> newList = new ArrayList<T>();
			for(T item : list) {
				try {
					if(predicate.test(item))
						newList.add(item);
				} catch (Exception e) {
					// failing filtering so item is not added to return list
				}
			}
			
			return newList;
		}
		
		return list;
	}
	
	static public <T> List<T> filterNot(List<T> list, Predicate<T> predicate) {
		return filter(list, PredicateImpl.reverse(predicate));
	}

	/**
	 * Shared by both adjudicator overloads. Setting not to true keeps the items whose assertion is
	 * false.
	 */
	static private <T> List<T> select(List<T> list, Adjudicator adjudicator, boolean not, Object...params) {
		if(list != null && adjudicator != null) {
			List<T> newList = new ArrayList<T>();
			for(T item : list) {
				try {
					// assertion gets the item first, then params.
					Object[] args = new Object[params.length + 1];
					args[0] = item;
					System.arraycopy(params, 0, args, 1, params.length);
					if(adjudicator.assertion(args) != not) {
						newList.add(item);
					}
				} catch (Exception e) {
					// failing filtering so item is not added to return list
				}
			}
			
			return newList;
		}
		
		return list;
	}
	
	/**
	 * Straight forward filtering list of Object.
	 */
	static public <T> List<T> filter(List<T> list, Adjudicator adjudicator, Object...params) {
		return select(list, adjudicator, false, params);
	}
	
	static public <T> List<T> filterNot(List<T> list, Adjudicator adjudicator, Object...params) {
		return select(list, adjudicator, true, params);
	}
	
	//}}
	

}
