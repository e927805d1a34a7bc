/*
 * Finds sections of the home feed by exact primary title and, where needed, their first content
 * list. find does a case-sensitive scan that returns the first match; first then takes index 0 of
 * that section's contents, and a missing list, section or content at any step gives null rather
 * than an exception.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.data.OnlineFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;

/**
 * Picks the home sections that notification deep links open, by the sections' primary titles (as HomePresenter).
 */
public final class OnlineSectionUtils {

    private OnlineSectionUtils() {
    }

    private static OnlineFirstType find(List<OnlineFirstType> list, String primaryTitle) {
        if (list != null) {
            for (OnlineFirstType type : list) {
                // Null entries are skipped, and primaryTitle is the receiver so a section with a
                // null title does not throw.
                if (type != null && primaryTitle.equals(type.getPrimaryTitle())) {
                    return type;
                }
            }
        }
        return null;
    }

    private static OnlineSecondType first(OnlineFirstType type) {
        // A missing section or one with no contents gives null, so callers must check the result
        // before opening it.
        return type == null || CollectionUtils.isNullOrEmpty(type.getContents()) ? null : type.getContents().get(0);
    }

    /** The first list of "Mixed Choices". */
    public static OnlineSecondType getMixedChoicesItem(List<OnlineFirstType> list) {
        return first(find(list, "Mixed Choices"));
    }

    /** The first list of the "Artists" section. */
    public static OnlineSecondType getMixedChoicesSection(List<OnlineFirstType> list) {
        // This looks up the "Artists" section and returns its first list.
        return first(find(list, "Artists"));
    }

    /** The "Recommendation" section. */
    public static OnlineFirstType getRecommendationItem(List<OnlineFirstType> list) {
        // The whole section is returned, not its first list as in the two methods above.
        return find(list, "Recommendation");
    }
}
