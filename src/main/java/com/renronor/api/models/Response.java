/*
 * Carries an API reply as payload d, message m, status s and text t, plus an extra field g. It
 * renders this reply three ways: asMap for the four main fields, toJsonString through the shared
 * Gson instance, and toString as hand-built JSON.
 */
package com.renronor.api.models;

import com.renronor.api.annotations.Since;
import com.renronor.api.utils.GsonHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Since("1.0")
public class Response implements Serializable {

	private Object d;
	private String m;
	private int s;
	private String t;
	private Object g;
	
	/**
	 * The default status is -1, and every other field is null.
	 */
	public Response() {
		this(null, null, -1, null);
	}
	
	public Response(Object d, String m, int s, String t) {
		this.d = d;
		this.m = m;
		this.s = s;
		this.t = t;
	}

	/**
	 * g is left out here and in toString; only toJsonString can include it.
	 */
	public Map asMap() {
		Map<String, Object> val = new HashMap<String, Object>();
		val.put("d", d);
		val.put("m", m);
		val.put("s", s);
		val.put("t", t);
		return val;
	}
	
	private String wrap(String string) {
		return "\"" + string + "\"";
	}

	private StringBuilder build(StringBuilder builder, String param, String value) {
		return builder.append(wrap(param)).append(":").append(wrap(value));
	}

	private StringBuilder build(StringBuilder builder, String param, int value) {
		return builder.append(wrap(param)).append(":").append(value);
	}

	public String toJsonString() {
		return GsonHelper.getInstance().toJson(this);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("{");
		String component;
		// A String d is embedded as it is; anything else is first turned into JSON text by Gson.
		// In both cases its quotes are escaped so the whole payload sits inside one JSON string.
		if (d instanceof String) {
			component = (String) d;
		} else {
			component = GsonHelper.getInstance().toJson(d);
		}
		component = component.replace("\"", "\\\"");
		build(builder, "d", component).append(",");
		// A null m or t is written as the quoted text null, because wrap concatenates the value.
		build(builder, "m", m).append(",");
		build(builder, "s", s).append(",");
		build(builder, "t", t);
		builder.append("}");
		// Doubles every backslash, collapses a doubled backslash before a quote back to one, then
		// escapes slashes. Example: d of x"y/ becomes x\"y/, then x\\"y/, then x\"y/, and finally
		// x\"y\/.
		return builder.toString().replace("\\", "\\\\").replace("\\\\\"", "\\\"").replace("/", "\\/");
	}

	public Object getD() {
		return d;
	}

	public void setD(Object d) {
		this.d = d;
	}

	public int getS() {
		return s;
	}

	public void setS(int s) {
		this.s = s;
	}

	public String getM() {
		return m;
	}

	public void setM(String m) {
		this.m = m;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public Object getG() {
		return g;
	}

	public void setG(Object g) {
		this.g = g;
	}
}
