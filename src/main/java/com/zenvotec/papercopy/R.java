package com.zenvotec.papercopy;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int ai_generating_statuses = 2130903040;
  }

  public static final class color {
    private color() {}

    public static int background = 2131099698;

    public static int black = 2131099704;

    public static int ic_launcher_background = 2131099740;

    public static int primary = 2131099755;

    public static int purple_200 = 2131099764;

    public static int purple_500 = 2131099765;

    public static int purple_700 = 2131099766;

    public static int secondary = 2131099769;

    public static int teal_200 = 2131099780;

    public static int teal_700 = 2131099781;

    public static int white = 2131099786;
  }

  public static final class drawable {
    private drawable() {}

    public static int account = 2131230817;

    public static int ai_studio_error = 2131230821;

    public static int ai_studio_plan = 2131230822;

    public static int ai_studio_preview = 2131230823;

    public static int ic_action_background = 2131230907;

    public static int ic_action_brightness = 2131230908;

    public static int ic_action_close = 2131230909;

    public static int ic_action_filters = 2131230910;

    public static int ic_action_flip_horizontally = 2131230911;

    public static int ic_action_flip_vertically = 2131230912;

    public static int ic_action_invert_colors = 2131230913;

    public static int ic_action_restore = 2131230914;

    public static int ic_action_rotate = 2131230915;

    public static int ic_action_rotate_left = 2131230916;

    public static int ic_action_rotate_right = 2131230917;

    public static int ic_action_sharp_edges = 2131230918;

    public static int ic_action_zoom = 2131230919;

    public static int ic_ad_free = 2131230920;

    public static int ic_ai_action_change_style = 2131230921;

    public static int ic_ai_action_coloring_page = 2131230922;

    public static int ic_ai_action_enhance = 2131230923;

    public static int ic_ai_action_portrait_sketch = 2131230924;

    public static int ic_ai_action_remove_background = 2131230925;

    public static int ic_ai_action_simplify = 2131230926;

    public static int ic_ai_action_sketch = 2131230927;

    public static int ic_ai_action_trace_guides = 2131230928;

    public static int ic_ai_papercopy_logo = 2131230929;

    public static int ic_ai_studio = 2131230930;

    public static int ic_ai_studio_shadow = 2131230931;

    public static int ic_arrow_back = 2131230932;

    public static int ic_caret_down = 2131230939;

    public static int ic_caret_up = 2131230940;

    public static int ic_check = 2131230941;

    public static int ic_crown_simple = 2131230942;

    public static int ic_delete = 2131230943;

    public static int ic_hourglass = 2131230944;

    public static int ic_image_placeholder = 2131230945;

    public static int ic_launcher_background = 2131230946;

    public static int ic_launcher_foreground = 2131230947;

    public static int ic_lightbulb = 2131230948;

    public static int ic_lock = 2131230949;

    public static int ic_lock_locked = 2131230950;

    public static int ic_lock_unlocked = 2131230951;

    public static int ic_main_explore = 2131230952;

    public static int ic_main_gallery = 2131230953;

    public static int ic_main_learn = 2131230954;

    public static int ic_main_settings = 2131230955;

    public static int ic_main_studio = 2131230956;

    public static int ic_plus = 2131230960;

    public static int ic_rotate_clockwise = 2131230961;

    public static int ic_rotate_counter_clockwise = 2131230962;

    public static int ic_share = 2131230963;

    public static int ic_show_more = 2131230964;

    public static int ic_smiley = 2131230965;

    public static int ic_sort_ascending = 2131230966;

    public static int ic_studio_reference_photo = 2131230967;

    public static int ic_studio_style_comic = 2131230968;

    public static int ic_studio_style_tattoo = 2131230969;

    public static int ic_studio_tweak_bolder = 2131230970;

    public static int ic_studio_tweak_minus = 2131230971;

    public static int ic_studio_tweak_regenerate = 2131230972;

    public static int ic_tool_brightness = 2131230973;

    public static int ic_tool_filters = 2131230974;

    public static int ic_tool_flip_horizontal = 2131230975;

    public static int ic_tool_flip_vertical = 2131230976;

    public static int ic_tool_invert_colors = 2131230977;

    public static int ic_tool_restore = 2131230978;

    public static int ic_tool_rotate = 2131230979;

    public static int ic_tool_save_to_gallery = 2131230980;

    public static int ic_tool_white_to_transparent = 2131230981;

    public static int ic_tool_zoom = 2131230982;

    public static int ic_unlock = 2131230983;

    public static int logo_white = 2131230985;

    public static int round_check_24 = 2131231001;

    public static int rounded_chevron_right_24 = 2131231002;

    public static int studio_plans_header = 2131231003;
  }

  public static final class font {
    private font() {}

    public static int montserrat_alternates_light = 2131296256;

    public static int readexpro_bold = 2131296257;

    public static int readexpro_extralight = 2131296258;

    public static int readexpro_light = 2131296259;

    public static int readexpro_medium = 2131296260;

    public static int readexpro_regular = 2131296261;

    public static int readexpro_semibold = 2131296262;
  }

  public static final class id {
    private id() {}

    public static int ad_advertiser = 2131361851;

    public static int ad_app_icon = 2131361852;

    public static int ad_attribution = 2131361853;

    public static int ad_body = 2131361854;

    public static int ad_call_to_action = 2131361855;

    public static int ad_headline = 2131361858;

    public static int ad_media = 2131361859;
  }

  public static final class layout {
    private layout() {}

    public static int native_ad_gallery = 2131558455;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131689472;

    public static int ic_launcher_foreground = 2131689473;

    public static int ic_launcher_round = 2131689474;
  }

  public static final class raw {
    private raw() {}

    public static int ai_gen_loop = 2131755008;

    public static int ai_gen_start = 2131755009;

    public static int ai_studio_promo = 2131755010;

    public static int purchase_complete = 2131755017;

    public static int tutorial_step_1 = 2131755018;

    public static int tutorial_step_2 = 2131755019;

    public static int tutorial_step_3 = 2131755020;

    public static int tutorial_step_4 = 2131755021;
  }

  public static final class string {
    private string() {}

    public static int account_information = 2131820571;

    public static int account_information_body = 2131820572;

    public static int ad_free = 2131820573;

    public static int ad_free_description = 2131820574;

    public static int add_tags = 2131820575;

    public static int ai_action_change_style = 2131820576;

    public static int ai_action_change_style_description = 2131820577;

    public static int ai_action_coloring_page = 2131820578;

    public static int ai_action_coloring_page_description = 2131820579;

    public static int ai_action_enhance = 2131820580;

    public static int ai_action_enhance_description = 2131820581;

    public static int ai_action_portrait_sketch = 2131820582;

    public static int ai_action_portrait_sketch_description = 2131820583;

    public static int ai_action_remove_background = 2131820584;

    public static int ai_action_remove_background_description = 2131820585;

    public static int ai_action_simplify = 2131820586;

    public static int ai_action_simplify_description = 2131820587;

    public static int ai_action_sketch = 2131820588;

    public static int ai_action_sketch_description = 2131820589;

    public static int ai_action_trace_guides = 2131820590;

    public static int ai_action_trace_guides_description = 2131820591;

    public static int ai_actions = 2131820592;

    public static int ai_applied = 2131820593;

    public static int ai_applied_active_on_image = 2131820594;

    public static int ai_apply = 2131820595;

    public static int ai_applying_action = 2131820596;

    public static int ai_badge = 2131820597;

    public static int ai_compare_hint = 2131820598;

    public static int ai_compare_original = 2131820599;

    public static int ai_compare_result = 2131820600;

    public static int ai_discard = 2131820601;

    public static int ai_filter_generating_tip = 2131820602;

    public static int ai_generate_with_cost = 2131820603;

    public static int ai_generated_content_disclaimer = 2131820604;

    public static int ai_generated_content_disclaimer_body = 2131820605;

    public static int ai_generating_stay_on_screen = 2131820606;

    public static int ai_generating_tip_label = 2131820607;

    public static int ai_generating_title_fallback = 2131820608;

    public static int ai_guard_description = 2131820609;

    public static int ai_guard_monthly_credits = 2131820610;

    public static int ai_may_take_up_to_one_minute = 2131820611;

    public static int ai_not_enough_credits = 2131820612;

    public static int ai_option_advanced = 2131820613;

    public static int ai_option_anime = 2131820614;

    public static int ai_option_beginner = 2131820615;

    public static int ai_option_bold = 2131820616;

    public static int ai_option_cartoon = 2131820617;

    public static int ai_option_comic = 2131820618;

    public static int ai_option_fine = 2131820619;

    public static int ai_option_intermediate = 2131820620;

    public static int ai_option_label_detail_level = 2131820621;

    public static int ai_option_label_line_weight = 2131820622;

    public static int ai_option_label_style = 2131820623;

    public static int ai_option_medium = 2131820624;

    public static int ai_option_realistic = 2131820625;

    public static int ai_option_tattoo = 2131820626;

    public static int ai_remove = 2131820627;

    public static int ai_remove_confirm_body = 2131820628;

    public static int ai_remove_confirm_title = 2131820629;

    public static int ai_save_failed = 2131820630;

    public static int ai_save_to_gallery = 2131820631;

    public static int ai_saved_to_gallery = 2131820632;

    public static int ai_studio_credits = 2131820633;

    public static int ai_studio_feature = 2131820634;

    public static int ai_studio_feature_body = 2131820635;

    public static int ai_studio_generating_tip = 2131820636;

    public static int ai_studio_tracing_description = 2131820637;

    public static int ai_subscribe_banner = 2131820638;

    public static int already_bought_sign_in_to_restore = 2131820639;

    public static int analytics_information = 2131820640;

    public static int analytics_information_body = 2131820641;

    public static int app_name = 2131820645;

    public static int available_tokens = 2131820658;

    public static int back = 2131820659;

    public static int background = 2131820660;

    public static int best_value = 2131820661;

    public static int brightness = 2131820662;

    public static int button_finish_tutorial = 2131820663;

    public static int button_next = 2131820664;

    public static int button_skip = 2131820665;

    public static int buy_more_credits = 2131820666;

    public static int buy_tokens = 2131820667;

    public static int cancel = 2131820675;

    public static int cancel_subscription = 2131820676;

    public static int cancel_subscription_cancel_anyway = 2131820677;

    public static int cancel_subscription_keep_premium = 2131820678;

    public static int cancel_subscription_keep_until_end = 2131820679;

    public static int cancel_subscription_lost_features = 2131820680;

    public static int cancel_subscription_lost_features_list = 2131820681;

    public static int cant_find_what_you_are_looking_for = 2131820682;

    public static int canvas_locked = 2131820683;

    public static int canvas_unlocked = 2131820684;

    public static int change_plan = 2131820685;

    public static int changes_to_policy = 2131820686;

    public static int changes_to_policy_body = 2131820687;

    public static int check_your_connection_and_try_again = 2131820688;

    public static int childrens_privacy = 2131820689;

    public static int childrens_privacy_body = 2131820690;

    public static int choose_from = 2131820691;

    public static int choose_more_photos = 2131820692;

    public static int close = 2131820693;

    public static int close_tools = 2131820696;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131820697;

    public static int com_google_firebase_crashlytics_version_control_info = 2131820698;

    public static int confirm_close_image = 2131820717;

    public static int confirm_delete_image = 2131820718;

    public static int confirm_exit = 2131820720;

    public static int confirm_reposition = 2131820721;

    public static int confirm_reset = 2131820722;

    public static int confirm_reset_body = 2131820723;

    public static int confirmation = 2131820724;

    public static int contacting_papercopy = 2131820725;

    public static int contacting_papercopy_body = 2131820726;

    public static int continue_to_payment = 2131820727;

    public static int create_your_own = 2131820729;

    public static int credits = 2131820730;

    public static int current_plan = 2131820731;

    public static int data_deletion = 2131820732;

    public static int data_deletion_body = 2131820733;

    public static int data_retention = 2131820734;

    public static int data_retention_body = 2131820735;

    public static int default_web_client_id = 2131820739;

    public static int device_folders = 2131820740;

    public static int divider = 2131820741;

    public static int done = 2131820742;

    public static int dropdown_arrow = 2131820743;

    public static int edit_prompt = 2131820745;

    public static int exit = 2131820746;

    public static int expires = 2131820747;

    public static int explore_create_subtitle = 2131820748;

    public static int explore_filter_all = 2131820749;

    public static int explore_search_hint = 2131820750;

    public static int explore_see_all = 2131820751;

    public static int explore_traces_count = 2131820752;

    public static int explore_trending_title = 2131820753;

    public static int failed_to_delete_file = 2131820754;

    public static int failed_to_generate_image = 2131820755;

    public static int filters = 2131820759;

    public static int firebase_database_url = 2131820767;

    public static int flip_horizontally = 2131820768;

    public static int flip_vertically = 2131820769;

    public static int gcm_defaultSenderId = 2131820770;

    public static int generate = 2131820771;

    public static int generating_image = 2131820772;

    public static int go_ad_free = 2131820776;

    public static int go_ad_free_with_price = 2131820777;

    public static int google_api_key = 2131820778;

    public static int google_app_id = 2131820779;

    public static int google_crash_reporting_api_key = 2131820780;

    public static int google_storage_bucket = 2131820781;

    public static int grant_storage_permissions = 2131820782;

    public static int hint_lock_unlock_canvas = 2131820783;

    public static int how_we_use_information_we_collect = 2131820784;

    public static int how_we_use_information_we_collect_body = 2131820785;

    public static int if_you_have_very_specific_idea = 2131820786;

    public static int information_we_collect_and_receive = 2131820789;

    public static int information_we_collect_and_receive_body = 2131820790;

    public static int information_we_share = 2131820791;

    public static int information_we_share_body = 2131820792;

    public static int intro_papercopy_is_a = 2131820793;

    public static int intro_picture_tracing_app = 2131820794;

    public static int intro_screen_to_paper = 2131820795;

    public static int introduction = 2131820796;

    public static int introduction_body = 2131820797;

    public static int invert_colors = 2131820798;

    public static int loading = 2131820799;

    public static int locale = 2131820800;

    public static int lock = 2131820801;

    public static int lock_unlock_canvas = 2131820802;

    public static int log_data = 2131820803;

    public static int log_data_body = 2131820804;

    public static int login = 2131820805;

    public static int login_credits_safety = 2131820806;

    public static int login_to_continue = 2131820807;

    public static int logout = 2131820808;

    public static int manage_subscription = 2131820866;

    public static int may_take_time = 2131820867;

    public static int maybe_later = 2131820868;

    public static int membership_plan = 2131820870;

    public static int monthly = 2131820871;

    public static int monthly_credits = 2131820872;

    public static int more_tools = 2131820873;

    public static int native_ad_attribution = 2131820874;

    public static int nav_main_explore = 2131820878;

    public static int nav_main_gallery = 2131820879;

    public static int nav_main_learn = 2131820880;

    public static int nav_main_more = 2131820881;

    public static int nav_main_payments = 2131820882;

    public static int nav_main_settings = 2131820883;

    public static int nav_main_studio = 2131820884;

    public static int never_show_again = 2131820886;

    public static int next_refill = 2131820887;

    public static int no = 2131820888;

    public static int no_active_subscription_found = 2131820889;

    public static int no_ads = 2131820890;

    public static int no_internet_connection = 2131820891;

    public static int not_available = 2131820892;

    public static int notification_channel_ai_results_description = 2131820894;

    public static int notification_channel_ai_results_name = 2131820895;

    public static int notification_studio_image_ready_text = 2131820896;

    public static int notification_studio_image_ready_title = 2131820897;

    public static int notification_tracer_edit_ready_text = 2131820898;

    public static int notification_tracer_edit_ready_title = 2131820899;

    public static int ok = 2131820911;

    public static int ok_i_got_this = 2131820912;

    public static int one_time_credits = 2131820913;

    public static int one_time_credits_expire = 2131820914;

    public static int or = 2131820915;

    public static int overview = 2131820916;

    public static int owned = 2131820917;

    public static int plan_ad_free = 2131820918;

    public static int plan_ad_free_plus = 2131820919;

    public static int plan_ai_studio = 2131820920;

    public static int plan_ai_studio_pro = 2131820921;

    public static int plan_ai_studio_starter = 2131820922;

    public static int plan_ai_studio_ultra = 2131820923;

    public static int plan_description_monthly = 2131820924;

    public static int plan_description_one_time = 2131820925;

    public static int plan_details = 2131820926;

    public static int plan_details_explanation = 2131820927;

    public static int plan_free = 2131820928;

    public static int plan_selection = 2131820929;

    public static int plus_no_ads = 2131820930;

    public static int press = 2131820931;

    public static int press_vol_down_to_unlock = 2131820932;

    public static int press_volume_down_to_lock_screen = 2131820933;

    public static int privacy_policy = 2131820934;

    public static int project_id = 2131820935;

    public static int put_paper_over_screen_and_trace = 2131820936;

    public static int recent_photos = 2131820939;

    public static int recently_traced = 2131820940;

    public static int relocate_lock_button_hint = 2131820941;

    public static int remove_ads = 2131820942;

    public static int reset = 2131820943;

    public static int restore = 2131820944;

    public static int restore_original = 2131820945;

    public static int rotate = 2131820946;

    public static int rotate_left = 2131820947;

    public static int rotate_right = 2131820948;

    public static int security = 2131820957;

    public static int security_body = 2131820958;

    public static int select_an_image_you_wanna_trace = 2131820959;

    public static int select_plan = 2131820960;

    public static int setting_allow_free_rotation = 2131820962;

    public static int setting_always_show_lock_button = 2131820963;

    public static int setting_auto_hide_actions = 2131820964;

    public static int setting_max_brightness = 2131820965;

    public static int setting_show_tutorial = 2131820966;

    public static int sharp_edges = 2131820967;

    public static int show_instructions = 2131820968;

    public static int show_on_web = 2131820969;

    public static int show_previously_generated = 2131820970;

    public static int sign_in_failed = 2131820971;

    public static int sign_in_here = 2131820972;

    public static int sign_in_with_google = 2131820973;

    public static int sort = 2131820975;

    public static int step = 2131820980;

    public static int studio_add_reference_photo = 2131820981;

    public static int studio_change_style_link = 2131820982;

    public static int studio_color_black_and_white = 2131820983;

    public static int studio_color_colored = 2131820984;

    public static int studio_color_grayscale = 2131820985;

    public static int studio_continue = 2131820986;

    public static int studio_credits_refill = 2131820987;

    public static int studio_custom_idea_closed = 2131820988;

    public static int studio_custom_idea_open = 2131820989;

    public static int studio_custom_idea_placeholder = 2131820990;

    public static int studio_customize_title = 2131820991;

    public static int studio_detail_detailed = 2131820992;

    public static int studio_detail_simple = 2131820993;

    public static int studio_framing_centered = 2131820994;

    public static int studio_framing_full_page = 2131820995;

    public static int studio_ideas_back = 2131820996;

    public static int studio_option_label_color = 2131820997;

    public static int studio_option_label_page = 2131820998;

    public static int studio_or_start_from_idea = 2131820999;

    public static int studio_pick_idea_subtitle = 2131821000;

    public static int studio_reference_photo_added = 2131821001;

    public static int studio_result_saved = 2131821002;

    public static int studio_result_title = 2131821003;

    public static int studio_save = 2131821004;

    public static int studio_save_failed = 2131821005;

    public static int studio_step_style_subtitle = 2131821006;

    public static int studio_step_style_title = 2131821007;

    public static int studio_style_anime_hint = 2131821008;

    public static int studio_style_coloring_page_hint = 2131821009;

    public static int studio_style_comic_art = 2131821010;

    public static int studio_style_comic_art_hint = 2131821011;

    public static int studio_style_portrait_sketch_hint = 2131821012;

    public static int studio_style_realistic_drawing = 2131821013;

    public static int studio_style_realistic_drawing_hint = 2131821014;

    public static int studio_style_tattoo_hint = 2131821015;

    public static int studio_styles_back = 2131821016;

    public static int studio_trace_it = 2131821017;

    public static int studio_tweak_bolder_lines = 2131821018;

    public static int studio_tweak_less_detail = 2131821019;

    public static int studio_tweak_more_detail = 2131821020;

    public static int studio_tweak_regenerate = 2131821021;

    public static int subscribe = 2131821022;

    public static int tag_selected = 2131821025;

    public static int tags = 2131821026;

    public static int theme = 2131821028;

    public static int to = 2131821029;

    public static int to_show_hide_actions = 2131821030;

    public static int token_assignment_failed = 2131821031;

    public static int token_assignment_in_progress = 2131821032;

    public static int tools_active_count = 2131821033;

    public static int trace_image = 2131821036;

    public static int tutorial = 2131821037;

    public static int type_your_idea = 2131821038;

    public static int unexpected_error = 2131821039;

    public static int unknown = 2131821040;

    public static int unlock_ai_powered_tracing_magic = 2131821041;

    public static int unlock_ai_studio = 2131821042;

    public static int unlock_canvas = 2131821043;

    public static int unlock_canvas_to_exit = 2131821044;

    public static int unused_credits_warning = 2131821045;

    public static int use_within_12_months = 2131821046;

    public static int user_rights = 2131821047;

    public static int user_rights_body = 2131821048;

    public static int version = 2131821049;

    public static int volume_down = 2131821050;

    public static int volume_up = 2131821051;

    public static int white_to_transparent = 2131821053;

    public static int yes = 2131821054;

    public static int your_balance = 2131821055;

    public static int your_current_plan = 2131821056;

    public static int zoom = 2131821057;
  }

  public static final class style {
    private style() {}

    public static int Theme_App_Papercopy = 2131886338;

    public static int Theme_App_Starting = 2131886339;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132017152;

    public static int data_extraction_rules = 2132017154;

    public static int file_paths = 2132017155;
  }
}
