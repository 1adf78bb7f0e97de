/*
 * Callback that DeviceRegistrationTask uses to hand back the server's answer.
 */
package com.cysaNix.cplan.GUI.network;

/**
 * Receives the answer of a request to the plans server, or null when there is none.
 */
public interface ResultListener {
	void onResult(String value);
}
