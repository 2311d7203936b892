package com.qq.reader.readsdk;

public final class R {

    public static final class array {
        public static final int bkStyles;
        public static final int endpage_rating_score_intro = 2130903048;
        public static final int infoStyles;
        public static final int pageturning_title;
        public static final int prePluginDB;
        public static final int prePluginRes;
        public static final int textStyles;
        public static final int titleStyles;
        public static final int title_size_array;
        public static final int ttsbid;

        static {
            bkStyles = 2130903046;
            infoStyles = 2130903049;
            pageturning_title = 2130903050;
            prePluginDB = 2130903051;
            prePluginRes = 2130903052;
            textStyles = 2130903081;
            titleStyles = 2130903082;
            title_size_array = 2130903083;
            ttsbid = 2130903084;
        }

        private array() {}
    }

    public static final class attr {
        public static final int layout;

        public static final int autoCenterInListView = 2130968629;
        public static final int buttonText = 2130968714;
        public static final int contentText = 2130968800;
        public static final int contentTitle = 2130968801;
        public static final int footerDividerEnable = 2130968915;
        public static final int icon = 2130968952;
        public static final int maxLine = 2130969101;
        public static final int pstsDividerColor = 2130969223;
        public static final int pstsDividerPadding = 2130969224;
        public static final int pstsIndicatorBottomPadding = 2130969225;
        public static final int pstsIndicatorColor = 2130969226;
        public static final int pstsIndicatorHeight = 2130969227;
        public static final int pstsScrollOffset = 2130969228;
        public static final int pstsShouldExpand = 2130969229;
        public static final int pstsTabBackground = 2130969230;
        public static final int pstsTabPaddingLeftRight = 2130969231;
        public static final int pstsTextAllCaps = 2130969232;
        public static final int pstsUnderlineColor = 2130969233;
        public static final int pstsUnderlineHeight = 2130969234;
        public static final int reloadText = 2130969250;
        public static final int supportShowAsAction = 2130969390;
        public static final int type = 2130969507;
        public static final int viewBackground = 2130969524;
        public static final int view_marginLeft = 2130969527;
        public static final int view_marginRight = 2130969528;

        static {
            layout = 2130968992;
        }

        private attr() {}
    }

    public static final class anim {

        public static final int accelerate_interpolator = 2130771980;
        public static final int alpha_in;
        public static final int alpha_out;
        public static final int decelerate_interpolator = 2130772003;
        public static final int dropdown_enter = 2130772012;
        public static final int dropdown_out = 2130772013;
        public static final int lampcord_enter = 2130772016;
        public static final int lampcord_out = 2130772017;
        public static final int options_panel_enter = 2130772019;
        public static final int options_panel_exit = 2130772020;
        public static final int orientation_lock_enter = 2130772021;
        public static final int orientation_lock_out = 2130772022;
        public static final int push_left_in;
        public static final int push_left_out;
        public static final int push_right_in;
        public static final int push_right_out;
        public static final int scale_point_enter = 2130772035;
        public static final int scale_point_out = 2130772036;
        public static final int slide_in_left = 2130772037;
        public static final int slide_in_right = 2130772038;
        public static final int slide_out_left = 2130772041;
        public static final int slide_out_right = 2130772042;
        public static final int topbar_enter = 2130772048;
        public static final int topbar_out = 2130772049;

        static {
            alpha_in = 2130771985;
            alpha_out = 2130771986;
            push_left_in = 2130772031;
            push_left_out = 2130772032;
            push_right_in = 2130772033;
            push_right_out = 2130772034;
        }

        private anim() {}
    }

