package com.lantavo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lantavo.util.info.android.DateUtil;
import com.lantavo.util.internet.UrlUtils;
import com.lantavo.util.thread.FixedThreadPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilRulesTest {

    @Test
    public void serverTimesParseAndCountDownsFormat() {
        // The status time carries its zone; shop times are China time whatever the device's zone.
        assertEquals(1509540828738L, DateUtil.tFormat("2017-11-01T20:53:48.738+0800").getTime());
        assertEquals(1481704311000L, DateUtil.tFormat8("2016-12-14 16:31:51").getTime());
        assertEquals("2016-12-14 16:31:51", DateUtil.formatT8(new Date(1481704311000L)));
        assertNull(DateUtil.tFormat8("soon"));
        assertEquals("2016-08-18", DateUtil.format10(DateUtil.defaultParse("2016-08-18 16:57:37.0")));

        assertEquals("26:01:01", DateUtil.getCountDownTime(93661));
        assertArrayEquals(new String[]{"00", "00", "05"}, DateUtil.getCountDownTime3(5999, false));
        assertArrayEquals(new String[]{"00", "00", "00"}, DateUtil.getCountDownTime3(-1000, false));

        assertFalse(DateUtil.isBDayInADay(new Date(), new Date(0L)));
        assertTrue(DateUtil.isToday(new Date()));
    }

    @Test
    public void parametersAreJoinedInOrderAndReadBack() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("userId", "42");
        params.put("n", "小 狗");
        assertEquals("http://h/p?userId=42&n=%E5%B0%8F+%E7%8B%97", UrlUtils.joint("http://h/p", params));
        assertEquals("http://h/p?a=1&userId=42&n=小 狗", UrlUtils.joint2("http://h/p?a=1", params, false));
        assertEquals("http://h/p", UrlUtils.joint("http://h/p", Collections.<String, Object>emptyMap()));

        Map<String, String> read = UrlUtils.getUrlParamters("http://h/p?appId=7&showHeader=true&n=%E5%B0%8F");
        assertEquals("7", read.get("appId"));
        assertEquals("小", read.get("n"));
        assertTrue(UrlUtils.getUrlParamters("http://h/p").isEmpty());
    }

    @Test
    public void poolTellsATaskItsEndOrItsFailure() throws Exception {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch first = new CountDownLatch(1);
        final CountDownLatch second = new CountDownLatch(1);
        FixedThreadPool.getInstance().execute(task("ok", false, events, first));
        assertTrue(first.await(5, TimeUnit.SECONDS));
        FixedThreadPool.getInstance().execute(task("bad", true, events, second));
        assertTrue(second.await(5, TimeUnit.SECONDS));
        assertEquals("[ok begin, ok run, ok finish, bad begin, bad run, bad exception]", events.toString());
    }

    private static FixedThreadPool.ExecuteTask task(final String name, final boolean fail, final List<String> events,
                                                    final CountDownLatch done) {
        return new FixedThreadPool.ExecuteTask() {
            public void onBegin() { events.add(name + " begin"); }
            public void onFinish() { events.add(name + " finish"); done.countDown(); }
            public void onException(Exception e) { events.add(name + " exception"); done.countDown(); }
            public void run() {
                events.add(name + " run");
                if (fail) {
                    throw new IllegalStateException(name);
                }
            }
        };
    }
}
