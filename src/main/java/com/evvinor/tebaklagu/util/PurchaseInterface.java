package com.evvinor.tebaklagu.util;

/**
 * What the shop's fragments ask of the activity that hosts them (ShopPage).
 */
public interface PurchaseInterface {
	/** Buys one hint of the given code (1 play, 2 fifty-fifty, 3 reveal), storing the new count. */
	void buyhint(int code, int hint);

	/** Buys a coin pack: the carrier's price ids, the coins in the pack and its Google SKU ("" for none). */
	void buycoin(int keperluan, String[] id, int coinbuy, String googleSKU);

	/** The coin balance. */
	int getCoin();
}
