/*
 * Artist detail screen: a collapsing header with a blurred backdrop, cover image and name sits
 * above two tabs, one for the artist's songs and one for the albums. onCreate reads the artist
 * from the "DATA" argument. initViews then builds the tab pager, hooks the toolbar and app-bar
 * listeners and loads the header. Without an artist, the pager and the header are both left unset.
 * As the app bar collapses, the toolbar title fades in while the backdrop and title area fade out.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import java.util.ArrayList;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.base.FragmentPageAdapter;
import offline.music.downloader.songs.musici.iplayer.music.base.PageInfo;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtist;
import offline.music.downloader.songs.musici.iplayer.music.databinding.CollapsingTabsBinding;
import offline.music.downloader.songs.musici.iplayer.music.util.WindowUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.transform.BlurTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class OnlineArtistFragment extends BaseFragment<CollapsingTabsBinding> {
    private OnlineArtist artist;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_artist;
    }

    @Override
    protected void initViews() {
        setupViewPager();
        bindListeners();
        loadHeader();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            artist = args.getParcelable("DATA");
        }
    }

    private void setupViewPager() {
        if (artist == null) {
            return;
        }
        ArrayList<PageInfo> pages = new ArrayList<>();
        // A child fragment that findChildFragment returns is reused, so a recreated parent does
        // not add duplicates. Otherwise a new one is built for the same artist.
        OnlineArtistSongsFragment ariSong = findChildFragment(OnlineArtistSongsFragment.class);
        if (ariSong == null) {
            ariSong = OnlineArtistSongsFragment.newInstance(artist);
        }
        OnlineArtistAlbumFragment ariAlbum = findChildFragment(OnlineArtistAlbumFragment.class);
        if (ariAlbum == null) {
            ariAlbum = OnlineArtistAlbumFragment.newInstance(artist);
        }
        pages.add(new PageInfo(getString(R.string.play_list_tab_local), ariSong));
        pages.add(new PageInfo(getString(R.string.play_list_tab_album), ariAlbum));
        FragmentPageAdapter playListPageAdapter = new FragmentPageAdapter(getChildFragmentManager(), pages);
        // A limit of 2 keeps both tab pages alive while switching between them.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(playListPageAdapter);
        binding.tabLayout.setViewPager(binding.viewPager);

    }

    /**
     * 加载封面图片
     */
    protected void loadHeader() {
        if (artist != null) {
            // When there is no cover URL, the color resource itself is loaded, so the backdrop
            // shows a flat color. The same color is used as placeholder and on error, and every
            // loaded image is blurred and cross-faded in.
            Object cover = artist.getCoverUrl();
            if (cover == null) {
                cover = R.color.black_10p_color;
            }

            ImageLoader.with(this).load(cover).apply(new RequestOptions().error(R.color.black_10p_color).placeholder(R.color.black_10p_color).transform(new BlurTransformation(getAppContext(), 50, 4)))
                    .transition(new DrawableTransitionOptions().crossFade()).into(binding.backdropImage);

            // The unblurred cover loads the same URL without placeholder or error options.
            ImageLoader.with(this).load(artist.getCoverUrl()).into(binding.coverImage);

            binding.titleText.setText(artist.getName());
            setToolbarTitle(artist.getName());
        }
    }

    private void bindListeners() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });


        // verticalOffset runs from 0 when expanded to minus the total scroll range when collapsed,
        // and f = |offset| / range. The title color gets alpha f, and the backdrop and title
        // content get 1 - f. For example, with a range of 300 and an offset of -150, all three are
        // half transparent. When fully collapsed, the title is opaque and the header is invisible.
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // title字体透明度
                binding.toolbar.setTitleTextColor(WindowUtils.withAlpha(Color.WHITE, Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                // 背景图透明度
                float alpha = 1 - Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                binding.backdropImage.setAlpha(alpha);
                // 前景图透明度
                binding.titleContent.setAlpha(alpha);
            }
        });
    }


    private void setToolbarTitle(String title) {
        binding.toolbar.setTitle(title);
    }
}
