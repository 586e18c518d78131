/*
 * Marker internal exception with no fields or overrides of its own.
 */
package com.renronor.api.exceptions.internal;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.InternalException;

@Since("1.0")
public class GetterNotFoundException extends InternalException {
}
