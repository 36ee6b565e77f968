/*
 * Builds a fixed table of string keys by reading one prefix from an Android string resource and
 * appending a distinct suffix literal for each public field. All members are static and there are
 * no methods, so callers only read fields. The prefix is looked up once, when the class is first
 * initialized. Each other field is then computed from it in declaration order during that same
 * initialization. Because of this, the application context must already be reachable through
 * UiUtils before any field here is first touched.
 */
package com.music.vozee.util;

import com.music.vozee.R;

/**
 * Every member is a static String, so loading the class computes the whole table. Reading any
 * single field, from any screen, runs the resource lookup below and builds all the others at that
 * moment.
 */
public class DataPointUitls {
    /**
     * Resolved once, during class initialization, through the context that UiUtils.getContext()
     * returns. If that call yields null, getString throws and the class fails to initialize, and
     * later reads of any field here fail as well. The field is public and not final, so it can be
     * reassigned. The constants below have already stored their concatenated results by then and
     * will not follow a new value.
     */
    public static String base_prefix = UiUtils.getContext().getString(R.string.base_prefix);

    /**
     * Each constant is the prefix followed by its suffix literal, so with a prefix of abc this one
     * is abc_home_sh. The prefix is not a compile-time constant, so these values are computed at
     * run time instead of being inlined into callers. They rely on base_prefix being declared
     * above them, so it is already set when they are evaluated.
     */
    public static final String youngtunes_home_sh = base_prefix + "_home_sh";

    /**
     * The suffix usually repeats the field name after its youngtunes lead-in, so the value can be
     * read off the name. The later comments mark the fields where that pattern does not hold.
     */
    public static final String youngtunes_home_request = base_prefix + "_home_request";

    public static final String youngtunes_home_cl = base_prefix + "_home_cl";

    /**
     * Built the same way as its neighbours. The resulting string carries no type, so nothing here
     * separates a key used for a length or a time from one used for the _sh and _cl pairs.
     */
    public static final String youngtunes_server_length = base_prefix + "_server_length";

    public static final String youngtunes_playlist_sh = base_prefix + "_playlist_sh";

    public static final String youngtunes_playlist_cl = base_prefix + "_playlist_cl";

    public static final String youngtunes_song_more_sh = base_prefix + "_song_more_sh";

    public static final String youngtunes_song_more_cl = base_prefix + "_song_more_cl";

    public static final String youngtunes_addto_sh = base_prefix + "_addto_sh";

    public static final String youngtunes_addto_cl = base_prefix + "_addto_cl";

    public static final String youngtunes_createnew_sh = base_prefix + "_createnew_sh";

    public static final String youngtunes_createnew_cl = base_prefix + "_createnew_cl";

    public static final String youngtunes_setting_sh = base_prefix + "_setting_sh";

    public static final String youngtunes_setting_cl = base_prefix + "_setting_cl";

    public static final String youngtunes_signout_sh = base_prefix + "_signout_sh";

    public static final String youngtunes_signout_cl = base_prefix + "_signout_cl";

    /**
     * Distinct from youngtunes_share_app_sh further down: this suffix is _shareapp_sh, while that
     * one keeps an underscore as _share_app_sh, so the two strings never compare equal.
     */
    public static final String youngtunes_shareapp_sh = base_prefix + "_shareapp_sh";

    public static final String youngtunes_shareapp_cl = base_prefix + "_shareapp_cl";

    public static final String youngtunes_about_sh = base_prefix + "_about_sh";

    public static final String youngtunes_about_cl = base_prefix + "_about_cl";

    public static final String youngtunes_search_sh = base_prefix + "_search_sh";

    public static final String youngtunes_search_cl = base_prefix + "_search_cl";

    /**
     * The suffix ends in _youtube. The string begins with the full value of
     * youngtunes_search_result_cl, so a prefix match on that key would also accept this one,
     * although an equality check keeps them apart.
     */
    public static final String youngtunes_search_result_cl_youtube = base_prefix + "_search_result_cl_youtube";

    public static final String youngtunes_search_result_sh = base_prefix + "_search_result_sh";

