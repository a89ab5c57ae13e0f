/*
 * Offers feedback logging calls shaped like InfoCollectionModel's: a tagged event with an argument
 * map, or a plain message.
 */
package com.lantavo.smartlocker.android.model.behaviorstatistic;

import java.util.LinkedHashMap;

public class FeedbackModel {


    public FeedbackModel() {

    }

    public static void log(String tag, String eventId,
                           LinkedHashMap<String, Object> args) {
    }

    public static void log(String message) {
    }
}
