/*
 * Holds the ids of layout resources in package com.cyvaren as decimal int constants, one per
 * layout file name. Code passes them to calls such as setContentView or LayoutInflater.inflate to
 * build a view tree. Each value is 0x7f04xxxx written in decimal, so 2130968576 is 0x7f040000. The
 * 104 fields run without a gap from 2130968576 (ab_base) to 2130968679 (toolbar) in name order, so
 * a layout's entry index is its value minus 2130968576.
 */
package com.cyvaren;

/**
 * As with the ids, these static final ints are constant expressions that javac inlines into
 * callers. Changing a value requires recompiling every class that uses it.
 */
public final class R$layout {
    public static final int ab_base = 2130968576;
    public static final int ab_favorite = 2130968577;
    public static final int ab_main = 2130968578;
    public static final int ab_message = 2130968579;
    public static final int ab_my = 2130968580;
    public static final int ab_topic = 2130968581;
    /**
     * abc_action_bar_title_item is 2130968582 - 2130968576 = entry 6. The abc_ group runs on to
     * abc_simple_dropdown_hint at 2130968606, entry 30.
     */
    public static final int abc_action_bar_title_item = 2130968582;
    public static final int abc_action_bar_up_container = 2130968583;
    public static final int abc_action_bar_view_list_nav_layout = 2130968584;
    public static final int abc_action_menu_item_layout = 2130968585;
    public static final int abc_action_menu_layout = 2130968586;
    public static final int abc_action_mode_bar = 2130968587;
    public static final int abc_action_mode_close_item_material = 2130968588;
    public static final int abc_activity_chooser_view = 2130968589;
    public static final int abc_activity_chooser_view_list_item = 2130968590;
    public static final int abc_alert_dialog_material = 2130968591;
    public static final int abc_dialog_title_material = 2130968592;
    public static final int abc_expanded_menu_layout = 2130968593;
    public static final int abc_list_menu_item_checkbox = 2130968594;
    public static final int abc_list_menu_item_icon = 2130968595;
    public static final int abc_list_menu_item_layout = 2130968596;
    public static final int abc_list_menu_item_radio = 2130968597;
    public static final int abc_popup_menu_item_layout = 2130968598;
    public static final int abc_screen_content_include = 2130968599;
    public static final int abc_screen_simple = 2130968600;
    public static final int abc_screen_simple_overlay_action_mode = 2130968601;
    public static final int abc_screen_toolbar = 2130968602;
    public static final int abc_search_dropdown_item_icons_2line = 2130968603;
    public static final int abc_search_view = 2130968604;
    public static final int abc_select_dialog_material = 2130968605;
    public static final int abc_simple_dropdown_hint = 2130968606;
    public static final int activity_base_webview = 2130968607;
    public static final int activity_crop = 2130968608;
    /**
     * Several names come in pairs, such as activity_fx_detail (entry 33) and
     * activity_fx_detail_item (entry 34). Each is a separate layout, and passing the screen id
     * where a list row id is wanted inflates the wrong tree without a compile error.
     */
    public static final int activity_fx_detail = 2130968609;
    public static final int activity_fx_detail_item = 2130968610;
    public static final int activity_huodonglist = 2130968611;
    public static final int activity_infodetail = 2130968612;
    public static final int activity_login = 2130968613;
    public static final int activity_main = 2130968614;
    public static final int activity_mgbox = 2130968615;
    public static final int activity_mgbox_item = 2130968616;
    public static final int activity_plelogin_or_reg = 2130968617;
    public static final int activity_register = 2130968618;
    public static final int activity_setting = 2130968619;
    public static final int activity_shoplist = 2130968620;
    public static final int activity_shoplist_item = 2130968621;
    public static final int activity_showcomment = 2130968622;
    public static final int activity_showcomment_item = 2130968623;
    public static final int activity_splash = 2130968624;
    public static final int activity_welcome = 2130968625;
    public static final int dialog_base_title = 2130968626;
    public static final int dialog_layout_editdate = 2130968627;
    public static final int dialog_layout_edittime = 2130968628;
    public static final int dialog_layout_reset_pwd = 2130968629;
    public static final int dialog_layout_settextarea = 2130968630;
    public static final int dialog_layout_settextinput = 2130968631;
    public static final int dialog_messagebox_op = 2130968632;
    public static final int dialog_share_content = 2130968633;
    public static final int dialog_share_item = 2130968634;
    public static final int dialog_share_with_sina = 2130968635;
    public static final int dialog_showimg = 2130968636;
    public static final int dialog_style_alert = 2130968637;
    public static final int dialog_topic_comment = 2130968638;
    public static final int dialog_topic_pencil = 2130968639;
    public static final int dialog_topic_picture = 2130968640;
    public static final int dialog_topic_showbig = 2130968641;
    public static final int fragment_base_webview = 2130968642;
    public static final int fragment_faxian = 2130968643;
    public static final int fragment_huodong = 2130968644;
    public static final int fragment_huodonglist = 2130968645;
    public static final int fragment_my = 2130968646;
    public static final int fragment_shangquan = 2130968647;
    public static final int layout_action_checkbox = 2130968648;
    public static final int layout_add_member = 2130968649;
    public static final int layout_bottom_bar_item = 2130968650;
    public static final int layout_custom_progressbar = 2130968651;
    public static final int layout_custom_progressdialog = 2130968652;
    public static final int layout_customarray_item = 2130968653;
    public static final int layout_cutom_toast = 2130968654;
    public static final int layout_empty = 2130968655;
    public static final int layout_fx_item = 2130968656;
    public static final int layout_image_page = 2130968657;
    public static final int layout_list_hd_item = 2130968658;
    public static final int layout_notification_apkdownload = 2130968659;
    public static final int layout_shangquan_item = 2130968660;
    public static final int layout_simplelist = 2130968661;
    public static final int layout_thirdparty_login = 2130968662;
    public static final int layout_topnav = 2130968663;
    public static final int layout_topnav_container = 2130968664;
    public static final int layout_topnav_item = 2130968665;
    public static final int layout_type_hd_item = 2130968666;
    /**
     * popup_comment_edit is entry 2130968667 - 2130968576 = 91. R$id has a field of the same name
     * with a different value, so the nested class named in the reference decides whether a layout
     * or a view id is used.
     */
    public static final int popup_comment_edit = 2130968667;
    public static final int popup_list_item = 2130968668;
    public static final int popup_message = 2130968669;
    public static final int popup_topic_edit = 2130968670;
    public static final int pull_to_refresh_header_horizontal = 2130968671;
    public static final int pull_to_refresh_header_vertical = 2130968672;
    public static final int refreshview_footer = 2130968673;
    public static final int refreshview_header = 2130968674;
    public static final int select_dialog_item_material = 2130968675;
    public static final int select_dialog_multichoice_material = 2130968676;
    public static final int select_dialog_singlechoice_material = 2130968677;
    public static final int support_simple_spinner_dropdown_item = 2130968678;
    /**
     * toolbar is the last entry, 103 (0x7f040067). The R$id field of the same name is a view id,
     * not this layout.
     */
    public static final int toolbar = 2130968679;
}
