// Stand-in for the carrier's game purchase library: the callback that NewShop implements.
package com.telkomsel.duniagamespurchaselib;

public interface DuniaGamesPurchaseListener {
	void onPurchase(String arg0, String arg1);
}
