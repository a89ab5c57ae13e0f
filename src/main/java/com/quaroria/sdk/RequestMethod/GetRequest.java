/*
 * Deprecated wrapper that takes an event id from the map's "atsev" entry and, when execute is
 * called, passes that id with the map and list to the getRequest method of the AgrantAnalytics
 * singleton.
 */
package com.quaroria.sdk.RequestMethod;

import android.content.Context;

import com.quaroria.sdk.AgrantAnalytics;
import com.quaroria.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

@Deprecated
public class GetRequest {
    private int eventId;
    private Map<String, Object> map;
    private ArrayList<String> list;

    public GetRequest(Context context, Map<String, Object> map, ArrayList<String> list) {
        this(context, map, list, null);
    }

    public GetRequest(Context context, Map<String, Object> map, ArrayList<String> list, String databaseName) {
        // A null map gives event id 0. Otherwise the "atsev" value goes through Utils.intValue,
        // and the map is still stored and forwarded as is.
        eventId = map == null ? 0 : Utils.intValue(map.get("atsev"));
        this.map = map;
        this.list = list;
    }

    public void execute() {
        AgrantAnalytics.getInstance().getRequest(eventId, map, list);
    }
}
