// Stand-in for the carrier (direct carrier billing) payment library: it charges nothing. A payment
// answers through the activity's AseandcbChargingResult, unpaid unless a test's own call to
// answerPaid says otherwise. The constructor keeps the activity without using it, since it runs
// before the activity has a context.
package com.evvinor_interactive.aseandcb;

import android.app.Activity;

public class Aseandcb {
	private static boolean paid;
	private final Activity activity;

	public Aseandcb(Activity activity, String appId, String appKey) {
		this.activity = activity;
	}

	/** For tests only: whether the payments that follow are paid. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public AdcbHelper getHelper() {
		return new AdcbHelper(activity);
	}

	public void AseandcbPay(String description, String[] id, String item) {
		String status = paid ? AdcbHelper.STATUS_PAID : AdcbHelper.STATUS_UNPAID;
		String telco = getHelper().getTelco();
		((AseandcbResult) activity).AseandcbChargingResult("T" + System.currentTimeMillis(), status, item, telco);
	}
}
