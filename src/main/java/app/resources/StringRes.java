/*
 * Maps string names to fixed int identifiers, mixing literal compile-time constants with blank
 * finals set in the static block. The first 27 fields run one apart from 2131886083 to 2131886109,
 * and the final two sit further out.
 */
package app.resources;

/**
 * 字符串资源类(已生成)
 *
 */
public final class StringRes {
    public static final int abc_action_bar_home_description = 2131886083;
    /**
     * Blank final given 2131886084 in the static block, between the literals 2131886083 and
     * 2131886085 on either side.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 2131886085;
    public static final int abc_action_mode_done = 2131886086;
    public static final int abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application = 2131886088;
    public static final int abc_capital_off = 2131886089;
    public static final int abc_capital_on = 2131886090;
    /**
     * This run of ten shortcut-label fields is made up only of blank finals, taking 2131886091
     * through 2131886100 in the static block.
     */
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint = 2131886101;
    public static final int abc_searchview_description_clear = 2131886102;
    public static final int abc_searchview_description_query = 2131886103;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 2131886105;
    public static final int abc_searchview_description_voice = 2131886106;
    public static final int abc_shareactionprovider_share_with = 2131886107;
    public static final int abc_shareactionprovider_share_with_application = 2131886108;
    public static final int abc_toolbar_collapse_description = 2131886109;
    /**
     * Jumps from 2131886109 to 2131887183, a gap of 1074, and
     * status_bar_notification_info_overflow below sits 48 further on.
     */
    public static final int search_menu_title = 2131887183;
    public static final int status_bar_notification_info_overflow = 2131887231;

    static {
        // Runs once when the class is initialized; its 13 assignments match the 13 fields declared
        // without a value.
        abc_action_bar_up_description = 2131886084;
        abc_activity_chooser_view_see_all = 2131886087;
        abc_menu_alt_shortcut_label = 2131886091;
        abc_menu_ctrl_shortcut_label = 2131886092;
        abc_menu_delete_shortcut_label = 2131886093;
        abc_menu_enter_shortcut_label = 2131886094;
        abc_menu_function_shortcut_label = 2131886095;
        abc_menu_meta_shortcut_label = 2131886096;
        abc_menu_shift_shortcut_label = 2131886097;
        abc_menu_space_shortcut_label = 2131886098;
        abc_menu_sym_shortcut_label = 2131886099;
        abc_prepend_shortcut_label = 2131886100;
        abc_searchview_description_search = 2131886104;
    }
}
