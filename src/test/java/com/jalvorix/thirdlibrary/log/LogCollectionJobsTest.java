/*
 * Checks that EventCollectionModel, PageViewCollectionModel and InfoCollectionModel write lines
 * into the event, pageView and infocollection folders under LogWriter.LOG_ROOT. The test polls the
 * files through logged instead of reading them right after the calls, then checks the tail of each
 * line. A unique id from System.nanoTime ties the lines to this run, because the folders are not
 * emptied and may hold older lines.
 */
package com.jalvorix.thirdlibrary.log;

import static org.junit.Assert.assertTrue;

import com.lantavo.BehaviorStatistic.logger.LogWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import server.TestEnvironment;

/** The third-party library's log helpers, writing to the behaviour logs. */
@RunWith(RobolectricTestRunner.class)
public class LogCollectionJobsTest {

    @Before
    public void setUp() throws Exception {
        TestEnvironment.start(RuntimeEnvironment.getApplication());
        // The id "42" logged in here is the userId the test expects inside the event and page-view
        // maps.
        TestEnvironment.logIn("42", "token-1");
    }

    /** The lines of the logs of a category whose text holds text. */
    private static String logged(String folder, String text) throws java.io.IOException {
        StringBuilder lines = new StringBuilder();
        // listFiles gives null for a missing folder, which is treated as no files, so polling can
        // start before the first write.
        File[] files = new File(LogWriter.LOG_ROOT, folder).listFiles();
        for (File file : files == null ? new File[0] : files) {
            for (String line : Files.readAllLines(file.toPath())) {
                if (line.contains(text)) {
                    lines.append(line).append('\n');
                }
            }
        }
        return lines.toString();
    }

    /**
     * Events and page views go to their own logs with the user's id, information without a map
     * goes without it, and a plain event line goes to the information log.
     */
    @Test
    public void logHelpersWriteEachKindToItsLogWithTheUser() throws Exception {
        final String id = "Id" + System.nanoTime();
        LinkedHashMap<String, Object> args = new LinkedHashMap<>();
        args.put("position", 3);
        EventCollectionModel.log("banner", "Click" + id, args);
        PageViewCollectionModel.log("home", "View" + id, new LinkedHashMap<String, Object>());
        InfoCollectionModel.log("", "Info" + id, null);
        EventCollectionModel.log("Plain" + id);
        // The information log must hold exactly two matching lines: the Info line and the plain
        // event line.
        assertTrue(TestEnvironment.idleUntil(() -> !logged("event", id).isEmpty() && !logged("pageView", id).isEmpty()
                && logged("infocollection", id).split("\n").length == 2));
        // The map keeps insertion order, position first as the string "3", then the userId added
        // by the helper.
        assertTrue(logged("event", id).endsWith("\tClick" + id + "\tbanner\t{\"position\":\"3\",\"userId\":\"42\"}\n"));
        assertTrue(logged("pageView", id).endsWith("\tView" + id + "\thome\t{\"userId\":\"42\"}\n"));
        String info = logged("infocollection", id);
        assertTrue(info, info.contains("\tInfo" + id + "\t") && !info.contains("userId") && info.contains("Plain" + id));
    }
}
