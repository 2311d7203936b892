package com.qq.reader.readsdk;

public final class R {
	public static final class menu{

		public static final int display_options_actions;

		public static final int plugin_defalut_menu;

		static {
			display_options_actions = 2131558406;
			plugin_defalut_menu = 2131558410;
		}

		private menu() {
		}
	}

	/**
	 * 保存放在res目录下的布局文件id，如：R.layout.main_ui<br/>
	 * 
	*/
	public static final class layout{

		public static final int autoscrolldialog;

		public static final int book_buy_view_new;

		public static final int bookmarklist;

		public static final int bookmarklist_empty = 2131493102;

		public static final int bookmarklistgroup;

		public static final int bookmarklistitem;

		public static final int bottomalertdialog = 2131493109;

		public static final int chapter_pay_choose;

		public static final int chapter_pay_choose_child;

		public static final int chapter_pay_choose_group;

		public static final int chapterlist;

		public static final int chapterlist_loading;

		public static final int chapterlistitem;

		public static final int colorpick;

		public static final int common_tab_layout = 2131493132;

		public static final int common_titler;

		public static final int common_web_tab_layout;

		public static final int commonsetttingdialog;

		public static final int contextmenu = 2131493138;

		public static final int contextmenuitem = 2131493139;

		public static final int dict_popup_window;

		public static final int empty_page_container;

		public static final int endpage_card_horizon_booklist;

		public static final int item_dialog;

		public static final int lbsstackactivtiy_tab_leftitem;

		public static final int lbsstackactivtiy_tab_rightitem;

		public static final int linear_menuitem;

		public static final int linear_readermenu;

		public static final int list_dialog;

		public static final int localstore_detail_listcard_item;

		public static final int localstore_loading = 2131493441;

		public static final int login_loading_dialog;

		public static final int menuitem;

		public static final int message_dialog;

		public static final int net_error = 2131493491;

		public static final int new_common_tip;

		public static final int nightdialog = 2131493495;

		public static final int notelist_empty = 2131493496;

		public static final int online_directory;

		public static final int orginal_picture_view;

		public static final int page_popup_container;

		public static final int paopao_alert_dialog_0;

		public static final int paopao_alert_dialog_1;

		public static final int player_notification_view = 2131493525;

		public static final int plug_in_font_style;

		public static final int plug_in_font_style_item;

		public static final int plug_in_list;

		public static final int plug_in_list_item;

		public static final int plug_in_new_default;

		public static final int profileaccount_tab_item;

		public static final int read_day_read_page_prompt_layout;

		public static final int read_page_end_popup_comment_item;

		public static final int read_page_tip_layout;

		public static final int reader_reward_dialog_layout;

		public static final int reader_setting_dialog;

		public static final int reader_setting_dialog_divider_line = 2131493574;

		public static final int reader_toast_layout;

		public static final int readerendpage = 2131493576;

		public static final int readerendpage_land = 2131493577;

		public static final int readermenu;

		public static final int readerpage;

		public static final int readerpage_adv_layer;

		public static final int readerpage_chapter_comment_layer;

		public static final int readerpage_new_user_guide_addtoshelf;

		public static final int readerpagelayerpaypage = 2131493583;

		public static final int readerwebpopdialog = 2131493584;

		public static final int readmodedlg;

		public static final int readpage_chapter_active_ = 2131493586;

		public static final int readpage_topbar;

		public static final int readpage_topbar_popup_menu;

		public static final int readpage_topbar_popupmenuitem;

		public static final int recommond_single_bookitem_layout;

		public static final int remark_dialog;

		public static final int remarklist;

		public static final int remarklistgroup;

		public static final int remarklistitem;

		public static final int search_tip_top = 2131493605;

		public static final int searchdialog;

		public static final int searchlist_footer;

		public static final int searchlist_footer_ok;

		public static final int searchlistitem;

		public static final int seekbardialog;

		public static final int styledialog;

