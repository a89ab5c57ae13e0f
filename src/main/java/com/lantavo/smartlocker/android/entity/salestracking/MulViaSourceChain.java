/*
 * Keeps one ViaSourceChain per commodity bought together and fans every step change out to all of
 * them. It is built from the JSON text of each chain, then addTrakingNode and removeTrakingNode
 * apply each step to every chain in turn.
 */
package com.lantavo.smartlocker.android.entity.salestracking;

import java.util.ArrayList;
import java.util.List;

/**
 * Several paths that go on together, one for each commodity settled at once from the shopping
 * cart: every step added or removed applies to all of them.
 */
public class MulViaSourceChain {

    /**
     * Final and filled only by the constructor, so the number of chains never changes after
     * building.
     */
    private final List<ViaSourceChain> chains = new ArrayList<ViaSourceChain>();

    /**
     * One chain for each path in the JSON of ViaSourceChain.toJSONStr.
     */
    public MulViaSourceChain(List<String> chains) {
        // A null list gives no chains at all, and then adding or removing a step does nothing.
        if (chains != null) {
            for (String chain : chains) {
                this.chains.add(new ViaSourceChain(chain));
            }
        }
    }

    public void addTrakingNode(ViaSource viaSource) {
        for (ViaSourceChain chain : chains) {
            // The same ViaSource instance goes into every chain, so changing its fields later
            // changes every chain.
            chain.addViaSource(viaSource);
        }
    }

    public void removeTrakingNode(ViaSource viaSource) {
        for (ViaSourceChain chain : chains) {
            // Each chain drops its first step equal to this one by the three ids; a chain without
            // it stays as it was.
            chain.removeViaSource(viaSource);
        }
    }

    public List<ViaSourceChain> getChains() {
        // The live list, so changes made through it reach this object.
        return chains;
    }
}
