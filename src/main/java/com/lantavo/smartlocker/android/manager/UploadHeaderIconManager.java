/*
 * Lets the user pick a picture from the album or camera, crop it square and upload it as their
 * head icon. The flow runs in steps: showChoosePhotoDialog calls Crop.pickImage or
 * Crop.photograph, beginCrop crops the chosen picture into a fixed cache file, and handleCrop
 * passes the crop result to handlerCrop. handlerCrop decodes the bitmap and uploads that cache
 * file when a token is available and the network is up. On success it stores the new URL in the
 * cached user and posts the bitmap to BaseObservableManager observers. The optional progress view
 * is shown for the duration of the upload.
 */
package com.lantavo.smartlocker.android.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.lantavo.network.exception.ResponseException;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.crop.Crop;
import com.lantavo.smartlocker.android.entity.UploadEntityInfo;
import com.lantavo.smartlocker.android.model.upload.UploadModel;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.SingleChoiceDialogFragment;
import com.lantavo.smartlocker.android.utils.Misc;
import com.lantavo.smartlocker.android.utils.NetUtil;
import com.lantavo.user.UserSecretInfoUtil;
import com.lantavo.user.bean.Token;
import com.lantavo.user.bean.UserInfo;
import com.lantavo.user.bean.UserInfoObject;
import com.lantavo.user.model.UserModel;

import java.io.File;

/**
 * 上传头像的协助类
 */
public class UploadHeaderIconManager extends BaseObservableManager {

    private BaseActivity baseActivity;
    /**
     * May be null. showProgressBar checks for null before touching it.
     */
    private View progressBar;
    /**
     * Built lazily on the first showChoosePhotoDialog call and reused afterwards.
     */
    private SingleChoiceDialogFragment choosePhotoDialogFragment;

    public UploadHeaderIconManager(BaseActivity baseActivity, View progressBar) {
        this.baseActivity = baseActivity;
        this.progressBar = progressBar;
    }

    /**
     * 提供从相册和拍照两种方式选择照片
     */
    public void showChoosePhotoDialog() {
        // The builder chain and its click listener run only once, so later calls keep the same
        // items and header.
        if (choosePhotoDialogFragment == null) {
            choosePhotoDialogFragment = SingleChoiceDialogFragment.getInstance(baseActivity)
                    .setSingleChoiceItems(new String[]{BaseApplication.getContext().getResources().getString(R.string.album), BaseApplication.getContext().getResources().getString(R.string.photograph)}).setShowIcon(false)
                    .setHeaderText(R.string.chooseHeadIcon)
                    .setSingleChoiceOnItemClickListener(new SingleChoiceDialogFragment.SingleChoiceOnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Positions follow the order of the items array: 0 is the album string
                            // and 1 is the photograph string.
                            switch (position) {
                                case 0:
                                    choosePhotoFromAlbum();
                                    break;
                                case 1:
                                    choosePhotoFromPhotograph();
                                    break;
                            }

                            choosePhotoDialogFragment.dismiss();
                        }
                    });
        }
        // A fragment that is already added must not be shown again through the fragment manager,
        // so only its existing dialog is re-shown. A fragment that is not attached is shown with
        // the "choosePhoto" tag.
        if (choosePhotoDialogFragment.isAdded()) {
            if (!choosePhotoDialogFragment.getDialog().isShowing()) {
                choosePhotoDialogFragment.getDialog().show();
            }
        } else {
            choosePhotoDialogFragment.show(baseActivity.getSupportFragmentManager(), "choosePhoto");
        }
    }

    /**
     * 打开系统相册
     */
    public void choosePhotoFromAlbum() {
        Crop.pickImage(baseActivity);
    }

    /**
     * 打开系统相机
     */
    public void choosePhotoFromPhotograph() {
        Crop.photograph(baseActivity);
    }


    /**
     * 读取裁剪后的图片并上传为头像
     */
    public void handlerCrop(boolean handleResult, Intent result) {
        // If the result carries no output URI, the method does nothing and shows no alert.
        final Uri output = Crop.getOutput(result);
        if (output != null) {
            try {
                // This decoded bitmap is used only for the observer notification. The upload sends
                // the cache file that beginCrop set as the crop output. The application and
                // activity contexts share one cache directory, so both calls point to the same
                // file.
                final Bitmap bitmap = MediaStore.Images.Media.getBitmap(baseActivity.getContentResolver(), output);
                final Token token = UserSecretInfoUtil.readAccessToken();
                // Without a usable token or network the upload is skipped without any message, and
                // the progress bar is never shown.
                if (UserSecretInfoUtil.tokenIsAvailable() && NetUtil.getNetWorkStatus1(BaseApplication.getContext(), false)) {
                    showProgressBar(true);
                    UploadModel.uploadFile(token.getToken(), new File(BaseApplication.getContext().getCacheDir(), BaseActivity.CROP_HEADER_ICON_NAME), "headIcon", new UploadModel.UploadListener() {
                        long startTimeTag = System.currentTimeMillis();

                        @Override
                        public void onSuccess(UploadEntityInfo uploadEntityInfo) {
                            showProgressBar(false);
                            Misc.alert(R.string.upload_headerIcon_success);
                            UserInfo userCache = UserModel.getUserCache(BaseApplication.getContext());
                            // The cached user is updated only if one exists, but observers are
                            // notified either way.
                            if (userCache != null) {
                                UserInfoObject user = userCache.getUser();
                                user.setHeadUrl(uploadEntityInfo.getUrl());
                                UserModel.setUserCache(BaseApplication.getContext(), userCache);
                            }
                            HeaderIconBitmap headerIconBitmap = new HeaderIconBitmap();
                            headerIconBitmap.bitmap = bitmap;
                            // Observers receive the freshly cropped bitmap wrapped in a
                            // HeaderIconBitmap, so they can update the avatar without downloading
                            // it again.
                            BaseObservableManager.notifyDataSetChanged(headerIconBitmap);
                        }

                        @Override
                        public void onFailure(ResponseException re) {
                            showProgressBar(false);
                            Misc.alert(R.string.upload_headerIcon_failure);
                        }

                        @Override
                        public void onTokenError() {
                            // A token error hides the progress bar but shows no alert.
                            showProgressBar(false);
                        }
                    });
                }
            } catch (Exception e) {
                // Covers failures to decode the cropped image and exceptions thrown while starting
                // the upload. The alert is the same pick-error message in both cases.
                e.printStackTrace();
                Misc.alert(R.string.crop__pick_error);
                showProgressBar(false);
            }
        }
    }

    /**
     * 开始裁剪
     */
    public void beginCrop(Uri source) {
        // The file name is fixed, so each crop overwrites the previous one, and handlerCrop later
        // uploads this same file.
        Uri outputUri = Uri.fromFile(new File(baseActivity.getCacheDir(), BaseActivity.CROP_HEADER_ICON_NAME));
        // asSquare fixes a 1:1 aspect ratio for the crop.
        Crop.of(source, outputUri).asSquare().start(baseActivity);
    }

    public void handleCrop(int resultCode, Intent result) {
        // Only RESULT_OK and the code 404 reach handlerCrop. Any other result code, such as a
        // cancel, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            handlerCrop(true, result);
        } else if (resultCode == 404) {
            handlerCrop(false, result);
        }
    }

    private void showProgressBar(boolean visibility) {
        if (progressBar != null) {
            if (visibility) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Payload posted through BaseObservableManager.notifyDataSetChanged after a successful upload.
     */
    public class HeaderIconBitmap {
        public Bitmap bitmap;
    }

    public interface UploadHeaderIconListener {
        public void onSuccess(Bitmap bitmap);
    }
}
