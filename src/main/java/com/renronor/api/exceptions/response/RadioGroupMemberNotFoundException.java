/*
 * Signals that a required parameter group lacks a member; the message names the group and, when
 * given, the missing parameter or subgroup.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.models.Response;

@Since("1.3")
public class RadioGroupMemberNotFoundException extends ResponseException {
	private String param = "";
	private String group = "";

	/**
	 * Here param on the right is the field itself, so it keeps its empty initial value and both
	 * messages end with an empty member slot.
	 */
	public RadioGroupMemberNotFoundException(String group) {
		super(String.format("指定的必选参数组%s中缺少参数或参数组%s", group, ""), STATUS_RADIO_PARAM_NOT_FOUND);
		this.param = param;
		this.group = group;
	}

	public RadioGroupMemberNotFoundException(String group, String param) {
		super(String.format("指定的必选参数组%s中缺少参数或参数组%s", group, param), STATUS_RADIO_PARAM_NOT_FOUND);
		this.param = param;
		this.group = group;
	}

	public Response getResponse() {
		return fastResponse(String.format("指定的必选参数组%s中缺少参数或参数组%s", group, param));
	}
}
