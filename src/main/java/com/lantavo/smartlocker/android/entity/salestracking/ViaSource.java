/*
 * One step of a sales path. create fills the three ids; the implicit no-argument constructor and
 * the setters let fastjson rebuild steps from JSON, and the getters give the keys it writes out.
 * equals and hashCode make steps comparable by value, which is what ViaSourceChain.removeViaSource
 * relies on.
 */
package com.lantavo.smartlocker.android.entity.salestracking;

import android.text.TextUtils;

/**
 * One step of a sales path: on the page viaPagePositionId, the user clicked viaSourceId at
 * viaSourcePositionId (either may be null when the page only passed through). Two steps with the
 * same three ids are equal.
 */
public class ViaSource {

    private String viaSourceId;
    private String viaSourcePositionId;
    private String viaPagePositionId;

    /**
     * Any of the three ids may be null; nothing is checked.
     */
    public static ViaSource create(String sourceId, String sourcePositionId, String pagePositionId) {
        ViaSource viaSource = new ViaSource();
        viaSource.viaSourceId = sourceId;
        viaSource.viaSourcePositionId = sourcePositionId;
        viaSource.viaPagePositionId = pagePositionId;
        return viaSource;
    }

    public String getViaSourceId() {
        return viaSourceId;
    }

    public void setViaSourceId(String viaSourceId) {
        this.viaSourceId = viaSourceId;
    }

    public String getViaSourcePositionId() {
        return viaSourcePositionId;
    }

    public void setViaSourcePositionId(String viaSourcePositionId) {
        this.viaSourcePositionId = viaSourcePositionId;
    }

    public String getViaPagePositionId() {
        return viaPagePositionId;
    }

    public void setViaPagePositionId(String viaPagePositionId) {
        this.viaPagePositionId = viaPagePositionId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ViaSource)) {
            return false;
        }
        ViaSource other = (ViaSource) o;
        // TextUtils.equals treats two nulls as equal, so two empty steps made by create(null,
        // null, null) are equal.
        return TextUtils.equals(viaSourceId, other.viaSourceId)
                && TextUtils.equals(viaSourcePositionId, other.viaSourcePositionId)
                && TextUtils.equals(viaPagePositionId, other.viaPagePositionId);
    }

    @Override
    public int hashCode() {
        // Concatenation writes null as the text "null": ("a", null, "p") hashes "a|null|p". Equal
        // steps always hash alike. Changing an id through a setter changes the hash, so a step
        // must not be changed while it sits in a hashed set or map.
        return (viaSourceId + "|" + viaSourcePositionId + "|" + viaPagePositionId).hashCode();
    }
}
