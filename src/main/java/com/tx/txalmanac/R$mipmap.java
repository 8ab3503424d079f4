/*
 * Maps each named mipmap image to a fixed int ID, held as public static final constants that
 * Android code passes wherever a resource reference is expected. The class is only a table: it has
 * no state, no behavior and no order of calls. All 386 values share the upper half 0x7f0c, and the
 * lower half runs from 0x0000 to 0x0181 without a gap, one step per field, in the text sort order
 * of the field names. Android's resource ID layout puts the package in the top byte, the resource
 * type in the next byte and the entry index in the low 16 bits. A value therefore records a
 * field's place in the sorted list, not anything in its name.
 */
package com.tx.txalmanac;

/**
 * Final with no constructor or methods, so it is never extended and only its static fields are
 * read. Each field is a constant expression, so javac copies the int into every class that reads
 * it. A changed value here reaches a caller only after that caller is recompiled.
 */
public final class R$mipmap {
    /**
     * Entry index 0. Each later field adds one to the low 16 bits, so add_bg is 0x7f0c0001 and
     * add_gray is 0x7f0c0002.
     */
    public static final int add=0x7f0c0000;
    public static final int add_bg=0x7f0c0001;
    public static final int add_gray=0x7f0c0002;
    public static final int add_module=0x7f0c0003;
    public static final int add_red=0x7f0c0004;
    public static final int air_bg=0x7f0c0005;
    public static final int alarm=0x7f0c0006;
    /**
     * The alarm_ names end in a two-digit suffix, and the set of suffixes differs per prefix. No
     * ID is held back for a suffix that is absent, so alarm_baoyu_04 (0x0a) is followed directly
     * by alarm_bingbao_03 (0x0b), even though bingbao has no 01 or 02.
     */
    public static final int alarm_baoyu_01=0x7f0c0007;
    public static final int alarm_baoyu_02=0x7f0c0008;
    public static final int alarm_baoyu_03=0x7f0c0009;
    public static final int alarm_baoyu_04=0x7f0c000a;
    public static final int alarm_bingbao_03=0x7f0c000b;
    public static final int alarm_bingbao_04=0x7f0c000c;
    public static final int alarm_dafeng_01=0x7f0c000d;
    public static final int alarm_dafeng_02=0x7f0c000e;
    public static final int alarm_dafeng_03=0x7f0c000f;
    public static final int alarm_dafeng_04=0x7f0c0010;
    public static final int alarm_daolujb_02=0x7f0c0011;
    public static final int alarm_daolujb_03=0x7f0c0012;
    public static final int alarm_daolujb_04=0x7f0c0013;
    /**
     * alarm_dawu starts at 02, so its first value 0x14 comes right after alarm_daolujb_04 at 0x13.
     * A loop that adds a suffix to a base ID would point at the wrong image here.
     */
    public static final int alarm_dawu_02=0x7f0c0014;
    public static final int alarm_dawu_03=0x7f0c0015;
    public static final int alarm_dawu_04=0x7f0c0016;
    public static final int alarm_ganhan_03=0x7f0c0017;
    public static final int alarm_ganhan_04=0x7f0c0018;
    public static final int alarm_gaowen_02=0x7f0c0019;
    public static final int alarm_gaowen_03=0x7f0c001a;
    public static final int alarm_gaowen_04=0x7f0c001b;
    public static final int alarm_hanchao_01=0x7f0c001c;
    public static final int alarm_hanchao_02=0x7f0c001d;
    public static final int alarm_hanchao_03=0x7f0c001e;
    public static final int alarm_hanchao_04=0x7f0c001f;
    public static final int alarm_leidian_02=0x7f0c0020;
    public static final int alarm_leidian_03=0x7f0c0021;
    public static final int alarm_leidian_04=0x7f0c0022;
    public static final int alarm_mai_02=0x7f0c0023;
    public static final int alarm_mai_03=0x7f0c0024;
    public static final int alarm_mai_04=0x7f0c0025;
    public static final int alarm_shachenbao_02=0x7f0c0026;
    public static final int alarm_shachenbao_03=0x7f0c0027;
    public static final int alarm_shachenbao_04=0x7f0c0028;
    /**
     * alarm_shuangdong stops at 03 (0x2b), and alarm_taifeng_01 takes the next value, 0x2c. Code
     * must check which names exist before it forms one from a prefix and a level.
     */
    public static final int alarm_shuangdong_01=0x7f0c0029;
    public static final int alarm_shuangdong_02=0x7f0c002a;
    public static final int alarm_shuangdong_03=0x7f0c002b;
    public static final int alarm_taifeng_01=0x7f0c002c;
    public static final int alarm_taifeng_02=0x7f0c002d;
    public static final int alarm_taifeng_03=0x7f0c002e;
    public static final int alarm_taifeng_04=0x7f0c002f;
    public static final int alarm_xuezai_01=0x7f0c0030;
    public static final int alarm_xuezai_02=0x7f0c0031;
    public static final int alarm_xuezai_03=0x7f0c0032;
    public static final int alarm_xuezai_04=0x7f0c0033;
    /**
     * Two separate entries, 0x34 and 0x35, so the background and the pointer can be drawn as
     * separate images.
     */
    public static final int alc_luopan_bg=0x7f0c0034;
    public static final int alc_luopan_pointer=0x7f0c0035;
    /**
     * Suffixes 0 to 11 are sorted as text, so 10 and 11 come straight after 1. As a result green_2
     * is 0x3a, not 0x38: green_0 is 0x36, green_1 is 0x37, green_10 is 0x38, green_11 is 0x39,
     * then green_2. Any mapping from a number in 0..11 must go through the field names, not
     * through base plus number.
     */
    public static final int almanac_animal_green_0=0x7f0c0036;
    public static final int almanac_animal_green_1=0x7f0c0037;
    public static final int almanac_animal_green_10=0x7f0c0038;
    public static final int almanac_animal_green_11=0x7f0c0039;
    public static final int almanac_animal_green_2=0x7f0c003a;
    public static final int almanac_animal_green_3=0x7f0c003b;
    public static final int almanac_animal_green_4=0x7f0c003c;
    public static final int almanac_animal_green_5=0x7f0c003d;
    public static final int almanac_animal_green_6=0x7f0c003e;
    public static final int almanac_animal_green_7=0x7f0c003f;
    public static final int almanac_animal_green_8=0x7f0c0040;
    public static final int almanac_animal_green_9=0x7f0c0041;
    /**
     * The red set starts at 0x42, which is 0x36 plus 12. It holds the same twelve suffixes in the
     * same text order, so every red ID is its green partner plus 0x0c. For example, green_5 0x3d
     * becomes red_5 0x49, and green_10 0x38 becomes red_10 0x44. This offset holds only while both
     * sets keep exactly these twelve names.
     */
    public static final int almanac_animal_red_0=0x7f0c0042;
    public static final int almanac_animal_red_1=0x7f0c0043;
    public static final int almanac_animal_red_10=0x7f0c0044;
    public static final int almanac_animal_red_11=0x7f0c0045;
    public static final int almanac_animal_red_2=0x7f0c0046;
    public static final int almanac_animal_red_3=0x7f0c0047;
    public static final int almanac_animal_red_4=0x7f0c0048;
    public static final int almanac_animal_red_5=0x7f0c0049;
    public static final int almanac_animal_red_6=0x7f0c004a;
    public static final int almanac_animal_red_7=0x7f0c004b;
    public static final int almanac_animal_red_8=0x7f0c004c;
    public static final int almanac_animal_red_9=0x7f0c004d;
    public static final int almanac_bg=0x7f0c004e;
    public static final int almanac_circle=0x7f0c004f;
    public static final int almanac_header_bg=0x7f0c0050;
    public static final int almanac_more=0x7f0c0051;
    /**
     * These two sort by the letter after appwidget_, so appwidget_ji (0x52) comes before
     * appwidget_yi (0x53).
     */
    public static final int appwidget_ji=0x7f0c0052;
    public static final int appwidget_yi=0x7f0c0053;
    public static final int arrow_down=0x7f0c0054;
    public static final int arrow_down_black=0x7f0c0055;
    public static final int arrow_down_white=0x7f0c0056;
    public static final int arrow_left=0x7f0c0057;
    public static final int arrow_right=0x7f0c0058;
    /**
     * arrow_right2 comes before arrow_right_white because '2' (0x32) is lower than '_' (0x5f) in
     * character order. The same rule places icon_voice2 before icon_voice_white and weather_yj2
     * after weather_yj.
     */
    public static final int arrow_right2=0x7f0c0059;
    public static final int arrow_right_white=0x7f0c005a;
    public static final int arrow_up=0x7f0c005b;
    public static final int audio=0x7f0c005c;
    public static final int back_white=0x7f0c005d;
    public static final int beiwanglu=0x7f0c005e;
    public static final int bg_1=0x7f0c005f;
    public static final int bg_city_manager=0x7f0c0060;
    public static final int bg_sevenday_header=0x7f0c0061;
    public static final int bg_weather_alarm=0x7f0c0062;
    public static final int bg_weather_alarm2=0x7f0c0063;
    public static final int birthday=0x7f0c0064;
    public static final int caifu=0x7f0c0065;
    /**
     * Text order by the first differing character puts calendar_add, calendar_month,
     * calendar_rc_month and calendar_remind at 0x66 to 0x69. rc_month sorts before remind because
     * 'c' is lower than 'e'.
     */
    public static final int calendar_add=0x7f0c0066;
    public static final int calendar_month=0x7f0c0067;
    public static final int calendar_rc_month=0x7f0c0068;
    public static final int calendar_remind=0x7f0c0069;
    public static final int camera=0x7f0c006a;
    public static final int check=0x7f0c006b;
    public static final int check_box=0x7f0c006c;
    public static final int check_radio=0x7f0c006d;
    public static final int choose_bg=0x7f0c006e;
    public static final int close=0x7f0c006f;
    public static final int close_small=0x7f0c0070;
    public static final int close_white=0x7f0c0071;
    public static final int cm_add=0x7f0c0072;
    public static final int cm_item_edit=0x7f0c0073;
    public static final int comment=0x7f0c0074;
    public static final int confirmpv_inner=0x7f0c0075;
    public static final int confirmpv_outer=0x7f0c0076;
    public static final int contact_us=0x7f0c0077;
    public static final int copy_link=0x7f0c0078;
    public static final int copyright=0x7f0c0079;
    public static final int cs_loading_bg=0x7f0c007a;
    /**
     * Checked and unchecked states are two separate IDs (0x7b and 0x7c). A view that toggles must
     * swap between the two fields, since no single ID covers both states.
     */
    public static final int daiban_check=0x7f0c007b;
    public static final int daiban_uncheck=0x7f0c007c;
    public static final int day_msg_bg=0x7f0c007d;
    public static final int day_msg_share=0x7f0c007e;
    public static final int default_alarm=0x7f0c007f;
    public static final int default_avatar=0x7f0c0080;
    public static final int default_avatar_userinfo=0x7f0c0081;
    public static final int default_ptr_rotate=0x7f0c0082;
    public static final int delete_module=0x7f0c0083;
    public static final int delete_remind_dialog=0x7f0c0084;
    public static final int dialog_header=0x7f0c0085;
    public static final int edit_remind=0x7f0c0086;
    public static final int edit_remind_dialog=0x7f0c0087;
    /**
     * The empty_ entries run from 0x88 to 0x8d in name order. Adding a state to this family would
     * fall between existing names and push every later value up by one.
     */
    public static final int empty_alarm=0x7f0c0088;
    public static final int empty_birthday=0x7f0c0089;
    public static final int empty_daiban=0x7f0c008a;
    public static final int empty_jishi=0x7f0c008b;
    public static final int empty_order=0x7f0c008c;
    public static final int empty_richeng=0x7f0c008d;
    public static final int example=0x7f0c008e;
    public static final int eye_remind_dialog=0x7f0c008f;
    public static final int feixing_bg=0x7f0c0090;
    public static final int god_selected=0x7f0c0091;
    public static final int god_unselected=0x7f0c0092;
    public static final int gps_point=0x7f0c0093;
    /**
     * Single-digit suffixes sort the same as text and as numbers, so guide_1 to guide_5 take the
     * consecutive values 0x94 to 0x98. Here the suffix minus one equals the offset from guide_1,
     * unlike the animal sets above.
     */
    public static final int guide_1=0x7f0c0094;
    public static final int guide_2=0x7f0c0095;
    public static final int guide_3=0x7f0c0096;
    public static final int guide_4=0x7f0c0097;
    public static final int guide_5=0x7f0c0098;
    public static final int header_remind=0x7f0c0099;
    /**
     * ic_launcher comes before icon_add_white because, after the shared "ic", '_' (0x5f) sorts
     * below 'o' (0x6f).
     */
    public static final int ic_launcher=0x7f0c009a;
    public static final int icon_add_white=0x7f0c009b;
    public static final int icon_air_location=0x7f0c009c;
    public static final int icon_all=0x7f0c009d;
    public static final int icon_arrow_right=0x7f0c009e;
    public static final int icon_arrow_right_gray=0x7f0c009f;
    public static final int icon_back_white=0x7f0c00a0;
    public static final int icon_baiyang=0x7f0c00a1;
    public static final int icon_banjia=0x7f0c00a2;
    public static final int icon_bg_xingzuo_card=0x7f0c00a3;
    public static final int icon_caishen=0x7f0c00a4;
    public static final int icon_chunv=0x7f0c00a5;
    public static final int icon_close_red=0x7f0c00a6;
    public static final int icon_cm_location=0x7f0c00a7;
    public static final int icon_compass=0x7f0c00a8;
    public static final int icon_compass3=0x7f0c00a9;
    public static final int icon_complete=0x7f0c00aa;
    public static final int icon_cs=0x7f0c00ab;
    public static final int icon_cs_check=0x7f0c00ac;
    public static final int icon_date=0x7f0c00ad;
    public static final int icon_default_dir=0x7f0c00ae;
    public static final int icon_default_pic=0x7f0c00af;
    public static final int icon_dot_horizontal=0x7f0c00b0;
    public static final int icon_edit=0x7f0c00b1;
    public static final int icon_edit_white=0x7f0c00b2;
    public static final int icon_error_net=0x7f0c00b3;
    public static final int icon_file_dir=0x7f0c00b4;
    public static final int icon_fushen=0x7f0c00b5;
    public static final int icon_gou_red=0x7f0c00b6;
    public static final int icon_gou_white=0x7f0c00b7;
    public static final int icon_home=0x7f0c00b8;
    public static final int icon_home_alarm=0x7f0c00b9;
    public static final int icon_home_beiwanglu=0x7f0c00ba;
    public static final int icon_home_birthday=0x7f0c00bb;
    public static final int icon_home_check=0x7f0c00bc;
    public static final int icon_home_jinianri=0x7f0c00bd;
    public static final int icon_home_richeng=0x7f0c00be;
    public static final int icon_index_car=0x7f0c00bf;
    public static final int icon_index_closet=0x7f0c00c0;
    public static final int icon_index_fansai=0x7f0c00c1;
    public static final int icon_index_fish=0x7f0c00c2;
    public static final int icon_index_health=0x7f0c00c3;
    public static final int icon_index_road=0x7f0c00c4;
    public static final int icon_index_shushidu=0x7f0c00c5;
    public static final int icon_index_sport=0x7f0c00c6;
    public static final int icon_index_travel=0x7f0c00c7;
    public static final int icon_index_yusan=0x7f0c00c8;
    public static final int icon_ji=0x7f0c00c9;
    public static final int icon_ji_red=0x7f0c00ca;
    public static final int icon_jinniu=0x7f0c00cb;
    public static final int icon_juxie=0x7f0c00cc;
    public static final int icon_kaiye=0x7f0c00cd;
    public static final int icon_lecture=0x7f0c00ce;
    public static final int icon_lecture_check=0x7f0c00cf;
    public static final int icon_marry=0x7f0c00d0;
    public static final int icon_mojie=0x7f0c00d1;
    public static final int icon_my=0x7f0c00d2;
    public static final int icon_my_check=0x7f0c00d3;
    public static final int icon_no_alarm=0x7f0c00d4;
    public static final int icon_pause=0x7f0c00d5;
    public static final int icon_pic=0x7f0c00d6;
    public static final int icon_play=0x7f0c00d7;
    public static final int icon_qq=0x7f0c00d8;
    public static final int icon_qzone=0x7f0c00d9;
    /**
     * Checked and unchecked squares sit together at 0xda and 0xdb only because "check" and
     * "uncheck" sort next to each other after icon_rect_. The pairing comes from their names, not
     * from any grouping rule.
     */
    public static final int icon_rect_check=0x7f0c00da;
    public static final int icon_rect_uncheck=0x7f0c00db;
    public static final int icon_sanjiaoxing=0x7f0c00dc;
    public static final int icon_search=0x7f0c00dd;
    public static final int icon_share_black=0x7f0c00de;
    public static final int icon_share_white=0x7f0c00df;
    public static final int icon_sheshou=0x7f0c00e0;
    public static final int icon_shizi=0x7f0c00e1;
    public static final int icon_shizi_red=0x7f0c00e2;
    public static final int icon_shuangyu=0x7f0c00e3;
    public static final int icon_shuangzi=0x7f0c00e4;
    public static final int icon_shuipin=0x7f0c00e5;
    public static final int icon_tianchen=0x7f0c00e6;
    public static final int icon_tianxie=0x7f0c00e7;
    public static final int icon_today=0x7f0c00e8;
    public static final int icon_user_check=0x7f0c00e9;
    public static final int icon_voice=0x7f0c00ea;
    public static final int icon_voice2=0x7f0c00eb;
    public static final int icon_voice_white=0x7f0c00ec;
    public static final int icon_weather=0x7f0c00ed;
    /**
     * A name that is a prefix of another sorts first, so each _night variant directly follows its
     * base: icon_weather_00 is 0xee and _00_night is 0xef. The 02 code has no night variant, so
     * icon_weather_02 (0xf2) comes right after _01_night (0xf1). A lookup that builds a night name
     * must handle codes where no such field exists.
     */
    public static final int icon_weather_00=0x7f0c00ee;
    public static final int icon_weather_00_night=0x7f0c00ef;
    public static final int icon_weather_01=0x7f0c00f0;
    public static final int icon_weather_01_night=0x7f0c00f1;
    public static final int icon_weather_02=0x7f0c00f2;
    public static final int icon_weather_03=0x7f0c00f3;
    public static final int icon_weather_03_night=0x7f0c00f4;
    public static final int icon_weather_04=0x7f0c00f5;
    public static final int icon_weather_05=0x7f0c00f6;
    public static final int icon_weather_06=0x7f0c00f7;
    public static final int icon_weather_07=0x7f0c00f8;
    public static final int icon_weather_08=0x7f0c00f9;
    public static final int icon_weather_09=0x7f0c00fa;
    public static final int icon_weather_10=0x7f0c00fb;
    public static final int icon_weather_11=0x7f0c00fc;
    public static final int icon_weather_12=0x7f0c00fd;
    public static final int icon_weather_13=0x7f0c00fe;
    public static final int icon_weather_14=0x7f0c00ff;
    public static final int icon_weather_15=0x7f0c0100;
    public static final int icon_weather_16=0x7f0c0101;
    public static final int icon_weather_17=0x7f0c0102;
    public static final int icon_weather_18=0x7f0c0103;
    public static final int icon_weather_19=0x7f0c0104;
    public static final int icon_weather_20=0x7f0c0105;
    public static final int icon_weather_21=0x7f0c0106;
    public static final int icon_weather_22=0x7f0c0107;
    /**
     * No field exists for suffix 23, so _24 takes 0x108, the value right after _22 (0x107). From
     * here on a weather suffix no longer matches its offset from icon_weather_00.
     */
    public static final int icon_weather_24=0x7f0c0108;
    public static final int icon_weather_25=0x7f0c0109;
    public static final int icon_weather_26=0x7f0c010a;
    public static final int icon_weather_27=0x7f0c010b;
    public static final int icon_weather_28=0x7f0c010c;
    public static final int icon_weather_29=0x7f0c010d;
    public static final int icon_weather_30=0x7f0c010e;
    public static final int icon_weather_31=0x7f0c010f;
    public static final int icon_weather_32=0x7f0c0110;
    public static final int icon_weather_33=0x7f0c0111;
    /**
     * The suffixes jump from 33 to 49 and from 49 to 53, yet the values stay consecutive (0x111,
     * 0x112, 0x113). Only the listed codes have an image. Any other code read from data finds no
     * constant here, and the caller must choose a fallback.
     */
    public static final int icon_weather_49=0x7f0c0112;
    public static final int icon_weather_53=0x7f0c0113;
    public static final int icon_weather_54=0x7f0c0114;
    public static final int icon_weather_55=0x7f0c0115;
    public static final int icon_weather_56=0x7f0c0116;
    public static final int icon_weather_57=0x7f0c0117;
    public static final int icon_weather_58=0x7f0c0118;
    /**
     * The back and forward arrows each have a normal ID and a _gray ID. The gray one sorts right
     * after the normal one, so each pair is adjacent: back at 0x119 and 0x11a, forward at 0x11b
     * and 0x11c.
     */
    public static final int icon_web_back=0x7f0c0119;
    public static final int icon_web_back_gray=0x7f0c011a;
    public static final int icon_web_forward=0x7f0c011b;
    public static final int icon_web_forward_gray=0x7f0c011c;
    public static final int icon_web_refresh=0x7f0c011d;
    public static final int icon_weibo=0x7f0c011e;
    public static final int icon_weixin=0x7f0c011f;
    public static final int icon_wenhao=0x7f0c0120;
    public static final int icon_wind=0x7f0c0121;
    public static final int icon_wx_circle=0x7f0c0122;
    public static final int icon_xishen=0x7f0c0123;
    public static final int icon_yangguishen=0x7f0c0124;
    public static final int icon_yi=0x7f0c0125;
    public static final int icon_yi_green=0x7f0c0126;
    public static final int icon_yiji=0x7f0c0127;
    public static final int icon_yinguishen=0x7f0c0128;
    public static final int icon_zhengti=0x7f0c0129;
    public static final int icon_zonghe_bg=0x7f0c012a;
    public static final int icon_zx=0x7f0c012b;
    public static final int icon_zx_check=0x7f0c012c;
    public static final int jinianri=0x7f0c012d;
    public static final int kaiyun=0x7f0c012e;
    public static final int list=0x7f0c012f;
    public static final int locating=0x7f0c0130;
    public static final int location_choose_city=0x7f0c0131;
    public static final int location_dialog1=0x7f0c0132;
    public static final int lock=0x7f0c0133;
    public static final int login_logo=0x7f0c0134;
    public static final int love=0x7f0c0135;
    public static final int module_list=0x7f0c0136;
    public static final int more=0x7f0c0137;
    public static final int more_module=0x7f0c0138;
    public static final int my_bg=0x7f0c0139;
    public static final int open_in_browser=0x7f0c013a;
    public static final int pengzu_bg=0x7f0c013b;
    public static final int phone=0x7f0c013c;
    public static final int pic_delete=0x7f0c013d;
    public static final int qq=0x7f0c013e;
    public static final int qq_gray=0x7f0c013f;
    public static final int qrcode_downloadurl=0x7f0c0140;
    public static final int refresh=0x7f0c0141;
    public static final int register_btn=0x7f0c0142;
    /**
     * remind_alarm and remind_alarm_gray are adjacent (0x143 and 0x144) by the same prefix rule.
     * Callers switch between them by naming the field, not by adding one.
     */
    public static final int remind_alarm=0x7f0c0143;
    public static final int remind_alarm_gray=0x7f0c0144;
    public static final int remind_detail_beiwanglu_header_bg=0x7f0c0145;
    public static final int remind_detail_birthday_header_bg=0x7f0c0146;
    public static final int remind_detail_clock_header_bg=0x7f0c0147;
    public static final int remind_detail_header_bg=0x7f0c0148;
    public static final int remind_detail_jinianri_header_bg=0x7f0c0149;
    public static final int remind_empty=0x7f0c014a;
    public static final int remind_gray=0x7f0c014b;
    /**
     * The remind_main_ entries run 0x14c to 0x150 in name order. Their order and values come only
     * from sorting the names, not from any meaning in them.
     */
    public static final int remind_main_beiwanglu=0x7f0c014c;
    public static final int remind_main_birthday=0x7f0c014d;
    public static final int remind_main_daiban=0x7f0c014e;
    public static final int remind_main_naozhong=0x7f0c014f;
    public static final int remind_main_richeng=0x7f0c0150;
    public static final int remind_unadd_bg1=0x7f0c0151;
    public static final int remind_unadd_bg2=0x7f0c0152;
    public static final int richeng=0x7f0c0153;
    public static final int search=0x7f0c0154;
    public static final int select_blue=0x7f0c0155;
    public static final int setting=0x7f0c0156;
    public static final int shadow_main_bottom=0x7f0c0157;
    public static final int share_friends=0x7f0c0158;
    public static final int share_qq=0x7f0c0159;
    public static final int share_qzone=0x7f0c015a;
    public static final int share_weather=0x7f0c015b;
    public static final int shichen=0x7f0c015c;
    public static final int shiye=0x7f0c015d;
    public static final int splash_logo=0x7f0c015e;
    public static final int test=0x7f0c015f;
    /**
     * tx_circle1 and tx_circle_current1 follow the same digit-before-underscore rule: '1' sorts
     * below '_', so tx_circle1 gets 0x160 and the longer name gets 0x161.
     */
    public static final int tx_circle1=0x7f0c0160;
    public static final int tx_circle_current1=0x7f0c0161;
    public static final int un_check=0x7f0c0162;
    public static final int uncheck_box=0x7f0c0163;
    public static final int user_edit=0x7f0c0164;
    public static final int user_female=0x7f0c0165;
    public static final int user_male=0x7f0c0166;
    public static final int user_select=0x7f0c0167;
    public static final int user_unselect=0x7f0c0168;
    public static final int versioninfo_arrow=0x7f0c0169;
    public static final int versioninfo_close=0x7f0c016a;
    public static final int versioninfo_download_circle=0x7f0c016b;
    public static final int versioninfo_header=0x7f0c016c;
    /**
     * w_today comes after every versioninfo_ name because 'w' follows 'v'. It also comes before
     * weather_alarm because, after the shared 'w', '_' (0x5f) sorts below 'e' (0x65).
     */
    public static final int w_today=0x7f0c016d;
    public static final int weather_alarm=0x7f0c016e;
    public static final int weather_alarm_check=0x7f0c016f;
    public static final int weather_yj=0x7f0c0170;
    public static final int weather_yj2=0x7f0c0171;
    public static final int wechat=0x7f0c0172;
    public static final int weibo=0x7f0c0173;
    public static final int weibo_gray=0x7f0c0174;
    public static final int weixin=0x7f0c0175;
    public static final int weixin_gray=0x7f0c0176;
    /**
     * wenshi_icon1 sorts between weixin_gray and widget_arrow_right because the second letters
     * compare as 'e' against 'i'.
     */
    public static final int wenshi_icon1=0x7f0c0177;
    public static final int widget_arrow_right=0x7f0c0178;
    public static final int widget_birthday=0x7f0c0179;
    public static final int widget_jishi=0x7f0c017a;
    public static final int widget_location=0x7f0c017b;
    public static final int widget_naozhong=0x7f0c017c;
    public static final int widget_richeng=0x7f0c017d;
    public static final int widget_search=0x7f0c017e;
    /**
     * widget_weather1 and widget_weather2 are the only numbered widget_ entries, at 0x17f and
     * 0x180.
     */
    public static final int widget_weather1=0x7f0c017f;
    public static final int widget_weather2=0x7f0c0180;
    /**
     * Last entry at 0x181, which is entry index 385, giving 386 constants in all. If the sorted,
     * gap-free layout is kept, inserting any new name moves every value after it up by one. Code
     * elsewhere should therefore refer to these fields by name and never store or compare the raw
     * numbers across builds.
     */
    public static final int yezi=0x7f0c0181;
    }
