/*
 * Runs the splash screen: it shows a default image, asks the server for a launch ad, and goes to
 * MainActivity when a countdown ends, an SDK splash is dismissed, or a 2-second fallback fires
 * with no ad on screen. The server ad comes first; if its result is missing or its image fails to
 * load, the third-party splash SDK is tried. isAdShowing, canJumpImmediately, hasLoadTimedOut and
 * hasJumpedToMain are shared by all these callbacks to decide which of them may jump, and toMain
 * lets only the first jump through.
 */
package com.lantavo.smartlocker.android.presenter.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.LaunchImgDataBean;
import com.lantavo.smartlocker.android.entity.LaunchImgInfoNew;
import com.lantavo.smartlocker.android.model.LauncherModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.MainActivity;
import com.lantavo.smartlocker.android.utils.ChannelUtils;
import com.lantavo.smartlocker.android.utils.LauncherHelper;
import com.lantavo.zchat.utils.ImageLoader;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixSplash;
import com.jalvorix.ad.sdk.JalvoRixSplashListener;

/**
 * 启动页面Fragment
 */
public class LaunchFragment extends BaseFragmentNoHeader {
    /**
     * showAd halves this, so the fallback fires after 2000 ms.
     */
    private static final long DEFAULT_LOAD_AD_TIMEOUT=4000;
    private ImageView launchImageview;
    /**
     * Context captured in onAttach; toMain falls back to getActivity() if it is still null.
     */
    private Context host;
    /**
     * Set when the server ad starts loading its image or when the SDK reports an ad shown. It
     * blocks a second ad and stops the fallback from jumping. It is cleared again if the server
     * ad's image fails.
     */
    private boolean isAdShowing;
    private FrameLayout adContainer;
    // SDK广告倒计时时长（毫秒）
    private static final long SDK_AD_TIME = 3000;
    /**
     * At most one timer runs: startCountDown cancels the previous timer, and cancelCountDown drops
     * it.
     */
    private CountDownTimer countDownTimer;
    private TextView countView;
    //是否立即跳转
    private boolean canJumpImmediately;
    //是否已跳转到首页
    private boolean hasJumpedToMain;
    //2s强制跳转的时间是否已过
    private boolean hasLoadTimedOut;

