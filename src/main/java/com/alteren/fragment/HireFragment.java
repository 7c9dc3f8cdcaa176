package com.alteren.fragment;

import android.annotation.SuppressLint;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alteren.R;
import com.alteren.base.BaseFragment;
import com.alteren.entity.FirstLevelEntity;
import com.alteren.http.ApiManager;
import com.alteren.utils.ShowToast;
import com.alteren.widget.badgeview.BGABadgeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one tab per first-level category, each page a HireChildFragment, plus the search entry and
 * a message entry with an unread badge.
 */
public class HireFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<FirstLevelEntity.ReturnDataBean> firstLevel = new ArrayList<>();
    private ImageView ivSearch;
    private BGABadgeImageView ivHireMsgEntry;


    public HireFragment() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_hire;
    }

    @Override
    protected void managerArgument() {

    }

    public static HireFragment newInstance() {
        return new HireFragment();
    }


    @Override
    public void initViews(View rootView) {
        ivHireMsgEntry = rootView.findViewById(R.id.iv_hire_msg_entry);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = rootView.findViewById(R.id.viewPager);
        ivSearch = rootView.findViewById(R.id.iv_search);
        getFirstLevel();
        rxViewClicks(ivHireMsgEntry).subscribe(o -> ARouter.getInstance()
                .build("/mine/message")
                .navigation());
        rxViewClicks(ivSearch).subscribe(o -> ARouter.getInstance()
                .build("/mine/search")
                .navigation());
    }

    @SuppressLint("CheckResult")
    private void getFirstLevel() {
        // Hidden again on both the success path and the error path.
        showProgress("请稍后");
        ApiManager.getFirstLevel()
                .compose(bindLifecycle())
                .map(firstLevelEntity -> firstLevel = firstLevelEntity.getReturnData())
                .subscribe(firstLevelEntity -> {
            hideProgress();
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int i) {
                    // Each page receives its category id. Tab order follows the server's list.
                    return HireChildFragment.newInstance(firstLevel.get(i)
                            .getId());
                }

                @Override
                public int getCount() {
                    return firstLevel.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return firstLevel.get(position).getClassName();
                }
            });
            // Tab titles come from getPageTitle, which returns the class names.
            tabLayout.setupWithViewPager(viewPager);
        }, throwable -> {
            hideProgress();
            ShowToast.show(throwable);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getUnRead();
    }

    @SuppressLint("CheckResult")
    private void getUnRead() {
        ApiManager.getUnRead()
                .compose(bindLifecycle())
                .subscribe(unreadCount -> {
                // Only a positive count shows the dot. On an error the badge is left as it was.
                if (unreadCount > 0) {
                    ivHireMsgEntry.showCirclePointBadge();
                } else {
                    ivHireMsgEntry.hiddenBadge();
                }
            }, throwable -> {
            });
    }
}