    /**
     * This value is the leading part of the _youtube, _songs, _playlists, _channels, _artists,
     * _radio and _movies variants declared in this class. Any startsWith test against it therefore
     * matches all of them, and only equals tells them apart.
     */
    public static final String youngtunes_search_result_cl = base_prefix + "_search_result_cl";

    public static final String youngtunes_search_time = base_prefix + "_search_time";

    public static final String youngtunes_selfpage_sh = base_prefix + "_selfpage_sh";

    public static final String youngtunes_selfpage_cl = base_prefix + "_selfpage_cl";

    public static final String youngtunes_selflist_more_sh = base_prefix + "_selflist_more_sh";

    public static final String youngtunes_selflist_more_cl = base_prefix + "_selflist_more_cl";

    public static final String youngtunes_selflist_rename_sh = base_prefix + "_selflist_rename_sh";

    public static final String youngtunes_selflist_rename_cl = base_prefix + "_selflist_rename_cl";

    public static final String youngtunes_song_play_sh = base_prefix + "_song_play_sh";

    public static final String youngtunes_song_play_cl = base_prefix + "_song_play_cl";

    /**
     * Neither _song_play_sum_length nor _song_play_length is a leading part of the other, so the
     * two stay distinct under both equality and prefix matching.
     */
    public static final String youngtunes_song_play_sum_length = base_prefix + "_song_play_sum_length";

    public static final String youngtunes_song_play_length = base_prefix + "_song_play_length";

    public static final String youngtunes_login_page_sh = base_prefix + "_login_page_sh";

    public static final String youngtunes_login_page_cl = base_prefix + "_login_page_cl";

    public static final String youngtunes_lock_screen_sh = base_prefix + "_lock_screen_sh";

    public static final String youngtunes_lock_screen_cl = base_prefix + "_lock_screen_cl";

    public static final String youngtunes_nss_sh = base_prefix + "_nss_sh";

    public static final String youngtunes_nss_cl = base_prefix + "_nss_cl";

    /**
     * No field in this class pairs with this one under a _google_cl suffix.
     */
    public static final String youngtunes_google_sh = base_prefix + "_google_sh";

    public static final String youngtunes_login_sh = base_prefix + "_login_sh";

    public static final String youngtunes_login_cl = base_prefix + "_login_cl";

    public static final String youngtunes_signup_sh = base_prefix + "_signup_sh";

    public static final String youngtunes_signup_cl = base_prefix + "_signup_cl";

    public static final String youngtunes_account_exist_sh = base_prefix + "_account_exist_sh";

    public static final String youngtunes_account_exist_cl = base_prefix + "_account_exist_cl";

    /**
     * Its _sh partner is declared much later as cloudmusic_sh, without the youngtunes lead-in, yet
     * both are built on the same prefix.
     */
    public static final String youngtunes_cloudmusic_cl = base_prefix + "_cloudmusic_cl";

    public static final String youngtunes_crash_info = base_prefix + "_crash_info";

    public static final String youngtunes_search_playlist_cl = base_prefix + "_search_playlist_cl";

    public static final String youngtunes_tagplist_sh = base_prefix + "_tagplist_sh";

    public static final String youngtunes_tagplist_cl = base_prefix + "_tagplist_cl";

    public static final String youngtunes_sync_pop_sh = base_prefix +"_sync_pop_sh";

    public static final String youngtunes_sync_pop_cl = base_prefix +"_sync_pop_cl";

    public static final String youngtunes_sync_failed_pop_sh = base_prefix + "_sync_failed_pop_sh";

    public static final String youngtunes_sync_failed_pop_cl = base_prefix + "_sync_failed_pop_cl";

    public static final String youngtunes_rating_sh = base_prefix + "_rating_sh";

    public static final String youngtunes_rating_cl = base_prefix + "_rating_cl";

    public static final String youngtunes_enjoy_sh = base_prefix + "_enjoy_sh";

    public static final String youngtunes_enjoy_cl = base_prefix + "_enjoy_cl";

    public static final String youngtunes_feedback_ask_sh = base_prefix + "_feedback_ask_sh";

    public static final String youngtunes_feedback_ask_cl = base_prefix + "_feedback_ask_cl";

