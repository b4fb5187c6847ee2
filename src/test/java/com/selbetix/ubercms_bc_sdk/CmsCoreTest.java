/*
 * Calls the SDK's ServiceClient and AppUtils directly, against the server CmsStandIn.start() opens
 * before each test. A login is sent with the merchant's details; its reply stores TOKEN and
 * SESSION_ID in LocalDatabase, and an authenticated corporates call then succeeds. Other tests
 * check a call made with a stale token and a call to an address the server does not serve.
 */
package com.selbetix.ubercms_bc_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterResponse;
import com.selbetix.ubercms_bc_sdk.data.ApiUrls;
import com.selbetix.ubercms_bc_sdk.data.LoginRequestData;
import com.selbetix.ubercms_bc_sdk.data.LoginResponse;
import com.selbetix.ubercms_bc_sdk.data.ReferenceModel;
import com.selbetix.ubercms_bc_sdk.data.ValidateApiResponse;
import com.selbetix.ubercms_bc_sdk.utils.AppUtils;
import com.selbetix.ubercms_bc_sdk.utils.CmsConstants;
import com.selbetix.ubercms_bc_sdk.utils.ServiceClient;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.LocalDatabase;
import standin.cms.CmsStandIn;

/** The SDK's transport: encrypted, hashed requests that reach the collection server and keep its session. */
@RunWith(RobolectricTestRunner.class)
public class CmsCoreTest {
    private CmsStandIn cms;
    private Context context;

    @Before
    public void startServer() throws Exception {
        // Each test starts its own server, so logs and sessions do not carry over between tests.
        cms = CmsStandIn.start();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void encryptedLoginOpensSessionThatLaterCallsCarry() throws Exception {
        LoginRequestData login = new LoginRequestData();
        login.setLoginType(2);
        login.setMerchantId(CmsStandIn.MERCHANT_ID);
        login.setSuperMerchantId(CmsStandIn.SUPER_MERCHANT_ID);
        login.setSuperMerchantSkey(CmsStandIn.SECRET_KEY);
        login.setLatitude(17.44);
        login.setLongitude(78.48);
        String json = new Gson().toJson(login);
        // Posts the login JSON along with the IMEI and super merchant id. The reply stream is
        // parsed as a LoginResponse.
        InputStream in = ServiceClient.postJsonStreamWithMerchant(ApiUrls.loginUrl(), json, context, "356938035643809",
                CmsStandIn.SUPER_MERCHANT_ID);
        LoginResponse reply = (LoginResponse) AppUtils.parseResponse(in, LoginResponse.class, false, context);
        assertTrue(reply.getMessage(), reply.isStatus());
        // The server read the very JSON sent, which went over the wire sealed.
        assertTrue(cms.log.get(cms.log.size() - 1).endsWith(json));
        LocalDatabase db = new LocalDatabase(context);
        // The login reply left a non-empty token and session id in preferences, which later calls
        // read.
        assertFalse(db.preferences.getValue("TOKEN").isEmpty());
        assertFalse(db.preferences.getValue("SESSION_ID").isEmpty());

        // The corporates call reads the super merchant id from preferences, so it is stored before
        // the call.
        db.preferences.put("SUPER_MERCHANTID", CmsStandIn.SUPER_MERCHANT_ID);
        CorporateMasterResponse corporates = AppUtils.parseJson(
                ServiceClient.openAuthenticatedStream(ApiUrls.corporatesUrl(), "", "356938035643809", context),
                CorporateMasterResponse.class);
        assertTrue(corporates.getMessage(), corporates.isStatus());
        assertFalse(corporates.getData().isEmpty());
    }

    @Test
    public void requestWithoutSessionIsToldToLogInAgain() throws Exception {
        // A token that did not come from a login makes the server answer with status false and a
        // request to log in again.
        new LocalDatabase(context).preferences.put("TOKEN", "stale");
        ReferenceModel model = new ReferenceModel();
        model.setReferenceId("REF1001");
        InputStream in = ServiceClient.postJsonStream(ApiUrls.validateRequestUrl(), new Gson().toJson(model), context);
        ValidateApiResponse reply = AppUtils.parseJson(in, ValidateApiResponse.class);
        assertFalse(reply.isStatus());
        assertEquals("Session expired, please login again", reply.getMessage());
    }

    @Test
    public void unknownAddressGivesNoStreamAndTheServerIssueMessage() throws Exception {
        // errorMessage is a static field, so it is reset first. That way the assertion sees only
        // what this call set.
        CmsConstants.errorMessage = "";
        // For an address the server does not serve, the call returns null instead of throwing. It
        // also sets errorMessage to the server_issue string.
        assertNull(ServiceClient.postJsonStream("https://corp.example/corporateservice/api/rideco/cms/none", "{}", context));
        assertEquals(context.getString(R.string.server_issue), CmsConstants.errorMessage);
    }
}
