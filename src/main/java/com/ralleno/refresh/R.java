package com.ralleno.refresh;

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
        public static final int tips = 2131099648;
        public static final int transparent = 2131099649;
    }

    public static final class dimen {
        public static final int header_footer_left_right_padding = 2131165187;
        public static final int header_footer_top_bottom_padding = 2131165188;
        public static final int indicator_corner_radius = 2131165185;
        public static final int indicator_internal_padding = 2131165186;
        public static final int indicator_right_padding = 2131165184;
        public static final int progress_bar_size = 2131165189;
    }

    public static final class drawable {
        public static final int indicator_bg_bottom = 2130837534;
        public static final int indicator_bg_top = 2130837535;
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
    }

    public static final class id {
        public static final int both = 2131034115;
        public static final int disabled = 2131034112;
        public static final int fl_inner = 2131034176;
        public static final int flip = 2131034120;
        public static final int gridview = 2131034121;
        public static final int head_arrowImageView = 2131034184;
        public static final int head_contentLayout = 2131034183;
        public static final int head_lastUpdatedTextView = 2131034187;
        public static final int head_progressBar = 2131034185;
        public static final int head_tipsTextView = 2131034186;
        public static final int load_more = 2131034182;
        public static final int manualOnly = 2131034116;
        public static final int pullDownFromTop = 2131034117;
        public static final int pullFromEnd = 2131034114;
        public static final int pullFromStart = 2131034113;
        public static final int pullUpFromBottom = 2131034118;
        public static final int pull_to_refresh_image = 2131034178;
        public static final int pull_to_refresh_progress = 2131034179;
        public static final int pull_to_refresh_sub_text = 2131034181;
        public static final int pull_to_refresh_text = 2131034180;
        public static final int refresh_image_layout = 2131034177;
        public static final int rotate = 2131034119;
        public static final int scrollview = 2131034123;
        public static final int webview = 2131034122;
    }

    public static final class layout {
        public static final int pull_refresh_loading_view = 2130903051;
        public static final int xlistview_footer = 2130903052;
        public static final int xlistview_header = 2130903053;
    }

    public static final class string {
        public static final int contentDescription = 2131230720;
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
    }

    public static final class styleable {
        public static final int[] PullToRefresh = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986};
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
    }
}
