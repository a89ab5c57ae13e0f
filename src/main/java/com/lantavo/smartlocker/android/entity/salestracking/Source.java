/*
 * An immutable pair of ids for one click on a page, which FootprintsTracking turns into a step of
 * the sales path.
 */
package com.lantavo.smartlocker.android.entity.salestracking;

/**
 * What was clicked on a page: the id of the list or unit (sourceId) and its position in it
 * (sourcePositionId, may be null). FootprintsTracking turns it into a ViaSource of the page.
 */
public class Source {

    /**
     * A click that names no list, for pages whose lists have no id.
     */
    public static final Source EMPTY = new Source(null, null);

    /**
     * Both fields are final, so a Source, EMPTY included, cannot be changed after it is built and
     * can be shared.
     */
    public final String sourceId;
    public final String sourcePositionId;

    public Source(String sourceId, String sourcePositionId) {
        this.sourceId = sourceId;
        this.sourcePositionId = sourcePositionId;
    }
}
