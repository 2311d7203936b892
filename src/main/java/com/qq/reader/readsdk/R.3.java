package com.qq.reader.readsdk;

public final class R {
	public final static class integer {
		public final static int read_gene_ratio = 2131361806;

		private integer() {}
	}
	public final static class id {
		public final static int action_settings;

		public final static int action_update;

		public final static int activity_info;

		public final static int activity_info_land;

		public final static int activity_text;

		public final static int activity_text_land;

		public final static int adv_txt;

		public final static int achievement_title = 2131296361;

		public final static int achievement_content = 2131296360;

		public final static int achieve_divider = 2131296359;

		public final static int adview = 2131296423;

		public final static int always = 2131296448;

		public final static int artistalbum = 2131296465;

		/**
		 * 作者信息模块的id
		 */
		public final static int author_container;

		public final static int author_books;

		public final static int author_books_container = 2131296487;

		public final static int author_change_books;

		/**
		 * 作者关联书籍的总布局
		 */
		public final static int author_relate_book_area;

		public final static int auto_pay_check = 2131296493;

		/**
		 * 自动滚屏设置的id
		 */
		public final static int autoscroll_btn_mode;

		public final static int autoscroll_btn_mode_layout;

		public final static int autoscroll_btn_stop;

		public final static int autoscroll_add_speed;

		public final static int autoscroll_reduce_speed;

		public final static int autoscroll_speed_num;

		public final static int autoscroll_speed_num_tv;

		/**
		 * 电池电量图标
		 */
		public final static int batter_view;

		public final static int black_divider = 2131296531;

		/**
		 * 页面正文
		 */
		public final static int body;

		/**
		 * 书籍作者
		 */
		public final static int book_author = 2131296543;

		/**
		 * 书籍封面
		 */
		public final static int book_cover;

		public final static int book_cover_container = 2131296553;

		public final static int book_discount_msg;

		/**
		 * 书籍信息模块的id
		 */
		public final static int book_info;

		/**
		 * 书籍名
		 */
		public final static int book_name;

		public final static int bookclub = 2131296600;

		public final static int bookclub_img = 2131296601;

		public final static int bookclub_layout = 2131296602;

		public final static int bookclub_text = 2131296603;

		public final static int book_popularity = 2131296586;

		public final static int bookmarklist;

		/** 整体评分*/
		public final static int books_score;

		public final static int books_score_1 = 2131296616;

		public final static int books_score_2 = 2131296617;

		public final static int books_score_3 = 2131296618;

		public final static int bookshelf_adv_container = 2131296619;

		public final static int bookshelf_advheader_lefticon;

		public final static int bookshelf_advheader_title;

		public final static int bookshelf_advheader_righticon = 2131296621;

		public final static int bookshelf_leftbtn_view = 2131296625;

		public final static int bookshelf_leftbtn_cover = 2131296623;

		public final static int bookshelf_leftbtn_tip = 2131296624;

		public final static int bookshelf_list_empty_bg;

		public final static int bottom_alert_dialog_view_line1 = 2131296631;

		public final static int bottom_alert_dialog_view_line2 = 2131296632;

		public final static int bottom_alert_dialog_view_info = 2131296629;

		public final static int bottom_alert_dialog_view_left = 2131296630;

		public final static int bottom_alert_dialog_view_right = 2131296633;

		public final static int btn_buy_cancel;

		public final static int btn_buy_cancel_layout;

		public final static int btn_buy_confirm;

		public final static int btn_buy_tip;

		public final static int btn_buy_cancel_loading;

		/**
		 * 线
		 */
		public final static int btn_buy_divide = 2131296658;

		public final static int btn_cancel = 2131296660;

		public final static int btn_commit = 2131296661;

		public final static int btn_divide_line = 2131296662;

		public final static int btn_receive;

		/**
		 * 按钮内容
		 */
		public final static int buttonText = 2131296702;

		/**
		 * 按钮标题
		 */
		public final static int buttonTitleText = 2131296703;

		public final static int button_layout = 2131296710;

		public final static int button_one = 2131296712;

		public final static int button_two = 2131296720;

		public final static int button_three = 2131296719;

		public final static int button_all = 2131296704;

		public final static int button_reward;

		public final static int button_recommend;

