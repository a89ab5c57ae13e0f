/*
 * Fetches the game list, a single game's details and the carousel data, each with the same
 * two-step flow. When isLoadCache is set, a JSON copy kept on file under a name derived from the
 * request URL is parsed and, if it yields an object, delivered to the listener at once. The
 * network request is then always sent, so the listener may be called first with the cached result
 * and again with the fresh one. A successful response is written back to that file before
 * InternetListenerAdapter forwards it; failures and token errors reach the listener through the
 * adapter.
 */
package com.lantavo.smartlocker.android.model;

import android.content.Context;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.InternetListener;
import com.lantavo.network.listener.BaseCallBackListener;
import com.lantavo.smartlocker.android.entity.game.GameCarouselInfo;
import com.lantavo.smartlocker.android.entity.game.GameDetaiInfo;
import com.lantavo.smartlocker.android.entity.game.GamesInfo;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.util.info.android.FileNameUtil;
import com.lantavo.util.info.android.FilesUtil;
import com.lantavo.util.json.JsonUtils;

public class GameModel {

    private static final String TAG = "GameModel";

    public interface GamesListener extends BaseCallBackListener<GamesInfo> {
    }
    
    public static void games(final Context context, boolean isLoadCache,
            final GamesListener listener) {
        // The cache file name comes from the request URL, which ties the cached copy and the
        // request to the same endpoint.
        final String fileName = FileNameUtil.getFileName(ServiceUrlConstants.URL.getGamesUrl());
        if (isLoadCache) {
            // Read and parse errors are only printed; the caller then waits for the network result
            // alone.
            try {
                String cache = FilesUtil.getForeverCacheInfo(fileName, context);
                GamesInfo res = JsonUtils.parse(cache, GamesInfo.class);
                if (res != null) {
                    listener.onSuccess(res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Overrides onSuccess only to persist the result. The write sits in its own try, so a
        // failed write still lets super.onSuccess forward the result to the listener.
        InternetListener<GamesInfo> lis = new InternetListenerAdapter<GamesInfo>(listener) {

            @Override
            public void onSuccess(GamesInfo result) {
                try {
                    String cache = JsonUtils.generate(result);
                    FilesUtil.setForeverCacheInfo(fileName, cache, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onSuccess(result);
            }
            
        };
        
        // Each game request carries an Accept-Version header taken from the URL constants and the
        // current user token as a Token header, instead of the default input bean.
        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getGAME_VERSION());
        inputBean.addHeader("Token", UserSecretInfoUtil.getTokenStr());
        
        InternetClient.get(ServiceUrlConstants.URL.getGamesUrl(), inputBean, GamesInfo.class,lis);
    }
    
    public static interface GameDetailListener extends BaseCallBackListener<GameDetaiInfo> {
    }
    
    public static void gameDetail(final Context context, boolean isLoadCache, String gameId, 
            final GameDetailListener listener) {
        // The game id is appended to both the cache name and the request URL, so each game gets
        // its own cache file; for example, id 12 gives a path ending in /12.
        final String fileName = FileNameUtil.getFileName(ServiceUrlConstants.URL.getGameInfoUrl() + "/"
                + gameId);
        if (isLoadCache) {
            try {
                String cache = FilesUtil.getForeverCacheInfo(fileName, context);
                GameDetaiInfo res = JsonUtils.parse(cache, GameDetaiInfo.class);
                if (res != null) {
                    listener.onSuccess(res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        InternetListener<GameDetaiInfo> lis = new InternetListenerAdapter<GameDetaiInfo>(listener) {

            @Override
            public void onSuccess(GameDetaiInfo result) {
                try {
                    String cache = JsonUtils.generate(result);
                    FilesUtil.setForeverCacheInfo(fileName, cache, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onSuccess(result);
            }
            
        };
        
        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getGAME_VERSION());
        inputBean.addHeader("Token", UserSecretInfoUtil.getTokenStr());
        
        InternetClient.get(ServiceUrlConstants.URL.getGameInfoUrl() + "/" 
                + gameId, inputBean, GameDetaiInfo.class, lis);
    }
    
    public static interface GameCarouselListener extends BaseCallBackListener<GameCarouselInfo> {
    }
    
    public static void gameCarousel(final Context context, boolean isLoadCache, 
            final GameCarouselListener listener) {
        // Same flow as games, keyed on the carousel URL.
        final String fileName = FileNameUtil.getFileName(ServiceUrlConstants.URL.getGameCarouselUrl());
        if (isLoadCache) {
            try {
                String cache = FilesUtil.getForeverCacheInfo(fileName, context);
                GameCarouselInfo res = JsonUtils.parse(cache, GameCarouselInfo.class);
                if (res != null) {
                    listener.onSuccess(res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        InternetListener<GameCarouselInfo> lis = new InternetListenerAdapter<GameCarouselInfo>(listener) {

            @Override
            public void onSuccess(GameCarouselInfo result) {
                try {
                    String cache = JsonUtils.generate(result);
                    FilesUtil.setForeverCacheInfo(fileName, cache, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onSuccess(result);
            }
            
        };
        
        InputBean inputBean = new InputBean();
        inputBean.addHeader("Accept-Version", ServiceUrlConstants.URL.getGAME_VERSION());
        inputBean.addHeader("Token", UserSecretInfoUtil.getTokenStr());
        
        InternetClient.get(ServiceUrlConstants.URL.getGameCarouselUrl(), inputBean, GameCarouselInfo.class, lis);
    }
    
}
