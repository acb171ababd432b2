package com.dorsania.nongshang;

/**
 * View IDs for this app. Each value packs three fields as 0xPPTTEEEE: package 0x7f, resource type
 * 0x0b for every ID here, and a 16-bit entry index. Values must match the resource table packaged
 * with the app, or lookups like findViewById return views other than the ones named. Each field is
 * a static final int with a constant initializer, so Java copies the number into every class that
 * reads it. Changing a value here has no effect on classes that are not rebuilt with it.
 */
public final class R$id {
	/**
	 * This is the highest entry index in this type: 0x7f0b01a9 splits into package 0x7f, type 0x0b
	 * and entry 0x01a9, which is 425. In decimal the whole value is 2131427753, the form it takes
	 * in logs and stack traces. The top byte 0x7f is below 0x80, so every value in this class is a
	 * positive int.
	 */
	public static final int action_settings = 0x7f0b01a9;
	public static final int actionbarLayout = 0x7f0b0184;
	public static final int add = 0x7f0b008a;
	public static final int address_blank = 0x7f0b0010;
	public static final int address_view = 0x7f0b000b;
	public static final int alipay_channel = 0x7f0b0169;
	public static final int apply_info = 0x7f0b00cd;
	public static final int areapicker = 0x7f0b0175;
	public static final int assigneeListView = 0x7f0b00ae;
	public static final int assigneeView = 0x7f0b00aa;
	public static final int atDescTextView = 0x7f0b0190;
	public static final int atLayout = 0x7f0b018b;
	public static final int atTextView = 0x7f0b018f;
	public static final int backImageView = 0x7f0b0192;
	public static final int bottomView = 0x7f0b00ab;
	public static final int bottom_btns = 0x7f0b0006;
	public static final int btnCancel = 0x7f0b0173;
	public static final int btnSubmit = 0x7f0b0174;
	public static final int btn_invoice_sure = 0x7f0b0085;
	public static final int btn_send = 0x7f0b0067;
	public static final int btn_sure = 0x7f0b0068;
	public static final int btn_title_left = 0x7f0b012c;
	public static final int btn_title_right = 0x7f0b012e;
	public static final int cancel = 0x7f0b00ce;
	public static final int cancelButton = 0x7f0b00a2;
	public static final int captchaImage = 0x7f0b00a0;
	public static final int captchaText = 0x7f0b00a1;
	public static final int captchaView = 0x7f0b009f;
	public static final int capturedImage = 0x7f0b00a4;
	public static final int checkedImage = 0x7f0b00b3;
	public static final int checkedImageView = 0x7f0b0197;
	public static final int child_view = 0x7f0b00df;
	public static final int city = 0x7f0b0100;
	public static final int closeImageView = 0x7f0b0188;
	public static final int closeTrigger = 0x7f0b00a3;
	public static final int confirm = 0x7f0b00cf;
	/**
	 * This ID and continer below are separate IDs with distinct values (0x2d and 0x04). A layout
	 * and the code that looks its view up must both use the same one of the two exact names.
	 */
	public static final int container = 0x7f0b002d;
	public static final int content = 0x7f0b0047;
	public static final int continer = 0x7f0b0004;
	public static final int count_view = 0x7f0b0135;
	public static final int coupon_count = 0x7f0b0019;
	public static final int coupon_detail = 0x7f0b001a;
	public static final int coupon_info = 0x7f0b0022;
	public static final int day = 0x7f0b0104;
	public static final int desText = 0x7f0b00ac;
	public static final int divider = 0x7f0b0189;
	public static final int edt = 0x7f0b0141;
	public static final int edt_end_price = 0x7f0b013c;
	public static final int edt_start_price = 0x7f0b013b;
	public static final int edt_username = 0x7f0b0146;
	public static final int elv_type = 0x7f0b0087;
	public static final int et_city = 0x7f0b003f;
	public static final int et_code = 0x7f0b0066;
	public static final int et_contact_phone = 0x7f0b003c;
	public static final int et_detail_address = 0x7f0b0042;
	public static final int et_identify = 0x7f0b0096;
	public static final int et_invoice_company_on = 0x7f0b007a;
	public static final int et_pass_sure = 0x7f0b0163;
	/**
	 * et_passwor, et_password and et_passworsure are three separate IDs with unrelated entry
	 * indexes (0x63, 0x160, 0x64). A typo between them still compiles, but it finds a different
	 * view or none at all.
	 */
	public static final int et_passwor = 0x7f0b0063;
	public static final int et_password = 0x7f0b0160;
	public static final int et_passworsure = 0x7f0b0064;
	public static final int et_person = 0x7f0b0039;
	public static final int et_phone = 0x7f0b0092;
	public static final int et_phonenumber = 0x7f0b0065;
	public static final int et_sugg_phone = 0x7f0b0198;
	public static final int et_suggest = 0x7f0b0016;
	public static final int et_username = 0x7f0b0062;
	public static final int fabButton = 0x7f0b00af;
	public static final int finishButton = 0x7f0b009e;
	public static final int fix_amount = 0x7f0b001c;
	public static final int flowlayout_history = 0x7f0b0072;
	public static final int flowlayout_hot = 0x7f0b0071;
	public static final int gridView = 0x7f0b0194;
	public static final int gv_recommends = 0x7f0b0056;
	/**
	 * Declaration order in this class has no effect. The two imgbtn_ entries sit out of
	 * alphabetical order, and moving them changes nothing. Lookups go by value, never by position
	 * in this file.
	 */
	public static final int imgbtn_back = 0x7f0b0057;
	public static final int imgbtn_mode = 0x7f0b0059;
	public static final int hScrollView = 0x7f0b018d;
	public static final int hour = 0x7f0b0105;
	public static final int iconImage = 0x7f0b00b2;
	public static final int id_tv_loadingmsg = 0x7f0b0142;
	public static final int imageRemoveBtn = 0x7f0b0191;
	public static final int imageView = 0x7f0b012f;
	public static final int image_pager = 0x7f0b0086;
	public static final int imagesLinearLayout = 0x7f0b018e;
	public static final int img_check = 0x7f0b00c0;
	public static final int img_clean = 0x7f0b0167;
	public static final int img_coupon_bgd = 0x7f0b00ca;
	public static final int img_edit = 0x7f0b0080;
	public static final int img_head = 0x7f0b0109;
	public static final int img_identify_clean = 0x7f0b0097;
	public static final int img_level = 0x7f0b00e9;
	public static final int img_line = 0x7f0b00c7;
	public static final int img_manright = 0x7f0b017f;
	public static final int img_memberhead = 0x7f0b014b;
	public static final int img_pass_clean = 0x7f0b0164;
	public static final int img_password_clean = 0x7f0b0161;
	public static final int img_phone_clean = 0x7f0b0093;
	public static final int img_userhead = 0x7f0b00e3;
	/**
	 * img_v1 to img_v4 take every other entry index (0x153, 0x155, 0x157, 0x159), with tv_ IDs
	 * between them. Entry indexes can shift whenever resources are added or removed. Code must go
	 * through the names and never compute one ID from another, such as img_v1 + 2.
	 */
	public static final int img_v1 = 0x7f0b0153;
	public static final int img_v2 = 0x7f0b0155;
	public static final int img_v3 = 0x7f0b0157;
	public static final int img_v4 = 0x7f0b0159;
	public static final int img_womanright = 0x7f0b0182;
	public static final int img_yhq = 0x7f0b00bd;
	public static final int invoice_status = 0x7f0b0020;
	public static final int invoice_title = 0x7f0b0021;
	public static final int item_left = 0x7f0b0130;
	public static final int item_right = 0x7f0b0136;
	public static final int item_right_txt = 0x7f0b0137;
	public static final int iv = 0x7f0b0125;
	public static final int iv1 = 0x7f0b011e;
	public static final int iv2 = 0x7f0b0122;
	public static final int iv_arrow = 0x7f0b0128;
	public static final int iv_choice = 0x7f0b0129;
	public static final int iv_default = 0x7f0b008e;
	public static final int iv_msg = 0x7f0b0132;
	public static final int iv_pic1 = 0x7f0b0113;
	public static final int iv_pic2 = 0x7f0b0116;
	public static final int iv_right_arrow = 0x7f0b000a;
	public static final int iv_select = 0x7f0b0131;
	public static final int iv_select_all = 0x7f0b00d9;
	public static final int iv_touxiang_more = 0x7f0b0108;
	public static final int iv_voice = 0x7f0b0140;
	public static final int iv_voucher = 0x7f0b00e1;
	public static final int iv_yilingqu = 0x7f0b00c9;
	public static final int layout = 0x7f0b00cb;
	public static final int layout_title_left = 0x7f0b012b;
	public static final int layout_title_right = 0x7f0b012d;
	public static final int leftImage = 0x7f0b00b7;
	public static final int ll_address_choose = 0x7f0b0081;
	public static final int ll_address_on = 0x7f0b007f;
	public static final int ll_address_out = 0x7f0b007b;
	public static final int ll_company_on = 0x7f0b0079;
	public static final int ll_company_out = 0x7f0b0078;
	public static final int ll_invoice_on = 0x7f0b0076;
	public static final int ll_invoice_out = 0x7f0b0074;
	public static final int ll_my_order = 0x7f0b00eb;
	public static final int ll_orders_item_container = 0x7f0b011b;
	public static final int ll_p = 0x7f0b00bf;
	public static final int ll_products_container = 0x7f0b0011;
	public static final int ll_right = 0x7f0b0139;
	public static final int ll_scroll_gv = 0x7f0b0055;
	public static final int ll_search = 0x7f0b0070;
	public static final int ll_setnum = 0x7f0b0052;
	public static final int ll_sku_container = 0x7f0b013f;
	public static final int ll_third = 0x7f0b0111;
	public static final int loading_img = 0x7f0b0144;
	/**
	 * This has the same name as the layout login, but the two are different resource types with
	 * different values (0x7f0b0149 here, 0x7f03004c there). Passing either one where the other is
	 * expected still compiles. It then fails only when the app runs.
	 */
	public static final int login = 0x7f0b0149;
	public static final int logoImageView = 0x7f0b0195;
	public static final int lv_address = 0x7f0b0001;
	public static final int lv_brand = 0x7f0b0003;
	public static final int lv_category1 = 0x7f0b00dd;
	public static final int lv_category2 = 0x7f0b00de;
	public static final int lv_coupon = 0x7f0b00be;
	public static final int lv_goods_list = 0x7f0b00d8;
	public static final int lv_news = 0x7f0b008b;
	public static final int lv_orders = 0x7f0b0036;
	public static final int lv_price = 0x7f0b0043;
	public static final int lv_product = 0x7f0b002c;
	public static final int lv_recommend = 0x7f0b0183;
	public static final int lv_search = 0x7f0b006f;
	public static final int mainRelLayout = 0x7f0b0185;
	public static final int main_frame = 0x7f0b0033;
	public static final int main_radiogroup = 0x7f0b002e;
	public static final int main_view = 0x7f0b0138;
	public static final int message = 0x7f0b00cc;
	public static final int middleText = 0x7f0b00b6;
	public static final int min = 0x7f0b0106;
	public static final int month = 0x7f0b0103;
	public static final int my_address = 0x7f0b00fb;
	public static final int nameText = 0x7f0b00b4;
	public static final int nameTextView = 0x7f0b0196;
	public static final int navigation = 0x7f0b0172;
	public static final int not_login = 0x7f0b00e4;
	public static final int okButton = 0x7f0b009b;
	public static final int okImageView = 0x7f0b0193;
	public static final int order_date = 0x7f0b0028;
	public static final int order_info = 0x7f0b0024;
	public static final int pass1 = 0x7f0b0148;
	public static final int passwordText = 0x7f0b009d;
	public static final int pay_status = 0x7f0b001f;
	public static final int pb_msg = 0x7f0b00d7;
	public static final int phoneLabel = 0x7f0b0145;
	public static final int pickerLayout = 0x7f0b00b5;
	public static final int pinImage = 0x7f0b00a6;
	public static final int priorityPickView = 0x7f0b00ad;
	public static final int priorityView = 0x7f0b00a9;
	public static final int progressBar = 0x7f0b00b0;
	public static final int progress_name = 0x7f0b00b1;
	public static final int province = 0x7f0b00ff;
	public static final int pushContainer = 0x7f0b009a;
	public static final int pwdLabel = 0x7f0b0147;
	/**
	 * The four radio_ IDs take consecutive entries 0x2f to 0x32 in the order home, txl, center,
	 * wo, which is not the order they are declared in. Treat each as an independent constant, not
	 * as a range.
	 */
	public static final int radio_center = 0x7f0b0031;
	public static final int radio_home = 0x7f0b002f;
	public static final int radio_txl = 0x7f0b0030;
	public static final int radio_wo = 0x7f0b0032;
	public static final int real_pay_money = 0x7f0b011c;
	public static final int refresh_layout = 0x7f0b00e0;
	public static final int rightImage = 0x7f0b00b8;
	public static final int rl = 0x7f0b0126;
	public static final int rl_about = 0x7f0b0179;
	public static final int rl_accept = 0x7f0b00f6;
	public static final int rl_address_list = 0x7f0b0009;
	public static final int rl_alipay = 0x7f0b0168;
	public static final int rl_avatar = 0x7f0b0107;
	public static final int rl_bg = 0x7f0b0118;
	public static final int rl_binding = 0x7f0b0098;
	public static final int rl_birthday = 0x7f0b010e;
	public static final int rl_bookdinner = 0x7f0b00ec;
	public static final int rl_brand = 0x7f0b006b;
	public static final int rl_city = 0x7f0b003d;
	public static final int rl_contact_phone = 0x7f0b003a;
	public static final int rl_coupon = 0x7f0b00f9;
	public static final int rl_coupon_more = 0x7f0b0017;
	public static final int rl_data = 0x7f0b0035;
	public static final int rl_delivery_pay = 0x7f0b0012;
	public static final int rl_detail_address = 0x7f0b0040;
	public static final int rl_empty_cache = 0x7f0b017b;
	public static final int rl_gotocart = 0x7f0b0044;
	public static final int rl_invoice = 0x7f0b0014;
	public static final int rl_left = 0x7f0b0112;
	public static final int rl_list = 0x7f0b008c;
	public static final int rl_manchoice = 0x7f0b017d;
	public static final int rl_member = 0x7f0b00fc;
	public static final int rl_modify = 0x7f0b0177;
	public static final int rl_name = 0x7f0b00e7;
	public static final int rl_net = 0x7f0b0034;
	public static final int rl_new = 0x7f0b005a;
	public static final int rl_nickname = 0x7f0b010a;
	public static final int rl_on_payment = 0x7f0b00ed;
	public static final int rl_on_ship = 0x7f0b00f0;
	public static final int rl_person = 0x7f0b0037;
	public static final int rl_price = 0x7f0b005e;
	public static final int rl_product_item_left = 0x7f0b011d;
	public static final int rl_product_item_right = 0x7f0b0121;
	public static final int rl_receving = 0x7f0b00f3;
	public static final int rl_right = 0x7f0b0115;
	public static final int rl_sale = 0x7f0b005c;
	public static final int rl_screen = 0x7f0b0060;
	public static final int rl_setting = 0x7f0b00fe;
	public static final int rl_sex = 0x7f0b010c;
	public static final int rl_share = 0x7f0b0178;
	public static final int rl_sp = 0x7f0b004f;
	public static final int rl_suggest = 0x7f0b00fd;
	public static final int rl_type = 0x7f0b0069;
	public static final int rl_unionpay = 0x7f0b016c;
	public static final int rl_userinformation = 0x7f0b00e6;
	public static final int rl_version = 0x7f0b017a;
	public static final int rl_wechat = 0x7f0b016a;
	public static final int rl_womanchoice = 0x7f0b0180;
	public static final int scrollView1 = 0x7f0b00e2;
	public static final int search = 0x7f0b006d;
	public static final int settle_account = 0x7f0b00dc;
	public static final int showImage = 0x7f0b0143;
	public static final int sub = 0x7f0b0088;
	public static final int tag = 0x7f0b012a;
	public static final int tagCloudView = 0x7f0b00a5;
	public static final int tags_skuattr_container = 0x7f0b013e;
	public static final int textCounterTextView = 0x7f0b018c;
	public static final int textEditText = 0x7f0b018a;
	public static final int textView1 = 0x7f0b00d0;
	public static final int textView2 = 0x7f0b0199;
	public static final int timepicker = 0x7f0b0176;
	public static final int title = 0x7f0b0005;
	public static final int titleEditText = 0x7f0b0187;
	public static final int titleLayout = 0x7f0b0186;
	public static final int topView = 0x7f0b00a7;
	public static final int top_view_pager = 0x7f0b0048;
	public static final int topsearchbar = 0x7f0b0058;
	public static final int trans_fee = 0x7f0b001d;
	public static final int tv = 0x7f0b000c;
	public static final int tv_VIP_member = 0x7f0b0156;
	public static final int tv_accept = 0x7f0b00f7;
	public static final int tv_accept_number = 0x7f0b00f8;
	public static final int tv_activity = 0x7f0b0134;
	public static final int tv_add_address = 0x7f0b0002;
	public static final int tv_address = 0x7f0b000f;
	public static final int tv_address_on = 0x7f0b0084;
	public static final int tv_address_out = 0x7f0b007e;
	public static final int tv_addtocart = 0x7f0b0046;
	public static final int tv_amount = 0x7f0b0025;
	public static final int tv_attrname = 0x7f0b013d;
	public static final int tv_begindate = 0x7f0b00c6;
	public static final int tv_bind = 0x7f0b0099;
	public static final int tv_birthday = 0x7f0b010f;
	public static final int tv_brand = 0x7f0b006c;
	public static final int tv_btn_blue = 0x7f0b002a;
	public static final int tv_btn_grey = 0x7f0b0029;
	public static final int tv_cancle = 0x7f0b006e;
	public static final int tv_center_line = 0x7f0b019d;
	public static final int tv_chooseall = 0x7f0b00da;
	public static final int tv_city = 0x7f0b003e;
	public static final int tv_clear = 0x7f0b0073;
	public static final int tv_common_member = 0x7f0b0152;
	public static final int tv_contact_phone = 0x7f0b003b;
	public static final int tv_count = 0x7f0b013a;
	public static final int tv_coupon = 0x7f0b00fa;
	public static final int tv_cur_image = 0x7f0b0049;
	public static final int tv_current_level = 0x7f0b0150;
	public static final int tv_current_score = 0x7f0b014d;
	public static final int tv_del = 0x7f0b0090;
	public static final int tv_deliver_name = 0x7f0b00d1;
	public static final int tv_deliver_no = 0x7f0b00d2;
	public static final int tv_delivery_pay = 0x7f0b0170;
	public static final int tv_delivery_sure = 0x7f0b0171;
	public static final int tv_detail_address = 0x7f0b0041;
	public static final int tv_dialog_left = 0x7f0b00bb;
	public static final int tv_dialog_right = 0x7f0b00bc;
	public static final int tv_discount = 0x7f0b001b;
	public static final int tv_discount_price = 0x7f0b004d;
	public static final int tv_discount_price1 = 0x7f0b011f;
	public static final int tv_discount_price2 = 0x7f0b0123;
	public static final int tv_edit = 0x7f0b008f;
	public static final int tv_enddate = 0x7f0b00c4;
	public static final int tv_extreme_member = 0x7f0b0158;
	public static final int tv_fitbrand = 0x7f0b00c8;
	public static final int tv_forget_pass = 0x7f0b014a;
	public static final int tv_fright = 0x7f0b0026;
	public static final int tv_getcheckcode = 0x7f0b0094;
	public static final int tv_goshopping = 0x7f0b019f;
	public static final int tv_gotocart = 0x7f0b0045;
	public static final int tv_identify = 0x7f0b015e;
	public static final int tv_identify_code = 0x7f0b0095;
	public static final int tv_individual = 0x7f0b00ea;
	public static final int tv_invoice = 0x7f0b0015;
	public static final int tv_lable_coupons = 0x7f0b0018;
	public static final int tv_lable_phone = 0x7f0b015d;
	public static final int tv_level = 0x7f0b014c;
	public static final int tv_levelname = 0x7f0b0151;
	public static final int tv_line = 0x7f0b00c3;
	public static final int tv_log_off = 0x7f0b017c;
	public static final int tv_login = 0x7f0b00e5;
	public static final int tv_long = 0x7f0b014e;
	public static final int tv_lowscore = 0x7f0b015c;
	public static final int tv_main = 0x7f0b00ba;
	public static final int tv_man = 0x7f0b017e;
	public static final int tv_market_price = 0x7f0b004b;
	public static final int tv_market_price1 = 0x7f0b0120;
	public static final int tv_market_price2 = 0x7f0b0124;
	public static final int tv_money = 0x7f0b00db;
	public static final int tv_name = 0x7f0b000d;
	public static final int tv_name1 = 0x7f0b0114;
	public static final int tv_name2 = 0x7f0b0117;
	public static final int tv_needinvoice = 0x7f0b0075;
	public static final int tv_new = 0x7f0b005b;
	public static final int tv_nickname = 0x7f0b010b;
	public static final int tv_no = 0x7f0b00d5;
	public static final int tv_noinvoice = 0x7f0b0077;
	public static final int tv_nscoupon = 0x7f0b00c2;
	public static final int tv_on_payment = 0x7f0b00ee;
	public static final int tv_on_payment_number = 0x7f0b00ef;
	public static final int tv_on_ship = 0x7f0b00f1;
	public static final int tv_on_ship_number = 0x7f0b00f2;
	public static final int tv_online_pay = 0x7f0b016f;
	public static final int tv_orders_money = 0x7f0b0007;
	public static final int tv_pass_sure = 0x7f0b0162;
	public static final int tv_password = 0x7f0b015f;
	public static final int tv_pay_amount = 0x7f0b0027;
	public static final int tv_pay_sure = 0x7f0b016e;
	public static final int tv_paytype = 0x7f0b0013;
	public static final int tv_person = 0x7f0b0038;
	public static final int tv_phone = 0x7f0b000e;
	public static final int tv_phone_number = 0x7f0b0091;
	public static final int tv_points = 0x7f0b004a;
	public static final int tv_postname_on = 0x7f0b0082;
	public static final int tv_postname_out = 0x7f0b007c;
	public static final int tv_price = 0x7f0b005f;
	public static final int tv_price_ = 0x7f0b00c1;
	public static final int tv_privilege = 0x7f0b015a;
	public static final int tv_real_pay = 0x7f0b019c;
	public static final int tv_receving = 0x7f0b00f4;
	public static final int tv_receving_number = 0x7f0b00f5;
	public static final int tv_recommend = 0x7f0b0054;
	public static final int tv_right = 0x7f0b019b;
	public static final int tv_sale = 0x7f0b005d;
	public static final int tv_sale_count = 0x7f0b0127;
	public static final int tv_sales = 0x7f0b004c;
	public static final int tv_score = 0x7f0b014f;
	public static final int tv_score_request = 0x7f0b015b;
	public static final int tv_screen = 0x7f0b0061;
	public static final int tv_second = 0x7f0b0110;
	public static final int tv_senior_member = 0x7f0b0154;
	public static final int tv_sex = 0x7f0b010d;
	public static final int tv_shop_lable = 0x7f0b0119;
	public static final int tv_sku = 0x7f0b0133;
	public static final int tv_sp = 0x7f0b0050;
	public static final int tv_sp_desc = 0x7f0b0051;
	public static final int tv_status = 0x7f0b011a;
	public static final int tv_submit_orders = 0x7f0b0008;
	public static final int tv_sure = 0x7f0b0165;
	public static final int tv_telephone = 0x7f0b008d;
	public static final int tv_telephone_on = 0x7f0b0083;
	public static final int tv_telephone_out = 0x7f0b007d;
	public static final int tv_title = 0x7f0b00b9;
	public static final int tv_titleone = 0x7f0b00d3;
	public static final int tv_titletwo = 0x7f0b00d4;
	public static final int tv_to = 0x7f0b00c5;
	public static final int tv_turn = 0x7f0b0053;
	public static final int tv_tuwen = 0x7f0b004e;
	public static final int tv_type = 0x7f0b006a;
	public static final int tv_username = 0x7f0b00e8;
	public static final int tv_view_order = 0x7f0b019e;
	public static final int tv_woman = 0x7f0b0181;
	public static final int tv_yes = 0x7f0b00d6;
	public static final int typeView = 0x7f0b00a8;
	public static final int unionpay_channel = 0x7f0b016d;
	public static final int update_progress = 0x7f0b019a;
	public static final int userName = 0x7f0b0166;
	public static final int usernameText = 0x7f0b009c;
	public static final int val = 0x7f0b0089;
	public static final int viewPaper = 0x7f0b002b;
	public static final int village = 0x7f0b0101;
	public static final int vip_discount_info = 0x7f0b0023;
	/**
	 * Entry 0x0000 is the lowest index in this type, but the full value 0x7f0b0000 is still
	 * nonzero. Zero is never a valid resource ID. Android APIs use it to mean that no resource
	 * applies, so a 0 reaching a lookup points to a missing name, never to this view.
	 */
	public static final int webview = 0x7f0b0000;
	public static final int wechatpay_channel = 0x7f0b016b;
	public static final int wv_desc = 0x7f0b001e;
	/**
	 * The xlistview_ IDs fill entries 0x1a0 to 0x1a8 as one block, yet their indexes do not follow
	 * their names: footer progressbar is 0x1a1 and hint_textview is 0x1a2. Each view must be found
	 * by its own constant.
	 */
	public static final int xlistview_footer_content = 0x7f0b01a0;
	public static final int xlistview_footer_hint_textview = 0x7f0b01a2;
	public static final int xlistview_footer_progressbar = 0x7f0b01a1;
	public static final int xlistview_header_arrow = 0x7f0b01a7;
	public static final int xlistview_header_content = 0x7f0b01a3;
	public static final int xlistview_header_hint_textview = 0x7f0b01a4;
	public static final int xlistview_header_lasttime = 0x7f0b01a5;
	public static final int xlistview_header_progressbar = 0x7f0b01a8;
	public static final int xlistview_header_time = 0x7f0b01a6;
	public static final int year = 0x7f0b0102;
}
