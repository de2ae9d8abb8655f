package com.sollemex.bannersdk;

public final class R {
	private R() {
	}

	public static final class attr {
		private attr() {
		}

		public static final int cb_color = 0x7f02004b;
		public static final int cb_pressedRingWidth = 0x7f02004c;
	}

	public static final class color {
		private color() {
		}

		public static final int FreeItemBg = 0x7f040000;
		public static final int FreeItemClickBg = 0x7f040001;
		public static final int GuideBg = 0x7f040002;
		public static final int GuideClickBg = 0x7f040003;
		public static final int NewsBg = 0x7f040004;
		public static final int NewsClickBg = 0x7f040005;
		public static final int RatingBg = 0x7f040006;
		public static final int RatingClickBg = 0x7f040007;
		public static final int app_bg = 0x7f040022;
		public static final int background_tab_pressed = 0x7f040027;
		public static final int black = 0x7f04002e;
		public static final int black_trin = 0x7f04002f;
		public static final int blue = 0x7f040030;
		public static final int blue2 = 0x7f040031;
		public static final int blue_border_button = 0x7f040036;
		public static final int border_gray = 0x7f04003d;
		public static final int coral = 0x7f040058;
		public static final int download_color = 0x7f04005d;
		public static final int download_color_click = 0x7f04005e;
		public static final int game_name = 0x7f040063;
		public static final int ghost_white = 0x7f040064;
		public static final int gold = 0x7f040065;
		public static final int gray = 0x7f040066;
		public static final int gray6 = 0x7f040067;
		public static final int gray_bg_box = 0x7f040068;
		public static final int gray_bg_box_select = 0x7f040069;
		public static final int gray_bg_listview = 0x7f04006a;
		public static final int gray_light = 0x7f04006b;
		public static final int gray_line = 0x7f04006c;
		public static final int gray_line2 = 0x7f04006d;
		public static final int gray_line3 = 0x7f04006e;
		public static final int gray_text1 = 0x7f04006f;
		public static final int gray_text2 = 0x7f040070;
		public static final int gray_text3 = 0x7f040071;
		public static final int green = 0x7f040072;
		public static final int green_dark = 0x7f040075;
		public static final int green_dark_indicator = 0x7f040076;
		public static final int green_header = 0x7f040077;
		public static final int green_lemon = 0x7f040078;
		public static final int green_light = 0x7f040079;
		public static final int orange_text = 0x7f04008b;
		public static final int orenge_dark_indicator = 0x7f04008c;
		public static final int pink = 0x7f04008d;
		public static final int red = 0x7f040098;
		public static final int red_tab = 0x7f040099;
		public static final int skip_color = 0x7f0400a0;
		public static final int skip_color_click = 0x7f0400a1;
		public static final int tab_dark = 0x7f0400a8;
		public static final int tab_gray = 0x7f0400a9;
		public static final int tab_gray9 = 0x7f0400aa;
		public static final int tab_gray_text = 0x7f0400ab;
		public static final int tab_medium = 0x7f0400ac;
		public static final int tab_transparent = 0x7f0400ad;
		public static final int text_blue = 0x7f0400ae;
		public static final int text_header = 0x7f0400af;
		public static final int transparent = 0x7f0400b2;
		public static final int white = 0x7f0400b3;
	}

	public static final class string {
		private string() {
		}

		public static final int action_settings = 0x7f0c001b;
		public static final int app_name = 0x7f0c001d;
		public static final int grant = 0x7f0c0056;
		public static final int grant_message = 0x7f0c0057;
		public static final int hello_world = 0x7f0c0059;
		public static final int no_grant = 0x7f0c0062;
		public static final int skip = 0x7f0c0078;
		public static final int skip_in = 0x7f0c0079;
	}

	public static final class anim {
		private anim() {
		}

		public static final int abc_fade_in = 0x7f010000;
		public static final int abc_fade_out = 0x7f010001;
		public static final int abc_slide_in_bottom = 0x7f010006;
		public static final int abc_slide_in_top = 0x7f010007;
		public static final int abc_slide_out_bottom = 0x7f010008;
		public static final int abc_slide_out_top = 0x7f010009;
		public static final int blink = 0x7f01000c;
		public static final int disappear = 0x7f010019;
		public static final int fade_in_from_top = 0x7f01001a;
		public static final int fadein = 0x7f01001b;
		public static final int fadeout = 0x7f01001c;
		public static final int filp_in = 0x7f01001d;
		public static final int filp_out = 0x7f01001e;
		public static final int grow_from_bottom = 0x7f01001f;
		public static final int grow_from_bottomleft_to_topright = 0x7f010020;
		public static final int grow_from_bottomright_to_topleft = 0x7f010021;
		public static final int grow_from_top = 0x7f010022;
		public static final int grow_from_topleft_to_bottomright = 0x7f010023;
		public static final int grow_from_topright_to_bottomleft = 0x7f010024;
		public static final int popup_hide_dialog = 0x7f010025;
		public static final int popup_show_dialog = 0x7f010026;
		public static final int pump_bottom = 0x7f010027;
		public static final int pump_top = 0x7f010028;
		public static final int rail = 0x7f010029;
		public static final int scale_down = 0x7f01002a;
		public static final int scale_up = 0x7f01002b;
		public static final int shrink_from_bottom = 0x7f01002c;
		public static final int shrink_from_bottomleft_to_topright = 0x7f01002d;
		public static final int shrink_from_bottomright_to_topleft = 0x7f01002e;
		public static final int shrink_from_top = 0x7f01002f;
		public static final int shrink_from_topleft_to_bottomright = 0x7f010030;
		public static final int shrink_from_topright_to_bottomleft = 0x7f010031;
		public static final int slide_left_from_right = 0x7f010033;
		public static final int slide_left_to_right = 0x7f010034;
		public static final int slide_right_from_left = 0x7f010036;
		public static final int slide_right_to_left = 0x7f010037;
		public static final int tab_l = 0x7f010038;
		public static final int tab_r = 0x7f010039;
		public static final int together = 0x7f01003c;
		public static final int together2 = 0x7f01003d;
	}

