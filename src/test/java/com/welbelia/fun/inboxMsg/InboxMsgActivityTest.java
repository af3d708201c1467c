/*
 * Runs the inbox UI under Robolectric. MainActivity is built after an app login, and its unread
 * badge is polled with until. openInbox clicks the inbox entry and builds InboxMsgActivity from
 * the intent the main page started. The first test pages the list from 10 to 12 items by
 * scrolling, opens one message, and checks that the badge drops after main is paused and resumed.
 * The second checks per-user counts, an empty list for a user with no messages, and a stale token
 * leading to logout and a dialog.
 */
package com.welbelia.fun.inboxMsg;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.wheelock.savannah.fun.inboxMsg.view.base.InboxMsgActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The inbox as the main page shows it: the unread count, the messages page by page, one message read,
 * against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxMsgActivityTest {

    @Before
    public void setUp() throws Exception {
        // No login here: each test logs in as the accounts it needs.
        TestServer.start();
    }

    @Test
    public void theUnreadCountLeadsToTheMessagesAndDropsWhenOneIsRead() throws Throwable {
        TestServer.loginApp("owner1", "pass1234");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView badge = (TextView) main.get().findViewById(R.id.InboxMsgTv_main_fragment_home);
        // The count is filled in asynchronously, so until polls until the badge is visible and
        // reads 3.
        until(() -> badge.isShown() && "3".equals(badge.getText().toString()));

        InboxMsgActivity inbox = openInbox(main.get());
        RecyclerView list = (RecyclerView) inbox.findViewById(R.id.rv_inbox_fragment_list);
        // The first page holds 10 messages; scrolling far past the end loads the next page,
        // bringing the total to 12.
        until(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        until(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(0);
        // Scrolling back and idling rebinds a holder at position 0 so it can be read.
        idle(100);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Message 1", ((TextView) first.findViewById(R.id.tv_estateinfo_title)).getText().toString());
        // Rows are drawn at full alpha when unread and at half alpha when read; row 3 is expected
        // to be read already.
        assertEquals(1f, first.getAlpha(), 0f);
        assertEquals(0.5f, list.findViewHolderForAdapterPosition(3).itemView.getAlpha(), 0f);

        first.performClick();
        idle(100);
        TextView content = (TextView) inbox.findViewById(R.id.contentTv_inbox_fragment_detail);
        until(() -> "Notice number 1 for you.".equals(content.getText().toString().trim()));
        assertEquals("Message 1", ((TextView) inbox.findViewById(R.id.titleTv_inbox_fragment_detail)).getText().toString());

        // Pausing and resuming makes main fetch the count again, which now reads 2 after one
        // message was opened.
        main.pause().resume();
        until(() -> "2".equals(badge.getText().toString()));
    }

    @Test
    public void eachUserSeesOnlyTheirMessagesAndAStaleTokenIsKickedOut() throws Throwable {
        TestServer.loginApp("owner2", "pass5678");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = (TextView) main.findViewById(R.id.InboxMsgTv_main_fragment_home);
        until(() -> badge.isShown() && "1".equals(badge.getText().toString()));
        InboxMsgActivity inbox = openInbox(main);
        RecyclerView list = (RecyclerView) inbox.findViewById(R.id.rv_inbox_fragment_list);
        until(() -> list.getAdapter().getItemCount() == 1);

        TestServer.loginApp("staff1", "staff1234");
        InboxMsgActivity empty = Robolectric.buildActivity(InboxMsgActivity.class).setup().get();
        // A user with no messages ends on child 2 of the list's ViewAnimator.
        until(() -> ((ViewAnimator) empty.findViewById(R.id.viewAnimator_inbox_fragment_list)).getDisplayedChild() == 2);

        // Replaces the stored login with a token the server does not know, so the next inbox
        // request is refused.
        AppConfiguration.getInstance().setUserLoginBeanStr("{\"UserId\":\"1\",\"UserToken\":\"stale\"}").commitSave();
        Robolectric.buildActivity(InboxMsgActivity.class).setup();
        // The app drops its login once the token is refused; the dialog appears only after the
        // looper runs.
        until(() -> !AppConfiguration.getInstance().ifIsLogin());
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static InboxMsgActivity openInbox(MainActivity main) {
        // The idle lets MainActivity finish its startup. The loop then drains every activity it
        // started, such as the permission request, so the intent read after the click is the
        // inbox.
        idle(1000);
        while (shadowOf(main).getNextStartedActivity() != null) ; // the main page's permission request
        main.findViewById(R.id.InboxMsgRl_main_fragment_home).performClick();
        idle(100);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InboxMsgActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(InboxMsgActivity.class, next).setup().get();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms, running the tasks that fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
