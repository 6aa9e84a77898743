/*
 * Serves a fixed list of fragments as pager pages, with tab titles taken from a separate array at
 * the same index.
 */
package top.zaltalor.portal.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class RankTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> rankTabLists;
    private String[] title;
    public RankTabAdapter(FragmentManager fm, List<Fragment> lists, String[] title) {
        super(fm);
        this.rankTabLists = lists;
        this.title = title;
    }
    /**
     * Replaces only the titles and tells the pager to refresh so it reads them again; the fragment
     * list stays as it was.
     */
    public void update(String[] title){
        this.title = title;
        notifyDataSetChanged();
    }

    public RankTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return rankTabLists.get(i);
    }

    @Override
    public int getCount() {
        return rankTabLists.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title array needs at least getCount() entries, because positions run up to the
        // fragment list's size minus one.
        return title[position];
    }
}
