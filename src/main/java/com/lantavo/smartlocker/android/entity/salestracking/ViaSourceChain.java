/*
 * The sales path a user took, a list of ViaSource steps, oldest first. It is built from JSON or
 * from an array list, grows as pages add steps, and is written back out the same two ways.
 * getOrderId and findTargetSource both scan from the newest step back. toArray and
 * create(List<String[]>) must keep the same id order, and toJSONStr and the String constructor the
 * same JSON form, or paths read back wrong.
 */
package com.lantavo.smartlocker.android.entity.salestracking;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking.PagePositionId;

import java.util.ArrayList;
import java.util.List;

/**
 * The path of pages and clicks that led the user here, oldest step first. It travels between
 * pages in an Intent as toArray() (one String[]{sourceId, sourcePositionId, pagePositionId} a
 * step) and is kept and reported as JSON, a list of
 * {"viaSourceId", "viaSourcePositionId", "viaPagePositionId"} objects.
 */
public class ViaSourceChain {

    /**
     * Final and never exposed, so steps change only through the methods below; nulls are kept out
     * by addViaSource.
     */
    private final List<ViaSource> sources = new ArrayList<ViaSource>();

    public ViaSourceChain() {
    }

    /**
     * The chain written by toJSONStr; an empty or unreadable text gives an empty chain.
     */
    public ViaSourceChain(String json) {
        // A null or empty text skips parsing and gives an empty chain, which is how the "" of
        // toJSONStr(null) reads back.
        if (!TextUtils.isEmpty(json)) {
            try {
                List<ViaSource> parsed = JSON.parseArray(json, ViaSource.class);
                if (parsed != null) {
                    for (ViaSource viaSource : parsed) {
                        // Goes through addViaSource, so null entries in the JSON array are
                        // dropped.
                        addViaSource(viaSource);
                    }
                }
            } catch (Exception e) {
                // Parse errors are only printed; parseArray fails before any step is added, so the
                // chain stays empty.
                e.printStackTrace();
            }
        }
    }

    public static ViaSourceChain create(ViaSource... viaSources) {
        ViaSourceChain chain = new ViaSourceChain();
        // Null steps in the arguments are skipped, but a null array itself throws
        // NullPointerException.
        for (ViaSource viaSource : viaSources) {
            chain.addViaSource(viaSource);
        }
        return chain;
    }

    /**
     * The chain of toArray(); steps that are not three ids long are skipped.
     */
    public static ViaSourceChain create(List<String[]> chainArray) {
        ViaSourceChain chain = new ViaSourceChain();
        // The list must not be null; null arrays in it are skipped.
        for (String[] step : chainArray) {
            // Any length but three is dropped whole, so a step is never built from partly shifted
            // ids.
            if (step != null && step.length == 3) {
                chain.addViaSource(ViaSource.create(step[0], step[1], step[2]));
            }
        }
        return chain;
    }

    /**
     * Appends a step; a null step (a page that keeps no source of its own) is left out.
     */
    public void addViaSource(ViaSource viaSource) {
        if (viaSource != null) {
            sources.add(viaSource);
        }
    }

    public void addViaSourceChain(ViaSourceChain chain) {
        if (chain != null) {
            // Copies the references, not the steps, so both chains then share the same ViaSource
            // objects.
            sources.addAll(chain.sources);
        }
    }

    public void removeViaSource(ViaSource viaSource) {
        // List.remove uses ViaSource.equals, so it removes the first step with the same three ids,
        // not a given instance; nothing happens when none match.
        sources.remove(viaSource);
    }

    /**
     * The order this path ended in: the id of the newest order payment page on it
     * ("orderPaymentPage_<id>"), or "" when it reached none.
     */
    public String getOrderId() {
        // Walking from the end means the newest payment page wins when the path went through more
        // than one.
        for (int i = sources.size() - 1; i >= 0; i--) {
            String id = PagePositionId.getIdFromOrderPaymentPageId(sources.get(i).getViaPagePositionId());
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return "";
    }

    /**
     * The click a sale is credited to: the newest step with a source id, or an empty step when the
     * path has none.
     */
    public ViaSource findTargetSource() {
        // A step with a null or empty viaSourceId, such as a page passed through, is skipped.
        for (int i = sources.size() - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(sources.get(i).getViaSourceId())) {
                return sources.get(i);
            }
        }
        // A new empty step each call, never null, so callers can read its getters without a check.
        return ViaSource.create(null, null, null);
    }

    public ArrayList<String[]> toArray() {
        ArrayList<String[]> array = new ArrayList<String[]>();
        for (ViaSource viaSource : sources) {
            // The array order, sourceId, sourcePositionId and pagePositionId, is the order
            // create(List<String[]>) reads back.
            array.add(new String[]{viaSource.getViaSourceId(), viaSource.getViaSourcePositionId(),
                    viaSource.getViaPagePositionId()});
        }
        return array;
    }

    /**
     * "" for a null chain.
     */
    public static String toJSONStr(ViaSourceChain chain) {
        // A chain with no steps gives "[]"; both "" and "[]" read back as an empty chain.
        return chain == null ? "" : JSON.toJSONString(chain.sources);
    }
}
