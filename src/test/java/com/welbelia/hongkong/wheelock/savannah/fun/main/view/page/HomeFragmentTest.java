package com.welbelia.hongkong.wheelock.savannah.fun.main.view.page;

import android.view.View;

import com.welbelia.MerchantModule.MerchantActivity;
import com.welbelia.fun.bikeparking.impl.BikeParkingActivity;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorActivity;
import com.welbelia.fun.interestclass.courseclass.impl.CourseClassActivity;
import com.welbelia.fun.lease.leaseproduct.impl.LeaseProductActivity;
import com.welbelia.fun.oldAnnounce.AnnounceActivity;
import com.welbelia.fun.visitorregister.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.fun.workshop.WorkShopTranActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.welbelia.hongkong.wheelock.savannah.ShellPages.*;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The tiled home page, shown through its Builder in the main page: its menu opens and its tiles start their pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void theTilesOpenTheirPagesAndTheMenuOpens() throws Throwable {
        UserLoginBean user = TestServer.loginApp("owner1", "pass1234");
        AppConfiguration.getInstance().saveNoFirstLogin(user.getUserId()); // the first-login prompt was seen before
        MainActivity main = home().get();
        new HomeFragment.Builder(main).displayV2();
        idle(0);
        View page = main.getHomeRl();
        View workShop = page.findViewById(R.id.WorkShopTv_main_fragment_home);
        until(() -> workShop.getVisibility() == View.VISIBLE);
        startedNames(); // what the main page started before

        opens(page, R.id.InterestClassLl_main_fragment_home, CourseClassActivity.class);
        opens(page, R.id.Borrow_ReturnLl_main_fragment_home, LeaseProductActivity.class);
        opens(page, R.id.VisitorParkingCv_main_fragment_home, RegisterRecordActivity.class);
        opens(page, R.id.estatesInfoCv_main_fragment_home, AnnounceActivity.class);
        opens(page, R.id.serviceLl_main_fragment_home, MerchantActivity.class);
        opens(page, R.id.BikeParkingCv_main_fragment_home, BikeParkingActivity.class);

        // the switch opens the menu, whose follow-up entry opens the repair list
        page.findViewById(R.id.SwitchMenuView).performClick();
        idle(1000);
        assertEquals(View.GONE, page.findViewById(R.id.mainUpIv_main_fragment_home).getVisibility());
        opens(page, R.id.FollowUpListCv_main_fragment_left_menu, DefectCreatorActivity.class);
        opens(page, R.id.WorkShopTv_main_fragment_home, WorkShopTranActivity.class);
    }

    /** Taps the view, waits for the page it starts (some ask the server first) and opens it. */
    private static void opens(View page, int id, Class<?> started) throws Exception {
        page.findViewById(id).performClick();
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertOpens(started);
        idle(1000);
        startedNames(); // pages the opened page starts itself
    }
}
