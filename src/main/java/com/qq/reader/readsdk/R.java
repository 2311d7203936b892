package com.qq.reader.readsdk;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int afternoon = 2131820619;
        public static final int agree = 2131820620;
        public static final int aio_yesterday = 2131820621;
        public static final int alert_dialog_buy;
        public static final int alert_dialog_buy_balance_insufficient;
        public static final int alert_dialog_buy_balance_insufficient2;
        public static final int alert_dialog_buy_balance_insufficient2_toast;
        public static final int alert_dialog_buy_balance_insufficient_bat = 2131820628;
        public static final int alert_dialog_buy_confirm;
        public static final int alert_dialog_cancel;
        public static final int alert_dialog_cloud_cancel = 2131820631;
        public static final int alert_dialog_cloud_note_cloud = 2131820632;
        public static final int alert_dialog_cloud_note_content = 2131820633;
        public static final int alert_dialog_cloud_note_local = 2131820634;
        public static final int alert_dialog_cloud_note_title = 2131820635;
        public static final int alert_dialog_cloud_ok;
        public static final int alert_dialog_confirm;
        public static final int alert_dialog_keep_downloading = 2131820638;
        public static final int alert_dialog_ok;
        public static final int alert_dialog_rent = 2131820640;
        public static final int alert_dialog_rent_confirm;
        public static final int app_name;
        public static final int author_info = 2131820653;
        public static final int auto_pay_next = 2131820655;
        public static final int before_yesterday = 2131820657;
        public static final int book_card_reading_number;
        public static final int book_info_points = 2131820685;
        public static final int bookclub_bookcomment_title = 2131820694;
        public static final int bookclub_comment_alertmsg = 2131820695;
        public static final int bookclub_comment_content_hint = 2131820696;
        public static final int bookclub_comment_official_content_hint = 2131820697;
        public static final int bookclub_comment_official_title_hint = 2131820698;
        public static final int bookclub_comment_title_hint = 2131820699;
        public static final int bookclub_index_enter = 2131820700;
        public static final int bookclub_none_comment = 2131820701;
        public static final int bookclub_none_discuss = 2131820702;
        public static final int bookclub_none_reply = 2131820703;
        public static final int bookclub_reply2comment = 2131820704;
        public static final int bookclub_reply_alertmsg = 2131820705;
        public static final int bookclubindex = 2131820706;
        public static final int booklist_title_count = 2131820707;
        public static final int bookmarklist_dialog_clear = 2131820708;
        public static final int bookmarklist_menu_clear = 2131820709;
        public static final int bookmarklist_menu_del;
        public static final int bookmarklist_menu_jump;
        public static final int bookshelf_add_success = 2131820714;
        public static final int bookshelf_had_book = 2131820715;
        public static final int bookshelf_show_allbooks = 2131820716;
        public static final int buy_book_balance = 2131820727;
        public static final int buy_book_name;
        public static final int buy_book_price = 2131820729;
        public static final int buy_book_type = 2131820730;
        public static final int cancel = 2131820732;
        public static final int chapter2_buy_tip_none_selected = 2131820738;
        public static final int chapter_buy_confirm_buy = 2131820739;
        public static final int chapter_buy_confirm_buy_and_dl = 2131820740;
        public static final int chapter_buy_none = 2131820741;
        public static final int chapter_buy_tip_free_download;
        public static final int chapter_buy_tip_none_selected;
        public static final int chapter_cache_out_date;
        public static final int chapter_comment_tip;
        public static final int chapter_count = 2131820746;
        public static final int chapter_has_changed;
        public static final int chapter_load_failed;
        public static final int chapter_pay_cancel = 2131820749;
        public static final int chapter_pay_cancelall;
        public static final int chapter_pay_pause = 2131820751;
        public static final int chapter_pay_resume = 2131820752;
        public static final int chapter_pay_selectall;
        public static final int chapter_update;
        public static final int chapterlist_menu_download;
        public static final int chapterlist_menu_redownload;
        public static final int charge;
        public static final int charge_pay_no_net = 2131820760;
        public static final int cloud_alert_update_no = 2131820767;
        public static final int cloud_alert_update_yes_0 = 2131820768;
        public static final int cloud_alert_update_yes_1 = 2131820769;
        public static final int cloud_list_empty_info1 = 2131820770;
        public static final int coin_name = 2131820772;
        public static final int colud_info2;
        public static final int colud_info3;
        public static final int company_name;
        public static final int confirm_download = 2131820784;
        public static final int confirm_go_on;
        public static final int confirm_pay = 2131820786;
        public static final int continue_read_dialog_agree;
        public static final int continue_read_dialog_disagree;
        public static final int continue_read_dialog_tips;
        public static final int continue_read_dialog_title;
        public static final int coupon = 2131820793;
        public static final int day = 2131820807;
        public static final int default_publish_copyright_info;
        public static final int default_time = 2131820809;
        public static final int del_comment_fail_msg_notauthor = 2131820811;
        public static final int dialog_book_buy = 2131820814;
        public static final int dialog_book_buy_failed = 2131820815;
        public static final int dialog_book_buy_success = 2131820816;
        public static final int dialog_book_buy_title = 2131820817;
        public static final int dialog_change_ok;
        public static final int dialog_change_str;
        public static final int dialog_change_title;
        public static final int dialog_check_net = 2131820821;
        public static final int dialog_drm;
        public static final int dialog_drm_font_download_positive_button;
        public static final int dialog_drm_font_download_text;
        public static final int dialog_drm_font_download_title;
        public static final int dialog_epubfile_error_msg;
        public static final int dialog_exit = 2131820827;
        public static final int dialog_exit_ok = 2131820828;
        public static final int dialog_identify_common_error;
        public static final int dialog_identify_imei_full_msg;
        public static final int dialog_identify_imei_full_title;
        public static final int dialog_identify_imei_uin_no_buy_msg;
        public static final int dialog_identify_imei_uin_no_buy_title;
        public static final int dialog_identify_net_error_msg;
        public static final int dialog_identify_net_error_title;
        public static final int dialog_identify_no_login_msg;
        public static final int dialog_identify_no_login_title;
        public static final int dialog_logout = 2131820838;
        public static final int dialog_online_need_login_vip;
        public static final int dialog_readfailed_but;
        public static final int dialog_readfailed_msg;
        public static final int dialog_readfailed_title;
        public static final int dialog_recharge = 2131820843;
        public static final int dialog_searchfailed_msg = 2131820844;
        public static final int dialog_shortcut_message = 2131820845;
        public static final int dialog_shortcut_title;
        public static final int dialog_shut_down_autopay;
        public static final int dialog_shut_down_notify;
        public static final int dialog_vip;
        public static final int discusslist_title = 2131820852;
        public static final int discusslist_title_xx = 2131820853;
        public static final int dl_proxy_insufficient_space;
        public static final int dl_proxy_ok = 2131820856;
        public static final int dont_update_chapter;
        public static final int download_faile;
        public static final int download_skin_title;
        public static final int endpage_go_comment = 2131820863;
        public static final int endpage_go_comment2 = 2131820864;
        public static final int endpage_share_summary = 2131820865;
        public static final int endpage_share_title = 2131820866;
        public static final int endpage_tag_1_1 = 2131820867;
        public static final int endpage_tag_1_2 = 2131820868;
        public static final int endpage_tag_2_1 = 2131820869;
        public static final int endpage_tag_2_2 = 2131820870;
        public static final int error_charge;
        public static final int exit;
        public static final int expired = 2131820907;
        public static final int font_changed_ok;
        public static final int friday = 2131820928;
        public static final int get_book_music_feed_loading;
        public static final int go_login;
        public static final int guide_add_to_bookshelf_text1 = 2131820958;
        public static final int guide_add_to_bookshelf_text2 = 2131820959;
        public static final int guide_bookshelf_check_history_button = 2131820960;
        public static final int guide_bookshelf_check_history_text1 = 2131820961;
        public static final int guide_bookshelf_check_history_text2 = 2131820962;
        public static final int history_dialog_tip;
        public static final int history_to_shelf;
        public static final int history_transfer_shelf = 2131820974;
        public static final int historylist_menu_del = 2131820975;
        public static final int historylist_menu_jump = 2131820976;
        public static final int i_know;
        public static final int identify_rebuy = 2131820982;
        public static final int jump_text_local_page;
        public static final int jump_text_local_percent;
        public static final int limit_time_already_buy = 2131821000;
        public static final int limit_time_buy_wait = 2131821001;
        public static final int limit_time_discount_buy_get_check_limit_tip = 2131821002;
        public static final int limit_time_discount_buy_has_none_book = 2131821003;
        public static final int limit_time_free_already_tip = 2131821004;
        public static final int limit_time_free_success_tip = 2131821005;
        public static final int limit_time_free_wait = 2131821006;
        public static final int loading_tips = 2131821014;
        public static final int loading_word = 2131821015;
        public static final int localstore_card_author_series = 2131821016;
        public static final int localstore_card_reader_favorite = 2131821017;
        public static final int login_failed_re_login;
        public static final int login_inputaccount = 2131821022;
        public static final int login_inputpsw = 2131821023;
        public static final int login_net_exception;
        public static final int login_profile = 2131821028;
        public static final int login_qq_error = 2131821029;
        public static final int login_string;
        public static final int monday = 2131821048;
        public static final int month = 2131821050;
        public static final int net_err_busy;
        public static final int net_switch_note;
        public static final int normal_author_books_more;
        public static final int not_support_month;
        public static final int not_support_recommend;
        public static final int not_support_reward;
        public static final int note_del_dialog_text;
        public static final int note_del_dialog_title;
        public static final int note_no_date = 2131821098;
        public static final int note_no_date_in_edit;
        public static final int note_text_del = 2131821100;
        public static final int note_text_edit = 2131821101;
        public static final int note_text_share = 2131821102;
        public static final int obtain_newuser_benefit_error = 2131821103;
        public static final int ok = 2131821104;
        public static final int online_chapter_comment_btn = 2131821106;
        public static final int online_chapter_order_cancel_ok = 2131821107;
        public static final int online_chapter_order_ok = 2131821108;
        public static final int online_download_error;
        public static final int online_history = 2131821110;
        public static final int online_null_history = 2131821111;
        public static final int openmonth = 2131821114;
        public static final int pay_edu_bookshelf_intro = 2131821127;
        public static final int pay_edu_dialog_buy_cancel = 2131821128;
        public static final int pay_edu_dialog_buy_failed;
        public static final int pay_edu_dialog_coupons_intro = 2131821130;
        public static final int pay_edu_dialog_coupons_num = 2131821131;
        public static final int pay_edu_dialog_intro1 = 2131821132;
        public static final int pay_edu_dialog_intro2;
        public static final int pay_edu_dialog_intro3;
        public static final int pay_edu_dialog_message = 2131821135;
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
        public static final int paypage_ordernew = 2131821150;
        public static final int paypage_pay_all;
        public static final int paypage_pay_all_ok = 2131821152;
        public static final int paypage_pay_chapter;
        public static final int paypage_pay_free = 2131821154;
        public static final int paypage_recommend;
        public static final int paypage_reget;
        public static final int paypage_repay;
        public static final int paypage_tip_needlogin;
        public static final int paypage_tip_needpurchase;
        public static final int paypage_tip_ordered = 2131821160;
        public static final int paypage_title_endpage;
        public static final int paypage_title_wait;
        public static final int player_copyright = 2131821185;
        public static final int price_info_book = 2131821190;
        public static final int price_info_chapter = 2131821191;
        public static final int price_info_free = 2131821192;
        public static final int price_info_limitfree = 2131821193;
        public static final int price_info_ltimediscount = 2131821194;
        public static final int price_info_prefix = 2131821195;
        public static final int progress_login_message = 2131821198;
        public static final int progress_plugin_cancel_message;
        public static final int progress_plugin_get_message;
        public static final int pulldownview_failed;
        public static final int pulldownview_success = 2131821205;
        public static final int read_day_award_null;
        public static final int read_day_day;
        public static final int read_day_got;
        public static final int read_day_name;
        public static final int read_day_prompt_rest_detail;
        public static final int read_day_prompt_rest_title;
        public static final int read_day_quantifier_zhang;
        public static final int reader_info = 2131821226;
        public static final int readerpage_changeaccount;
        public static final int readerpage_download_complete_msg;
        public static final int readerpage_download_complete_positive;
        public static final int readerpage_download_complete_title;
        public static final int readerpage_download_need_msg = 2131821231;
        public static final int readerpage_download_need_positive = 2131821232;
        public static final int readerpage_ok;
        public static final int readonlie_getinfo_error = 2131821234;
        public static final int readonlie_loading = 2131821235;
        public static final int readpage_button_already_exchange;
        public static final int readpage_button_already_obtain;
        public static final int readpage_button_exchange;
        public static final int readpage_button_exchanging;
        public static final int readpage_button_obtain;
        public static final int readpage_button_obtaining = 2131821241;
        public static final int readpage_cur_exchange_book_bill;
        public static final int readpage_cur_exchange_readtime;
        public static final int readpage_from_title = 2131821244;
        public static final int readpage_new_user_book_bill = 2131821245;
        public static final int readpage_new_user_package = 2131821246;
        public static final int readpage_openmonth_intro;
        public static final int readpage_openmonth_title;
        public static final int readpage_openpackage_intro = 2131821249;
        public static final int readpage_topbar_bookmark;
        public static final int readpage_topbar_bookmark_cancel;
        public static final int readpage_topbar_detail = 2131821252;
        public static final int readpage_topbar_recommend = 2131821253;
        public static final int readpage_topbar_search;
        public static final int readpage_topbar_share;
        public static final int readtask_reward_coupon_sub = 2131821256;
        public static final int readtask_reward_coupons;
        public static final int readtask_reward_experiences;
        public static final int readtask_snackbar_detail1;
        public static final int readtask_snackbar_detail2;
        public static final int readtask_snackbar_tip1;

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

    public static final class style {
        public static final int Animation_alphaAnim;
        public static final int Animation_dropdownAnim;
        public static final int Animation_lampcordAnim;
        public static final int Animation_menuAnim;
        public static final int Animation_orientationLockAnim;
        public static final int Animation_scalepointAnim;
        public static final int Animation_topbarAnim;
        public static final int BackgroundCorners=2131886114;
        public static final int BaseFeedCardBackground=2131886304;
        public static final int BookCoinChargeTheme;
        public static final int Cooperate_Empty_Page_Button=2131886310;
        public static final int Cooperate_Loading_View=2131886311;
        public static final int RightTranslationAnim;
        public static final int Samsung_ListDialog;
        public static final int SearchHeaderContainer=2131886407;
        public static final int SearchHeaderHint=2131886408;
        public static final int SearchHeaderIcon=2131886409;
        public static final int TitleTheme=2131886568;
        public static final int VoteRewardConfigOptionGiftText=2131886579;
        public static final int VoteRewardConfigOptionGiftTextLandScape=2131886580;
        public static final int VoteRewardConfigOptionNameText=2131886581;
        public static final int VoteRewardConfigOptionNameTextLandScape=2131886582;
        public static final int VoteRewardOptionGiftText=2131886583;
        public static final int VoteRewardOptionGiftTextLandScape=2131886584;
        public static final int VoteRewardOptionRect=2131886585;
        public static final int VoteRewardOptionRectLandScape=2131886586;
        public static final int VoteRewardOptionText=2131886587;
        public static final int VoteRewardOptionTextLandScape=2131886588;
        public static final int VoteRewardOptionUnitText=2131886589;
        public static final int VoteRewardOptionUnitTextLandScape=2131886590;
        public static final int basecardStyle=2131886748;
        public static final int bigavatar_style=2131886749;
        public static final int bookbagcardstyle=2131886750;
        public static final int bookcollectlistcardstyle=2131886751;
        public static final int bookdata_style=2131886752;
        public static final int bookinfo_simple_style=2131886753;
        public static final int bookname_style=2131886754;
        public static final int button_b1=2131886755;
        public static final int button_b12=2131886756;
        public static final int button_b13=2131886757;
        public static final int button_b16_blue=2131886758;
        public static final int button_b16_white=2131886759;
        public static final int button_b20=2131886760;
        public static final int button_b5=2131886761;
        public static final int button_b6=2131886762;
        public static final int button_big_blue_base=2131886763;
        public static final int button_big_white_base=2131886764;
        public static final int button_blue_base=2131886765;
        public static final int button_left_right_padding=2131886766;
        public static final int button_small_blue_base=2131886767;
        public static final int button_white_base=2131886768;
        public static final int cardtitlestyle=2131886769;
        public static final int common_btn_style=2131886770;
        public static final int detail_booklist_bigcover_style=2131886773;
        public static final int detail_header_bigcover_style=2131886774;
        public static final int feed_author_style=2131886778;
        public static final int feed_content_style=2131886779;
        public static final int feed_rookie_content_style=2131886780;
        public static final int feed_title_intro_style=2131886781;
        public static final int feed_title_style=2131886782;
        public static final int gift_info_text=2131886783;
        public static final int line_divider_horizontal_style=2131886784;
        public static final int list_view_divider=2131886785;
        public static final int more_button_style_1=2131886798;
        public static final int noAnimation=2131886799;
        public static final int popBottomDialog;
        public static final int primarytitle_style=2131886809;
        public static final int readpage_topbar_btn=2131886815;
        public static final int skin_download_progressbar=2131886819;
        public static final int smallavatar_style=2131886820;
        public static final int smallcover_style=2131886821;
        public static final int super_bigcover_style=2131886822;
        public static final int text_13_black_style=2131886823;
        public static final int text_13_gray_style=2131886824;
        public static final int text_13_green_style=2131886825;
        public static final int top_tabs_style=2131886826;

        static {
            Animation_alphaAnim=2131886091;
            Animation_dropdownAnim=2131886092;
            Animation_lampcordAnim=2131886093;
            Animation_menuAnim=2131886094;
            Animation_orientationLockAnim=2131886095;
            Animation_scalepointAnim=2131886096;
            Animation_topbarAnim=2131886097;
            BookCoinChargeTheme=2131886305;
            RightTranslationAnim=2131886388;
            Samsung_ListDialog=2131886406;
            popBottomDialog=2131886804;
        }

        private style() {
        }
    }

    public static final class styleable{
        public static final int CustomTailIconTextview_maxLine;
        public static final int EmptyPage_autoCenterInListView;
        public static final int EmptyPage_buttonText;
        public static final int EmptyPage_contentText;
        public static final int EmptyPage_contentTitle;
        public static final int EmptyPage_footerDividerEnable;
        public static final int EmptyPage_icon;
        public static final int EmptyPage_reloadText;
        public static final int EmptyPage_type;
        public static final int EmptyPage_viewBackground;
        public static final int EmptyPage_view_marginLeft;
        public static final int EmptyPage_view_marginRight;
        public static final int PagerSlidingTabStrip_pstsDividerColor;
        public static final int PagerSlidingTabStrip_pstsDividerPadding;
        public static final int PagerSlidingTabStrip_pstsIndicatorBottomPadding;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight;
        public static final int PagerSlidingTabStrip_pstsScrollOffset;
        public static final int PagerSlidingTabStrip_pstsShouldExpand;
        public static final int PagerSlidingTabStrip_pstsTabBackground;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight;
        public static final int StateChangeTitler_layout=0;
        public static final int[] CustomTailIconTextview;
        public static final int[] EmptyPage;
        public static final int[] PagerSlidingTabStrip;
        public static final int[] StateChangeTitler;

        static {
            CustomTailIconTextview_maxLine=0;
            EmptyPage_autoCenterInListView=0;
            EmptyPage_buttonText=1;
            EmptyPage_contentText=2;
            EmptyPage_contentTitle=3;
            EmptyPage_footerDividerEnable=4;
            EmptyPage_icon=5;
            EmptyPage_reloadText=6;
            EmptyPage_type=7;
            EmptyPage_viewBackground=8;
            EmptyPage_view_marginLeft=9;
            EmptyPage_view_marginRight=10;
            PagerSlidingTabStrip_pstsDividerColor=0;
            PagerSlidingTabStrip_pstsDividerPadding=1;
            PagerSlidingTabStrip_pstsIndicatorBottomPadding=2;
            PagerSlidingTabStrip_pstsIndicatorColor=3;
            PagerSlidingTabStrip_pstsIndicatorHeight=4;
            PagerSlidingTabStrip_pstsScrollOffset=5;
            PagerSlidingTabStrip_pstsShouldExpand=6;
            PagerSlidingTabStrip_pstsTabBackground=7;
            PagerSlidingTabStrip_pstsTabPaddingLeftRight=8;
            PagerSlidingTabStrip_pstsTextAllCaps=9;
            PagerSlidingTabStrip_pstsUnderlineColor=10;
            PagerSlidingTabStrip_pstsUnderlineHeight=11;
            CustomTailIconTextview=new int[]{2130772493};
            EmptyPage=new int[]{2130772021, 2130772106, 2130772192, 2130772193, 2130772307, 2130772344, 2130772642,
                    2130772899, 2130772916, 2130772919, 2130772920};
            PagerSlidingTabStrip=new int[]{2130772615, 2130772616, 2130772617, 2130772618, 2130772619, 2130772620,
                    2130772621, 2130772622, 2130772623, 2130772624, 2130772625, 2130772626};
            StateChangeTitler=new int[]{2130772384};
        }

        private styleable() {
        }
    }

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

	public final static class integer {
		public final static int read_gene_ratio = 2131361806;

		private integer() {}
    }

	public final static class id {
		public final static int action_settings = 2131298900;

		public final static int action_update = 2131298901;

		public final static int activity_info = 2131298902;

		public final static int activity_info_land = 2131298903;

		public final static int activity_text = 2131298904;

		public final static int activity_text_land = 2131298905;

		public final static int adv_txt = 2131298906;

		public final static int achievement_title = 2131296361;

		public final static int achievement_content = 2131296360;

		public final static int achieve_divider = 2131296359;

		public final static int adview = 2131296423;

		public final static int always = 2131296448;

		public final static int artistalbum = 2131296465;

		/**
		 * 作者信息模块的id
		 */
		public final static int author_container = 2131298907;

		public final static int author_books = 2131298908;

		public final static int author_books_container = 2131296487;

		public final static int author_change_books = 2131298909;

		/**
		 * 作者关联书籍的总布局
		 */
		public final static int author_relate_book_area = 2131298910;

		public final static int auto_pay_check = 2131296493;

		/**
		 * 自动滚屏设置的id
		 */
		public final static int autoscroll_btn_mode = 2131298911;

		public final static int autoscroll_btn_mode_layout = 2131298912;

		public final static int autoscroll_btn_stop = 2131298913;

		public final static int autoscroll_add_speed = 2131298914;

		public final static int autoscroll_reduce_speed = 2131298915;

		public final static int autoscroll_speed_num = 2131298916;

		public final static int autoscroll_speed_num_tv = 2131298917;

		/**
		 * 电池电量图标
		 */
		public final static int batter_view = 2131298918;

		public final static int black_divider = 2131296531;

		/**
		 * 页面正文
		 */
		public final static int body = 2131298919;

		/**
		 * 书籍作者
		 */
		public final static int book_author = 2131296543;

		/**
		 * 书籍封面
		 */
		public final static int book_cover = 2131298920;

		public final static int book_cover_container = 2131296553;

		public final static int book_discount_msg = 2131298921;

		/**
		 * 书籍信息模块的id
		 */
		public final static int book_info = 2131298922;

		/**
		 * 书籍名
		 */
		public final static int book_name = 2131298923;

		public final static int bookclub = 2131296600;

		public final static int bookclub_img = 2131296601;

		public final static int bookclub_layout = 2131296602;

		public final static int bookclub_text = 2131296603;

		public final static int book_popularity = 2131296586;

		public final static int bookmarklist = 2131298924;

		/** 整体评分*/
		public final static int books_score = 2131298925;

		public final static int books_score_1 = 2131296616;

		public final static int books_score_2 = 2131296617;

		public final static int books_score_3 = 2131296618;

		public final static int bookshelf_adv_container = 2131296619;

		public final static int bookshelf_advheader_lefticon = 2131298926;

		public final static int bookshelf_advheader_title = 2131298927;

		public final static int bookshelf_advheader_righticon = 2131296621;

		public final static int bookshelf_leftbtn_view = 2131296625;

		public final static int bookshelf_leftbtn_cover = 2131296623;

		public final static int bookshelf_leftbtn_tip = 2131296624;

		public final static int bookshelf_list_empty_bg = 2131298928;

		public final static int bottom_alert_dialog_view_line1 = 2131296631;

		public final static int bottom_alert_dialog_view_line2 = 2131296632;

		public final static int bottom_alert_dialog_view_info = 2131296629;

		public final static int bottom_alert_dialog_view_left = 2131296630;

		public final static int bottom_alert_dialog_view_right = 2131296633;

		public final static int btn_buy_cancel = 2131298929;

		public final static int btn_buy_cancel_layout = 2131298930;

		public final static int btn_buy_confirm = 2131298931;

		public final static int btn_buy_tip = 2131298932;

		public final static int btn_buy_cancel_loading = 2131298933;

		/**
		 * 线
		 */
		public final static int btn_buy_divide = 2131296658;

		public final static int btn_cancel = 2131296660;

		public final static int btn_commit = 2131296661;

		public final static int btn_divide_line = 2131296662;

		public final static int btn_receive = 2131298934;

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

		public final static int button_reward = 2131298935;

		public final static int button_recommend = 2131298936;

		public final static int button_monthticket = 2131298937;

		public final static int button_divider = 2131298938;

		/**
		 * cancel buttons
		 */
		public final static int cancelButton = 2131298939;

		public final static int cancel_button = 2131298940;

		public final static int chapter_pay_failed_icon = 2131298941;

		/**
		 * chapter_pay_empty_layout
		 */
		public final static int chapter_pay_empyt_layout = 2131298942;

		public final static int chapter_choose_list = 2131298943;

		public final static int chapter_comment_area = 2131298944;

		public final static int chapter_discuss = 2131298945;

		public final static int chapter_down_divider = 2131296753;

		public final static int chapter_down_title_top_divider = 2131296754;

		public final static int chapter_loading = 2131298946;

		public final static int chapter_parser_message = 2131298947;

		public final static int chapter_pay_child_fileExist = 2131298948;

		public final static int chapter_pay_child_file_downloading = 2131298949;

		/**
		 * 章节正在下载中图标
		 */
		public final static int chapter_pay_child_file_downloading_icon = 2131298950;

		/**
		 * bottom
		 */
		public final static int chapter_pay_choose_bottom = 2131298951;

		public final static int chapter_pay_choose_bottom_text = 2131298952;

		/**
		 * 费用信息
		 */
		public final static int chapter_pay_choose_bottom_price_info = 2131298953;

		public final static int chapter_pay_choose_bottom_price_info_original = 2131298954;

		/**
		 * 折扣
		 */
		public final static int chapter_pay_choose_bottom_price_info_discount = 2131298955;

		public final static int chapter_pay_choose_bottom_price_info_text = 2131296770;

		public final static int chapter_pay_choose_bottom_download = 2131298956;

		/**
		 * 下载进度
		 */
		public final static int chapter_pay_choose_bottom_download_progress = 2131296762;

		public final static int chapter_pay_choose_bottom_download_title = 2131296766;

		public final static int chapter_pay_choose_bottom_download_progress_txt = 2131296763;

		public final static int chapter_pay_choose_bottom_download_progress_view = 2131296764;

		public final static int chapter_pay_choose_bottom_download_switchbg = 2131298957;

		public final static int chapter_pay_choose_child_textview = 2131296772;

		public final static int chapter_pay_choose_child_view = 2131296773;

		public final static int chapter_pay_choose_download_mask = 2131298958;

		public final static int chapter_pay_choose_title = 2131296775;

		public final static int chapter_pay_group_exist = 2131298959;

		public final static int chapter_pay_loading = 2131298960;

		public final static int chaptertext = 2131298961;

		public final static int clear_text_btn = 2131298962;

		/**
		 * 关闭按钮
		 */
		public final static int close_btn = 2131298963;

		public final static int collapseActionView = 2131296813;

		public final static int color_dialog = 2131296824;

		public final static int colorview = 2131298964;

		/**
		 * 评论模块Id
		 */
		public final static int comment_layout = 2131298965;

		public final static int common_tab__line = 2131298966;

		public final static int common_tab_tabs = 2131298967;

		public final static int common_tab_tabs_layout = 2131298968;

		public final static int common_tab_top_shadow = 2131298969;

		public final static int common_tab_viewpager = 2131298970;

		public final static int common_titler = 2131298971;

		public final static int commonsetting_opt_1 = 2131298972;

		public final static int commonsetting_light_followsys = 2131298973;

		public final static int commonsetting_opt_3 = 2131298974;

		public final static int commonsetting_opt_4 = 2131298975;

		public final static int commonsetting_opt_5 = 2131298976;

		public final static int commonsetting_opt_landscapePortrait = 2131298977;

		public final static int commonsetting_opt_TXT = 2131298978;

		public final static int commonsetting_opt_PDF = 2131298979;

		public final static int commonsetting_opt_pdf_more = 2131298980;

		public final static int commonsetting_opt_pdf_zoom = 2131298981;

		public final static int commonsetting_opt_pdf_cut = 2131298982;

		public final static int commonsetting_theme_set_bg = 2131298983;

		public final static int commonsetting_bg_scrollview = 2131298984;

		public final static int commonsetting_bg_0 = 2131298985;

		public final static int commonsetting_bg_1 = 2131298986;

		public final static int commonsetting_bg_2 = 2131298987;

		public final static int commonsetting_bg_3 = 2131298988;

		public final static int commonsetting_bg_4 = 2131298989;

		public final static int commonsetting_bg_5 = 2131298990;

		public final static int commonsetting_bg_6 = 2131298991;

		public final static int commonsetting_bg_7 = 2131298992;

		public final static int concept_rootview = 2131296889;

		public final static int concept_head_root = 2131296888;

		public final static int concept_bookitem_divider = 2131296884;

		public final static int concept_cover_img = 2131298993;

		public final static int concept_cover_tag = 2131298994;

		public final static int concept_title = 2131298995;

		public final static int concept_author = 2131298996;

		public final static int concept_content = 2131298997;

		public final static int concept_tag_subscript = 2131298998;

		public final static int concept_tag_1 = 2131298999;

		public final static int concept_tag_2 = 2131299000;

		public final static int concept_tag_3 = 2131299001;

		public final static int concept_tag_4 = 2131299002;

		public final static int concept_tingbook_tag = 2131296895;

		public final static int content = 2131299003;

		public final static int content_button_divider = 2131299004;

		public final static int contextMenuItemName = 2131296915;

		public final static int count = 2131296917;

		public final static int cover = 2131299005;

		public final static int default_loading_text = 2131296966;

		public final static int default_progress = 2131296967;

		public final static int dialog_item_selected = 2131299006;

		public final static int dialog_item_title = 2131299007;

		public final static int dict_iciba_textview = 2131299008;

		public final static int dict_popup_window_scrollview = 2131299009;

		public final static int dict_popup_window_scrollview_root = 2131299010;

		public final static int dict_search_edittext = 2131299011;

		public final static int dict_search_button = 2131299012;

		public final static int dialog_container = 2131296983;

		public final static int dict_popup_window_processbar = 2131299013;

		public final static int dict_soso_textview = 2131299014;

		public final static int dict_popup_window_net_error_tip = 2131299015;

		public final static int dict_popup_window_top = 2131297000;

		public final static int dict_popup_window_bottom = 2131296993;

		public final static int dict_popup_window_bottom_line = 2131296995;

		public final static int dict_popup_window_bottom_divideline = 2131296994;

		public final static int discuss_button = 2131299016;

		public final static int divider = 2131297011;

		public final static int divider_1 = 2131297012;

		public final static int divider_3 = 2131297014;

		public final static int divider_bottom = 2131297015;

		public final static int divider_2 = 2131297013;

		public final static int empty_bookmarklist = 2131299017;

		public final static int empty_notelist = 2131299018;

		public final static int empty_bottom_divider = 2131299019;

		public final static int empty_container = 2131299020;

		public final static int empty_page_button = 2131299021;

		public final static int empty_page_content = 2131299022;

		public final static int empty_page_content_title = 2131299023;

		public final static int empty_page_icon = 2131299024;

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
		public final static int fans = 2131299025;

		public final static int feed_title_container = 2131299026;

		public final static int footer_view = 2131297134;

		public final static int font_list_banner = 2131299027;

		public final static int font_img = 2131299028;

		public final static int font_name = 2131299029;

		public final static int font_size = 2131299030;

		public final static int font_pay = 2131299031;

		public final static int font_style_list = 2131299032;

		public final static int gridview = 2131299033;

		public final static int guessyoulike = 2131297196;

		public final static int guessyoulike_book_area = 2131297197;

		public final static int guide_layout_container = 2131297199;

		public final static int guide_tip_text_container = 2131297202;

		public final static int guide_tip_text1 = 2131297200;

		public final static int guide_tip_text2 = 2131297201;

		public final static int guide_img = 2131297198;

		public final static int helpScrollView = 2131299034;

		public final static int helpScrollView_imgview = 2131299035;

		public final static int icon = 2131297254;

		public final static int ifRoom = 2131297342;

		public final static int imageView_choice = 2131299036;

		public final static int img = 2131299037;

		public final static int img_avatar = 2131299038;

		public final static int img_author_avatar = 2131299039;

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
		public final static int infotext = 2131299040;

		public final static int install_button = 2131299041;

		public final static int interaction_layout = 2131297388;

		public final static int interaction_v1 = 2131297389;

		public final static int interaction_v2 = 2131297390;

		public final static int interaction_v3 = 2131297391;

		/* interact */
		public final static int interact = 2131299042;

		public final static int itemview = 2131299043;

		public final static int iv_author_avator1 = 2131299044;

		public final static int iv_author_avator2 = 2131299045;

		public final static int iv_author_avator3 = 2131299046;

		public final static int jump = 2131299047;

		public final static int just_size_buttons = 2131297545;

		public final static int layout_button = 2131299048;

		/**
		 * 按钮
		 */
		public final static int left_button = 2131299049;

		public final static int light = 2131297566;

		public final static int line = 2131297569;

		public final static int line1 = 2131299050;

		public final static int line2 = 2131297572;

		public final static int linear_menu_name = 2131299051;

		public final static int linear_menu_new = 2131299052;

		public final static int linear_menu_right = 2131299053;

		public final static int listdialog_title = 2131297600;

		public final static int lvItemDialog = 2131299054;

		public final static int ll_book_1 = 2131297627;

		public final static int ll_book_2 = 2131297628;

		public final static int ll_book_3 = 2131299055;

		public final static int ll_fans_add_number = 2131297645;

		public final static int ll_basic_info = 2131297622;

		public final static int ll_price_info = 2131297677;

		/**
		 * 自定义标题容器
		 */
		public final static int ll_profile_header_title = 2131297678;

		public final static int ll_vote_options = 2131297709;

		public final static int login_loading_layout = 2131299056;

		public final static int login_loading_msg = 2131299057;

		public final static int lock = 2131299058;

		public final static int menu_icon = 2131299059;

		public final static int menu_name = 2131299060;

		public final static int menulist = 2131299061;

		public final static int menu_new = 2131299062;

		public final static int menu_tip_num = 2131299063;

		public final static int message_dialog_title = 2131299064;

		public final static int message_dialog_message = 2131299065;

		public final static int mode_auto = 2131299066;

		public final static int mode_tts = 2131299067;

		public final static int mode_tts_new = 2131299068;

		public final static int month = 2131299069;

		/**
		 * 网盘异常页
		 */
		public final static int netdisk_error_view = 2131297948;

		public final static int never = 2131297976;

		public final static int nextc_btn = 2131299070;

		/**
		 * 夜间图
		 */
		public final static int nightImage = 2131297979;

		/**
		 * note内容
		 */
		public final static int note_content = 2131299071;

		public final static int notelist = 2131299072;

		/**
		 * 线上章节empy_page
		 */
		public final static int online_chapter_empyt_layout = 2131299073;

		public final static int online_chapter_list = 2131299074;

		public final static int online_paypage_btn = 2131299075;

		public final static int online_paypage_progress = 2131299076;

		public final static int online_paypage_progress_text = 2131299077;

		public final static int online_paypage_progress_progress = 2131298038;

		public final static int oppo_empty_page_reload = 2131299078;

		public final static int otherbooktxt = 2131298060;

		public final static int pagefooter = 2131299079;

		/**
		 * 正文标题
		 */
		public final static int page_header = 2131299080;

		public final static int pagetext = 2131299081;

		public final static int panel_mask = 2131298077;

		public final static int pb_user_balance = 2131299082;

		public final static int percent = 2131299083;

		public final static int percentTime = 2131299084;

		public final static int play_pause_btn = 2131298114;

		/**
		 * 插件列表
		 */
		public final static int plug_in_list = 2131299085;

		public final static int plugin_arrow = 2131298119;

		public final static int plugin_icon = 2131299086;

		public final static int plugin_installed = 2131299087;

		public final static int plugin_image = 2131299088;

		public final static int plugin_install_info = 2131299089;

		public final static int plugin_install_info_text = 2131299090;

		public final static int plugin_install_info_progress = 2131299091;

		public final static int plugin_name = 2131299092;

		public final static int plugin_new_icon = 2131299093;

		public final static int pop_copy = 2131299094;

		public final static int pop_del = 2131299095;

		public final static int pop_highlight = 2131299096;

		public final static int pop_remark = 2131299097;

		public final static int popupMenuItemName = 2131299098;

		public final static int popup_note_downarrow = 2131299099;

		public final static int popup_note_uparrow = 2131299100;

		public final static int prev_btn = 2131299101;

		public final static int price_info = 2131298151;

		/**
		 * 标题
		 */
		public final static int profile_header_title = 2131299102;

		public final static int profile_header_title_sort = 2131298170;

		/**
		 * 返回
		 */
		public final static int profile_header_left_back = 2131299103;

		public final static int profile_header_left_button = 2131299104;

		public final static int profile_header_right_image = 2131298168;

		public final static int profile_header_right_button = 2131299105;

		public final static int profile_header_right_button2 = 2131299106;

		public final static int profile_header_right_collect = 2131298167;

		public final static int progress = 2131299107;

		public final static int progress_txt = 2131299108;

		public final static int puglin_info = 2131299109;

		public final static int push_msg = 2131299110;

		public final static int read_day_read_page_prompt_info_1_layout = 2131299111;

		public final static int read_day_read_page_prompt_info_1_text = 2131299112;

		public final static int read_day_read_page_prompt_info_1_burst_layout = 2131299113;

		public final static int read_day_read_page_prompt_info_1_burst_text = 2131299114;

		public final static int read_day_read_page_prompt_info_2_layout = 2131299115;

		public final static int read_day_read_page_prompt_info_2_text = 2131299116;

		public final static int read_day_read_page_prompt_info_2_burst_layout = 2131299117;

		public final static int read_day_read_page_prompt_info_2_burst_text = 2131299118;

		public final static int read_day_read_page_prompt_title_text = 2131299119;

		public final static int read_day_read_page_prompt_title_2_text = 2131299120;

		public final static int read_page_tip_title_text2 = 2131299121;

		public final static int read_page_tip_title_text = 2131299122;

		public final static int read_page_tip_content_text = 2131299123;

		/**
		 * 正文页广告区域
		 */
		public final static int readerpage_adv_area = 2131299124;

		public final static int reader_popwebdialog_close = 2131298252;

		public final static int reader_popwebdialog_title = 2131298255;

		public final static int reader_popwebdialog_content = 2131298254;

		public final static int reader_popwebdialog_confirm = 2131298253;

		public final static int reader_page_layer = 2131298251;

		public final static int reader_setting_dialog_full_screen = 2131299125;

		public final static int reader_setting_dialog_full_screen_close = 2131299126;

		public final static int reader_setting_dialog_full_screen_open = 2131299127;

		public final static int reader_setting_dialog_full_screen_part = 2131299128;

		public final static int reader_setting_dialog_full_screen_textview = 2131298263;

		public final static int reader_setting_dialog_line_spacing = 2131299129;

		public final static int reader_setting_dialog_line_spacing_default = 2131299130;

		public final static int reader_setting_dialog_line_spacing_large = 2131299131;

		public final static int reader_setting_dialog_line_spacing_small = 2131299132;

		public final static int reader_setting_dialog_line_spacing_style = 2131299133;

		public final static int reader_setting_dialog_line_spacing_textview = 2131298269;

		public final static int reader_setting_dialog_middle = 2131298270;

		public final static int reader_setting_dialog_middle_doublepage = 2131299134;

		public final static int reader_setting_dialog_middle_doublepage_close = 2131299135;

		public final static int reader_setting_dialog_middle_doublepage_open = 2131299136;

		public final static int reader_setting_dialog_middle_doublepage_part = 2131299137;

		public final static int reader_setting_dialog_middle_doublepage_textview = 2131298275;

		public final static int reader_setting_dialog_middle_screen_protect = 2131299138;

		public final static int reader_setting_dialog_middle_screen_protect_10_min = 2131299139;

		public final static int reader_setting_dialog_middle_screen_protect_1_min = 2131299140;

		public final static int reader_setting_dialog_middle_screen_protect_3_min = 2131299141;

		public final static int reader_setting_dialog_middle_screen_protect_5_min = 2131299142;

		public final static int reader_setting_dialog_middle_screen_protect_none = 2131299143;

		public final static int reader_setting_dialog_middle_screen_protect_part = 2131298282;

		public final static int reader_setting_dialog_middle_screen_protect_system = 2131299144;

		public final static int reader_setting_dialog_middle_screen_protect_textview = 2131298284;

		public final static int reader_setting_dialog_middle_scrollview = 2131298285;

		public final static int reader_setting_dialog_show_navigation = 2131299145;

		public final static int reader_setting_dialog_show_navigation_close = 2131299146;

		public final static int reader_setting_dialog_show_navigation_open = 2131299147;

		public final static int reader_setting_dialog_show_navigation_part = 2131299148;

		public final static int reader_setting_dialog_show_navigation_textview = 2131298290;

		public final static int reader_setting_dialog_slide2changeLight = 2131299149;

		public final static int reader_setting_dialog_slide2changeLight_close = 2131299150;

		public final static int reader_setting_dialog_slide2changeLight_open = 2131299151;

		public final static int reader_setting_dialog_slide2changeLight_part = 2131299152;

		public final static int reader_setting_dialog_slide2changeLight_textview = 2131298295;

		public final static int reader_setting_key_part = 2131299153;

		public final static int reader_setting_line_spacing_newtip = 2131298297;

		public final static int reader_setting_press_left = 2131299154;

		public final static int reader_setting_press_left_close = 2131299155;

		public final static int reader_setting_press_left_open = 2131299156;

		public final static int reader_setting_press_left_part = 2131298301;

		public final static int reader_setting_press_left_part_textview = 2131298302;

		public final static int reader_setting_volume_key = 2131299157;

		public final static int reader_setting_volume_key_close = 2131299158;

		public final static int reader_setting_volume_key_line = 2131298305;

		public final static int reader_setting_volume_key_open = 2131299159;

		public final static int reader_setting_volume_key_part = 2131298307;

		public final static int reader_setting_volume_key_part_textview = 2131298308;

		public final static int readermenu = 2131298309;

		public final static int reading_achievement_layout = 2131298311;

		public final static int readmenu_read_day_awards_layout = 2131299160;

		public final static int readmenu_read_day_awards_text = 2131299161;

		public final static int readpage_back = 2131299162;

		public final static int readpage_bookmark = 2131299163;

		public final static int readpage_download = 2131299164;

		public final static int readpage_more = 2131299165;

		public final static int readpage_shared = 2131299166;

		public final static int readpage_topbar_popup = 2131299167;

		public final static int recommend = 2131299168;

		public final static int red_icon = 2131298345;

		public final static int relativeBook_container = 2131299169;

		public final static int reloadText = 2131298354;

		public final static int remark = 2131299170;

		public final static int remark_dialog = 2131298356;

		public final static int remark_dialog_title = 2131298357;

		public final static int remark_edit_text = 2131299171;

		public final static int reward = 2131299172;

		public final static int reward_layout = 2131298384;

		public final static int reward_layout_part_one = 2131299173;

		public final static int reward_layout_part_three = 2131299174;

		public final static int reward_layout_part_two = 2131299175;

		public final static int reword_button_layout = 2131298388;

		public final static int reword_line = 2131298389;

		public final static int reword_share_layout = 2131298390;

		public final static int right_button = 2131299176;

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

		public final static int styleDialog = 2131299177;

		public final static int styleImage = 2131299178;

		public final static int styleImage_info = 2131299179;

		public final static int suffix_txt = 2131298685;

		public final static int sureButton = 2131299180;

		/**
		 * 滚动或翻页设置
		 */
		public final static int commonsetting_opt_pageturningmode = 2131296878;

		public final static int rl_item_1 = 2131298415;

		public final static int rl_item_2 = 2131298416;

		public final static int rl_item_3 = 2131298417;

		public final static int rl_item_4 = 2131298418;

		public final static int rl_pay_choose_bottom_price_info = 2131299181;

		public final static int root = 2131299182;

		public final static int scroll = 2131299183;

		public final static int searchContext = 2131299184;

		/**
		 * 搜索提示语模块的id
		 */
		public final static int search_tip_input_keyword = 2131299185;

		public final static int search_tip_no_result = 2131299186;

		public final static int search_dialog_content = 2131299187;

		/**
		 * 搜索提示ICON模块的id
		 */
		public final static int search_tip_no_result_icon = 2131298538;

		public final static int search_more = 2131298529;

		public final static int search_more_progress = 2131299188;

		public final static int search_more_tv = 2131299189;

		public final static int search_ok_tv = 2131298532;

		public final static int search_icon = 2131298525;

		public final static int reader_searchBar = 2131299190;

		public final static int readsearchBar = 2131298320;

		public final static int reader_search_header_back = 2131299191;

		public final static int reader_searchbtn = 2131299192;

		public final static int searchlist = 2131299193;

		public final static int search_area = 2131298512;

		public final static int search_hint = 2131298524;

		public final static int seekbar_panel = 2131299194;

		public final static int tv = 2131299195;

		public final static int timing_ctrl = 2131299196;

		/**
		 * 听书设置模块
		 */
		public final static int ttssettingdialog = 2131299197;

		public final static int tts_setting_quit = 2131299198;

		public final static int tts_voice_list = 2131299199;

		public final static int tts_adjust_progress = 2131299200;

		/**
		 * tts. 显示速度调节的文字。。。。
		 */
		public final static int tts_speed_info_tv = 2131299201;

		public final static int tvGroup = 2131299202;

		public final static int tvChild_chaptername = 2131299203;

		public final static int chbGroup = 2131299204;

		public final static int chbChild = 2131299205;

		public final static int task1 = 2131299206;

		public final static int task2 = 2131299207;

		public final static int task_detail = 2131299208;

		public final static int task_detail_tv = 2131299209;

		public final static int task_tip = 2131299210;

		public final static int task_tip_img = 2131299211;

		public final static int tab_text = 2131299212;

		public final static int textView12 = 2131298756;

		public final static int textView14 = 2131298757;

		public final static int title = 2131299213;

		public final static int titleText = 2131298801;

		public final static int title_divide_line = 2131298804;

		public final static int title_extra_info = 2131298805;

		public final static int title_left = 2131298807;

		public final static int title_left_tv = 2131298808;

		public final static int title_right = 2131298812;

		/**
		 * title area
		 */
		public final static int titler = 2131299214;

		public final static int toast_msg = 2131299215;

		public final static int toast_icon = 2131299216;

		public final static int tv_book_coupons = 2131299217;

		public final static int tv_book_coupons_intro = 2131299218;

		public final static int top_menu = 2131298833;

		public final static int total_read_time = 2131298837;

		public final static int trackname = 2131298839;

		public final static int search_header = 2131299219;

        public static final int tv_coupon = 2131299220;
        public static final int tv_experience = 2131299221;
        public static final int tv_intro = 2131299222;
        public static final int tv_origin_price = 2131299223;
        public static final int tv_price = 2131299224;
        public static final int tv_reward_result = 2131299225;
        public static final int tv_user_balance = 2131299226;
    }

    public static final class drawable {
        public static final int common_skin_color_bg = 0x7f080188;
        public static final int common_radiobutton_bg_selector = 0x7f080187;
        public static final int commonsetting_dialog_followsys_bg_selector = 0x7f0801ab;
        public static final int commonsetting_dialog_followsys_normal = 0x7f0801ac;
        public static final int commonsetting_dialog_followsys_press = 0x7f0801ad;
        public static final int cooprate_back_text_1 = 0x7f0801da;
        public static final int gift_32 = 0x7f080262;
        public static final int pop_button_background = 0x7f080450;
        public static final int popweb_bg = 0x7f08045f;

        public static final int alertdialog_button_right_press = 0x7f08006c;
        public static final int alertdialog_button_right_selector = 0x7f08006d;
        public static final int alertdialog_button_selector = 0x7f08006e;
        public static final int arrow = 0x7f080073;
        public static final int arrow_l_disable = 0x7f080075;
        public static final int arrow_l_nor = 0x7f080076;
        public static final int arrow_l_press = 0x7f080077;
        public static final int arrow_r_disable = 0x7f080078;
        public static final int arrow_r_nor = 0x7f080079;
        public static final int arrow_r_press = 0x7f08007a;
        public static final int audio_dl_failed = 0x7f08007c;
        public static final int audio_dl_ing = 0x7f08007d;
        public static final int audio_dl_pause = 0x7f08007e;
        public static final int autopay_checkbox_bg = 0x7f080085;
        public static final int autopay_checkbox_checked = 0x7f080086;
        public static final int autopay_checkbox_normal = 0x7f080087;
        public static final int base_checkbox_background = 0x7f080093;
        public static final int book_coupons_icon = 0x7f0800d0;
        public static final int bookshelf_avator_cover = 0x7f0800ed;
        public static final int bookshelf_gradient_bg = 0x7f0800ee;
        public static final int bookshelf_list_item_corners = 0x7f0800ef;
        public static final int bookshelf_news_newtip = 0x7f0800f1;
        public static final int bookstore_title_arrow = 0x7f0800f3;
        public static final int bookstore_title_arrow_up = 0x7f0800f4;
        public static final int bookstore_title_arrow_up_white = 0x7f0800f5;
        public static final int bookstore_title_arrow_white = 0x7f0800f6;
        public static final int bookstore_title_press = 0x7f0800f7;
        public static final int bottom_button = 0x7f0800fa;
        public static final int bottom_shadow = 0x7f0800fc;
        public static final int btn_day_down = 0x7f08010b;
        public static final int btn_day_up = 0x7f08010c;
        public static final int btn_night_down = 0x7f080117;
        public static final int btn_night_up = 0x7f080118;
        public static final int btn_zoom_down_disable = 0x7f080128;
        public static final int btn_zoom_down_nor = 0x7f080129;
        public static final int btn_zoom_down_press = 0x7f08012a;
        public static final int btn_zoom_in = 0x7f08012b;
        public static final int btn_zoom_out = 0x7f08012c;
        public static final int btn_zoom_up_disable = 0x7f08012d;
        public static final int btn_zoom_up_nor = 0x7f08012e;
        public static final int btn_zoom_up_press = 0x7f08012f;
        public static final int button_bg = 0x7f080130;
        public static final int button_bg_nor = 0x7f080131;
        public static final int button_disenable = 0x7f080132;
        public static final int button_green_nomal = 0x7f080133;
        public static final int button_green_pressed = 0x7f080134;
        public static final int button_pay_edu_bg = 0x7f080136;
        public static final int button_pay_edu_enable = 0x7f080137;
        public static final int button_pay_edu_normal = 0x7f080138;
        public static final int button_pay_edu_press = 0x7f080139;
        public static final int button_round_blue_bg_normal = 0x7f08013a;
        public static final int button_round_blue_bg_press = 0x7f08013b;
        public static final int buy_book_dialog_confirm_bg = 0x7f08013c;
        public static final int buy_book_dialog_confirm_bg_normal = 0x7f08013d;
        public static final int buy_book_dialog_confirm_bg_pressed = 0x7f08013e;
        public static final int buy_tip_red = 0x7f08013f;
        public static final int card_author_icon = 0x7f080144;
        public static final int chapter_buy_bt_bg_nor = 0x7f080148;
        public static final int chapter_buy_bt_bg_pressed = 0x7f080149;
        public static final int chapter_buy_button_bg_selector = 0x7f08014a;
        public static final int chapter_pay_bt_bg_nor = 0x7f08014b;
        public static final int chapter_pay_bt_bg_pressed = 0x7f08014c;
        public static final int chapter_pay_bt_bg_unenable = 0x7f08014d;
        public static final int comment_active_bg_1 = 0x7f080182;
        public static final int common_alert_icon = 0x7f080183;
        public static final int common_backgraound_pressed = 0x7f080184;
        public static final int common_backgraound_white = 0x7f080185;
        public static final int commonsetting_bg_0 = 0x7f080189;
        public static final int commonsetting_bg_0_checked = 0x7f08018a;
        public static final int commonsetting_bg_0_press = 0x7f08018b;
        public static final int commonsetting_bg_0_selector = 0x7f08018c;
        public static final int commonsetting_bg_1 = 0x7f08018d;
        public static final int commonsetting_bg_1_checked = 0x7f08018e;
        public static final int commonsetting_bg_1_press = 0x7f08018f;
        public static final int commonsetting_bg_1_selector = 0x7f080190;
        public static final int commonsetting_bg_2 = 0x7f080191;
        public static final int commonsetting_bg_2_checked = 0x7f080192;
        public static final int commonsetting_bg_2_press = 0x7f080193;
        public static final int commonsetting_bg_2_selector = 0x7f080194;
        public static final int commonsetting_bg_3 = 0x7f080195;
        public static final int commonsetting_bg_3_checked = 0x7f080196;
        public static final int commonsetting_bg_3_press = 0x7f080197;
        public static final int commonsetting_bg_3_selector = 0x7f080198;
        public static final int commonsetting_bg_4 = 0x7f080199;
        public static final int commonsetting_bg_4_checked = 0x7f08019a;
        public static final int commonsetting_bg_4_selector = 0x7f08019b;
        public static final int commonsetting_bg_5 = 0x7f08019c;
        public static final int commonsetting_bg_5_checked = 0x7f08019d;
        public static final int commonsetting_bg_5_press = 0x7f08019e;
        public static final int commonsetting_bg_5_selector = 0x7f08019f;
        public static final int commonsetting_bg_6 = 0x7f0801a0;
        public static final int commonsetting_bg_6_checked = 0x7f0801a1;
        public static final int commonsetting_bg_6_press = 0x7f0801a2;
        public static final int commonsetting_bg_6_selector = 0x7f0801a3;
        public static final int commonsetting_bg_checked = 0x7f0801a4;
        public static final int commonsetting_bg_press = 0x7f0801a5;
        public static final int commonsetting_bg_skin_set = 0x7f0801a6;
        public static final int commonsetting_bg_skin_set_checked = 0x7f0801a7;
        public static final int commonsetting_bg_skin_set_press = 0x7f0801a8;
        public static final int commonsetting_bg_skin_set_selector = 0x7f0801a9;
        public static final int commonsetting_btn_bg_selector = 0x7f0801aa;
        public static final int commonsetting_opt_2_selector = 0x7f0801b2;
        public static final int commonsetting_opt_3_selector = 0x7f0801b3;
        public static final int commonsetting_opt_4_selector = 0x7f0801b4;
        public static final int commonsetting_opt_5_selector = 0x7f0801b5;
        public static final int commonsetting_opt_auto_nor = 0x7f0801b6;
        public static final int commonsetting_opt_auto_press = 0x7f0801b7;
        public static final int commonsetting_opt_daymode_nor = 0x7f0801b8;
        public static final int commonsetting_opt_daymode_press = 0x7f0801b9;
        public static final int commonsetting_opt_more_nor = 0x7f0801ba;
        public static final int commonsetting_opt_more_press = 0x7f0801bb;
        public static final int commonsetting_opt_nightmode_nor = 0x7f0801bc;
        public static final int commonsetting_opt_nightmode_press = 0x7f0801bd;
        public static final int commonsetting_opt_orientation_nor = 0x7f0801be;
        public static final int commonsetting_opt_orientation_press = 0x7f0801bf;
        public static final int commonsetting_opt_pageturningmode_nor = 0x7f0801c0;
        public static final int commonsetting_opt_pageturningmode_press = 0x7f0801c1;
        public static final int commonsetting_opt_portrait_nor = 0x7f0801c2;
        public static final int commonsetting_opt_portrait_press = 0x7f0801c3;
        public static final int commonsetting_opt_voice_nor = 0x7f0801c4;
        public static final int commonsetting_opt_voice_press = 0x7f0801c5;
        public static final int concept_bookitem_tag_level1 = 0x7f0801c6;
        public static final int concept_bookitem_tag_level2 = 0x7f0801c7;
        public static final int concept_bookitem_tag_level3 = 0x7f0801c8;
        public static final int concept_bookitem_tag_level4 = 0x7f0801c9;
        public static final int concept_card_bg_selector = 0x7f0801ca;
        public static final int concept_card_bg_selector_nonormal = 0x7f0801cb;
        public static final int contextmenu_bottom_bg = 0x7f0801ce;
        public static final int contextmenu_bottom_nor = 0x7f0801cf;
        public static final int contextmenu_bottom_press = 0x7f0801d0;
        public static final int contextmenu_middle_bg = 0x7f0801d1;
        public static final int contextmenu_middle_nor = 0x7f0801d2;
        public static final int contextmenu_middle_press = 0x7f0801d3;
        public static final int contextmenu_top_bg = 0x7f0801d4;
        public static final int contextmenu_top_common_bg = 0x7f0801d5;
        public static final int contextmenu_top_common_nor = 0x7f0801d6;
        public static final int contextmenu_top_common_press = 0x7f0801d7;
        public static final int contextmenu_top_nor = 0x7f0801d8;
        public static final int contextmenu_top_press = 0x7f0801d9;
        public static final int delete_text = 0x7f0801f3;
        public static final int default_ting_book_bg = 0x7f0801ef;
        public static final int detail_default_author_head = 0x7f0801fa;
        public static final int dialog_close_btn = 0x7f0801fb;
        public static final int dialog_mask = 0x7f0801fd;
        public static final int dialog_textfield_bg = 0x7f0801ff;
        public static final int dialog_textfield_nor = 0x7f080200;
        public static final int dialog_textfield_press = 0x7f080201;
        public static final int dict_bottom = 0x7f080204;
        public static final int dict_input_frame = 0x7f080205;
        public static final int dict_mid = 0x7f080206;
        public static final int dict_top = 0x7f080207;
        public static final int endpage_gocomment_icon = 0x7f080230;
        public static final int endpage_left_button = 0x7f080231;
        public static final int endpage_left_button_pressed = 0x7f080232;
        public static final int endpage_left_buttonselector = 0x7f080233;
        public static final int endpage_progressbar_style = 0x7f080234;
        public static final int endpage_right_button = 0x7f080235;
        public static final int endpage_right_button_pressed = 0x7f080236;
        public static final int endpage_right_buttonselector = 0x7f080237;
        public static final int endpage_share = 0x7f080238;
        public static final int endpage_text_selector = 0x7f080239;
        public static final int endpager_share_bookclub_divide_line = 0x7f08023a;
        public static final int feed_corner_mark_finish = 0x7f080245;
        public static final int feed_corner_mark_hard_cover = 0x7f080246;
        public static final int greenbt_dis_24 = 0x7f080265;
        public static final int greenbt_dis_40 = 0x7f080266;
        public static final int greenbt_nor_24 = 0x7f080267;
        public static final int greenbt_pre_24 = 0x7f080269;
        public static final int greenbt_pre_40 = 0x7f08026a;
        public static final int guide = 0x7f080273;
        public static final int guide_big = 0x7f080274;
        public static final int item_selected = 0x7f0802e8;
        public static final int light_button_left = 0x7f0802f5;
        public static final int light_button_right = 0x7f0802f6;
        public static final int lightdown_nor = 0x7f0802f7;
        public static final int lightdown_press = 0x7f0802f8;
        public static final int lightup_nor = 0x7f0802f9;
        public static final int lightup_press = 0x7f0802fa;
        public static final int list_dialog_corner_center_selector = 0x7f080307;
        public static final int list_item_bg = 0x7f080308;
        public static final int list_item_corners_bg = 0x7f080309;
        public static final int list_item_corners_bottom = 0x7f08030a;
        public static final int list_item_corners_bottom_left = 0x7f08030b;
        public static final int list_item_corners_bottom_left_press_selector = 0x7f08030c;
        public static final int list_item_corners_bottom_left_select = 0x7f08030d;
        public static final int list_item_corners_bottom_left_selector = 0x7f08030e;
        public static final int list_item_corners_bottom_normal = 0x7f08030f;
        public static final int list_item_corners_bottom_press_selector = 0x7f080310;
        public static final int list_item_corners_bottom_right = 0x7f080311;
        public static final int list_item_corners_bottom_right_press_selector = 0x7f080312;
        public static final int list_item_corners_bottom_right_select = 0x7f080313;
        public static final int list_item_corners_bottom_select = 0x7f080314;
        public static final int list_item_corners_bottom_selector = 0x7f080315;
        public static final int list_item_corners_middle = 0x7f080316;
        public static final int list_item_corners_middle_left = 0x7f080317;
        public static final int list_item_corners_middle_left_press_selector = 0x7f080318;
        public static final int list_item_corners_middle_left_select = 0x7f080319;
        public static final int list_item_corners_middle_normal = 0x7f08031a;
        public static final int list_item_corners_middle_press_selector = 0x7f08031b;
        public static final int list_item_corners_middle_right = 0x7f08031c;
        public static final int list_item_corners_middle_right_press_selector = 0x7f08031d;
        public static final int list_item_corners_middle_right_select = 0x7f08031e;
        public static final int list_item_corners_middle_select = 0x7f08031f;
        public static final int list_item_corners_middle_selector = 0x7f080320;
        public static final int list_item_corners_press_selector = 0x7f080321;
        public static final int list_item_corners_select = 0x7f080322;
        public static final int list_item_corners_selector = 0x7f080323;
        public static final int list_item_corners_top = 0x7f080324;
        public static final int list_item_corners_top_left = 0x7f080325;
        public static final int list_item_corners_top_left_press_selector = 0x7f080326;
        public static final int list_item_corners_top_left_select = 0x7f080327;
        public static final int list_item_corners_top_normal = 0x7f080328;
        public static final int list_item_corners_top_press_selector = 0x7f080329;
        public static final int list_item_corners_top_right = 0x7f08032a;
        public static final int list_item_corners_top_right_press_selector = 0x7f08032b;
        public static final int list_item_corners_top_right_select = 0x7f08032c;
        public static final int list_item_corners_top_select = 0x7f08032d;
        public static final int list_item_enter_icon = 0x7f08032e;
        public static final int list_item_enter_icon_yellow = 0x7f08032f;
        public static final int list_item_normal_bg = 0x7f080330;
        public static final int list_item_setting_bg = 0x7f080331;
        public static final int list_item_trans_bg = 0x7f080332;
        public static final int list_scrollbar = 0x7f080333;
        public static final int listen_book_icon = 0x7f080334;
        public static final int listview_item_normal_color = 0x7f080336;
        public static final int listview_item_press_color = 0x7f080337;
        public static final int local_list_nor = 0x7f080345;
        public static final int local_list_pressed = 0x7f080346;
        public static final int localstore_common_btn_bg_selector = 0x7f080347;
        public static final int localstore_common_btn_nor = 0x7f080348;
        public static final int localstore_common_btn_press = 0x7f080349;
        public static final int localstore_common_btn_textcolor_selector = 0x7f08034a;
        public static final int localstore_image_click_selector = 0x7f08034b;
        public static final int localstore_pulldownwindow_bg_selector = 0x7f08034c;
        public static final int localstore_ratingbar_big_drawable = 0x7f08034d;
        public static final int lock = 0x7f08034e;
        public static final int login_loading = 0x7f080353;
        public static final int menu_icon_brightness = 0x7f080390;
        public static final int menu_icon_brightness_press = 0x7f080391;
        public static final int menu_icon_catalog_nor = 0x7f080393;
        public static final int menu_icon_catalog_press = 0x7f080394;
        public static final int menu_icon_cut = 0x7f080395;
        public static final int menu_icon_cut_nor = 0x7f080396;
        public static final int menu_icon_cut_press = 0x7f080397;
        public static final int menu_icon_goplayer = 0x7f080398;
        public static final int menu_icon_goplayer_nor = 0x7f080399;
        public static final int menu_icon_goplayer_press = 0x7f08039a;
        public static final int menu_icon_jump_nor = 0x7f08039c;
        public static final int menu_icon_jump_press = 0x7f08039d;
        public static final int menu_icon_setting_nor = 0x7f0803a0;
        public static final int menu_icon_setting_press = 0x7f0803a1;
        public static final int menu_icon_vote = 0x7f0803a2;
        public static final int menu_icon_vote_nor = 0x7f0803a3;
        public static final int menu_icon_vote_press = 0x7f0803a4;
        public static final int menu_icon_zoomin = 0x7f0803a5;
        public static final int menu_icon_zoomin_nor = 0x7f0803a6;
        public static final int menu_icon_zoomin_press = 0x7f0803a7;
        public static final int menu_icon_zoomout = 0x7f0803a8;
        public static final int menu_icon_zoomout_nor = 0x7f0803a9;
        public static final int menu_icon_zoomout_press = 0x7f0803aa;
        public static final int message_dialog_corner_bottomleft_selector = 0x7f0803b0;
        public static final int message_dialog_corner_bottomright_selector = 0x7f0803b1;
        public static final int my_message_default_avator = 0x7f0803d6;
        public static final int new_btn_click = 0x7f0803e7;
        public static final int new_btn_normal = 0x7f0803e8;
        public static final int new_btn_normal_color = 0x7f0803e9;
        public static final int new_btn_press_color = 0x7f0803ea;
        public static final int new_search_btn = 0x7f0803ec;
        public static final int night_mode_tip = 0x7f0803ed;
        public static final int normal_button_green_bg = 0x7f0803f3;
        public static final int normal_button_green_bg_nor = 0x7f0803f4;
        public static final int normal_button_green_bg_press = 0x7f0803f5;
        public static final int notification_dismiss = 0x7f080402;
        public static final int notification_pause = 0x7f080404;
        public static final int notification_play = 0x7f080405;
        public static final int online_paypage_btn_style = 0x7f08040e;
        public static final int oppo_back_arrow_nor_1 = 0x7f080411;
        public static final int oppo_empty01 = 0x7f080412;
        public static final int oppo_empty02 = 0x7f080413;
        public static final int oppo_empty03 = 0x7f080414;
        public static final int oppo_empty04 = 0x7f080415;
        public static final int oppo_empty05 = 0x7f080416;
        public static final int oppo_empty06 = 0x7f080417;
        public static final int oppo_empty07 = 0x7f080418;
        public static final int plugin_font_banner = 0x7f08044c;
        public static final int popdialog_icon_bg_selector = 0x7f080452;
        public static final int popup_box = 0x7f080455;
        public static final int popup_close_normal = 0x7f080459;
        public static final int popup_menu_item = 0x7f08045a;
        public static final int private_icon_new = 0x7f08046b;
        public static final int profile_default_avatar = 0x7f08046e;
        public static final int progress_40_blue_anim = 0x7f080471;
        public static final int progress_40_white_anim = 0x7f080472;
        public static final int progress_loading = 0x7f080473;
        public static final int progress_skin_downloading_style = 0x7f080476;
        public static final int pulldown_loading_40x40_blue = 0x7f080479;
        public static final int pulldown_loading_80x80 = 0x7f08047b;
        public static final int ratingbar_big_select = 0x7f0804a7;
        public static final int ratingbar_big_unselect = 0x7f0804a8;
        public static final int read_bg_1 = 0x7f0804a9;
        public static final int read_bg_2 = 0x7f0804aa;
        public static final int read_bg_6 = 0x7f0804ab;
        public static final int read_bg_7 = 0x7f0804ac;
        public static final int read_bg_skin_set = 0x7f0804ad;
        public static final int read_day_prompt_bg = 0x7f0804af;
        public static final int read_day_read_page_prompt_burst_bg = 0x7f0804b0;
        public static final int read_day_read_page_right_arrow = 0x7f0804b1;
        public static final int reader_dialog_setting_radiogroup_bg = 0x7f0804b6;
        public static final int readerendpage_change_selector = 0x7f0804ba;
        public static final int readerendpage_left_button_pressed = 0x7f0804bb;
        public static final int readerendpage_mid_button_pressed = 0x7f0804bc;
        public static final int readerendpage_right_button_pressed = 0x7f0804bd;
        public static final int readerendpage_stroke_bg = 0x7f0804be;
        public static final int readerendpage_stroke_left_bg = 0x7f0804bf;
        public static final int readerendpage_stroke_right_bg = 0x7f0804c0;
        public static final int readermenu_tips_num = 0x7f0804c1;
        public static final int readerpage_bookmark_icon_nor = 0x7f0804c2;
        public static final int readerpage_bookmark_icon_press = 0x7f0804c3;
        public static final int readerpage_bookmark_icon_selector = 0x7f0804c4;
        public static final int readerpage_comment_icon_nor = 0x7f0804c5;
        public static final int readerpage_comment_icon_press = 0x7f0804c6;
        public static final int readerpage_download_icon_nor = 0x7f0804c8;
        public static final int readerpage_download_icon_press = 0x7f0804c9;
        public static final int readerpage_download_icon_selector = 0x7f0804ca;
        public static final int readerpage_payadv_newuser = 0x7f0804cc;
        public static final int readerpage_payadv_openmonth = 0x7f0804cd;
        public static final int readerpage_share_icon_selector = 0x7f0804cf;
        public static final int readerpage_shared_icon_nor = 0x7f0804d0;
        public static final int readerpage_shared_icon_press = 0x7f0804d1;
        public static final int readpage_adv_icon = 0x7f0804d3;
        public static final int readpage_topbar_back_nor = 0x7f0804d7;
        public static final int readpage_topbar_back_press = 0x7f0804d8;
        public static final int alert_dialog_icon = 2131230821;
        public static final int arrow_down = 2131230836;
        public static final int arrow_up = 2131230843;
        public static final int author_flag_icon = 2131230847;
        public static final int author_head_default = 2131230848;
        public static final int author_headicon_default = 2131230849;
        public static final int auto_arrow_down = 2131230850;
        public static final int auto_arrow_up = 2131230851;
        public static final int auto_line_nor = 2131230852;
        public static final int bg_setting_pressed = 2131230903;
        public static final int bg_setting_selected = 2131230904;
        public static final int bg_setting_unselected = 2131230905;
        public static final int bookclub_arrow_tag = 2131230946;
        public static final int btn_mark_1 = 2131230993;
        public static final int btn_mark_2 = 2131230994;
        public static final int btn_mark_3 = 2131230995;
        public static final int btn_mark_4 = 2131230996;
        public static final int btn_mark_5 = 2131230997;
        public static final int btn_mark_6 = 2131230998;
        public static final int button_green_selector = 2131231029;
        public static final int buy_tip_yel = 2131231040;
        public static final int checkbox_off = 2131231061;
        public static final int checkbox_on = 2131231062;
        public static final int color_btn_empty = 2131231074;
        public static final int color_btn_selected = 2131231075;
        public static final int colorpicker_tip = 2131231077;
        public static final int common_cover_shadow = 2131231110;
        public static final int commonsetting_opt_0_daymode_selector = 2131231150;
        public static final int commonsetting_opt_0_nightmode_selector = 2131231151;
        public static final int commonsetting_opt_1_landscape_selector = 2131231152;
        public static final int commonsetting_opt_1_portrait_selector = 2131231153;
        public static final int download_plugin_icon_fail = 2131231250;
        public static final int finger = 2131231319;
        public static final int greenbt_nor_40 = 2131231336;
        public static final int icon_notify_large = 2131231444;
        public static final int icon_notify_small = 2131231445;
        public static final int img_border = 2131231458;
        public static final int list_arrow_down = 2131231493;
        public static final int list_arrow_r = 2131231494;
        public static final int listview_header_shadow = 2131231541;
        public static final int menu_icon_catalog = 2131231634;
        public static final int menu_icon_jump = 2131231643;
        public static final int menu_icon_landscape = 2131231646;
        public static final int menu_icon_setting = 2131231647;
        public static final int message_dialog_corner_bottom = 2131231663;
        public static final int message_dialog_corner_top = 2131231666;
        public static final int monthly_vip_icon = 2131231670;
        public static final int new_button = 2131231723;
        public static final int note_tag = 2131231738;
        public static final int overscroll_edge = 2131231772;
        public static final int overscroll_glow = 2131231773;
        public static final int pageshadow = 2131231784;
        public static final int plugin_default = 2131231819;
        public static final int profile_cloudshelf_icon = 2131231853;
        public static final int profile_default_small_avator = 2131231855;
        public static final int pulldown_loading_40x40_white = 2131231866;
        public static final int read_info = 2131231922;
        public static final int read_pager_end_popup_comment_bg = 2131231923;
        public static final int read_pager_end_popup_comment_bg_night_mode = 2131231924;
        public static final int reader_reward_dialog_bg = 2131231929;
        public static final int readerpage_comment_icon_selector = 2131231943;
        public static final int readerpage_payadv_firstcharge = 2131231947;
        public static final int readerpage_payadv_readtime = 2131231950;
        public static final int reading_note_bg = 2131231954;
        public static final int readpage_chapter_comment_icon = 2131231956;
        public static final int readpage_chapter_comment_icon_night_mode = 2131231957;
        public static final int readpage_topbar_back = 2131231958;
        public static final int readpage_topbar_bookmark = 2131231961;
        public static final int readpage_topbar_cancel_bookmark = 2131231962;
        public static final int readpage_topbar_detail = 2131231963;
        public static final int readpage_topbar_more = 2131231964;
        public static final int readpage_topbar_more_nor = 2131231965;
        public static final int readpage_topbar_more_popup = 2131231966;
        public static final int readpage_topbar_more_press = 2131231967;
        public static final int readpage_topbar_search = 2131231968;
        public static final int readpage_topbar_search_nor = 2131231969;
        public static final int readpage_topbar_search_press = 2131231970;
        public static final int readpage_topbar_share = 2131231971;
        public static final int readtask_coupon = 2131231972;
        public static final int readtask_experience = 2131231973;
        public static final int readtask_hasreward = 2131231974;
        public static final int readtask_noreward = 2131231975;
        public static final int reword_button = 2131231990;
        public static final int reword_button_disable = 2131231991;
        public static final int reword_button_normal = 2131231992;
        public static final int reword_button_press = 2131231993;
        public static final int reword_share = 2131231994;
        public static final int round_corner_rect_2dp = 2131232000;
        public static final int round_corner_rect_2dp_f2f2f2 = 2131232001;
        public static final int search_bg = 2131232007;
        public static final int search_button = 2131232008;
        public static final int search_button_clicked = 2131232009;
        public static final int search_button_xml = 2131232010;
        public static final int search_clear_text_xml = 2131232011;
        public static final int search_flow_layout_bg = 2131232012;
        public static final int search_list_item_bg = 2131232014;
        public static final int search_tip_bg = 2131232017;
        public static final int search_tip_icon_alpha = 2131232018;
        public static final int search_tip_icon_blur = 2131232019;
        public static final int search_tip_noresult = 2131232020;
        public static final int seekbar_btn_next_disable = 2131232025;
        public static final int seekbar_btn_next_normal = 2131232026;
        public static final int seekbar_btn_next_press = 2131232027;
        public static final int seekbar_btn_prev_disable = 2131232028;
        public static final int seekbar_btn_prev_normal = 2131232029;
        public static final int seekbar_btn_prev_press = 2131232030;
        public static final int seekbar_button_left = 2131232031;
        public static final int seekbar_button_nextchapter_xml = 2131232032;
        public static final int seekbar_button_prevchapter_xml = 2131232033;
        public static final int seekbar_button_right = 2131232034;
        public static final int seekbar_style = 2131232038;
        public static final int seekbar_style_disable = 2131232039;
        public static final int seekbar_thumb = 2131232041;
        public static final int select_arrow_down = 2131232042;
        public static final int select_arrow_line = 2131232043;
        public static final int select_arrow_up = 2131232044;
        public static final int select_btn_arrow = 2131232046;
        public static final int select_btn_bg = 2131232047;
        public static final int select_btn_down = 2131232048;
        public static final int select_btn_nor_pressed = 2131232049;
        public static final int select_btn_pressed = 2131232050;
        public static final int select_btn_up = 2131232051;
        public static final int select_handle_end = 2131232055;
        public static final int select_handle_start = 2131232056;
        public static final int selector_blue_button = 2131232076;
        public static final int selector_orange_button = 2131232080;
        public static final int selector_round_blue_button = 2131232083;
        public static final int selector_round_button_small = 2131232084;
        public static final int selector_round_orange_button = 2131232085;
        public static final int selector_white_button = 2131232089;
        public static final int shadow_l1 = 2131232093;
        public static final int shadow_l2 = 2131232094;
        public static final int shadow_r1 = 2131232095;
        public static final int shadow_r2 = 2131232096;
        public static final int shap_disable_round_white_button = 2131232101;
        public static final int shap_edit_text = 2131232102;
        public static final int sidebar_list_switch_on = 2131232123;
        public static final int sidebar_shadow = 2131232124;
        public static final int stacktab_flip = 2131232237;
        public static final int stacktab_left = 2131232238;
        public static final int stacktab_right = 2131232239;
        public static final int stacktab_textcolor = 2131232240;
        public static final int style01 = 2131232245;
        public static final int style02 = 2131232246;
        public static final int style03 = 2131232247;
        public static final int style04 = 2131232248;
        public static final int style05 = 2131232249;
        public static final int style06 = 2131232250;
        public static final int style07 = 2131232251;
        public static final int text_setting_pressed = 2131232288;
        public static final int text_setting_selected = 2131232289;
        public static final int text_setting_unselected = 2131232290;
        public static final int thumb_unfocus = 2131232293;
        public static final int tip_common_bg_left_bottom = 2131232297;
        public static final int title_bg = 2131232300;
        public static final int title_top_left_line = 2131232302;
        public static final int titlebar_icon_back = 2131232303;
        public static final int titlebar_icon_back_press = 2131232304;
        public static final int titlebar_icon_back_selector = 2131232305;
        public static final int titlebar_icon_bg_selector = 2131232306;
        public static final int titlebar_icon_blue_back = 2131232307;
        public static final int titlebar_icon_blue_search = 2131232308;
        public static final int titler_bg = 2131232309;
        public static final int titler_btn_bg = 2131232310;
        public static final int toastbg = 2131232312;
        public static final int translucent = 2131232320;
        public static final int tts_round_corner_bg = 2131232324;
        public static final int tts_round_corner_bg_unfocused = 2131232325;
        public static final int ttsvoice_item_bg_0_pressed = 2131232326;
        public static final int ttsvoice_item_bg_0_selector = 2131232327;
        public static final int ttsvoice_item_bg_1_pressed = 2131232328;
        public static final int ttsvoice_item_bg_1_selector = 2131232329;
        public static final int ttsvoice_item_bg_2_pressed = 2131232330;
        public static final int ttsvoice_item_bg_2_selector = 2131232331;
        public static final int ttsvoice_item_bg_3_pressed = 2131232332;
        public static final int ttsvoice_item_bg_3_selector = 2131232333;
        public static final int ttsvoice_item_bg_4_pressed = 2131232334;
        public static final int ttsvoice_item_bg_4_selector = 2131232335;
        public static final int voice_0 = 2131232343;
        public static final int voice_1 = 2131232344;
        public static final int voice_2 = 2131232345;
        public static final int voice_3 = 2131232346;
        public static final int voice_4 = 2131232347;
        public static final int voice_add = 2131232348;
        public static final int voice_press = 2131232349;
        public static final int voice_selected0 = 2131232350;
        public static final int voice_selected1 = 2131232351;
        public static final int voice_selected2 = 2131232352;
        public static final int voice_selected3 = 2131232353;
        public static final int voice_selected4 = 2131232354;
        public static final int vote_btn_disabled = 2131232357;
        public static final int vote_btn_selector = 2131232358;
        public static final int vote_default_icon = 2131232359;
        public static final int vote_dialog_author_tag = 2131232360;
        public static final int vote_icon_monthticket = 2131232361;
        public static final int vote_icon_monthticket_normal = 2131232362;
        public static final int vote_icon_monthticket_press = 2131232363;
        public static final int vote_icon_recommend = 2131232364;
        public static final int vote_icon_recommend_normal = 2131232365;
        public static final int vote_icon_recommend_press = 2131232366;
        public static final int vote_icon_reward = 2131232367;
        public static final int vote_icon_reward_normal = 2131232368;
        public static final int vote_icon_reward_press = 2131232369;
        public static final int vote_reward_icon_empty = 2131232370;
        public static final int vote_reward_icon_empty_pressed = 2131232371;
        public static final int vote_reward_option_bg_pressed = 2131232372;
        public static final int vote_reward_option_default_bg = 2131232373;
        public static final int webpage_popupmenu_item_select = 2131232376;
        public static final int yellowbt_nor_24 = 2131232399;
        public static final int yellowbt_pre_24 = 2131232400;
        public static final int zoom_fontchoose_indicator = 2131232427;

        private drawable() {}
    }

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

        public static final int autoCenterInListView = 2130772021;
        public static final int buttonText = 2130772106;
        public static final int contentText = 2130772192;
        public static final int contentTitle = 2130772193;
        public static final int footerDividerEnable = 2130772307;
        public static final int icon = 2130772344;
        public static final int maxLine = 2130772493;
        public static final int pstsDividerColor = 2130772615;
        public static final int pstsDividerPadding = 2130772616;
        public static final int pstsIndicatorBottomPadding = 2130772617;
        public static final int pstsIndicatorColor = 2130772618;
        public static final int pstsIndicatorHeight = 2130772619;
        public static final int pstsScrollOffset = 2130772620;
        public static final int pstsShouldExpand = 2130772621;
        public static final int pstsTabBackground = 2130772622;
        public static final int pstsTabPaddingLeftRight = 2130772623;
        public static final int pstsTextAllCaps = 2130772624;
        public static final int pstsUnderlineColor = 2130772625;
        public static final int pstsUnderlineHeight = 2130772626;
        public static final int reloadText = 2130772642;
        public static final int supportShowAsAction = 2130772782;
        public static final int type = 2130772899;
        public static final int viewBackground = 2130772916;
        public static final int view_marginLeft = 2130772919;
        public static final int view_marginRight = 2130772920;

        static {
            layout = 2130772384;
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

    public static final class dimen {
        public static final int common_cover_shadow_height = 2131165184;
        public static final int common_cover_shadow_width = 2131165185;
        public static final int common_dp_110 = 2131165186;
        public static final int common_dp_12 = 2131165187;
        public static final int common_dp_14 = 2131165188;
        public static final int common_dp_15 = 2131165189;
        public static final int common_dp_16 = 2131165190;
        public static final int common_dp_17 = 2131165191;
        public static final int common_dp_18 = 2131165192;
        public static final int common_dp_2 = 2131165193;
        public static final int common_dp_20 = 2131165194;
        public static final int common_dp_30 = 2131165195;
        public static final int common_dp_31 = 2131165196;
        public static final int common_dp_37 = 2131165197;
        public static final int common_dp_38 = 2131165198;
        public static final int common_dp_40 = 2131165199;
        public static final int common_dp_5 = 2131165200;
        public static final int common_dp_55 = 2131165201;
        public static final int common_dp_6 = 2131165202;
        public static final int common_dp_80 = 2131165203;
        public static final int common_dp_9 = 2131165204;
        public static final int line_space_small = 2131165205;
        public static final int localstore_imgsize_bigcover_height = 2131165206;
        public static final int localstore_imgsize_bigcover_width = 2131165207;
        public static final int localstore_imgsize_mid_cover_height = 2131165208;
        public static final int localstore_imgsize_mid_cover_width = 2131165209;
        public static final int localstore_imgsize_smallcover_height = 2131165210;
        public static final int localstore_imgsize_smallcover_width = 2131165211;
        public static final int localstore_imgsize_super_bigcover_height = 2131165212;
        public static final int localstore_imgsize_super_bigcover_width = 2131165213;
        public static final int read_endpage_comment_layer_discusscount_height = 2131165214;
        public static final int read_endpage_comment_layer_popup_height = 2131165215;
        public static final int readerpage_chapter_adv_line_height = 2131165216;
        public static final int readerpage_chapter_adv_line_margintop = 2131165217;
        public static final int readerpage_chapter_comment_line_margintop = 2131165218;
        public static final int screen_default_font_size = 2131165219;
        public static final int text_size_class_3 = 2131165220;

        private dimen() {}
    }
}
