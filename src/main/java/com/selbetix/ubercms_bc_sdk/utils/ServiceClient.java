/*
 * Sends requests to the server over HttpURLConnection and returns the response body as a raw
 * InputStream on HTTP 200, or null with CmsConstants.errorMessage set on any other status. Each
 * method builds its headers from LocalDatabase preferences (TOKEN, SESSION_ID, SUPER_MERCHANTID)
 * and from device details. After a 200 response, each method writes any renewed token and
 * JSESSIONID back to those preferences, so later calls depend on earlier ones having stored fresh
 * credentials. The two POST methods encrypt the JSON body with a new session key on each call and
 * send a SHA-256 hash of the plaintext alongside it. Connection errors set errorMessage and are
 * rethrown as SdkException or NetworkException.
 */
package com.selbetix.ubercms_bc_sdk.utils;

import static com.selbetix.ubercms_bc_sdk.utils.AppUtils.*;

import android.content.Context;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.R;

import app.db.LocalDatabase;
import encoding.Base64Encoder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;

public class ServiceClient {
	
	private static Gson gson = new Gson();

	

	/**
	 * Sends the header set with the connection's default method, since none is set here. Returns
	 * the body stream only on status 200. On other statuses it returns null and puts an
	 * ErrorMessages constant in CmsConstants.errorMessage.
	 */
	public static InputStream openAuthenticatedStream(String url,
			String request, String imei, Context context)throws SdkException {

		InputStream inputStream = null;
		HttpURLConnection urlConnection;
		AppUtils.log(url);

		try {
			
			URL postUrl = new URL(url);
			urlConnection = (HttpURLConnection) (postUrl).openConnection();


			LocalDatabase db = new LocalDatabase(context);

			if(isNotBlank(imei))
			{
				urlConnection.setRequestProperty("deviceIMEI", imei);
			}
			log("imei nbk :"+imei);

			//IMSI
			String idImsi = db.preferences.getValue("IMSI");
			// A stored IMSI takes priority; the device is queried only when the preference is
			// blank, and the header is skipped if both are blank.
			if(!isNotBlank(idImsi))
				idImsi=  getImsi(context);
			if(isNotBlank(idImsi))
				urlConnection.setRequestProperty("imsi", idImsi);
			log("imsi :"+idImsi);

			
			//SESSION ID
			String sessionId = db.preferences.getValue("SESSION_ID");
			if(isNotBlank(sessionId))
				urlConnection.setRequestProperty("JSESSIONID", sessionId);
			log("session id set: "+isNotBlank(sessionId));


			
			//TOKEN
			String token = db.preferences.getValue("TOKEN");
			if(isNotBlank(token))
				urlConnection.setRequestProperty("token", token);
			log("token set: "+isNotBlank(token));


			//TRANSACTION TIME
			urlConnection.setRequestProperty("trnTimestamp", formatDate(new Date(), "dd/MM/yyyy HH:mm:ss"));

			// Sent under the lowercase name "sessionid", which is a separate header from
			// JSESSIONID and comes from its own preference key.
			String vtcsSessionId = db.preferences.getValue("VTCS_SESSION_ID");
			if(isNotBlank(vtcsSessionId)){
				urlConnection.setRequestProperty("sessionid", vtcsSessionId);
				log("sessionid set");
			}else
				log("vtcsession id null");
			
			//APK VERSION
			String apkVersion = getVersionCode(context);
			if(isNotBlank(apkVersion))
				urlConnection.setRequestProperty("apkVersion", apkVersion);
			
			//APP VERSION
			String versionName = getVersionName(context);
			if(isNotBlank(versionName))
				urlConnection.setRequestProperty("versionName", versionName);

			//APP NAME
			urlConnection.setRequestProperty("appName", context.getString(R.string.app_name));

			//SUPER MANCHANT
			String superId = db.preferences.getValue("SUPER_MERCHANTID");
			// Unlike the other preference-based headers, this one is sent without a blank check.
			urlConnection.setRequestProperty("superMerchantId", superId);
			log("super :SUPER_MERCHANTID");
			

			// Calling getResponseCode is what actually connects and sends the request, so every
			// header must be set before this line.
			int statusCode = urlConnection.getResponseCode();
			AppUtils.log("Status Code : "+statusCode);
			if (statusCode == HttpURLConnection.HTTP_OK) {

				// The renewed token overwrites the stored TOKEN, so the next call of any method
				// here sends the new value.
				String renewedToken = urlConnection.getHeaderField("token");
				if (isNotBlank(renewedToken)) {
					db.preferences.put("TOKEN", renewedToken);
					log("Token renewed");
				}

				//NEW SESSION ID
				String reSessionId = urlConnection.getHeaderField("Set-Cookie");
				if (isNotBlank(reSessionId)) {
					// For example, "JSESSIONID=AB12; Path=/; HttpOnly" splits on ';' to give
					// "JSESSIONID=AB12", and removing the prefix stores "AB12".
					String[] cookieParts = reSessionId.split(";");
					String renewedSessionId = cookieParts[0].replace("JSESSIONID=", "");

					db.preferences.put("SESSION_ID", renewedSessionId);
					log("Session renewed");
				}
				
				// The stream is returned still open, so the caller must read and close it.
				inputStream = urlConnection.getInputStream();
			} else if(statusCode == HttpURLConnection.HTTP_BAD_REQUEST){
				AppUtils.log("status 400");
				
				CmsConstants.errorMessage =  ErrorMessages.badRequest;
			}
			else if(statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR){
				CmsConstants.errorMessage =  ErrorMessages.internalError;
			}
			else {
				CmsConstants.errorMessage =  ErrorMessages.serverIssue;
			}
			 
		} catch(UnknownHostException e){
			e.printStackTrace();
			AppUtils.log("error1 fingpay");
			CmsConstants.errorMessage =   ErrorMessages.deviceConnectivity;

			throw new SdkException(ErrorMessages.deviceConnectivity,"");
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.log("error fingpay");
			CmsConstants.errorMessage =   ErrorMessages.networkError;
			throw new SdkException(ErrorMessages.networkError,"");
		}

		return inputStream;
	
	}

