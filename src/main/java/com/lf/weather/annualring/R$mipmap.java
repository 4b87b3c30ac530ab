/*
 * Holds the integer IDs of the app's mipmap image resources, one public static final int per
 * image, so Java code can name an image through a field instead of a string lookup. Each value
 * follows the Android resource ID layout 0xPPTTEEEE: 0x7f is the app package byte, 0x0c is the
 * type byte shared by every field here, and the low 16 bits are the entry index. Indices run from
 * 0x0000 to 0x012d with no gaps and follow the sorted order of the names, so this type holds 302
 * entries. Callers pass these values to Android APIs that take a resource ID, such as
 * ImageView.setImageResource or Resources.getDrawable, which resolve them against the packaged
 * resource table.
 */
package com.lf.weather.annualring;

/**
 * The class is final and has only static fields, so it works as a namespace of constants: there is
 * no instance state and nothing to construct before a field is read.
 */
public final class R$mipmap {
  /**
   * Entry index 0 of the mipmap type, since the low half of 0x7f0c0000 is 0x0000 and this name
   * sorts first. Every field here is a compile-time constant, so javac copies the number into each
   * class that reads it. A changed value therefore reaches only the callers that are recompiled.
   */
  public static final int air_detail_progress = 0x7f0c0000;

  /**
   * The air_ts_ family sorts by its suffix word (five, four, one, six, three, two), not by number.
   * So index 0x0001 belongs to five and 0x0006 to two, and code that picks one of these from a
   * numeric level needs an explicit mapping rather than arithmetic on the IDs.
   */
  public static final int air_ts_five = 0x7f0c0001;

  public static final int air_ts_four = 0x7f0c0002;

  public static final int air_ts_one = 0x7f0c0003;

  public static final int air_ts_six = 0x7f0c0004;

  public static final int air_ts_three = 0x7f0c0005;

  public static final int air_ts_two = 0x7f0c0006;

  /**
   * This family follows the same word order as air_ts_: aqi_five is 0x7f0c0007 and aqi_two is
   * 0x7f0c000c, so a level of one does not sit at the lowest ID.
   */
  public static final int aqi_five = 0x7f0c0007;

  public static final int aqi_four = 0x7f0c0008;

  public static final int aqi_one = 0x7f0c0009;

  public static final int aqi_six = 0x7f0c000a;

  public static final int aqi_three = 0x7f0c000b;

  public static final int aqi_two = 0x7f0c000c;

  /**
   * The bg_ entries sort by the letters after the prefix, so bg_splash (0x7f0c0011) comes after
   * the four shorter codes. The names are taken as they stand, and their IDs run from 0x7f0c000d
   * to 0x7f0c0011.
   */
  public static final int bg_bbfx = 0x7f0c000d;

  public static final int bg_nlbh = 0x7f0c000e;

  public static final int bg_rxkt = 0x7f0c000f;

  public static final int bg_rxtx = 0x7f0c0010;

  public static final int bg_splash = 0x7f0c0011;

  public static final int camera_default_pic = 0x7f0c0012;

  public static final int check_box_no = 0x7f0c0013;

  public static final int check_box_yes = 0x7f0c0014;

  public static final int close = 0x7f0c0015;

  public static final int day15_bg_top = 0x7f0c0016;

  public static final int glide_error_img = 0x7f0c0017;

  /**
   * These suffixes are single digits 1 to 6, so text order and numeric order agree and the six IDs
   * are consecutive, from 0x7f0c0018 to 0x7f0c001d. Even so, each image is reached through its own
   * field, because a new name sorting between these would shift every later value.
   */
  public static final int home_air_quality_1 = 0x7f0c0018;

  public static final int home_air_quality_2 = 0x7f0c0019;

  public static final int home_air_quality_3 = 0x7f0c001a;

  public static final int home_air_quality_4 = 0x7f0c001b;

  public static final int home_air_quality_5 = 0x7f0c001c;

  public static final int home_air_quality_6 = 0x7f0c001d;

  public static final int home_bg_mid = 0x7f0c001e;

  public static final int home_camera2 = 0x7f0c001f;

  public static final int home_pic_zhishu = 0x7f0c0020;

