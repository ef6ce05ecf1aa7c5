/*
 * Gives each of a set of named dimension entries a fixed int identifier and does nothing else: the
 * class declares only public static final int fields set from hexadecimal literals. Each
 * initialiser is a constant expression, so the Java compiler copies the number into every class
 * that reads the field. A change made here therefore reaches other classes only after they are
 * recompiled. All values share the leading digits 0x7f06 and rise strictly from top to bottom, so
 * no two fields hold the same number and any of them can serve as a distinct case label in one
 * switch. Nothing here is mutable, so reads from any thread need no synchronisation.
 */
package app.resources;

/**
 * Final and holding only constants, so there is nothing to set up before use. Because the fields
 * are constant variables, reading one does not even load this class: the compiler has already
 * placed the value in the caller.
 */
public final class Dimens {
    /**
     * First of a run of 78 consecutive values, from 0x7f060294 here to 0x7f0602e1 on
     * abc_text_size_title_material_toolbar, each one greater than the field above it. 0x7f060294
     * is below 0x80000000, so as a Java int it is positive, as is every value in the class.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f060294;

    /**
     * Every value is written out as a literal, so moving a field to another line changes nothing.
     * Adding a field means picking a number no other field uses, since the compiler does not
     * reject two fields with the same value.
     */
    public static final int abc_action_bar_content_inset_with_nav = 0x7f060295;

    public static final int abc_action_bar_default_height_material = 0x7f060296;

    public static final int abc_action_bar_default_padding_end_material = 0x7f060297;

    public static final int abc_action_bar_default_padding_start_material = 0x7f060298;

    public static final int abc_action_bar_elevation_material = 0x7f060299;

    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f06029a;

    public static final int abc_action_bar_overflow_padding_end_material = 0x7f06029b;

    public static final int abc_action_bar_overflow_padding_start_material = 0x7f06029c;

    public static final int abc_action_bar_stacked_max_height = 0x7f06029d;

    public static final int abc_action_bar_stacked_tab_max_width = 0x7f06029e;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f06029f;

    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0602a0;

    public static final int abc_action_button_min_height_material = 0x7f0602a1;

    public static final int abc_action_button_min_width_material = 0x7f0602a2;

    public static final int abc_action_button_min_width_overflow_material = 0x7f0602a3;

    public static final int abc_alert_dialog_button_bar_height = 0x7f0602a4;

    public static final int abc_alert_dialog_button_dimen = 0x7f0602a5;

    public static final int abc_button_inset_horizontal_material = 0x7f0602a6;

    public static final int abc_button_inset_vertical_material = 0x7f0602a7;

    public static final int abc_button_padding_horizontal_material = 0x7f0602a8;

    public static final int abc_button_padding_vertical_material = 0x7f0602a9;

    public static final int abc_cascading_menus_min_smallest_width = 0x7f0602aa;

    public static final int abc_config_prefDialogWidth = 0x7f0602ab;

    public static final int abc_control_corner_material = 0x7f0602ac;

    public static final int abc_control_inset_material = 0x7f0602ad;

    public static final int abc_control_padding_material = 0x7f0602ae;

    public static final int abc_dialog_corner_radius_material = 0x7f0602af;

    public static final int abc_dialog_fixed_height_major = 0x7f0602b0;

    public static final int abc_dialog_fixed_height_minor = 0x7f0602b1;

    public static final int abc_dialog_fixed_width_major = 0x7f0602b2;

    public static final int abc_dialog_fixed_width_minor = 0x7f0602b3;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f0602b4;

    public static final int abc_dialog_list_padding_top_no_title = 0x7f0602b5;

    public static final int abc_dialog_min_width_major = 0x7f0602b6;

    public static final int abc_dialog_min_width_minor = 0x7f0602b7;

    public static final int abc_dialog_padding_material = 0x7f0602b8;

    public static final int abc_dialog_padding_top_material = 0x7f0602b9;

    public static final int abc_dialog_title_divider_material = 0x7f0602ba;

    public static final int abc_disabled_alpha_material_dark = 0x7f0602bb;

    public static final int abc_disabled_alpha_material_light = 0x7f0602bc;

    public static final int abc_dropdownitem_icon_width = 0x7f0602bd;

    public static final int abc_dropdownitem_text_padding_left = 0x7f0602be;

    public static final int abc_dropdownitem_text_padding_right = 0x7f0602bf;

    public static final int abc_edit_text_inset_bottom_material = 0x7f0602c0;

    public static final int abc_edit_text_inset_horizontal_material = 0x7f0602c1;

    public static final int abc_edit_text_inset_top_material = 0x7f0602c2;

    public static final int abc_floating_window_z = 0x7f0602c3;

    public static final int abc_list_item_height_large_material = 0x7f0602c4;

    public static final int abc_list_item_height_material = 0x7f0602c5;

    public static final int abc_list_item_height_small_material = 0x7f0602c6;

    public static final int abc_list_item_padding_horizontal_material = 0x7f0602c7;

    public static final int abc_panel_menu_list_width = 0x7f0602c8;

    public static final int abc_progress_bar_height_material = 0x7f0602c9;

    public static final int abc_search_view_preferred_height = 0x7f0602ca;

    public static final int abc_search_view_preferred_width = 0x7f0602cb;

    public static final int abc_seekbar_track_background_height_material = 0x7f0602cc;

