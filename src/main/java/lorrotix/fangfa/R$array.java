/*
 * Maps fifteen array names to fixed int identifiers that share one high range and differ only in
 * their last digits, running from 2131361792 to 2131361806 with no gaps or repeats.
 */
package lorrotix.fangfa;

public final class R$array
{
  /**
   * Values do not follow listing order: sub_check_21_navibar_items holds the lowest, 2131361792,
   * and home_count sits at 2131361805, so the numbering cannot be inferred from position.
   */
  public static final int acecept_new_friend_list_dialog = 2131361799;
  public static final int chat_edit_long_click_options = 2131361798;
  public static final int chat_message_long_click_options = 2131361797;
  public static final int download_program_list_dialog = 2131361800;
  public static final int fmradio_player_timer_array = 2131361794;
  public static final int fmradio_player_timer_array_has_cancel = 2131361795;
  public static final int home_count = 2131361805;
  public static final int home_iamges = 2131361803;
  public static final int home_style = 2131361804;
  public static final int home_tag_name = 2131361806;
  public static final int message_more_options = 2131361796;
  public static final int sub_check_21_navibar_items = 2131361792;
  public static final int sub_check_22_navibar_items = 2131361793;
  public static final int sub_main_navibar_items = 2131361801;
  public static final int sub_tem13_title = 2131361802;
}