    public static final String youngtunes_feedback_sh = base_prefix + "_feedback_sh";

    public static final String youngtunes_feedback_cl = base_prefix + "_feedback_cl";

    public static final String youngtunes_msg_cl = base_prefix +"_msg_cl";

    public static final String youngtunes_msg_sh = base_prefix + "_msg_sh";

    public static final String youngtunes_song_play_listmanage_sh = base_prefix + "_song_play_listmanage_sh";

    public static final String youngtunes_song_play_listmanage_cl = base_prefix + "_song_play_listmanage_cl";

    public static final String youngtunes_song_play_float = base_prefix + "_song_play_float";

    public static final String youngtunes_business_single_ad_sh = base_prefix + "_business_single_ad_sh";

    public static final String youngtunes_business_home_ad_sh = base_prefix + "_business_home_ad_sh";

    /**
     * The suffix text is used exactly as spelled here, with releated. Code that compares against a
     * hand-built string must use this spelling; reading the field avoids the issue.
     */
    public static final String youngtunes_releated_playlist_sh = base_prefix + "_releated_playlist_sh";

    public static final String youngtunes_releated_playlist_cl = base_prefix + "_releated_playlist_cl";

    public static final String youngtunes_download_select_cl = base_prefix + "_download_select_cl";

    /**
     * The same applies here: the suffix keeps the spelling bussiness, so any matching string must
     * reproduce it character for character.
     */
    public static final String youngtunes_bussiness_mode_network_error_sh = base_prefix + "_bussiness_mode_network_error_sh";

    /**
     * The _new variants are separate strings from the unsuffixed keys above. With prefix abc this
     * is abc_search_sh_new, which compares unequal to abc_search_sh but starts with it.
     */
    public static final String youngtunes_search_sh_new = base_prefix + "_search_sh_new";

    public static final String youngtunes_search_cl_new = base_prefix + "_search_cl_new";

    public static final String youngtunes_d_background_guide = base_prefix + "_d_background_guide";

    public static final String youngtunes_search_result_sh_new = base_prefix + "_search_result_sh_new";

    public static final String youngtunes_search_result_cl_songs = base_prefix + "_search_result_cl_songs";

    public static final String youngtunes_search_result_cl_playlists = base_prefix + "_search_result_cl_playlists";

    public static final String youngtunes_search_result_cl_channels = base_prefix + "_search_result_cl_channels";

    public static final String youngtunes_search_result_cl_artists = base_prefix + "_search_result_cl_artists";

    public static final String youngtunes_download_select_sh = base_prefix + "_download_select_sh";

    /**
     * This value starts with the whole value of youngtunes_download_notify (prefix plus
     * _download_notify), so a prefix match on that key also catches this one.
     */
    public static final String youngtunes_download_notify_click = base_prefix + "_download_notify_click";

    /**
     * The three download-page keys use different stems: _mydownloads_sh, _mydownloaded_cl and
     * _mydownloading_cl. The later youngtunes_myd_sh is yet another stem, so none of these four
     * strings equals another.
     */
    public static final String youngtunes_mydownloads_sh = base_prefix + "_mydownloads_sh";

    public static final String youngtunes_mydownloaded_cl = base_prefix + "_mydownloaded_cl";

    public static final String youngtunes_mydownloading_cl = base_prefix + "_mydownloading_cl";

    /**
     * Here the name and value diverge. The field says download_finished, but the suffix is
     * _d_finished, so with prefix abc the value is abc_d_finished. Compare against the field
     * itself, not a string rebuilt from its name.
     */
    public static final String youngtunes_download_finished = base_prefix + "_d_finished";

    public static final String youngtunes_download_notify = base_prefix + "_download_notify";

    public static final String youngtunes_interest_sel_sh = base_prefix + "_interest_sel_sh";

    public static final String youngtunes_interest_sel_cl = base_prefix + "_interest_sel_cl";

    public static final String youngtunes_coins_sh = base_prefix + "_coins_sh";

    public static final String youngtunes_coins_cl = base_prefix + "_coins_cl";

    public static final String youngtunes_coins_consume = base_prefix + "_coins_consume";

