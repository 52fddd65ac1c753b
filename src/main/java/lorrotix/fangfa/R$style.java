/*
 * Constant int identifiers for style and theme resources, one per name; as static final
 * compile-time constants, each value is copied into any class that references it.
 */
package lorrotix.fangfa;

public final class R$style {
    /**
     * Fields run in alphabetical order, not value order; the 27 values are distinct and cover
     * 0x7f0b0000 through 0x7f0b001a with no gaps.
     */
    public static final int AppBaseTheme = 0x7f0b0004;
    public static final int AppTheme = 0x7f0b0005;
    public static final int Button_Common = 0x7f0b000e;
    public static final int CommonDialog = 0x7f0b0006;
    public static final int CommonDialogNoTitle = 0x7f0b0007;
    public static final int Dialog_Msg = 0x7f0b000a;
    public static final int Dialog_NegativeButton = 0x7f0b000d;
    public static final int Dialog_PositiveButton = 0x7f0b000c;
    public static final int Dialog_Title = 0x7f0b0009;
    public static final int Input_Common = 0x7f0b000f;
    public static final int Settings_Button_Text1 = 0x7f0b0003;
    public static final int Settings_Button_Text2 = 0x7f0b0011;
    public static final int SubDialogDialogNoTitle = 0x7f0b0008;
    public static final int Text_Gender = 0x7f0b0010;
    public static final int Theme = 0x7f0b0018;
    /**
     * Theme_LockViewActivity holds the highest value here, two above Theme and one above
     * Theme_TransparentActivity.
     */
    public static final int Theme_LockViewActivity = 0x7f0b001a;
    public static final int Theme_TransparentActivity = 0x7f0b0019;
    public static final int Transparent = 0x7f0b0012;
    public static final int Transparent_toast = 0x7f0b0013;
    public static final int XListView = 0x7f0b0014;
    public static final int bufferring_progressbar = 0x7f0b0015;
    public static final int dialog_btn_text_style = 0x7f0b000b;
    public static final int music_contorller_popup_window_animation = 0x7f0b0016;
    public static final int share_popup_window_animation = 0x7f0b0017;
    /**
     * The three template1_playview styles hold the lowest values, with title at 0x7f0b0000 ahead
     * of subtitle and time.
     */
    public static final int template1_playview_subtitle = 0x7f0b0001;
    public static final int template1_playview_time = 0x7f0b0002;
    public static final int template1_playview_title = 0x7f0b0000;
}
