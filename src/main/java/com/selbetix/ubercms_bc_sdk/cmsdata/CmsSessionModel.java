package com.selbetix.ubercms_bc_sdk.cmsdata;

/**
 * The collection session the SDK keeps in CmsConstants.cmsSession while a customer list is open.
 */
public class CmsSessionModel {
}
