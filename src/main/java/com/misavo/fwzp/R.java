package com.misavo.fwzp;

public final class R {

    public static final class anim {
        public static final int slide_in_from_bottom = 2130968576;
        public static final int slide_in_from_top = 2130968577;
        public static final int slide_out_to_bottom = 2130968578;
        public static final int slide_out_to_top = 2130968579;
    }

    public static final class attr {
        public static final int ptrAdapterViewBackground = 2130771984;
        public static final int ptrAnimationStyle = 2130771980;
        public static final int ptrDrawable = 2130771974;
        public static final int ptrDrawableBottom = 2130771986;
        public static final int ptrDrawableEnd = 2130771976;
        public static final int ptrDrawableStart = 2130771975;
        public static final int ptrDrawableTop = 2130771985;
        public static final int ptrHeaderBackground = 2130771969;
        public static final int ptrHeaderSubTextColor = 2130771971;
        public static final int ptrHeaderTextAppearance = 2130771978;
        public static final int ptrHeaderTextColor = 2130771970;
        public static final int ptrListViewExtrasEnabled = 2130771982;
        public static final int ptrMode = 2130771972;
        public static final int ptrOverScroll = 2130771977;
        public static final int ptrRefreshableViewBackground = 2130771968;
        public static final int ptrRotateDrawableWhilePulling = 2130771983;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;
        public static final int ptrShowIndicator = 2130771973;
        public static final int ptrSubHeaderTextAppearance = 2130771979;
    }

    public static final class color {
        public static final int back_gray = 2131099654;
        public static final int black = 2131099651;
        public static final int item_blue_text_color = 2131099655;
        public static final int item_gray_text_color = 2131099657;
        public static final int item_red_text_color = 2131099656;
        public static final int item_yellow_light_bg = 2131099658;
        public static final int light_gray = 2131099653;
        public static final int red = 2131099652;
        public static final int tips = 2131099648;
        public static final int transparent = 2131099649;
        public static final int white = 2131099650;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165190;
        public static final int activity_vertical_margin = 2131165191;
        public static final int header_footer_left_right_padding = 2131165187;
        public static final int header_footer_top_bottom_padding = 2131165188;
        public static final int indicator_corner_radius = 2131165185;
        public static final int indicator_internal_padding = 2131165186;
        public static final int indicator_right_padding = 2131165184;
        public static final int progress_bar_size = 2131165189;
    }

