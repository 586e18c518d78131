package com.renronor.api.annotations.api;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker for definition of a version threshold after that calls to this object will get some warnings into the result.
 * Format: [versionNumber].[revisionNumber].[buildNumber] Example: 2.3.1 for a simple build of version 2
 * with the 3rd revision, 1.1.22SNAPSHOT for a snapshot of build 22 of version 1.1.
 * The last build number will be ignored if the release flag is not set on the server.(component warnings feature must be enabled too)
 * <br/><b>Note:</b> no stacking of this annotations - last annotations references will be used on overlains.
 * <br/></br>Used also as transport annotation by request encoder.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.PARAMETER, ElementType.CONSTRUCTOR})
@Since("1.3.11")
public @interface DeprecationWarningThreshold {
  // Required, with no default. Three-part version, optionally with a suffix such as
  // "1.1.22SNAPSHOT". The build number is ignored unless the server release flag is set.
  String value();
}
