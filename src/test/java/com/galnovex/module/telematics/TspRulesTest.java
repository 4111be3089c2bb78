/*
 * Checks three rules of the remote-control calls against the backend's store: a command fails
 * until the user has a PIN and while the PIN is empty or wrong, a command for the lent offline car
 * is accepted but its last result still fails, and a user who is not the car's owner cannot grant
 * it to another phone. Each call gets a new Into callback, and the test blocks on that callback's
 * ok or failed reference with await. The test relies on login and setPin from TelematicsTests
 * having written the token, user id, VIN and PIN before the calls are made.
 */
package com.galnovex.module.telematics;

import static com.galnovex.common.http.HttpHelperTest.await;
import static com.galnovex.module.telematics.TelematicsTests.OWNER;
import static com.galnovex.module.telematics.TelematicsTests.login;
import static com.galnovex.module.telematics.TelematicsTests.setPin;
import static com.galnovex.module.telematics.TelematicsTests.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.test.core.app.ApplicationProvider;

import com.galnovex.backend.Store;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.http.HttpCallback;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.module.telematics.api.impl.AddCarAuthorApiImp;
import com.galnovex.module.telematics.api.impl.CarControlApiImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The platform's rules the remote-control screens rely on: the PIN, an offline car, the owner's rights. */
@RunWith(RobolectricTestRunner.class)
public class TspRulesTest extends TelematicsTests {

    /** The app's callbacks read their data type from the anonymous subclass. */
    abstract static class Into<T> extends HttpCallback<T> {
        /**
         * A null result is stored as "", so a success with no data still differs from no answer at
         * all.
         */
        final AtomicReference<Object> ok = new AtomicReference<>();
        /**
         * Set only by onFailure; it stays null after a success, which the offline-car step
         * asserts.
         */
        final AtomicReference<HttpResponse> failed = new AtomicReference<>();

        @Override
        public void onSuccess(T t) {
            ok.set(t == null ? "" : t);
        }

        @Override
        public void onFailure(HttpResponse httpResponse) {
            failed.set(httpResponse);
        }
    }

    /**
     * Waits on the failed reference with 5000 as the timeout given to await.
     */
    private static HttpResponse failure(Into<?> call) throws InterruptedException {
        return await(call.failed, 5000);
    }

    /**
     * Sends command "13" with the given PIN and every other argument empty. getLastRemoteResult
     * below asks about the same command code.
     */
    private static Into<Object> honk(String pin) {
        // Each call gets a new callback, so an answer from an earlier call cannot satisfy a later
        // assert.
        Into<Object> call = new Into<Object>() { };
        new CarControlApiImp(null).getCarControl("", "13", pin, "", "", "", "", "", call);
        return call;
    }

    @Test
    public void commandsNeedTheRightPinAndAnOfflineCarKeepsThemRunning() throws Exception {
        // login writes the owner's token, user id and default VIN into SPUtils. Step three swaps
        // that VIN to pick a different car.
        Store.User owner = login(OWNER);
        assertEquals(10104, failure(honk("123456")).getResultCode());   // no PIN set yet
        // The PIN is set only after the first assert. Before it the call fails with 10104, and
        // after it an empty or different PIN fails with 10103, so this order is part of what the
        // test checks.
        setPin(owner, "123456");
        assertEquals(10103, failure(honk("")).getResultCode());
        assertEquals(10103, failure(honk("654321")).getResultCode());

        // the car lent to this user is offline: its command is accepted and stays running
        SPUtils.keepContent(ApplicationProvider.getApplicationContext(), "spkey_user_vin", "LDK0100000000002");
        // The correct PIN for the switched VIN must reach onSuccess even though the car is
        // offline.
        Into<Object> accepted = honk("123456");
        await(accepted.ok, 5000);
        assertNull(accepted.failed.get());
        Into<Object> result = new Into<Object>() { };
        // The same command code "13" is expected to still have no final result (1014), because the
        // offline car keeps it running.
        new CarControlApiImp(null).getLastRemoteResult("13", result);
        assertEquals(1014, failure(result).getResultCode());

        // only its owner may lend it on
        Into<Object> grant = new Into<Object>() { };
        // The VIN is still the lent car's, so the grant is refused with the not-owner message
        // rather than a result code.
        new AddCarAuthorApiImp(null).getAddCarAuthorBack("123456", "99", "13900000009", "20300101000000", "", grant);
        assertEquals("您不是车主", failure(grant).getErrMsg());
    }
}
