package com.example.jp0762_dome;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int butrat=0x7f050001;
        public static final int conutry=0x7f050002;
        public static final int port=0x7f050000;
    }
    public static final class color {
        public static final int green=0x7f080001;
        public static final int red=0x7f080000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int blue=0x7f020074;
        public static final int booking_error=0x7f020075;
        public static final int btn_style_four_normal=0x7f020079;
        public static final int btn_submit_n=0x7f02007a;
        public static final int change_city_btn_d_right=0x7f02007d;
        public static final int deletel=0x7f020080;
        public static final int enter_on=0x7f020084;
        public static final int ic_launcher=0x7f020086;
        public static final int icon=0x7f020087;
        public static final int mc_feed_bkg=0x7f020093;
        public static final int red=0x7f0200a5;
        public static final int test=0x7f0200a9;
    }
    public static final class id {
        public static final int action_settings=0x7f0c00f8;
    }
    public static final class menu {
        public static final int main=0x7f0d0000;
    }
    public static final class string {
        public static final int Being_stored_fingerprint=0x7f070069;
        public static final int Clear_fingerprint_database=0x7f07006f;
        public static final int Clear_receive_data=0x7f07008c;
        public static final int Current_status=0x7f070073;
        public static final int Enroll_twice_successful_merger=0x7f070068;
        public static final int Enroll_unsuccessful_please_try_again=0x7f07005d;
        public static final int Features_two_the_packet_is_empty=0x7f070067;
        public static final int Fingerprint_image_is_normal_but_too_few_feature_points_is_born_not_feature=0x7f070065;
        public static final int Fingerprint_image_is_too_messy=0x7f070064;
        public static final int Fingerprint_input=0x7f07006d;
        public static final int Fingerprint_recognition=0x7f07006e;
        public static final int Fingerprint_sampled_success=0x7f07004c;
        public static final int Fingerprint_save_success=0x7f070058;
        public static final int No_matching_fingerprint_records=0x7f07005a;
        public static final int No_valid_source_image_buffer_born_not_figure_image=0x7f070066;
        public static final int Note=0x7f07000e;
        public static final int Obtaining_the_fingerprint_image_again=0x7f070063;
        public static final int PageID_beyond_the_scope_of_fingerprint_database=0x7f07006b;
        public static final int Please_enter_a_valid_name=0x7f070074;
        public static final int Please_enter_your_name=0x7f070070;
        public static final int Please_input_card_information=0x7f070012;
        public static final int Please_select_one_of_the_following_Options=0x7f07006c;
        public static final int Processing_results=0x7f070071;
        public static final int Read_data=0x7f070010;
        public static final int Successful_match=0x7f07005c;
        public static final int Successful_match_Fingerprint_ID_is=0x7f07005b;
        public static final int Synthesizing_to_obtain_two_fingerprint_feature=0x7f070061;
        public static final int Synthetic_fingerprint_failed_Two_different_fingerprint_entry=0x7f07006a;
        public static final int Synthetic_fingerprint_feature_four_successful=0x7f070060;
        public static final int Synthetic_fingerprint_feature_one_successful=0x7f070062;
        public static final int Synthetic_fingerprint_feature_three_successful=0x7f07005f;
        public static final int Synthetic_fingerprint_feature_two_successful=0x7f07005e;
        public static final int The_fingerprint_already_exists=0x7f070057;
        public static final int Waiting_Input=0x7f070072;
        public static final int about_msg=0x7f07001c;
        public static final int action_settings=0x7f07001d;
        public static final int app_name=0x7f070000;
        public static final int beep_close=0x7f07007d;
        public static final int beep_open=0x7f07007c;
        public static final int button_reset1=0x7f07002f;
        public static final int button_reset2=0x7f070030;
        public static final int card_data=0x7f07000b;
        public static final int card_num=0x7f070008;
        public static final int card_type=0x7f070009;
        public static final int cancel=0x7f070078;
        public static final int chaoguo=0x7f070079;
        public static final int choice_port=0x7f070085;
        public static final int clear_enter=0x7f07008a;
        public static final int close_camera=0x7f070081;
        public static final int close_light=0x7f070084;
        public static final int confirm=0x7f070077;
        public static final int connect_error=0x7f07007a;
        public static final int creat_mf1_file=0x7f070033;
        public static final int creat_mf2_file=0x7f070034;
        public static final int creat_mf_fail=0x7f070023;
        public static final int creat_mf_files=0x7f070021;
        public static final int creat_mf_success=0x7f070022;
        public static final int data_packet_error=0x7f070059;
        public static final int dayin_gb2312=0x7f07008e;
        public static final int dayin_unicode=0x7f07008f;
        public static final int detected_the_finger=0x7f070056;
        public static final int entry_key=0x7f07003c;
        public static final int error=0x7f070025;
        public static final int error_configuration=0x7f070001;
        public static final int error_security=0x7f070002;
        public static final int error_unknown=0x7f070003;
        public static final int failure=0x7f070055;
        public static final int fingerprint_clear_f=0x7f070052;
        public static final int fingerprint_clear_s=0x7f070051;
        public static final int ger_card_num=0x7f07000a;
        public static final int get_card_number=0x7f07000f;
        public static final int get_random=0x7f070031;
        public static final int get_random2=0x7f070032;
        public static final int get_random_number_failed=0x7f07002a;
        public static final int hello_world=0x7f07001e;
        public static final int hex=0x7f070087;
        public static final int information=0x7f07001a;
        public static final int initialization=0x7f070053;
        public static final int input_password=0x7f070038;
        public static final int key_error=0x7f07003d;
        public static final int key_less=0x7f07003b;
        public static final int laiser_close=0x7f07007f;
        public static final int laiser_open=0x7f07007e;
        public static final int match_finger=0x7f070050;
        public static final int meesage=0x7f07003a;
        public static final int mf_exist=0x7f070024;
        public static final int name=0x7f07001f;
        public static final int no_camera=0x7f070082;
        public static final int no_data_back=0x7f07004a;
        public static final int no_mf_files=0x7f070020;
        public static final int notice=0x7f070075;
        public static final int notice_get_card_info_f=0x7f070016;
        public static final int notice_get_card_info_s=0x7f070015;
        public static final int notice_get_card_number_f=0x7f070014;
        public static final int notice_get_card_number_s=0x7f070013;
        public static final int notice_long_write=0x7f070019;
        public static final int notice_no_infor=0x7f07001b;
        public static final int notice_write_f=0x7f070018;
        public static final int notice_write_s=0x7f070017;
        public static final int ok=0x7f070039;
        public static final int open_camera=0x7f070080;
        public static final int open_light=0x7f070083;
        public static final int password_error=0x7f070037;
        public static final int power_off_error=0x7f070042;
        public static final int power_off_success=0x7f070043;
        public static final int power_on_error=0x7f07003f;
        public static final int power_on_failure=0x7f07003e;
        public static final int power_on_success=0x7f070040;
        public static final int print_convert=0x7f070093;
        public static final int print_image=0x7f070091;
        public static final int print_language=0x7f070094;
        public static final int print_qrcode=0x7f070090;
        public static final int print_zijian=0x7f070092;
        public static final int put_your_password=0x7f07004b;
        public static final int pwer_off_failure=0x7f070041;
        public static final int read_attation=0x7f070049;
        public static final int read_card=0x7f07000c;
        public static final int read_card_f=0x7f070007;
        public static final int read_card_s=0x7f070006;
        public static final int read_data=0x7f070036;
        public static final int read_failure=0x7f070047;
        public static final int read_success=0x7f070046;
        public static final int reading=0x7f070048;
        public static final int recive_data=0x7f07008b;
        public static final int reset_failed_cannot_get_random_number1=0x7f07002d;
        public static final int reset_failed_cannot_get_random_number2=0x7f07002e;
        public static final int reset_import1=0x7f07002b;
        public static final int reset_import2=0x7f07002c;
        public static final int reset_password=0x7f070035;
        public static final int reset_psam1_failed=0x7f070027;
        public static final int reset_psam1_success=0x7f070026;
        public static final int reset_psam2_failed=0x7f070029;
        public static final int reset_psam2_success=0x7f070028;
        public static final int retry=0x7f07007b;
        public static final int scraping_module_one=0x7f07004f;
        public static final int scraping_module_three=0x7f07004d;
        public static final int scraping_module_two=0x7f07004e;
        public static final int select_baudrate_=0x7f070086;
        public static final int send=0x7f070089;
        public static final int send_data=0x7f070088;
        public static final int set_failure=0x7f070045;
        public static final int set_success=0x7f070044;
        public static final int success=0x7f070054;
        public static final int sure_to_clear=0x7f070076;
        public static final int title=0x7f07008d;
        public static final int write_card=0x7f07000d;
        public static final int write_card_f=0x7f070005;
        public static final int write_card_s=0x7f070004;
        public static final int write_data=0x7f070011;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
}