	/**
	 * POSTs the JSON encrypted, with device, session and token headers. If json is blank, the body
	 * is empty and the hash and eskey headers are left out.
	 */
	public static InputStream postJsonStream(String url, String json,
			Context context)throws NetworkException {

		InputStream inputStream = null;
		HttpURLConnection urlConnection;

		log(url);
		log(json);
		try {

			URL postUrl = new URL(url);
			urlConnection = (HttpURLConnection) (postUrl).openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type",
					"application/json");

			LocalDatabase db = new LocalDatabase(context);
			byte[] jsonBytes = null;
			String encryptedJson = "";
			if (isNotBlank(json)) {

				// A fresh key is made per call, and it reaches the server only in its encrypted
				// form in the eskey header.
				byte[] eskey = CryptoHelper.generateSessionKey();
				encryptedJson = CryptoHelper.encrypt(eskey, json.getBytes());

				Sha256Hasher hasher = new Sha256Hasher();
				// The hash is taken over the plaintext JSON, not the ciphertext, so the server can
				// check it only after decrypting.
				byte[] hash = hasher.sha256(json.getBytes());

				//set Hash value
				urlConnection.setRequestProperty("hash", new String(Base64Encoder.encode(hash)));

				//set ESK
				final String eskString = CryptoHelper.encryptSessionKey(eskey,context);
				urlConnection.setRequestProperty("eskey", eskString);
			}


			//TRANSACTION TIME
			urlConnection.setRequestProperty("trnTimestamp", formatDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
			urlConnection.setRequestProperty("deviceMac", getDeviceId2(context));

			// the device IMEI is read for each request
			String idImei = getImei(context);

			if (isNotBlank(idImei))
				urlConnection.setRequestProperty("deviceIMEI", idImei);

			String sessionId = db.preferences.getValue("SESSION_ID");
			if (isNotBlank(sessionId))
				urlConnection.setRequestProperty("JSESSIONID", sessionId);

			// The same SESSION_ID value is read again and sent a second time under the SESSIONID
			// header name.
			String newSession = db.preferences.getValue("SESSION_ID");
			if (isNotBlank(newSession))
				urlConnection.setRequestProperty("SESSIONID", newSession);

			String token = db.preferences.getValue("TOKEN");
			if (isNotBlank(token)) {
				log("Token set");
				urlConnection.setRequestProperty("token", token);
			}

			String apkVersion = getVersionCode(context);
			if (isNotBlank(apkVersion))
				urlConnection.setRequestProperty("sdKVersionCode", apkVersion);

			//APP NAME
			urlConnection.setRequestProperty("appName", context.getString(R.string.app_name));

			String versionName = getVersionName(context);
			if (isNotBlank(versionName))
				urlConnection.setRequestProperty("versionName", versionName);

			//SUPER MANCHANT
			String superId = db.preferences.getValue("SUPER_MERCHANTID");
			log("seuprbkbk :"+superId);
			urlConnection.setRequestProperty("superMerchantId", superId);


			urlConnection.setDoInput(true);
			// Output must be enabled before getOutputStream is called. Otherwise HttpURLConnection
			// refuses to provide a request body stream.
			urlConnection.setDoOutput(true);

			// When json is blank, encryptedJson stays empty, so zero bytes are written.
			jsonBytes = encryptedJson.getBytes("UTF-8");
			OutputStream os = urlConnection.getOutputStream();
			try {
				os.write(jsonBytes);
			} finally {
				// The finally block closes the stream even if the write throws. The exception then
				// reaches the generic catch and becomes a network_error NetworkException.
				os.close();
			}

			final int statusCode = urlConnection.getResponseCode();

			log("Status Code " + statusCode);

			if (statusCode == HttpURLConnection.HTTP_OK) {
				String renewedToken = urlConnection.getHeaderField("token");
				if (isNotBlank(renewedToken)) {
					db.preferences.put("TOKEN", renewedToken);
					log("Token renewed");
				}

				String reSessionId = urlConnection.getHeaderField("Set-Cookie");

				if (isNotBlank(reSessionId)) {
					String[] cookieParts = reSessionId.split(";");
					String renewedSessionId = cookieParts[0].replace("JSESSIONID=", "");
					db.preferences.put("SESSION_ID", renewedSessionId);
					log("Session renewed");
				}


				inputStream = urlConnection.getInputStream();
			}else if(statusCode == HttpURLConnection.HTTP_BAD_REQUEST){
				// The 400 body is read only for logging. The caller gets null and a message taken
				// from string resources, not ErrorMessages constants.
				InputStream errorStream = urlConnection.getErrorStream();
				new InputStreamReader(errorStream);
					final String result = readStreamNew(errorStream);
				log("400 Status Code message : "+result);
				
				CmsConstants.errorMessage = context.getString(R.string.bad_req);
			}else if(statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR){

				CmsConstants.errorMessage = context.getString(R.string.internal_error);
			}else {
				CmsConstants.errorMessage = context.getString(R.string.server_issue);
			} 

		} catch (UnknownHostException e) {
			e.printStackTrace();
			CmsConstants.errorMessage = context.getString(R.string.device_connectivity);
			throw new NetworkException(context.getString(R.string.device_connectivity),"");
		} catch (Exception e) {
			e.printStackTrace();
			CmsConstants.errorMessage = context.getString(R.string.network_error);
			throw new NetworkException(context.getString(R.string.network_error),"");
		}

		return inputStream;
	}
	/**
	 * Works like postJsonStream, but the caller supplies imei and superMerchantId instead of them
	 * being read from the device and preferences. It also adds sdkType and sdkVersion headers.
	 */
	public static InputStream postJsonStreamWithMerchant(String url, String json,
			  Context context, String imei, String superMerchantId)throws NetworkException {

		InputStream inputStream = null;
		HttpURLConnection urlConnection;

		log(url);
		log(json);
		try {

			URL postUrl = new URL(url);
			urlConnection = (HttpURLConnection) (postUrl).openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/json");

			LocalDatabase db = new LocalDatabase(context);
			byte[] jsonBytes = null;
			String encryptedJson = "";
			if (isNotBlank(json)) {

				byte[] eskey = CryptoHelper.generateSessionKey();
				encryptedJson = CryptoHelper.encrypt(eskey, json.getBytes());

				Sha256Hasher hasher = new Sha256Hasher();
				byte[] hash = hasher.sha256(json.getBytes());

				//set Hash value
				urlConnection.setRequestProperty("hash", new String(Base64Encoder.encode(hash)));

				//set ESK
				final String eskString = CryptoHelper.encryptSessionKey(eskey,context);
				urlConnection.setRequestProperty("eskey", eskString);
				log("eskey :"+eskString);
			}

			//TRANSACTION TIME
			urlConnection.setRequestProperty("trnTimestamp", formatDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
			urlConnection.setRequestProperty("deviceMac", getDeviceId2(context));

			log("imei: "+imei);
			if (isNotBlank(imei))
				urlConnection.setRequestProperty("deviceIMEI", imei);

			String sessionId = db.preferences.getValue("SESSION_ID");
			if (isNotBlank(sessionId))
				urlConnection.setRequestProperty("JSESSIONID", sessionId);

			String newSession = db.preferences.getValue("SESSION_ID");
			if (isNotBlank(newSession))
				urlConnection.setRequestProperty("SESSIONID", newSession);

			String token = db.preferences.getValue("TOKEN");
			if (isNotBlank(token)) {
				log("Token set");
				urlConnection.setRequestProperty("token", token);
			}

			//set sdk code
			String apkVersion = getVersionCode(context);
			if (isNotBlank(apkVersion))
				urlConnection.setRequestProperty("sdKVersionCode", apkVersion);

			//set android code
			urlConnection.setRequestProperty("sdkType", "Android-SDK");

			//set sdk version
			String sdkVersion = getVersionName(context);
			if (isNotBlank(sdkVersion))
				urlConnection.setRequestProperty("sdkVersion", sdkVersion);

			//APP NAME
			urlConnection.setRequestProperty("appName", context.getString(R.string.app_name));

			//SUPER MANCHANT
			urlConnection.setRequestProperty("superMerchantId", superMerchantId);


			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			jsonBytes = encryptedJson.getBytes("UTF-8");
			OutputStream os = urlConnection.getOutputStream();
			// There is no finally here, so if write throws, close is skipped and the exception
			// becomes a network_error NetworkException.
			os.write(jsonBytes);
			os.close();

			final int statusCode = urlConnection.getResponseCode();

			log("Status Code "+statusCode);

			if (statusCode == HttpURLConnection.HTTP_OK) {
				String renewedToken = urlConnection.getHeaderField("token");
				if(isNotBlank(renewedToken)){
					db.preferences.put("TOKEN", renewedToken);
					log("Token renewed");
				}

				String reSessionId = urlConnection.getHeaderField("Set-Cookie");

				if(isNotBlank(reSessionId)){
					String[] cookieParts = reSessionId.split(";");
					String renewedSessionId = cookieParts[0].replace("JSESSIONID=", "");
					db.preferences.put("SESSION_ID", renewedSessionId);
					log("Session renewed");
				}


				inputStream = urlConnection.getInputStream();

			} 
			else if(statusCode == HttpURLConnection.HTTP_BAD_REQUEST){
				InputStream errorStream = urlConnection.getErrorStream();
				new InputStreamReader(errorStream);
				final String result = readStreamNew(errorStream);
				log("400 Status Code message : "+result);
				
				CmsConstants.errorMessage = context.getString(R.string.bad_req);
			}else if(statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR){

				CmsConstants.errorMessage = context.getString(R.string.internal_error);
			}else {
				CmsConstants.errorMessage = context.getString(R.string.server_issue);
			} 
		} catch (UnknownHostException e) {
			e.printStackTrace();
			CmsConstants.errorMessage = context.getString(R.string.device_connectivity);
			throw new NetworkException(context.getString(R.string.device_connectivity),"");
		} catch (Exception e) {
			e.printStackTrace();
			CmsConstants.errorMessage = context.getString(R.string.network_error);
			throw new NetworkException(context.getString(R.string.network_error),"");
		}
		// This is null for every status except 200; callers should then read
		// CmsConstants.errorMessage.
		return inputStream;
	}
	
	

}
