// Stand-in for the billing sample's IabResult: a billing response code.
package com.evvinor.tebaklagu.util;

public class IabResult {
	private final int response;

	public IabResult(int response) {
		this.response = response;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}
}
