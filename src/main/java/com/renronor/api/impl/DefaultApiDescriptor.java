/*
 * Declares the two identity parameters every API request carries, an app token and a user SN, each
 * with its parameter policy and format annotations. Both getters prefer a value set on this
 * instance and otherwise fall back to the global ClientContext, so requests pick up the
 * client-wide identity unless it is set here.
 */
package com.renronor.api.impl;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.DescribedBy;
import com.renronor.api.annotations.Since;
import com.renronor.api.annotations.api.ApiAnnotated;
import com.renronor.api.annotations.param.CompactUuidStyle;
import com.renronor.api.annotations.param.Policy;
import com.renronor.api.annotations.param.UuidStyle;
import com.renronor.api.models.ClientContext;
import com.renronor.api.types.ParamPolicy;

/**
 * 说明所有API都需要具备的参数。<br>
 * 本类的子类也应是抽象的，它是自动化生成方法的承接类。<br>
 */
@ApiAnnotated
@Since("1.0")
public abstract class DefaultApiDescriptor<T> extends ApiDescriptor<T> {

	/**
	 * 硬件token，应用于设备端用户。<br>
	 * 为短格式UUID。
	 */
	@Policy(value = ParamPolicy.REQUIRED)
	@DescribedBy(value = "APPTOKEN")
	@CompactUuidStyle
	private String appToken = null;

	/**
	 * 用户SN，应用于客户端用户。<br>
	 * 为UUID。
	 */
	@Policy(value = ParamPolicy.VIRTUALREQUIRED)
	@UuidStyle
	private String userSn = null;

	/**
	 * 获取该变量的值。<br>
	 * 如果该变量未被赋值，将从环境中获取。
	 */
	public String getAppToken() {
		// Only null triggers the fallback; any value set on this instance wins.
		if (this.appToken != null)
			return this.appToken;
		return ClientContext.getAppToken();
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	/**
	 * 获取该变量的值。<br>
	 * 如果该变量未被赋值，将从环境中获取。
	 */
	public String getUserSn() {
		// Same null-only fallback to ClientContext as getAppToken.
		if (this.userSn != null)
			return this.userSn;
		return ClientContext.getUserSn();
	}

	/**
	 * Private, unlike setAppToken, so the user SN can only be assigned from within this class.
	 */
	private void setUserSn(String userSn) {
		this.userSn = userSn;
	}
}
