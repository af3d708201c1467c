/*
 * Drives the notice screens end to end under Robolectric against the test server. Each test logs
 * in, builds the main activity, then opens AnnounceActivity in one of two ways: by clicking a home
 * tile, or by routing an apppage URI through the main activity's page starter. The intent the main
 * activity starts is built into a real AnnounceActivity, and the test waits with until and
 * advances the main looper with idle until the expected ViewAnimator child or adapter count
 * appears. openTile keeps the list's controller in mList so a test can later pause and resume that
 * same activity.
 */
package com.welbelia.fun.oldAnnounce;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.testutil.TestServer;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notice pages as the home tiles and the app routes open them: the categories of each tile, a category's
 * notices page by page, a notice shown by its content type, the owners' corporation QR codes, against the
 * replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnounceActivityTest {
    /**
     * Main activity that every tile click and route starts from; the intents it starts are read
     * back through its shadow.
     */
    private MainActivity mMain;
    /**
     * Controller of the list most recently opened by openTile, kept so a test can pause and resume
     * that same activity; it is null until openTile has run.
     */
    private ActivityController<AnnounceActivity> mList;

    @Before
    public void setUp() throws Throwable {
        // The server and login must be in place before MainActivity is built, so the main page
        // loads as a signed-in owner.
        TestServer.start();
        TestServer.loginApp("owner1", "pass1234");
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs 300 ms of the main page's posted work so its started intents are queued before the
        // loop below drains them.
        idle(300);
        while (shadowOf(mMain).getNextStartedActivity() != null) ; // the main page's permission request
    }

    /**
     * Tile positions 1 and 4 belong to different groups, and each opens only the categories of its
     * own group, in server order.
     */
    @Test
    public void homeTilesOpenTheCategoriesOfTheirGroup() throws Exception {
        AnnounceActivity shop = openTile(1);
        assertEquals(Arrays.asList("Estate notices", "Events", "Incorporated owners"), rows(list(shop)));

        AnnounceActivity safety = openTile(4);
        assertEquals(Arrays.asList("Fire safety", "Typhoon safety", "Lift safety"), rows(list(safety)));
    }

    @Test
    public void aCategoryPagesItsNoticesOpensThemAndMarksThemRead() throws Exception {
        AnnounceActivity a = openTile(1);
        // Clicking the first category, "Estate notices", swaps the same activity to that
        // category's notice list.
        list(a).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        final RecyclerView notices = (RecyclerView) a.findViewById(R.id.announce_list_rv_announce_fragment_item_list);
        // The first page holds 10 notices; scrolling far past the end pulls the next page, which
        // brings the total to 14.
        until(() -> notices.getAdapter() != null && notices.getAdapter().getItemCount() == 10);
        assertEquals("Estate notices", ((TextView) a.findViewById(com.welbelia.mtr.shops.R.id.pageTitleTv_pub_title_bar)).getText().toString());
        notices.scrollBy(0, 100000);
        until(() -> notices.getAdapter().getItemCount() == 14);
        // the video notice at the end plays at once, without a detail page
        notices.scrollToPosition(13);
        idle(100);
        notices.findViewHolderForAdapterPosition(13).itemView.performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals("video/*", play.getType());
        assertTrue(play.getDataString().endsWith("/files/lift.mp4"));
        notices.scrollToPosition(0);
        idle(100);
        View first = notices.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Water supply suspension", ((TextView) first.findViewById(R.id.tv_estateinfo_title)).getText().toString());
        // An unread notice is drawn at full alpha; once read it is drawn at 0.5, which the end of
        // this test checks.
        assertEquals(1f, first.getAlpha(), 0f);

        first.performClick();
        idle(100);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(AnnounceActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent is built as a second activity, and child 1 of its ViewAnimator is the
        // web view that receives the notice body as HTML data.
        AnnounceActivity page = Robolectric.buildActivity(AnnounceActivity.class, detail).setup().get();
        ViewAnimator va = (ViewAnimator) page.findViewById(R.id.viewAnimator_announce_fragment_detail);
        until(() -> va.getDisplayedChild() == 1);
        assertEquals("<p>Water is off on Sunday 10:00-12:00.</p>", shadowOf((WebView)
                page.findViewById(R.id.webview_announce_fragment_detail)).getLastLoadDataWithBaseURL().data);

        // back on the list: it reloads on resume, and the notice read is now drawn pale
        page.finish();
        // Pausing and resuming the kept controller triggers the reload, after which the first row
        // is redrawn pale.
        mList.pause().resume();
        until(() -> notices.findViewHolderForAdapterPosition(0) != null
                && notices.findViewHolderForAdapterPosition(0).itemView.getAlpha() == 0.5f);
    }

    @Test
    public void aNoticeOpensByItsContentTypeFromTheAppRoute() throws Exception {
        // A PDF notice never shows a page of its own: it starts PdfViewerActivity with the file's
        // URL among its extras.
        AnnounceActivity pdf = route("apppage://local/announce/announceDetail?announceId=103&actionSource=Push&Type=1");
        Intent viewer = shadowOf(pdf).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getExtras().toString().contains("/files/guide.pdf"));

        // The universalAnnounce path reaches the same detail screen; a picture notice shows
        // ViewAnimator child 2.
        AnnounceActivity picture = route("apppage://local/universalAnnounce/announceDetail?announceId=102&actionSource=Push&Type=1");
        assertEquals(2, ((ViewAnimator) picture.findViewById(R.id.viewAnimator_announce_fragment_detail)).getDisplayedChild());

        // Notices 112 and 113 both load the HTML file as a URL in the web view, rather than as
        // inline data.
        for (String id : new String[]{"112", "113"}) {
            AnnounceActivity web = route("apppage://local/announce/announceDetail?announceId=" + id + "&actionSource=Push&Type=1");
            assertEquals(1, ((ViewAnimator) web.findViewById(R.id.viewAnimator_announce_fragment_detail)).getDisplayedChild());
            assertTrue(shadowOf((WebView) web.findViewById(R.id.webview_announce_fragment_detail)).getLastLoadedUrl().endsWith("/files/guide.html"));
        }

        AnnounceActivity video = route("apppage://local/announce/announceDetail?announceId=114&actionSource=Push&Type=1");
        Intent play = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertTrue(play.getDataString().endsWith("/files/lift.mp4"));
    }

    @Test
    public void aNoticeOfAnUnknownContentFormatOpensByItsContentType() throws Exception {
        // Edits the server's Notice row in place before routing, so notice 101 is served with an
        // empty ContentFormat; the page still falls back to child 1 with the inline HTML body.
        for (JsonObject n : TestServer.table("Notice"))
            if (n.get("NoticeId").getAsInt() == 101) n.addProperty("ContentFormat", "");
        AnnounceActivity page = route("apppage://local/announce/announceDetail?announceId=101&actionSource=Push&Type=1");
        assertEquals(1, ((ViewAnimator) page.findViewById(R.id.viewAnimator_announce_fragment_detail)).getDisplayedChild());
        assertEquals("<p>Water is off on Sunday 10:00-12:00.</p>", shadowOf((WebView)
                page.findViewById(R.id.webview_announce_fragment_detail)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void unknownNoticeEmptyCategoryAndStaleTokenEachShowTheirState() throws Exception {
        // Id 999 has no row on the server, so the detail screen shows the message text instead of
        // content.
        AnnounceActivity missing = route("apppage://local/announce/announceDetail?announceId=999&actionSource=Push&Type=1");
        assertEquals("This notice is not available.", ((TextView) missing.findViewById(R.id.msgTv_announce_fragment_detail)).getText().toString());

        AnnounceActivity safety = openTile(4);
        // The third safety category, "Lift safety", has no notices, so its list animator settles
        // on child 2, the empty state.
        list(safety).findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(100);
        until(() -> ((ViewAnimator) safety.findViewById(R.id.mViewAnimator_announce_fragment_item_list)).getDisplayedChild() == 2);

        // Replaces the saved login with a token the server will reject; opening the list then
        // clears the login and shows a dialog.
        AppConfiguration.getInstance().setUserLoginBeanStr("{\"UserId\":\"1\",\"UserToken\":\"stale\"}").commitSave();
        mMain.getAppPageStarterPresenter().startAppPage("apppage://local/announce/announceList");
        Robolectric.buildActivity(AnnounceActivity.class, shadowOf(mMain).getNextStartedActivity()).setup().get();
        until(() -> !AppConfiguration.getInstance().ifIsLogin());
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anOwnersCorporationEntryShowsItsQrCode() throws Exception {
        AnnounceActivity a = openTile(1);
        // The third category of tile 1, "Incorporated owners", opens a picker of owners'
        // corporations instead of a notice list.
        list(a).findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(100);
        RecyclerView owners = (RecyclerView) a.findViewById(R.id.recycler_announce_fragment_qrcodelist_select);
        assertEquals(Arrays.asList("Owners' Corporation, Tower 1", "Owners' Corporation, Tower 2"), rows(owners));

        // Choosing Tower 2 fills the QR layout with exactly two children: its title as a TextView,
        // then the code as an ImageView.
        owners.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(100);
        LinearLayout codes = (LinearLayout) a.findViewById(R.id.qrcodeLl_announce_fragment_qrcode);
        assertEquals(2, codes.getChildCount());
        assertEquals("Owners' Corporation, Tower 2", ((TextView) codes.getChildAt(0)).getText().toString());
        Bitmap b = ((BitmapDrawable) ((ImageView) codes.getChildAt(1)).getDrawable()).getBitmap();
        // Copies the drawn bitmap into an ARGB int array, the form RGBLuminanceSource takes, so
        // ZXing can decode the very image shown to the user.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText(); // read as the exact code it is
        // The decoded text doubles as the failure message, so a wrong code prints what it actually
        // held.
        assertTrue(text, text.endsWith("/files/guide.pdf"));
    }

    /**
     * Opens a notice by URI the way a push or link would; it waits until the detail animator
     * leaves its first child, which happens for content and for the not-available message alike.
     */
    private AnnounceActivity route(String uri) throws Exception {
        mMain.getAppPageStarterPresenter().startAppPage(uri);
        Intent next = shadowOf(mMain).getNextStartedActivity();
        AnnounceActivity a = Robolectric.buildActivity(AnnounceActivity.class, next).setup().get();
        final ViewAnimator va = (ViewAnimator) a.findViewById(R.id.viewAnimator_announce_fragment_detail);
        until(() -> va.getDisplayedChild() != 0);
        idle(100);
        return a;
    }

    /**
     * Waits until the tile at this adapter position is bound, clicks it, and allows 1 s for the
     * activity to start. It then checks that AnnounceActivity was started, builds it into mList,
     * and waits for the category animator to show child 0, the list.
     */
    private AnnounceActivity openTile(int position) throws Exception {
        final RecyclerView tiles = (RecyclerView) mMain.findViewById(com.welbelia.mtr.shops.R.id.main_recycleview);
        until(() -> tiles.findViewHolderForAdapterPosition(position) != null);
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(1000);
        Intent next = shadowOf(mMain).getNextStartedActivity();
        assertEquals(AnnounceActivity.class.getName(), next.getComponent().getClassName());
        mList = Robolectric.buildActivity(AnnounceActivity.class, next).setup();
        AnnounceActivity a = mList.get();
        final ViewAnimator va = (ViewAnimator) a.findViewById(R.id.mViewAnimator_announce_fragment_class_list);
        until(() -> va.getDisplayedChild() == 0);
        idle(100);
        return a;
    }

    /**
     * Category list of an AnnounceActivity; it only has content while the activity shows
     * categories.
     */
    private static RecyclerView list(AnnounceActivity a) {
        return (RecyclerView) a.findViewById(R.id.recycler_announce_fragment_class_list);
    }

    /**
     * Reads titles from attached child views only, so it lists just the rows laid out on screen,
     * in their on-screen order; both the category list and the owners' picker use the same title
     * view id.
     */
    private static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.titleTv_committee_item_list)).getText().toString());
        return out;
    }

    /**
     * Advances the main looper's clock by ms and runs every task due within that window, so
     * delayed UI work completes.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
