/*
 * Shows a tag cloud of search keywords inside a collapsible panel, and tapping a tag posts a
 * SearchKeyword event on the default EventBus. The keywords come from a comma-separated preference
 * string, with a string-array resource used when that string gives nothing. The pull button
 * switches the container between a collapsed height taken from a dimension resource and the tag
 * layout's measured height. While the height animates, the button flips about its X axis. Heights
 * and layout params are captured lazily on the first toggle, so that toggle has to happen after
 * the tag layout has been laid out.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.MultiItem;
import offline.music.downloader.songs.musici.iplayer.music.data.TextHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.KeywordParentBinding;
import offline.music.downloader.songs.musici.iplayer.music.search.adapter.KeywordTagAdapter;
import offline.music.downloader.songs.musici.iplayer.music.search.adapter.SearchRecordAdapter;
import offline.music.downloader.songs.musici.iplayer.music.search.query.SearchKeyword;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

public class HotWordHolder extends BaseQuickHolder<MultiItem, KeywordParentBinding> implements TagFlowLayout.OnTagClickListener {
    private KeywordTagAdapter hotWordAdapter;
    /**
     * Measured height of the tag layout, read once on the first toggle.
     */
    private int expandedHeight;
    /**
     * Tells which way the next toggle animates; the panel starts out collapsed.
     */
    private boolean expanded = false;
    /**
     * Null until the first toggle, so it also marks whether the heights have been captured.
     */
    private ConstraintLayout.LayoutParams layoutParams;
    private int collapsedHeight;
    private SearchRecordAdapter recordAdapter;

    public HotWordHolder(KeywordParentBinding binding, SearchRecordAdapter recordAdapter) {
        super(binding);
        this.recordAdapter = recordAdapter;
        String hotwords = PrefsHelper.getString("HOT_WORD_DATA", "");
        String[] keywords = null;
        // If the stored string is empty, or splitting gives no entries (for example "," splits to
        // a zero-length array), the bundled resource array is used instead.
        if (!TextUtils.isEmpty(hotwords)) keywords = hotwords.split(",");
        if (keywords == null || keywords.length <= 0)
            keywords = context.getResources().getStringArray(R.array.hotword);
        ArrayList<TextHolder> arrayList = new ArrayList<>();
        for (String keyword : keywords) {
            // Empty entries, such as the middle one in "a,,b", are skipped, and the rest are
            // trimmed, so " rock" becomes "rock".
            if (TextUtils.isEmpty(keyword)) continue;
            arrayList.add(new TextHolder(keyword.trim()));
        }
        hotWordAdapter = new KeywordTagAdapter(arrayList);
        binding.rvKeyword.setAdapter(hotWordAdapter);
        binding.rvKeyword.setOnTagClickListener(this);

        binding.keywordPullBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleExpand();
            }
        });
    }

    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        return super.setAdapter(adapter);
    }

    /**
     * Runs both animations together for 500 ms in one AnimatorSet. The int animator rewrites the
     * container height on every frame, while the button's rotationX goes from srcAngle to
     * destAngle.
     */
    private void animateHeight(int start, int end, float srcAngle, float destAngle) {
        ValueAnimator va = ValueAnimator.ofInt(start, end);
        final int mDuration = 500;
        va.setDuration(mDuration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                // Setting the params again on each frame requests a new layout pass with the
                // updated height.
                layoutParams.height = value;
                binding.rvKeywordContainer.setLayoutParams(layoutParams);
            }
        });
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator = ObjectAnimator.ofFloat(binding.keywordPullBtn, "rotationX", srcAngle, destAngle);

        objectAnimator.setDuration(mDuration);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(mDuration);
        set.playTogether(va, objectAnimator);
        set.start();
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The position indexes the list built in the constructor, so the tag's trimmed text
        // becomes the search keyword.
        TextHolder item = hotWordAdapter.getItem(position);
        EventBus.getDefault().post(new SearchKeyword(item.value));
        return true;
    }

    private void toggleExpand() {
        // Captured on the first toggle only, so the expanded height stays whatever the tag layout
        // measured at that moment.
        if (layoutParams == null) {
            collapsedHeight = (int) context.getResources().getDimension(R.dimen.splash_ad_img_size);
            expandedHeight = binding.rvKeyword.getHeight();
            layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }


        // When expanded, the panel collapses while the button rotates from 180 to 0; otherwise it
        // expands while the button rotates from 0 to 180. The flag flips right away, so a second
        // tap during an animation starts the reverse animation from its full start height.
        if (expanded) {
            binding.rvKeywordContainer.clearAnimation();
            animateHeight(expandedHeight, collapsedHeight, 180, 0);
            expanded = false;
        } else {
            binding.rvKeywordContainer.clearAnimation();
            animateHeight(collapsedHeight, expandedHeight, 0, 180);
            expanded = true;
        }
    }
}
