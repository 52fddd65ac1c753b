/*
 * Each int array lists the attribute ids for one styleable group, and each named int constant is
 * an index into its group's array, so a value is looked up by pairing an array with one of its
 * constants.
 */
package lorrotix.fangfa;

public final class R$styleable
{
  /**
   * The index constants below are positions in this array, not ids: android_divider is 1, so it
   * selects the second element, and dividerWidth is 3, so it selects the last.
   */
  public static final int[] HorizontalListView = { 16842976, 16843049, 16843685, 2130771982 };
  public static final int HorizontalListView_android_divider = 1;
  public static final int HorizontalListView_android_fadingEdgeLength = 0;
  public static final int HorizontalListView_android_requiresFadingEdge = 2;
  public static final int HorizontalListView_dividerWidth = 3;
  /**
   * The four index constants for this group cover positions 0 to 3 once each, in an order that
   * differs from the order they are declared in.
   */
  public static final int[] NAVGroupLayout = { 2130771983, 2130771984, 2130771985, 2130771986 };
  public static final int NAVGroupLayout_line_color = 2;
  public static final int NAVGroupLayout_title_selected_color = 3;
  public static final int NAVGroupLayout_title_text_color = 1;
  public static final int NAVGroupLayout_title_textsize = 0;
  /**
   * Twelve ids, and the twelve ProgressWheel index constants cover positions 0 through 11 exactly
   * once each, so adding an id means shifting or adding an index to match.
   */
  public static final int[] ProgressWheel = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979 };
  public static final int ProgressWheel_barColor = 3;
  public static final int ProgressWheel_barLength = 11;
  public static final int ProgressWheel_barWidth = 10;
  public static final int ProgressWheel_circleColor = 8;
  public static final int ProgressWheel_delayMillis = 7;
  public static final int ProgressWheel_radius = 9;
  public static final int ProgressWheel_rimColor = 4;
  public static final int ProgressWheel_rimWidth = 5;
  public static final int ProgressWheel_spinSpeed = 6;
  public static final int ProgressWheel_text = 0;
  public static final int ProgressWheel_textColor = 1;
  public static final int ProgressWheel_textSize = 2;
  /**
   * With two entries, only indices 0 and 1 are valid for this group.
   */
  public static final int[] RadioTagStyleable = { 16842999, 16843001 };
  public static final int RadioTagStyleable_android_layout_marginLeft = 0;
  public static final int RadioTagStyleable_android_layout_marginRight = 1;
  public static final int[] RoundAngleImageView = { 2130771980, 2130771981 };
  public static final int RoundAngleImageView_roundHeight = 1;
  public static final int RoundAngleImageView_roundWidth = 0;
  public static final int[] ViewPagerIndicator = { 2130771987, 2130771988 };
  public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 0;
  public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 1;
}