    public static final class color {
        public static final int actionbar_text_color_c104_selector = 2131099676;
        public static final int activate_img_loading = 2131099677;
        public static final int blue_button_bg_normal = 2131099705;
        public static final int blue_button_bg_press = 2131099706;
        public static final int book_reading_text_selected_bg_color;
        public static final int book_store_default_cover_color = 2131099708;
        public static final int bookclub_divider_linecolor = 2131099709;
        public static final int bookclub_slide_unselector;
        public static final int bookclub_textblack;
        public static final int bookclub_textcontent = 2131099712;
        public static final int bookclub_textgray = 2131099713;
        public static final int bookclub_textlightgray;
        public static final int bookcoin_charge_coin_text_color = 2131099715;
        public static final int bookcoin_charge_item_text_color = 2131099716;
        public static final int bookcoin_charge_outer_bg_color = 2131099717;
        public static final int bookcoin_charge_preinput_text_color = 2131099718;
        public static final int bookcoin_charge_present_text_color = 2131099719;
        public static final int bookcoin_charge_title_color = 2131099720;
        public static final int bookcoin_charge_title_line = 2131099721;
        public static final int button_bg_disenable = 2131099729;
        public static final int buy_book_dialog_price_textcolor = 2131099732;
        public static final int circle_bitmap_bg;
        public static final int color_corners_border = 2131099794;
        public static final int common_backgraound_pressed = 2131099804;
        public static final int common_backgraound_white = 2131099805;
        public static final int common_card_gray_bg = 2131099806;
        public static final int common_cover_bound_stroke_color;
        public static final int common_divider = 2131099808;
        public static final int common_highlight = 2131099809;
        public static final int common_highlight_press = 2131099810;
        public static final int common_highlight_unable = 2131099811;
        public static final int common_radiobutton_textcolor_selector = 2131099812;
        public static final int common_skin_textcolor_1;                                                               //皮肤1的文字颜色
        public static final int common_text_primary = 2131099814;                                                      //主要文字
        public static final int common_text_quaternary = 2131099815;                                                   //四级文字
        public static final int common_text_secondary = 2131099816;                                                    //次要文字
        public static final int common_text_tertiary = 2131099817;                                                     //三级文字
        public static final int common_textcolor_datainfo = 2131099818;
        public static final int common_textcolor_introduction = 2131099819;
        public static final int common_textcolor_link = 2131099820;
        public static final int common_textcolor_primary = 2131099821;
        public static final int common_textcolor_secondary = 2131099822;
        public static final int common_titler_title_textcolor = 2131099823;
        public static final int commonsetting_autoscroll_textcolor_selector = 2131099824;
        public static final int commonsetting_bg_color;
        public static final int commonsetting_btn_color_press = 2131099826;
        public static final int commonsetting_textcolor_selector = 2131099827;
        public static final int concept_card_bg = 2131099828;
        public static final int concept_card_bg_n = 2131099829;
        public static final int concept_card_bg_pressed = 2131099830;
        public static final int concept_divider_bg = 2131099831;
        public static final int concept_divider_line = 2131099832;
        public static final int concept_tag1 = 2131099833;
        public static final int concept_tag2 = 2131099834;
        public static final int concept_tag3 = 2131099835;
        public static final int concept_tag4 = 2131099836;
        public static final int concept_textlink = 2131099837;
        public static final int cooperate_actionbar_bg;
        public static final int defualt_readerpage_info_text_color;
        public static final int dict_btn_nor = 2131099860;
        public static final int dict_btn_press = 2131099861;
        public static final int div_divider = 2131099866;
        public static final int feed_books_score_bg_color = 2131099894;
        public static final int feed_books_score_tx_color = 2131099895;
        public static final int feed_report_bug_line_color = 2131099896;
        public static final int item_bg_normal = 2131099906;
        public static final int item_bg_pressed = 2131099907;
        public static final int listview_divider = 2131099908;                  //分割线
        public static final int listview_item_bg_normal = 2131099909;
        public static final int listview_item_normal = 2131099910;
        public static final int localstack_tab_textcolor_endcolor;
        public static final int localstack_tab_textcolor_startcolor = 2131099912;
        public static final int localstore_image_blurcolor = 2131099913;
        public static final int localstore_img_loading;
        public static final int localstore_linecolor_divider = 2131099915;
        public static final int localstore_textcolor_blue = 2131099916;

