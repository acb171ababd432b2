package com.dorsania.nongshang;

/**
 * Layout resource IDs, type byte 0x03, in the same 0xPPTTEEEE form as the view IDs. They are
 * passed to calls such as setContentView or LayoutInflater.inflate, never to findViewById. The
 * values are compile-time constants, so they are copied into every class that reads them.
 */
public final class R$layout {
	/**
	 * Entry 0 of this type. The full value 0x7f030000 is 2130903040 in decimal and is nonzero,
	 * like every valid resource ID.
	 */
	public static final int about = 0x7f030000;
	public static final int activity_address_list = 0x7f030001;
	public static final int activity_brand_screen = 0x7f030002;
	public static final int activity_confirm_order = 0x7f030003;
	public static final int activity_detail_description = 0x7f030004;
	public static final int activity_detail_order = 0x7f030005;
	public static final int activity_guide = 0x7f030006;
	public static final int activity_home_product_list = 0x7f030007;
	public static final int activity_login = 0x7f030008;
	public static final int activity_main = 0x7f030009;
	public static final int activity_main_tab = 0x7f03000a;
	public static final int activity_my_orders = 0x7f03000b;
	public static final int activity_new_address = 0x7f03000c;
	public static final int activity_price_screen = 0x7f03000d;
	public static final int activity_product_detail = 0x7f03000e;
	public static final int activity_product_list = 0x7f03000f;
	public static final int activity_regist = 0x7f030010;
	public static final int activity_screen = 0x7f030011;
	public static final int activity_search = 0x7f030012;
	public static final int activity_shopping_invoice = 0x7f030013;
	public static final int activity_showimage = 0x7f030014;
	public static final int activity_splash = 0x7f030015;
	public static final int activity_type_screen = 0x7f030016;
	public static final int add_sub_view = 0x7f030017;
	public static final int address = 0x7f030018;
	public static final int address_item_view = 0x7f030019;
	public static final int bind_change = 0x7f03001a;
	public static final int binding = 0x7f03001b;
	public static final int btg_activity = 0x7f03001c;
	public static final int btg_fragment_guide = 0x7f03001d;
	public static final int btg_fragment_login = 0x7f03001e;
	public static final int btg_fragment_report = 0x7f03001f;
	public static final int btg_fragment_tag_edit = 0x7f030020;
	public static final int btg_view_fab_action = 0x7f030021;
	public static final int btg_view_fab_bg = 0x7f030022;
	public static final int btg_view_global_progress = 0x7f030023;
	public static final int btg_view_member = 0x7f030024;
	public static final int btg_view_priority_pick = 0x7f030025;
	public static final int btg_view_tag_state = 0x7f030026;
	public static final int comm_dialog = 0x7f030027;
	public static final int coupon = 0x7f030028;
	public static final int coupon_can_item = 0x7f030029;
	public static final int coupon_item = 0x7f03002a;
	public static final int customdialog = 0x7f03002b;
	public static final int deliver_activity = 0x7f03002c;
	public static final int dialog_for_version = 0x7f03002d;
	public static final int dialog_progress = 0x7f03002e;
	public static final int fragment_cart = 0x7f03002f;
	public static final int fragment_category = 0x7f030030;
	public static final int fragment_home = 0x7f030031;
	public static final int fragment_message = 0x7f030032;
	public static final int fragment_my = 0x7f030033;
	public static final int include_area = 0x7f030034;
	public static final int include_timepicker = 0x7f030035;
	public static final int individual_my = 0x7f030036;
	public static final int item_category_second = 0x7f030037;
	public static final int item_category_top = 0x7f030038;
	public static final int item_my_orders = 0x7f030039;
	public static final int item_product_card = 0x7f03003a;
	public static final int item_product_detail_recommend = 0x7f03003b;
	public static final int item_product_list = 0x7f03003c;
	public static final int item_screen_price = 0x7f03003d;
	public static final int item_screen_type_child = 0x7f03003e;
	public static final int item_screen_type_group = 0x7f03003f;
	public static final int item_tag = 0x7f030040;
	public static final int item_title = 0x7f030041;
	public static final int layout_guideview = 0x7f030042;
	public static final int layout_item_cart = 0x7f030043;
	public static final int layout_item_my_orders = 0x7f030044;
	public static final int layout_item_product_order_history = 0x7f030045;
	public static final int layout_screen_price_footerview = 0x7f030046;
	public static final int layout_sku = 0x7f030047;
	public static final int layout_specifications = 0x7f030048;
	public static final int layout_top_search_bar = 0x7f030049;
	public static final int loading_dialog = 0x7f03004a;
	public static final int loading_imgviewpage = 0x7f03004b;
	/**
	 * Same name as the view ID login but a different type and value. R$layout.login and R$id.login
	 * are not interchangeable.
	 */
	public static final int login = 0x7f03004c;
	public static final int member = 0x7f03004d;
	public static final int modify = 0x7f03004e;
	public static final int nickname_my = 0x7f03004f;
	public static final int nx_layout_divide = 0x7f030050;
	public static final int payment_choice = 0x7f030051;
	public static final int payment_delivery = 0x7f030052;
	public static final int photo_choose = 0x7f030053;
	public static final int pw_area = 0x7f030054;
	public static final int pw_time = 0x7f030055;
	public static final int setting = 0x7f030056;
	public static final int sex_choice_my = 0x7f030057;
	public static final int single_success = 0x7f030058;
	public static final int skyblue_editpage = 0x7f030059;
	public static final int skyblue_editpage_at_layout = 0x7f03005a;
	public static final int skyblue_editpage_inc_image_layout = 0x7f03005b;
	public static final int skyblue_share_actionbar = 0x7f03005c;
	public static final int skyblue_share_platform_list = 0x7f03005d;
	public static final int skyblue_share_platform_list_item = 0x7f03005e;
	public static final int suggest = 0x7f03005f;
	public static final int suggest_home = 0x7f030060;
	public static final int update_dialog = 0x7f030061;
	public static final int view = 0x7f030062;
	public static final int xlistview_footer = 0x7f030063;
	/**
	 * Highest layout entry is 0x64, which is 100. Entries here run 0x00 to 0x64 in the same order
	 * as the names.
	 */
	public static final int xlistview_header = 0x7f030064;
}
