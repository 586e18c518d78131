/*
 * Shared base for the test APIs, carrying the ApiAnnotated, /i3 NameSpace and
 * AcceptNonVersioned(true) annotations and the ServerInstantiable interface. Versioned redeclares
 * AcceptNonVersioned(false), and VersionTest expects that subclass value to apply.
 */
package com.renronor.server.api;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.api.AcceptNonVersioned;
import com.renronor.api.annotations.api.ApiAnnotated;
import com.renronor.api.annotations.api.NameSpace;
import com.renronor.api.interfaces.ServerInstantiable;

@ApiAnnotated
@NameSpace("/i3")
@AcceptNonVersioned(true)
public abstract class I3Api<T> extends ApiDescriptor<T> implements ServerInstantiable<T> {
}