  public static final int home_recommend = 0x7f0c0021;

  public static final int ic_air_cklw = 0x7f0c0022;

  public static final int ic_air_cy = 0x7f0c0023;

  public static final int ic_air_eyhd = 0x7f0c0024;

  public static final int ic_air_eyhl = 0x7f0c0025;

  public static final int ic_air_xklw = 0x7f0c0026;

  public static final int ic_air_yyht = 0x7f0c0027;

  /**
   * A name that extends another sorts directly after it, so ic_camera_light is 0x7f0c0028 and
   * ic_camera_light_close is 0x7f0c0029.
   */
  public static final int ic_camera_light = 0x7f0c0028;

  public static final int ic_camera_light_close = 0x7f0c0029;

  public static final int ic_camera_title_light = 0x7f0c002a;

  public static final int ic_camera_title_switch = 0x7f0c002b;

  public static final int ic_carme_normal = 0x7f0c002c;

  public static final int ic_carme_select = 0x7f0c002d;

  public static final int ic_cloud_normal = 0x7f0c002e;

  public static final int ic_cloud_select = 0x7f0c002f;

  public static final int ic_fail = 0x7f0c0030;

  public static final int ic_feedback = 0x7f0c0031;

  public static final int ic_location = 0x7f0c0032;

  public static final int ic_location_failed = 0x7f0c0033;

  public static final int ic_location_gif = 0x7f0c0034;

  public static final int ic_location_success = 0x7f0c0035;

  public static final int ic_location_white = 0x7f0c0036;

  public static final int ic_serach = 0x7f0c0037;

  public static final int ic_setting = 0x7f0c0038;

  public static final int ic_sunsay_selected = 0x7f0c0039;

  public static final int ic_updateversion = 0x7f0c003a;

  public static final int ic_wardrobe_normal = 0x7f0c003b;

  /**
   * The numbers in these names sort as text. So ic_weather_icon_1 (0x7f0c003c) is followed by _10
   * (0x7f0c003d) and _12, and _2 appears only at 0x7f0c0044. Some suffixes are absent, such as 11,
   * 15, 19 and 20, so a number with no matching field has no image in this set.
   */
  public static final int ic_weather_icon_1 = 0x7f0c003c;

  public static final int ic_weather_icon_10 = 0x7f0c003d;

  public static final int ic_weather_icon_12 = 0x7f0c003e;

  public static final int ic_weather_icon_13 = 0x7f0c003f;

  public static final int ic_weather_icon_14 = 0x7f0c0040;

  public static final int ic_weather_icon_16 = 0x7f0c0041;

  public static final int ic_weather_icon_17 = 0x7f0c0042;

  public static final int ic_weather_icon_18 = 0x7f0c0043;

  public static final int ic_weather_icon_2 = 0x7f0c0044;

  public static final int ic_weather_icon_21 = 0x7f0c0045;

  public static final int ic_weather_icon_22 = 0x7f0c0046;

  public static final int ic_weather_icon_25 = 0x7f0c0047;

  public static final int ic_weather_icon_29 = 0x7f0c0048;

  public static final int ic_weather_icon_3 = 0x7f0c0049;

  public static final int ic_weather_icon_30 = 0x7f0c004a;

  public static final int ic_weather_icon_31 = 0x7f0c004b;

  public static final int ic_weather_icon_32 = 0x7f0c004c;

  public static final int ic_weather_icon_33 = 0x7f0c004d;

  public static final int ic_weather_icon_34 = 0x7f0c004e;

  public static final int ic_weather_icon_36 = 0x7f0c004f;

  public static final int ic_weather_icon_37 = 0x7f0c0050;

  public static final int ic_weather_icon_38 = 0x7f0c0051;

  public static final int ic_weather_icon_39 = 0x7f0c0052;

  public static final int ic_weather_icon_4 = 0x7f0c0053;

  public static final int ic_weather_icon_43 = 0x7f0c0054;

  public static final int ic_weather_icon_44 = 0x7f0c0055;

  public static final int ic_weather_icon_45 = 0x7f0c0056;

  public static final int ic_weather_icon_5 = 0x7f0c0057;

