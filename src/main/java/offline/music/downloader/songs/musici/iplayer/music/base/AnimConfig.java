package offline.music.downloader.songs.musici.iplayer.music.base;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import offline.music.downloader.songs.musici.iplayer.music.R;

/**
 * 动画配置
 */
public interface AnimConfig {

    /**
     * 默认动画
     */
     FragmentAnimator DEFAULT_ANIMATOR =
            new me.yokeyword.fragmentation.anim.FragmentAnimator(R.anim.anim_in_from_right, R.anim.anim_out_to_left,
                    R.anim.anim_null_and_pending, R.anim.anim_null_and_pending);

    /**
     * 无动画效果
     */
    FragmentAnimator NO_ANIMATOR = new FragmentAnimator(0, 0, 0, 0);

}