    public static LaunchFragment newInstance() {
        Bundle args = new Bundle();
        LaunchFragment fragment = new LaunchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View inflateView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.fragment_launcher_ad, null);
    }

    @Override
    protected void initData() {
        launchImageview = (ImageView) view.findViewById(R.id.launcher_image);
        adContainer = (FrameLayout) view.findViewById(R.id.splash_container);
        countView = (TextView) view.findViewById(R.id.count_view);
        showAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume only sets the flag, so countdown ends and dismissals after it may
        // jump.
        if (canJumpImmediately) {
            //当跳转到广告后再从广告落地页回来以后，需要关闭页面，跳转到首页
            toMain();
        } else {
            canJumpImmediately = true;
        }

    }


    private void showAd() {
        setDefaultBitmap();
        //2s后强制跳转
        BaseApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Marks the fallback as run, so a later SDK failure jumps by itself; if an ad is
                // already showing, its countdown or dismissal does the jump instead.
                hasLoadTimedOut = true;
                if (!isAdShowing) {
                    toMain();
                }
            }
        }, DEFAULT_LOAD_AD_TIMEOUT/2);
        // The request starts after the fallback is scheduled, so a slow response cannot hold the
        // splash past 2 s unless an ad has started.
        getLaunchPageImge();
    }

    private void getLaunchPageImge() {
        LauncherModel.getStartImgNewMethod(
                new ZSimpleInternetCallback<LaunchImgInfoNew>(BaseApplication.getContext(),
                        LaunchImgInfoNew.class, true, true) {
                    @Override
                    public void onSuccess(boolean isCacheData, LaunchImgInfoNew data) {
                        super.onSuccess(isCacheData, data);
                        // Cached and fresh data arrive as separate calls. A cached, legal result
                        // is shown at once, and a cached result that is not legal is ignored.
                        if (isCacheData && data.getResult() != null
                                && data.getResult().isLegal()) {
                            showLantaVoAd(data.getResult());
                        } else {
                            // For fresh data, the server ad is shown if nothing is showing yet.
                            // showLantaVoAd sets isAdShowing synchronously, so the SDK request
                            // below runs only if the fresh result was null or an ad was already
                            // up.
                            if (!isCacheData && data.getResult() != null && !isAdShowing) {
                                showLantaVoAd(data.getResult());
                            }
                            if (!isCacheData && !isAdShowing) {
                                getSDKAds();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResponseException response) {
                        // No ad is tried on failure; the 2 s fallback still moves on to
                        // MainActivity.
                        super.onFailure(response);
                    }

                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = context;
    }

    /**
     * Starts the server ad at most once. show goes to startCountDown as milliseconds (5000 shows
     * 5s), and the countdown starts only after the image has loaded.
     */
    private void showLantaVoAd(final LaunchImgDataBean adBean) {
        int time = 0;
        boolean showClick = false;
        if (isAdShowing == false) {
            isAdShowing = true;
            time = adBean.getShow();
            // The countdown label appears only for ads that have click data; the timer runs for
            // every ad.
            showClick = !TextUtils.isEmpty(adBean.getClickData());
            if (showClick) {
                countView.setVisibility(View.VISIBLE);
            }

            final int finalTime = time;
            ImageLoader.loadImage(BaseApplication.getContext(), adBean.getImgUrl(), new ImageLoader.OnLoadedListener() {
                @Override
                public void onLoad(Object key, Bitmap resource) {
                    if (launchImageview != null) {
                        launchImageview.setImageBitmap(resource);
                    }
                    startCountDown(finalTime);
                }

                @Override
                public void onFail() {
                    // A failed image frees the slot and falls back to the SDK splash.
                    isAdShowing = false;
                    getSDKAds();
                }
            });
            if (showClick) {
                launchImageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops the timer so it cannot jump while the landing page is open; the
                        // onResume on return does the jump.
                        cancelCountDown();
                        LauncherHelper.navigateTo(getActivity(), adBean);
                    }
                });
            }

        }
    }

    private void getSDKAds() {

        AdConfiguration adConfiguration = new AdConfiguration.Builder()
                .setCodeId("YOUR_SPLASH_AD_CODE_ID")
                .build();
        JalvoRixSplash splash = new JalvoRixSplash(adContainer, adConfiguration, 4000);

        splash.addListener(new JalvoRixSplashListener() {
            @Override
            public void onDismissed() {
                // After an ad click the flag is false, so this dismissal does not jump; setting it
                // back to true lets the resume after the landing page jump.
                if (canJumpImmediately) {
                    toMain();
                }
                canJumpImmediately = true;
            }

            @Override
            public void onFailed(int code, String msg) {
                // Before the 2 s fallback has run, the fallback goes on to MainActivity.
                if (hasLoadTimedOut) {
                    toMain();
                }
            }

            @Override
            public void onAdShown() {
                // An SDK ad on screen sets isAdShowing, so the 2 s fallback no longer jumps, and
                // the 3 s countdown leads on to MainActivity.
                canJumpImmediately = true;
                countView.setVisibility(View.VISIBLE);
                startCountDown(SDK_AD_TIME);
                isAdShowing = true;
            }

            @Override
            public void onAdClick() {
                canJumpImmediately = false;
            }
        });
        splash.loadAd();

    }

    //设置默认的图片
    private void setDefaultBitmap() {
        ImageLoader.loadImageNoAnim(ChannelUtils.isChannelYingYongBao() ? R.drawable.launcher_default_yingyongbao : R.drawable.launcher_default, launchImageview);
    }

    private void startCountDown(long show) {
        // Example: show = 3000 displays 3s at once, then ticks every 1000 ms.
        countView.setText(show / 1000 + "s");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(show, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Truncated to whole seconds: 2990 shows 2s.
                showCountDown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // -1 forces the 0s label; the jump is skipped while canJumpImmediately is false.
                showCountDown(-1);
                if (canJumpImmediately) {
                    toMain();
                }
            }
        };
        countDownTimer.start();
    }

    private void showCountDown(long time) {
        if (time > 0) {
            countView.setText(time / 1000 + "s");
        } else {
            countView.setText("0s");
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void toMain() {
        // Several paths can call this (fallback, countdown, dismissal, resume); the flag lets only
        // the first start MainActivity.
        if (hasJumpedToMain) {
            return;
        }
        hasJumpedToMain = true;
        if (host == null) {
            host = getActivity();
        }
        host.startActivity(MainActivity.newIntent(host));
    }
}
