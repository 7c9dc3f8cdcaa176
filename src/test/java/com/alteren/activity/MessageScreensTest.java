/*
 * Tests the message list, the message detail conversation, the my-customers list and the customer
 * info screen against LeaseServer. The static helpers here are also imported by
 * OrderAndManualsTest: they lay out a RecyclerView by hand to reach its rows, count adapter data,
 * read text by view id and take the next started activity, checking its class. Each test signs in
 * as the manager or the customer, builds a screen with setup, and waits on server answers before
 * reading rows.
 */
package com.alteren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alteren.R;
import com.alteren.TestApp;
import com.alteren.entity.MessageDetailEntity;
import com.alteren.server.LeaseServer;
import com.alteren.server.LeaseState;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Messages, message detail, my customers and customer info. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {
    /**
     * The booking message text, checked in the list and handed on to the detail screen as the
     * "message" extra.
     */
    private static final String BOOKED = "李明预约了挖掘机-WJ120-36吨，请审核";

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** The row at the adapter position, laid out. */
    static View row(RecyclerView rv, int position) {
        // Measuring and laying out at a fixed 1080 by 4000 makes the RecyclerView bind its rows
        // without running the looper; for a row that is not bound, the holder lookup gives null
        // and the call throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static int size(RecyclerView rv) {
        // Counts data items only, leaving out extra rows such as load-more.
        return ((BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    /** The next activity ARouter started, which must be of the given class. */
    static Intent started(Class<?> type) {
        // Waiting on a condition that is already true gives pending work its turn before the
        // started activity is read.
        TestApp.waitFor(() -> true);
        // getNextStartedActivity removes the intent it returns, so each call yields the next start
        // in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches from the window's decor view, so views anywhere in the activity's window are
        // found.
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void messagesShowTheUnreadAndOpenTheirSubject() {
        TestApp.signIn("wangjl", "manager123");
        RecyclerView rv = Robolectric.buildActivity(MessageActivity.class).setup().get().findViewById(R.id.rv_message);
        // The manager has two messages: the first is unread and the second is already read.
        TestApp.waitFor(() -> size(rv) == 2);
        View first = row(rv, 0);
        assertEquals(BOOKED, text(first, R.id.tv_content));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_unread).getVisibility());
        assertEquals(View.INVISIBLE, row(rv, 1).findViewById(R.id.iv_unread).getVisibility());

        first.performClick();
        // The first row is message 2; opening it marks it read on the server, which turns its
        // readFlag to "1".
        TestApp.waitFor(() -> "1".equals(message(2).readFlag));
        Intent talk = started(MessageDetailActivity.class);
        assertEquals("1", talk.getStringExtra("leaseId"));
        assertEquals(BOOKED, talk.getStringExtra("message"));

        // a new-customer message opens that customer's info, fetched by the id it carries
        row(rv, 1).performClick();
        // The customer-info intent is used to build a real activity, so that screen's own fetch
        // runs with the id the message carried.
        Activity info = Robolectric.buildActivity(CustomerInfoActivity.class, started(CustomerInfoActivity.class)).setup().get();
        TestApp.waitFor(() -> text(info, R.id.dtv_name).equals("李明"));
        assertEquals("13900000002", text(info, R.id.dtv_mobile));
    }

    @Test
    public void messageDetailShowsTheCardAndTheConversationAndSends() {
        TestApp.signIn("wangjl", "manager123");
        MessageDetailActivity activity;
        synchronized (LeaseServer.class) { // the server holds its answers: the card is tapped before it is filled
            activity = Robolectric.buildActivity(MessageDetailActivity.class, detailIntent()).setup().get();
            // The tap happens inside the lock, before any server answer can fill the card.
            row(activity.findViewById(R.id.rv_message_detail), 0).findViewById(R.id.rl_order).performClick();
        }
        // loaded waits until both the card's title and the first page of the conversation have
        // come.
        RecyclerView rv = loaded(activity).findViewById(R.id.rv_message_detail);
        View card = row(rv, 0);
        assertEquals("挖掘机-WJ120-36吨", text(card, R.id.tv_title));
        // Row 1 holds the earlier message, which for the manager is shown as the other side's.
        assertEquals(MessageDetailEntity.TARGET, rv.getAdapter().getItemViewType(1));
        assertEquals("请问八月一日可以进场吗？", text(row(rv, 1), R.id.tv_message));

        EditText input = activity.findViewById(R.id.et_message);
        input.setText("可以，八点进场");
        activity.findViewById(R.id.btn_send).performClick();
        // After the send the data count reaches 2, and the new message takes row 1, just below the
        // card.
        TestApp.waitFor(() -> size(rv) == 2);
        // The server stores the sent text as the second lease message, with userType 1, the
        // manager's.
        assertEquals(1, LeaseServer.state().leaseMessages.get(1).userType);
        assertEquals(MessageDetailEntity.MINE, rv.getAdapter().getItemViewType(1));
        assertEquals("可以，八点进场", text(row(rv, 1), R.id.tv_message));
        // The input is cleared after a send.
        assertEquals("", input.getText().toString());

        row(rv, 0).findViewById(R.id.rl_order).performClick();
        // The card opens the detail of equipment 3, the booked machine.
        assertEquals("3", started(EquipmentDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void anEmptyMessageIsRefusedAndOwnMessagesGoByUserType() {
        TestApp.signIn("13900000002", "customer123");
        MessageDetailActivity activity = detail();
        RecyclerView rv = activity.findViewById(R.id.rv_message_detail);
        // For the customer, the same stored message is their own and shows as MINE; which side a
        // message shows on follows the viewer's user type.
        assertEquals(MessageDetailEntity.MINE, rv.getAdapter().getItemViewType(1));
        // Sending with empty input shows a toast and sends nothing, so the server still holds one
        // message.
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("留言信息不能为空！", ShadowToast.getTextOfLatestToast());
        TestApp.waitFor(() -> true);
        assertEquals(1, LeaseServer.state().leaseMessages.size());
    }

    @Test
    public void aCustomerRowOpensCustomerInfoFromItsExtras() {
        TestApp.signIn("wangjl", "manager123");
        RecyclerView rv = Robolectric.buildActivity(MyCustomerActivity.class).setup().get().findViewById(R.id.rv_my_customer);
        TestApp.waitFor(() -> size(rv) == 1);
        View first = row(rv, 0);
        assertEquals("宏达建筑工程有限公司", text(first, R.id.tv_organization));
        assertEquals("13900000002", text(first, R.id.tv_mobile));

        first.performClick();
        Intent intent = started(CustomerInfoActivity.class);
        // shown from the extras alone: the server no longer knows the customer
        LeaseServer.state().users.remove(LeaseServer.state().user("13900000002"));
        Activity info = Robolectric.buildActivity(CustomerInfoActivity.class, intent).setup().get();
        TestApp.waitFor(() -> true);
        assertEquals("李明", text(info, R.id.dtv_name));
        assertEquals("项目经理", text(info, R.id.dtv_user_post));
        assertFalse(info.isFinishing());
    }

    @Test
    public void myCustomersArePagedByTen() {
        // Eleven more customers under manager 1, added to the one already there, make 12: a page
        // of 10, then a page of 2.
        for (int i = 0; i < 11; i++) {
            LeaseState.User u = new LeaseState.User();
            u.id = 200 + i;
            u.userType = 2;
            u.managerId = 1;
            u.realName = "客户" + i;
            LeaseServer.state().users.add(u);
        }
        TestApp.signIn("wangjl", "manager123");
        RecyclerView rv = Robolectric.buildActivity(MyCustomerActivity.class).setup().get().findViewById(R.id.rv_my_customer);
        TestApp.waitFor(() -> size(rv) == 10);
        // Row 10 is the load-more row.
        TestApp.refused(() -> row(rv, 10)); // the load-more row shows and asks for page 2, refused
        row(rv, 10).performClick(); // the failed row asks again once laid out: page 2, the last
        row(rv, 10);
        TestApp.waitFor(() -> size(rv) == 12);
        // 客户10, the last customer added, ends up at row 11, the final data row.
        assertEquals("客户10", text(row(rv, 11), R.id.tv_name));
    }

    @Test
    public void aRefusedCustomerFetchToastsAndCloses() {
        TestApp.signIn("wangjl", "manager123");
        // Id 1 is the manager's own id and not a customer's, so the fetch is refused; the screen
        // shows the server's text as a toast and finishes.
        Activity info = Robolectric.buildActivity(CustomerInfoActivity.class, new Intent().putExtra("customerId", "1")).setup().get();
        TestApp.waitFor(info::isFinishing);
        assertEquals("客户不存在", ShadowToast.getTextOfLatestToast());
    }

    private static MessageDetailActivity detail() {
        return loaded(Robolectric.buildActivity(MessageDetailActivity.class, detailIntent()).setup().get());
    }

    /** The detail once its card and first page have come. */
    private static MessageDetailActivity loaded(MessageDetailActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_message_detail);
        // The title is checked as well, because the card row is there before its data has come.
        TestApp.waitFor(() -> size(rv) > 0 && text(row(rv, 0), R.id.tv_title).length() > 0);
        return activity;
    }

    private static Intent detailIntent() {
        return new Intent().putExtra("leaseId", "1").putExtra("name", "李明").putExtra("message", BOOKED);
    }

    private static LeaseState.Message message(int id) {
        // get throws if no message has that id, which fails the test.
        return LeaseServer.state().messages.stream().filter(m -> m.id == id).findFirst().get();
    }
}
