/*
 * Holds an amount as an int named cent, with a currency string and an int named
 * default_CURRENCY_FRACTION_DIGI beside it. Nothing here combines or converts these values; each
 * is only set and read.
 */
package com.ralrobex.entity.custom.alipayauth.payMall.response;

public class PayMallTotalAmount {

	private int cent;
	private String currency;
	private int default_CURRENCY_FRACTION_DIGI;

	public void setCent(int cent) {
		this.cent = cent;
	}

	public int getCent() {
		return cent;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCurrency() {
		return currency;
	}

	public void setDefault_CURRENCY_FRACTION_DIGI(int default_CURRENCY_FRACTION_DIGI) {
		this.default_CURRENCY_FRACTION_DIGI = default_CURRENCY_FRACTION_DIGI;
	}

	public int getDefault_CURRENCY_FRACTION_DIGI() {
		return default_CURRENCY_FRACTION_DIGI;
	}
}