		public static final int styleitem;

		public static final int styleitemlast;

		public static final int task_reward_view;

		public static final int task_snackbar;

		public static final int titler = 2131493632;

		public static final int ttssettingdlg;

		public static final int ttsvoice_item;

		public static final int typing_filter;

		public static final int vertical_line_black = 2131493729;

		public static final int vote_choose_layout;

		public static final int vote_comment_layout = 2131493732;

		public static final int vote_detail_layout = 2131493733;

		public static final int vote_dialog_common_top_layout = 2131493734;

		public static final int vote_reward_need_charge_dialog_content_view = 2131493736;

		public static final int vote_reward_option_config_landscape = 2131493737;

		public static final int vote_reward_option_config_portrait = 2131493738;

		public static final int vote_reward_option_default_landscape = 2131493739;

		public static final int vote_reward_option_default_portrait = 2131493740;

		public static final int webpage_popup_menu = 2131493741;

		public static final int webpage_popupmenu_item = 2131493742;

		static {
			autoscrolldialog = 2131493076;
			book_buy_view_new = 2131493095;
			bookmarklist = 2131493101;
			bookmarklistgroup = 2131493103;
			bookmarklistitem = 2131493104;
			chapter_pay_choose = 2131493114;
			chapter_pay_choose_child = 2131493115;
			chapter_pay_choose_group = 2131493116;
			chapterlist = 2131493117;
			chapterlist_loading = 2131493118;
			chapterlistitem = 2131493119;
			colorpick = 2131493123;
			common_titler = 2131493133;
			common_web_tab_layout = 2131493134;
			commonsetttingdialog = 2131493135;
			dict_popup_window = 2131493179;
			empty_page_container = 2131493185;
			endpage_card_horizon_booklist = 2131493186;
			item_dialog = 2131493315;
			lbsstackactivtiy_tab_leftitem = 2131493405;
			lbsstackactivtiy_tab_rightitem = 2131493406;
			linear_menuitem = 2131493409;
			linear_readermenu = 2131493410;
			list_dialog = 2131493411;
			localstore_detail_listcard_item = 2131493440;
			login_loading_dialog = 2131493443;
			menuitem = 2131493481;
			message_dialog = 2131493482;
			new_common_tip = 2131493494;
			online_directory = 2131493513;
			orginal_picture_view = 2131493514;
			page_popup_container = 2131493515;
			paopao_alert_dialog_0 = 2131493518;
			paopao_alert_dialog_1 = 2131493519;
			plug_in_font_style = 2131493526;
			plug_in_font_style_item = 2131493527;
			plug_in_list = 2131493528;
			plug_in_list_item = 2131493529;
			plug_in_new_default = 2131493530;
			profileaccount_tab_item = 2131493555;
			read_day_read_page_prompt_layout = 2131493569;
			read_page_end_popup_comment_item = 2131493570;
			read_page_tip_layout = 2131493571;
			reader_reward_dialog_layout = 2131493572;
			reader_setting_dialog = 2131493573;
			reader_toast_layout = 2131493575;
			readermenu = 2131493578;
			readerpage = 2131493579;
			readerpage_adv_layer = 2131493580;
			readerpage_chapter_comment_layer = 2131493581;
			readerpage_new_user_guide_addtoshelf = 2131493582;
			readmodedlg = 2131493585;
			readpage_topbar = 2131493587;
			readpage_topbar_popup_menu = 2131493588;
			readpage_topbar_popupmenuitem = 2131493589;
			recommond_single_bookitem_layout = 2131493590;
			remark_dialog = 2131493591;
			remarklist = 2131493592;
			remarklistgroup = 2131493593;
			remarklistitem = 2131493594;
			searchdialog = 2131493606;
			searchlist_footer = 2131493607;
			searchlist_footer_ok = 2131493608;
			searchlistitem = 2131493609;
			seekbardialog = 2131493610;
			styledialog = 2131493622;
			styleitem = 2131493623;
			styleitemlast = 2131493624;
			task_reward_view = 2131493627;
			task_snackbar = 2131493628;
			ttssettingdlg = 2131493641;
			ttsvoice_item = 2131493642;
			typing_filter = 2131493644;
			vote_choose_layout = 2131493731;
		}

