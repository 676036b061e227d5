/*
 * Supplies the collection screen's two tabs: position 0 gets the store fragment and every other
 * position the article fragment. Both fragments are created once with the adapter and returned on
 * each getItem call. Tab titles are read from string resources in the constructor and stay empty
 * when no context is given.
 */
package com.selmenex.studentfooddiscount.view.collection;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selmenex.studentfooddiscount.R;

public class CollectionPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private String collection_tab_store_str = "";
    private String collection_tab_article_str = "";
    /**
     * Created eagerly, so both fragments exist before the pager first asks for them.
     */
    private CollectionArticleFragment collectionArticleFragment = new CollectionArticleFragment();
    private CollectionStoreFragment collectionStoreFragment = new CollectionStoreFragment();

    public CollectionPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        if (context != null) {
            collection_tab_store_str = context.getString(R.string.collection_tab_store);
            collection_tab_article_str = context.getString(R.string.collection_tab_article);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? collectionStoreFragment : collectionArticleFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? collection_tab_store_str : collection_tab_article_str;
    }
}
