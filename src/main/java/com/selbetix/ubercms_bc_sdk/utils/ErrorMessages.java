package com.selbetix.ubercms_bc_sdk.utils;

/**
 * Messages for the helpers that have no Context at hand (openAuthenticatedStream, parseJson). They
 * read the same as the string resources the Context-taking helpers use.
 */
public class ErrorMessages {

	public static final String badRequest = "Bad request";
	public static final String internalError = "Internal error, please try again";
	public static final String serverIssue = "Server issue, please try later";
	public static final String deviceConnectivity = "Please check the device connection";
	public static final String networkError = "Network error, please check your connection";
	public static final String parseDisplayMsg = "Unable to read the server response";
	public static final String parseDetailedMsg = "The server response is not in the expected format";
}
