/*
 * Holds int constants that name the id resources of package com.cyvaren, one public static final
 * field per id, in the nested-class style of an Android R class. Code passes these values to calls
 * such as findViewById, and the lookup finds a view only when the inflated layout declares the
 * same id. Every value here starts with 0x7f0b. In the Android id layout 0xPPTTEEEE, the top byte
 * 0x7f is the app's own package, 0x0b is the resource type and the low 16 bits are the entry.
 * Fields are ordered by name, and their values do not follow that order.
 */
package com.cyvaren;

/**
 * Each field is a static final int set to a literal, so it is a constant expression and javac
 * copies its value into every class that reads it. A changed value reaches those classes only
 * after they are recompiled.
 */
public final class R$id {
    /**
     * ab_del and ab_message sit next to each other by name, but their entries run the other way:
     * 0x7f0b0044 - 0x7f0b0000 = 0x44 = 68, and ab_message gives 0x43 = 67. Code should not rely on
     * name order matching value order.
     */
    public static final int ab_del = 0x7f0b0044;
    public static final int ab_message = 0x7f0b0043;
    public static final int ab_share = 0x7f0b003c;
    public static final int ab_title = 0x7f0b003b;
    public static final int act_exit = 0x7f0b009c;
    public static final int action = 0x7f0b0077;
    public static final int action_bar = 0x7f0b0065;
    /**
     * Entry 0x0000 is the lowest value in this class. The highest is save_ok at 0x7f0b0100, entry
     * 256, the only entry above 0xff.
     */
    public static final int action_bar_activity_content = 0x7f0b0000;
    public static final int action_bar_container = 0x7f0b0064;
    public static final int action_bar_root = 0x7f0b0060;
    public static final int action_bar_spinner = 0x7f0b0001;
    public static final int action_bar_subtitle = 0x7f0b0049;
    public static final int action_bar_title = 0x7f0b0048;
    public static final int action_context_bar = 0x7f0b0066;
    public static final int action_menu_divider = 0x7f0b0002;
    public static final int action_menu_presenter = 0x7f0b0003;
    public static final int action_mode_bar = 0x7f0b0062;
    public static final int action_mode_bar_stub = 0x7f0b0061;
    public static final int action_mode_close_button = 0x7f0b004a;
    public static final int activity_chooser_view_content = 0x7f0b004b;
    public static final int add_comment = 0x7f0b00cc;
    public static final int add_image = 0x7f0b00ce;
    public static final int add_memeber = 0x7f0b00db;
    public static final int add_new_topic = 0x7f0b00f4;
    public static final int add_topic = 0x7f0b00d0;
    public static final int address = 0x7f0b00b3;
    public static final int alertTitle = 0x7f0b0055;
    /**
     * always, ifRoom, never and the other short names nearby are ints of the same kind as the view
     * ids. Java checks only that an int is passed, so using one id where another is meant compiles
     * and goes wrong only at lookup.
     */
    public static final int always = 0x7f0b0024;
    public static final int autoScrollViewPager = 0x7f0b00d8;
    public static final int beginning = 0x7f0b0021;
    public static final int both = 0x7f0b0029;
    public static final int bottomTab = 0x7f0b0098;
    public static final int btn_clear = 0x7f0b00ac;
    public static final int btn_getcode = 0x7f0b00a0;
    public static final int button1_2 = 0x7f0b00c5;
    public static final int buttonPanel = 0x7f0b005b;
    public static final int cancell = 0x7f0b007b;
    public static final int categoryText1 = 0x7f0b00ee;
    public static final int categoryText2 = 0x7f0b00ef;
    public static final int categoryText3 = 0x7f0b00f0;
    /**
     * category_group1 to 3 take entries 4, 5 and 6 (0x7f0b0004 to 0x7f0b0006), while categoryText1
     * to 3 sit at 0xee to 0xf0. Only the digit in each name links a group to its text, not the
     * values.
     */
    public static final int category_group1 = 0x7f0b0004;
    public static final int category_group2 = 0x7f0b0005;
    public static final int category_group3 = 0x7f0b0006;
    public static final int checkBox = 0x7f0b00d9;
    public static final int checkBox1 = 0x7f0b00ab;
    public static final int check_update = 0x7f0b00a6;
    /**
     * checkbox (0x7f0b005d), checkBox (0x7f0b00d9) and checkBox1 (0x7f0b00ab) are three separate
     * fields because Java names are case-sensitive. Picking the wrong one compiles, but
     * findViewById then returns a different view, or null if the layout lacks that id.
     */
    public static final int checkbox = 0x7f0b005d;
    public static final int city_name = 0x7f0b003e;
    public static final int clickToLogin = 0x7f0b00d7;
    public static final int collapseActionView = 0x7f0b0025;
    public static final int comment = 0x7f0b0089;
    public static final int commentText = 0x7f0b00b8;
    public static final int comment_edit = 0x7f0b00cb;
    public static final int container = 0x7f0b00e6;
    public static final int content = 0x7f0b00c8;
    public static final int contentPanel = 0x7f0b0056;
    public static final int contentTitle = 0x7f0b00e5;
    public static final int cropContainer = 0x7f0b00cd;
    /**
     * cropImage (0x79), cropImage_add (0x07) and cropImage_del (0x08) are unrelated values. The
     * suffix is part of the field name, not an offset from cropImage.
     */
    public static final int cropImage = 0x7f0b0079;
    public static final int cropImage_add = 0x7f0b0007;
    public static final int cropImage_del = 0x7f0b0008;
    public static final int cropView = 0x7f0b007a;
    public static final int custom = 0x7f0b005a;
    public static final int customLayout = 0x7f0b00c9;
    public static final int customPanel = 0x7f0b0059;
    public static final int datePicker = 0x7f0b00bb;
    public static final int decor_content_parent = 0x7f0b0063;
    public static final int default_action_text = 0x7f0b00da;
    public static final int default_activity_button = 0x7f0b004e;
    public static final int desc = 0x7f0b00e2;
    public static final int description = 0x7f0b009a;
    public static final int dialog = 0x7f0b0032;
    public static final int disableHome = 0x7f0b0018;
    public static final int disabled = 0x7f0b002a;
    public static final int divider = 0x7f0b00ca;
    public static final int doAnim = 0x7f0b00eb;
    public static final int dropdown = 0x7f0b0033;
    public static final int edit_pencil = 0x7f0b00f3;
    public static final int edit_picture = 0x7f0b00f6;
    public static final int edit_query = 0x7f0b0067;
    public static final int empty = 0x7f0b0045;
    public static final int end = 0x7f0b0022;
    public static final int endTime = 0x7f0b00e4;
    public static final int expand_activities_button = 0x7f0b004c;
    public static final int expanded_menu = 0x7f0b005c;
    public static final int extraLayout = 0x7f0b0076;
    public static final int favorite = 0x7f0b003d;
    public static final int fl_inner = 0x7f0b00f7;
    public static final int flip = 0x7f0b0030;
    public static final int fragment_container = 0x7f0b0074;
    public static final int gender = 0x7f0b0090;
    public static final int gender_label = 0x7f0b008f;
    public static final int get_pwd = 0x7f0b0095;
    public static final int get_verifycode = 0x7f0b00be;
    public static final int goto_login = 0x7f0b00a3;
    public static final int goto_register = 0x7f0b0097;
    public static final int gridview = 0x7f0b0009;
    /**
     * headImage is 0x81 and headImage2 is 0xb5, so a trailing digit does not mean the next entry.
     * Each must be referenced by its own field.
     */
    public static final int headImage = 0x7f0b0081;
    public static final int headImage2 = 0x7f0b00b5;
    public static final int home = 0x7f0b000a;
    public static final int homeAsUp = 0x7f0b0019;
    public static final int icon = 0x7f0b0050;
    public static final int ifRoom = 0x7f0b0026;
    public static final int image = 0x7f0b004d;
    public static final int input = 0x7f0b00c0;
    /**
     * invisible (entry 0x1f) and visible (0x20) are resource ids, not the View.VISIBLE (0) or
     * View.INVISIBLE (4) flags that setVisibility takes. Both are ints, so passing one for the
     * other compiles.
     */
    public static final int invisible = 0x7f0b001f;
    public static final int iv_header_arrow = 0x7f0b00fd;
    public static final int left_exit = 0x7f0b003a;
    public static final int left_indicator = 0x7f0b00f1;
    public static final int list = 0x7f0b00c3;
    public static final int listMode = 0x7f0b0015;
    public static final int listView = 0x7f0b007d;
    /**
     * listView_paddingTop is an id like the rest, entry 0x0b. The int is only an identifier and
     * carries no padding amount.
     */
    public static final int listView_paddingTop = 0x7f0b000b;
    public static final int list_item = 0x7f0b004f;
    public static final int loading_progress = 0x7f0b00dc;
    public static final int loading_text = 0x7f0b00dd;
    public static final int login = 0x7f0b009e;
    public static final int loginContainer = 0x7f0b009d;
    public static final int login_get_verifycode = 0x7f0b00bd;
    public static final int manualOnly = 0x7f0b002b;
    public static final int message = 0x7f0b0046;
    public static final int middle = 0x7f0b0023;
    public static final int multiply = 0x7f0b0035;
    public static final int name = 0x7f0b00b2;
    public static final int native_login = 0x7f0b0096;
    public static final int never = 0x7f0b0027;
    public static final int nick_name = 0x7f0b008c;
    public static final int nick_name_label = 0x7f0b008b;
    public static final int none = 0x7f0b001a;
    public static final int normal = 0x7f0b0016;
    public static final int not_show_image = 0x7f0b00aa;
    public static final int ok = 0x7f0b00bf;
    public static final int op_del_msg = 0x7f0b00c2;
    public static final int opr_read = 0x7f0b00c1;
    public static final int pageImageView = 0x7f0b00e3;
    public static final int pager_imageview = 0x7f0b000c;
    public static final int parentPanel = 0x7f0b0052;
    public static final int pb_listview_footer = 0x7f0b00fc;
    /**
     * pb_listview_header is 0xde and pb_listview_footer below is 0xfc. They are a pair by name
     * only, and each view must be found with its own id.
     */
    public static final int pb_listview_header = 0x7f0b00de;
    public static final int person_sign = 0x7f0b0092;
    public static final int person_sign_label = 0x7f0b0091;
    public static final int phone = 0x7f0b0093;
    public static final int pop_list = 0x7f0b00f5;
    /**
     * popup_comment_edit also names a layout in R$layout, with the value 2130968667. The two
     * fields share a name only, live in different nested classes and hold different ints, so the
     * class prefix decides which resource is meant.
     */
    public static final int popup_comment_edit = 0x7f0b00b4;
    public static final int praise = 0x7f0b008a;
    public static final int progressBar = 0x7f0b0078;
    public static final int progressDialogContainer = 0x7f0b00d1;
    public static final int progressRel = 0x7f0b007e;
    public static final int progress_circular = 0x7f0b000d;
    public static final int progress_horizontal = 0x7f0b000e;
    /**
     * The four pull* ids take the consecutive entries 0x2c to 0x2f, in the same order as their
     * names.
     */
    public static final int pullDownFromTop = 0x7f0b002c;
    public static final int pullFromEnd = 0x7f0b002d;
    public static final int pullFromStart = 0x7f0b002e;
    public static final int pullUpFromBottom = 0x7f0b002f;
    public static final int pull_to_refresh_image = 0x7f0b00f8;
    public static final int pull_to_refresh_progress = 0x7f0b00f9;
    public static final int pull_to_refresh_sub_text = 0x7f0b00fb;
    public static final int pull_to_refresh_text = 0x7f0b00fa;
    public static final int pwd = 0x7f0b0094;
    public static final int qq_login = 0x7f0b00e9;
    public static final int radio = 0x7f0b005f;
    public static final int recycleView = 0x7f0b00ec;
    public static final int refreshLayout = 0x7f0b00d5;
    public static final int register = 0x7f0b009f;
    public static final int rel_settings_click = 0x7f0b00c4;
    public static final int report = 0x7f0b0087;
    public static final int rotate = 0x7f0b0031;
    public static final int safe_to_logout = 0x7f0b00af;
    public static final int safe_to_logout_lin = 0x7f0b00ae;
    public static final int save = 0x7f0b007c;
    public static final int save_ok = 0x7f0b0100;
    public static final int screen = 0x7f0b0036;
    /**
     * scrollView (0x7f0b0057) and scrollview (0x7f0b000f) differ only in letter case and are
     * distinct ids. webView (0xd6) and webview (0x14) further down are the same kind of pair.
     */
    public static final int scrollView = 0x7f0b0057;
    public static final int scrollview = 0x7f0b000f;
    public static final int search = 0x7f0b003f;
    public static final int search_badge = 0x7f0b0069;
    public static final int search_bar = 0x7f0b0068;
    public static final int search_button = 0x7f0b006a;
    public static final int search_close_btn = 0x7f0b006f;
    public static final int search_edit = 0x7f0b0042;
    public static final int search_edit_frame = 0x7f0b006b;
    public static final int search_edit_hint = 0x7f0b0040;
    public static final int search_go_btn = 0x7f0b0071;
    public static final int search_mag_icon = 0x7f0b006c;
    public static final int search_plate = 0x7f0b006d;
    public static final int search_src_text = 0x7f0b006e;
    public static final int search_voice_btn = 0x7f0b0072;
    public static final int select_camera = 0x7f0b00d3;
    public static final int select_dialog_listview = 0x7f0b0073;
    public static final int select_gallery = 0x7f0b00d2;
    public static final int settings = 0x7f0b0047;
    public static final int share_image = 0x7f0b00c7;
    public static final int shortcut = 0x7f0b005e;
    public static final int showCustom = 0x7f0b001b;
    public static final int showHome = 0x7f0b001c;
    public static final int showTitle = 0x7f0b001d;
    public static final int space = 0x7f0b00ed;
    public static final int split_action_bar = 0x7f0b0010;
    public static final int sq_name_text = 0x7f0b00e7;
    public static final int sq_num_text = 0x7f0b00e8;
    /**
     * multiply (0x35), screen (0x36) and src_atop, src_in and src_over (0x37 to 0x39) are
     * consecutive entries. They are still only ids, not the PorterDuff.Mode values with similar
     * names.
     */
    public static final int src_atop = 0x7f0b0037;
    public static final int src_in = 0x7f0b0038;
    public static final int src_over = 0x7f0b0039;
    public static final int state_text = 0x7f0b00fe;
    public static final int submit_area = 0x7f0b0070;
    public static final int tabContent = 0x7f0b0099;
    public static final int tabMode = 0x7f0b0017;
    public static final int text1 = 0x7f0b00df;
    public static final int textSpacerNoButtons = 0x7f0b0058;
    public static final int textView1 = 0x7f0b00e0;
    public static final int textview1_1 = 0x7f0b00c6;
    public static final int textview_del = 0x7f0b0011;
    public static final int time_before = 0x7f0b0083;
    public static final int time_before2 = 0x7f0b00b7;
    public static final int timerPicker = 0x7f0b00bc;
    public static final int title = 0x7f0b0051;
    public static final int titleContainer = 0x7f0b009b;
    public static final int title_template = 0x7f0b0054;
    public static final int toastText = 0x7f0b00e1;
    /**
     * toolbar also exists in R$layout as 2130968679 (0x7f040067). R$id.toolbar is 0x7f0b0075,
     * entry 117, and names a view inside a layout rather than a layout file.
     */
    public static final int toolbar = 0x7f0b0075;
    public static final int topPanel = 0x7f0b0053;
    public static final int top_indicator = 0x7f0b00b1;
    public static final int topicImage = 0x7f0b0084;
    public static final int topicMore = 0x7f0b0085;
    public static final int topic_delete = 0x7f0b0088;
    public static final int topic_edit = 0x7f0b00cf;
    public static final int topic_title = 0x7f0b0086;
    public static final int tv_assess_us = 0x7f0b00a8;
    public static final int tv_cache = 0x7f0b00ad;
    public static final int tv_feedback = 0x7f0b00a7;
    public static final int tv_share_friends = 0x7f0b00a9;
    public static final int tv_usr_agreement = 0x7f0b00a5;
    public static final int tv_version_name = 0x7f0b00a4;
    public static final int typeText = 0x7f0b00f2;
    public static final int up = 0x7f0b0012;
    public static final int update_time_text = 0x7f0b00ff;
    public static final int useLogo = 0x7f0b001e;
    public static final int userName = 0x7f0b0082;
    public static final int userName2 = 0x7f0b00b6;
    public static final int userhead_rel = 0x7f0b0080;
    public static final int userinfo_loaded = 0x7f0b0013;
    public static final int verify_code = 0x7f0b00a1;
    public static final int verifycodeNum = 0x7f0b00a2;
    public static final int viewContainer = 0x7f0b007f;
    public static final int viewPager = 0x7f0b00d4;
    public static final int viewSwitcher = 0x7f0b00b0;
    public static final int viewpageIndicator = 0x7f0b00ba;
    public static final int visible = 0x7f0b0020;
    public static final int voice = 0x7f0b0041;
    public static final int webView = 0x7f0b00d6;
    public static final int webchat_login = 0x7f0b00ea;
    public static final int webview = 0x7f0b0014;
    public static final int welcome_pager = 0x7f0b00b9;
    public static final int withText = 0x7f0b0028;
    /**
     * wrap_content here is the id constant 0x7f0b0034, not a size.
     * ViewGroup.LayoutParams.WRAP_CONTENT is -2, and passing this field as a width or height
     * compiles but yields a meaningless size.
     */
    public static final int wrap_content = 0x7f0b0034;
    public static final int zhanghao = 0x7f0b008e;
    public static final int zhanghao_label = 0x7f0b008d;
}
