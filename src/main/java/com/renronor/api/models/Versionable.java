/*
 * Holds an API's accepted version range, current version and deprecation threshold, read from
 * annotations by fillInAnnotations, and checks requested versions against that range. The four
 * collectors must run before validateVersions, which defaults and cross-checks the fields they
 * fill.
 */
package com.renronor.api.models;

import com.renronor.api.annotations.Since;
import com.renronor.api.annotations.api.AcceptVersionLowerBound;
import com.renronor.api.annotations.api.AcceptVersionUpperBound;
import com.renronor.api.annotations.api.ApiVersion;
import com.renronor.api.annotations.api.DeprecationWarningThreshold;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.response.InvalidSemanticVersionException;
import com.renronor.api.exceptions.response.VersionNumberTooHighException;
import com.renronor.api.exceptions.response.VersionNumberTooLowException;
import com.renronor.api.interfaces.AnnotationProvider;

@Since("1.3.11")
public class  Versionable {
	
	/**
	 * Each field stays null when its annotation is missing or its value fails to parse, because
	 * parse errors are swallowed.
	 */
	private ApiSmVersion lowerBound = null;
	private ApiSmVersion upperBound = null;
	private ApiSmVersion currentVersion = null;
	private ApiSmVersion deprecationVersion = null;
	
	protected void fillInAnnotations(AnnotationProvider provider) throws ApiException {
		collectLowerBound(provider);
		collectUpperBound(provider);
		collectCurrentVersion(provider);
		collectDeprecationVersion(provider);
		validateVersions();
	}
	
	/**
	 * Only validateVersions copies currentVersion into lowerBound, so setting the version after
	 * fillInAnnotations does not move the lower bound.
	 */
	public void setCurrentVersion(ApiSmVersion version) {
		this.currentVersion =version;
	}
	
	public ApiSmVersion getCurrentVersion() {
		return this.currentVersion;
	}

	public ApiSmVersion getDeprecationVersion() {
		return this.deprecationVersion;
	}
	
	/**
	 * A null version, and any bound left null, always pass. Otherwise a version is rejected when
	 * it is lesserThan lowerBound or notLesserThan upperBound. Example: with bounds 1.2.0 and
	 * 2.0.0, 1.2.0 passes and 2.0.0 throws VersionNumberTooHighException.
	 */
	public void checkVersion(ApiSmVersion version) throws ApiException {
		if (version != null) {
			if (lowerBound != null) {
				if (version.lesserThan(lowerBound))
					throw new VersionNumberTooLowException(lowerBound.toString());
			}
			
			if (upperBound != null) {
				if (version.notLesserThan(upperBound))
					throw new VersionNumberTooHighException(upperBound.toString());
			}
		}
	}
	
	/**
	 * Runs the same check as checkVersion, with its ApiException turned into false.
	 */
	public boolean acceptVersion(ApiSmVersion version) {
		try {
			checkVersion(version);
			return true;
		} catch (ApiException e) {
			return false;
		}
	}

	/**
	 * True whenever a threshold annotation parsed, whatever version is requested.
	 */
	public boolean checkDeprecation() {
		return deprecationVersion != null;
	}

	private void collectLowerBound(AnnotationProvider provider) {
		AcceptVersionLowerBound lowerBound = provider.getAnnotation(AcceptVersionLowerBound.class);
		if (lowerBound != null) {
			try {
				this.lowerBound = new ApiSmVersion(lowerBound.value());
			} catch (Exception e) { }
		}
	}
	
	private void collectUpperBound(AnnotationProvider provider) {
		AcceptVersionUpperBound upperBound = provider.getAnnotation(AcceptVersionUpperBound.class);
		if (upperBound != null) {
			try {
				this.upperBound = new ApiSmVersion(upperBound.value());
			} catch (Exception e) { }
		}
	}
	
	private void collectCurrentVersion(AnnotationProvider provider) {
		ApiVersion version = provider.getAnnotation(ApiVersion.class);
		if (version != null) {
			try {
				this.currentVersion = new ApiSmVersion(version.value());
			} catch (Exception e) { }
		}
	}

	private void collectDeprecationVersion(AnnotationProvider provider) {
		DeprecationWarningThreshold deprecationWarningThreshold = provider.getAnnotation(DeprecationWarningThreshold.class);
		if (deprecationWarningThreshold != null) {
			try {
				this.deprecationVersion = new ApiSmVersion(deprecationWarningThreshold.value());
			} catch (Exception ignored) {
			}
		}
	}
	
	private void validateVersions() throws ApiException {
		// Without an explicit lower bound, the current version becomes the lower bound. Example:
		// with current version 1.3.0, a request for 1.2.0 is refused as too low.
		if (lowerBound == null && currentVersion != null) {
			lowerBound = currentVersion;
		}
		
		// An empty or inverted range, such as a lower bound of 2.0.0 with an upper bound of 2.0.0,
		// fails with InvalidSemanticVersionException.
		if (lowerBound != null && upperBound != null) {
			if (lowerBound.notLesserThan(upperBound)) {
				throw new InvalidSemanticVersionException();
			}
		}

		// A deprecation threshold below the lower bound is raised to equal it.
		if (lowerBound != null && deprecationVersion != null) {
			if (deprecationVersion.lesserThan(lowerBound)) {
				deprecationVersion = lowerBound;
			}
		}

	}
	
}
