package com.selbetix.ubercms_bc_sdk.utils;

/**
 * Raised by ServiceClient's POST methods and the parsers that take a Context, with a message to
 * show and a detail message for the log.
 */
public class NetworkException extends Exception {

	private final String detailMessage;

	public NetworkException(String displayMessage, String detailMessage) {
		super(displayMessage);
		this.detailMessage = detailMessage;
	}

	public String getDetailMessage() {
		return detailMessage;
	}
}