    /**
     * This key uses the singular coin, while youngtunes_coins_consume above uses coins. They are
     * unrelated strings, and neither is a leading part of the other.
     */
    public static final String youngtunes_coin_consume_sh = base_prefix + "_coin_consume_sh";

    public static final String youngtunes_coin_consume_cl = base_prefix + "_coin_consume_cl";

    public static final String youngtunes_vip_free_pop_sh = base_prefix + "_vip_free_pop_sh";

    public static final String youngtunes_vip_free_pop_cl = base_prefix + "_vip_free_pop_cl";

    public static final String youngtunes_humor_pop_sh = base_prefix + "_humor_pop_sh";

    public static final String youngtunes_humor_pop_cl = base_prefix + "_humor_pop_cl";

    /**
     * The suffix spelling noenouth is part of the value and must be matched exactly as written.
     */
    public static final String youngtunes_coins_noenouth_sh = base_prefix + "_coins_noenouth_sh";

    public static final String youngtunes_coins_noenouth_cl = base_prefix + "_coins_noenouth_cl";

    public static final String youngtunes_invite_friend_sh = base_prefix + "_invite_friend_sh";

    public static final String youngtunes_invite_friend_cl = base_prefix + "_invite_friend_cl";

    /**
     * Suffix _home_cl_new, with an underscore after the prefix. It differs from the home_cl_new
     * field at the end of the class, which is joined without one.
     */
    public static final String youngtunes_home_cl_new = base_prefix + "_home_cl_new";

    public static final String youngtunes_lisag_sh = base_prefix + "_lisag_sh";

    public static final String youngtunes_lisag_cl = base_prefix + "_lisag_cl";

    /**
     * Yields the same string as list_sh declared later, since both append _list_sh. A receiver
     * comparing values cannot tell which of the two fields a caller used.
     */
    public static final String youngtunes_list_sh = base_prefix + "_list_sh";

    /**
     * Likewise equal in value to list_cl further down.
     */
    public static final String youngtunes_list_cl = base_prefix + "_list_cl";

    /**
     * Equal in value to vip_sh declared near the end of the class, since both append _vip_sh.
     */
    public static final String youngtunes_vip_sh = base_prefix + "_vip_sh";

    /**
     * Equal in value to vip_cl declared near the end of the class.
     */
    public static final String youngtunes_vip_cl = base_prefix + "_vip_cl";

    public static final String youngtunes_vip_result = base_prefix + "_vip_result";

    public static final String youngtunes_vip_pop_sh = base_prefix + "_vip_pop_sh";

    public static final String youngtunes_vip_pop_cl = base_prefix + "_vip_pop_cl";

    public static final String youngtunes_start_vipguide_sh = base_prefix + "_start_vipguide_sh";

    public static final String youngtunes_start_vipguide_cl = base_prefix + "_start_vipguide_cl";

    public static final String youngtunes_removeads_vipguide_sh = base_prefix + "_removeads_vipguide_sh";

    public static final String youngtunes_removeads_vipguide_cl = base_prefix + "_removeads_vipguide_cl";

    public static final String youngtunes_download_vipguide_sh = base_prefix + "_download_vipguide_sh";

    public static final String youngtunes_download_vipguide_cl = base_prefix + "_download_vipguide_cl";

    public static final String youngtunes_scan_result_pop_sh = base_prefix + "_scan_result_pop_sh";

    public static final String youngtunes_scan_result_pop_cl = base_prefix + "_scan_result_pop_cl";

    /**
     * The field name begins youngtrunes rather than youngtunes, so a text search for the usual
     * lead-in misses it. The value itself is the prefix plus _local_scan_length.
     */
    public static final String youngtrunes_local_scan_length = base_prefix + "_local_scan_length";

    public static final String youngtunes_device_storage_cl = base_prefix + "_device_storage_cl";

    public static final String youngtunes_local_playlist_cl = base_prefix + "_local_playlist_cl";

    public static final String youngtunes_get_push_regid_count = base_prefix + "_get_push_regid_count";

    public static final String youngtunes_home_playlist_sh = base_prefix + "_home_playlist_sh";

