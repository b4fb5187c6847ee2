/*
 * Holds int constants, one per named drawable, with no behaviour and no instances, so other code
 * reads them only as static fields. Every value is distinct: the list runs in strictly increasing
 * numeric order, and that order also follows the alphabetical order of the names. Most fields are
 * compile-time constants initialized in place. Four are blank finals filled in by the static block
 * at the end, which changes how other classes may use them.
 */
package app.resources;

/**
 * Declared final and given only a private constructor, so the class can be neither subclassed nor
 * instantiated; it exists purely as a namespace for the static fields below.
 */
public final class DrawableResources {
    /**
     * Private so that no caller can create an instance; nothing in the class reads instance state,
     * so an object would serve no purpose.
     */
    private DrawableResources() {}

    /**
     * Start of an unbroken run: the 79 fields from here through abc_vector_test take consecutive
     * values, 2131230783 up to 2131230861, a difference of 78.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230783;

    public static final int abc_action_bar_item_background_material = 2131230784;

    public static final int abc_btn_borderless_material = 2131230785;

    public static final int abc_btn_check_material = 2131230786;

    public static final int abc_btn_check_material_anim = 2131230787;

    /**
     * The _000 and _015 names differ by suffix only, yet they are separate drawables with adjacent
     * values 2131230788 and 2131230789, so each must be referenced by its own field.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230788;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230789;

    public static final int abc_btn_colored_material = 2131230790;

    public static final int abc_btn_default_mtrl_shape = 2131230791;

    public static final int abc_btn_radio_material = 2131230792;

    public static final int abc_btn_radio_material_anim = 2131230793;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230794;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230795;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230796;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230797;

    public static final int abc_cab_background_internal_bg = 2131230798;

    public static final int abc_cab_background_top_material = 2131230799;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230800;

    public static final int abc_control_background_material = 2131230801;

    public static final int abc_dialog_material_background = 2131230802;

    public static final int abc_edit_text_material = 2131230803;

    public static final int abc_ic_ab_back_material = 2131230804;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230805;

    public static final int abc_ic_clear_material = 2131230806;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230807;

    public static final int abc_ic_go_search_api_material = 2131230808;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230809;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230810;

    public static final int abc_ic_menu_overflow_material = 2131230811;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230812;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230813;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230814;

    public static final int abc_ic_search_api_material = 2131230815;

    public static final int abc_ic_voice_search_api_material = 2131230816;

    public static final int abc_item_background_holo_dark = 2131230817;

    public static final int abc_item_background_holo_light = 2131230818;

    public static final int abc_list_divider_material = 2131230819;

    public static final int abc_list_divider_mtrl_alpha = 2131230820;

    public static final int abc_list_focused_holo = 2131230821;

    public static final int abc_list_longpressed_holo = 2131230822;

    public static final int abc_list_pressed_holo_dark = 2131230823;

    public static final int abc_list_pressed_holo_light = 2131230824;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230825;

    public static final int abc_list_selector_background_transition_holo_light = 2131230826;

    public static final int abc_list_selector_disabled_holo_dark = 2131230827;

    public static final int abc_list_selector_disabled_holo_light = 2131230828;

    public static final int abc_list_selector_holo_dark = 2131230829;

    public static final int abc_list_selector_holo_light = 2131230830;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230831;

    public static final int abc_popup_background_mtrl_mult = 2131230832;

    public static final int abc_ratingbar_indicator_material = 2131230833;

    public static final int abc_ratingbar_material = 2131230834;

    public static final int abc_ratingbar_small_material = 2131230835;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230836;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230837;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230838;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230839;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230840;

    public static final int abc_seekbar_thumb_material = 2131230841;

    public static final int abc_seekbar_tick_mark_material = 2131230842;

    public static final int abc_seekbar_track_material = 2131230843;

    public static final int abc_spinner_mtrl_am_alpha = 2131230844;

    public static final int abc_spinner_textfield_background_material = 2131230845;

    public static final int abc_star_black_48dp = 2131230846;

    public static final int abc_star_half_black_48dp = 2131230847;

    public static final int abc_switch_thumb_material = 2131230848;

    public static final int abc_switch_track_mtrl_alpha = 2131230849;

    public static final int abc_tab_indicator_material = 2131230850;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230851;

    public static final int abc_text_cursor_material = 2131230852;

    public static final int abc_text_select_handle_left_mtrl = 2131230853;

    public static final int abc_text_select_handle_middle_mtrl = 2131230854;

    public static final int abc_text_select_handle_right_mtrl = 2131230855;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230856;

    public static final int abc_textfield_default_mtrl_alpha = 2131230857;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230858;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230859;

    public static final int abc_textfield_search_material = 2131230860;

    public static final int abc_vector_test = 2131230861;

    /**
     * The run continues one more step (2131230862, 2131230863), but assist_background then jumps
     * to 2131230876, so ids cannot be inferred from a neighbour's value.
     */
    public static final int action_button_bg = 2131230862;