  public static final int ic_weather_icon_6 = 0x7f0c0058;

  public static final int ic_weather_icon_7 = 0x7f0c0059;

  public static final int ic_weather_icon_8 = 0x7f0c005a;

  public static final int ic_weather_icon_9 = 0x7f0c005b;

  /**
   * The big_ set covers fewer suffixes than the plain set above. Suffixes 3, 4, 10, 13, 18, 43 and
   * 45 exist only in the plain form, so moving from a plain name to its big_ name can land on a
   * field that does not exist.
   */
  public static final int ic_weather_icon_big_1 = 0x7f0c005c;

  public static final int ic_weather_icon_big_12 = 0x7f0c005d;

  public static final int ic_weather_icon_big_14 = 0x7f0c005e;

  public static final int ic_weather_icon_big_16 = 0x7f0c005f;

  public static final int ic_weather_icon_big_17 = 0x7f0c0060;

  public static final int ic_weather_icon_big_2 = 0x7f0c0061;

  public static final int ic_weather_icon_big_21 = 0x7f0c0062;

  public static final int ic_weather_icon_big_22 = 0x7f0c0063;

  public static final int ic_weather_icon_big_25 = 0x7f0c0064;

  public static final int ic_weather_icon_big_29 = 0x7f0c0065;

  public static final int ic_weather_icon_big_30 = 0x7f0c0066;

  public static final int ic_weather_icon_big_31 = 0x7f0c0067;

  public static final int ic_weather_icon_big_32 = 0x7f0c0068;

  public static final int ic_weather_icon_big_33 = 0x7f0c0069;

  public static final int ic_weather_icon_big_34 = 0x7f0c006a;

  public static final int ic_weather_icon_big_36 = 0x7f0c006b;

  public static final int ic_weather_icon_big_37 = 0x7f0c006c;

  public static final int ic_weather_icon_big_38 = 0x7f0c006d;

  public static final int ic_weather_icon_big_39 = 0x7f0c006e;

  public static final int ic_weather_icon_big_44 = 0x7f0c006f;

  public static final int ic_weather_icon_big_5 = 0x7f0c0070;

  public static final int ic_weather_icon_big_6 = 0x7f0c0071;

  public static final int ic_weather_icon_big_7 = 0x7f0c0072;

  public static final int ic_weather_icon_big_8 = 0x7f0c0073;

  public static final int ic_weather_icon_big_9 = 0x7f0c0074;

  public static final int icon_add = 0x7f0c0075;

  /**
   * These names have no underscore before the digit, so icon_air1 to icon_air6 are consecutive at
   * 0x7f0c0076 to 0x7f0c007b. icon_air_pollution then follows at 0x7f0c007c, because '_' (0x5F)
   * sorts after the ASCII digits.
   */
  public static final int icon_air1 = 0x7f0c0076;

  public static final int icon_air2 = 0x7f0c0077;

  public static final int icon_air3 = 0x7f0c0078;

  public static final int icon_air4 = 0x7f0c0079;

  public static final int icon_air5 = 0x7f0c007a;

  public static final int icon_air6 = 0x7f0c007b;

  public static final int icon_air_pollution = 0x7f0c007c;

  public static final int icon_allergy = 0x7f0c007d;

  public static final int icon_back = 0x7f0c007e;

  public static final int icon_back_in = 0x7f0c007f;

  /**
   * The six single-digit suffixes give consecutive IDs, with icon_bg_1 at 0x7f0c0080 and icon_bg_6
   * at 0x7f0c0085.
   */
  public static final int icon_bg_1 = 0x7f0c0080;

  public static final int icon_bg_2 = 0x7f0c0081;

  public static final int icon_bg_3 = 0x7f0c0082;

  public static final int icon_bg_4 = 0x7f0c0083;

  public static final int icon_bg_5 = 0x7f0c0084;

  public static final int icon_bg_6 = 0x7f0c0085;

  public static final int icon_bottom_arrow = 0x7f0c0086;

  public static final int icon_choose_pic_photograph = 0x7f0c0087;

  public static final int icon_city_back = 0x7f0c0088;