    public static final class drawable {
        public static final int blank_bg = 2130837504;
        public static final int btn_back_bg = 2130837505;
        public static final int btn_has_req = 2130837506;
        public static final int btn_has_req_select = 2130837507;
        public static final int btn_has_request_bg = 2130837508;
        public static final int btn_request = 2130837509;
        public static final int btn_request_bg = 2130837510;
        public static final int btn_request_select = 2130837511;
        public static final int corner_btn_trans = 2130837512;
        public static final int corner_white_bg = 2130837513;
        public static final int filled_box = 2130837514;
        public static final int head_bg = 2130837515;
        public static final int head_nav_bg = 2130837516;
        public static final int ic_launcher = 2130837517;
        public static final int icon_address = 2130837518;
        public static final int icon_age = 2130837519;
        public static final int icon_back = 2130837520;
        public static final int icon_edit = 2130837521;
        public static final int icon_exp = 2130837522;
        public static final int icon_jobs = 2130837523;
        public static final int icon_jobs_press = 2130837524;
        public static final int icon_phone = 2130837525;
        public static final int icon_recommend = 2130837526;
        public static final int icon_recommend_press = 2130837527;
        public static final int icon_resume = 2130837528;
        public static final int icon_resume_press = 2130837529;
        public static final int icon_search = 2130837530;
        public static final int icon_sex = 2130837531;
        public static final int icon_share = 2130837532;
        public static final int icon_state = 2130837533;
        public static final int indicator_bg_bottom = 2130837534;
        public static final int indicator_bg_top = 2130837535;
        public static final int line_bg = 2130837536;
        public static final int line_in = 2130837537;
        public static final int list_arrow = 2130837538;
        public static final int loading_default_01 = 2130837539;
        public static final int loading_default_02 = 2130837540;
        public static final int loading_default_03 = 2130837541;
        public static final int loading_default_04 = 2130837542;
        public static final int loading_default_05 = 2130837543;
        public static final int loading_default_06 = 2130837544;
        public static final int loading_default_07 = 2130837545;
        public static final int loading_default_08 = 2130837546;
        public static final int loading_default_09 = 2130837547;
        public static final int loading_default_10 = 2130837548;
        public static final int loading_default_11 = 2130837549;
        public static final int loading_default_12 = 2130837550;
        public static final int loading_red_01 = 2130837551;
        public static final int loading_red_02 = 2130837552;
        public static final int loading_red_03 = 2130837553;
        public static final int loading_red_04 = 2130837554;
        public static final int loading_red_05 = 2130837555;
        public static final int loading_red_06 = 2130837556;
        public static final int loading_red_07 = 2130837557;
        public static final int loading_red_08 = 2130837558;
        public static final int loading_red_09 = 2130837559;
        public static final int loading_red_10 = 2130837560;
        public static final int loading_red_11 = 2130837561;
        public static final int loading_red_12 = 2130837562;
        public static final int progress_bar_default_style = 2130837563;
        public static final int progress_bar_red_style = 2130837564;
        public static final int pull_arrow_default = 2130837565;
        public static final int pull_arrow_red = 2130837566;
        public static final int round = 2130837567;
        public static final int search_bg = 2130837568;
        public static final int splash = 2130837569;
        public static final int star = 2130837570;
        public static final int tabbar_sel = 2130837571;
        public static final int text_btn_bg = 2130837572;
    }

    public static final class id {
        public static final int accept_btn = 2131034138;
        public static final int addr_tv = 2131034167;
        public static final int age_tv = 2131034165;
        public static final int both = 2131034115;
        public static final int btn_back = 2131034130;
        public static final int btn_jobs = 2131034126;
        public static final int btn_recommend = 2131034127;
        public static final int btn_resume = 2131034125;
        public static final int check_btns = 2131034137;
        public static final int company_tv = 2131034135;
        public static final int container = 2131034129;
        public static final int content_tv = 2131034153;
        public static final int desc = 2131034149;
        public static final int disabled = 2131034112;
        public static final int edit = 2131034163;
        public static final int fl_inner = 2131034176;
        public static final int flip = 2131034120;
        public static final int gridview = 2131034121;
        public static final int head_arrowImageView = 2131034184;
        public static final int head_contentLayout = 2131034183;
        public static final int head_lastUpdatedTextView = 2131034187;
        public static final int head_progressBar = 2131034185;
        public static final int head_tipsTextView = 2131034186;
        public static final int img = 2131034174;
        public static final int imgView = 2131034160;
        public static final int job_tv = 2131034133;
        public static final int jobsList = 2131034157;
        public static final int layout1 = 2131034147;
        public static final int layout2 = 2131034150;
        public static final int load_more = 2131034182;
        public static final int manualOnly = 2131034116;
        public static final int mark_tv = 2131034168;
        public static final int medi_tv = 2131034131;
        public static final int name_tv = 2131034161;
        public static final int no_data_tv = 2131034159;
        public static final int phone_tv = 2131034166;
        public static final int progressBar = 2131034158;
        public static final int progress_bar = 2131034154;
        public static final int progress_tv = 2131034155;
        public static final int pullDownFromTop = 2131034117;
        public static final int pullFromEnd = 2131034114;
        public static final int pullFromStart = 2131034113;
        public static final int pullUpFromBottom = 2131034118;
        public static final int pull_to_refresh_image = 2131034178;
        public static final int pull_to_refresh_progress = 2131034179;
        public static final int pull_to_refresh_sub_text = 2131034181;
        public static final int pull_to_refresh_text = 2131034180;
        public static final int qr_code = 2131034151;
        public static final int refresh_image_layout = 2131034177;
        public static final int refuse_btn = 2131034139;
        public static final int requires_tv = 2131034136;
        public static final int requset_btn = 2131034170;
        public static final int rotate = 2131034119;
        public static final int round1 = 2131034141;
        public static final int round2 = 2131034142;
        public static final int round4 = 2131034143;
        public static final int salary_tv = 2131034134;
        public static final int save_btn = 2131034169;
        public static final int scrollview = 2131034123;
        public static final int search_btn = 2131034172;
        public static final int search_edit = 2131034173;
        public static final int search_layout = 2131034171;
        public static final int sex_tv = 2131034164;
        public static final int share_btn = 2131034124;
        public static final int state_btn = 2131034140;
        public static final int tab_bottom = 2131034128;
        public static final int text = 2131034175;
        public static final int time_tv = 2131034132;
        public static final int tip = 2131034162;
        public static final int title = 2131034148;
        public static final int title_tv = 2131034152;
        public static final int total_tv = 2131034156;
        public static final int tv1 = 2131034144;
        public static final int tv2 = 2131034145;
        public static final int tv4 = 2131034146;
        public static final int webview = 2131034122;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int activity_pushmessage = 2130903041;
        public static final int activity_splash = 2130903042;
        public static final int activity_state = 2130903043;
        public static final int dialog_download = 2130903044;
        public static final int fragment_jobs = 2130903045;
        public static final int fragment_resume = 2130903046;
        public static final int item_jobs = 2130903047;
        public static final int item_recommends = 2130903048;
        public static final int item_seach = 2130903049;
        public static final int myimgbtn_layout = 2130903050;
        public static final int pull_refresh_loading_view = 2130903051;
        public static final int xlistview_footer = 2130903052;
        public static final int xlistview_header = 2130903053;
    }

