/*
 * Handles /echo: process returns the DEFAULT_RESP startup argument if set, else the optional msg
 * parameter, else a fixed version string.
 */
package com.renronor.secstar.kube.api;

import com.renronor.api.annotations.api.AutoWired;
import com.renronor.api.annotations.api.Path;
import com.renronor.api.annotations.param.Policy;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.types.ParamPolicy;
import com.renronor.secstar.kube.Echo;

@AutoWired
@Path("/echo")
public class EchoService extends BaseService {

	@Policy(ParamPolicy.OPTIONAL)
	private String msg;
	
	@Override
	public Object process() throws ResponseException {
		// A DEFAULT_RESP argument overrides every request's msg; while argMap is still its empty
		// initial map this check falls through.
		if (Echo.argMap.get("DEFAULT_RESP") != null) {
			return Echo.argMap.get("DEFAULT_RESP");
		}
		if (getMsg() != null) {
			return getMsg();
		}
		return "hit! version 1.1";
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