    public static final String youngtunes_home_playlist_cl = base_prefix + "_home_playlist_cl";

    public static final String youngtunes_home_genres_sh = base_prefix + "_home_genres_sh";

    public static final String youngtunes_home_genres_cl = base_prefix + "_home_genres_cl";

    public static final String youngtunes_home_genres_detail_sh = base_prefix + "_home_genres_detail_sh";

    public static final String youngtunes_home_genres_detail_cl = base_prefix + "_home_genres_detail_cl";

    public static final String youngtunes_home_video_sh = base_prefix + "_home_video_sh";

    public static final String youngtunes_home_video_cl = base_prefix + "_home_video_cl";

    /**
     * _home_video_sh is not a leading part of _home_video_play_sh, so the page key and the play
     * key stay distinct even under prefix matching.
     */
    public static final String youngtunes_home_video_play_sh = base_prefix + "_home_video_play_sh";

    public static final String youngtunes_home_video_play_cl = base_prefix + "_home_video_play_cl";

    public static final String youngtunes_home_video_play_length = base_prefix + "_home_video_play_length";

    public static final String youngtunes_home_exciting_video_sh = base_prefix + "_home_exciting_video_sh";

    public static final String youngtunes_home_exciting_video_cl = base_prefix + "_home_exciting_video_cl";

    public static final String youngtunes_home_exciting_video_more_sh = base_prefix + "_home_exciting_video_more_sh";

    public static final String youngtunes_home_exciting_video_more_cl = base_prefix + "_home_exciting_video_more_cl";

    public static final String youngtunes_download_shareguide_sh = base_prefix + "_download_shareguide_sh";

    public static final String youngtunes_download_shareguide_cl = base_prefix + "_download_shareguide_cl";

    public static final String youngtunes_share_app_sh = base_prefix + "_share_app_sh";

    public static final String youngtunes_share_app_cl = base_prefix + "_share_app_cl";

    /**
     * From here on, most field names drop the youngtunes lead-in, but the values are formed the
     * same way. This suffix is the plural _podcasts_sh, not the home wording in the field name.
     */
    public static final String podcast_home_sh  = base_prefix +"_podcasts_sh";

    /**
     * Same string as podcasts_cl two fields below, because both append _podcasts_cl.
     */
    public static final String podcast_home_cl  = base_prefix +"_podcasts_cl";

    public static final String podcasts_type_sh  = base_prefix +"_podcasts_type_sh";

    public static final String podcasts_cl  = base_prefix +"_podcasts_cl";

    public static final String podcasts_list_sh  = base_prefix +"_podcasts_list_sh";

    public static final String podcasts_list_cl  = base_prefix +"_podcasts_list_cl";

    /**
     * Despite play in the field name, the value is the prefix plus _podcasts_episode_sh. The same
     * holds for the _cl partner below.
     */
    public static final String youngtunes_podcast_play_sh  = base_prefix +"_podcasts_episode_sh";

    public static final String youngtunes_podcast_play_cl  = base_prefix +"_podcasts_episode_cl";

    public static final String youngtunes_d_pop_win_sh  = base_prefix +"_d_pop_win_sh";

    public static final String youngtunes_d_pop_win_cl  = base_prefix +"_d_pop_win_cl";

    public static final String youngtunes_d_task_added  = base_prefix +"_d_task_added";

    public static final String youngtunes_play_finished  = base_prefix +"_play_finished";

    public static final String youngtunes_search_result_conversion  = base_prefix +"_search_result_conversion";

    /**
     * Begins with the full value of youngtunes_download_finished (prefix plus _d_finished), so a
     * prefix match on that key also accepts this one.
     */
    public static final String download_d_finished_notice  = base_prefix +"_d_finished_notice";

    public static final String local_music_sh  = base_prefix +"_local_music_sh";

    public static final String local_music_cl  = base_prefix +"_local_music_cl";

    public static final String user_act  = base_prefix +"_user_act";

    public static final String new_xaid  = base_prefix +"_new_xaid";

