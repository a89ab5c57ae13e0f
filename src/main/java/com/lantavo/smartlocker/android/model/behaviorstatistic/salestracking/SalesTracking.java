/*
 * Reports sales paths through Misc.basicLogInfo. Orders and cart items both go through
 * trackingPath, which pulls the order id and the target source out of a ViaSourceChain and logs
 * them with the serialised chain. A single static MulViaSourceChain holds the cart settlement
 * paths from setShoppingCartSelttmentChain until pointHitShoppingCartSelttment reports each one as
 * an order and clears it. The add and remove calls do nothing while no settlement is open, and
 * only one settlement can be tracked at a time.
 */
package com.lantavo.smartlocker.android.model.behaviorstatistic.salestracking;

import android.text.TextUtils;

import com.lantavo.smartlocker.android.entity.newmall.shopping.ShoppingCartDataItemToServer;
import com.lantavo.smartlocker.android.entity.salestracking.MulViaSourceChain;
import com.lantavo.smartlocker.android.entity.salestracking.ViaSource;
import com.lantavo.smartlocker.android.entity.salestracking.ViaSourceChain;
import com.lantavo.smartlocker.android.utils.ArrayUtil;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.util.info.android.Logger;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 销售路径的统计点.
 *
 * 路径的格式见 {@link ViaSourceChain}.
 */
public class SalesTracking {
    private static final String TAG = "SalesTracking";
    
    private static MulViaSourceChain shoppingCartSelttmentChain;

    /**
     * 总结订单的追溯.
     * @param viaSourceChain
     */
    public static void trackingOrder(ViaSourceChain viaSourceChain) {
        trackingPath("trackingOrder", viaSourceChain);
    }

    /**
     * 购物车的追溯记录.
     * @param list
     */
    public static void trackingShoppingCart(List<ShoppingCartDataItemToServer> list) {
        // Null or empty lists, null items and items with an empty trackPath are skipped without
        // reporting.
        if (!ArrayUtil.isNullOrEmpty(list)) {
            for (ShoppingCartDataItemToServer commodity : list) {
                if (commodity != null) {
                    if (!TextUtils.isEmpty(commodity.trackPath)) {
                        // Each cart item is reported on its own, with its chain rebuilt from the
                        // stored string path.
                        trackingPath("trackingShoppingCart", new ViaSourceChain(commodity.trackPath));
                    }
                }
            }
        }
    }

    /**
     * 上报一条追溯路径.
     *
     * @param viaSourceChain
     */
    private static void trackingPath(String id, ViaSourceChain viaSourceChain) {
        String orderId = viaSourceChain.getOrderId();
        ViaSource targetSource = viaSourceChain.findTargetSource();
        // LinkedHashMap keeps insertion order, so the parameters are logged as orderId, then the
        // target fields, then trackingList.
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

        params.put("orderId", orderId);

        params.put("targetSourceId", targetSource.getViaSourceId());
        params.put("targetSourcePositionId", targetSource.getViaSourcePositionId());
        params.put("viaPagePositionId", targetSource.getViaPagePositionId());

        // Serialised with the same toJSONStr that FootprintsTracking.getStrackPath uses.
        params.put("trackingList", ViaSourceChain.toJSONStr(viaSourceChain));

        Logger.d(TAG, id + "#trackingList=" + params.get("trackingList"));
        Misc.basicLogInfo(id, params);
    }
    
    /**
     * Replaces any settlement already open, discarding its nodes without reporting them.
     */
    public static void setShoppingCartSelttmentChain(List<String> chains) {
        shoppingCartSelttmentChain = new MulViaSourceChain(chains);
        // Every settlement chain gets a node for the shopping cart page, with null source ids.
        shoppingCartSelttmentChain.addTrakingNode(ViaSource.create(null, null, "shoppingCart"));
    }
    
    public static void addTrakingNodeToShoppingCartSetttmentChain(ViaSource viaSource) {
        if (shoppingCartSelttmentChain != null) {
            shoppingCartSelttmentChain.addTrakingNode(viaSource);
        }
    }
    
    public static void removeTrakingNodeToShoppingCartSetttmentChain(ViaSource viaSource) {
        if (shoppingCartSelttmentChain != null) {
            shoppingCartSelttmentChain.removeTrakingNode(viaSource);
        }
    }
    
    public static void cleanShoppingCartSelttmentChain() {
        shoppingCartSelttmentChain = null;
    }
    
    public static boolean existShoppingCartSelttmentChain() {
        return shoppingCartSelttmentChain != null;
    }
    
    public static void pointHitShoppingCartSelttment() {
        if (shoppingCartSelttmentChain != null) {
            List<ViaSourceChain> chains = shoppingCartSelttmentChain.getChains();
            
            for (ViaSourceChain viaSourceChain : chains) {
                trackingOrder(viaSourceChain);
            }
        }
        
        // The clear runs even when nothing was open, so each settlement is reported at most once.
        cleanShoppingCartSelttmentChain();
    }
}
