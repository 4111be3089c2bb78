/*
 * Runs HttpHelper's singleton against a MockWebServer that is started fresh for each test. Each
 * test queues responses, issues a request with a typed HttpCallback, and uses await to idle the
 * main looper until an AtomicReference is filled. The tests cover an envelope whose data is parsed
 * into the callback's type, the stored token sent as a header, String callbacks getting data as
 * raw text, error envelopes and connection failures reaching onFailure, and cancel by tag
 * silencing both callbacks.
 */
package com.galnovex.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.common.bean.AccountInfo;
import com.galnovex.common.bean.HttpResponse;
import com.galnovex.common.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The HTTP layer every api stands on: envelope, token, failures and cancel by tag. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    /**
     * Started in setUp and shut down in tearDown, so each test gets its own port and an empty
     * response queue.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ARouter.getInstance().destroy();
    }

    /** Runs the main looper until the callback has reported (or the time is up). */
    public static <T> T await(AtomicReference<T> ref, long millis) throws InterruptedException {
        // The reply comes from real network threads, so the wait uses wall-clock time and idles
        // the main looper each round to run callbacks delivered there.
        long end = System.currentTimeMillis() + millis;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Returns null on timeout, so callers that dereference the result fail with a
        // NullPointerException rather than an assertion message.
        return ref.get();
    }


    @Test
    public void successParsesDataIntoTheCallbackTypeAndSendsTheToken() throws Exception {
        // The token saved under this key is expected to come out as the request's token header,
        // which is checked below.
        SPUtils.keepContent(ApplicationProvider.getApplicationContext(), "spkey_user_token", "tok-1");
        // resultCode 200 marks success, and the data object alone must reach onSuccess, parsed as
        // AccountInfo because of the callback's type argument.
        server.enqueue(new MockResponse().setBody(
                "{\"resultCode\":200,\"errMsg\":\"\",\"data\":{\"jwt\":\"j1\",\"rData\":{\"userId\":7,\"telPhone\":\"13800138000\"}}}"));
        final AtomicReference<AccountInfo> got = new AtomicReference<>();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", "13800138000");
        HttpHelper.getInstance().get(server.url("/api/login").toString(), params, null, new HttpCallback<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo info) {
                got.set(info);
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
            }
        });
        AccountInfo info = await(got, 5000);
        assertEquals(7L, info.getRData().getUserId());
        assertEquals("13800138000", info.getRData().getTelPhone());
        RecordedRequest request = server.takeRequest();
        assertEquals("tok-1", request.getHeader("token"));
        // A GET carries its params in the query string, so the recorded path ends with
        // phone=13800138000.
        assertEquals("/api/login?phone=13800138000", request.getPath());
    }

    @Test
    public void stringCallbackGetsDataAsText() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"resultCode\":200,\"data\":\"p-42\"}"));
        // This envelope gives resultCode as the string "200" and data as an array, so success must
        // be recognised in both forms and a String callback must get the array's JSON text.
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"200\",\"data\":[{\"regionFullname\":\"A\"}]}"));
        final AtomicReference<String> plain = new AtomicReference<>();
        final AtomicReference<String> json = new AtomicReference<>();
        HttpHelper.getInstance().postForm(server.url("/a").toString(), new HashMap<String, Object>(), null, textInto(plain));
        // MockWebServer hands out queued responses in request order; waiting for the first reply
        // before posting again keeps "p-42" matched to /a and the array to /b.
        await(plain, 5000);
        HttpHelper.getInstance().postJson(server.url("/b").toString(), new HashMap<String, Object>(), null, textInto(json));
        assertEquals("p-42", plain.get());
        assertEquals("[{\"regionFullname\":\"A\"}]", await(json, 5000));
    }

    private static HttpCallback<String> textInto(final AtomicReference<String> ref) {
        return new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ref.set(s);
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
            }
        };
    }

    @Test
    public void errorEnvelopeAndNetworkFailureReachOnFailure() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"resultCode\":40109,\"errMsg\":\"expired\",\"data\":{\"status\":\"30311004\"}}"));
        final AtomicReference<HttpResponse> failure = new AtomicReference<>();
        HttpHelper.getInstance().get(server.url("/x").toString(), null, null, failureInto(failure));
        HttpResponse response = await(failure, 5000);
        assertEquals(40109, response.getResultCode());
        assertEquals("expired", response.getErrMsg());
        // Failure data comes back as a generic Map, so the nested status is read by key.
        assertEquals("30311004", ((Map) response.getData()).get("status"));

        String url = server.url("/y").toString();
        // With the server shut down, the next call cannot connect, and such a failure must come
        // back with resultCode -1.
        server.shutdown();
        // Clearing the reference makes the next await wait for the new failure instead of
        // returning the first one at once.
        failure.set(null);
        HttpHelper.getInstance().postJson(url, new Object(), null, failureInto(failure));
        assertEquals(-1, await(failure, 5000).getResultCode());
    }

    private static HttpCallback<Object> failureInto(final AtomicReference<HttpResponse> ref) {
        return new HttpCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                ref.set(httpResponse);
            }
        };
    }

    @Test
    public void cancelByTagSilencesTheScreensRequests() throws Exception {
        // The 500 ms body delay keeps the call in flight while the cancel runs.
        server.enqueue(new MockResponse().setBody("{\"resultCode\":200,\"data\":\"late\"}").setBodyDelay(500, TimeUnit.MILLISECONDS));
        final AtomicReference<String> got = new AtomicReference<>();
        final AtomicReference<HttpResponse> failure = new AtomicReference<>();
        Object screen = new Object();
        HttpHelper.getInstance().get(server.url("/slow").toString(), null, screen, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                got.set(s);
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                failure.set(httpResponse);
            }
        });
        // Taking the request first proves the call reached the server, so the cancel hits an
        // in-flight call rather than one not yet sent.
        server.takeRequest();
        HttpHelper.getInstance().cancel(screen);
        // 1200 ms outlasts the 500 ms delay, giving a late reply time to arrive; after cancel
        // neither onSuccess nor onFailure may fire.
        await(got, 1200);
        assertNull(got.get());
        assertNull(failure.get());
    }
}