		public final static int button_monthticket;

		public final static int button_divider;

		/**
		 * cancel buttons
		 */
		public final static int cancelButton;

		public final static int cancel_button;

		public final static int chapter_pay_failed_icon;

		/**
		 * chapter_pay_empty_layout
		 */
		public final static int chapter_pay_empyt_layout;

		public final static int chapter_choose_list;

		public final static int chapter_comment_area;

		public final static int chapter_discuss;

		public final static int chapter_down_divider = 2131296753;

		public final static int chapter_down_title_top_divider = 2131296754;

		public final static int chapter_loading;

		public final static int chapter_parser_message;

		public final static int chapter_pay_child_fileExist;

		public final static int chapter_pay_child_file_downloading;

		/**
		 * 章节正在下载中图标
		 */
		public final static int chapter_pay_child_file_downloading_icon;

		/**
		 * bottom
		 */
		public final static int chapter_pay_choose_bottom;

		public final static int chapter_pay_choose_bottom_text;

		/**
		 * 费用信息
		 */
		public final static int chapter_pay_choose_bottom_price_info;

		public final static int chapter_pay_choose_bottom_price_info_original;

		/**
		 * 折扣
		 */
		public final static int chapter_pay_choose_bottom_price_info_discount;

		public final static int chapter_pay_choose_bottom_price_info_text = 2131296770;

		public final static int chapter_pay_choose_bottom_download;

		/**
		 * 下载进度
		 */
		public final static int chapter_pay_choose_bottom_download_progress = 2131296762;

		public final static int chapter_pay_choose_bottom_download_title = 2131296766;

		public final static int chapter_pay_choose_bottom_download_progress_txt = 2131296763;

		public final static int chapter_pay_choose_bottom_download_progress_view = 2131296764;

		public final static int chapter_pay_choose_bottom_download_switchbg;

		public final static int chapter_pay_choose_child_textview = 2131296772;

		public final static int chapter_pay_choose_child_view = 2131296773;

		public final static int chapter_pay_choose_download_mask;

		public final static int chapter_pay_choose_title = 2131296775;

		public final static int chapter_pay_group_exist;

		public final static int chapter_pay_loading;

		public final static int chaptertext;

		public final static int clear_text_btn;

		/**
		 * 关闭按钮
		 */
		public final static int close_btn;

		public final static int collapseActionView = 2131296813;

		public final static int color_dialog = 2131296824;

		public final static int colorview;

		/**
		 * 评论模块Id
		 */
		public final static int comment_layout;

		public final static int common_tab__line;

		public final static int common_tab_tabs;

		public final static int common_tab_tabs_layout;

		public final static int common_tab_top_shadow;

		public final static int common_tab_viewpager;

		public final static int common_titler;

		public final static int commonsetting_opt_1;

		public final static int commonsetting_light_followsys;

		public final static int commonsetting_opt_3;

		public final static int commonsetting_opt_4;

		public final static int commonsetting_opt_5;

		public final static int commonsetting_opt_landscapePortrait;

		public final static int commonsetting_opt_TXT;

		public final static int commonsetting_opt_PDF;

		public final static int commonsetting_opt_pdf_more;

		public final static int commonsetting_opt_pdf_zoom;

		public final static int commonsetting_opt_pdf_cut;

		public final static int commonsetting_theme_set_bg;

		public final static int commonsetting_bg_scrollview;

		public final static int commonsetting_bg_0;

		public final static int commonsetting_bg_1;

		public final static int commonsetting_bg_2;

		public final static int commonsetting_bg_3;

		public final static int commonsetting_bg_4;

		public final static int commonsetting_bg_5;

		public final static int commonsetting_bg_6;

		public final static int commonsetting_bg_7;

		public final static int concept_rootview = 2131296889;

		public final static int concept_head_root = 2131296888;

		public final static int concept_bookitem_divider = 2131296884;

		public final static int concept_cover_img;

		public final static int concept_cover_tag;

		public final static int concept_title;

		public final static int concept_author;

		public final static int concept_content;

		public final static int concept_tag_subscript;

		public final static int concept_tag_1;

		public final static int concept_tag_2;

		public final static int concept_tag_3;

		public final static int concept_tag_4;

		public final static int concept_tingbook_tag = 2131296895;

