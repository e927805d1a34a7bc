/*
 * Resolves a layout resource to the binding object that wraps its inflated views. The caller
 * either already has the layout id or recovers it from the root view's tag through getLayoutId,
 * which turns a tag such as "layout/item_menu_0" into R.layout.item_menu. It then passes that id
 * and the root view to getDataBinder, which builds the matching binding class, in this case
 * MenuItemBinding. Both switches must list the same layouts: an id that getLayoutId knows but
 * getDataBinder lacks yields a null binding. The class keeps no state, so one instance can answer
 * every call.
 */
package android.databinding;

import android.view.View;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.databinding.*;

/**
 * Maps each layout the app binds to its hand-written binding class. DataBindingUtil (library
 * 1.3.1) creates one and calls it for inflate, setContentView, bind and every included layout.
 * The data-binding compiler would generate this class; the app has none, so it is written here.
 */
class DataBinderMapper {

    /**
     * Package-private, so only classes in the android.databinding package can read it. Nothing in
     * this class uses it.
     */
    static final int TARGET_MIN_SDK = 19;

    /**
     * Must stay public and take no arguments, since the instance is made without any app state to
     * pass in.
     */
    public DataBinderMapper() {
    }

    /**
     * Returns a new binding for the root view of layoutId, or null when the layout is not listed.
     * Each call constructs a fresh object, so two calls for the same view give two separate
     * bindings, and a caller that needs one binding per view has to keep it. bindingComponent is
     * passed through untouched. DataBindingComponent declares no getters, so nothing here reads
     * it, and a null component is accepted as far as this method goes.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Switching on R.layout values needs them to be compile-time constants. That holds for the
        // R class of an application module. In an Android library module, R fields are not final,
        // and these case labels would no longer compile.
        switch (layoutId) {
            // The binding class name need not follow the layout name: activity_full_screen gives
            // FullscreenPlayerBinding. This switch is the only place that ties the two together,
            // so renaming either side means editing this case and the matching tag in getLayoutId.
            case R.layout.activity_full_screen:
                return new FullscreenPlayerBinding(bindingComponent, view);
            case R.layout.activity_locker:
                return new LockerPagerBinding(bindingComponent, view);
            case R.layout.activity_main:
                return new MainActivityBinding(bindingComponent, view);
            case R.layout.activity_play_banner:
                return new FragmentBannerBinding(bindingComponent, view);
            case R.layout.activity_web:
                return new WebPageBinding(bindingComponent, view);
            case R.layout.common_content_layout:
                return new ContainerFrameBinding(bindingComponent, view);
            case R.layout.common_loading_layout:
                return new LinearContainerBinding2(bindingComponent, view);
            case R.layout.common_no_network:
                return new NoNetworkBinding(bindingComponent, view);
            case R.layout.common_recycler:
                return new RecyclerBinding(bindingComponent, view);
            case R.layout.dialog_custom_timer:
                return new CustomTimerDialogBinding(bindingComponent, view);
            case R.layout.dialog_permission:
                return new PermissionDialogBinding(bindingComponent, view);
            case R.layout.dialog_youtube_import_layout:
                return new YoutubeImportDialogBinding(bindingComponent, view);
            case R.layout.empty_view:
                return new EmptyViewBinding(bindingComponent, view);
            case R.layout.fragment_about:
                return new AboutBinding(bindingComponent, view);
            case R.layout.fragment_blur_image:
                return new WallpaperCropBinding(bindingComponent, view);
            case R.layout.fragment_common_title:
                return new FragmentContainerBinding(bindingComponent, view);
            case R.layout.fragment_crop_image:
                return new CropWallpaperBinding(bindingComponent, view);
            case R.layout.fragment_customized_music:
                return new CustomizedDialogBinding(bindingComponent, view);
            case R.layout.fragment_equalizer:
                return new EqualizerBinding(bindingComponent, view);
            case R.layout.fragment_home:
                return new EmptyRecyclerBinding(bindingComponent, view);
            // TabViewPagerBinding serves two layouts: fragment_library here and
            // fragment_search_result further down. Its constructor is given the root of either
            // one, so it has to find what it needs in both view trees, and changing one of those
            // layouts alone can break the binding for it.
            case R.layout.fragment_library:
                return new TabViewPagerBinding(bindingComponent, view);
            case R.layout.fragment_like_manager:
                return new PlaylistSelectBinding(bindingComponent, view);
            case R.layout.fragment_like_quality:
                return new AutoSwitchBinding(bindingComponent, view);
            case R.layout.fragment_liked_music:
                return new LocalMusicBinding(bindingComponent, view);
            case R.layout.fragment_liking:
                return new DownloadBinding(bindingComponent, view);
            case R.layout.fragment_local_scan:
                return new ScanProgressBinding(bindingComponent, view);
            // fragment_main gets SearchBinding, while fragment_search gets SearchBinding2. They
            // are separate classes, so keep each one paired with its own layout and do not go by
            // the similar names.
            case R.layout.fragment_main:
                return new SearchBinding(bindingComponent, view);
            case R.layout.fragment_me:
                return new RecyclerViewBinding(bindingComponent, view);
            case R.layout.fragment_music_taste:
                return new MusicTasteBinding(bindingComponent, view);
            case R.layout.fragment_my_library:
                return new RecyclerPanelBinding(bindingComponent, view);
            case R.layout.fragment_online_artist:
                return new CollapsingTabsBinding(bindingComponent, view);
            case R.layout.fragment_online_artist_album:
                return new ListWithEmptyBinding(bindingComponent, view);
            case R.layout.fragment_online_artist_list:
                return new MainListBinding(bindingComponent, view);
            case R.layout.fragment_online_artist_songs:
                return new FloatingPlayListBinding(bindingComponent, view);
            case R.layout.fragment_online_sencond_list:
                return new ToolbarListBinding(bindingComponent, view);
            case R.layout.fragment_play_list:
                return new CollapsingHeaderBinding(bindingComponent, view);
            case R.layout.fragment_player_banner:
                return new PlayFullscreenBinding(bindingComponent, view);
            case R.layout.fragment_playing_bottom:
                return new PlayingQueueBinding(bindingComponent, view);
            case R.layout.fragment_playlist_edit:
                return new EditPlaylistBinding(bindingComponent, view);
            // Not to be confused with fragment_select_play_list further down. The two names differ
            // only in word order, and they map to different binding classes and to different tags
            // in getLayoutId.
            case R.layout.fragment_playlist_select:
                return new RecyclerToolbarPageBinding(bindingComponent, view);
            case R.layout.fragment_search:
                return new SearchBinding2(bindingComponent, view);
            case R.layout.fragment_search_recommend:
                return new SearchRecommendBinding(bindingComponent, view);
            case R.layout.fragment_search_result:
                return new TabViewPagerBinding(bindingComponent, view);
            case R.layout.fragment_search_result_base:
                return new SearchMusicBinding(bindingComponent, view);
            case R.layout.fragment_search_top_songs:
                return new SingleRecyclerBinding(bindingComponent, view);
            case R.layout.fragment_select_play_list:
                return new FragmentSelectPlayListBinding(bindingComponent, view);
            case R.layout.fragment_settings:
                return new RecyclerToolbarBinding(bindingComponent, view);
            // The two splash layouts are easy to cross: fragment_splash takes
            // RootConstraintBinding and fragment_splash_first takes SplashBinding.
            case R.layout.fragment_splash:
                return new RootConstraintBinding(bindingComponent, view);
            case R.layout.fragment_splash_first:
                return new SplashBinding(bindingComponent, view);
            case R.layout.fragment_theme:
                return new PlayerBinding(bindingComponent, view);
            case R.layout.fragment_timer:
                return new TimerBinding(bindingComponent, view);
            case R.layout.fragment_youtube_search:
                return new FragmentYoutubeSearchBinding(bindingComponent, view);
            // Every remaining case follows the same pattern. The order of cases has no effect,
            // because a switch jumps straight to the matching label. Keeping them alphabetical by
            // layout name, as they are, makes any gap against getLayoutId easy to spot.
            case R.layout.holder_daily_item:
                return new DailyItemBinding(bindingComponent, view);
            case R.layout.holder_dividing_line:
                return new DividingLineBinding(bindingComponent, view);
            case R.layout.holder_liking:
                return new LikingBinding(bindingComponent, view);
            case R.layout.holder_online_artist:
                return new OnlineArtistBinding(bindingComponent, view);
            case R.layout.holder_online_artist_item:
                return new OnlineArtistItemBinding(bindingComponent, view);
            case R.layout.holder_online_artist_list:
                return new OnlineArtistListBinding(bindingComponent, view);
            case R.layout.holder_online_banner:
                return new OnlineBannerBinding(bindingComponent, view);
            case R.layout.holder_online_common:
                return new OnlineCommonBinding(bindingComponent, view);
            case R.layout.holder_online_common_item:
                return new OnlineCommonItemBinding(bindingComponent, view);
            case R.layout.holder_online_daily:
                return new OnlineDailyBinding(bindingComponent, view);
            case R.layout.holder_online_first_title:
                return new HolderOnlineFirstTitleBinding(bindingComponent, view);
            case R.layout.holder_online_genres_item:
                return new HolderOnlineGenresItemBinding(bindingComponent, view);
            case R.layout.holder_online_second_expand_list:
                return new HolderOnlineSecondExpandListBinding(bindingComponent, view);
            case R.layout.holder_online_second_title:
                return new HolderOnlineSecondTitleBinding(bindingComponent, view);
            case R.layout.holder_play_list_controller:
                return new HolderPlayListControllerBinding(bindingComponent, view);
            case R.layout.holder_play_list_manager:
                return new HolderPlayListManagerBinding(bindingComponent, view);
            case R.layout.holder_play_music_manager:
                return new HolderPlayMusicManagerBinding(bindingComponent, view);
            case R.layout.holder_playing_bottom:
                return new HolderPlayingBottomBinding(bindingComponent, view);
            case R.layout.holder_recommendation_item:
                return new RecommendationItemBinding(bindingComponent, view);
            case R.layout.holder_stream_quality:
                return new HolderStreamQualityBinding(bindingComponent, view);
            case R.layout.item_flow:
                return new ItemFlowBinding(bindingComponent, view);
            case R.layout.item_keyword_parent:
                return new KeywordParentBinding(bindingComponent, view);
            case R.layout.item_menu:
                return new MenuItemBinding(bindingComponent, view);
            case R.layout.item_play_list:
                return new PlayListItemBinding(bindingComponent, view);
            case R.layout.item_play_list_add_new:
                return new PlayListAddNewBinding(bindingComponent, view);
            case R.layout.item_system_play_list:
                return new SystemPlayListItemBinding(bindingComponent, view);
            case R.layout.item_title:
                return new TitleItemBinding(bindingComponent, view);
            case R.layout.layout_banner_item:
                return new BannerItemBinding(bindingComponent, view);
            case R.layout.layout_fullscreen_controller:
                return new PlayerControllerBinding(bindingComponent, view);
            case R.layout.library_youtube_import:
                return new LibraryYoutubeImportBinding(bindingComponent, view);
            case R.layout.locker_page_controller:
                return new LockerControllerBinding(bindingComponent, view);
            case R.layout.locker_view:
                return new LockerViewBinding(bindingComponent, view);
            case R.layout.play_banner_layout:
                return new PlayerBannerBinding(bindingComponent, view);
            case R.layout.play_layout:
                return new PlayFragmentBinding(bindingComponent, view);
            case R.layout.player_banner_item:
                return new PlayerBannerItemBinding(bindingComponent, view);
            case R.layout.search_record_item:
                return new SearchRecordItemBinding(bindingComponent, view);
            case R.layout.settings_score_layout:
                return new SettingsScoreBinding(bindingComponent, view);
            // stream_quality_dialog gives TitleRecyclerBinding rather than a class named after the
            // layout, so look a binding up here instead of guessing it from the name.
            case R.layout.stream_quality_dialog:
                return new TitleRecyclerBinding(bindingComponent, view);
            case R.layout.theme_header_holder:
                return new ThemeHeaderHolderBinding(bindingComponent, view);
            case R.layout.theme_holder:
                return new ThemeHolderBinding(bindingComponent, view);
            case R.layout.toolbar_search_layout:
                return new SearchBarBinding(bindingComponent, view);
            // A new layout needs a case here and a matching tag in getLayoutId. With only the tag,
            // binding an inflated view finds the id but gets a null binding back. With only the
            // case, binding from a view finds no id at all.
            case R.layout.youtube_import_layout:
                return new YoutubeImportItemBinding(bindingComponent, view);
        }
        // Reached for any id not listed, including the 0 that getLayoutId returns for unknown
        // tags. This method throws nothing for an unknown id, so a caller asking for such a layout
        // receives null.
        return null;
    }

    /**
     * The overload for layouts whose inflated root is more than one view. It returns null for
     * every id, so only the single-view overload above produces bindings.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Turns the tag on a binding layout's root view back into its layout id, for binding a view
     * that is already inflated when the id is not known. The tag is "layout/" plus the layout file
     * name plus "_0". For example, "layout/fragment_timer_0" returns R.layout.fragment_timer,
     * which getDataBinder then maps to TimerBinding. Returns 0 for null or for any other string.
     */
    int getLayoutId(String tag) {
        // A String switch calls tag.hashCode() first, so a null tag would throw
        // NullPointerException. This check returns 0 before that, and 0 is never a valid resource
        // id.
        if (tag == null) {
            return 0;
        }
        // Matching is exact and case-sensitive on the whole string. A tag with another suffix,
        // different letter case or any extra character falls through to the 0 at the end.
        switch (tag) {
            // Each tag wraps the layout's file name as layout/<name>_0, letter for letter. It must
            // stay in step with the case of the same layout in getDataBinder.
            case "layout/activity_full_screen_0":
                return R.layout.activity_full_screen;
            case "layout/activity_locker_0":
                return R.layout.activity_locker;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_play_banner_0":
                return R.layout.activity_play_banner;
            case "layout/activity_web_0":
                return R.layout.activity_web;
            case "layout/common_content_layout_0":
                return R.layout.common_content_layout;
            case "layout/common_loading_layout_0":
                return R.layout.common_loading_layout;
            case "layout/common_no_network_0":
                return R.layout.common_no_network;
            case "layout/common_recycler_0":
                return R.layout.common_recycler;
            case "layout/dialog_custom_timer_0":
                return R.layout.dialog_custom_timer;
            case "layout/dialog_permission_0":
                return R.layout.dialog_permission;
            case "layout/dialog_youtube_import_layout_0":
                return R.layout.dialog_youtube_import_layout;
            case "layout/empty_view_0":
                return R.layout.empty_view;
            case "layout/fragment_about_0":
                return R.layout.fragment_about;
            case "layout/fragment_blur_image_0":
                return R.layout.fragment_blur_image;
            case "layout/fragment_common_title_0":
                return R.layout.fragment_common_title;
            case "layout/fragment_crop_image_0":
                return R.layout.fragment_crop_image;
            case "layout/fragment_customized_music_0":
                return R.layout.fragment_customized_music;
            case "layout/fragment_equalizer_0":
                return R.layout.fragment_equalizer;
            // The tag follows the layout name, not the binding class: this one gives
            // R.layout.fragment_home, which getDataBinder binds with EmptyRecyclerBinding.
            case "layout/fragment_home_0":
                return R.layout.fragment_home;
            case "layout/fragment_library_0":
                return R.layout.fragment_library;
            case "layout/fragment_like_manager_0":
                return R.layout.fragment_like_manager;
            case "layout/fragment_like_quality_0":
                return R.layout.fragment_like_quality;
            case "layout/fragment_liked_music_0":
                return R.layout.fragment_liked_music;
            case "layout/fragment_liking_0":
                return R.layout.fragment_liking;
            case "layout/fragment_local_scan_0":
                return R.layout.fragment_local_scan;
            case "layout/fragment_main_0":
                return R.layout.fragment_main;
            case "layout/fragment_me_0":
                return R.layout.fragment_me;
            case "layout/fragment_music_taste_0":
                return R.layout.fragment_music_taste;
            case "layout/fragment_my_library_0":
                return R.layout.fragment_my_library;
            case "layout/fragment_online_artist_0":
                return R.layout.fragment_online_artist;
            case "layout/fragment_online_artist_album_0":
                return R.layout.fragment_online_artist_album;
            case "layout/fragment_online_artist_list_0":
                return R.layout.fragment_online_artist_list;
            case "layout/fragment_online_artist_songs_0":
                return R.layout.fragment_online_artist_songs;
            case "layout/fragment_online_sencond_list_0":
                return R.layout.fragment_online_sencond_list;
            case "layout/fragment_play_list_0":
                return R.layout.fragment_play_list;
            case "layout/fragment_player_banner_0":
                return R.layout.fragment_player_banner;
            case "layout/fragment_playing_bottom_0":
                return R.layout.fragment_playing_bottom;
            case "layout/fragment_playlist_edit_0":
                return R.layout.fragment_playlist_edit;
            case "layout/fragment_playlist_select_0":
                return R.layout.fragment_playlist_select;
            case "layout/fragment_search_0":
                return R.layout.fragment_search;
            case "layout/fragment_search_recommend_0":
                return R.layout.fragment_search_recommend;
            // fragment_search_result and fragment_library resolve to two distinct ids here, which
            // getDataBinder maps to the same class. The id, not the class, is what identifies the
            // layout.
            case "layout/fragment_search_result_0":
                return R.layout.fragment_search_result;
            case "layout/fragment_search_result_base_0":
                return R.layout.fragment_search_result_base;
            case "layout/fragment_search_top_songs_0":
                return R.layout.fragment_search_top_songs;
            case "layout/fragment_select_play_list_0":
                return R.layout.fragment_select_play_list;
            case "layout/fragment_settings_0":
                return R.layout.fragment_settings;
            case "layout/fragment_splash_0":
                return R.layout.fragment_splash;
            case "layout/fragment_splash_first_0":
                return R.layout.fragment_splash_first;
            case "layout/fragment_theme_0":
                return R.layout.fragment_theme;
            case "layout/fragment_timer_0":
                return R.layout.fragment_timer;
            case "layout/fragment_youtube_search_0":
                return R.layout.fragment_youtube_search;
            case "layout/holder_daily_item_0":
                return R.layout.holder_daily_item;
            case "layout/holder_dividing_line_0":
                return R.layout.holder_dividing_line;
            case "layout/holder_liking_0":
                return R.layout.holder_liking;
            case "layout/holder_online_artist_0":
                return R.layout.holder_online_artist;
            case "layout/holder_online_artist_item_0":
                return R.layout.holder_online_artist_item;
            case "layout/holder_online_artist_list_0":
                return R.layout.holder_online_artist_list;
            case "layout/holder_online_banner_0":
                return R.layout.holder_online_banner;
            case "layout/holder_online_common_0":
                return R.layout.holder_online_common;
            case "layout/holder_online_common_item_0":
                return R.layout.holder_online_common_item;
            case "layout/holder_online_daily_0":
                return R.layout.holder_online_daily;
            case "layout/holder_online_first_title_0":
                return R.layout.holder_online_first_title;
            case "layout/holder_online_genres_item_0":
                return R.layout.holder_online_genres_item;
            case "layout/holder_online_second_expand_list_0":
                return R.layout.holder_online_second_expand_list;
            case "layout/holder_online_second_title_0":
                return R.layout.holder_online_second_title;
            case "layout/holder_play_list_controller_0":
                return R.layout.holder_play_list_controller;
            case "layout/holder_play_list_manager_0":
                return R.layout.holder_play_list_manager;
            case "layout/holder_play_music_manager_0":
                return R.layout.holder_play_music_manager;
            case "layout/holder_playing_bottom_0":
                return R.layout.holder_playing_bottom;
            case "layout/holder_recommendation_item_0":
                return R.layout.holder_recommendation_item;
            case "layout/holder_stream_quality_0":
                return R.layout.holder_stream_quality;
            case "layout/item_flow_0":
                return R.layout.item_flow;
            case "layout/item_keyword_parent_0":
                return R.layout.item_keyword_parent;
            case "layout/item_menu_0":
                return R.layout.item_menu;
            case "layout/item_play_list_0":
                return R.layout.item_play_list;
            case "layout/item_play_list_add_new_0":
                return R.layout.item_play_list_add_new;
            case "layout/item_system_play_list_0":
                return R.layout.item_system_play_list;
            case "layout/item_title_0":
                return R.layout.item_title;
            case "layout/layout_banner_item_0":
                return R.layout.layout_banner_item;
            case "layout/layout_fullscreen_controller_0":
                return R.layout.layout_fullscreen_controller;
            case "layout/library_youtube_import_0":
                return R.layout.library_youtube_import;
            case "layout/locker_page_controller_0":
                return R.layout.locker_page_controller;
            case "layout/locker_view_0":
                return R.layout.locker_view;
            case "layout/play_banner_layout_0":
                return R.layout.play_banner_layout;
            case "layout/play_layout_0":
                return R.layout.play_layout;
            case "layout/player_banner_item_0":
                return R.layout.player_banner_item;
            case "layout/search_record_item_0":
                return R.layout.search_record_item;
            case "layout/settings_score_layout_0":
                return R.layout.settings_score_layout;
            case "layout/stream_quality_dialog_0":
                return R.layout.stream_quality_dialog;
            case "layout/theme_header_holder_0":
                return R.layout.theme_header_holder;
            case "layout/theme_holder_0":
                return R.layout.theme_holder;
            case "layout/toolbar_search_layout_0":
                return R.layout.toolbar_search_layout;
            // Last entry. Add new tags in the same alphabetical order as getDataBinder, so the two
            // lists can be compared line by line.
            case "layout/youtube_import_layout_0":
                return R.layout.youtube_import_layout;
        }
        // Any unknown tag ends here, including one from a view that is not the root of a listed
        // layout. It gets 0, the same answer as a null tag.
        return 0;
    }

    /**
     * Returns null for every id, so callers get no name for any id from this mapper.
     */
    String convertBrIdToString(int id) {
        return null;
    }
}
