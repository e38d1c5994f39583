package com.jalvara;

public final class R {
	public static final class anim {
		public static final int slide_in_from_bottom = 0x7f040000;
		public static final int slide_in_from_left = 0x7f040001;
		public static final int slide_in_from_right = 0x7f040002;
		public static final int slide_in_from_top = 0x7f040003;
		public static final int slide_out_to_bottom = 0x7f040004;
		public static final int slide_out_to_left = 0x7f040005;
		public static final int slide_out_to_right = 0x7f040006;
		public static final int slide_out_to_top = 0x7f040007;
	}
	public static final class attr {
		public static final int absListViewStyle=0x7f010002;
		public static final int accessibilityFocusable=0x7f010048;
		public static final int addStatesFromChildren=0x7f010050;
		public static final int alpha=0x7f010038;
		public static final int alwaysDrawnWithCache=0x7f01004f;
		public static final int animateLayoutChanges=0x7f010049;
		public static final int animationCache=0x7f01004d;
		public static final int borderRadius=0x7f010000;
		public static final int cacheColorHint=0x7f010059;
		public static final int choiceMode=0x7f01005c;
		public static final int clickable=0x7f01002a;
		public static final int clipChildren=0x7f01004a;
		public static final int clipToPadding=0x7f01004b;
		public static final int contentDescription=0x7f010035;
		public static final int descendantFocusability=0x7f010051;
		public static final int dividerHeight=0x7f01005e;
		public static final int drawSelectorOnTop=0x7f010054;
		public static final int drawingCacheQuality=0x7f01002e;
		public static final int duplicateParentState=0x7f010030;
		public static final int fadeScrollbars=0x7f010018;
		public static final int fadingEdge=0x7f010022;
		public static final int fadingEdgeLength=0x7f010024;
		public static final int fastScrollAlwaysVisible=0x7f01005d;
		public static final int fastScrollEnabled=0x7f01005a;
		public static final int filterTouchesWhenObscured=0x7f01002d;
		public static final int fitsSystemWindows=0x7f010014;
		public static final int focusable=0x7f010011;
		public static final int focusableInTouchMode=0x7f010012;
		public static final int footerDividersEnabled=0x7f010060;
		public static final int hapticFeedbackEnabled=0x7f010034;
		public static final int headerDividersEnabled=0x7f01005f;
		public static final int id=0x7f010008;
		public static final int importantForAccessibility=0x7f010047;
		public static final int isScrollContainer=0x7f010017;
		public static final int keepScreenOn=0x7f01002f;
		public static final int layerType=0x7f010043;
		public static final int layoutAnimation=0x7f01004c;
		public static final int layoutDirection=0x7f010044;
		public static final int listSelector=0x7f010053;
		public static final int listViewStyle=0x7f010003;
		public static final int longClickable=0x7f01002b;
		public static final int minHeight=0x7f010031;
		public static final int minWidth=0x7f010032;
		public static final int nextFocusDown=0x7f010028;
		public static final int nextFocusForward=0x7f010029;
		public static final int nextFocusLeft=0x7f010025;
		public static final int nextFocusRight=0x7f010026;
		public static final int nextFocusUp=0x7f010027;
		public static final int onClick=0x7f010036;
		public static final int overScrollFooter=0x7f010062;
		public static final int overScrollHeader=0x7f010061;
		public static final int overScrollMode=0x7f010037;
		public static final int padding=0x7f01000c;
		public static final int paddingBottom=0x7f010010;
		public static final int paddingLeft=0x7f01000d;
		public static final int paddingRight=0x7f01000f;
		public static final int paddingTop=0x7f01000e;
		public static final int persistentDrawingCache=0x7f01004e;
		public static final int plaColumnNumber=0x7f010004;
		public static final int plaColumnPaddingLeft=0x7f010006;
		public static final int plaColumnPaddingRight=0x7f010007;
		public static final int plaLandscapeColumnNumber=0x7f010005;
		public static final int requiresFadingEdge=0x7f010023;
		public static final int rotation=0x7f01003d;
		public static final int rotationX=0x7f01003e;
		public static final int rotationY=0x7f01003f;
		public static final int saveEnabled=0x7f01002c;
		public static final int scaleX=0x7f010040;
		public static final int scaleY=0x7f010041;
		public static final int scrollX=0x7f01000a;
		public static final int scrollY=0x7f01000b;
		public static final int scrollbarAlwaysDrawHorizontalTrack=0x7f010020;
		public static final int scrollbarAlwaysDrawVerticalTrack=0x7f010021;
		public static final int scrollbarDefaultDelayBeforeFade=0x7f01001a;
		public static final int scrollbarFadeDuration=0x7f010019;
		public static final int scrollbarSize=0x7f01001b;
		public static final int scrollbarStyle=0x7f010016;
		public static final int scrollbarThumbHorizontal=0x7f01001c;
		public static final int scrollbarThumbVertical=0x7f01001d;
		public static final int scrollbarTrackHorizontal=0x7f01001e;
		public static final int scrollbarTrackVertical=0x7f01001f;
		public static final int scrollbars=0x7f010015;
		public static final int scrollingCache=0x7f010056;
		public static final int smoothScrollbar=0x7f01005b;
		public static final int soundEffectsEnabled=0x7f010033;
		public static final int splitMotionEvents=0x7f010052;
		public static final int stackFromBottom=0x7f010055;
		public static final int tag=0x7f010009;
		public static final int textAlignment=0x7f010046;
		public static final int textDirection=0x7f010045;
		public static final int textFilterEnabled=0x7f010057;
		public static final int transcriptMode=0x7f010058;
		public static final int transformPivotX=0x7f01003b;
		public static final int transformPivotY=0x7f01003c;
		public static final int translationX=0x7f010039;
		public static final int translationY=0x7f01003a;
		public static final int type=0x7f010001;
		public static final int verticalScrollbarPosition=0x7f010042;
		public static final int visibility=0x7f010013;
	}
	public static final class color {
		public static final int black=0x7f060003;
		public static final int black_10=0x7f060029;
		public static final int blue=0x7f060006;
		public static final int bottom_text_selector=0x7f060066;
		public static final int btn_red=0x7f06004c;
		public static final int by_green=0x7f06004e;
		public static final int chat_input_bg=0x7f06004b;
		public static final int color_202C37=0x7f06000f;
		public static final int color_3b3b3b=0x7f06004d;
		public static final int color_424242=0x7f060060;
		public static final int color_676767=0x7f060064;
		public static final int color_777777=0x7f06005a;
		public static final int color_7D7D7D=0x7f06005c;
		public static final int color_838383=0x7f060058;
		public static final int color_F89221=0x7f06005f;
		public static final int color_a4a4a4=0x7f060062;
		public static final int color_acacac=0x7f060061;
		public static final int color_c9c9c9=0x7f060059;
		public static final int color_content=0x7f06005b;
		public static final int color_dcdde3=0x7f060012;
		public static final int color_e5e5e5=0x7f060011;
		public static final int color_f1f1f1=0x7f060013;
		public static final int color_f6f6f6=0x7f06005e;
		public static final int color_f8f8f8=0x7f060057;
		public static final int color_fc_blue_3692df=0x7f06005d;
		public static final int content_bg=0x7f060018;
		public static final int dark_black=0x7f06002a;
		public static final int dark_transparent=0x7f06000c;
		public static final int default_text_color=0x7f060067;
		public static final int detail_text_color=0x7f060049;
		public static final int dialog_text_color=0x7f060048;
		public static final int divider=0x7f06002e;
		public static final int divider_bg=0x7f060034;
		public static final int divider_color=0x7f06004a;
		public static final int divider_color_eeeeee=0x7f060063;
		public static final int drak_divider=0x7f060033;
		public static final int drak_white=0x7f06002b;
		public static final int folder_text_color=0x7f060068;
		public static final int gray=0x7f060004;
		public static final int gray_bg=0x7f060052;
		public static final int gray_bg_c8c8c8=0x7f060053;
		public static final int gray_btn=0x7f060023;
		public static final int gray_text=0x7f060054;
		public static final int green=0x7f060005;
		public static final int green_text=0x7f06004f;
		public static final int half_transparent=0x7f06000d;
		public static final int half_white=0x7f060024;
		public static final int light_black=0x7f060009;
		public static final int light_gray=0x7f060007;
		public static final int light_pink=0x7f06001f;
		public static final int line_color=0x7f060051;
		public static final int line_color_deep=0x7f060055;
		public static final int line_gray=0x7f060022;
		public static final int line_sep=0x7f06000a;
		public static final int menu_delete_bg=0x7f060015;
		public static final int menu_edit_bg=0x7f060014;
		public static final int msg_color_1=0x7f06003d;
		public static final int msg_color_2=0x7f06003e;
		public static final int msg_color_3=0x7f06003f;
		public static final int msg_color_4=0x7f060040;
		public static final int msg_color_5=0x7f060041;
		public static final int msg_color_6=0x7f060042;
		public static final int msg_color_7=0x7f060043;
		public static final int msg_color_8=0x7f060044;
		public static final int orange=0x7f060056;
		public static final int pink=0x7f060000;
		public static final int pink_cd307a=0x7f060010;
		public static final int pink_f63b8a=0x7f060016;
		public static final int pink_light=0x7f060020;
		public static final int pink_transparent=0x7f060021;
		public static final int possible_result_points=0x7f06003b;
		public static final int red=0x7f06001e;
		public static final int result_view=0x7f06003c;
		public static final int tab_text_selector=0x7f060069;
		public static final int tb_munion_item_force=0x7f060065;
		public static final int text_gray_909090=0x7f060036;
		public static final int text_green=0x7f06002c;
		public static final int text_purple=0x7f060047;
		public static final int text_trans_green=0x7f06002d;
		public static final int title_bg=0x7f060017;
		public static final int title_color=0x7f060046;
		public static final int title_text=0x7f060050;
		public static final int trans_black=0x7f060025;
		public static final int trans_gray=0x7f06000e;
		public static final int trans_white_bg=0x7f060045;
		public static final int translucent=0x7f06000b;
		public static final int transparent=0x7f060001;
		public static final int transparent_30=0x7f060027;
		public static final int transparent_50=0x7f060035;
		public static final int transparent_80=0x7f060026;
		public static final int viewfinder_angle=0x7f06003a;
		public static final int viewfinder_frame=0x7f060037;
		public static final int viewfinder_laser=0x7f060038;
		public static final int viewfinder_mask=0x7f060039;
		public static final int white=0x7f060002;
		public static final int white_0=0x7f060019;
		public static final int white_03=0x7f060028;
		public static final int white_09=0x7f06001c;
		public static final int white_1=0x7f06001a;
		public static final int white_2=0x7f06001b;
		public static final int white_5=0x7f060032;
		public static final int white_gray=0x7f060031;
		public static final int white_half=0x7f06001d;
		public static final int white_smoke=0x7f060008;
		public static final int white_trans=0x7f06002f;
		public static final int white_trans_press=0x7f060030;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f070017;
		public static final int back_iv_height=0x7f070016;
		public static final int back_iv_width=0x7f070015;
		public static final int banner_height=0x7f070014;
		public static final int double_image_list_item__height=0x7f070010;
		public static final int folder_cover_size=0x7f070019;
		public static final int font_size_0=0x7f070000;
		public static final int font_size_1=0x7f070001;
		public static final int font_size_2=0x7f070002;
		public static final int font_size_3=0x7f070003;
		public static final int font_size_4=0x7f070004;
		public static final int font_size_5=0x7f070005;
		public static final int font_size_title=0x7f070006;
		public static final int font_size_title_2=0x7f070007;
		public static final int font_size_title_3=0x7f070008;
		public static final int image_size=0x7f070009;
		public static final int input_height=0x7f070012;
		public static final int item_height=0x7f070011;
		public static final int line_sep_height=0x7f07000c;
		public static final int page_home_top_image_height=0x7f07000e;
		public static final int page_video_detail_top_image_height=0x7f07000d;
		public static final int set_item_height=0x7f070013;
		public static final int single_image_list_item__height=0x7f07000f;
		public static final int space_size=0x7f070018;
		public static final int title_height=0x7f07000b;
		public static final int title_text_size=0x7f07000a;
	}
	public static final class drawable {
		public static final int action_btn=0x7f020000;
		public static final int add_photo=0x7f020001;
		public static final int add_photo_on=0x7f020002;
		public static final int asv=0x7f020003;
		public static final int asy=0x7f020004;
		public static final int bottom_faxian_selector=0x7f020005;
		public static final int bottom_huihua_selector=0x7f020006;
		public static final int bottom_my_selector=0x7f020007;
		public static final int bottom_zuopin_selector=0x7f020008;
		public static final int btn_add_photo_selector=0x7f020009;
		public static final int btn_back=0x7f02000a;
		public static final int btn_fc_fatie_selector=0x7f02000b;
		public static final int btn_gray_selector=0x7f02000c;
		public static final int btn_green_selector=0x7f02000d;
		public static final int btn_jiahao_selector=0x7f02000e;
		public static final int btn_selected=0x7f02000f;
		public static final int btn_unselected=0x7f020010;
		public static final int btn_white_selector=0x7f020011;
		public static final int de_bar_logo=0x7f020012;
		public static final int de_title_back=0x7f020013;
		public static final int default_check=0x7f020014;
		public static final int default_square=0x7f020015;
		public static final int default_width=0x7f020016;
		public static final int dimGray=0x7f0200fc;
		public static final int edittext_bg_focused=0x7f020017;
		public static final int fc_fatie_bg=0x7f020018;
		public static final int fc_fatie_bg_on=0x7f020019;
		public static final int fc_fatie_jia=0x7f02001a;
		public static final int gengduoneirong=0x7f02001b;
		public static final int grayRed=0x7f020101;
		public static final int gray_btn=0x7f02001c;
		public static final int gray_btn_click=0x7f02001d;
		public static final int gray_rect_btn=0x7f02001e;
		public static final int gray_rect_round_btn=0x7f02001f;
		public static final int green_rect_btn=0x7f020020;
		public static final int greyBlack=0x7f020100;
		public static final int ic_add_new_friend=0x7f020021;
		public static final int ic_back=0x7f020022;
		public static final int ic_bannder_selected=0x7f020023;
		public static final int ic_bannder_unselect=0x7f020024;
		public static final int ic_biaoqing=0x7f020025;
		public static final int ic_default_by_head=0x7f020026;
		public static final int ic_default_gray=0x7f020027;
		public static final int ic_default_head=0x7f020028;
		public static final int ic_defualt_bg=0x7f020029;
		public static final int ic_delete=0x7f02002a;
		public static final int ic_find=0x7f02002b;
		public static final int ic_find_green=0x7f02002c;
		public static final int ic_friend_green=0x7f02002d;
		public static final int ic_head_logo=0x7f02002e;
		public static final int ic_home_head=0x7f02002f;
		public static final int ic_huihua=0x7f020030;
		public static final int ic_huihua_green=0x7f020031;
		public static final int ic_launch_bg=0x7f020032;
		public static final int ic_launcher=0x7f020033;
		public static final int ic_load=0x7f020034;
		public static final int ic_login_bg=0x7f020035;
		public static final int ic_more=0x7f020036;
		public static final int ic_more_green=0x7f020037;
		public static final int ic_music=0x7f020038;
		public static final int ic_music_green=0x7f020039;
		public static final int ic_my=0x7f02003a;
		public static final int ic_my_bg=0x7f02003b;
		public static final int ic_my_green=0x7f02003c;
		public static final int ic_net_error=0x7f02003d;
		public static final int ic_richpush_actionbar_back=0x7f02003e;
		public static final int ic_richpush_actionbar_divider=0x7f02003f;
		public static final int ic_search=0x7f020040;
		public static final int ic_search_green=0x7f020041;
		public static final int ic_search_small=0x7f020042;
		public static final int ic_tra=0x7f020043;
		public static final int ic_white=0x7f020044;
		public static final int ic_yuyin=0x7f020045;
		public static final int ico_loading_logo=0x7f020046;
		public static final int icon_bangzhuyufankui_16=0x7f020047;
		public static final int icon_fc_add=0x7f020048;
		public static final int icon_fc_add_press=0x7f020049;
		public static final int icon_fc_comment=0x7f02004a;
		public static final int icon_fc_comment_press=0x7f02004b;
		public static final int icon_fc_zan=0x7f02004c;
		public static final int icon_fc_zan_press=0x7f02004d;
		public static final int icon_line_orange=0x7f02004e;
		public static final int icon_loading=0x7f02004f;
		public static final int icon_more=0x7f020050;
		public static final int icon_selected=0x7f020051;
		public static final int icon_unselect=0x7f020052;
		public static final int iconfont_banben=0x7f020053;
		public static final int iconfont_bangzhuyufankui_56=0x7f020054;
		public static final int iconfont_chengyuan=0x7f020055;
		public static final int iconfont_dingwei=0x7f020056;
		public static final int iconfont_fenxiang=0x7f020057;
		public static final int iconfont_fenxiang_orange=0x7f020058;
		public static final int iconfont_guanyuwomen=0x7f020059;
		public static final int iconfont_huodong=0x7f02005a;
		public static final int iconfont_huodong_0=0x7f02005b;
		public static final int iconfont_huodong_60=0x7f02005c;
		public static final int iconfont_huodongtuiguang=0x7f02005d;
		public static final int iconfont_iconfontwode=0x7f02005e;
		public static final int iconfont_iconfontwode_25=0x7f02005f;
		public static final int iconfont_iconfontwode_54=0x7f020060;
		public static final int iconfont_jiahao=0x7f020061;
		public static final int iconfont_jiahao_orange=0x7f020062;
		public static final int iconfont_jifen=0x7f020063;
		public static final int iconfont_liulan=0x7f020064;
		public static final int iconfont_pinglun=0x7f020065;
		public static final int iconfont_renren=0x7f020066;
		public static final int iconfont_search=0x7f020067;
		public static final int iconfont_shanglajiantou=0x7f020068;
		public static final int iconfont_shenfenqiehuan=0x7f020069;
		public static final int iconfont_shouye=0x7f02006a;
		public static final int iconfont_shouye_56=0x7f02006b;
		public static final int iconfont_shouye_82=0x7f02006c;
		public static final int iconfont_sousuo=0x7f02006d;
		public static final int iconfont_tongxue=0x7f02006e;
		public static final int iconfont_wodefabu=0x7f02006f;
		public static final int iconfont_wodefabu_orange=0x7f020070;
		public static final int iconfont_xiajiantou=0x7f020071;
		public static final int iconfont_xialajiantou_97=0x7f020072;
		public static final int iconfont_xiaoxi_gray=0x7f020073;
		public static final int iconfont_xiaoxi_orange=0x7f020074;
		public static final int iconfont_xiugaimima=0x7f020075;
		public static final int iconfont_xuexiao=0x7f020076;
		public static final int iconfont_xuexiao_53=0x7f020077;
		public static final int iconfont_xuexiao_70=0x7f020078;
		public static final int iconfont_youjiantou=0x7f020079;
		public static final int iconfont_youjiantou_gray=0x7f02007a;
		public static final int iconfont_youjiantou_small=0x7f02007b;
		public static final int iconfont_youlajiantou=0x7f02007c;
		public static final int iconfont_youlajiantou_gray=0x7f02007d;
		public static final int iconfont_zanzan=0x7f02007e;
		public static final int iconfont_zanzan_on=0x7f02007f;
		public static final int iconfont_zanzan_selector=0x7f020080;
		public static final int iconfont_zhuanxiepinglun=0x7f020081;
		public static final int iconfont_zhuanxiepinglun_gray=0x7f020082;
		public static final int iconfont_zhuanxiepinglun_on=0x7f020083;
		public static final int image_item_bg=0x7f020084;
		public static final int img_del=0x7f020085;
		public static final int lightBlack=0x7f0200ff;
		public static final int lightGray=0x7f0200fd;
		public static final int lighterBlue=0x7f020102;
		public static final int lighterGray=0x7f0200fe;
		public static final int list_divider=0x7f020086;
		public static final int listview_selector=0x7f020087;
		public static final int lock=0x7f020088;
		public static final int message_selector=0x7f020089;
		public static final int news_item_bg=0x7f02008a;
		public static final int progress_circular=0x7f02008b;
		public static final int progress_loading=0x7f02008c;
		public static final int progress_loading2=0x7f02008d;
		public static final int progressbar_color=0x7f02008e;
		public static final int red_round_bg=0x7f02008f;
		public static final int richpush_btn_selector=0x7f020090;
		public static final int seacher_box=0x7f020091;
		public static final int slide_top=0x7f020092;
		public static final int ssdk_auth_title_back=0x7f020093;
		public static final int ssdk_back_arr=0x7f020094;
		public static final int ssdk_logo=0x7f020095;
		public static final int ssdk_oks_classic_alipay=0x7f020096;
		public static final int ssdk_oks_classic_bluetooth=0x7f020097;
		public static final int ssdk_oks_classic_check_checked=0x7f020098;
		public static final int ssdk_oks_classic_check_default=0x7f020099;
		public static final int ssdk_oks_classic_douban=0x7f02009a;
		public static final int ssdk_oks_classic_dropbox=0x7f02009b;
		public static final int ssdk_oks_classic_email=0x7f02009c;
		public static final int ssdk_oks_classic_evernote=0x7f02009d;
		public static final int ssdk_oks_classic_facebook=0x7f02009e;
		public static final int ssdk_oks_classic_facebookmessenger=0x7f02009f;
		public static final int ssdk_oks_classic_flickr=0x7f0200a0;
		public static final int ssdk_oks_classic_foursquare=0x7f0200a1;
		public static final int ssdk_oks_classic_googleplus=0x7f0200a2;
		public static final int ssdk_oks_classic_instagram=0x7f0200a3;
		public static final int ssdk_oks_classic_instapaper=0x7f0200a4;
		public static final int ssdk_oks_classic_kaixin=0x7f0200a5;
		public static final int ssdk_oks_classic_kakaostory=0x7f0200a6;
		public static final int ssdk_oks_classic_kakaotalk=0x7f0200a7;
		public static final int ssdk_oks_classic_laiwang=0x7f0200a8;
		public static final int ssdk_oks_classic_laiwangmoments=0x7f0200a9;
		public static final int ssdk_oks_classic_line=0x7f0200aa;
		public static final int ssdk_oks_classic_linkedin=0x7f0200ab;
		public static final int ssdk_oks_classic_mingdao=0x7f0200ac;
		public static final int ssdk_oks_classic_pinterest=0x7f0200ad;
		public static final int ssdk_oks_classic_platform_cell_back=0x7f0200ae;
		public static final int ssdk_oks_classic_platfrom_cell_back_nor=0x7f020103;
		public static final int ssdk_oks_classic_platfrom_cell_back_sel=0x7f020104;
		public static final int ssdk_oks_classic_pocket=0x7f0200af;
		public static final int ssdk_oks_classic_progressbar=0x7f0200b0;
		public static final int ssdk_oks_classic_qq=0x7f0200b1;
		public static final int ssdk_oks_classic_qzone=0x7f0200b2;
		public static final int ssdk_oks_classic_renren=0x7f0200b3;
		public static final int ssdk_oks_classic_shortmessage=0x7f0200b4;
		public static final int ssdk_oks_classic_sinaweibo=0x7f0200b5;
		public static final int ssdk_oks_classic_tencentweibo=0x7f0200b6;
		public static final int ssdk_oks_classic_tumblr=0x7f0200b7;
		public static final int ssdk_oks_classic_twitter=0x7f0200b8;
		public static final int ssdk_oks_classic_vkontakte=0x7f0200b9;
		public static final int ssdk_oks_classic_wechat=0x7f0200ba;
		public static final int ssdk_oks_classic_wechatfavorite=0x7f0200bb;
		public static final int ssdk_oks_classic_wechatmoments=0x7f0200bc;
		public static final int ssdk_oks_classic_whatsapp=0x7f0200bd;
		public static final int ssdk_oks_classic_yixin=0x7f0200be;
		public static final int ssdk_oks_classic_yixinmoments=0x7f0200bf;
		public static final int ssdk_oks_classic_youdao=0x7f0200c0;
		public static final int ssdk_oks_ptr_ptr=0x7f0200c1;
		public static final int ssdk_title_div=0x7f0200c2;
		public static final int tab1_default=0x7f0200c3;
		public static final int tab1_press=0x7f0200c4;
		public static final int tab1_spec_icon=0x7f0200c5;
		public static final int tab2_default=0x7f0200c6;
		public static final int tab2_press=0x7f0200c7;
		public static final int tab2_spec_icon=0x7f0200c8;
		public static final int tab3_default=0x7f0200c9;
		public static final int tab3_press=0x7f0200ca;
		public static final int tab3_spec_icon=0x7f0200cb;
		public static final int tab4_default=0x7f0200cc;
		public static final int tab4_press=0x7f0200cd;
		public static final int tab4_spec_icon=0x7f0200ce;
		public static final int tab_bg=0x7f0200cf;
		public static final int tab_selected_focused_holo=0x7f0200d0;
		public static final int tab_selected_holo=0x7f0200d1;
		public static final int tab_selected_pressed_holo=0x7f0200d2;
		public static final int tab_spec_text_color=0x7f0200d3;
		public static final int tab_unselected_focused_holo=0x7f0200d4;
		public static final int tab_unselected_holo=0x7f0200d5;
		public static final int tab_unselected_pressed_holo=0x7f0200d6;
		public static final int tb_munion_icon=0x7f0200d7;
		public static final int tb_munion_item_selector=0x7f0200d8;
		public static final int test_banner_huodong=0x7f0200d9;
		public static final int test_banner_xuexiaojianjie=0x7f0200da;
		public static final int test_denglu=0x7f0200db;
		public static final int test_huodong=0x7f0200dc;
		public static final int test_huodong1=0x7f0200dd;
		public static final int test_huodong2=0x7f0200de;
		public static final int test_shouye=0x7f0200df;
		public static final int test_shouye_banner=0x7f0200e0;
		public static final int test_xiaoyuan1=0x7f0200e1;
		public static final int test_xiaoyuan2=0x7f0200e2;
		public static final int test_xuexiaoquan=0x7f0200e3;
		public static final int text_indicator=0x7f0200e4;
		public static final int toast_bg_shape=0x7f0200e5;
		public static final int transparent_gray_selector=0x7f0200e6;
		public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0200e7;
		public static final int umeng_update_btn_check_off_holo_light=0x7f0200e8;
		public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0200e9;
		public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0200ea;
		public static final int umeng_update_btn_check_on_holo_light=0x7f0200eb;
		public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0200ec;
		public static final int umeng_update_close_bg_normal=0x7f0200ed;
		public static final int umeng_update_close_bg_tap=0x7f0200ee;
		public static final int user=0x7f0200ef;
		public static final int white_bottomleft=0x7f0200f0;
		public static final int white_bottomleft_on=0x7f0200f1;
		public static final int white_bottomright=0x7f0200f2;
		public static final int white_bottomright_on=0x7f0200f3;
		public static final int white_bottonleft_seletor=0x7f0200f4;
		public static final int white_bottonright_seletor=0x7f0200f5;
		public static final int white_rect_shape=0x7f0200f6;
		public static final int white_rect_shape_bottom=0x7f0200f7;
		public static final int white_rect_shape_top=0x7f0200f8;
		public static final int white_round_bg=0x7f0200f9;
		public static final int white_smoke_rect_btn=0x7f0200fa;
		public static final int xlistview_arrow=0x7f0200fb;
	}
	public static final class id {
		public static final int ReadAmount=0x7f0500f0;
		public static final int about_us=0x7f05013b;
		public static final int aboutus_webview=0x7f05003d;
		public static final int actionbarLayoutId=0x7f050113;
		public static final int activity_city_search_input=0x7f05014e;
		public static final int ad_image=0x7f050158;
		public static final int ad_rl=0x7f05015a;
		public static final int add_article_content_edit=0x7f0500b2;
		public static final int add_article_gridview=0x7f0500b4;
		public static final int add_article_send=0x7f0500b1;
		public static final int afterDescendants=0x7f050031;
		public static final int all=0x7f05002f;
		public static final int all_employee_count_tv=0x7f05009d;
		public static final int always=0x7f050017;
		public static final int alwaysScroll=0x7f050035;
		public static final int animation=0x7f05002d;
		public static final int anyRtl=0x7f050024;
		public static final int auto=0x7f050014;
		public static final int back=0x7f0500ab;
		public static final int back_ic=0x7f050039;
		public static final int back_iv=0x7f050008;
		public static final int back_layout=0x7f05003e;
		public static final int back_tv=0x7f05003a;
		public static final int beforeDescendants=0x7f050030;
		public static final int blocksDescendants=0x7f050032;
		public static final int bottom_layout=0x7f050122;
		public static final int bottom_line=0x7f050090;
		public static final int bottom_view=0x7f050123;
		public static final int bottomline=0x7f05008f;
		public static final int bt_layout=0x7f05006d;
		public static final int bt_line=0x7f05006e;
		public static final int btn_back=0x7f0500c1;
		public static final int btn_camera=0x7f0500cd;
		public static final int btn_cancel=0x7f0500d0;
		public static final int btn_default_image=0x7f0500cf;
		public static final int btn_delete=0x7f05008c;
		public static final int btn_delete_old_password=0x7f050040;
		public static final int btn_delete_password=0x7f050066;
		public static final int btn_delete_password1=0x7f050045;
		public static final int btn_delete_password2=0x7f050048;
		public static final int btn_delete_phone=0x7f050055;
		public static final int btn_delete_vercode=0x7f050057;
		public static final int btn_from_photo=0x7f0500ce;
		public static final int btn_line=0x7f0500ca;
		public static final int cancel=0x7f0500c7;
		public static final int cancel_tv=0x7f050159;
		public static final int category_btn=0x7f0500df;
		public static final int cc_all_content_tv=0x7f0500f7;
		public static final int cc_comment_image=0x7f0500fd;
		public static final int cc_comment_layout=0x7f0500fc;
		public static final int cc_comments_list=0x7f0500fe;
		public static final int cc_content_tv=0x7f0500f6;
		public static final int cc_time_tv=0x7f0500f5;
		public static final int cc_username_tv=0x7f0500f4;
		public static final int center=0x7f050028;
		public static final int center_line=0x7f050084;
		public static final int change_head_image_layout=0x7f050073;
		public static final int checkmark=0x7f05011c;
		public static final int circel_user_head_image=0x7f0500f1;
		public static final int circle=0x7f050000;
		public static final int city_name=0x7f05005c;
		public static final int class_tv=0x7f0500a7;
		public static final int classname=0x7f05010c;
		public static final int close=0x7f05003c;
		public static final int commentListview=0x7f0500b7;
		public static final int comment_amount_txt=0x7f0500bd;
		public static final int commit=0x7f0500c2;
		public static final int content=0x7f0500a9;
		public static final int cover=0x7f050119;
		public static final int current_city_name=0x7f050098;
		public static final int current_city_tag=0x7f050096;
		public static final int defaultPosition=0x7f05001a;
		public static final int disabled=0x7f050033;
		public static final int editText=0x7f05014f;
		public static final int employee_all_title=0x7f0500d3;
		public static final int employee_letter=0x7f0500d4;
		public static final int employee_name=0x7f0500d7;
		public static final int empty_view=0x7f050061;
		public static final int fabu=0x7f0500d8;
		public static final int fc_comment_content=0x7f050100;
		public static final int fc_comment_username=0x7f0500ff;
		public static final int fc_content_layout=0x7f0500f2;
		public static final int fc_create_time=0x7f0500f8;
		public static final int fc_praise_amount_txt=0x7f0500fb;
		public static final int fc_praise_image=0x7f0500fa;
		public static final int fc_praise_layout=0x7f0500f9;
		public static final int fc_user_layout=0x7f0500f3;
		public static final int finish=0x7f05004b;
		public static final int finish_tv=0x7f050099;
		public static final int firstStrong=0x7f050023;
		public static final int footer=0x7f0500de;
		public static final int forget=0x7f050069;
		public static final int friend_circle_listview=0x7f0500db;
		public static final int friend_circle_pulltorefresh_view=0x7f0500da;
		public static final int fullWebView=0x7f050118;
		public static final int gone=0x7f05000c;
		public static final int goto_register=0x7f05006b;
		public static final int gradename=0x7f05010e;
		public static final int gravity=0x7f050025;
		public static final int grid=0x7f0500dc;
		public static final int gridView=0x7f0500a8;
		public static final int gridview=0x7f050004;
		public static final int hardware=0x7f05001e;
		public static final int head_im=0x7f050059;
		public static final int head_image=0x7f050075;
		public static final int help=0x7f050138;
		public static final int high=0x7f050016;
		public static final int hint_tv=0x7f0500c4;
		public static final int horizontal=0x7f05000e;
		public static final int huadong_1=0x7f050088;
		public static final int huadong_2=0x7f050089;
		public static final int huadong_bar=0x7f050087;
		public static final int ic_about_us=0x7f05013a;
		public static final int ic_help=0x7f050137;
		public static final int ic_jifen=0x7f05012e;
		public static final int ic_liulan=0x7f05010b;
		public static final int ic_right=0x7f0500e5;
		public static final int ic_share=0x7f050134;
		public static final int ic_switch=0x7f050132;
		public static final int ic_version=0x7f05013e;
		public static final int ic_xiaoxi=0x7f05005e;
		public static final int ic_xiugaimima=0x7f05012b;
		public static final int ifContentScrolls=0x7f050018;
		public static final int image=0x7f0500e8;
		public static final int image_grid=0x7f0500b8;
		public static final int img1=0x7f0500ac;
		public static final int img2=0x7f0500ad;
		public static final int img3=0x7f0500af;
		public static final int imgRichpushBtnBack=0x7f050115;
		public static final int imgView=0x7f050116;
		public static final int img_search=0x7f050091;
		public static final int indicator=0x7f0500ea;
		public static final int inherit=0x7f050021;
		public static final int insideInset=0x7f050011;
		public static final int insideOverlay=0x7f050010;
		public static final int invisible=0x7f05000b;
		public static final int item_imageview=0x7f0500b9;
		public static final int item_imageview_del=0x7f0500ba;
		public static final int item_jifen=0x7f050103;
		public static final int itemsIcon=0x7f05011d;
		public static final int iv_image=0x7f050101;
		public static final int jifen=0x7f050105;
		public static final int jifen_detail=0x7f050082;
		public static final int l_about_us=0x7f050139;
		public static final int l_bottom=0x7f0500ee;
		public static final int l_bottom_line1=0x7f050143;
		public static final int l_bottom_line2=0x7f050144;
		public static final int l_change_password=0x7f05012a;
		public static final int l_city=0x7f05005b;
		public static final int l_comment_edit=0x7f0500bb;
		public static final int l_comments=0x7f0500bc;
		public static final int l_content=0x7f0500ed;
		public static final int l_exit=0x7f050141;
		public static final int l_forget=0x7f050068;
		public static final int l_help=0x7f050136;
		public static final int l_image=0x7f0500eb;
		public static final int l_input=0x7f05003f;
		public static final int l_jifen=0x7f05012d;
		public static final int l_message=0x7f05005d;
		public static final int l_more_news=0x7f0500e4;
		public static final int l_search=0x7f050157;
		public static final int l_search_area=0x7f0500a5;
		public static final int l_send_message=0x7f050120;
		public static final int l_share=0x7f050121;
		public static final int l_switch=0x7f050131;
		public static final int l_tab1=0x7f05006f;
		public static final int l_tab1_image=0x7f050124;
		public static final int l_tab1_tv=0x7f050125;
		public static final int l_tab2=0x7f050070;
		public static final int l_tab2_image=0x7f050126;
		public static final int l_tab2_tv=0x7f050127;
		public static final int l_tab3=0x7f050071;
		public static final int l_tab4=0x7f050072;
		public static final int l_version=0x7f05013d;
		public static final int l_zan=0x7f0500be;
		public static final int left=0x7f05001b;
		public static final int line=0x7f050060;
		public static final int list=0x7f05008b;
		public static final int listView=0x7f0500e1;
		public static final int listview=0x7f050063;
		public static final int listview1=0x7f050094;
		public static final int loading=0x7f0500e9;
		public static final int loading_ll=0x7f0500c3;
		public static final int loading_tv=0x7f0500cb;
		public static final int locale=0x7f050022;
		public static final int location_layout=0x7f050095;
		public static final int login=0x7f05006a;
		public static final int low=0x7f050015;
		public static final int ltr=0x7f05001f;
		public static final int lv=0x7f050005;
		public static final int mAbSlidingPlayView=0x7f0500e2;
		public static final int mAbSlidingTabView=0x7f05009a;
		public static final int mListView=0x7f050151;
		public static final int mPullRefreshView=0x7f050150;
		public static final int mask=0x7f05011b;
		public static final int message_detail=0x7f05011f;
		public static final int moblie=0x7f050065;
		public static final int msg=0x7f0500c9;
		public static final int msg_all_read=0x7f05010f;
		public static final int msg_content=0x7f050108;
		public static final int msg_not_all_read=0x7f050110;
		public static final int msg_title=0x7f050107;
		public static final int multipleChoice=0x7f050037;
		public static final int multipleChoiceModal=0x7f050038;
		public static final int my_product=0x7f0500cc;
		public static final int my_students=0x7f0500d9;
		public static final int my_style=0x7f05007e;
		public static final int my_title_layout=0x7f05004c;
		public static final int name=0x7f050104;
		public static final int nationwide=0x7f0500e6;
		public static final int net_error=0x7f05011e;
		public static final int network_error_view=0x7f050053;
		public static final int never=0x7f050019;
		public static final int next=0x7f05005a;
		public static final int no=0x7f05002c;
		public static final int nodata_view=0x7f050064;
		public static final int none=0x7f05000d;
		public static final int normal=0x7f050034;
		public static final int ok=0x7f0500c8;
		public static final int old_password=0x7f050041;
		public static final int outsideInset=0x7f050013;
		public static final int outsideOverlay=0x7f050012;
		public static final int pager=0x7f05006c;
		public static final int pager_banner=0x7f05015b;
		public static final int password=0x7f050067;
		public static final int password1=0x7f050046;
		public static final int password2=0x7f050049;
		public static final int password_tag=0x7f050044;
		public static final int password_tag2=0x7f050047;
		public static final int phone_number=0x7f05007d;
		public static final int phonenum=0x7f05007b;
		public static final int popLayoutId=0x7f050111;
		public static final int preview=0x7f0500e0;
		public static final int progess=0x7f0500d1;
		public static final int progressBar=0x7f0500ec;
		public static final int progress_desc=0x7f0500d2;
		public static final int province=0x7f05010d;
		public static final int ptr_id_header=0x7f050146;
		public static final int ptr_id_image=0x7f050147;
		public static final int ptr_id_last_updated=0x7f05014b;
		public static final int ptr_id_spinner=0x7f050148;
		public static final int ptr_id_text=0x7f05014a;
		public static final int ptr_id_textwrapper=0x7f050149;
		public static final int pullToRefreshView=0x7f050062;
		public static final int pulltorefresh_view=0x7f0500b6;
		public static final int quxian=0x7f05010a;
		public static final int refresh=0x7f050097;
		public static final int right=0x7f05001c;
		public static final int right_1=0x7f050077;
		public static final int right_3=0x7f050079;
		public static final int right_4=0x7f05007c;
		public static final int right_5=0x7f05007f;
		public static final int right_about_us=0x7f05013c;
		public static final int right_jiantou=0x7f050074;
		public static final int right_jiantou_1=0x7f0500a0;
		public static final int right_jiantou_2=0x7f050051;
		public static final int right_jiantou_jifen=0x7f050130;
		public static final int rl=0x7f0500aa;
		public static final int rlRichpushTitleBar=0x7f050114;
		public static final int rong_content=0x7f05014c;
		public static final int round=0x7f050001;
		public static final int rtl=0x7f050020;
		public static final int scrapped_view=0x7f050009;
		public static final int scrolling=0x7f05002e;
		public static final int scrollview=0x7f050003;
		public static final int search=0x7f0500a6;
		public static final int searchBox=0x7f05014d;
		public static final int search_cancel=0x7f0500a4;
		public static final int search_edit=0x7f050092;
		public static final int see_password=0x7f050043;
		public static final int see_password_layout=0x7f050042;
		public static final int select_all_imageview=0x7f05009c;
		public static final int select_all_layout=0x7f05009b;
		public static final int select_employee_layout=0x7f05004f;
		public static final int select_imageview=0x7f0500d5;
		public static final int select_parent_imageview=0x7f050050;
		public static final int select_parent_layout=0x7f0500a2;
		public static final int select_province_tag=0x7f0500e7;
		public static final int select_teacher_imageview=0x7f05009f;
		public static final int select_teacher_layout=0x7f05009e;
		public static final int selected_employee_count_tv=0x7f050052;
		public static final int selected_parent_count_tv=0x7f0500a3;
		public static final int selected_teacher_count_tv=0x7f0500a1;
		public static final int send_comment=0x7f0500b5;
		public static final int send_msg=0x7f050054;
		public static final int send_text=0x7f05004e;
		public static final int send_tv=0x7f05004d;
		public static final int sex=0x7f05007a;
		public static final int share=0x7f050135;
		public static final int singleChoice=0x7f050036;
		public static final int size=0x7f05011a;
		public static final int software=0x7f05001d;
		public static final int start_view=0x7f0500c5;
		public static final int string_count=0x7f0500b3;
		public static final int tab1=0x7f0500e3;
		public static final int tab1_layout=0x7f050153;
		public static final int tab1_tv=0x7f050154;
		public static final int tab2_layout=0x7f050155;
		public static final int tab2_tv=0x7f050156;
		public static final int tab_view=0x7f050152;
		public static final int tag_students=0x7f050085;
		public static final int tag_teachers=0x7f050086;
		public static final int tag_view=0x7f050083;
		public static final int textEnd=0x7f050027;
		public static final int textStart=0x7f050026;
		public static final int text_switch=0x7f050133;
		public static final int time=0x7f0500ef;
		public static final int time_tv=0x7f050106;
		public static final int timeline_area=0x7f0500dd;
		public static final int title=0x7f0500c6;
		public static final int title_layout=0x7f050006;
		public static final int title_layout1=0x7f050093;
		public static final int title_name=0x7f0500b0;
		public static final int title_text=0x7f050007;
		public static final int title_tv=0x7f05003b;
		public static final int top_layout=0x7f05008e;
		public static final int top_line=0x7f050145;
		public static final int top_view=0x7f050142;
		public static final int tvRichpushTitle=0x7f050117;
		public static final int txt1=0x7f0500ae;
		public static final int unread_tv=0x7f05005f;
		public static final int unread_view=0x7f050109;
		public static final int user=0x7f050056;
		public static final int user_agreement=0x7f05008d;
		public static final int user_detail=0x7f050081;
		public static final int user_head=0x7f05004a;
		public static final int user_head_bg=0x7f050128;
		public static final int user_head_image=0x7f0500d6;
		public static final int user_image=0x7f050102;
		public static final int user_name=0x7f050078;
		public static final int user_phone=0x7f050129;
		public static final int user_role=0x7f050080;
		public static final int username=0x7f050076;
		public static final int verification_code=0x7f050058;
		public static final int version=0x7f05013f;
		public static final int version_txt=0x7f050140;
		public static final int vertical=0x7f05000f;
		public static final int viewEnd=0x7f05002a;
		public static final int viewGroup=0x7f05015c;
		public static final int viewStart=0x7f050029;
		public static final int view_pager=0x7f05008a;
		public static final int visible=0x7f05000a;
		public static final int webview=0x7f050002;
		public static final int wodejifen=0x7f05012f;
		public static final int wvPopwin=0x7f050112;
		public static final int xiugaimima=0x7f05012c;
		public static final int xlistview_footer_content=0x7f05015d;
		public static final int xlistview_footer_hint_textview=0x7f05015f;
		public static final int xlistview_footer_progressbar=0x7f05015e;
		public static final int xlistview_header_arrow=0x7f050164;
		public static final int xlistview_header_content=0x7f050160;
		public static final int xlistview_header_hint_textview=0x7f050162;
		public static final int xlistview_header_progressbar=0x7f050165;
		public static final int xlistview_header_text=0x7f050161;
		public static final int xlistview_header_time=0x7f050163;
		public static final int yes=0x7f05002b;
		public static final int zan_amount_txt=0x7f0500c0;
		public static final int zan_image=0x7f0500bf;
	}
	public static final class layout {
		public static final int act_aboutus=0x7f030000;
		public static final int act_change_pswd=0x7f030001;
		public static final int act_edit_send_message=0x7f030002;
		public static final int act_forget_password=0x7f030003;
		public static final int act_home=0x7f030004;
		public static final int act_login=0x7f030005;
		public static final int act_main=0x7f030006;
		public static final int act_my=0x7f030007;
		public static final int act_my_jifen=0x7f030008;
		public static final int act_my_students_teachers=0x7f030009;
		public static final int act_post_product=0x7f03000a;
		public static final int act_pull_to_refresh_sample=0x7f03000b;
		public static final int act_register=0x7f03000c;
		public static final int act_school=0x7f03000d;
		public static final int act_search_conversation=0x7f03000e;
		public static final int act_select_city=0x7f03000f;
		public static final int act_select_class=0x7f030010;
		public static final int act_select_county=0x7f030011;
		public static final int act_select_employee=0x7f030012;
		public static final int act_select_grade=0x7f030013;
		public static final int act_select_province=0x7f030014;
		public static final int act_select_qu=0x7f030015;
		public static final int act_set_pswd=0x7f030016;
		public static final int act_shcool_info=0x7f030017;
		public static final int act_system_head_image=0x7f030018;
		public static final int act_user_agreement=0x7f030019;
		public static final int actionbar=0x7f03001a;
		public static final int activity_add_article=0x7f03001b;
		public static final int activity_comment_list=0x7f03001c;
		public static final int activity_default=0x7f03001d;
		public static final int activity_launch=0x7f03001e;
		public static final int add_article_item=0x7f03001f;
		public static final int bottom_tabs_layout=0x7f030020;
		public static final int cmp_customer_actionbar=0x7f030021;
		public static final int dialog_circle_loading=0x7f030022;
		public static final int dialog_comment=0x7f030023;
		public static final int dialog_layout=0x7f030024;
		public static final int dialog_loading=0x7f030025;
		public static final int dialog_select_video=0x7f030026;
		public static final int download_dialog_layout=0x7f030027;
		public static final int employee_list_item=0x7f030028;
		public static final int empty_view_layout=0x7f030029;
		public static final int fragment_friend=0x7f03002a;
		public static final int fragment_main_share=0x7f03002b;
		public static final int fragment_multi_image=0x7f03002c;
		public static final int fragment_sent_status__list=0x7f03002d;
		public static final int headerview_activity=0x7f03002e;
		public static final int headerview_home=0x7f03002f;
		public static final int headerview_select_area=0x7f030030;
		public static final int icon_default_bg=0x7f030031;
		public static final int image_detail_fragment=0x7f030032;
		public static final int image_detail_pager=0x7f030033;
		public static final int item_activity_banner=0x7f030034;
		public static final int item_activity_product=0x7f030035;
		public static final int item_banner=0x7f030036;
		public static final int item_circle_of_friends=0x7f030037;
		public static final int item_comment=0x7f030038;
		public static final int item_fc_item_comment=0x7f030039;
		public static final int item_gridview=0x7f03003a;
		public static final int item_home_activity=0x7f03003b;
		public static final int item_home_product=0x7f03003c;
		public static final int item_image=0x7f03003d;
		public static final int item_jifen=0x7f03003e;
		public static final int item_message=0x7f03003f;
		public static final int item_quxian=0x7f030040;
		public static final int item_school_info=0x7f030041;
		public static final int item_school_news=0x7f030042;
		public static final int item_search_user=0x7f030043;
		public static final int item_select_class=0x7f030044;
		public static final int item_select_county=0x7f030045;
		public static final int item_select_grade=0x7f030046;
		public static final int item_select_province=0x7f030047;
		public static final int item_select_qu=0x7f030048;
		public static final int item_send_message=0x7f030049;
		public static final int item_sent_status=0x7f03004a;
		public static final int item_student=0x7f03004b;
		public static final int jpush_popwin_layout=0x7f03004c;
		public static final int jpush_webview_layout=0x7f03004d;
		public static final int list_item_camera=0x7f03004e;
		public static final int list_item_folder=0x7f03004f;
		public static final int list_item_image=0x7f030050;
		public static final int multi_list_items=0x7f030051;
		public static final int net_error_layout=0x7f030052;
		public static final int null_view=0x7f030053;
		public static final int page_activity=0x7f030054;
		public static final int page_message_detail=0x7f030055;
		public static final int page_message_list=0x7f030056;
		public static final int page_my=0x7f030057;
		public static final int page_my_message_list=0x7f030058;
		public static final int page_school_detail=0x7f030059;
		public static final int page_school_news=0x7f03005a;
		public static final int page_sent_list=0x7f03005b;
		public static final int page_sent_status_list=0x7f03005c;
		public static final int page_students_teachers=0x7f03005d;
		public static final int page_titleview_webview=0x7f03005e;
		public static final int page_webview=0x7f03005f;
		public static final int ptr_header=0x7f030060;
		public static final int rong_activity=0x7f030061;
		public static final int select_teacher_list=0x7f030062;
		public static final int tab1=0x7f030063;
		public static final int tab2=0x7f030064;
		public static final int tab5=0x7f030065;
		public static final int tab5_spec=0x7f030066;
		public static final int tb_munion_aditem=0x7f030067;
		public static final int title_layout=0x7f030068;
		public static final int toast_hint=0x7f030069;
		public static final int toast_hint_pink=0x7f03006a;
		public static final int view_banner_content=0x7f03006b;
		public static final int xlistview_footer=0x7f03006c;
		public static final int xlistview_header=0x7f03006d;
	}
	public static final class menu {
		public static final int main=0x7f0a0000;
	}
	public static final class string {
		public static final int action_settings=0x7f090057;
		public static final int app_name=0x7f090055;
		public static final int first_comment_content=0x7f09006b;
		public static final int folder_all=0x7f090067;
		public static final int hello=0x7f09005a;
		public static final int hello_world=0x7f090056;
		public static final int msg_amount_limit=0x7f09006a;
		public static final int msg_no_camera=0x7f090069;
		public static final int on_error=0x7f09005f;
		public static final int preview=0x7f090068;
		public static final int second_comment_content=0x7f09006c;
		public static final int ssdk_alipay=0x7f09004b;
		public static final int ssdk_alipay_client_inavailable=0x7f09001b;
		public static final int ssdk_bluetooth=0x7f09003f;
		public static final int ssdk_douban=0x7f09002c;
		public static final int ssdk_dropbox=0x7f090036;
		public static final int ssdk_email=0x7f090027;
		public static final int ssdk_evernote=0x7f09002e;
		public static final int ssdk_facebook=0x7f090023;
		public static final int ssdk_facebookmessenger=0x7f090048;
		public static final int ssdk_facebookmessenger_client_inavailable=0x7f09001c;
		public static final int ssdk_flickr=0x7f090034;
		public static final int ssdk_foursquare=0x7f090031;
		public static final int ssdk_google_plus_client_inavailable=0x7f090011;
		public static final int ssdk_googleplus=0x7f090030;
		public static final int ssdk_instagram=0x7f090038;
		public static final int ssdk_instagram_client_inavailable=0x7f090014;
		public static final int ssdk_instapager_email_or_password_incorrect=0x7f090047;
		public static final int ssdk_instapager_login_html=0x7f090000;
		public static final int ssdk_instapaper=0x7f090042;
		public static final int ssdk_instapaper_email=0x7f090043;
		public static final int ssdk_instapaper_login=0x7f090045;
		public static final int ssdk_instapaper_logining=0x7f090046;
		public static final int ssdk_instapaper_pwd=0x7f090044;
		public static final int ssdk_kaixin=0x7f090026;
		public static final int ssdk_kakaostory=0x7f09003d;
		public static final int ssdk_kakaostory_client_inavailable=0x7f090018;
		public static final int ssdk_kakaotalk=0x7f09003c;
		public static final int ssdk_kakaotalk_client_inavailable=0x7f090017;
		public static final int ssdk_laiwang=0x7f090049;
		public static final int ssdk_laiwang_client_inavailable=0x7f09001a;
		public static final int ssdk_laiwangmoments=0x7f09004a;
		public static final int ssdk_line=0x7f09003e;
		public static final int ssdk_line_client_inavailable=0x7f090016;
		public static final int ssdk_linkedin=0x7f09002f;
		public static final int ssdk_mingdao=0x7f09003b;
		public static final int ssdk_mingdao_share_content=0x7f090050;
		public static final int ssdk_neteasemicroblog=0x7f09002b;
		public static final int ssdk_oks_cancel=0x7f090006;
		public static final int ssdk_oks_confirm=0x7f090008;
		public static final int ssdk_oks_contacts=0x7f090009;
		public static final int ssdk_oks_multi_share=0x7f090007;
		public static final int ssdk_oks_pull_to_refresh=0x7f09000a;
		public static final int ssdk_oks_refreshing=0x7f09000c;
		public static final int ssdk_oks_release_to_refresh=0x7f09000b;
		public static final int ssdk_oks_share=0x7f090001;
		public static final int ssdk_oks_share_canceled=0x7f090005;
		public static final int ssdk_oks_share_completed=0x7f090004;
		public static final int ssdk_oks_share_failed=0x7f090003;
		public static final int ssdk_oks_sharing=0x7f090002;
		public static final int ssdk_pinterest=0x7f090033;
		public static final int ssdk_pinterest_client_inavailable=0x7f090013;
		public static final int ssdk_plurk=0x7f09004c;
		public static final int ssdk_pocket=0x7f090041;
		public static final int ssdk_qq=0x7f090032;
		public static final int ssdk_qq_client_inavailable=0x7f090012;
		public static final int ssdk_qzone=0x7f09001f;
		public static final int ssdk_renren=0x7f090025;
		public static final int ssdk_share_to_facebook=0x7f09004f;
		public static final int ssdk_share_to_googleplus=0x7f090052;
		public static final int ssdk_share_to_mingdao=0x7f090051;
		public static final int ssdk_share_to_qq=0x7f09004e;
		public static final int ssdk_share_to_qzone=0x7f09004d;
		public static final int ssdk_share_to_qzone_default=0x7f090053;
		public static final int ssdk_shortmessage=0x7f090028;
		public static final int ssdk_sinaweibo=0x7f09001d;
		public static final int ssdk_sohumicroblog=0x7f090029;
		public static final int ssdk_sohusuishenkan=0x7f09002a;
		public static final int ssdk_tencentweibo=0x7f09001e;
		public static final int ssdk_tumblr=0x7f090035;
		public static final int ssdk_twitter=0x7f090024;
		public static final int ssdk_use_login_button=0x7f090054;
		public static final int ssdk_vkontakte=0x7f090037;
		public static final int ssdk_website=0x7f09000e;
		public static final int ssdk_wechat=0x7f090020;
		public static final int ssdk_wechat_client_inavailable=0x7f090010;
		public static final int ssdk_wechatfavorite=0x7f090022;
		public static final int ssdk_wechatmoments=0x7f090021;
		public static final int ssdk_weibo_oauth_regiseter=0x7f09000d;
		public static final int ssdk_weibo_upload_content=0x7f09000f;
		public static final int ssdk_whatsapp=0x7f090040;
		public static final int ssdk_whatsapp_client_inavailable=0x7f090019;
		public static final int ssdk_yixin=0x7f090039;
		public static final int ssdk_yixin_client_inavailable=0x7f090015;
		public static final int ssdk_yixinmoments=0x7f09003a;
		public static final int ssdk_youdao=0x7f09002d;
		public static final int tab1=0x7f09005b;
		public static final int tab2=0x7f09005c;
		public static final int tab3=0x7f09005d;
		public static final int tab4=0x7f09005e;
		public static final int tb_munion_tip_download_prefix=0x7f090072;
		public static final int text_cancel=0x7f090058;
		public static final int text_new_version=0x7f09006f;
		public static final int text_nonew_version=0x7f09006e;
		public static final int text_ok=0x7f090059;
		public static final int text_prompt=0x7f090071;
		public static final int text_version_checking=0x7f09006d;
		public static final int text_version_update=0x7f090070;
		public static final int viewpager_indicator=0x7f090066;
		public static final int xlistview_footer_hint_normal=0x7f090064;
		public static final int xlistview_footer_hint_ready=0x7f090065;
		public static final int xlistview_header_hint_loading=0x7f090062;
		public static final int xlistview_header_hint_normal=0x7f090060;
		public static final int xlistview_header_hint_ready=0x7f090061;
		public static final int xlistview_header_last_time=0x7f090063;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f080008;
		public static final int AppTheme=0x7f080009;
		public static final int LeftAnimActivity=0x7f08000c;
		public static final int MyDialogStyle=0x7f080000;
		public static final int RightAnimActivity=0x7f08000b;
		public static final int RightAnimActivityTheme=0x7f08000a;
		public static final int TopDownAnimActivity=0x7f08000d;
		public static final int bottom_dialog=0x7f080025;
		public static final int confirm_dialog=0x7f08000f;
		public static final int divider=0x7f080010;
		public static final int font12_black=0x7f08001e;
		public static final int font12_gray=0x7f08001d;
		public static final int font12_pink=0x7f08001f;
		public static final int font12_white=0x7f080020;
		public static final int font14_black=0x7f08001a;
		public static final int font14_gray=0x7f080019;
		public static final int font14_pink=0x7f08001c;
		public static final int font14_white=0x7f08001b;
		public static final int font16_black=0x7f080016;
		public static final int font16_gray=0x7f080015;
		public static final int font16_pink=0x7f080018;
		public static final int font16_white=0x7f080017;
		public static final int font17_black=0x7f080012;
		public static final int font17_gray=0x7f080011;
		public static final int font17_pink=0x7f080014;
		public static final int font17_white=0x7f080013;
		public static final int line_heng=0x7f080021;
		public static final int line_heng_deepcolor=0x7f080023;
		public static final int line_shu=0x7f080022;
		public static final int loading_dialog_style=0x7f08000e;
		public static final int login_style=0x7f080024;
		public static final int ptr_arrow=0x7f080003;
		public static final int ptr_header=0x7f080002;
		public static final int ptr_headerContainer=0x7f080001;
		public static final int ptr_last_updated=0x7f080007;
		public static final int ptr_spinner=0x7f080004;
		public static final int ptr_text=0x7f080006;
		public static final int ptr_textwrapper=0x7f080005;
	}
	public static final class styleable {
		/** Attributes that can be used with an AbsListView.
	         */
	    public static final int[] AbsListView = {
            0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056,
		    0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a,
            0x7f01005b, 0x7f01005c, 0x7f01005d
        };
        /**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#listSelector}
  * attribute's value can be found in the {@link #AbsListView} array.
         */
		public static final int AbsListView_listSelector = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#drawSelectorOnTop}
  * attribute's value can be found in the {@link #AbsListView} array.
         */
		public static final int AbsListView_drawSelectorOnTop = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#stackFromBottom}
  * attribute's value can be found in the {@link #AbsListView} array.
         */
		public static final int AbsListView_stackFromBottom = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#scrollingCache}
  * attribute's value can be found in the {@link #AbsListView} array.
         */
		public static final int AbsListView_scrollingCache = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#textFilterEnabled}
  * attribute's value can be found in the {@link #AbsListView} array.
         */
		public static final int AbsListView_textFilterEnabled = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#transcriptMode}
  * attribute's value can be found in the {@link #AbsListView} array.
         */
		public static final int AbsListView_transcriptMode = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#cacheColorHint}
  * attribute's value can be found in the {@link #AbsListView} array.
         */
		public static final int AbsListView_cacheColorHint = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#fastScrollEnabled}
  * attribute's value can be found in the {@link #AbsListView} array.
         */
		public static final int AbsListView_fastScrollEnabled = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#smoothScrollbar}
  * attribute's value can be found in the {@link #AbsListView} array.
         */
		public static final int AbsListView_smoothScrollbar = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#choiceMode}
  * attribute's value can be found in the {@link #AbsListView} array.
         */
		public static final int AbsListView_choiceMode = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#fastScrollAlwaysVisible}
  * attribute's value can be found in the {@link #AbsListView} array.
         */
		public static final int AbsListView_fastScrollAlwaysVisible = 10;
		/** Attributes that can be used with a Gallery.
         */
	    public static final int[] Gallery = {
            0x0101004c
        };
        /**
		 * <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
  * attribute's value can be found in the {@link #Gallery} array.
         */
		public static final int Gallery_android_galleryItemBackground = 0;
		/** Attributes that can be used with a ListView.
         */
	    public static final int[] ListView = {
            0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061,
		    0x7f010062
        };
        /**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#dividerHeight}
  * attribute's value can be found in the {@link #ListView} array.
         */
		public static final int ListView_dividerHeight = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#headerDividersEnabled}
  * attribute's value can be found in the {@link #ListView} array.
         */
		public static final int ListView_headerDividersEnabled = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#footerDividersEnabled}
  * attribute's value can be found in the {@link #ListView} array.
         */
		public static final int ListView_footerDividersEnabled = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#overScrollHeader}
  * attribute's value can be found in the {@link #ListView} array.
         */
		public static final int ListView_overScrollHeader = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#overScrollFooter}
  * attribute's value can be found in the {@link #ListView} array.
         */
		public static final int ListView_overScrollFooter = 4;
		/** Attributes that can be used with a PinterestLikeAdapterView.
         */
	    public static final int[] PinterestLikeAdapterView = {
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
        };
        /**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#plaColumnNumber}
  * attribute's value can be found in the {@link #PinterestLikeAdapterView} array.
         */
		public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#plaLandscapeColumnNumber}
  * attribute's value can be found in the {@link #PinterestLikeAdapterView} array.
         */
		public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#plaColumnPaddingLeft}
  * attribute's value can be found in the {@link #PinterestLikeAdapterView} array.
         */
		public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#plaColumnPaddingRight}
  * attribute's value can be found in the {@link #PinterestLikeAdapterView} array.
         */
		public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
		/** Attributes that can be used with a RoundImageView.
         */
	    public static final int[] RoundImageView = {
            0x7f010000, 0x7f010001
        };
        /**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#borderRadius}
  * attribute's value can be found in the {@link #RoundImageView} array.
         */
		public static final int RoundImageView_borderRadius = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#type}
  * attribute's value can be found in the {@link #RoundImageView} array.
         */
		public static final int RoundImageView_type = 1;
		/** Attributes that can be used with a ViewGroup.
         */
	    public static final int[] ViewGroup = {
            0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c,
		    0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050,
		    0x7f010051, 0x7f010052
        };
        /**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#animateLayoutChanges}
  * attribute's value can be found in the {@link #ViewGroup} array.
         */
		public static final int ViewGroup_animateLayoutChanges = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#clipChildren}
  * attribute's value can be found in the {@link #ViewGroup} array.
         */
		public static final int ViewGroup_clipChildren = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#clipToPadding}
  * attribute's value can be found in the {@link #ViewGroup} array.
         */
		public static final int ViewGroup_clipToPadding = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#layoutAnimation}
  * attribute's value can be found in the {@link #ViewGroup} array.
         */
		public static final int ViewGroup_layoutAnimation = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#animationCache}
  * attribute's value can be found in the {@link #ViewGroup} array.
         */
		public static final int ViewGroup_animationCache = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#persistentDrawingCache}
  * attribute's value can be found in the {@link #ViewGroup} array.
         */
		public static final int ViewGroup_persistentDrawingCache = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#alwaysDrawnWithCache}
  * attribute's value can be found in the {@link #ViewGroup} array.
         */
		public static final int ViewGroup_alwaysDrawnWithCache = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#addStatesFromChildren}
  * attribute's value can be found in the {@link #ViewGroup} array.
         */
		public static final int ViewGroup_addStatesFromChildren = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#descendantFocusability}
  * attribute's value can be found in the {@link #ViewGroup} array.
         */
		public static final int ViewGroup_descendantFocusability = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#splitMotionEvents}
  * attribute's value can be found in the {@link #ViewGroup} array.
         */
		public static final int ViewGroup_splitMotionEvents = 9;
		/** Attributes that can be used with a View.
         */
	    public static final int[] View = {
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
		    0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
		    0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
		    0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
		    0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
		    0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
		    0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
		    0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027,
		    0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b,
		    0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f,
		    0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
		    0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,
		    0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b,
		    0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f,
		    0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043,
		    0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047,
		    0x7f010048
        };
        /**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#id}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_id = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#tag}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_tag = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#scrollX}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_scrollX = 2;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#scrollY}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_scrollY = 3;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#padding}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_padding = 4;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#paddingLeft}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_paddingLeft = 5;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#paddingTop}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_paddingTop = 6;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#paddingRight}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_paddingRight = 7;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#paddingBottom}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_paddingBottom = 8;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#focusable}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_focusable = 9;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#focusableInTouchMode}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_focusableInTouchMode = 10;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#visibility}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_visibility = 11;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#fitsSystemWindows}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_fitsSystemWindows = 12;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#scrollbars}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_scrollbars = 13;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#scrollbarStyle}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_scrollbarStyle = 14;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#isScrollContainer}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_isScrollContainer = 15;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#fadeScrollbars}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_fadeScrollbars = 16;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#scrollbarFadeDuration}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_scrollbarFadeDuration = 17;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#scrollbarDefaultDelayBeforeFade}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_scrollbarDefaultDelayBeforeFade = 18;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#scrollbarSize}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_scrollbarSize = 19;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#scrollbarThumbHorizontal}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_scrollbarThumbHorizontal = 20;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#scrollbarThumbVertical}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_scrollbarThumbVertical = 21;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#scrollbarTrackHorizontal}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_scrollbarTrackHorizontal = 22;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#scrollbarTrackVertical}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_scrollbarTrackVertical = 23;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#scrollbarAlwaysDrawHorizontalTrack}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_scrollbarAlwaysDrawHorizontalTrack = 24;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#scrollbarAlwaysDrawVerticalTrack}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_scrollbarAlwaysDrawVerticalTrack = 25;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#fadingEdge}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_fadingEdge = 26;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#requiresFadingEdge}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_requiresFadingEdge = 27;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#fadingEdgeLength}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_fadingEdgeLength = 28;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#nextFocusLeft}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_nextFocusLeft = 29;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#nextFocusRight}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_nextFocusRight = 30;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#nextFocusUp}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_nextFocusUp = 31;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#nextFocusDown}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_nextFocusDown = 32;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#nextFocusForward}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_nextFocusForward = 33;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#clickable}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_clickable = 34;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#longClickable}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_longClickable = 35;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#saveEnabled}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_saveEnabled = 36;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#filterTouchesWhenObscured}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_filterTouchesWhenObscured = 37;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#drawingCacheQuality}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_drawingCacheQuality = 38;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#keepScreenOn}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_keepScreenOn = 39;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#duplicateParentState}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_duplicateParentState = 40;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#minHeight}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_minHeight = 41;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#minWidth}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_minWidth = 42;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#soundEffectsEnabled}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_soundEffectsEnabled = 43;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#hapticFeedbackEnabled}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_hapticFeedbackEnabled = 44;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#contentDescription}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_contentDescription = 45;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#onClick}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_onClick = 46;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#overScrollMode}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_overScrollMode = 47;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#alpha}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_alpha = 48;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#translationX}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_translationX = 49;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#translationY}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_translationY = 50;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#transformPivotX}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_transformPivotX = 51;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#transformPivotY}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_transformPivotY = 52;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#rotation}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_rotation = 53;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#rotationX}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_rotationX = 54;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#rotationY}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_rotationY = 55;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#scaleX}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_scaleX = 56;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#scaleY}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_scaleY = 57;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#verticalScrollbarPosition}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_verticalScrollbarPosition = 58;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#layerType}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_layerType = 59;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#layoutDirection}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_layoutDirection = 60;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#textDirection}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_textDirection = 61;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#textAlignment}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_textAlignment = 62;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#importantForAccessibility}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_importantForAccessibility = 63;
		/**
		 * <p>This symbol is the offset where the {@link com.jalvara.R.attr#accessibilityFocusable}
  * attribute's value can be found in the {@link #View} array.
         */
		public static final int View_accessibilityFocusable = 64;
	};
}