		public final static int content;

		public final static int content_button_divider;

		public final static int contextMenuItemName = 2131296915;

		public final static int count = 2131296917;

		public final static int cover;

		public final static int default_loading_text = 2131296966;

		public final static int default_progress = 2131296967;

		public final static int dialog_item_selected;

		public final static int dialog_item_title;

		public final static int dict_iciba_textview;

		public final static int dict_popup_window_scrollview;

		public final static int dict_popup_window_scrollview_root;

		public final static int dict_search_edittext;

		public final static int dict_search_button;

		public final static int dialog_container = 2131296983;

		public final static int dict_popup_window_processbar;

		public final static int dict_soso_textview;

		public final static int dict_popup_window_net_error_tip;

		public final static int dict_popup_window_top = 2131297000;

		public final static int dict_popup_window_bottom = 2131296993;

		public final static int dict_popup_window_bottom_line = 2131296995;

		public final static int dict_popup_window_bottom_divideline = 2131296994;

		public final static int discuss_button;

		public final static int divider = 2131297011;

		public final static int divider_1 = 2131297012;

		public final static int divider_3 = 2131297014;

		public final static int divider_bottom = 2131297015;

		public final static int divider_2 = 2131297013;

		public final static int empty_bookmarklist;

		public final static int empty_notelist;

		public final static int empty_bottom_divider;

		public final static int empty_container;

		public final static int empty_page_button;

		public final static int empty_page_content;

		public final static int empty_page_content_title;

		public final static int empty_page_icon;

		public final static int empty_view = 2131297049;

		public final static int endpage_rating_text = 2131297059;

		public final static int endpage_layout_vertical = 2131297058;

		public final static int endpage_layout_horizontal = 2131297057;

		public final static int endpage_ratingbar = 2131297060;

		public final static int end_page_card_interactive_area = 2131297056;

		public final static int extra_info = 2131297083;

		/**
		 * tag1
		 */
		public final static int tag1 = 2131298712;

		/**
		 * tag2
		 */
		public final static int tag2 = 2131298713;

		/**
		 * 粉丝数
		 */
		public final static int fans;

		public final static int feed_title_container;

		public final static int footer_view = 2131297134;

		public final static int font_list_banner;

		public final static int font_img;

		public final static int font_name;

		public final static int font_size;

		public final static int font_pay;

		public final static int font_style_list;

		public final static int gridview;

		public final static int guessyoulike = 2131297196;

		public final static int guessyoulike_book_area = 2131297197;

		public final static int guide_layout_container = 2131297199;

		public final static int guide_tip_text_container = 2131297202;

		public final static int guide_tip_text1 = 2131297200;

		public final static int guide_tip_text2 = 2131297201;

		public final static int guide_img = 2131297198;

		public final static int helpScrollView;

		public final static int helpScrollView_imgview;

		public final static int icon = 2131297254;

		public final static int ifRoom = 2131297342;

		public final static int imageView_choice;

		public final static int img;

		public final static int img_avatar;

		public final static int img_author_avatar;

		/**
		 * 书籍视图封面
		 **/
		public final static int img_book_cover = 2131297362;

		public final static int img_book_cover_1 = 2131297363;

		public final static int img_book_cover_2 = 2131297364;

		public final static int img_book_cover_3 = 2131297365;

		public final static int img_fans_level = 2131297366;

		public final static int img_gift_1 = 2131297367;

		public final static int img_gift_2 = 2131297368;

		public final static int img_gift_3 = 2131297369;

		public final static int img_gift_4 = 2131297370;

		public final static int img_gift_5 = 2131297371;

		public final static int img_gift_6 = 2131297372;

		/**
		 * 说明文本
		 */
		public final static int infotext;

		public final static int install_button;

		public final static int interaction_layout = 2131297388;

		public final static int interaction_v1 = 2131297389;

		public final static int interaction_v2 = 2131297390;

		public final static int interaction_v3 = 2131297391;

		/* interact */
		public final static int interact;

		public final static int itemview;

		public final static int iv_author_avator1;

		public final static int iv_author_avator2;

		public final static int iv_author_avator3;

		public final static int jump;

		public final static int just_size_buttons = 2131297545;

		public final static int layout_button;

		/**
		 * 按钮
		 */
		public final static int left_button;

