/*
 * Checks how BaseCallback routes the backend's replies: a success envelope goes to onResponse, an
 * error envelope goes to onFailure with the backend's message, and a refused connection also goes
 * to onFailure. Each test signs its parameters with HttpUtils.generateSign and enqueues the call
 * on a Retrofit service made by ApiCreator. The recorder appends whatever comes back to outcome,
 * and await waits until outcome holds at least one entry before the assertions read entry 0.
 */
package com.selmenex.studentfooddiscount.api;

import com.basic.framework.http.ApiCreator;
import com.selmenex.studentfooddiscount.AppHost;
import com.selmenex.studentfooddiscount.api.banner.MainPageBannerService;
import com.selmenex.studentfooddiscount.api.collection.ICollectionService;
import com.selmenex.studentfooddiscount.model.banner.MainPageBannerBean;
import com.selmenex.studentfooddiscount.utils.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseCallbackTest {
    private StandInBackend backend;
    /**
     * Holds either the response object or the failure message, whichever callback fired. JUnit
     * creates a new instance for each test, so each test starts with an empty list.
     */
    private final List<Object> outcome = new ArrayList<>();

    @Before
    public void setUp() {
        backend = AppHost.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Generic, so one recorder fits any service's response type.
     */
    private <T extends BaseResponse> BaseCallback<T> recorder() {
        return new BaseCallback<T>() {
            @Override
            public void onResponse(T response) {
                outcome.add(response);
            }

            @Override
            public void onFailure(String msg) {
                outcome.add(msg);
            }
        };
    }

    private void await() {
        AppHost.waitUntil(() -> !outcome.isEmpty());
    }

    @Test
    public void aSuccessEnvelopeReachesOnResponseWithItsResult() {
        // TreeMap hands the parameters to generateSign in key order.
        Map<String, String> param = new TreeMap<>();
        param.put("advertPosition", "201807200002");
        ApiCreator.getInstance().create(MainPageBannerService.class)
                .findAdvertList(HttpUtils.generateSign(param)).enqueue(recorder());
        await();
        // This cast is unchecked. If a failure message arrived instead, this line throws
        // ClassCastException rather than failing an assertion.
        BaseResponse<MainPageBannerBean> response = (BaseResponse<MainPageBannerBean>) outcome.get(0);
        assertTrue(response.isSuccess());
        assertFalse(response.getResult().getResultList().isEmpty());
    }

    @Test
    public void aFailureEnvelopeReachesOnFailureWithItsMessage() {
        Map<String, String> param = new TreeMap<>();
        param.put("mid", "");
        param.put("collectionType", "1");
        param.put("collectionId", "M001");
        ApiCreator.getInstance().create(ICollectionService.class)
                .addCollection(HttpUtils.generateSign(param)).enqueue(recorder());
        await();
        assertEquals("请先登录", outcome.get(0));
    }

    @Test
    public void anUnreachableBackendIsANetworkError() {
        // With the backend stopped before the call is enqueued, the connection fails, so no
        // envelope is parsed and onFailure receives the network message.
        backend.stop();
        Map<String, String> param = new TreeMap<>();
        param.put("advertPosition", "201807200002");
        ApiCreator.getInstance().create(MainPageBannerService.class)
                .findAdvertList(HttpUtils.generateSign(param)).enqueue(recorder());
        await();
        assertEquals("网络异常", outcome.get(0));
    }
}