    public static final class string {
        public static final int action_settings = 2131230736;
        public static final int app_name = 2131230734;
        public static final int contentDescription = 2131230720;
        public static final int hello_world = 2131230735;
        public static final int p2refresh_doing_end_refresh = 2131230732;
        public static final int p2refresh_doing_head_refresh = 2131230731;
        public static final int p2refresh_end_click_load_more = 2131230728;
        public static final int p2refresh_end_load_more = 2131230727;
        public static final int p2refresh_pull_to_refresh = 2131230730;
        public static final int p2refresh_refresh_lasttime = 2131230733;
        public static final int p2refresh_release_refresh = 2131230729;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131230724;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131230726;
        public static final int pull_to_refresh_from_bottom_release_label = 2131230725;
        public static final int pull_to_refresh_pull_label = 2131230721;
        public static final int pull_to_refresh_refreshing_label = 2131230723;
        public static final int pull_to_refresh_release_label = 2131230722;
        public static final int share_content = 2131230737;
    }

    public static final class style {
        public static final int Theme_CustomDialog = 2131296256;
    }

    public static final class styleable {
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] PullToRefresh = {R.attr.ptrRefreshableViewBackground, R.attr.ptrHeaderBackground, R.attr.ptrHeaderTextColor, R.attr.ptrHeaderSubTextColor, R.attr.ptrMode, R.attr.ptrShowIndicator, R.attr.ptrDrawable, R.attr.ptrDrawableStart, R.attr.ptrDrawableEnd, R.attr.ptrOverScroll, R.attr.ptrHeaderTextAppearance, R.attr.ptrSubHeaderTextAppearance, R.attr.ptrAnimationStyle, R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrListViewExtrasEnabled, R.attr.ptrRotateDrawableWhilePulling, R.attr.ptrAdapterViewBackground, R.attr.ptrDrawableTop, R.attr.ptrDrawableBottom};
    }
}
