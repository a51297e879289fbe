/*
 * Holds an actions entry as a type string, a Parameter payload and a timestamp. It is built either
 * empty or from a map whose "params" value goes through JSON into a Parameter. clone gives the
 * copy its own cloned params.
 */
package com.ralrobex.entity.custom.action;

import com.ralrobex.entity.custom.datasource.Parameter;
import com.calnolor.wheat.ability.tools.JsonUtils;

import java.io.Serializable;
import java.util.Map;

public class Actions implements Serializable, Cloneable {
	private String type;
	private Parameter params;
	//时间戳
	private long timeStamp;

	public Actions() {
		this.params = new Parameter();
	}

	/**
	 * Reads only "type" and "params" from the map; timeStamp stays 0.
	 */
	public Actions(Map<String, Object> actionsMap) {
		this.type = (String) actionsMap.get("type");
		String paramsStr = JsonUtils.convertObjectToJson(actionsMap.get("params"));
		this.params = JsonUtils.convertJsonToObject(paramsStr, Parameter.class);
	}

	@Override
	public Actions clone() {
		Actions o = null;
		try {
			o = (Actions) super.clone();
			// Replaces the shared params reference from the shallow super.clone with a separate
			// copy.
			o.params = (Parameter) this.params.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}


	public void setTimeStamp() {
		this.timeStamp = System.currentTimeMillis();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Parameter getParams() {
		return params;
	}

	public void setParams(Parameter params) {
		this.params = params;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
}