  public static final int icon_city_manage_add = 0x7f0c0089;

  public static final int icon_city_manage_edit = 0x7f0c008a;

  public static final int icon_city_manage_finish = 0x7f0c008b;

  /**
   * icon_cloud_copy comes first because "copy" sorts before the number words. The number words
   * then run eight, five, four, one, seven, six, three, two, so icon_cloud_one is 0x7f0c0090, not
   * the lowest cloud ID.
   */
  public static final int icon_cloud_copy = 0x7f0c008c;

  public static final int icon_cloud_eight = 0x7f0c008d;

  public static final int icon_cloud_five = 0x7f0c008e;

  public static final int icon_cloud_four = 0x7f0c008f;

  public static final int icon_cloud_one = 0x7f0c0090;

  public static final int icon_cloud_seven = 0x7f0c0091;

  public static final int icon_cloud_six = 0x7f0c0092;

  public static final int icon_cloud_three = 0x7f0c0093;

  public static final int icon_cloud_two = 0x7f0c0094;

  public static final int icon_cold = 0x7f0c0095;

  public static final int icon_delete = 0x7f0c0096;

  public static final int icon_delete_user = 0x7f0c0097;

  public static final int icon_diary_bg_one = 0x7f0c0098;

  public static final int icon_diary_cal = 0x7f0c0099;

  public static final int icon_diary_default = 0x7f0c009a;

  public static final int icon_diary_delete = 0x7f0c009b;

  public static final int icon_diary_edit = 0x7f0c009c;

  public static final int icon_diary_save = 0x7f0c009d;

  public static final int icon_dressing = 0x7f0c009e;

  public static final int icon_edit = 0x7f0c009f;

  /**
   * Text sorting places _10, _11 and _12 between _1 and _2. That gives _1 at 0x7f0c00a0, _10 at
   * 0x7f0c00a1 and _2 at 0x7f0c00a4. icon_feel_default follows _9 at 0x7f0c00ac, because letters
   * sort after digits.
   */
  public static final int icon_feel_1 = 0x7f0c00a0;

  public static final int icon_feel_10 = 0x7f0c00a1;

  public static final int icon_feel_11 = 0x7f0c00a2;

  public static final int icon_feel_12 = 0x7f0c00a3;

  public static final int icon_feel_2 = 0x7f0c00a4;

  public static final int icon_feel_3 = 0x7f0c00a5;

  public static final int icon_feel_4 = 0x7f0c00a6;

  public static final int icon_feel_5 = 0x7f0c00a7;

  public static final int icon_feel_6 = 0x7f0c00a8;

  public static final int icon_feel_7 = 0x7f0c00a9;

  public static final int icon_feel_8 = 0x7f0c00aa;

  public static final int icon_feel_9 = 0x7f0c00ab;

  public static final int icon_feel_default = 0x7f0c00ac;

  public static final int icon_home_head_add_address = 0x7f0c00ad;

  public static final int icon_home_rain = 0x7f0c00ae;

  public static final int icon_home_setting_black = 0x7f0c00af;

  public static final int icon_home_temp = 0x7f0c00b0;

  public static final int icon_left_diary = 0x7f0c00b1;

  public static final int icon_location = 0x7f0c00b2;

  public static final int icon_login_check_no = 0x7f0c00b3;

  public static final int icon_login_check_yes = 0x7f0c00b4;

  public static final int icon_logo = 0x7f0c00b5;

  public static final int icon_logout = 0x7f0c00b6;

  public static final int icon_mine_about_us = 0x7f0c00b7;

  public static final int icon_mine_detailed = 0x7f0c00b8;

  public static final int icon_mine_feedback = 0x7f0c00b9;

  public static final int icon_mine_pri = 0x7f0c00ba;

  public static final int icon_mine_sdk = 0x7f0c00bb;

  public static final int icon_mine_updata = 0x7f0c00bc;

  public static final int icon_mine_user = 0x7f0c00bd;

  public static final int icon_motion = 0x7f0c00be;

  public static final int icon_pro_a = 0x7f0c00bf;

  public static final int icon_pro_b = 0x7f0c00c0;

  public static final int icon_pro_c = 0x7f0c00c1;

