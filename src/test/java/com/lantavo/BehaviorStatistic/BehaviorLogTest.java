/*
 * Exercises the behaviour-log path end to end: a logger from the log context appends a
 * tab-separated line to a file in its category folder under LogWriter.LOG_ROOT, and a category's
 * report method zips that folder into a multipart POST, clearing it on success and keeping it on
 * failure. The root is deleted before and after each test, so every test starts from empty
 * folders. The report helper turns the asynchronous ReportHander callbacks into a boolean, and
 * unzip recovers the logged text from the recorded request body.
 */
package com.lantavo.BehaviorStatistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.jalvorix.BehaviorStatistic.LantavoLogContext;
import com.lantavo.BehaviorStatistic.exception.LogNotFoundException;
import com.lantavo.BehaviorStatistic.logger.LogWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import server.ServerStandIn;
import server.TestEnvironment;

/**
 * Behaviour logs: written through LantavoLogContext into the category's files, packed and
 * reported to the log server (the stand-in), and kept when the report fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BehaviorLogTest {
    /**
     * The folder holding one sub-folder per category; setUp and tearDown delete it recursively.
     */
    private static final File LOG_ROOT = new File(LogWriter.LOG_ROOT);

    /**
     * Reason from the last onReportFailure, read by the failure test after report returns.
     */
    private String failure;

    @Before
    public void setUp() throws java.lang.Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        delete(LOG_ROOT);
    }

    @After
    public void tearDown() {
        delete(LOG_ROOT);
    }

    @Test
    public void eventIsWrittenPackedAndReported() throws java.lang.Exception {
        LinkedHashMap<String, Object> args = new LinkedHashMap<>();
        args.put("position", 3);
        LantavoLogContext.getEventLogger().log("banner", "ClickBanner", args);
        File eventDir = new File(LOG_ROOT, "event");
        String written = read(eventDir);
        // The line ends with INFO, EVENT and LOG fields, then the name, the subject and the args
        // map as JSON, with the number 3 written as the string "3".
        assertTrue(written, written.endsWith("\tINFO\tEVENT\tLOG\tClickBanner\tbanner\t{\"position\":\"3\"}\n"));

        assertTrue(report(new Reporter() {
            public void report(ReportHander handler) throws java.lang.Exception {
                Event.report("token-1", handler);
            }
        }));
        // A successful report empties the event folder.
        assertEquals(0, eventDir.list().length);
        ServerStandIn.Received sent = ServerStandIn.received("/api/log/logMgr/logFile/uploadEvent");
        assertEquals("POST", sent.method);
        assertEquals("token-1", sent.headers.getFirst("Token"));
        String body = new String(sent.body, "ISO-8859-1");
        assertTrue(body.contains("name=\"eventLog\"; filename=\"event-"));
        // The zip sent must hold exactly the text written, so nothing is added or lost on the way.
        assertEquals(written, unzip(sent.body));
    }

    @Test
    public void failedReportKeepsLogsForTheNextOne() throws java.lang.Exception {
        // The 500 answer makes the first report fail, and the reason handed to the callback is
        // "HTTP 500".
        ServerStandIn.answer("/api/log/logMgr/logFile/uploadPageView", 500, "");
        LantavoLogContext.getPageViewLogger().log("", "Home", null);
        Reporter pageViews = new Reporter() {
            public void report(ReportHander handler) throws java.lang.Exception {
                PageView.report("token-1", handler);
            }
        };
        assertFalse(report(pageViews));
        assertEquals("HTTP 500", failure);

        // After reset the upload succeeds, and that one report carries both the line kept from the
        // failed attempt and the new one.
        ServerStandIn.reset();
        LantavoLogContext.getPageViewLogger().log("", "Mall", null);
        assertTrue(report(pageViews));
        String sent = unzip(ServerStandIn.received("/api/log/logMgr/logFile/uploadPageView").body);
        assertTrue(sent, sent.contains("\tHome\t") && sent.contains("\tMall\t"));
        assertEquals(0, new File(LOG_ROOT, "pageView").list().length);
    }

    @Test
    public void reportWithoutLogsSendsNothing() throws java.lang.Exception {
        try {
            // A category with no logs throws LogNotFoundException before any request is made; the
            // handler can be null because the call is expected to throw first.
            InfoCollection.report("token-1", null);
            fail();
        } catch (LogNotFoundException expected) {
        }
        assertNull(ServerStandIn.received("/api/log/logMgr/logFile/uploadInfoCollection"));
    }

    @Test
    public void exceptionIsOneLineLabelledWithItsCause() throws java.lang.Exception {
        // Exception here is the category class of this package, not java.lang.Exception, which is
        // why the test methods spell out java.lang.Exception in their throws clauses.
        Exception.initLoggerInstance();
        Throwable throwable = new IllegalStateException("outer", new ArithmeticException("inner"));
        Exception.log("crash", "", null, throwable, null);
        String written = read(new File(LOG_ROOT, "exception"));
        // The stack trace is folded into a single line: the label names the innermost cause, and
        // each frame follows an arrow and a literal backslash-t.
        assertEquals(written, 1, written.split("\n").length);
        assertTrue(written, written.contains("\tcrash\tjava.lang.ArithmeticException\t{\"thread\":\""));
        assertTrue(written, written.contains("IllegalStateException: outer→\\tat "));
    }

    private interface Reporter {
        void report(ReportHander handler) throws java.lang.Exception;
    }

    /** Runs a report and waits for its outcome: true when the server took the logs. */
    private boolean report(Reporter reporter) throws java.lang.Exception {
        // A one-element array lets the anonymous handler set a result that this method reads after
        // the wait.
        final boolean[] success = new boolean[1];
        final CountDownLatch done = new CountDownLatch(1);
        reporter.report(new ReportHander() {
            public void onReportSuccess() {
                success[0] = true;
                done.countDown();
            }

            public void onReportFailure(String reason) {
                failure = reason;
                done.countDown();
            }
        });
        // Fails the test if neither callback comes within ten seconds; the latch also makes the
        // handler's write to success[0] visible here.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return success[0];
    }

    private static String read(File dir) throws java.lang.Exception {
        StringBuilder text = new StringBuilder();
        for (File file : dir.listFiles()) {
            text.append(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        }
        return text.toString();
    }

    /** The text of all the files in the zip inside a multipart body. */
    private static String unzip(byte[] body) throws java.lang.Exception {
        // The zip starts at the first "PK" in the body; ISO-8859-1 maps each byte to one char, so
        // the char index is also the byte offset.
        int start = new String(body, "ISO-8859-1").indexOf("PK");
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body, start, body.length - start));
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The contents of every entry are joined in order; a single log file yields just that
        // file's text.
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            for (int n = zip.read(buffer); n != -1; n = zip.read(buffer)) {
                text.write(buffer, 0, n);
            }
        }
        return text.toString("UTF-8");
    }

    /**
     * Children go first because File.delete removes only empty directories; a missing path gives
     * null children and a false delete, which is ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
