/*
 * Supplies the current-affairs ViewPager with a fixed set of three fragments and their tab titles.
 * getItem and getPageTitle both compare the position with the activity's videos and news indexes
 * and treat every other position as the quizzes tab, so the two methods have to change together.
 */
package com.dornerio.tbapp.android.current_affairs;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dornerio.tbapp.android.current_affairs.ca_news.NewsFragment;
import com.dornerio.tbapp.android.current_affairs.ca_quiz.QuizFragment;
import com.dornerio.tbapp.android.current_affairs.ca_videos.VideosFragment;

/**
 * The three tabs of current affairs, in the order of CurrentAffairsActivity's tab indexes:
 * videos, news and articles, quizzes. The quizzes tab gets the start bundle as its argument.
 */
public class CurrentAffairsPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final CurrentAffairsStartBundleWrapper startBundle;

    public CurrentAffairsPagerAdapter(Context context, FragmentManager fragmentManager,
                                      CurrentAffairsStartBundleWrapper startBundle) {
        // FragmentPagerAdapter calls getItem only when its manager holds no fragment for that
        // position, so each tab is built once and then reused.
        super(fragmentManager);
        this.context = context;
        this.startBundle = startBundle;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == CurrentAffairsActivity.videosTabIndex) {
            return new VideosFragment();
        }
        if (position == CurrentAffairsActivity.newsTabIndex) {
            return new NewsFragment();
        }
        // Reached for every position other than the two indexes checked above.
        QuizFragment quizFragment = new QuizFragment();
        Bundle arguments = new Bundle();
        // The wrapper is stored as a Parcelable argument, so the quiz tab can read it back after
        // the fragment is recreated from its saved arguments.
        arguments.putParcelable(QuizFragment.startBundleKey, startBundle);
        quizFragment.setArguments(arguments);
        return quizFragment;
    }

    @Override
    public int getCount() {
        // The count is fixed at three and has to cover the activity's tab indexes, because getItem
        // and getPageTitle map any other position to quizzes.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == CurrentAffairsActivity.videosTabIndex) {
            return context.getString(com.dornerio.tbapp.resource_module.R.string.videos);
        }
        if (position == CurrentAffairsActivity.newsTabIndex) {
            return context.getString(com.dornerio.tbapp.R.string.ca_tab_news_articles);
        }
        return context.getString(com.dornerio.tbapp.resource_module.R.string.quizzes);
    }
}