		public final static int light = 2131297566;

		public final static int line = 2131297569;

		public final static int line1;

		public final static int line2 = 2131297572;

		public final static int linear_menu_name;

		public final static int linear_menu_new;

		public final static int linear_menu_right;

		public final static int listdialog_title = 2131297600;

		public final static int lvItemDialog;

		public final static int ll_book_1 = 2131297627;

		public final static int ll_book_2 = 2131297628;

		public final static int ll_book_3;

		public final static int ll_fans_add_number = 2131297645;

		public final static int ll_basic_info = 2131297622;

		public final static int ll_price_info = 2131297677;

		/**
		 * 自定义标题容器
		 */
		public final static int ll_profile_header_title = 2131297678;

		public final static int ll_vote_options = 2131297709;

		public final static int login_loading_layout;

		public final static int login_loading_msg;

		public final static int lock;

		public final static int menu_icon;

		public final static int menu_name;

		public final static int menulist;

		public final static int menu_new;

		public final static int menu_tip_num;

		public final static int message_dialog_title;

		public final static int message_dialog_message;

		public final static int mode_auto;

		public final static int mode_tts;

		public final static int mode_tts_new;

		public final static int month;

		/**
		 * 网盘异常页
		 */
		public final static int netdisk_error_view = 2131297948;

		public final static int never = 2131297976;

		public final static int nextc_btn;

		/**
		 * 夜间图
		 */
		public final static int nightImage = 2131297979;

		/**
		 * note内容
		 */
		public final static int note_content;

		public final static int notelist;

		/**
		 * 线上章节empy_page
		 */
		public final static int online_chapter_empyt_layout;

		public final static int online_chapter_list;

		public final static int online_paypage_btn;

		public final static int online_paypage_progress;

		public final static int online_paypage_progress_text;

		public final static int online_paypage_progress_progress = 2131298038;

		public final static int oppo_empty_page_reload;

		public final static int otherbooktxt = 2131298060;

		public final static int pagefooter;

		/**
		 * 正文标题
		 */
		public final static int page_header;

		public final static int pagetext;

		public final static int panel_mask = 2131298077;

		public final static int pb_user_balance;

		public final static int percent;

		public final static int percentTime;

		public final static int play_pause_btn = 2131298114;

		/**
		 * 插件列表
		 */
		public final static int plug_in_list;

		public final static int plugin_arrow = 2131298119;

		public final static int plugin_icon;

		public final static int plugin_installed;

		public final static int plugin_image;

		public final static int plugin_install_info;

		public final static int plugin_install_info_text;

		public final static int plugin_install_info_progress;

		public final static int plugin_name;

		public final static int plugin_new_icon;

		public final static int pop_copy;

		public final static int pop_del;

		public final static int pop_highlight;

		public final static int pop_remark;

		public final static int popupMenuItemName;

		public final static int popup_note_downarrow;

		public final static int popup_note_uparrow;

		public final static int prev_btn;

		public final static int price_info = 2131298151;

		/**
		 * 标题
		 */
		public final static int profile_header_title;

		public final static int profile_header_title_sort = 2131298170;

		/**
		 * 返回
		 */
		public final static int profile_header_left_back;

		public final static int profile_header_left_button;

		public final static int profile_header_right_image = 2131298168;

		public final static int profile_header_right_button;

		public final static int profile_header_right_button2;

		public final static int profile_header_right_collect = 2131298167;

		public final static int progress;

		public final static int progress_txt;

		public final static int puglin_info;

		public final static int push_msg;

		public final static int read_day_read_page_prompt_info_1_layout;

		public final static int read_day_read_page_prompt_info_1_text;

		public final static int read_day_read_page_prompt_info_1_burst_layout;

		public final static int read_day_read_page_prompt_info_1_burst_text;

		public final static int read_day_read_page_prompt_info_2_layout;

		public final static int read_day_read_page_prompt_info_2_text;

		public final static int read_day_read_page_prompt_info_2_burst_layout;

		public final static int read_day_read_page_prompt_info_2_burst_text;

		public final static int read_day_read_page_prompt_title_text;

		public final static int read_day_read_page_prompt_title_2_text;

		public final static int read_page_tip_title_text2;

		public final static int read_page_tip_title_text;