	public static final class id {
		private id() {
		}

		public static final int mBtClosePopUp = 0x7f07009c;
		public static final int mBtGoBack = 0x7f07009d;
		public static final int mBtGoForword = 0x7f07009e;
		public static final int mBtGoHome = 0x7f07009f;
		public static final int mFlBackground = 0x7f0700a0;
		public static final int mFlBanner = 0x7f0700a1;
		public static final int mFlDetail = 0x7f0700a2;
		public static final int mIvAppIcon = 0x7f0700a6;
		public static final int mIvBannerPopup = 0x7f0700a7;
		public static final int mIvDownload = 0x7f0700a9;
		public static final int mIvPlay = 0x7f0700aa;
		public static final int mIvSound = 0x7f0700ab;
		public static final int mIvVdoPoster = 0x7f0700ac;
		public static final int mPbLoad = 0x7f0700b8;
		public static final int mTvAppDesc = 0x7f0700cf;
		public static final int mTvAppName = 0x7f0700d0;
		public static final int mTvDate = 0x7f0700d2;
		public static final int mTvNoticeMessage = 0x7f0700d4;
		public static final int mTvReadMore = 0x7f0700d7;
		public static final int mTvShowReadMore = 0x7f0700db;
		public static final int mTvSkip = 0x7f0700dc;
		public static final int mTvTextNoticeMessage = 0x7f0700de;
		public static final int mVideoView = 0x7f0700eb;
		public static final int mViewBackground = 0x7f0700ec;
		public static final int mWebView = 0x7f0700ed;
		public static final int popup = 0x7f0700fe;
		public static final int view1 = 0x7f070144;
		public static final int webView1 = 0x7f070145;
	}

	public static final class layout {
		private layout() {
		}

		public static final int listview_notice_message = 0x7f0a002c;
		public static final int notices_message_item = 0x7f0a0030;
		public static final int popup_banner_big_dialog = 0x7f0a0038;
		public static final int popup_banner_dialog = 0x7f0a0039;
		public static final int popup_vdo_dialog = 0x7f0a003a;
		public static final int popup_web_dialog = 0x7f0a003c;
		public static final int popup_webview_dialog = 0x7f0a003d;
		public static final int textview_notice_message = 0x7f0a004b;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int ic_launcher = 0x7f0600d4;
		public static final int img_arrow_left = 0x7f0600dd;
		public static final int img_arrow_left_click = 0x7f0600de;
		public static final int img_arrow_right = 0x7f0600df;
		public static final int img_arrow_right_click = 0x7f0600e0;
		public static final int img_close_dialog = 0x7f0600e1;
		public static final int img_close_dialog_click = 0x7f0600e2;
		public static final int img_close_dialog_click_2 = 0x7f0600e3;
		public static final int img_download = 0x7f0600e4;
		public static final int img_home_icon = 0x7f0600e5;
		public static final int img_home_icon_click = 0x7f0600e6;
		public static final int img_open_web = 0x7f0600e7;
		public static final int img_play = 0x7f0600e8;
		public static final int img_sound_disable = 0x7f0600e9;
		public static final int img_sound_enable = 0x7f0600ea;
		public static final int img_winner_sdk_icon = 0x7f0600eb;
		public static final int selector_bt_arrow_left = 0x7f060100;
		public static final int selector_bt_arrow_right = 0x7f060101;
		public static final int selector_bt_close_dialog_banner_sdk = 0x7f060102;
		public static final int selector_bt_home = 0x7f060103;
		public static final int selector_download_bg = 0x7f060104;
		public static final int selector_popup_bg = 0x7f060105;
		public static final int single_box_red_cornor_border = 0x7f060108;
		public static final int single_box_white_cornor_border = 0x7f060109;
		public static final int single_box_white_cornor_bottom = 0x7f06010a;
		public static final int single_box_white_cornor_top = 0x7f06010b;
		public static final int single_box_white_no_cornor_no_border = 0x7f06010c;
		public static final int skip_red = 0x7f06010d;
		public static final int skip_white = 0x7f06010e;
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int activity_horizontal_margin = 0x7f05004e;
		public static final int activity_vertical_margin = 0x7f05004f;
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int[] CircleButton = { 0x7f02004b, 0x7f02004c };
		public static final int CircleButton_cb_color = 0;
		public static final int CircleButton_cb_pressedRingWidth = 1;
	}

	public static final class style {
		private style() {
		}

		public static final int AppBaseTheme = 0x7f0d0005;
		public static final int AppTheme = 0x7f0d0006;
		public static final int PopupDialog = 0x7f0d00ad;
		public static final int PopupWebDialogAnimation = 0x7f0d00ae;
		public static final int WinnerSDKCustomThemeLoginDialog = 0x7f0d0170;
	}

}
