/*
 * Maps thirteen animation names to fixed int identifiers; as compile-time constants these are
 * copied into any code that reads them, so a changed value reaches that code only once it is
 * recompiled.
 */
package lorrotix.fangfa;

public final class R$anim
{
  /**
   * Values run consecutively from 2130968576 up to 2130968588, one per name in alphabetical order.
   */
  public static final int check_template20_topbar_musicplayer_spec = 2130968576;
  public static final int check_topbar_musicplayer_spec = 2130968577;
  public static final int check_topbar_musicplayer_spec_template19 = 2130968578;
  public static final int check_topbar_musicplayer_spec_template20 = 2130968579;
  public static final int enter_bottomtotop = 2130968580;
  public static final int enter_lefttoright = 2130968581;
  public static final int enter_righttoleft = 2130968582;
  public static final int exit_lefttoright = 2130968583;
  public static final int exit_righttoleft = 2130968584;
  public static final int exit_toptobottom = 2130968585;
  public static final int fade_out = 2130968586;
  public static final int play_rolate = 2130968587;
  public static final int topbar_musicplayer_spec = 2130968588;
}