        public static final int night_highlight = 2131099974;
        public static final int night_highlight_unable = 2131099975;

        public static final int note_line_color;
        public static final int note_paint_color;
        public static final int note_remark_color;

        public static final int oppo_color_c101 = 2131099982;
        public static final int oppo_color_c102 = 2131099983;
        public static final int oppo_color_c103 = 2131099984;
        public static final int oppo_color_c104;
        public static final int oppo_color_c104_pressed = 2131099986;
        public static final int oppo_color_c105 = 2131099987;
        public static final int oppo_color_c106 = 2131099988;
        public static final int oppo_color_c107 = 2131099989;
        public static final int oppo_color_c201;
        public static final int oppo_color_c202 = 2131099991;
        public static final int oppo_color_c203;
        public static final int oppo_color_c204 = 2131099993;
        public static final int oppo_color_c301 = 2131099994;
        public static final int oppo_color_c302 = 2131099995;
        public static final int oppo_color_c401 = 2131099996;
        public static final int oppo_hint_color = 2131099997;
        public static final int oppo_listview_item_bg_pressed = 2131099998;
        public static final int oppo_listview_item_divider = 2131099999;
        public static final int oppo_listview_item_pressed = 2131100000;
        public static final int oppo_text_color_c101 = 2131100001;       //标题文字
        public static final int oppo_text_color_c102 = 2131100002;
        public static final int oppo_text_color_c104_selector = 2131100003;
        public static final int oppo_text_color_c105 = 2131100004;
        public static final int oppo_text_color_c106 = 2131100005;
        public static final int oppo_text_color_c107 = 2131100006;
        public static final int oppo_text_color_c201;                    // 内容文字
        public static final int oppo_text_color_c201_c203 = 2131100008;
        public static final int oppo_text_color_c201_select = 2131100009;
        public static final int oppo_text_color_c202 = 2131100010;       // 辅助内容文字
        public static final int oppo_text_color_c301 = 2131100011;
        public static final int oppo_text_color_c302 = 2131100012;
        public static final int oppo_underline_green;
        public static final int orange_button_bg_normal = 2131100014;
        public static final int orange_button_bg_press = 2131100015;
        public static final int popdialog_icon_bg_pressed = 2131100028;
        public static final int popup_menu_item_bg_pressed = 2131100029;
        public static final int popupmenu_item_divider_color = 2131100030;
        public static final int popweb_action_bgcolor = 2131100031;
        public static final int profile_avatar_login_circle_bg;
        public static final int read_day_read_page_banner_bg = 2131100047;
        public static final int read_day_read_page_prompt_red = 2131100048;
        public static final int read_day_read_page_prompt_white = 2131100049;
        public static final int read_day_read_page_prompt_yellow = 2131100050;
        public static final int read_page_layer_nightmode_light_mask_color = 2131100051;
        public static final int read_page_layer_nightmode_mask_color = 2131100052;
        public static final int reader_correct_color_normal = 2131100053;
        public static final int reader_correct_color_pressed = 2131100054;
        public static final int reader_endpage_discuss_textcolor = 2131100055;
        public static final int reader_endpage_discuss_textcolor_night_mode = 2131100056;
        public static final int readerendpage_change_pressed_color = 2131100057;
        public static final int readerendpage_strokeline_color = 2131100058;
        public static final int readpage_chapter_adv_color = 2131100059;
        public static final int readpage_end_bg = 2131100060;
        public static final int readpage_end_bg_shadowed = 2131100061;
        public static final int readpage_vertical_divider_color = 2131100062;
        public static final int samsung_dialog_textcontent = 2131100070;
        public static final int samsung_popupmenu_bgcolor = 2131100071;
        public static final int samsung_popupmenu_bgcolor_press = 2131100072;
        public static final int samsung_titlerbar_color = 2131100073;
        public static final int samsung_titlerbar_titlecolor = 2131100074;
        public static final int screen_bg_color = 2131100076;
        public static final int search_divider_line = 2131100077;
        public static final int skin_set_reading_infocolor = 2131100089;
        public static final int skin_set_reading_textcolor = 2131100090;
        public static final int skin_set_reading_titlecolor = 2131100091;
        public static final int text_color_c101;
        public static final int text_color_c102 = 2131100101;
        public static final int text_color_c103;
        public static final int text_color_c104 = 2131100103;
        public static final int text_color_c201 = 2131100104;               //内容文字
        public static final int text_color_c201_white_selector = 2131100105;
        public static final int text_color_c301;
        public static final int text_color_c401 = 2131100107;
        public static final int text_color_c501 = 2131100108;
        public static final int text_color_c601 = 2131100109;
        public static final int text_color_c701 = 2131100110;
        public static final int text_color_c801 = 2131100111;
        public static final int textcolor_black;
        public static final int textcolor_blue;
        public static final int textcolor_gray = 2131100114;
        public static final int textcolor_green = 2131100115;
        public static final int textcolor_greengray = 2131100116;
        public static final int textcolor_orange = 2131100117;
        public static final int textcolor_red = 2131100118;
        public static final int textcolor_white;
        public static final int titler_bg_color = 2131100120;
        public static final int titler_font_color = 2131100121;
        public static final int top_bottom_divider = 2131100125;
        public static final int top_tabs_textcolor_selector = 2131100126;
        public static final int translucent;
        public static final int ttsvoice_item_textcolor_0 = 2131100129;
        public static final int ttsvoice_item_textcolor_0_selector;
        public static final int ttsvoice_item_textcolor_1 = 2131100131;
        public static final int ttsvoice_item_textcolor_1_selector;
        public static final int ttsvoice_item_textcolor_2 = 2131100133;
        public static final int ttsvoice_item_textcolor_2_selector;
        public static final int ttsvoice_item_textcolor_3 = 2131100135;
        public static final int ttsvoice_item_textcolor_3_selector;
        public static final int ttsvoice_item_textcolor_4 = 2131100137;
        public static final int ttsvoice_item_textcolor_4_selector;
        public static final int underline_blue;
        public static final int vote_dialog_reward_default_option_textcolor = 2131100142;
        public static final int vote_discuss_textcolor_selector;
        public static final int white_button_bg_normal = 2131100146;
        public static final int white_button_bg_press = 2131100147;

