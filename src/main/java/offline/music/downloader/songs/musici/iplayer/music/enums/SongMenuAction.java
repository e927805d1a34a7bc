/*
 * Song menu entries, each pairing a title string resource with an icon resource for display.
 */
package offline.music.downloader.songs.musici.iplayer.music.enums;

import offline.music.downloader.songs.musici.iplayer.music.R;

public enum SongMenuAction {
    ADD_PLAY_LIST(R.string.play_list_add_to_play_list, R.drawable.ic_menu_add_to_playlist),
    PLAY_NEXT(R.string.common_next_song, R.drawable.ic_menu_play_next),
    SHARE(R.string.app_share, R.drawable.ic_menu_share),
    DELETE(R.string.common_delete, R.drawable.ic_menu_delete),
    /**
     * REMOVE reuses the delete icon, so only its title sets it apart from DELETE.
     */
    REMOVE(R.string.common_remove, R.drawable.ic_menu_delete),
    ADD_SONG(R.string.play_list_add_music, R.drawable.ic_menu_add_song),
    BATCH_MANAGER(R.string.common_bath_mange, R.drawable.ic_menu_batch),
    EDIT(R.string.play_list_edit_info, R.drawable.ic_edit),
    /**
     * TIMER takes its icon from the mipmap resources, unlike the other entries, which use
     * drawables.
     */
    TIMER(R.string.timer_title,R.mipmap.ic_dialog_timer);

    public int titleId;
    public int iconId;

    SongMenuAction(int titleId, int iconId) {
        this.titleId = titleId;
        this.iconId = iconId;
    }
}