    /**
     * This has no youngtunes lead-in, while its _sh partner on the next field has one. Both still
     * resolve to prefix plus _selfpage_..._new.
     */
    public static final String selfpage_cl_new  = base_prefix +"_selfpage_cl_new";

    public static final String youngtunes_selfpage_sh_new  = base_prefix +"_selfpage_sh_new";

    public static final String youngtunes_myd_sh  = base_prefix +"_myd_sh";

    public static final String youngtunes_get_permission  = base_prefix +"_get_permission";

    public static final String new_install_guide  = base_prefix +"_new_install_guide";

    public static final String youtube_page_op  = base_prefix +"_youtube_page_op";

    public static final String created_playlist_cl  = base_prefix +"_created_playlist_cl";

    public static final String fav_page_cl  = base_prefix +"_fav_page_cl";

    public static final String localmusic_scan_result  = base_prefix +"_localmusic_scan_result";

    public static final String home_cl_plus  = base_prefix +"_home_cl_plus";

    /**
     * Equal to youngtunes_list_sh; both give prefix plus _list_sh.
     */
    public static final String list_sh  = base_prefix +"_list_sh";

    /**
     * Equal to youngtunes_list_cl.
     */
    public static final String list_cl  = base_prefix +"_list_cl";

    public static final String down_list_sh  = base_prefix +"_down_list_sh";

    public static final String down_list_op  = base_prefix +"_down_list_op";

    public static final String share_song_sh  = base_prefix +"_share_song_sh";

    public static final String share_song_cl  = base_prefix +"_share_song_cl";

    public static final String play_decrypt  = base_prefix +"_play_decrypt";

    public static final String sync_result  = base_prefix +"_sync_result";

    /**
     * Equal to youngtunes_signout_sh, since both append _signout_sh.
     */
    public static final String signout_sh  = base_prefix +"_signout_sh";

    /**
     * Equal to youngtunes_signout_cl.
     */
    public static final String signout_cl  = base_prefix +"_signout_cl";

    /**
     * The suffix _signup_login_sh is a separate string from both youngtunes_signup_sh and
     * youngtunes_login_sh, though it shares wording with each.
     */
    public static final String signup_login_sh  = base_prefix +"_signup_login_sh";

    public static final String signup_login_cl  = base_prefix +"_signup_login_cl";

    /**
     * Declared before its _sh partner; the order of declaration here has no effect on the values.
     */
    public static final String account_cl  = base_prefix +"_account_cl";

    public static final String account_sh  = base_prefix +"_account_sh";

    public static final String cloudmusic_sh  = base_prefix +"_cloudmusic_sh";

    public static final String d_notify_sh  = base_prefix +"_d_notify_sh";

    public static final String push_cl  = base_prefix +"_push_cl";

    public static final String home_radio_sh  = base_prefix +"_home_radio_sh";

    public static final String home_radio_cl  = base_prefix +"_home_radio_cl";

    public static final String radio_country_list_sh  = base_prefix +"_radio_country_list_sh";

    public static final String radio_country_list_cl  = base_prefix +"_radio_country_list_cl";

    public static final String home_radiomore_sh  = base_prefix +"_home_radiomore_sh";

    public static final String home_radiomore_cl  = base_prefix +"_home_radiomore_cl";

    public static final String search_result_cl_radio  = base_prefix +"_search_result_cl_radio";

    public static final String myradio_sh  = base_prefix +"_myradio_sh";

    public static final String myradio_cl  = base_prefix +"_myradio_cl";

    /**
     * _searchpage_sh does not start with _search_sh, so a prefix match on youngtunes_search_sh
     * does not reach it.
     */
    public static final String searchpage_sh  = base_prefix +"_searchpage_sh";

    public static final String searchpage_cl  = base_prefix +"_searchpage_cl";

    /**
     * Neither this key nor rewarded_sh below has a _cl partner in this class.
     */
    public static final String fullscreen_sh  = base_prefix +"_fullscreen_sh";

    public static final String rewarded_sh  = base_prefix +"_rewarded_sh";

    public static final String search_webvideopop_sh  = base_prefix +"_search_webvideopop_sh";

    public static final String search_webvideopop_cl  = base_prefix +"_search_webvideopop_cl";