    public static final int abc_seekbar_track_progress_height_material = 0x7f0602cd;

    public static final int abc_select_dialog_padding_start_material = 0x7f0602ce;

    public static final int abc_switch_padding = 0x7f0602cf;

    public static final int abc_text_size_body_1_material = 0x7f0602d0;

    public static final int abc_text_size_body_2_material = 0x7f0602d1;

    public static final int abc_text_size_button_material = 0x7f0602d2;

    public static final int abc_text_size_caption_material = 0x7f0602d3;

    public static final int abc_text_size_display_1_material = 0x7f0602d4;

    public static final int abc_text_size_display_2_material = 0x7f0602d5;

    public static final int abc_text_size_display_3_material = 0x7f0602d6;

    public static final int abc_text_size_display_4_material = 0x7f0602d7;

    public static final int abc_text_size_headline_material = 0x7f0602d8;

    public static final int abc_text_size_large_material = 0x7f0602d9;

    public static final int abc_text_size_medium_material = 0x7f0602da;

    public static final int abc_text_size_menu_header_material = 0x7f0602db;

    public static final int abc_text_size_menu_material = 0x7f0602dc;

    public static final int abc_text_size_small_material = 0x7f0602dd;

    public static final int abc_text_size_subhead_material = 0x7f0602de;

    public static final int abc_text_size_subtitle_material_toolbar = 0x7f0602df;

    public static final int abc_text_size_title_material = 0x7f0602e0;

    public static final int abc_text_size_title_material_toolbar = 0x7f0602e1;

    /**
     * The values jump here from 0x7f0602e1 to 0x7f0602ea, a step of 9 rather than 1. They are
     * ascending but not contiguous across the class, so one field's value cannot be worked out
     * from another's by a fixed offset. This run has 9 values and ends at 0x7f0602f2.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f0602ea;

    public static final int compat_button_inset_vertical_material = 0x7f0602eb;

    public static final int compat_button_padding_horizontal_material = 0x7f0602ec;

    public static final int compat_button_padding_vertical_material = 0x7f0602ed;

    public static final int compat_control_corner_material = 0x7f0602ee;

    public static final int compat_notification_large_icon_max_height = 0x7f0602ef;

    public static final int compat_notification_large_icon_max_width = 0x7f0602f0;

    /**
     * This field and abc_disabled_alpha_material_dark hold different values, 0x7f0602f1 here and
     * 0x7f0602bb above. Fields whose names differ only by a prefix are therefore separate entries
     * and cannot stand in for each other.
     */
    public static final int disabled_alpha_material_dark = 0x7f0602f1;

    public static final int disabled_alpha_material_light = 0x7f0602f2;

    /**
     * Another jump, from 0x7f0602f2 to 0x7f0602f7 (a step of 5), starts a run of 7 values ending
     * at 0x7f0602fd.
     */
    public static final int highlight_alpha_material_colored = 0x7f0602f7;

    public static final int highlight_alpha_material_dark = 0x7f0602f8;

    public static final int highlight_alpha_material_light = 0x7f0602f9;

    public static final int hint_alpha_material_dark = 0x7f0602fa;

    public static final int hint_alpha_material_light = 0x7f0602fb;

    public static final int hint_pressed_alpha_material_dark = 0x7f0602fc;

    public static final int hint_pressed_alpha_material_light = 0x7f0602fd;

    /**
     * From 0x7f0602fd to 0x7f060301 is a step of 4. This run of 15 values ends at 0x7f06030f on
     * notification_top_pad_large_text.
     */
    public static final int notification_action_icon_size = 0x7f060301;

    public static final int notification_action_text_size = 0x7f060302;

    public static final int notification_big_circle_margin = 0x7f060303;

    public static final int notification_content_margin_start = 0x7f060304;

    public static final int notification_large_icon_height = 0x7f060305;

    public static final int notification_large_icon_width = 0x7f060306;

    public static final int notification_main_column_padding_top = 0x7f060307;

    public static final int notification_media_narrow_margin = 0x7f060308;

    public static final int notification_right_icon_size = 0x7f060309;

    public static final int notification_right_side_padding_top = 0x7f06030a;

    public static final int notification_small_icon_background_padding = 0x7f06030b;

    public static final int notification_small_icon_size_as_large = 0x7f06030c;

    public static final int notification_subtext_size = 0x7f06030d;

    public static final int notification_top_pad = 0x7f06030e;

    public static final int notification_top_pad_large_text = 0x7f06030f;

    /**
     * The last run has 8 values, from 0x7f060311 to 0x7f060318, and follows a step of 2.
     * 0x7f060318 is the largest value in the class and is still below 0x7f070001, the smallest
     * value in Drawables, so the two classes' ranges do not overlap.
     */
    public static final int tooltip_corner_radius = 0x7f060311;

    public static final int tooltip_horizontal_padding = 0x7f060312;

    public static final int tooltip_margin = 0x7f060313;

    public static final int tooltip_precise_anchor_extra_offset = 0x7f060314;

    public static final int tooltip_precise_anchor_threshold = 0x7f060315;

    public static final int tooltip_vertical_padding = 0x7f060316;

    public static final int tooltip_y_offset_non_touch = 0x7f060317;

    public static final int tooltip_y_offset_touch = 0x7f060318;
}