    public static final int action_gray_button = 2131230863;

    public static final int assist_background = 2131230876;

    public static final int baseline_remove_red_eye_black_18dp = 2131230890;

    public static final int bg_btn_saved_id = 2131230897;

    /**
     * Four consecutive values, 2131230908 to 2131230911, followed by a gap of three to
     * btn_radio_off_mtrl at 2131230914.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230908;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230909;

    public static final int btn_checkbox_unchecked_mtrl = 2131230910;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230911;

    public static final int btn_radio_off_mtrl = 2131230914;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230915;

    public static final int btn_radio_on_mtrl = 2131230916;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230917;

    public static final int btn_submit_otp = 2131230918;

    public static final int button_brown = 2131230919;

    public static final int button_brown_disabled = 2131230920;

    public static final int button_grey = 2131230927;

    public static final int checked = 2131230935;

    public static final int checkmark_selected = 2131230936;

    public static final int custom_checkbox = 2131230974;

    public static final int down_arrow_hide = 2131230993;

    public static final int drop_shadow = 2131230995;

    public static final int ic_arrow_down_24px = 2131231042;

    public static final int ic_arrow_up_24px = 2131231044;

    public static final int ic_assist_banner = 2131231045;

    /**
     * A blank final with no initializer here; the language requires it to be assigned exactly
     * once, which the static block does. Adding an initializer on this line while keeping the
     * block assignment would fail to compile.
     */
    public static final int ic_checkbox_selected;

    /**
     * Also assigned in the static block. Its value, 2131231077, is one above ic_checkbox_selected,
     * and both still sit in the ascending order between ic_assist_banner and ic_close_otp.
     */
    public static final int ic_checkbox_unselected;

    public static final int ic_close_otp = 2131231083;

    public static final int ic_collapse_copy_2 = 2131231085;

    public static final int ic_collapse_copy_3 = 2131231086;

    /**
     * Assigned 2131231129 in the static block, which keeps the ascending order between
     * ic_collapse_copy_3 (2131231086) and ic_pause_black_24dp (2131231182).
     */
    public static final int ic_hide_passcode;

    public static final int ic_pause_black_24dp = 2131231182;

    public static final int ic_paytm_assist_revamp = 2131231184;

    public static final int ic_paytm_logo = 2131231185;

    /**
     * Assigned 2131231260 in the static block, just below ic_slide_down_copy at 2131231263.
     */
    public static final int ic_show_passcode;

    public static final int ic_slide_down_copy = 2131231263;

    public static final int ic_slide_up_copy = 2131231264;

    public static final int layout_progress_bg = 2131231309;

    public static final int layout_shadow = 2131231310;

    /**
     * Twelve consecutive values from 2131231394 here to 2131231405 at
     * notify_panel_notification_icon_bg.
     */
    public static final int notification_action_background = 2131231394;

    public static final int notification_bg = 2131231395;

    public static final int notification_bg_low = 2131231396;

    public static final int notification_bg_low_normal = 2131231397;

    public static final int notification_bg_low_pressed = 2131231398;

    public static final int notification_bg_normal = 2131231399;

    public static final int notification_bg_normal_pressed = 2131231400;

    public static final int notification_icon_background = 2131231401;

    public static final int notification_template_icon_bg = 2131231402;

    public static final int notification_template_icon_low_bg = 2131231403;

    public static final int notification_tile_bg = 2131231404;

    public static final int notify_panel_notification_icon_bg = 2131231405;

    /**
     * Starts a sparse stretch: 2131231413, then 2131231415 to 2131231417, then 2131231428, each
     * gap skipping values that no field in this class uses.
     */
    public static final int passcode_background = 2131231413;

    public static final int paytm_assist = 2131231415;

    public static final int paytm_assist_icon = 2131231416;

    public static final int paytm_assist_logo = 2131231417;

    public static final int progress_bar_states = 2131231428;

    /**
     * Three consecutive values, 2131231506 to 2131231508, then unchecked at 2131231510 and
     * up_arrow_show at 2131231512.
     */
    public static final int tooltip_frame_dark = 2131231506;

    public static final int tooltip_frame_light = 2131231507;

    public static final int top_round_corner = 2131231508;

    public static final int unchecked = 2131231510;

    /**
     * The largest value in the class, so the ascending order that holds from the first field ends
     * here.
     */
    public static final int up_arrow_show = 2131231512;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Because these four are not constants, other classes read them at run time instead of
        // copying the value in at compile time. That first read triggers initialization of this
        // class. They cannot appear as switch case labels or annotation element values, which the
        // in-place constants above can. The four assignments are independent of each other, so
        // their order inside the block does not matter.
        ic_checkbox_selected = 2131231076;
        ic_checkbox_unselected = 2131231077;
        ic_hide_passcode = 2131231129;
        ic_show_passcode = 2131231260;
    }
}
