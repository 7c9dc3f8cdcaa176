/*
 * Drives the home screen, its Hire and Mine tabs and the search screen in Robolectric against
 * LeaseServer, whose state some tests edit before the screen starts. Each test starts from
 * TestApp.reset, then signs in and builds an activity through setup. It waits on server answers
 * with TestApp.waitFor and runs idle before reading views. Fragments are found through home's
 * fragment manager, and the Hire pages through the Hire tab's child manager by pager tag. Paging
 * tests make a page request fail with TestApp.refused, then ask again by tapping the failed
 * load-more row.
 */
package com.alteren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.alteren.R;
import com.alteren.TestApp;
import com.alteren.entity.EquipmentListEntity.PageInfoBean.ListBean;
import com.alteren.fragment.HireFragment;
import com.alteren.fragment.MineFragment;
import com.alteren.server.LeaseServer;
import com.alteren.server.LeaseState;
import com.alteren.utils.DataUtils;
import com.alteren.utils.UserInfoUtil;
import com.alteren.widget.badgeview.BGABadgeImageView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5, 6, 7 and 10: home with its Hire and Mine tabs, and search, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from TestApp's reset state; tests that add
        // bookings to LeaseServer.state() rely on this so the additions do not reach other tests.
        TestApp.reset();
    }

    @Test
    public void homeLoadsTheUserSwitchesTabsAndLeavesOnTheSecondBack() {
        // Clears the push alias first, so the "2" read back below can only have been set after
        // home started for the signed-in user.
        JPushInterface.deleteAlias(null, 0);
        HomeActivity home = home("13900000002", "customer123");
        // The real name comes with the user-info answer, so the test waits for it before checking
        // the user id and the push alias.
        TestApp.waitFor(() -> "李明".equals(UserInfoUtil.getRealName()));
        assertEquals(2, UserInfoUtil.getUserId());
        assertEquals("2", JPushInterface.getAlias());
        TestApp.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the version check answered
        // The dialog closing is not enough: the latest dialog must also not be an AlertDialog,
        // which is the kind the update prompt in the next test uses.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Hire is the tab shown at start, placed in the main frame layout.
        Fragment hire = home.getSupportFragmentManager().findFragmentById(R.id.framelayout_mains);
        assertTrue(hire instanceof HireFragment);

        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        // selectTab leaves the fragment switch on the main looper; idle runs it so the hide and
        // show have happened before the checks.
        idle();
        assertTrue(hire.isHidden());
        View mine = mine(home).getView();
        assertEquals("李明", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        // The customer account has no My customers entry; the manager test below sees the same
        // view VISIBLE.
        assertEquals(View.GONE, mine.findViewById(R.id.ll_my_customer).getVisibility());

        // The first back press only shows the toast and keeps the activity; a second press right
        // after finishes it.
        home.onBackPressed();
        idle();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNewerServerVersionAsksToUpdate() {
        // The server reports a version that prompts an update; the prompt shows only the part
        // before the colon, 1.1.
        LeaseServer.state().appVersion = "1.1:2";
        home("13900000002", "customer123");
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本:1.1\t是否升级?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void hireTabPagesEachClassShowsTheUnreadBadgeAndOpensARow() {
        HomeActivity home = home("wangjl", "manager123");
        BGABadgeImageView badge = home.findViewById(R.id.iv_hire_msg_entry);
        // The manager account has an unread message, so the badge shows once that answer has come.
        TestApp.waitFor(badge::isShowBadge);
        assertOpens(home, badge, MessageActivity.class);
        assertOpens(home, home.findViewById(R.id.iv_search), SearchActivity.class);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // The pager creates page 0 only after the three classes arrive, so the test waits for both
        // the tabs and the page fragment.
        TestApp.waitFor(() -> tabs.getTabCount() == 3 && child(home, 0) != null);
        assertEquals("挖掘机", tabs.getTabAt(0).getText());
        assertEquals("装载机", tabs.getTabAt(2).getText());

        // paging appends the next page and ends with the last one (11 excavators)
        RecyclerView rv = child(home, 0).getView().findViewById(R.id.rv_hire);
        // A page holds 10 rows; with 11 excavators, page 2 holds just one.
        TestApp.waitFor(() -> data(rv) == 10);
        // Scrolling to the end shows the load-more row, which asks for page 2; refused makes that
        // request fail, so the row stays in its failed state.
        TestApp.refused(() -> scrollToEnd(rv));
        scrollToEnd(rv).performClick(); // page 2 again, from the failed row
        TestApp.waitFor(() -> data(rv) == 11);
        // After the short last page, the load-more row shows its end view.
        assertEquals(View.VISIBLE, scrollToEnd(rv).findViewById(R.id.load_more_end).getVisibility());

        // A holder can only be found for a laid-out row, hence the scroll back to the top followed
        // by idle.
        rv.scrollToPosition(0);
        idle();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail screen gets the equipment tag as "name" and the id as text in "id".
        Intent detail = next(home);
        assertEquals(EquipmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("挖掘机-WJ100-6吨", detail.getStringExtra("name"));
        assertEquals("1", detail.getStringExtra("id"));

        tabs.getTabAt(2).select(); // the 装载机 tab lists its own two
        idle();
        // The pager creates the page for tab 2 only once that tab is selected, so its fragment may
        // be null at first.
        TestApp.waitFor(() -> child(home, 2) != null && data(child(home, 2).getView().findViewById(R.id.rv_hire)) == 2);
    }

    @Test
    public void filterChipsAddAndRemoveAValue() {
        HomeActivity home = home("13900000002", "customer123");
        TestApp.waitFor(() -> child(home, 0) != null);
        View page = child(home, 0).getView();
        RecyclerView rv = page.findViewById(R.id.rv_hire);
        FlexboxLayout chips = page.findViewById(R.id.flexdbox);
        // The excavator page has two chips, and the first one is the brand.
        TestApp.waitFor(() -> chips.getChildCount() == 2 && data(rv) == 10);
        TextView brand = chips.getChildAt(0).findViewById(R.id.drawableTextView);
        assertEquals("品牌", brand.getText().toString());

        // Opening the chip returns the popup's value views; index 1 is the brand value under test.
        ViewGroup values = openChip(brand);
        assertEquals("宏远", ((TextView) values.getChildAt(1)).getText().toString());
        values.getChildAt(1).performClick();
        // Choosing it narrows the list from 10 rows to the 4 excavators of that brand.
        TestApp.waitFor(() -> data(rv) == 4);
        for (Object item : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            assertTrue(((ListBean) item).getEquipTag().endsWith("-21吨")); // the 宏远 excavators
        }

        // Reopening shows the chosen value as selected; tapping it again removes it, the list goes
        // back to 10 rows and the chip is no longer selected.
        values = openChip(brand);
        assertTrue(values.getChildAt(1).isSelected());
        values.getChildAt(1).performClick();
        TestApp.waitFor(() -> data(rv) == 10);
        assertFalse(brand.isSelected());
    }

    @Test
    public void aValueSharedWithAChosenParameterIsChosenForItsOwn() {
        HomeActivity home = home("13900000002", "customer123");
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        TestApp.waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();
        idle();
        TestApp.waitFor(() -> child(home, 2) != null);
        View page = child(home, 2).getView();
        RecyclerView rv = page.findViewById(R.id.rv_hire);
        FlexboxLayout chips = page.findViewById(R.id.flexdbox);
        // The loader page has four parameter chips and two rows.
        TestApp.waitFor(() -> chips.getChildCount() == 4 && data(rv) == 2);
        TextView aircon = chips.getChildAt(2).findViewById(R.id.drawableTextView);
        TextView gps = chips.getChildAt(3).findViewById(R.id.drawableTextView);
        assertEquals("GPS", gps.getText().toString());

        // Choosing 有 for air conditioning keeps both loaders, so the count stays at 2.
        openChip(aircon).getChildAt(0).performClick(); // 空调: 有, both loaders have it
        TestApp.waitFor(() -> data(rv) == 2);
        ViewGroup values = openChip(gps);
        assertEquals("有", ((TextView) values.getChildAt(0)).getText().toString());
        // The same value text under GPS must not show as chosen just because air conditioning has
        // it; each chip keeps its own choice.
        assertFalse(values.getChildAt(0).isSelected());
        values.getChildAt(0).performClick();
        // The two filters together leave one loader, the ZZ100.
        TestApp.waitFor(() -> data(rv) == 1);
        assertTrue(((ListBean) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(0)).getEquipTag().contains("ZZ100"));
    }

    @Test
    public void searchListsTheEquipmentWhoseNameHoldsTheText() {
        TestApp.signIn("13900000002", "customer123");
        // With no text entered, search lists all equipment: 10 rows, and 15 once page 2 arrives.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView rv = search.findViewById(R.id.rv_search);
        TestApp.waitFor(() -> data(rv) == 10);
        TestApp.refused(() -> scrollToEnd(rv));
        scrollToEnd(rv).performClick(); // page 2 again, from the failed row
        TestApp.waitFor(() -> data(rv) == 15);

        EditText text = search.findViewById(R.id.et_search);
        text.setText("起重");
        // onEditorAction with DONE submits the text as the keyboard's done key would.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestApp.waitFor(() -> data(rv) == 2);
        // idle lays out the rows so their holders can be found.
        idle();
        View leased = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("起重机", ((TextView) leased.findViewById(R.id.tv_style_item)).getText().toString());
        assertEquals("QZ110", ((TextView) leased.findViewById(R.id.tv1)).getText().toString());
        assertEquals("50吨", ((TextView) leased.findViewById(R.id.tv2)).getText().toString());
        assertEquals("已租赁", ((TextView) leased.findViewById(R.id.tv_hire_status)).getText().toString());
        // The expected expiry runs the same millisecond value through DataUtils.toStringDate, so
        // the test does not hard-code a formatted date.
        assertEquals(DataUtils.toStringDate("1908979200000") + "到期",
                ((TextView) leased.findViewById(R.id.tv_hire_time)).getText().toString());
        View free = rv.findViewHolderForAdapterPosition(0).itemView;
        // A row with no lease shows no expiry.
        assertEquals("无到期时间", ((TextView) free.findViewById(R.id.tv_hire_time)).getText().toString());

        leased.performClick();
        Intent detail = next(search);
        assertEquals(EquipmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("起重机-QZ110-50吨", detail.getStringExtra("name"));
        assertEquals("13", detail.getStringExtra("id"));
    }

    @Test
    public void mineTabShowsTheManagerAndTheBookingsEachOpeningItsDetail() {
        HomeActivity home = home("wangjl", "manager123");
        // userType 1 marks the manager; waiting on it makes sure the user info has come before the
        // tab switch.
        TestApp.waitFor(() -> UserInfoUtil.getUserType() == 1);
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        idle();
        View mine = mine(home).getView();
        RecyclerView rv = mine.findViewById(R.id.rv_mine);
        // This manager has one booking; its row sits at adapter position 1, because position 0 is
        // not a data row.
        TestApp.waitFor(() -> data(rv) == 1);
        idle();
        assertEquals("华东设备租赁公司", ((TextView) mine.findViewById(R.id.tv_organization)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_my_customer).getVisibility());
        assertEquals("1", ((TextView) mine.findViewById(R.id.tv_customer_count)).getText().toString());

        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("挖掘机-WJ120-36吨", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        Intent order = next(home);
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // Each pair is an extra key and its expected value; the key also serves as the assertion
        // message, so a failure names the extra.
        String[][] extras = {{"name", "李明"}, {"mobile", "13900000002"}, {"startTime", "1911772800000"},
                {"endTime", "1914487200000"}, {"equipId", "3"}, {"mark", "需要配司机"},
                {"leaseAddress", "上海市闵行区七宝镇工地"}, {"status", "0"}, {"equipmentName", "挖掘机-WJ120-36吨"},
                {"createTime", "1714960800000"}, {"id", "1"}, {"customerId", "2"}};
        for (String[] extra : extras) {
            assertEquals(extra[0], extra[1], order.getStringExtra(extra[0]));
        }
        // Only the end of the image URL is checked; this test does not fix its beginning.
        assertTrue(order.getStringExtra("imageUrl").endsWith("pictures/equipment-3.png"));

        assertOpens(home, mine.findViewById(R.id.dtv_personal), PersonalInformationActivity.class);
        assertOpens(home, mine.findViewById(R.id.ll_my_customer), MyCustomerActivity.class);
        assertOpens(home, mine.findViewById(R.id.dtv_instruction), OpertationInstructionActivity.class);
        assertOpens(home, mine.findViewById(R.id.dtv_setting), SettingActivity.class);
    }

    @Test
    public void mineTabAsksAgainForARefusedPageOfBookings() {
        // Ten more bookings for customer 2 bring the manager's list from 1 to 11, so page 1 is
        // full and page 2 holds one.
        for (int i = 0; i < 10; i++) {
            LeaseState.Booking b = new LeaseState.Booking();
            b.id = 100 + i;
            b.customerId = 2;
            b.equipId = 1;
            LeaseServer.state().bookings.add(b);
        }
        HomeActivity home = home("wangjl", "manager123");
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        idle();
        RecyclerView rv = mine(home).getView().findViewById(R.id.rv_mine);
        TestApp.waitFor(() -> data(rv) == 10);
        TestApp.refused(() -> scrollToEnd(rv));
        scrollToEnd(rv).performClick();
        TestApp.waitFor(() -> data(rv) == 11);
    }

    @Test
    public void theHireTabOnTopShowsItsPageWhenHomeIsRecreated() {
        TestApp.signIn("13900000002", "customer123");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Before recreating, the Hire page must already show its first 10 rows.
        TestApp.waitFor(() -> shownPageRows(controller.get()) == 10);
        controller.recreate(); // the restored Hire tab stays beneath the one that home adds on top
        TestApp.waitFor(() -> shownPageRows(controller.get()) == 10);
    }

    /** The rows of the page that the topmost Hire tab shows, -1 while it shows none. */
    private static int shownPageRows(HomeActivity home) {
        // tab returns the topmost Hire tab, so after a recreate this reads the one home added, not
        // the restored one beneath it.
        RecyclerView rv = tab(home, HireFragment.class).getView().findViewById(R.id.rv_hire);
        return rv == null ? -1 : data(rv);
    }

    /**
     * Signs in first, because home reads the signed-in user as soon as setup creates, starts and
     * resumes it.
     */
    private static HomeActivity home(String account, String password) {
        TestApp.signIn(account, password);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The page of the Hire tab's pager, kept by the Hire tab's own fragment manager. */
    private static Fragment child(HomeActivity home, int tab) {
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>, so the
        // page is found without going through the adapter; the lookup gives null until the pager
        // has created that page.
        return tab(home, HireFragment.class).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
    }

    private static MineFragment mine(HomeActivity home) {
        return tab(home, MineFragment.class);
    }

    /** Home's tab of the given type, the topmost where there are more. */
    private static <T extends Fragment> T tab(HomeActivity home, Class<T> type) {
        // Each later match overwrites the earlier one, so the last match in the manager's list is
        // returned.
        T found = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                found = type.cast(f);
            }
        }
        // Fails the test instead of returning null when home holds no tab of that type.
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    private static int data(RecyclerView rv) {
        // Counts only data items: getItemCount also counts extra rows such as the load-more row,
        // which getData leaves out.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** Shows the last row (the load-more row) and returns it. */
    private static View scrollToEnd(RecyclerView rv) {
        // The last adapter position is the load-more row, not a data row.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
        // The row is read after idle has done the scroll; findViewByPosition gives null for a row
        // that is not laid out.
        return rv.getLayoutManager().findViewByPosition(rv.getAdapter().getItemCount() - 1);
    }

    private static ViewGroup openChip(TextView chip) {
        // The chip must show as selected while its popup is open; the popup is taken as the
        // application's latest one.
        chip.performClick();
        idle();
        assertTrue(chip.isSelected());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.fixed);
    }

    private static Intent next(android.app.Activity activity) {
        // Runs queued click work first; getNextStartedActivity removes the intent it returns, so
        // successive calls see successive starts.
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(android.app.Activity from, View entry, Class<?> screen) {
        entry.performClick();
        assertEquals(screen.getName(), next(from).getComponent().getClassName());
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so posted UI work happens before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
