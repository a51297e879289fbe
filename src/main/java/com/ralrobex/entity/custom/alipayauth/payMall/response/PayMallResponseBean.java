/*
 * Carries the fields of a mall payment response: tenant and payment numbers, status and close
 * reason, the payer, amounts, channel, extra data, timestamps and store details. It has no
 * constructor and no logic. Each field starts at null or 0 until its setter runs, and nested
 * values are kept by reference in PayMallTotalAmount and PayMallExtra.
 */
package com.ralrobex.entity.custom.alipayauth.payMall.response;

public class PayMallResponseBean {

	private String tenantCode;
	private String paymentNo;
	private String status;
	private String closeReason;
	private String bizNo;
	private String payUserId;
	private String subject;

	/**
	 * The amount is not a plain number but a PayMallTotalAmount object, which holds the int cent
	 * value, the currency text and a digit count.
	 */
	private PayMallTotalAmount totalAmount;
	private String scene;
	private String channel;
	private PayMallExtra extra;
	/**
	 * The three gmt times declared here are ints, while gmtPaid and gmtClosed below are Strings,
	 * so callers must read the two groups with different types.
	 */
	private int gmtCreated;
	private int gmtLastModified;
	private int gmtExpiredAt;
	private String gmtPaid;
	private String gmtClosed;
	private String mallPayType;
	private String alipaySmid;
	private String wxSmid;
	/**
	 * storeId is a primitive int, so a store that was never set reads as 0 rather than null.
	 */
	private int storeId;
	private String storeName;
	/**
	 * subOrderList is one String, not a collection, so any splitting or parsing is left to the
	 * caller.
	 */
	private String subOrderList;

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setPaymentNo(String paymentNo) {
		this.paymentNo = paymentNo;
	}

	public String getPaymentNo() {
		return paymentNo;
	}


	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setCloseReason(String closeReason) {
		this.closeReason = closeReason;
	}

	public String getCloseReason() {
		return closeReason;
	}

	public void setBizNo(String bizNo) {
		this.bizNo = bizNo;
	}

	public String getBizNo() {
		return bizNo;
	}

	public void setPayUserId(String payUserId) {
		this.payUserId = payUserId;
	}

	public String getPayUserId() {
		return payUserId;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSubject() {
		return subject;
	}

	public void setTotalAmount(PayMallTotalAmount totalAmount) {
		this.totalAmount = totalAmount;
	}

	public PayMallTotalAmount getTotalAmount() {
		return totalAmount;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public String getScene() {
		return scene;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getChannel() {
		return channel;
	}

	public void setExtra(PayMallExtra extra) {
		this.extra = extra;
	}

	public PayMallExtra getExtra() {
		return extra;
	}

	public void setGmtCreated(int gmtCreated) {
		this.gmtCreated = gmtCreated;
	}

	public int getGmtCreated() {
		return gmtCreated;
	}

	public void setGmtLastModified(int gmtLastModified) {
		this.gmtLastModified = gmtLastModified;
	}

	public int getGmtLastModified() {
		return gmtLastModified;
	}

	public void setGmtExpiredAt(int gmtExpiredAt) {
		this.gmtExpiredAt = gmtExpiredAt;
	}

	public int getGmtExpiredAt() {
		return gmtExpiredAt;
	}

	public void setGmtPaid(String gmtPaid) {
		this.gmtPaid = gmtPaid;
	}

	public String getGmtPaid() {
		return gmtPaid;
	}

	public void setGmtClosed(String gmtClosed) {
		this.gmtClosed = gmtClosed;
	}

	public String getGmtClosed() {
		return gmtClosed;
	}

	public void setMallPayType(String mallPayType) {
		this.mallPayType = mallPayType;
	}

	public String getMallPayType() {
		return mallPayType;
	}

	public void setAlipaySmid(String alipaySmid) {
		this.alipaySmid = alipaySmid;
	}

	public String getAlipaySmid() {
		return alipaySmid;
	}

	public void setWxSmid(String wxSmid) {
		this.wxSmid = wxSmid;
	}

	public String getWxSmid() {
		return wxSmid;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setSubOrderList(String subOrderList) {
		this.subOrderList = subOrderList;
	}

	public String getSubOrderList() {
		return subOrderList;
	}
}
