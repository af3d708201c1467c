/*
 * Drives the merchant pages under Robolectric after logging in. route() asks the main activity's
 * page starter to open an app-page URI, then builds whatever activity it started. The tests check
 * the shop list and its banners, a shop's detail and the intents its buttons start, and a shop
 * with no links or no record at all. Looper helpers advance the main thread's clock, and find()
 * looks up the visible WebView or ListView inside fragment containers.
 */
package com.welbelia.MerchantModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.ZoomPictureActivity;
import com.welbelia.testutil.TestServer;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shops as the app's routes open them: a class's shops under the ad banner, a banner, a shop's detail
 * with its buttons, against the replacement server (merchant path).
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantActivityTest {
    private MainActivity mMain;

    @Before
    public void setUp() throws Throwable {
        TestServer.start();
        TestServer.loginApp("owner1", "pass1234");
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main page settle; the loop that follows drains the activities it started, so
        // later getNextStartedActivity calls see only the routed page.
        idle(300);
        while (shadowOf(mMain).getNextStartedActivity() != null) ; // the main page's permission request
    }

    @Test
    public void theShopListShowsTheClassShopsUnderItsBanners() throws Exception {
        Activity a = route("apppage://local/hkOldMerchant/merchantList");
        ViewPager banners = (ViewPager) a.findViewById(R.id.MerchantModule_MerchantDetail_imageViewpager);
        // Two banners are expected: a shop banner at position 0 and a promotion banner at position
        // 1.
        until(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        ListView shops = shops(a);
        until(() -> shops.getCount() >= 10);
        assertEquals("Quick Laundry", name(shops, 0));
        assertEquals("Tailor", name(shops, 3));
        // The first load holds at least ten shops; scrolling to the tenth row is expected to bring
        // the list to 12 shops in total.
        shops.smoothScrollToPosition(9);
        until(() -> shops.getCount() == 12);
        assertEquals("Printing", name(shops, 11));

        // a shop opens its detail
        shops.performItemClick(null, 1, 1);
        // The detail replaces the list inside the same activity, so its description is read from
        // a, and back returns to the list.
        until(() -> desc(a) != null && "Key Cutting for residents.".equals(desc(a).getText().toString().trim()));
        a.onBackPressed();
        idle(100);

        // a banner of a shop opens its detail
        page(banners, 0).performClick();
        // Banner 0 leads to the detail of the shop in the list's first row.
        until(() -> desc(a) != null && "Quick Laundry for residents.".equals(desc(a).getText().toString().trim()));
        a.onBackPressed();
        idle(100);

        // a promotion banner opens its web page with the estate and device appended
        page(banners, 1).performClick();
        idle(100);
        WebView web = webView(a);
        String url = shadowOf(web).getLastLoadedUrl();
        // The promotion's URL must carry the estate as a query parameter and end with
        // ClientType=2.
        assertTrue(url, url.contains("/files/guide.html?Estate=") && url.endsWith("&ClientType=2"));
    }

    @Test
    public void aShopsDetailShowsItsImagesTextAndOpensItsPages() throws Exception {
        Activity a = route("apppage://local/hkOldMerchant/merchantDetail?merchantId=1");
        until(() -> desc(a) != null && "Coffee and cakes.".equals(desc(a).getText().toString().trim()));
        assertEquals("Harbour Cafe", ((TextView) a.findViewById(com.welbelia.mtr.shops.R.id.pageTitleTv_pub_title_bar)).getText().toString());
        ViewPager images = (ViewPager) a.findViewById(R.id.MerchantModule_MerchantDetail_imageViewpager);
        // This shop has two images, and its phone and product-list buttons are expected to be
        // hidden.
        assertEquals(2, images.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.MerchantModule_MerchantDetail_view_phone).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.MerchantModule_MerchantDetail_view_product_list).getVisibility());

        page(images, 1).performClick();
        // getNextStartedActivity pops the started intents one at a time, so each button's intent
        // is checked right after its click.
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(ZoomPictureActivity.class.getName(), gallery.getComponent().getClassName());
        a.findViewById(R.id.MerchantModule_MerchantDetail_view_coupon).performClick();
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        assertTrue(pdf.getExtras().toString().contains("/files/guide.pdf"));
        a.findViewById(R.id.MerchantModule_MerchantDetail_view_map).performClick();
        // The map button searches for the shop name, percent-encoded, in a geo URI.
        assertEquals("geo:0,0?q=Harbour%20Cafe", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.MerchantModule_MerchantDetail_view_share).performClick();
        // Share starts a chooser, whose EXTRA_INTENT holds the actual send intent with the name
        // followed by a link.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Harbour Cafe http"));

        // Menu and order open web pages inside the fragment container rather than a new activity;
        // back closes the menu page before order is tried.
        a.findViewById(R.id.MerchantModule_MerchantDetail_view_menu).performClick();
        idle(100);
        assertTrue(shadowOf(webView(a)).getLastLoadedUrl().endsWith("/files/guide.html"));
        a.onBackPressed();
        idle(100);
        a.findViewById(R.id.MerchantModule_MerchantDetail_view_order).performClick();
        idle(100);
        String order = shadowOf(webView(a)).getLastLoadedUrl();
        // The order URL is expected to carry the shop's merchant code and id as query parameters.
        assertTrue(order, order.contains("MerchantCode=M001") && order.contains("ShopId=1"));
    }

    @Test
    public void aShopWithoutLinksSaysSoAndCallsItsPhone() throws Exception {
        Activity a = route("apppage://local/hkOldMerchant/merchantDetail?merchantId=2");
        until(() -> desc(a) != null && "Flowers.".equals(desc(a).getText().toString().trim()));
        // Shop 2 shows its phone button, which dials the stored number.
        a.findViewById(R.id.MerchantModule_MerchantDetail_view_phone).performClick();
        assertEquals("tel:2666 6666", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.MerchantModule_MerchantDetail_view_coupon).performClick();
        assertEquals(a.getString(R.string.merchantModule_tips_can_not_support_coupon), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.MerchantModule_MerchantDetail_view_product_list).performClick();
        assertEquals(a.getString(R.string.utils_Coming_Soon), ShadowToast.getTextOfLatestToast());
        // Neither the coupon nor the product-list click may start an activity; each only shows a
        // toast.
        assertNull(shadowOf(a).getNextStartedActivity());

        // An unknown id leaves the description empty, and the favourite toggle must stay unchecked
        // after a click.
        Activity none = route("apppage://local/hkOldMerchant/merchantDetail?merchantId=999");
        idle(1000);
        assertEquals("", desc(none).getText().toString());
        ToggleButton favourite = (ToggleButton) none.findViewById(R.id.MerchantModule_MerchantDetail_toggleBtn_favourite);
        favourite.performClick();
        assertFalse(favourite.isChecked());
    }

    private Activity route(String uri) throws Exception {
        mMain.getAppPageStarterPresenter().startAppPage(uri);
        Intent next = shadowOf(mMain).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> c = (Class<Activity>) Class.forName(next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(c, next).setup().get();
        idle(100);
        return a;
    }

    private static ListView shops(Activity a) {
        return find((ViewGroup) a.findViewById(R.id.merchant_list), ListView.class);
    }

    private static String name(ListView list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(R.id.neceItemNameTv)).getText().toString();
    }

    private static TextView desc(Activity a) {
        return (TextView) a.findViewById(R.id.MerchantModule_MerchantDetail_Tv_Desc);
    }

    private static WebView webView(Activity a) {
        // Looks only under the fragment container, where the menu and order pages show their
        // WebView.
        return find((ViewGroup) a.findViewById(com.welbelia.mtr.shops.R.id.container_fragment), WebView.class);
    }

    /** The page of the pager showing the item at position. */
    private static View page(ViewPager pager, int position) {
        // Without a smooth scroll, one pass of the main looper lays the page out at its final
        // place.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager children are not kept in adapter order, so the page on screen is the child
        // whose left edge equals the scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        throw new AssertionError("no page " + position);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(ViewGroup root, Class<T> type) {
        // Walks children from last to first, so a view drawn on top (such as a fragment added
        // later) wins, and isShown skips hidden ones; the search is depth-first and returns null
        // when nothing matches.
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View v = root.getChildAt(i);
            if (type.isInstance(v) && v.isShown()) return (T) v;
            if (v instanceof ViewGroup) {
                T t = find((ViewGroup) v, type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms, running the tasks posted with delays up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
