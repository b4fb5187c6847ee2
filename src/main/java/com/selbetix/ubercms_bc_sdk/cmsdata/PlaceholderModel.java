/*
 * Declares an empty class with no fields or methods beyond those it inherits from Object.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class PlaceholderModel {
}