		private layout() {
		}
	}

	public static final class string{

		public static final int alert_dialog_buy;

		public static final int alert_dialog_buy_balance_insufficient;

		public static final int alert_dialog_buy_balance_insufficient2;

		public static final int alert_dialog_buy_balance_insufficient2_toast;

		public static final int alert_dialog_buy_confirm;

		public static final int alert_dialog_cancel;

		public static final int alert_dialog_cloud_ok;

		public static final int alert_dialog_confirm;

		public static final int alert_dialog_ok;

		public static final int alert_dialog_rent_confirm;

		public static final int app_name;

		public static final int book_card_reading_number;

		public static final int bookmarklist_menu_del;

		public static final int bookmarklist_menu_jump;

		public static final int buy_book_name;

		public static final int chapter_buy_tip_free_download;

		public static final int chapter_buy_tip_none_selected;

		public static final int chapter_cache_out_date;

		public static final int chapter_comment_tip;

		public static final int chapter_has_changed;

		public static final int chapter_load_failed;

		public static final int chapter_pay_cancelall;

		public static final int chapter_pay_selectall;

		public static final int chapter_update;

		public static final int chapterlist_menu_download;

		public static final int chapterlist_menu_redownload;

		public static final int charge;

		public static final int colud_info2;

		public static final int colud_info3;

		public static final int company_name;

		public static final int confirm_go_on;

		public static final int continue_read_dialog_agree;

		public static final int continue_read_dialog_disagree;

		public static final int continue_read_dialog_tips;

		public static final int continue_read_dialog_title;

		public static final int default_publish_copyright_info;

		public static final int dialog_change_ok;

		public static final int dialog_change_str;

		public static final int dialog_change_title;

		public static final int dialog_drm;

		public static final int dialog_drm_font_download_positive_button;

		public static final int dialog_drm_font_download_text;

		public static final int dialog_drm_font_download_title;

		public static final int dialog_epubfile_error_msg;

		public static final int dialog_identify_common_error;

		public static final int dialog_identify_imei_full_msg;

		public static final int dialog_identify_imei_full_title;

		public static final int dialog_identify_imei_uin_no_buy_msg;

		public static final int dialog_identify_imei_uin_no_buy_title;

		public static final int dialog_identify_net_error_msg;

		public static final int dialog_identify_net_error_title;

		public static final int dialog_identify_no_login_msg;

		public static final int dialog_identify_no_login_title;

		public static final int dialog_online_need_login_vip;

		public static final int dialog_readfailed_but;

		public static final int dialog_readfailed_msg;

		public static final int dialog_readfailed_title;

		public static final int dialog_shortcut_title;

		public static final int dialog_shut_down_autopay;

		public static final int dialog_shut_down_notify;

		public static final int dialog_vip;

		public static final int dl_proxy_insufficient_space;

		public static final int dont_update_chapter;

		public static final int download_faile;

		public static final int download_skin_title;

		public static final int error_charge;

		public static final int exit;

		public static final int font_changed_ok;

		public static final int get_book_music_feed_loading;

		public static final int go_login;

		public static final int history_dialog_tip;

		public static final int history_to_shelf;

		public static final int i_know;

		public static final int jump_text_local_page;

		public static final int jump_text_local_percent;

		public static final int login_failed_re_login;

		public static final int login_net_exception;

		public static final int login_string;

		public static final int net_err_busy;

		public static final int net_switch_note;

		public static final int normal_author_books_more;

		public static final int not_support_month;

		public static final int not_support_recommend;

		public static final int not_support_reward;

		public static final int note_del_dialog_text;

