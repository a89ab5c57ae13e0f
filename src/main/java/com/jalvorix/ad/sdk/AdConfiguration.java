/*
 * Describes one ad placement and supplies the shared entry points the ad classes call before a
 * request. Values are set only through the nested Builder, which writes directly into one instance
 * and returns it from build. The static helpers give each caller a new OutsideHelpIml and the app
 * id, and reading the id also sets the ad server's environment.
 */
package com.jalvorix.ad.sdk;

import com.dravemex.sdk.Configuration;
import com.dravemex.sdk.OutsideHelp;
import com.jalvorix.screenlocker.ScreenConfig;
import com.jalvorix.thirdlibrary.internet.ServiceUrl;
import com.lantavo.smartlocker.android.utils.OutsideHelpIml;

/**
 * What one ad placement asks for: its code id, the image size it takes and how many ads (feeds
 * only). The ads themselves are WiNa ads of the com.dravemex.sdk ad server.
 */
public class AdConfiguration {

    private String codeId;
    private int imageAcceptedWidth;
    private int imageAcceptedHeight;
    /**
     * Defaults to 1, so a placement built without setAdCount asks for a single ad.
     */
    private int adCount = 1;

    public String getCodeId() {
        return codeId;
    }

    public int getImageAcceptedWidth() {
        return imageAcceptedWidth;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    public int getAdCount() {
        return adCount;
    }

    /** The host's helper that loads the ad images and parses the answers. */
    static OutsideHelp outsideHelp() {
        return new OutsideHelpIml();
    }

    /**
     * The ad app id the host gave the lock-screen SDK. Also points the ad server's host at the
     * environment (testing or not) the app runs in.
     */
    static String hostAppId() {
        // Runs on every call, so each ad load sets the environment before the id is read.
        Configuration.setTestingEnv(ServiceUrl.TESTING_ENV);
        return ScreenConfig.getAdAppId();
    }

    public static class Builder {
        private final AdConfiguration configuration = new AdConfiguration();

        public Builder setCodeId(String codeId) {
            configuration.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            configuration.imageAcceptedWidth = width;
            configuration.imageAcceptedHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            configuration.adCount = adCount;
            return this;
        }

        /**
         * Returns the same object every time, so setter calls made on the Builder after build also
         * change the configuration already returned.
         */
        public AdConfiguration build() {
            return configuration;
        }
    }
}
