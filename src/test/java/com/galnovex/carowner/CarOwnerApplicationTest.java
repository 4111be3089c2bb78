/*
 * Relies on Robolectric creating the app's Application before the test, then checks what start-up
 * left behind. ContextHelper must hold that same Application, GalnoVexPay must be obtainable, both
 * pay API URLs must point at the loopback host, and ServiceManager must resolve the mine service
 * to something other than its empty fallback.
 */
package com.galnovex.carowner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.common.service.ServiceManager;
import com.galnovex.common.service.impl.MineEmptyService;
import com.galnovex.common.utils.ContextHelper;
import com.galnovex.pay.constant.ApiConstants;
import com.galnovex.pay.utils.GalnoVexPay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the app's start sets up: context, pay on this machine, the module services found through their routes. */
@RunWith(RobolectricTestRunner.class)
public class CarOwnerApplicationTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void startSetsUpContextPayAndServices() {
        assertSame(ApplicationProvider.getApplicationContext(), ContextHelper.getContext());
        // Called only for its side effect: obtaining the instance must not throw once start-up has
        // run.
        GalnoVexPay.getInstance();
        // Only the host prefix is fixed; the port is left open.
        assertTrue(ApiConstants.GET_SIGN.startsWith("http://127.0.0.1:"));
        assertTrue(ApiConstants.GET_PAY_PARAM.startsWith("http://127.0.0.1:"));
        assertFalse(ServiceManager.getMineService() instanceof MineEmptyService);   // module.mine's, found by its route
    }
}