		public static final int note_del_dialog_title;

		public static final int note_no_date_in_edit;

		public static final int online_download_error;

		public static final int pay_edu_dialog_buy_failed;

		public static final int pay_edu_dialog_intro2;

		public static final int pay_edu_dialog_intro3;

		public static final int pay_edu_dialog_title;

		public static final int pay_edu_readerpage_intro1;

		public static final int pay_edu_readerpage_intro2;

		public static final int pay_edu_readerpage_intro3;

		public static final int pay_edu_readerpage_intro4;

		public static final int pay_edu_readerpage_intro5;

		public static final int paypage_buying;

		public static final int paypage_charge;

		public static final int paypage_comment;

		public static final int paypage_getchapter;

		public static final int paypage_loading;

		public static final int paypage_needlogin;

		public static final int paypage_openvip;

		public static final int paypage_pay_all;

		public static final int paypage_pay_chapter;

		public static final int paypage_recommend;

		public static final int paypage_reget;

		public static final int paypage_repay;

		public static final int paypage_tip_needlogin;

		public static final int paypage_tip_needpurchase;

		public static final int paypage_title_endpage;

		public static final int paypage_title_wait;

		public static final int progress_plugin_cancel_message;

		public static final int progress_plugin_get_message;

		public static final int pulldownview_failed;

		public static final int read_day_award_null;

		public static final int read_day_day;

		public static final int read_day_got;

		public static final int read_day_name;

		public static final int read_day_prompt_rest_detail;

		public static final int readtask_snackbar_tip2;

		public static final int readtask_taskfinished1;

		public static final int readtask_taskfinished3;

		public static final int readtime_exchange_error;

		public static final int readtime_exchange_success = 2131821266;

		public static final int ready_agree = 2131821267;

		public static final int recmd_search_str = 2131821268;

		public static final int redownlaod_msg;

		public static final int redownlaod_title;

		public static final int reply = 2131821293;

		public static final int resign_not_enough_balance;

		public static final int retry = 2131821297;

		public static final int rights_info;

		public static final int saturday = 2131821301;

		public static final int search_results;

		public static final int search_tip_top = 2131821306;

		public static final int serialize_state_finished;

		public static final int serialize_state_serialize;

		public static final int server_overdue;

		public static final int shangwu = 2131821337;

		public static final int skin_execute_text_download = 2131821346;

		public static final int skin_execute_text_switch = 2131821347;

		public static final int skin_execute_text_update = 2131821348;

		public static final int skin_execute_text_used = 2131821349;

		public static final int sunday = 2131821535;

		public static final int text_correct = 2131821550;

		public static final int text_highlight = 2131821551;

		public static final int text_menu_cloud;

		public static final int text_note = 2131821553;

		public static final int text_underline = 2131821556;

		public static final int thursday = 2131821557;

		public static final int to_use = 2131821581;

		public static final int today = 2131821583;

		public static final int tts_notification_text;

		public static final int tuesday = 2131821587;

		public static final int upload_success;

		public static final int vote_choose_dialog_tip = 2131821602;

		public static final int vote_dialog_month_ticket_count_title = 2131821603;

		public static final int vote_dialog_month_ticket_rank_title = 2131821604;

		public static final int vote_dialog_recommend_ticket_count_title = 2131821605;

		public static final int vote_dialog_recommend_ticket_rank_title = 2131821606;

		public static final int vote_dialog_reward_ticket_count_title = 2131821607;

		public static final int vote_dialog_reward_ticket_rank_title = 2131821608;

		public static final int vote_month_insufficent_tip = 2131821609;

		public static final int wednesday = 2131821610;

		public static final int word = 2131821612;

		public static final int xlistview_footer_hint_errordata = 2131821614;

		public static final int xlistview_footer_hint_nonedata = 2131821615;

		public static final int xlistview_header_hint_loading = 2131821616;

		public static final int xlistview_header_hint_normal = 2131821617;

