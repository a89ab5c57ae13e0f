/*
 * Keeps the login token, user id and related flags in SharedPreferences and, when the local token
 * or id is empty, imports them from linked apps' content providers. The getDirect* methods read
 * only local storage. readAccessToken and getUserId wrap them and fall back to
 * readOtherAppLoginInfo, which queries each LinkedApp's content URI in order and writes the first
 * complete row back through writeAccessToken and writeUserId. The linked-app list is captured once
 * in the static initializer, and the import is skipped when the associated-login switch is off.
 */
package com.lantavo.user;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lantavo.user.LinkedApp;
import com.lantavo.user.LinkedAppManager;
import com.lantavo.user.UserConfig;
import com.lantavo.user.bean.Token;
import com.lantavo.util.info.android.FilesUtil;
import com.lantavo.util.info.android.Logger;
import com.lantavo.util.save.android.SharedPreferencesUtil;

import java.util.List;

public class UserSecretInfoUtil {
	/**
	 * Token fields and the Rongyun token share this preferences file, while the user id and
	 * invitation codes live in CONFIG.
	 */
	private final static String PREFERENCES_NAME = "com.lantavo.token";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_EXPIRES_IN = "expires_in";
	private static final String TIME_TAG = "time_tag";
	public final static String CONFIG = "configure";
	public final static String RONGYUN_TOKEN = "rongyun_token";
	
    /**
     * Column positions expected in the cursor a linked app's provider returns: token, expiry, time
     * tag, user id.
     */
    public static int CURSOR_COLUMN_NAME_TOKEN_NAME = 0;
    public static int CURSOR_COLUMN_NAME_TOKEN_EXPIRE = 1;
    public static int CURSOR_COLUMN_NAME_TOKEN_TIME_TAG = 2;
    public static int CURSOR_COLUMN_NAME_TOKEN_USER_ID = 3;
    
    public final static String INVITATION_CODE = "invitationCode";
    
    public final static String USER_ID_SP = "user_id";
    private final static String TAG = "UserSecretInfoUtilTag";
	private final static String DEFAULT_INVITATION_CODE = "lantavo520";
	
	private static List<LinkedApp> linkedApps;
	
	/*********************** start 关联登陆  **************************************/
	  private static final String ASSOCIATED_PREFERENCES_NAME = "associated_preferences_name";
	  private static final String ASSOCIATED_LANDING = "associated_landing";
	/*********************** end 关联登陆  *****************************************/
	  
	static {
	    // Runs once on first use of the class, so linkedApps holds whatever LinkedAppManager
	    // exposed after init at that moment.
	    LinkedAppManager.init(UserConfig.getContext());
	    linkedApps=LinkedAppManager.linkedApps;
	}
	/**
	 * 将获取的授权信息保存起来
	 * @param token 需要存储的令牌信息
	 */
	public static void writeAccessToken(Token token) {
		// Expiry and time tag are stored as decimal strings and parsed back by getDirectToken; the
		// token's user id is not saved here, so callers store it separately with writeUserId.
		SharedPreferencesUtil.setSharedPreferences(UserConfig.getContext(), PREFERENCES_NAME, KEY_ACCESS_TOKEN, token.getToken());
		SharedPreferencesUtil.setSharedPreferences(UserConfig.getContext(), PREFERENCES_NAME, KEY_EXPIRES_IN, ""+token.getExpireIn());
		SharedPreferencesUtil.setSharedPreferences(UserConfig.getContext(), PREFERENCES_NAME, TIME_TAG, ""+token.getTimeTag());
	}
	
	public static void writeUserId(String useId){
	    SharedPreferencesUtil.setSharedPreferences(UserConfig.getContext(), CONFIG, USER_ID_SP, useId);
	}

    public static String getDirectUserId() {
        // 读取SharedPreferences里user_id字段的信息
	     String USER_ID = SharedPreferencesUtil.getSharedPreferences(UserConfig.getContext(), CONFIG, USER_ID_SP, "");
	     return  USER_ID;
	}
    
    public static String getUserId() {
        long time=System.currentTimeMillis();
        // 读取SharedPreferences里user_id字段的信息
        String USER_ID = getDirectUserId();
        // An empty stored id triggers one import attempt from linked apps, then the id is read
        // again; it may still be empty.
        if (USER_ID.isEmpty()) {
            readOtherAppLoginInfo();
            USER_ID=getDirectUserId();

        }
        long time2=System.currentTimeMillis();
        // Logs elapsed milliseconds only; the result is unaffected.
        Logger.d(TAG,"getUserIdTime=="+(time2-time));
        return USER_ID ;
    }
	
