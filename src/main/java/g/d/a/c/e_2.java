/*
 * Maps 131 names to distinct int constants whose values climb strictly in declaration order while
 * the names run in sorted character order, in consecutive runs split by gaps. Every value here
 * lies above 2130837529, the largest value in class a, so a value from one class never matches a
 * field of the other. Because each field is a compile-time constant, code that reads one gets the
 * number copied in at its own compile time and sees a changed value only after it is rebuilt.
 */
package g.d.a.c;

/**
 * Declared final with only static fields, so it carries no instance state and each field is read
 * straight off the class name.
 */
public final class e_2 {
    /**
     * Lowest value in the class; from here the first 63 fields count up by exactly one, so
     * 2131230728 plus 62 gives 2131230790 at abc_spinner_textfield_background_material.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
    public static final int abc_action_bar_item_background_material = 2131230729;
    public static final int abc_btn_borderless_material = 2131230730;
    public static final int abc_btn_check_material = 2131230731;
    /**
     * Name order and value order agree throughout the class, so a later name always has the larger
     * value; a new name sorted between two consecutive values such as 2131230731 and 2131230732
     * would have no free value that keeps this pattern.
     */
    public static final int abc_btn_check_material_anim = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
    public static final int abc_btn_colored_material = 2131230735;
    public static final int abc_btn_default_mtrl_shape = 2131230736;
    public static final int abc_btn_radio_material = 2131230737;
    public static final int abc_btn_radio_material_anim = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public static final int abc_cab_background_internal_bg = 2131230743;
    public static final int abc_cab_background_top_material = 2131230744;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
    public static final int abc_control_background_material = 2131230746;
    public static final int abc_dialog_material_background = 2131230747;
    public static final int abc_edit_text_material = 2131230748;
    public static final int abc_ic_ab_back_material = 2131230749;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
    public static final int abc_ic_clear_material = 2131230751;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
    public static final int abc_ic_go_search_api_material = 2131230753;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_overflow_material = 2131230756;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
    public static final int abc_ic_search_api_material = 2131230760;
    public static final int abc_ic_voice_search_api_material = 2131230761;
    public static final int abc_item_background_holo_dark = 2131230762;
    public static final int abc_item_background_holo_light = 2131230763;
    public static final int abc_list_divider_material = 2131230764;
    public static final int abc_list_divider_mtrl_alpha = 2131230765;
    public static final int abc_list_focused_holo = 2131230766;
    public static final int abc_list_longpressed_holo = 2131230767;
    public static final int abc_list_pressed_holo_dark = 2131230768;
    public static final int abc_list_pressed_holo_light = 2131230769;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230770;
    public static final int abc_list_selector_background_transition_holo_light = 2131230771;
    public static final int abc_list_selector_disabled_holo_dark = 2131230772;
    public static final int abc_list_selector_disabled_holo_light = 2131230773;
    public static final int abc_list_selector_holo_dark = 2131230774;
    public static final int abc_list_selector_holo_light = 2131230775;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230776;
    public static final int abc_popup_background_mtrl_mult = 2131230777;
    public static final int abc_ratingbar_indicator_material = 2131230778;
    public static final int abc_ratingbar_material = 2131230779;
    public static final int abc_ratingbar_small_material = 2131230780;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230784;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230785;
    public static final int abc_seekbar_thumb_material = 2131230786;
    public static final int abc_seekbar_tick_mark_material = 2131230787;
    public static final int abc_seekbar_track_material = 2131230788;
    public static final int abc_spinner_mtrl_am_alpha = 2131230789;
    public static final int abc_spinner_textfield_background_material = 2131230790;
    /**
     * The run breaks here: 2131230790 is followed by 2131230793, leaving 2131230791 and 2131230792
     * unassigned in this class.
     */
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    /**
     * Another break, from 2131230797 to 2131230801, so three values are skipped before the
     * textfield entries resume counting by one.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230801;
    public static final int abc_textfield_default_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_material = 2131230805;
    public static final int abc_vector_test = 2131230806;
    /**
     * The two password entries continue the run to 2131230808, the last value before the largest
     * jump in the low part of the table.
     */
    public static final int avd_hide_password = 2131230807;
    public static final int avd_show_password = 2131230808;
    /**
     * Values jump from 2131230808 to 2131230886, leaving 77 unassigned; the eight entries that
     * follow are consecutive up to 2131230893.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230886;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230887;
    public static final int btn_checkbox_unchecked_mtrl = 2131230888;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230889;
    public static final int btn_radio_off_mtrl = 2131230890;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230891;
    public static final int btn_radio_on_mtrl = 2131230892;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230893;
    /**
     * After 2131230893 the next value is 2131230917, so 23 values are skipped; these six entries
     * then run one apart to 2131230922.
     */
    public static final int design_bottom_navigation_item_background = 2131230917;
    public static final int design_fab_background = 2131230918;
    public static final int design_ic_visibility = 2131230919;
    public static final int design_ic_visibility_off = 2131230920;
    public static final int design_password_eye = 2131230921;
    public static final int design_snackbar_background = 2131230922;
    /**
     * Stands alone between two gaps: 12 values are skipped before it (after 2131230922) and 48
     * after it, up to the next field at 2131230984.
     */
    public static final int ic_clock_black_24dp = 2131230935;
    public static final int ic_keyboard_black_24dp = 2131230984;
    /**
     * Following 2131230984, 31 values go unused; these four entries are consecutive from
     * 2131231016 to 2131231019.
     */
    public static final int ic_mtrl_checked_circle = 2131231016;
    public static final int ic_mtrl_chip_checked_black = 2131231017;
    public static final int ic_mtrl_chip_checked_circle = 2131231018;
    public static final int ic_mtrl_chip_close_circle = 2131231019;
    /**
     * Starts the longest late run: 51 values are skipped after 2131231019, then 19 entries count
     * by one from 2131231071 to 2131231089.
     */
    public static final int material_cursor_drawable = 2131231071;
    public static final int material_ic_calendar_black_24dp = 2131231072;
    public static final int material_ic_clear_black_24dp = 2131231073;
    public static final int material_ic_edit_black_24dp = 2131231074;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231075;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231076;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231077;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231078;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231079;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231080;
    public static final int mtrl_dialog_background = 2131231081;
    public static final int mtrl_dropdown_arrow = 2131231082;
    public static final int mtrl_ic_arrow_drop_down = 2131231083;
    public static final int mtrl_ic_arrow_drop_up = 2131231084;
    public static final int mtrl_ic_cancel = 2131231085;
    public static final int mtrl_ic_error = 2131231086;
    public static final int mtrl_popupmenu_background = 2131231087;
    public static final int mtrl_popupmenu_background_dark = 2131231088;
    public static final int mtrl_tabs_default_indicator = 2131231089;
    /**
     * After 2131231089, 45 values are skipped; the next 13 entries run without a break from
     * 2131231135 to 2131231147.
     */
    public static final int navigation_empty_icon = 2131231135;
    public static final int notification_action_background = 2131231136;
    public static final int notification_bg = 2131231137;
    public static final int notification_bg_low = 2131231138;
    public static final int notification_bg_low_normal = 2131231139;
    public static final int notification_bg_low_pressed = 2131231140;
    public static final int notification_bg_normal = 2131231141;
    public static final int notification_bg_normal_pressed = 2131231142;
    public static final int notification_icon_background = 2131231143;
    public static final int notification_template_icon_bg = 2131231144;
    public static final int notification_template_icon_low_bg = 2131231145;
    public static final int notification_tile_bg = 2131231146;
    /**
     * Sorts after every notification_ name because its sixth letter is y rather than i, matching
     * its value 2131231147, one above notification_tile_bg.
     */
    public static final int notify_panel_notification_icon_bg = 2131231147;
    /**
     * Five values, 2131231148 through 2131231152, are skipped before this entry.
     */
    public static final int test_custom_background = 2131231153;
    /**
     * Eighteen more values are skipped after 2131231153; the final two entries close the table at
     * 2131231173, so the 131 fields use 131 of the 446 values from 2131230728 to 2131231173.
     */
    public static final int tooltip_frame_dark = 2131231172;
    public static final int tooltip_frame_light = 2131231173;
}
