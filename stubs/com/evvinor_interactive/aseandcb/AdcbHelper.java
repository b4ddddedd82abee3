// Stand-in for the carrier payment library's helper: the payment status check, and the carrier's
// country and name as the device's telephony service gives them.
package com.evvinor_interactive.aseandcb;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class AdcbHelper {
	static final String STATUS_PAID = "200";
	static final String STATUS_UNPAID = "402";
	private final Context context;

	AdcbHelper(Context context) {
		this.context = context;
	}

	public boolean checkPayment(String statusCode, String telco) {
		return STATUS_PAID.equals(statusCode);
	}

	/** The carrier's country name in English, such as "Malaysia"; "" where there is no carrier. */
	public String getCountry() {
		String iso = telephony().getNetworkCountryIso();
		return new Locale("", iso).getDisplayCountry(Locale.ENGLISH);
	}

	String getTelco() {
		return telephony().getNetworkOperatorName();
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