	/**
	 * 从SharedPreferences中读取访问授权信息
	 * @return 访问授权信息
	 */
	public static Token readAccessToken() {
	    long time=System.currentTimeMillis();
	    Token token = getDirectToken();
	    long time3=System.currentTimeMillis();
        Logger.d(TAG,"readAccessToken1=="+(time3-time));
        // An empty stored token triggers the linked-app import and a re-read; if that throws, the
        // original empty token is returned.
        if (token == null || token.getToken() == null|| token.getToken().isEmpty()) {
            try {
                readOtherAppLoginInfo();
                long time4=System.currentTimeMillis();
                Logger.d(TAG,"readAccessToken2=="+(time4-time));
               token=getDirectToken();
               long time5=System.currentTimeMillis();
               Logger.d(TAG,"readAccessToken3=="+(time5-time));
               return token;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	    long time2=System.currentTimeMillis();
        Logger.d(TAG,"readAccessToken=="+(time2-time));
		return token;
		
	}
	/**
     * 读取关联app提供的登录信息并写入本地，实现登陆同步
     */
    public static void readOtherAppLoginInfo() {
        Token token=getDirectToken();
        String id=getDirectUserId();
        // getDirectToken always builds a new Token, so getToken needs no null check here; the
        // import runs when either the token or the user id is missing.
        if (token.getToken() == null || token.getToken().isEmpty() || id==null||id.isEmpty()) {
            try {
                
                // The associated-login switch defaults to true, so the import is attempted unless
                // it was turned off through setAssociatedLanding.
                if(!associatedLanding()||linkedApps==null||linkedApps.isEmpty()){
                    return;
                }
                
                for(LinkedApp item:linkedApps){
                   
                    Uri uri=Uri.parse(item.contentUri);
                    ContentResolver mContentResolver=UserConfig.getContext().getContentResolver();
                    // Queries with no projection or selection; the row layout is taken to match
                    // the CURSOR_COLUMN_* indexes.
                    Cursor cursor = mContentResolver.query(uri, null, null, null, null);
                    
                    if (cursor != null) {
                        try {
                        // Only the first row of each provider is read.
                        cursor.moveToFirst();
                        String tokenName = cursor.getString(CURSOR_COLUMN_NAME_TOKEN_NAME);
                        String tokenExprire = cursor.getString(CURSOR_COLUMN_NAME_TOKEN_EXPIRE);
                        String timeTag = cursor.getString(CURSOR_COLUMN_NAME_TOKEN_TIME_TAG);
                        String userId = cursor.getString(CURSOR_COLUMN_NAME_TOKEN_USER_ID);
                        
                        // Rows missing a user id or token are skipped and the next linked app is
                        // tried; the finally block still closes this cursor.
                        if(userId.isEmpty()||tokenName.isEmpty()){
                            continue;
                        }
                       
                        Token token2=new Token();
                        token2.setToken(tokenName);
                        try {
                            token2.setExpireIn(Long.parseLong(tokenExprire));
                            token2.setTimeTag(Long.parseLong(timeTag));
                        } catch (NumberFormatException e) {
                            // An unparseable expiry or time tag sets both to 0, but the token
                            // itself is still imported.
                            token2.setExpireIn(0);
                            token2.setTimeTag(0);
                        }
                        
                        token2.setUserId(userId);
                        writeAccessToken(token2);
                        writeUserId(userId);
                        // Stops at the first linked app that supplies a usable row, so list order
                        // decides whose login wins.
                        break;
                        } finally {
                            cursor.close();
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception ends the scan of the remaining linked apps and is only printed.
                e.printStackTrace();
            }

        }
    }
	
	/**
	 * 从SharedPreferences中读取访问授权信息
	 * @return 访问授权信息
	 */
	public static Token getDirectToken(){
        // Always returns a new Token built from local storage alone; missing values come back as
        // empty strings from the reads below.
        Token token=new Token();
        String srcTokenName=getDirectTokenName();
        String srcTokenExpire=getDirectTokenExpire();
        String srcTimeTag=getDirectTokenTimeTag();
        String USER_ID = getDirectUserId();
        
        token.setUserId(USER_ID);
        token.setToken(srcTokenName);
        try {
            // An empty or unparseable number sets both expiry and time tag to 0, as happens when
            // nothing has been saved yet and the default empty string is read.
            token.setExpireIn(Long.parseLong(srcTokenExpire));
            token.setTimeTag(Long.parseLong(srcTimeTag));
        } catch (NumberFormatException e) {
            token.setExpireIn(0);
            token.setTimeTag(0);
        }
        
        return token;
	}
	
	private static String getDirectTokenName() {
	    // 读取SharedPreferences里access_token字段的信息
	    String srcTokenName = SharedPreferencesUtil.getSharedPreferences(UserConfig.getContext(), PREFERENCES_NAME, KEY_ACCESS_TOKEN, "");
        return srcTokenName;
    }
	private static String getDirectTokenExpire() {
	    // 读取SharedPreferences里expires_in字段的信息
	    String srcTokenExpire = SharedPreferencesUtil.getSharedPreferences(UserConfig.getContext(), PREFERENCES_NAME, KEY_EXPIRES_IN, "");
        return srcTokenExpire;
    }
	private static String getDirectTokenTimeTag() {
	    // 读取SharedPreferences里time_tag字段的信息
	    String srcTimeTag = SharedPreferencesUtil.getSharedPreferences(UserConfig.getContext(), PREFERENCES_NAME, TIME_TAG, "");
        return srcTimeTag;
    }

    public static void clear(Context context) {
	    if (null != context) {
	        // The id and token are blanked first, then the whole token file is cleared, which also
	        // drops the Rongyun token kept there; a null context does nothing.
	        SharedPreferencesUtil.setSharedPreferences(context, CONFIG, USER_ID_SP, "");
	        SharedPreferencesUtil.setSharedPreferences(context, PREFERENCES_NAME, KEY_ACCESS_TOKEN, "");
	        SharedPreferencesUtil.clear(context, PREFERENCES_NAME);
	        FilesUtil.deleteDirectory(FilesUtil.getForeverCacheFileDir(context));
	    }
	}

	public static boolean tokenIsAvailable(){
		// readAccessToken runs twice here, so with an empty local token the linked-app import can
		// be attempted twice.
		return !(null==readAccessToken().getToken() || readAccessToken().getToken().isEmpty());
	}

	/**
	 * 判断user_id是否可用
	 */
	public static boolean userIdIsAvailable() {
		// getUserId is evaluated twice, and each call may attempt the linked-app import.
		return !(null==getUserId() || getUserId().isEmpty());
	}

	public static String getInvitationCode() {
		// The key is per user: user id 42 reads key 42invitationCode, and with no id it is just
		// invitationCode; an empty stored value falls back to DEFAULT_INVITATION_CODE.
		String invitionCode = SharedPreferencesUtil.getSharedPreferences(UserConfig.getContext(), CONFIG,getUserId()+INVITATION_CODE, "");
		if(TextUtils.isEmpty(invitionCode)){
			invitionCode = DEFAULT_INVITATION_CODE;
		}
		return invitionCode;
	}

	public static void setInvitationCode(String invitationCode){
		// Uses the same per-user key as getInvitationCode, so the user id must already be set for
		// the code to be stored under the right user.
		SharedPreferencesUtil.setSharedPreferences(UserConfig.getContext(), CONFIG,getUserId()+INVITATION_CODE, invitationCode);
	}
	/********************************* start 关联登陆 *************************************************/
	/**
	 * 关联登陆开关
	 */
	public static boolean associatedLanding(){
		// Defaults to true when the switch was never saved.
		return SharedPreferencesUtil.getSharedPreferences(UserConfig.getContext(), ASSOCIATED_PREFERENCES_NAME, ASSOCIATED_LANDING, true);
	}

	/**
	 * 设置关联登陆开关
	 */
	public static void setAssociatedLanding(boolean associatedLanding){
		SharedPreferencesUtil.setSharedPreferences(UserConfig.getContext(), ASSOCIATED_PREFERENCES_NAME, ASSOCIATED_LANDING, associatedLanding);
	}
	/********************************* end 关联登陆 *************************************************/
	
	public static void setRongyunToken(String rongyunToken){
	    SharedPreferencesUtil.setSharedPreferences(UserConfig.getContext(), PREFERENCES_NAME, RONGYUN_TOKEN, rongyunToken);
	}
	
	public static String getRongyunToken(){
	    return SharedPreferencesUtil.getSharedPreferences(UserConfig.getContext(), PREFERENCES_NAME, RONGYUN_TOKEN, "");
	}
	
	public static String getTokenStr(){
		return readAccessToken().getToken();
	}
	
	public static String getUserIdForWebView() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            // A fixed all-zero id is returned instead of an empty string when no user id is
            // available, even after the linked-app import.
            return "000000";
        } else {
            return userId;
        }
    }
}