        static {
            book_reading_text_selected_bg_color = 2131099707;
            bookclub_slide_unselector = 2131099710;
            bookclub_textblack = 2131099711;
            bookclub_textlightgray = 2131099714;
            circle_bitmap_bg = 2131099737;
            common_cover_bound_stroke_color = 2131099807;
            common_skin_textcolor_1 = 2131099813;
            commonsetting_bg_color = 2131099825;
            cooperate_actionbar_bg = 2131099839;
            defualt_readerpage_info_text_color = 2131099846;
            localstack_tab_textcolor_endcolor = 2131099911;
            localstore_img_loading = 2131099914;
            note_line_color = 2131099976;
            note_paint_color = 2131099977;
            note_remark_color = 2131099978;
            oppo_color_c104 = 2131099985;
            oppo_color_c201 = 2131099990;
            oppo_color_c203 = 2131099992;
            oppo_text_color_c201 = 2131100007;
            oppo_underline_green = 2131100013;
            profile_avatar_login_circle_bg = 2131100043;
            text_color_c101 = 2131100100;
            text_color_c103 = 2131100102;
            text_color_c301 = 2131100106;
            textcolor_black = 2131100112;
            textcolor_blue = 2131100113;
            textcolor_white = 2131100119;
            translucent = 2131100127;
            ttsvoice_item_textcolor_0_selector = 2131100130;
            ttsvoice_item_textcolor_1_selector = 2131100132;
            ttsvoice_item_textcolor_2_selector = 2131100134;
            ttsvoice_item_textcolor_3_selector = 2131100136;
            ttsvoice_item_textcolor_4_selector = 2131100138;
            underline_blue = 2131100139;
            vote_discuss_textcolor_selector = 2131100143;
        }

        private color() {}
    }
}
