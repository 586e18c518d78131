/*
 * Groups the ParamDescriptors whose policy group equals this group's name so they act as one unit.
 * Every member is given the strongest policy seen so far, all members must share one radio group,
 * and at request time the members must be present all together or not at all. Descriptors arrive
 * through checkParam, one at a time or from the list constructor. Each call updates the shared
 * topPolicy and writes it back into all members. satisfyParam checks each member on its own first,
 * then applies the all-or-none rule.
 */
package com.renronor.api.models;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.exceptions.internal.RadioGroupMismatchException;
import com.renronor.api.exceptions.response.GroupedParameterNotFoundException;
import com.renronor.api.interfaces.ParamExistence;
import com.renronor.api.types.HttpMethod;
import com.renronor.api.types.ParamPolicy;
import com.renronor.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

@Since("1.3")
public class ParamGroup implements ParamExistence {
	
	/**
	 * Holds only descriptors whose policy group equals groupName, in the order checkParam received
	 * them; duplicates are not filtered out.
	 */
	private List<ParamDescriptor> members = new ArrayList<ParamDescriptor>();
	private final String groupName;
	/**
	 * The radio group shared by all members; stays null until the first member that names one.
	 */
	private String radioGroup;
	/**
	 * Starts at OPTIONAL and is only ever replaced by the result of ParamPolicy.stronger against
	 * its current value.
	 */
	private ParamPolicy topPolicy = ParamPolicy.OPTIONAL;
	
	public ParamGroup(String groupName) {
		this.groupName = groupName;
	}
	
	public ParamGroup(String groupName, List<ParamDescriptor> descriptors) {
		this(groupName);
		for (ParamDescriptor descriptor: descriptors) {
			checkParam(descriptor);
		}
	}
	
	/**
	 * A descriptor with a null policy group never joins, even when groupName is null. A member
	 * whose radio group differs from the one already recorded throws RadioGroupMismatchException,
	 * but it has already been added to members by then.
	 */
	public void checkParam(ParamDescriptor descriptor) {
		if (descriptor.getPolicyGroup() != null && Objects.equals(groupName, descriptor.getPolicyGroup())) {
			members.add(descriptor);
			if (descriptor.getRadioGroup() != null) {
				if (radioGroup != null)
					if (!Objects.equals(descriptor.getRadioGroup(), radioGroup))
						throw new RadioGroupMismatchException();
				radioGroup = descriptor.getRadioGroup();
			}
		}
		// Runs for every descriptor passed in, member or not, so a non-member's policy still feeds
		// topPolicy. applyTopPolicy then overwrites the policy of every member, including earlier
		// ones.
		checkTopPolicy(descriptor);
		applyTopPolicy();
	}
	
	private void checkTopPolicy(ParamDescriptor descriptor) {
		topPolicy = ParamPolicy.stronger(descriptor.getPolicy(), this.topPolicy);
	}
	
	private void applyTopPolicy() {
		for (ParamDescriptor descriptor: members) {
			descriptor.setPolicy(topPolicy);
		}
	}
	
	@Override
	public boolean paramExist(Set<String> params) {
		for (ParamDescriptor descriptor: members) {
			if (descriptor.paramExist(params)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getRadioGroup() {
		return radioGroup;
	}

	@Override
	public String getIdentifier() {
		return groupName;
	}

	@Override
	public ParamPolicy getPolicy() {
		return topPolicy;
	}

	@Override
	public <T> boolean satisfyParam(ApiDescriptor<T> descriptor, Set<String> keys, HttpMethod method)
			throws ResponseException {
		// Each member's own satisfyParam runs first, so its errors surface before the group rule.
		// Example with three members: none present returns true, all three present returns true,
		// and two present throws GroupedParameterNotFoundException. An empty group always returns
		// true.
		boolean hasAnyOne = false;
		int presentCount = 0;
		for (ParamDescriptor paramDescriptor: members) {
			paramDescriptor.satisfyParam(descriptor, keys, method);			
			if (paramDescriptor.paramExist(keys)) {
				hasAnyOne = true;
				presentCount++;
			}
		}
		
		if (hasAnyOne && presentCount != members.size()) {
			throw new GroupedParameterNotFoundException(groupName);
		}
		return true;
	}

	@Override
	public <T> boolean satisfyParam(ApiDescriptor<T> descriptor, Set<String> keys, ParamPolicy overridePolicy, HttpMethod method)
			throws ResponseException {
		boolean hasAnyOne = false;
		int presentCount = 0;
		// Applies the same all-or-none rule as the method above, with overridePolicy handed to
		// each member's own check.
		for (ParamDescriptor paramDescriptor: members) {
			paramDescriptor.satisfyParam(descriptor, keys, overridePolicy, method);
			if (paramDescriptor.paramExist(keys)) {
				hasAnyOne = true;
				presentCount++;
			}
		}

		if (hasAnyOne && presentCount != members.size()) {
			throw new GroupedParameterNotFoundException(groupName);
		}
		return true;
	}

	/**
	 * Only logs: each member whose policy no longer equals topPolicy is reported with its field
	 * and source class, and nothing is changed.
	 */
	public void checkPolicyMatching() {
		for (ParamDescriptor paramDescriptor: members) {
			if (paramDescriptor.getPolicy() != this.topPolicy) {
				Log.warn("Group Policies Don't Match!!", "Causing Group", this.groupName, "Causing Field", paramDescriptor.getIdentifier(), "Causing Class", paramDescriptor.getSourceClass().getCanonicalName());
			}
		}
	}
}
