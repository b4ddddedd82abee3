// Stand-in for the billing sample's Purchase: the SKU bought.
package com.evvinor.tebaklagu.util;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
