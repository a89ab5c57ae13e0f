package server;

import android.content.Context;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.util.save.android.SharedPreferencesUtil;

import java.io.IOException;

/**
 * Points the app at the server stand-in: starts it, sends the JVM's plain-http requests to it
 * through http.proxyHost/http.proxyPort, turns on the app's testing environment (the "znetwork"
 * preference "debug", read by ServiceUrlConstants.init, which is run again here) and drops the
 * answers an earlier test set. Returns the stand-in's port.
 */
public class TestEnvironment {

    public static int start(Context context) throws IOException {
        int port = ServerStandIn.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        SharedPreferencesUtil.setSharedPreferences(context, "znetwork", "debug", true);
        ServiceUrlConstants.init(context);
        ServerStandIn.reset();
        return port;
    }
}