    public static final String search_youtube_pop_sh  = base_prefix +"_search_youtube_pop_sh";

    public static final String search_youtube_pop_cl  = base_prefix +"_search_youtube_pop_cl";

    /**
     * This is the only value in the class that repeats youngtunes inside its suffix. With prefix
     * abc it is abc_youngtunes_search_webvideopop_error.
     */
    public static final String youngtunes_search_webvideopop_error  = base_prefix +"_youngtunes_search_webvideopop_error";

    public static final String d_guide_sh_new  = base_prefix +"_d_guide_sh_new";

    public static final String d_guide_cl_new  = base_prefix +"_d_guide_cl_new";

    public static final String additem_search_sh  = base_prefix +"_additem_search_sh";

    public static final String additem_search_cl  = base_prefix +"_additem_search_cl";

    public static final String additem_searchresult_sh  = base_prefix +"_additem_searchresult_sh";

    public static final String additem_searchresult_cl  = base_prefix +"_additem_searchresult_cl";

    public static final String home_movies_sh  = base_prefix +"_home_movies_sh";

    public static final String home_movies_cl  = base_prefix +"_home_movies_cl";

    public static final String movie_play_sh  = base_prefix +"_movie_play_sh";

    public static final String movie_play_cl  = base_prefix +"_movie_play_cl";

    public static final String movie_switch  = base_prefix +"_movie_switch";

    public static final String mymovies_sh  = base_prefix +"_mymovies_sh";

    public static final String movielist_sh  = base_prefix +"_movielist_sh";

    public static final String movielist_cl  = base_prefix +"_movielist_cl";

    public static final String mymovies_cl  = base_prefix +"_mymovies_cl";

    public static final String search_result_cl_movies  = base_prefix +"_search_result_cl_movies";

    public static final String lyric_setcl  = base_prefix +"_lyric_setcl";

    public static final String lyric_settime  = base_prefix +"_lyric_settime";

    /**
     * The suffix here is _movie_play_len, not _length as in the song and video keys, so a search
     * by suffix must use this short form.
     */
    public static final String movie_play_len  = base_prefix +"_movie_play_len";

    public static final String backup_play_sh  = base_prefix +"_backup_play_sh";

    public static final String backup_play_cl  = base_prefix +"_backup_play_cl";

    public static final String movie_filter_sh  = base_prefix +"_movie_filter_sh";

    public static final String movie_filter_cl  = base_prefix +"_movie_filter_cl";

    public static final String cast_sh  = base_prefix +"_cast_sh";

    public static final String cast_cl  = base_prefix +"_cast_cl";

    public static final String youtube_list_decrypt  = base_prefix +"_youtube_list_decrypt";

    /**
     * Equal in value to youngtunes_vip_cl.
     */
    public static final String vip_cl  = base_prefix +"_vip_cl";

    /**
     * Equal in value to youngtunes_vip_sh.
     */
    public static final String vip_sh  = base_prefix +"_vip_sh";

    /**
     * _vipguide_sh is the ending of youngtunes_start_vipguide_sh's value, so an endsWith test on
     * this key also matches that one, and the same holds for the removeads and download guide
     * keys.
     */
    public static final String vipguide_sh  = base_prefix +"_vipguide_sh";

    public static final String vipguide_cl  = base_prefix +"_vipguide_cl";

    public static final String invite_sh  = base_prefix +"_invite_sh";

    public static final String invite_cl  = base_prefix +"_invite_cl";

    /**
     * No underscore joins prefix and suffix here. With prefix abc this value is abcsleep_timer_sh,
     * unlike the fields above it, which all insert an underscore.
     */
    public static final String sleep_timer_sh  = base_prefix +"sleep_timer_sh";

    /**
     * Joined the same way, giving abcsleep_timer_cl for prefix abc.
     */
    public static final String sleep_timer_cl  = base_prefix +"sleep_timer_cl";

    /**
     * Also joined without an underscore, so it is a different string from youngtunes_home_cl_new
     * (abc_home_cl_new versus abchome_cl_new for prefix abc).
     */
    public static final String home_cl_new  = base_prefix +"home_cl_new";

}
