/*
 * Drives the Contact us page from the home drawer against the test server, checking the list it
 * loads, the intents its rows start and the search box. The single test runs as one sequence: the
 * list, then row taps, then a matching search, then a search with no match. Each search waits on
 * the adapter's item count, so the counts 9, 4 and 0 are the points where the server's answer is
 * known to have landed.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.contactUs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.base.ContactUsActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.WebViewActivity;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.welbelia.hongkong.wheelock.savannah.ShellPages.*;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;

/** Contact us from the drawer: the grouped list (GetContactInfoList), search, and call / mail / web on a tap. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    @Test
    public void listsSearchesAndActsOnContacts() throws Exception {
        TestServer.start();
        // home() leaves the app on the main page after the splash delay, so the drawer's contact
        // entry is there to tap.
        home().get().findViewById(R.id.contact_us_main_fragment_left_menu).performClick();
        Intent i = next();
        assertEquals(ContactUsActivity.class.getName(), i.getComponent().getClassName());
        Activity page = open(i).get();
        RecyclerView list = page.findViewById(R.id.lv_contact_us_fragment_main);
        // Polls until the server's list is bound with all 9 items; looking for rows any earlier
        // would find nothing.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        // RecyclerView builds row views only during layout, and withText searches child views, so
        // the list is laid out before any text lookup.
        layout(list);
        assertNotNull(withText(list, "Management Office"));
        assertNotNull(withText(list, "Clubhouse"));

        // Tapping a phone row gives a dial intent whose URI keeps the number exactly as shown,
        // space included.
        withText(list, "2345 6789").performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:2345 6789", dial.getData().toString());
        withText(list, "office@mail.example").performClick();
        assertEquals("mailto:office@mail.example", next().getData().toString());
        // Row 8 is the last of the 9 items; its holder exists only because the list was laid out
        // above.
        View web = list.findViewHolderForAdapterPosition(8).itemView;
        web.performClick();
        Intent page2 = next();
        assertEquals(WebViewActivity.class.getName(), page2.getComponent().getClassName());

        ((EditText) page.findViewById(R.id.et_search_key)).setText("clubhouse");
        // The search key is matched without regard to case: "clubhouse" finds the "Clubhouse"
        // group.
        page.findViewById(R.id.iv_search_search).performClick();
        // Four items remain after the search, with no "Management Office" row but with the
        // clubhouse number.
        until(() -> list.getAdapter().getItemCount() == 4);
        layout(list);
        assertNull(withText(list, "Management Office"));
        assertNotNull(withText(list, "2345 6791"));

        ((EditText) page.findViewById(R.id.et_search_key)).setText("no such place");
        // A second tap on the search button within the debounce window would be swallowed, so
        // virtual time is run on first.
        idle(1000);
        page.findViewById(R.id.iv_search_search).performClick();
        until(() -> list.getAdapter().getItemCount() == 0);
    }
}
