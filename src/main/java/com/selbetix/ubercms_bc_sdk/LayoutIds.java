/*
 * Gives the SDK's layout resource ids under plain constant names, each copied from the R.layout
 * field of the same name, so code can refer to a layout through this class. Nothing is computed,
 * and the class holds only these constants.
 */
package com.selbetix.ubercms_bc_sdk;

/**
 * Layouts of the SDK, named as its code names them: each is the R.layout entry of the same name.
 */
public final class LayoutIds {

    /**
     * Each value is the id the resource build assigned to that layout, so it can differ from one
     * build to the next and should be read from here rather than stored as a number. Removing or
     * renaming a layout file makes its R.layout reference, and so this class, fail to compile.
     */
    public static final int activity_camera = R.layout.activity_camera;
    public static final int adani_customer_screen = R.layout.adani_customer_screen;
    public static final int adani_otp_screen = R.layout.adani_otp_screen;
    public static final int blank_screen = R.layout.blank_screen;
    public static final int camera = R.layout.camera;
    public static final int cms_bajaj_agent_screen = R.layout.cms_bajaj_agent_screen;
    public static final int cms_customer_child = R.layout.cms_customer_child;
    public static final int cms_hero_screen = R.layout.cms_hero_screen;
    public static final int cms_icici_agent_screen = R.layout.cms_icici_agent_screen;
    public static final int cms_icici_denominations_screen = R.layout.cms_icici_denominations_screen;
    public static final int cms_icici_otp = R.layout.cms_icici_otp;
    public static final int cms_icici_scan_screen = R.layout.cms_icici_scan_screen;
    public static final int cms_icici_success = R.layout.cms_icici_success;
    public static final int cms_loan_child = R.layout.cms_loan_child;
    public static final int cms_mahindra_agent_screen = R.layout.cms_mahindra_agent_screen;
    public static final int cms_midland_screen = R.layout.cms_midland_screen;
    public static final int cms_otp_screen = R.layout.cms_otp_screen;
    public static final int cms_samasta_center_screen = R.layout.cms_samasta_center_screen;
    public static final int cms_samasta_customers_screen = R.layout.cms_samasta_customers_screen;
    public static final int cms_samasta_group_screen = R.layout.cms_samasta_group_screen;
    public static final int cms_scanqr_screen = R.layout.cms_scanqr_screen;
    public static final int cms_screen = R.layout.cms_screen;
    public static final int cms_success_screen = R.layout.cms_success_screen;
    public static final int cms_svatantra_new_screen = R.layout.cms_svatantra_new_screen;
    /**
     * The order of the fields carries no meaning (this one follows cms_svatantra_new_screen, and
     * customer_child comes before confirmation_screen), so a new layout can be added at any place.
     */
    public static final int cms_svatantra_customer_new_screen = R.layout.cms_svatantra_customer_new_screen;
    public static final int customer_child = R.layout.customer_child;
    public static final int confirmation_screen = R.layout.confirmation_screen;
    public static final int corp_child = R.layout.corp_child;
    public static final int custom_popup = R.layout.custom_popup;
    public static final int denomination_child = R.layout.denomination_child;
    public static final int details_adani_screen = R.layout.details_adani_screen;
    public static final int group_child = R.layout.group_child;
    public static final int history_child_new_new = R.layout.history_child_new_new;
    public static final int history_screen_new = R.layout.history_screen_new;
    public static final int image_child = R.layout.image_child;
    public static final int samasta_center_child = R.layout.samasta_center_child;

    /**
     * Private so no instance is ever made; the class only holds the static ids.
     */
    private LayoutIds() {
    }
}
