/*
 * Home screen with three TagGridFragment pages in a ViewPager, linked both ways to a navigation
 * header: NavPageListener moves the header when a page is selected, and HeaderTabListener receives
 * the header's index changes together with the pager.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.history.FragmentPageAdapter;
import com.dorvinia.subfm.Sub.template13.views.SubNavHeaderView;
import com.dorvinia.subfm.Sub.template13.fragments.TagGridFragment;
import com.dorvinia.subfm.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SubTemp13HomeActivity extends BaseActivity {


    SubNavHeaderView headerView;
    private ViewPager pager;
    /**
     * Raw list of the page fragments, in the order they appear in the pager.
     */
    List pages = new ArrayList();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.t13_home);

        headerView = (SubNavHeaderView) findViewById(2131230869);
        pager = (ViewPager) findViewById(R.id.pager);


        TagGridFragment page1 = new TagGridFragment();
        TagGridFragment page2 = new TagGridFragment();
        TagGridFragment page3 = new TagGridFragment();

        pages.add(page1);
        pages.add(page2);
        pages.add(page3);

        // The FragmentPageAdapter binds the page list to the pager; its pageListener is set right
        // after construction.
        FragmentPageAdapter helper = new FragmentPageAdapter(fragmentManager,pager,pages);
        helper.pageListener = new NavPageListener(this);
        headerView.setChangeIndexListener(new HeaderTabListener(pager));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
