/*
 * Main screen of the boost feature: it sets up the toolbar and a ViewPager whose adapter holds a
 * single HomeFragment page. One adapter object both supplies the pages and listens for page
 * selection. The listener reads the activity's viewPager field, so that field is assigned before
 * the adapter is attached. After the pager is set up, the toolbar is set up again and the base
 * class's selectTab is called with -1.
 */
package com.alretra.superboost;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.superboost.fragment.HomeFragment;
import com.alretra.superboost.view.model.TabItem;

import java.util.ArrayList;
import java.util.List;

public class MainActivityBoost extends BaseActivity {
        /**
         * Both are taken from the application context in onCreate and stay null until then.
         */
        ActivityManager activityManager = null;
        Context context = null;

        private ViewPager viewPager;

        /** Called when the activity is first created. */
        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);

            // Get application's context and instance of Activity Manager
            activityManager = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            context = getApplicationContext();

            // Choose layout to use
            setContentView(R.layout.activity_main_superboost);

            setupToolbar();

            // Looked up after setContentView, since findViewById finds nothing before the layout
            // is set.
            viewPager = findViewById(R.id.mViewPager);
            HomePagerAdapter pagerAdapter = new HomePagerAdapter(this.getSupportFragmentManager());

            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(pagerAdapter);
            // Index 0 is the only page, the HomeFragment built in the adapter's constructor.
            viewPager.setCurrentItem(0);

            TabItem tabItem = new TabItem(getString(R.string.home), ContextCompat.getDrawable(this, R.drawable.ic_home), new HomeFragment());
            List<TabItem> tabItemList = new ArrayList<>();
            tabItemList.add(tabItem);

            setupToolbar();
            selectTab(-1);
        }

        /**
         * An inner, non-static class, so it can reach the enclosing activity's viewPager in
         * onPageSelected.
         */
        private class HomePagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

            private final List<Fragment> fragments = new ArrayList<>();

            @SuppressLint("WrongConstant")
            HomePagerAdapter(FragmentManager fm) {
                // The literal 1 is FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so
                // only the visible fragment reaches the resumed state; the lint suppression covers
                // passing a raw int instead of the named constant.
                super(fm, 1);
                fragments.add(new HomeFragment());
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reselects index 0 or 1 and ignores any other index; with a single page only 0 is
                // reached.
                if (i == 0) {
                    viewPager.setCurrentItem(0);
                } else if (i == 1) {
                    viewPager.setCurrentItem(1);
                }
            }

            @Override
            public int getCount() {
                // One, since the constructor adds exactly one fragment.
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the same instance each time; valid positions run from 0 to getCount() −
                // 1.
                return fragments.get(position);
            }
        }
    }