  public static final int icon_pro_d = 0x7f0c00c2;

  public static final int icon_pro_e = 0x7f0c00c3;

  public static final int icon_rain = 0x7f0c00c4;

  public static final int icon_report = 0x7f0c00c5;

  public static final int icon_right_diary = 0x7f0c00c6;

  public static final int icon_shoe_comment_dimens_close = 0x7f0c00c7;

  public static final int icon_solar_normal = 0x7f0c00c8;

  public static final int icon_traffic = 0x7f0c00c9;

  public static final int icon_travel = 0x7f0c00ca;

  public static final int icon_ultraviolet_rays = 0x7f0c00cb;

  public static final int icon_user = 0x7f0c00cc;

  /**
   * The same text ordering applies here: _1 is 0x7f0c00cd, _10 to _12 take 0x7f0c00ce to
   * 0x7f0c00d0, _2 is 0x7f0c00d1 and _9 is 0x7f0c00d8. icon_weather_default (0x7f0c00d9) and
   * icon_weather_sun (0x7f0c00da) close the group.
   */
  public static final int icon_weather_1 = 0x7f0c00cd;

  public static final int icon_weather_10 = 0x7f0c00ce;

  public static final int icon_weather_11 = 0x7f0c00cf;

  public static final int icon_weather_12 = 0x7f0c00d0;

  public static final int icon_weather_2 = 0x7f0c00d1;

  public static final int icon_weather_3 = 0x7f0c00d2;

  public static final int icon_weather_4 = 0x7f0c00d3;

  public static final int icon_weather_5 = 0x7f0c00d4;

  public static final int icon_weather_6 = 0x7f0c00d5;

  public static final int icon_weather_7 = 0x7f0c00d6;

  public static final int icon_weather_8 = 0x7f0c00d7;

  public static final int icon_weather_9 = 0x7f0c00d8;

  public static final int icon_weather_default = 0x7f0c00d9;

  public static final int icon_weather_sun = 0x7f0c00da;

  public static final int icon_x_close = 0x7f0c00db;

  public static final int im_carme_bbfx = 0x7f0c00dc;

  public static final int im_carme_nlbh = 0x7f0c00dd;

  public static final int im_carme_one = 0x7f0c00de;

  public static final int im_carme_rxkt = 0x7f0c00df;

  public static final int im_carme_three = 0x7f0c00e0;

  public static final int im_carme_two = 0x7f0c00e1;

  /**
   * Each plain name and its _select twin sit at adjacent IDs, such as 0x7f0c00e2 and 0x7f0c00e3.
   * The pairing exists only in the names; nothing in this class ties the two values together.
   */
  public static final int im_weather_normal = 0x7f0c00e2;

  public static final int im_weather_select = 0x7f0c00e3;

  public static final int iv_air_bg1 = 0x7f0c00e4;

  public static final int iv_air_bg2 = 0x7f0c00e5;

  public static final int iv_air_bg3 = 0x7f0c00e6;

  public static final int iv_air_bg4 = 0x7f0c00e7;

  public static final int iv_air_bg5 = 0x7f0c00e8;

  public static final int iv_air_bg6 = 0x7f0c00e9;

  public static final int iv_arrow_right = 0x7f0c00ea;

  public static final int iv_back_white = 0x7f0c00eb;

  public static final int iv_bg_error = 0x7f0c00ec;

  public static final int iv_black_fock = 0x7f0c00ed;

  public static final int iv_close = 0x7f0c00ee;

  public static final int iv_location_error = 0x7f0c00ef;

  public static final int iv_net_error = 0x7f0c00f0;

  public static final int load = 0x7f0c00f1;

  /**
   * Each main_ name comes as a plain entry and a _selected entry. The plain entry is always first,
   * because the shorter name sorts ahead, so main_air is 0x7f0c00f2 and main_air_selected is
   * 0x7f0c00f3.
   */
  public static final int main_air = 0x7f0c00f2;

  public static final int main_air_selected = 0x7f0c00f3;

  public static final int main_camera = 0x7f0c00f4;

  public static final int main_camera_selected = 0x7f0c00f5;

  public static final int main_cloud = 0x7f0c00f6;

