/*
 * Records the path a user took to reach a zone: each instance keeps the chain inherited from
 * earlier pages plus at most one ViaSource for the current page. footprint() replaces that current
 * source and tags it with the zone's page position id. getViaSourceChain() builds a fresh chain
 * holding the inherited chain followed by the current source, and getStrackPath serialises it to a
 * string. The static helpers find the instance through a Context that implements Zone and skip any
 * other context. Call footprint before opening a new page, and cleanSource before creating a child
 * page.
 */
package com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking;

import android.content.Context;

import com.lantavo.smartlocker.android.entity.salestracking.Source;
import com.lantavo.smartlocker.android.entity.salestracking.ViaSource;
import com.lantavo.smartlocker.android.entity.salestracking.ViaSourceChain;

/**
 * 足迹追踪类.
 * 不同的<code>Zone</code> 可以为这个类设置不同的子类.
 * <code>WebFootprintsTracking</code> 是内嵌Html页面时的切入点.
 */
public class FootprintsTracking {

    /**
     * Read on every source creation rather than cached, so the page id always reflects the zone's
     * current getPagePositionId().
     */
    private Zone zone;

    /** <code>ViaSource</code> 只保存一代. */
    private ViaSource viaSource;

    /** 前代的 <code>ViaSourceChain</code>. */
    private ViaSourceChain preSourceChain;

    /**
     * A null inherited chain is replaced by an empty one, so getPreSourceChain never returns null
     * and the add/remove methods can mutate it directly.
     */
    public FootprintsTracking(Zone zone, ViaSourceChain preSourceChain) {
        if (preSourceChain == null) {
            this.preSourceChain = new ViaSourceChain();
        } else {
            this.preSourceChain = preSourceChain;
        }
        this.zone = zone;
    }

    private String getPagePositionId() {
        return zone.getPagePositionId();
    }

    /**
     * 在点击某个商品时应该使用这个方法记录当前的<SoucreId的分类>id及position.
     * 
     * 注意: 每一个页面可控件点击,且会产生新页面的位置时,都应当调用此方法；在触发新页面之前调用,便于新页面能够正确拿到Source.
     * 
     * @param source
     */
    public final void footprint(Source source) {
        // Overwrites any earlier source, so only the last click before leaving this page ends up
        // in the chain.
        viaSource = ViaSource.create(source.sourceId, source.sourcePositionId, getPagePositionId());//更新这一代次的Source；
    }

    /** 返回当前代的source. */
    protected ViaSource getSource() {
        if (viaSource == null) {
            // This placeholder is not stored; it has null source ids but still records which page
            // the path passed through.
            return ViaSource.create(null, null, getPagePositionId());
        }

        return viaSource;
    }

    /** 创建一个新的子页面之前调用, 以便子页面无论是否产生足迹都不会拿到祖先或兄弟页面的指定路径. */
    public final void cleanSource() {
        this.viaSource = null;
    }

    /** 获取到这个点为止的路径. */
    public final ViaSourceChain getViaSourceChain() {
        ViaSourceChain result = new ViaSourceChain();

        // 当前的ViaSource直接增加为被动Source投放.
        ViaSource currentSource = getSource();

        // Order matters: ancestors come first and the current page's source is always last.
        result.addViaSourceChain(getPreSourceChain());
        result.addViaSource(currentSource);

        return result;
    }

    /** 获取到前代的路径. */
    public final ViaSourceChain getPreSourceChain() {
        return preSourceChain;
    }

    /**
     * Mutates the inherited chain in place, so the node appears in every later getViaSourceChain
     * result.
     */
    public void addTrakingNode(ViaSource viaSource) {
        ViaSourceChain preSourceChain = getPreSourceChain();
        preSourceChain.addViaSource(viaSource);
    }

    public void removeTrakingNode(ViaSource viaSource) {
        ViaSourceChain preSourceChain = getPreSourceChain();
        preSourceChain.removeViaSource(viaSource);
    }

    public void cleanChain() {

    }

    /**
     * 记录足迹.
     * 
     * @param context
     *            产生足迹的上下文.
     * @param source
     *            这个足迹的身份信息.
     */
    public static void footPrint(Context context, Source source) {

        // 能够被查到足迹的上下文应该首先是 Zone.
        if (context instanceof Zone) {
            ((Zone) context).getFootprintsTracking().footprint(source);
        }
    }

    /**
     * 获取到这个节点的路径.
     * 
     * @param context
     * @return 路径可直接使用String类型保存起来.
     */
    public static String getStrackPath(Context context) {
        // Stays an empty string when the context is not a Zone.
        String result = "";

        if (context instanceof Zone) {
            FootprintsTracking footprintsTracking = ((Zone) context).getFootprintsTracking();

            ViaSourceChain viaSourceChain = footprintsTracking.getViaSourceChain();
            result = ViaSourceChain.toJSONStr(viaSourceChain);
        }

        return result;
    }
}
