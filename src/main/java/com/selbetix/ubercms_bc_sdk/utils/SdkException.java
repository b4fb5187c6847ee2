package com.selbetix.ubercms_bc_sdk.utils;

/**
 * Raised by the SDK's helpers (openAuthenticatedStream, parseJson) with a message to show and a
 * detail message for the log.
 */
public class SdkException extends Exception {

	private final String detailMessage;

	public SdkException(String displayMessage, String detailMessage) {
		super(displayMessage);
		this.detailMessage = detailMessage;
	}

	public String getDetailMessage() {
		return detailMessage;
	}
}
