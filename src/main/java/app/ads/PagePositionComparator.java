/*
 * Orders ViewPager item infos by ascending position. For example, positions 2 and 5 give -3, so 2
 * sorts first.
 */
package app.ads;

import android.support.v4.view.ViewPager;

import java.util.Comparator;

public final class PagePositionComparator implements Comparator {
    public PagePositionComparator() {
    }

    public final int compare(Object obj, Object obj2) {
        return ((ViewPager.ItemInfo) obj).position - ((ViewPager.ItemInfo) obj2).position;
    }
}
