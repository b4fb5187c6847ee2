/*
 * Gives the SDK's string resource ids under constant names, each copied from the R.string field of
 * the same name, for code that resolves text through a Context. None of these values is text. The
 * text comes from looking the id up at run time, so any localized value the resources provide is
 * picked then. The class holds nothing but these ids and cannot be instantiated.
 */
package com.selbetix.ubercms_bc_sdk;

/**
 * Strings of the SDK, named as its code names them: each is the R.string entry of the same name.
 */
public final class StringIds {

    /**
     * Each id is assigned by the resource build and can change between builds, so keep a reference
     * to the field rather than its number. Deleting or renaming a string resource makes its
     * R.string reference here fail to compile.
     */
    public static final int agency_id = R.string.agency_id;
    public static final int alert_dialog_title = R.string.alert_dialog_title;
    public static final int amount_match = R.string.amount_match;
    public static final int amt_invalid = R.string.amt_invalid;
    public static final int amt_total = R.string.amt_total;
    public static final int amul = R.string.amul;
    public static final int app_name = R.string.app_name;
    public static final int appl_id = R.string.appl_id;
    public static final int asaia = R.string.asaia;
    public static final int bajaj = R.string.bajaj;
    public static final int cancel_btn = R.string.cancel_btn;
    public static final int cash_drop_amt = R.string.cash_drop_amt;
    public static final int cash_drop_conf = R.string.cash_drop_conf;
    public static final int child_pos = R.string.child_pos;
    public static final int confidence_petroleum = R.string.confidence_petroleum;
    public static final int confirm_value_denom = R.string.confirm_value_denom;
    public static final int cust_id_enter = R.string.cust_id_enter;
    public static final int customers = R.string.customers;
    public static final int del_image = R.string.del_image;
    public static final int device_permission = R.string.device_permission;
    public static final int employee_id = R.string.employee_id;
    public static final int fakenotes_confirm = R.string.fakenotes_confirm;
    public static final int from_to = R.string.from_to;
    public static final int grant = R.string.grant;
    public static final int group_pos = R.string.group_pos;
    public static final int groups = R.string.groups;
    public static final int hero = R.string.hero;
    public static final int home = R.string.home;
    public static final int icici = R.string.icici;
    public static final int mahindra = R.string.mahindra;
    public static final int max_images = R.string.max_images;
    public static final int member_id = R.string.member_id;
    /**
     * Keeps the mixed case of its resource name. Fields match their resources letter for letter,
     * so the name here must follow any change there.
     */
    public static final int midLand = R.string.midLand;
    public static final int muthoot = R.string.muthoot;
    public static final int need_permissions = R.string.need_permissions;
    public static final int no_data = R.string.no_data;
    public static final int no_history = R.string.no_history;
    public static final int notes_confirm = R.string.notes_confirm;
    /**
     * This field and parse_display_msg pair with ErrorMessages.parseDetailedMsg and
     * parseDisplayMsg, whose text is meant to read the same as these resources. Changing the
     * wording in one place leaves the two out of step unless both are edited.
     */
    public static final int parse_detailed_msg = R.string.parse_detailed_msg;
    public static final int parse_display_msg = R.string.parse_display_msg;
    /**
     * The re_enter_ and reenter_ fields are separate resources, not two spellings of one. For
     * example, re_enter_sap and reenter_sap are two ids that may hold different text, so pick the
     * one whose resource you mean.
     */
    public static final int re_enter_agency = R.string.re_enter_agency;
    public static final int re_enter_appl_id = R.string.re_enter_appl_id;
    public static final int re_enter_employee_id = R.string.re_enter_employee_id;
    public static final int re_enter_sap = R.string.re_enter_sap;
    public static final int reenter_annexure = R.string.reenter_annexure;
    public static final int reenter_grp = R.string.reenter_grp;
    public static final int reenter_grp_sfo = R.string.reenter_grp_sfo;
    public static final int reenter_sap = R.string.reenter_sap;
    public static final int response_null = R.string.response_null;
    public static final int samasta = R.string.samasta;
    public static final int satya = R.string.satya;
    public static final int sel_one = R.string.sel_one;
    public static final int select_data = R.string.select_data;
    public static final int success = R.string.success;
    public static final int svatantra = R.string.svatantra;
    public static final int take_picture = R.string.take_picture;
    public static final int terms_conditions = R.string.terms_conditions;
    public static final int token_number = R.string.token_number;
    public static final int total = R.string.total;
    public static final int total_confirm = R.string.total_confirm;
    public static final int total_mismatch = R.string.total_mismatch;
    public static final int unable_toget_permission = R.string.unable_toget_permission;
    /**
     * The valid_ fields run alphabetically to the end of the list. The order anywhere in the class
     * has no effect, so a new id can go at any place.
     */
    public static final int valid_agency = R.string.valid_agency;
    public static final int valid_amount = R.string.valid_amount;
    public static final int valid_annexure = R.string.valid_annexure;
    public static final int valid_appl_id = R.string.valid_appl_id;
    public static final int valid_employee_id = R.string.valid_employee_id;
    public static final int valid_from = R.string.valid_from;
    public static final int valid_grp_id = R.string.valid_grp_id;
    public static final int valid_member_id = R.string.valid_member_id;
    public static final int valid_mobile = R.string.valid_mobile;
    public static final int valid_name = R.string.valid_name;
    public static final int valid_otp = R.string.valid_otp;
    public static final int valid_sap = R.string.valid_sap;
    public static final int valid_sfo_id = R.string.valid_sfo_id;
    public static final int valid_to = R.string.valid_to;
    public static final int valid_token_id = R.string.valid_token_id;

    /**
     * Private so the class is never instantiated; it only carries static ids.
     */
    private StringIds() {
    }
}
