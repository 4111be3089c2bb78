/*
 * Runs CommonApiImpl against a BackendServer that is started once for the class. Each test passes
 * a fresh Into callback to a call and waits on one of its references with await. After every test
 * the server's store is reset and ARouter is destroyed, so logins and data do not carry over.
 */
package com.galnovex.business.api;

import static com.galnovex.common.http.HttpHelperTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.backend.BackendServer;
import com.galnovex.business.bean.DealerListBean;
import com.galnovex.business.bean.DealerListData;
import com.galnovex.business.bean.DealerListParam;
import com.galnovex.common.bean.MyCouponBean;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.SPUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The shared business calls against the backend stand-in: dealers by distance, coupons by status, login required. */
@RunWith(RobolectricTestRunner.class)
public class CommonApiImplTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        // Integer.getInteger reads the backend.port system property, for example
        // -Dbackend.port=9090. It falls back to DEFAULT_PORT when the property is unset or not a
        // number.
        backend = BackendServer.start(Integer.getInteger("backend.port", BackendServer.DEFAULT_PORT));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void tearDown() {
        backend.store().reset();
        // Clears ARouter's static state, which would otherwise outlive each test's application.
        ARouter.getInstance().destroy();
    }

    /** The app's callbacks read their data type from the anonymous subclass, so each test spells its own. */
    abstract static class Into<T> extends HttpCallback<T> {
        /**
         * The callback may run on another thread; AtomicReference makes the stored value visible
         * to the waiting test thread.
         */
        final AtomicReference<T> ok = new AtomicReference<>();
        final AtomicReference<HttpResponse> failed = new AtomicReference<>();

        @Override
        public void onSuccess(T t) {
            ok.set(t);
        }

        @Override
        public void onFailure(HttpResponse httpResponse) {
            failed.set(httpResponse);
        }
    }

    @Test
    public void dealerPagesAreSortedByDistanceFromTheUser() throws Exception {
        DealerListParam param = new DealerListParam();
        param.setLat(31.2304);
        param.setLng(121.52);
        param.setCity("上海市");
        param.setPage(1);
        // The empty braces create the anonymous subclass that keeps DealerListData readable at
        // runtime.
        Into<DealerListData> page = new Into<DealerListData>() { };
        // CommonApiImpl gets null as its constructor argument; this is enough for these calls.
        new CommonApiImpl(null).getDealerPageList(param, page);
        List<DealerListBean> rows = await(page.ok, 5000).getRows();
        assertEquals(10, rows.size());
        // The server's data is expected to put dealer 2000001 nearest to this point.
        assertEquals("2000001", rows.get(0).getCode());
        // Checks for non-decreasing distance, so equal neighbouring distances pass.
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1).getDistance() <= rows.get(i).getDistance());
        }
        param.setPage(2);
        Into<DealerListData> page2 = new Into<DealerListData>() { };
        new CommonApiImpl(null).getDealerPageList(param, page2);
        // Expects eleven matches in all: ten on page 1 and one left for page 2.
        assertEquals(1, await(page2.ok, 5000).getRows().size());
    }

    @Test
    public void couponsAreListedByStatusForTheLoggedInUserOnly() throws Exception {
        // A one-element list holding 30061003, passed alongside 1 to both calls below.
        List<Integer> used = Collections.singletonList(30061003);
        Into<MyCouponBean> refused = new Into<MyCouponBean>() { };
        // No token is stored yet, so the server answers with its login-required message.
        new CommonApiImpl(null).getCouponList(1, used, refused);
        assertEquals("请先登录", await(refused.failed, 5000).getErrMsg());

        // Logs a seeded user in directly through the server's store to obtain a valid token.
        String token = backend.store().login(backend.store().userByPhone("13800000001"));
        // Stored under the key the client reads its token from, which is what makes the next call
        // authenticated.
        SPUtils.keepContent(ApplicationProvider.getApplicationContext(), "spkey_user_token", token);
        Into<MyCouponBean> coupons = new Into<MyCouponBean>() { };
        new CommonApiImpl(null).getCouponList(1, used, coupons);
        MyCouponBean bean = await(coupons.ok, 5000);
        // Exactly one of that user's coupons matches, and getUseCount reports 1 as well.
        assertEquals(1, bean.getRows().size());
        assertEquals("CP10000004", bean.getRows().get(0).getCouponNo());
        assertEquals(1, bean.getUseCount());
    }
}
