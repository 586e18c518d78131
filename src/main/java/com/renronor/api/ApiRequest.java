/*
 * An abstract, serializable base for remote-service calls that implements AbstractRequest. Its
 * abort does nothing here.
 */
package com.renronor.api;

import com.renronor.api.annotations.DescribedBy;
import com.renronor.api.annotations.api.ApiAnnotated;
import com.renronor.api.models.AbstractRequest;

import java.io.Serializable;

/**
 * 远程服务的调用抽象类。
 */

@ApiAnnotated
@DescribedBy("To be renamed to ApiDescriptor")
public abstract class ApiRequest<T> implements Serializable, AbstractRequest {

	@Override
	public void abort() {
	}

}
