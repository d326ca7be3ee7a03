/*
 * Declares named int values for strings, mixing declaration-initialized constants with blank
 * finals assigned in static blocks, as the drawable and layout tables do. Values rise strictly
 * from 2131492908 to 2131492980, are all distinct, and are all above every layout value.
 */
package app.res;

public final class StringIds {
  public static final int abc_action_bar_home_description = 2131492908;
  /**
   * This blank final is set to 2131492909 below. Unlike abc_action_bar_home_description, it is
   * read at run time and cannot be a case label.
   */
  public static final int abc_action_bar_up_description;

  static {
    abc_action_bar_up_description = 2131492909;
  }

  public static final int abc_action_menu_overflow_description = 2131492910;
  public static final int abc_action_mode_done = 2131492911;
  public static final int abc_activity_chooser_view_see_all = 2131492912;
  public static final int abc_activitychooserview_choose_application = 2131492913;
  public static final int abc_capital_off = 2131492914;
  public static final int abc_capital_on = 2131492915;
  /**
   * The ten fields from here through abc_prepend_shortcut_label are all blank finals, taking
   * consecutive values 2131492916 to 2131492925.
   */
  public static final int abc_menu_alt_shortcut_label;

  static {
    abc_menu_alt_shortcut_label = 2131492916;
  }

  public static final int abc_menu_ctrl_shortcut_label;

  static {
    abc_menu_ctrl_shortcut_label = 2131492917;
  }

  public static final int abc_menu_delete_shortcut_label;

  static {
    abc_menu_delete_shortcut_label = 2131492918;
  }

  public static final int abc_menu_enter_shortcut_label;

  static {
    abc_menu_enter_shortcut_label = 2131492919;
  }

  public static final int abc_menu_function_shortcut_label;

  static {
    abc_menu_function_shortcut_label = 2131492920;
  }

  public static final int abc_menu_meta_shortcut_label;

  static {
    abc_menu_meta_shortcut_label = 2131492921;
  }

  public static final int abc_menu_shift_shortcut_label;

  static {
    abc_menu_shift_shortcut_label = 2131492922;
  }

  public static final int abc_menu_space_shortcut_label;

  static {
    abc_menu_space_shortcut_label = 2131492923;
  }

  public static final int abc_menu_sym_shortcut_label;

  static {
    abc_menu_sym_shortcut_label = 2131492924;
  }

  public static final int abc_prepend_shortcut_label;

  static {
    abc_prepend_shortcut_label = 2131492925;
  }

  /**
   * Constants resume here at 2131492926, except abc_searchview_description_search, which stays
   * blank.
   */
  public static final int abc_search_hint = 2131492926;
  public static final int abc_searchview_description_clear = 2131492927;
  public static final int abc_searchview_description_query = 2131492928;
  public static final int abc_searchview_description_search;

  static {
    abc_searchview_description_search = 2131492929;
  }

  public static final int abc_searchview_description_submit = 2131492930;
  public static final int abc_searchview_description_voice = 2131492931;
  public static final int abc_shareactionprovider_share_with = 2131492932;
  public static final int abc_shareactionprovider_share_with_application = 2131492933;
  public static final int abc_toolbar_collapse_description = 2131492934;
  /**
   * Values jump from 2131492934 to 2131492979 here. The last two fields are constants with
   * adjacent values.
   */
  public static final int search_menu_title = 2131492979;
  public static final int status_bar_notification_info_overflow = 2131492980;
}
