/*
 * Holds a fixed table of named int constants, all public static final, with values that strictly
 * increase in declaration order and so never repeat. Most are initialized inline and are
 * compile-time constants that the compiler copies into any class that reads them. The two
 * fastscroll fields are blank finals assigned in the static block at the end, so callers read them
 * at run time, and reading them first triggers initialization of this class. The class has no
 * methods and no mutable state, and other code only reads these fields.
 */
package app.drawable;

/**
 * Being final, the class cannot be subclassed, so every identifier in it is reachable only as
 * DrawableIds.name. No constructor is declared, so Java supplies the default public one, but an
 * instance would carry no state.
 */
public final class DrawableIds {
   /**
    * Each inline value here is a constant expression, so it is inlined into callers at compile
    * time. A changed number takes effect in another class only after that class is recompiled,
    * because stale copies keep the old value.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
   public static final int abc_action_bar_item_background_material = 2131230728;
   public static final int abc_btn_borderless_material = 2131230729;
   public static final int abc_btn_check_material = 2131230730;
   /**
    * The values skip numbers, for example 2131230730 is followed by 2131230732, so no field here
    * holds 2131230731. Code must not compute an identifier by adding an offset to a neighbour; it
    * should name the field.
    */
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
   public static final int abc_btn_colored_material = 2131230734;
   public static final int abc_btn_default_mtrl_shape = 2131230735;
   public static final int abc_btn_radio_material = 2131230736;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
   /**
    * The numeric suffixes in names such as _00001 and _00012 are part of the identifier only. The
    * values are consecutive, 2131230740 and 2131230741, even though the suffixes are not.
    */
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
   public static final int abc_cab_background_internal_bg = 2131230742;
   public static final int abc_cab_background_top_material = 2131230743;
   public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
   public static final int abc_control_background_material = 2131230745;
   public static final int abc_dialog_material_background = 2131230746;
   public static final int abc_edit_text_material = 2131230747;
   public static final int abc_ic_ab_back_material = 2131230748;
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
   public static final int abc_ic_clear_material = 2131230750;
   public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
   public static final int abc_ic_go_search_api_material = 2131230752;
   public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
   public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
   public static final int abc_ic_menu_overflow_material = 2131230755;
   public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
   public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
   public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
   public static final int abc_ic_search_api_material = 2131230759;
   public static final int abc_ic_star_black_16dp = 2131230760;
   public static final int abc_ic_star_black_36dp = 2131230761;
   public static final int abc_ic_star_black_48dp = 2131230762;
   public static final int abc_ic_star_half_black_16dp = 2131230763;
   public static final int abc_ic_star_half_black_36dp = 2131230764;
   public static final int abc_ic_star_half_black_48dp = 2131230765;
   public static final int abc_ic_voice_search_api_material = 2131230766;
   public static final int abc_item_background_holo_dark = 2131230767;
   public static final int abc_item_background_holo_light = 2131230768;
   public static final int abc_list_divider_material = 2131230769;
   public static final int abc_list_divider_mtrl_alpha = 2131230770;
   public static final int abc_list_focused_holo = 2131230771;
   public static final int abc_list_longpressed_holo = 2131230772;
   public static final int abc_list_pressed_holo_dark = 2131230773;
   public static final int abc_list_pressed_holo_light = 2131230774;
   public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
   public static final int abc_list_selector_background_transition_holo_light = 2131230776;
   public static final int abc_list_selector_disabled_holo_dark = 2131230777;
   public static final int abc_list_selector_disabled_holo_light = 2131230778;
   public static final int abc_list_selector_holo_dark = 2131230779;
   public static final int abc_list_selector_holo_light = 2131230780;
   public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
   public static final int abc_popup_background_mtrl_mult = 2131230782;
   public static final int abc_ratingbar_indicator_material = 2131230783;
   public static final int abc_ratingbar_material = 2131230784;
   public static final int abc_ratingbar_small_material = 2131230785;
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
   public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
   public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
   public static final int abc_seekbar_thumb_material = 2131230791;
   public static final int abc_seekbar_tick_mark_material = 2131230792;
   public static final int abc_seekbar_track_material = 2131230793;
   public static final int abc_spinner_mtrl_am_alpha = 2131230794;
   public static final int abc_spinner_textfield_background_material = 2131230795;
   public static final int abc_switch_thumb_material = 2131230796;
   public static final int abc_switch_track_mtrl_alpha = 2131230797;
   public static final int abc_tab_indicator_material = 2131230798;
   public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
   public static final int abc_text_cursor_material = 2131230800;
   public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
   public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
   public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
   public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
   public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
   public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
   public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
   public static final int abc_textfield_default_mtrl_alpha = 2131230808;
   public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
   public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
   public static final int abc_textfield_search_material = 2131230811;
   /**
    * This is the last of the abc_ block, ending at 2131230812. The next value, 2131230821 below,
    * leaves a gap of eight unused numbers between the blocks.
    */
   public static final int abc_vector_test = 2131230812;
   /**
    * This is a pair of consecutive values, 2131230821 and 2131230822, so equality checks between
    * them must compare the exact constant, not a range.
    */
   public static final int avd_hide_password = 2131230821;
   public static final int avd_show_password = 2131230822;
   /**
    * This value stands alone between 2131230822 and 2131230971. Any new field inserted here must
    * keep the ascending order used throughout, or the uniqueness check by eye stops working.
    */
   public static final int btn_base = 2131230898;
   /**
    * There are six consecutive values, 2131230971 through 2131230976, with no holes inside the
    * group.
    */
   public static final int design_bottom_navigation_item_background = 2131230971;
   public static final int design_fab_background = 2131230972;
   public static final int design_ic_visibility = 2131230973;
   public static final int design_ic_visibility_off = 2131230974;
   public static final int design_password_eye = 2131230975;
   public static final int design_snackbar_background = 2131230976;
   /**
    * The two selectors take 2131230982 and 2131230983. The fastscroll values assigned in the
    * static block, 2131230984 and 2131230985, continue this run without a gap.
    */
   public static final int drawer_item_icon_selector = 2131230982;
   public static final int drawer_item_text_selector = 2131230983;
   /**
    * This is a blank final with no initializer, so it is not a constant variable: it cannot be
    * used as a switch case label or an annotation element. It is definitely assigned in the static
    * block below.
    */
   public static final int fastscroll_thumb_default;
   /**
    * This is the same kind of blank final as the field above. Java requires exactly one assignment
    * during class initialization, and the compiler rejects a second assignment or a missing one.
    */
   public static final int fastscroll_thumb_pressed;
   /**
    * The ic2_ group skips 2131231050, going from 2131231049 for twitter to 2131231051 for
    * whatsapp.
    */
   public static final int ic2_facebook = 2131231047;
   public static final int ic2_instagram = 2131231048;
   public static final int ic2_twitter = 2131231049;
   public static final int ic2_whatsapp = 2131231051;
   /**
    * Ten consecutive values run from 2131231103 to 2131231112. After them, 2131231113 and
    * 2131231114 are not assigned to any field here.
    */
   public static final int ic_drawer_app_rate = 2131231103;
   public static final int ic_drawer_buy_ultimate = 2131231104;
   public static final int ic_drawer_insert_color = 2131231105;
   public static final int ic_drawer_read_only = 2131231106;
   public static final int ic_drawer_right = 2131231107;
   public static final int ic_drawer_settings = 2131231108;
   public static final int ic_drawer_syntax_highlight = 2131231109;
   public static final int ic_drawer_templates = 2131231110;
   public static final int ic_drawer_textures = 2131231111;
   public static final int ic_drawer_validator = 2131231112;
   /**
    * The ic_edit_ fields, 2131231115 to 2131231124, continue without a break into the
    * ic_fexplorer_ and ic_file_ fields, ending at 2131231133.
    */
   public static final int ic_edit_copy = 2131231115;
   public static final int ic_edit_cut = 2131231116;
   public static final int ic_edit_delete_line = 2131231117;
   public static final int ic_edit_duplicate_line = 2131231118;
   public static final int ic_edit_paste = 2131231119;
   public static final int ic_edit_redo = 2131231120;
   public static final int ic_edit_select_all = 2131231121;
   public static final int ic_edit_select_line = 2131231122;
   public static final int ic_edit_selection_line = 2131231123;
   public static final int ic_edit_undo = 2131231124;
   public static final int ic_fexplorer_document = 2131231125;
   public static final int ic_fexplorer_fab_document = 2131231126;
   public static final int ic_fexplorer_fab_folder = 2131231127;
   public static final int ic_fexplorer_folder = 2131231128;
   public static final int ic_file_close = 2131231129;
   public static final int ic_file_new = 2131231130;
   public static final int ic_file_open = 2131231131;
   public static final int ic_file_properties = 2131231132;
   public static final int ic_file_save = 2131231133;
   /**
    * The launcher pair sits at 2131231147 and 2131231148, after a gap of thirteen numbers from
    * 2131231133.
    */
   public static final int ic_launcher_background = 2131231147;
   public static final int ic_launcher_foreground = 2131231148;
   public static final int ic_menu_edit = 2131231154;
   public static final int ic_menu_file = 2131231155;
   /**
    * These are three consecutive values, 2131231160 to 2131231162.
    */
   public static final int ic_mtrl_chip_checked_black = 2131231160;
   public static final int ic_mtrl_chip_checked_circle = 2131231161;
   public static final int ic_mtrl_chip_close_circle = 2131231162;
   public static final int ic_notification_default = 2131231169;
   /**
    * The search group takes 2131231217 to 2131231219, which is the largest jump so far, of 48
    * numbers, from 2131231169.
    */
   public static final int ic_search_find = 2131231217;
   public static final int ic_search_goto_line = 2131231218;
   public static final int ic_search_replace = 2131231219;
   public static final int ic_shortcut_file_explorer = 2131231224;
   public static final int ic_shortcut_settings = 2131231225;
   public static final int ic_tab_close = 2131231230;
   /**
    * These single values are spread apart, 2131231283 and 2131231290, so each must be referenced
    * by name.
    */
   public static final int mtrl_tabs_default_indicator = 2131231283;
   public static final int navigation_empty_icon = 2131231290;
   /**
    * Twelve consecutive values run from 2131231294 to 2131231305, which is the longest unbroken
    * run after the abc_ block.
    */
   public static final int notification_action_background = 2131231294;
   public static final int notification_bg = 2131231295;
   public static final int notification_bg_low = 2131231296;
   public static final int notification_bg_low_normal = 2131231297;
   public static final int notification_bg_low_pressed = 2131231298;
   public static final int notification_bg_normal = 2131231299;
   public static final int notification_bg_normal_pressed = 2131231300;
   public static final int notification_icon_background = 2131231301;
   public static final int notification_template_icon_bg = 2131231302;
   public static final int notification_template_icon_low_bg = 2131231303;
   public static final int notification_tile_bg = 2131231304;
   public static final int notify_panel_notification_icon_bg = 2131231305;
   /**
    * The share_ fields occupy 2131231400 to 2131231405 in the same order as their names.
    */
   public static final int share_bg_fb = 2131231400;
   public static final int share_bg_more = 2131231401;
   public static final int share_bg_twitter = 2131231402;
   public static final int share_bg_whatsapp = 2131231403;
   public static final int share_bg_white = 2131231404;
   public static final int share_icon_more = 2131231405;
   /**
    * The largest values in the table are 2131231435 and 2131231436. A new field appended at the
    * end should exceed 2131231436 to keep the ascending order.
    */
   public static final int tooltip_frame_dark = 2131231435;
   public static final int tooltip_frame_light = 2131231436;

   static {
      // The assignment runs once, when the class is initialized. Code that reads this field from
      // another class waits for that initialization and then sees 2131230984, never the default
      // zero.
      fastscroll_thumb_default = 2131230984;
      // This is assigned right after the field above. The two values, 2131230984 and 2131230985,
      // fill the slot between 2131230983 and 2131231047 in the ascending sequence.
      fastscroll_thumb_pressed = 2131230985;
   }
}
