/*
 * Maps twenty-five attribute names to fixed int identifiers numbered 2130771968 through
 * 2130771992, each value used exactly once; as compile-time constants they are copied into reading
 * code when it is compiled, so edits here need that code rebuilt.
 */
package lorrotix.fangfa;

public final class R$attr
{
  /**
   * Numbering does not follow listing order: text, textColor and textSize take the first three
   * values, 2130771968 to 2130771970, and barColor follows at 2130771971.
   */
  public static final int barColor = 2130771971;
  public static final int barLength = 2130771979;
  public static final int barWidth = 2130771978;
  public static final int centered = 2130771989;
  public static final int circleColor = 2130771976;
  public static final int delayMillis = 2130771975;
  public static final int dividerWidth = 2130771982;
  public static final int line_color = 2130771985;
  public static final int radius = 2130771977;
  public static final int rimColor = 2130771972;
  public static final int rimWidth = 2130771973;
  public static final int roundHeight = 2130771981;
  public static final int roundWidth = 2130771980;
  public static final int selectedColor = 2130771990;
  public static final int spinSpeed = 2130771974;
  public static final int strokeWidth = 2130771991;
  public static final int text = 2130771968;
  public static final int textColor = 2130771969;
  public static final int textSize = 2130771970;
  public static final int title_selected_color = 2130771986;
  public static final int title_text_color = 2130771984;
  public static final int title_textsize = 2130771983;
  public static final int vpiIconPageIndicatorStyle = 2130771987;
  public static final int vpiTabPageIndicatorStyle = 2130771988;
  /**
   * Listed last even though it sorts before the vpi entries, and it holds the highest value in the
   * class, 2130771992.
   */
  public static final int unselectedColor = 2130771992;
}