		public final static int read_page_tip_content_text;

		/**
		 * 正文页广告区域
		 */
		public final static int readerpage_adv_area;

		public final static int reader_popwebdialog_close = 2131298252;

		public final static int reader_popwebdialog_title = 2131298255;

		public final static int reader_popwebdialog_content = 2131298254;

		public final static int reader_popwebdialog_confirm = 2131298253;

		public final static int reader_page_layer = 2131298251;

		public final static int reader_setting_dialog_full_screen;

		public final static int reader_setting_dialog_full_screen_close;

		public final static int reader_setting_dialog_full_screen_open;

		public final static int reader_setting_dialog_full_screen_part;

		public final static int reader_setting_dialog_full_screen_textview = 2131298263;

		public final static int reader_setting_dialog_line_spacing;

		public final static int reader_setting_dialog_line_spacing_default;

		public final static int reader_setting_dialog_line_spacing_large;

		public final static int reader_setting_dialog_line_spacing_small;

		public final static int reader_setting_dialog_line_spacing_style;

		public final static int reader_setting_dialog_line_spacing_textview = 2131298269;

		public final static int reader_setting_dialog_middle = 2131298270;

		public final static int reader_setting_dialog_middle_doublepage;

		public final static int reader_setting_dialog_middle_doublepage_close;

		public final static int reader_setting_dialog_middle_doublepage_open;

		public final static int reader_setting_dialog_middle_doublepage_part;

		public final static int reader_setting_dialog_middle_doublepage_textview = 2131298275;

		public final static int reader_setting_dialog_middle_screen_protect;

		public final static int reader_setting_dialog_middle_screen_protect_10_min;

		public final static int reader_setting_dialog_middle_screen_protect_1_min;

		public final static int reader_setting_dialog_middle_screen_protect_3_min;

		public final static int reader_setting_dialog_middle_screen_protect_5_min;

		public final static int reader_setting_dialog_middle_screen_protect_none;

		public final static int reader_setting_dialog_middle_screen_protect_part = 2131298282;

		public final static int reader_setting_dialog_middle_screen_protect_system;

		public final static int reader_setting_dialog_middle_screen_protect_textview = 2131298284;

		public final static int reader_setting_dialog_middle_scrollview = 2131298285;

		public final static int reader_setting_dialog_show_navigation;

		public final static int reader_setting_dialog_show_navigation_close;

		public final static int reader_setting_dialog_show_navigation_open;

		public final static int reader_setting_dialog_show_navigation_part;

		public final static int reader_setting_dialog_show_navigation_textview = 2131298290;

		public final static int reader_setting_dialog_slide2changeLight;

		public final static int reader_setting_dialog_slide2changeLight_close;

		public final static int reader_setting_dialog_slide2changeLight_open;

		public final static int reader_setting_dialog_slide2changeLight_part;

		public final static int reader_setting_dialog_slide2changeLight_textview = 2131298295;

		public final static int reader_setting_key_part;

		public final static int reader_setting_line_spacing_newtip = 2131298297;

		public final static int reader_setting_press_left;

		public final static int reader_setting_press_left_close;

		public final static int reader_setting_press_left_open;

		public final static int reader_setting_press_left_part = 2131298301;

		public final static int reader_setting_press_left_part_textview = 2131298302;

		public final static int reader_setting_volume_key;

		public final static int reader_setting_volume_key_close;

		public final static int reader_setting_volume_key_line = 2131298305;

		public final static int reader_setting_volume_key_open;

		public final static int reader_setting_volume_key_part = 2131298307;

		public final static int reader_setting_volume_key_part_textview = 2131298308;

		public final static int readermenu = 2131298309;

		public final static int reading_achievement_layout = 2131298311;

		public final static int readmenu_read_day_awards_layout;

		public final static int readmenu_read_day_awards_text;

		public final static int readpage_back;

		public final static int readpage_bookmark;

		public final static int readpage_download;

		public final static int readpage_more;

		public final static int readpage_shared;

		public final static int readpage_topbar_popup;

		public final static int recommend;

		public final static int red_icon = 2131298345;

		public final static int relativeBook_container;

		public final static int reloadText = 2131298354;

		public final static int remark;

		public final static int remark_dialog = 2131298356;

