/*
 * Event base that fills common app fields when it is constructed.
 */
package com.calnolor.wheat.ability.component.httpold;

/*
  Http请求APP参数基类
 */

public class InnerBaseEvent extends InnerEvent {

	//应用密钥
	private String appKey;
	//设备ID
	private String deviceId;
	//请求时间戳
	private String timestamp;

	/**
	 * Runs from the constructor, so the timestamp is the creation time in milliseconds, not the
	 * send time.
	 */
	private void initFields() {
		this.appKey = "APP_KEY_PLACEHOLDER";
		this.deviceId = "DEVICE_ID_PLACEHOLDER";
		this.timestamp = String.valueOf(System.currentTimeMillis());
	}

	public InnerBaseEvent(InterfaceEnum interfaceEnum) {
		this(interfaceEnum,false);
	}

	public InnerBaseEvent(InterfaceEnum interfaceEnum, boolean https) {
		super(interfaceEnum, https);
		initFields();
	}
}
