/*
 * Calls DecorationApplicationDataModel directly, with no UI, to check list paging for one unit and
 * how server error codes surface. Each test builds a request argument, attaches a user, and
 * subscribes through TestServer.await. It then reads the model's multi-page cache, which carries
 * the next page number, the end flag and the accumulated items from one call to the next. Failures
 * arrive as ErrorCodeException, and codeOf turns them into their state codes.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication;

import com.welbelia.Module.bean.UserInfo;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationDataModel;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.GetDecorationApplicationDetailArg;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface.GetDecorationApplicationMultiListArg;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.welbelia.testutil.TestServer.await;
import static org.junit.Assert.*;

/**
 * The owner's fit-out applications through the first commit's data model: the framework's page cache
 * (BaseBuzObjDataManager), ModelSource and the SOAP transport, against the replacement server; the
 * application's start initialises the module.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationApplicationListTest {
    private UserInterface mUser;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The session returned by login is attached to each request argument below.
        mUser = TestServer.login("owner1", "pass1234");
    }

    @Test
    public void pagesTheUnitsApplicationsTenAPageUntilTheEnd() throws Throwable {
        DecorationApplicationDataModel model = new DecorationApplicationDataModel();
        GetDecorationApplicationMultiListArg arg = new GetDecorationApplicationMultiListArg("Tower 1", "12", "A");
        arg.setUser(mUser);
        DecorationApplicationDataModel.DecorationApplicationMultiPageBuzObjCache cache = model.getDecorationApplicationMultiPageCache();

        // Page 1 returns ten items, which leaves the cache not at its end and pointing at page 2.
        List<DecorationApplicationBean> first = await(model.getBuzObjMultiListObservable(1, arg).Observable());
        assertEquals(10, first.size());
        assertFalse(cache.isReachEnd());
        assertEquals(2, cache.getNextPagination());

        // Page 2 is requested with the number the cache reports. It returns two items, so the test
        // expects the end flag set and 10 + 2 = 12 cached items, with the first page's DR0801
        // still at position 0.
        List<DecorationApplicationBean> second = await(model.getBuzObjMultiListObservable(cache.getNextPagination(), arg).Observable());
        assertEquals(2, second.size());
        assertTrue(cache.isReachEnd());
        assertEquals(12, cache.getPageBuzObjListSize());
        assertEquals("DR0801", cache.getPageBuzObj8Position(0).getOrderNo());
    }

    @Test
    public void serverCodesReachTheCallerAsErrorCodes() throws Throwable {
        DecorationApplicationDataModel model = new DecorationApplicationDataModel();
        GetDecorationApplicationMultiListArg arg = new GetDecorationApplicationMultiListArg("Tower 1", "12", "A");
        // This user keeps the real user id but carries a different token, and the request is
        // expected to fail with code 1006.
        arg.setUser(new UserInfo(mUser.getUserId(), "not-the-token", null, null, null));
        assertEquals(1006, codeOf(model.getBuzObjMultiListObservable(1, arg).Observable()));

        GetDecorationApplicationDetailArg detail = new GetDecorationApplicationDetailArg("999999");
        detail.setUser(mUser);
        // An unknown detail id is expected to fail with code 2002.
        assertEquals(2002, codeOf(model.getBuzObjDetailObservable(detail).Observable()));

        GetDecorationApplicationMultiListArg otherUnit = new GetDecorationApplicationMultiListArg("Tower 9", "1", "Z");
        otherUnit.setUser(mUser);
        // A premises the account has no applications for is expected to fail with code 2003. The
        // same model's cache is then expected to be marked as reached its end.
        assertEquals(2003, codeOf(model.getBuzObjMultiListObservable(1, otherUnit).Observable()));
        assertTrue(model.getDecorationApplicationMultiPageCache().isReachEnd());
    }

    /**
     * Returns the state code of an ErrorCodeException raised while awaiting. Other throwables
     * propagate unchanged, and a result with no error fails the test.
     */
    private static int codeOf(rx.Observable<?> observable) throws Throwable {
        try {
            await(observable);
        } catch (ErrorCodeException e) {
            return e.getRequestStatus().getStateCode();
        }
        throw new AssertionError("no error code");
    }
}
