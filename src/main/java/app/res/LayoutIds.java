/*
 * Declares named int values for layouts in the same two forms as DrawableIds: constants set on the
 * declaration, and blank finals set in a following static block. Values rise strictly from
 * 2131361792 to 2131361835 and are all distinct. All of them lie above every drawable value and
 * below every string value, so no layout value equals a value from the other tables.
 */
package app.res;

public final class LayoutIds {
  /**
   * This is a blank final, so it is not usable as a switch case label. A caller needing to branch
   * on it must compare with if, unlike with a constant field such as abc_action_bar_up_container.
   */
  public static final int abc_action_bar_title_item;

  static {
    abc_action_bar_title_item = 2131361792;
  }

  /**
   * This constant, 2131361793, is embedded in readers at their compile time and is one above
   * abc_action_bar_title_item.
   */
  public static final int abc_action_bar_up_container = 2131361793;
  public static final int abc_action_menu_item_layout;

  static {
    abc_action_menu_item_layout = 2131361794;
  }

  public static final int abc_action_menu_layout;

  static {
    abc_action_menu_layout = 2131361795;
  }

  public static final int abc_action_mode_bar = 2131361796;
  public static final int abc_action_mode_close_item_material;

  static {
    abc_action_mode_close_item_material = 2131361797;
  }

  public static final int abc_activity_chooser_view = 2131361798;
  public static final int abc_activity_chooser_view_list_item = 2131361799;
  public static final int abc_alert_dialog_button_bar_material = 2131361800;
  public static final int abc_alert_dialog_material = 2131361801;
  public static final int abc_alert_dialog_title_material = 2131361802;
  public static final int abc_cascading_menu_item_layout;

  static {
    abc_cascading_menu_item_layout = 2131361803;
  }

  public static final int abc_dialog_title_material;

  static {
    abc_dialog_title_material = 2131361804;
  }

  public static final int abc_expanded_menu_layout;

  static {
    abc_expanded_menu_layout = 2131361805;
  }

  public static final int abc_list_menu_item_checkbox;

  static {
    abc_list_menu_item_checkbox = 2131361806;
  }

  public static final int abc_list_menu_item_icon;

  static {
    abc_list_menu_item_icon = 2131361807;
  }

  public static final int abc_list_menu_item_layout;

  static {
    abc_list_menu_item_layout = 2131361808;
  }

  public static final int abc_list_menu_item_radio;

  static {
    abc_list_menu_item_radio = 2131361809;
  }

  public static final int abc_popup_menu_header_item_layout;

  static {
    abc_popup_menu_header_item_layout = 2131361810;
  }

  public static final int abc_popup_menu_item_layout;

  static {
    abc_popup_menu_item_layout = 2131361811;
  }

  /**
   * abc_screen_content_include (2131361812) is a constant, while the blank fields after it
   * continue consecutively from 2131361813.
   */
  public static final int abc_screen_content_include = 2131361812;
  public static final int abc_screen_simple;

  static {
    abc_screen_simple = 2131361813;
  }

  public static final int abc_screen_simple_overlay_action_mode;

  static {
    abc_screen_simple_overlay_action_mode = 2131361814;
  }

  public static final int abc_screen_toolbar;

  static {
    abc_screen_toolbar = 2131361815;
  }

  public static final int abc_search_dropdown_item_icons_2line;

  static {
    abc_search_dropdown_item_icons_2line = 2131361816;
  }

  public static final int abc_search_view;

  static {
    abc_search_view = 2131361817;
  }

  public static final int abc_select_dialog_material = 2131361818;

  /**
   * abc_tooltip, at 2131361819, closes the consecutive run of 28 values, and the next field jumps
   * to 2131361825.
   */
  public static final int abc_tooltip;

  static {
    abc_tooltip = 2131361819;
  }

  public static final int custom_dialog = 2131361825;
  public static final int notification_action = 2131361826;
  public static final int notification_action_tombstone = 2131361827;
  public static final int notification_template_custom_big = 2131361828;
  public static final int notification_template_icon_group = 2131361829;
  public static final int notification_template_part_chronometer = 2131361830;
  public static final int notification_template_part_time = 2131361831;
  public static final int select_dialog_item_material = 2131361832;
  public static final int select_dialog_multichoice_material = 2131361833;
  public static final int select_dialog_singlechoice_material = 2131361834;
  /**
   * This is the only field after that jump that is assigned in a static block, and its value,
   * 2131361835, is the largest in the class.
   */
  public static final int support_simple_spinner_dropdown_item;

  static {
    support_simple_spinner_dropdown_item = 2131361835;
  }
}
