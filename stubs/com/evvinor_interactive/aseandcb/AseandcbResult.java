// Stand-in for the carrier payment library's callback: what the activity that pays implements.
package com.evvinor_interactive.aseandcb;

public interface AseandcbResult {
	void AseandcbChargingResult(String TransactionId, String StatusCode, String Amount, String Telco);
}
