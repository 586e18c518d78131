/*
 * Memberless abstract base joining ApiDescriptor and ServerInstantiable under ApiAnnotated, an
 * empty NameSpace and AcceptNonVersioned(true).
 */
package com.renronor.secstar.kube.api;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.api.AcceptNonVersioned;
import com.renronor.api.annotations.api.ApiAnnotated;
import com.renronor.api.annotations.api.NameSpace;
import com.renronor.api.interfaces.ServerInstantiable;

@ApiAnnotated
@NameSpace("")
@AcceptNonVersioned(true)
public abstract class BaseService<T> extends ApiDescriptor<T> implements ServerInstantiable<T> {

}
