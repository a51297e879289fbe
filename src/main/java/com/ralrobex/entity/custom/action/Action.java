/*
 * Holds one action as a type string, a Parameter payload, an optional name and a timestamp. It is
 * built either empty, with a fresh Parameter, or from a map whose "params" entry is turned into
 * JSON and parsed back into a Parameter. clone copies the object and then clones params, so copy
 * and source do not share that payload.
 */
package com.ralrobex.entity.custom.action;

import com.ralrobex.entity.custom.datasource.Parameter;
import com.calnolor.wheat.ability.tools.JsonUtils;

import java.io.Serializable;
import java.util.Map;

public class Action implements Serializable, Cloneable {
	private String type;
	private Parameter params;
	//时间戳
	private long timeStamp;

	//name
	private String name;

	public Action() {
		this.params = new Parameter();
	}

	/**
	 * This constructor sets only type and params; name stays null and timeStamp stays 0.
	 */
	public Action(Map<String, Object> actionMap) {
		this.type = (String) actionMap.get("type");
		String paramsStr = JsonUtils.convertObjectToJson(actionMap.get("params"));
		this.params = JsonUtils.convertJsonToObject(paramsStr, Parameter.class);
	}

	@Override
	public Action clone() {
		Action o = null;
		try {
			o = (Action) super.clone();
			// super.clone is shallow, so without this line both copies would edit the same
			// Parameter.
			o.params = (Parameter) this.params.clone();
		} catch (CloneNotSupportedException e) {
			// If cloning fails, o is still null and the method returns null.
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