		public final static int remark_dialog_title = 2131298357;

		public final static int remark_edit_text;

		public final static int reward;

		public final static int reward_layout = 2131298384;

		public final static int reward_layout_part_one;

		public final static int reward_layout_part_three;

		public final static int reward_layout_part_two;

		public final static int reword_button_layout = 2131298388;

		public final static int reword_line = 2131298389;

		public final static int reword_share_layout = 2131298390;

		public final static int right_button;

		/**
		 * 下载状态textView
		 */
		public final static int textViewDownloadType = 2131298763;

		public final static int rl_item_5 = 2131298419;

		public final static int rl_item_6 = 2131298420;

		public final static int tv_author_1 = 2131298882;

		public final static int tv_author_2 = 2131298883;

		public final static int tv_author_3 = 2131298884;

		public final static int text_author_word = 2131298766;

		/**
		 * 书名
		 */
		public final static int tv_book_name_1 = 2131298897;

		public final static int tv_book_name_2 = 2131298898;

		public final static int tv_book_name_3 = 2131298899;

		public final static int share_img = 2131298575;

		public final static int share_text = 2131298577;

		public final static int share_achievement_btn = 2131298573;

		public final static int share_layout = 2131298576;

		public final static int share_view = 2131298579;

		public final static int show_layout = 2131298607;

		public final static int singleText = 2131298614;

		public final static int start_read_time = 2131298668;

		public final static int styleDialog;

		public final static int styleImage;

		public final static int styleImage_info;

		public final static int suffix_txt = 2131298685;

		public final static int sureButton;

		/**
		 * 滚动或翻页设置
		 */
		public final static int commonsetting_opt_pageturningmode = 2131296878;

		public final static int rl_item_1 = 2131298415;

		public final static int rl_item_2 = 2131298416;

		public final static int rl_item_3 = 2131298417;

		public final static int rl_item_4 = 2131298418;

		public final static int rl_pay_choose_bottom_price_info;

		public final static int root;

		public final static int scroll;

		public final static int searchContext;

		/**
		 * 搜索提示语模块的id
		 */
		public final static int search_tip_input_keyword;

		public final static int search_tip_no_result;

		public final static int search_dialog_content;

		/**
		 * 搜索提示ICON模块的id
		 */
		public final static int search_tip_no_result_icon = 2131298538;

		public final static int search_more = 2131298529;

		public final static int search_more_progress;

		public final static int search_more_tv;

		public final static int search_ok_tv = 2131298532;

		public final static int search_icon = 2131298525;

		public final static int reader_searchBar;

		public final static int readsearchBar = 2131298320;

		public final static int reader_search_header_back;

		public final static int reader_searchbtn;

		public final static int searchlist;

		public final static int search_area = 2131298512;

		public final static int search_hint = 2131298524;

		public final static int seekbar_panel;

		public final static int tv;

		public final static int timing_ctrl;

		/**
		 * 听书设置模块
		 */
		public final static int ttssettingdialog;

		public final static int tts_setting_quit;

		public final static int tts_voice_list;

		public final static int tts_adjust_progress;

		/**
		 * tts. 显示速度调节的文字。。。。
		 */
		public final static int tts_speed_info_tv;

		public final static int tvGroup;

		public final static int tvChild_chaptername;

		public final static int chbGroup;

		public final static int chbChild;

		public final static int task1;

		public final static int task2;

		public final static int task_detail;

		public final static int task_detail_tv;

		public final static int task_tip;

		public final static int task_tip_img;

		public final static int tab_text;

		public final static int textView12 = 2131298756;

		public final static int textView14 = 2131298757;

		public final static int title;

		public final static int titleText = 2131298801;

		public final static int title_divide_line = 2131298804;

		public final static int title_extra_info = 2131298805;

		public final static int title_left = 2131298807;

		public final static int title_left_tv = 2131298808;

		public final static int title_right = 2131298812;

		/**
		 * title area
		 */
		public final static int titler;

		public final static int toast_msg;

		public final static int toast_icon;

		public final static int tv_book_coupons;

		public final static int tv_book_coupons_intro;

		public final static int top_menu = 2131298833;

		public final static int total_read_time = 2131298837;

		public final static int trackname = 2131298839;

		public final static int search_header;

	}
}