  public static final int main_cloud_selected = 0x7f0c00f7;

  public static final int main_diary = 0x7f0c00f8;

  public static final int main_diary_selected = 0x7f0c00f9;

  public static final int main_sunsay = 0x7f0c00fa;

  public static final int main_sunsay_selected = 0x7f0c00fb;

  /**
   * The pic_ entries run from 0x7f0c00fc to 0x7f0c010c. The digit-led pic_3dkt sorts first,
   * because ASCII digits sort before letters.
   */
  public static final int pic_3dkt = 0x7f0c00fc;

  public static final int pic_bpf = 0x7f0c00fd;

  public static final int pic_changfa = 0x7f0c00fe;

  public static final int pic_emo = 0x7f0c00ff;

  public static final int pic_fsh = 0x7f0c0100;

  public static final int pic_fugu = 0x7f0c0101;

  public static final int pic_liuchang = 0x7f0c0102;

  public static final int pic_liuhai = 0x7f0c0103;

  public static final int pic_meng = 0x7f0c0104;

  public static final int pic_mmf = 0x7f0c0105;

  public static final int pic_prs = 0x7f0c0106;

  public static final int pic_quangang = 0x7f0c0107;

  public static final int pic_quanri = 0x7f0c0108;

  public static final int pic_riman = 0x7f0c0109;

  public static final int pic_tianshi = 0x7f0c010a;

  public static final int pic_zengfa = 0x7f0c010b;

  public static final int pic_zhifu = 0x7f0c010c;

  public static final int pop_bbfx = 0x7f0c010d;

  public static final int pop_mhl = 0x7f0c010e;

  public static final int pop_nlbh = 0x7f0c010f;

  public static final int pop_rxkt = 0x7f0c0110;

  public static final int pop_rxmh_big = 0x7f0c0111;

  public static final int pop_rxtx = 0x7f0c0112;

  public static final int qq_ic_agree_select_mine = 0x7f0c0113;

  public static final int qq_ic_agree_unselect_mine = 0x7f0c0114;

  public static final int qq_icon_mine_push = 0x7f0c0115;

  public static final int qq_rb_choose = 0x7f0c0116;

  public static final int qq_rb_no_choose = 0x7f0c0117;

  public static final int rxmh_selected = 0x7f0c0118;

  public static final int setting_home = 0x7f0c0119;

  public static final int shape_day15_mid = 0x7f0c011a;

  /**
   * sunsay_pic_1 is 0x7f0c011b, and _10 to _13 follow before _2, which lands at 0x7f0c0120. _9
   * ends the run at 0x7f0c0127, so the thirteen images are not in numeric order by ID.
   */
  public static final int sunsay_pic_1 = 0x7f0c011b;

  public static final int sunsay_pic_10 = 0x7f0c011c;

  public static final int sunsay_pic_11 = 0x7f0c011d;

  public static final int sunsay_pic_12 = 0x7f0c011e;

  public static final int sunsay_pic_13 = 0x7f0c011f;

  public static final int sunsay_pic_2 = 0x7f0c0120;

  public static final int sunsay_pic_3 = 0x7f0c0121;

  public static final int sunsay_pic_4 = 0x7f0c0122;

  public static final int sunsay_pic_5 = 0x7f0c0123;

  public static final int sunsay_pic_6 = 0x7f0c0124;

  public static final int sunsay_pic_7 = 0x7f0c0125;

  public static final int sunsay_pic_8 = 0x7f0c0126;

  public static final int sunsay_pic_9 = 0x7f0c0127;

  public static final int t_icon_back = 0x7f0c0128;

  public static final int text_new_version = 0x7f0c0129;

  public static final int trans_logo = 0x7f0c012a;

  public static final int video_popup = 0x7f0c012b;

  public static final int yx_icon_protect = 0x7f0c012c;

  /**
   * This is the highest index, 0x012d (301), which makes 302 entries in all. A new mipmap whose
   * name sorts earlier would renumber this field and every other field after the insertion point.
   * That is why callers refer to the field names and not to the raw numbers.
   */
  public static final int yx_trans_logo = 0x7f0c012d;
}
