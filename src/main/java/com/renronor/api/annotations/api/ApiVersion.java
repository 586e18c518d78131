package com.renronor.api.annotations.api;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Interface version definition.
 * <b>MUST</b> be used for any backend class which is used in the IDS rest api!
 * Format: [versionNumber].[revisionNumber].[buildNumber] Example: 2.3.1 for a simple build of version 2
 * with the 3rd revision.
 * <br/><b>Note:</b> no stacking of this annotations - last annotations references will be used on overlains.
 * <br/></br>Used also as transport annotation by request encoder.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.PARAMETER, ElementType.CONSTRUCTOR, ElementType.FIELD})
@Since("1.3.11")
public @interface ApiVersion {
  // Required, with no default. Give the version in the three-part form from the type doc, e.g.
  // "2.3.1". Only the last annotation is used.
  String value();
}