		public static final int xlistview_header_hint_ready = 2131821618;

		public static final int xlistview_header_last_time = 2131821619;

		public static final int yesterday = 2131821620;

		static {
			alert_dialog_buy = 2131820624;
			alert_dialog_buy_balance_insufficient = 2131820625;
			alert_dialog_buy_balance_insufficient2 = 2131820626;
			alert_dialog_buy_balance_insufficient2_toast = 2131820627;
			alert_dialog_buy_confirm = 2131820629;
			alert_dialog_cancel = 2131820630;
			alert_dialog_cloud_ok = 2131820636;
			alert_dialog_confirm = 2131820637;
			alert_dialog_ok = 2131820639;
			alert_dialog_rent_confirm = 2131820641;
			app_name = 2131820648;
			book_card_reading_number = 2131820677;
			bookmarklist_menu_del = 2131820710;
			bookmarklist_menu_jump = 2131820711;
			buy_book_name = 2131820728;
			chapter_buy_tip_free_download = 2131820742;
			chapter_buy_tip_none_selected = 2131820743;
			chapter_cache_out_date = 2131820744;
			chapter_comment_tip = 2131820745;
			chapter_has_changed = 2131820747;
			chapter_load_failed = 2131820748;
			chapter_pay_cancelall = 2131820750;
			chapter_pay_selectall = 2131820753;
			chapter_update = 2131820754;
			chapterlist_menu_download = 2131820755;
			chapterlist_menu_redownload = 2131820756;
			charge = 2131820759;
			colud_info2 = 2131820777;
			colud_info3 = 2131820778;
			company_name = 2131820781;
			confirm_go_on = 2131820785;
			continue_read_dialog_agree = 2131820788;
			continue_read_dialog_disagree = 2131820789;
			continue_read_dialog_tips = 2131820790;
			continue_read_dialog_title = 2131820791;
			default_publish_copyright_info = 2131820808;
			dialog_change_ok = 2131820818;
			dialog_change_str = 2131820819;
			dialog_change_title = 2131820820;
			dialog_drm = 2131820822;
			dialog_drm_font_download_positive_button = 2131820823;
			dialog_drm_font_download_text = 2131820824;
			dialog_drm_font_download_title = 2131820825;
			dialog_epubfile_error_msg = 2131820826;
			dialog_identify_common_error = 2131820829;
			dialog_identify_imei_full_msg = 2131820830;
			dialog_identify_imei_full_title = 2131820831;
			dialog_identify_imei_uin_no_buy_msg = 2131820832;
			dialog_identify_imei_uin_no_buy_title = 2131820833;
			dialog_identify_net_error_msg = 2131820834;
			dialog_identify_net_error_title = 2131820835;
			dialog_identify_no_login_msg = 2131820836;
			dialog_identify_no_login_title = 2131820837;
			dialog_online_need_login_vip = 2131820839;
			dialog_readfailed_but = 2131820840;
			dialog_readfailed_msg = 2131820841;
			dialog_readfailed_title = 2131820842;
			dialog_shortcut_title = 2131820846;
			dialog_shut_down_autopay = 2131820847;
			dialog_shut_down_notify = 2131820848;
			dialog_vip = 2131820851;
			dl_proxy_insufficient_space = 2131820855;
			dont_update_chapter = 2131820857;
			download_faile = 2131820859;
			download_skin_title = 2131820860;
			error_charge = 2131820882;
			exit = 2131820906;
			font_changed_ok = 2131820923;
			get_book_music_feed_loading = 2131820933;
			go_login = 2131820934;
			history_dialog_tip = 2131820972;
			history_to_shelf = 2131820973;
			i_know = 2131820981;
			jump_text_local_page = 2131820992;
			jump_text_local_percent = 2131820993;
			login_failed_re_login = 2131821018;
			login_net_exception = 2131821026;
			login_string = 2131821034;
			net_err_busy = 2131821083;
			net_switch_note = 2131821084;
			normal_author_books_more = 2131821092;
			not_support_month = 2131821093;
			not_support_recommend = 2131821094;
			not_support_reward = 2131821095;
			note_del_dialog_text = 2131821096;
			note_del_dialog_title = 2131821097;
			note_no_date_in_edit = 2131821099;
			online_download_error = 2131821109;
			pay_edu_dialog_buy_failed = 2131821129;
			pay_edu_dialog_intro2 = 2131821133;
			pay_edu_dialog_intro3 = 2131821134;
			pay_edu_dialog_title = 2131821136;
			pay_edu_readerpage_intro1 = 2131821137;
			pay_edu_readerpage_intro2 = 2131821138;
			pay_edu_readerpage_intro3 = 2131821139;
			pay_edu_readerpage_intro4 = 2131821140;
			pay_edu_readerpage_intro5 = 2131821141;
			paypage_buying = 2131821143;
			paypage_charge = 2131821144;
			paypage_comment = 2131821145;
			paypage_getchapter = 2131821146;
			paypage_loading = 2131821147;
			paypage_needlogin = 2131821148;
			paypage_openvip = 2131821149;
			paypage_pay_all = 2131821151;
			paypage_pay_chapter = 2131821153;
			paypage_recommend = 2131821155;
			paypage_reget = 2131821156;
			paypage_repay = 2131821157;
			paypage_tip_needlogin = 2131821158;
			paypage_tip_needpurchase = 2131821159;
			paypage_title_endpage = 2131821161;
			paypage_title_wait = 2131821162;
			progress_plugin_cancel_message = 2131821199;
			progress_plugin_get_message = 2131821200;
			pulldownview_failed = 2131821204;
			read_day_award_null = 2131821219;
			read_day_day = 2131821220;
			read_day_got = 2131821221;
			read_day_name = 2131821222;
			read_day_prompt_rest_detail = 2131821223;
			read_day_prompt_rest_title = 2131821224;
			read_day_quantifier_zhang = 2131821225;
			readerpage_changeaccount = 2131821227;
			readerpage_download_complete_msg = 2131821228;
			readerpage_download_complete_positive = 2131821229;
			readerpage_download_complete_title = 2131821230;
			readerpage_ok = 2131821233;
			readpage_button_already_exchange = 2131821236;
			readpage_button_already_obtain = 2131821237;
			readpage_button_exchange = 2131821238;
			readpage_button_exchanging = 2131821239;
			readpage_button_obtain = 2131821240;
			readpage_cur_exchange_book_bill = 2131821242;
			readpage_cur_exchange_readtime = 2131821243;
			readpage_openmonth_intro = 2131821247;
			readpage_openmonth_title = 2131821248;
			readpage_topbar_bookmark = 2131821250;
			readpage_topbar_bookmark_cancel = 2131821251;
			readpage_topbar_search = 2131821254;
			readpage_topbar_share = 2131821255;
			readtask_reward_coupons = 2131821257;
			readtask_reward_experiences = 2131821258;
			readtask_snackbar_detail1 = 2131821259;
			readtask_snackbar_detail2 = 2131821260;
			readtask_snackbar_tip1 = 2131821261;
			readtask_snackbar_tip2 = 2131821262;
			readtask_taskfinished1 = 2131821263;
			readtask_taskfinished3 = 2131821264;
			readtime_exchange_error = 2131821265;
			redownlaod_msg = 2131821274;
			redownlaod_title = 2131821275;
			resign_not_enough_balance = 2131821295;
			rights_info = 2131821300;
			search_results = 2131821305;
			serialize_state_finished = 2131821316;
			serialize_state_serialize = 2131821317;
			server_overdue = 2131821319;
			text_menu_cloud = 2131821552;
			tts_notification_text = 2131821586;
			upload_success = 2131821592;
		}

		private string() {
		}
	}
}
