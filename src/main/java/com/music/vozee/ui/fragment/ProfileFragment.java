/*
 * Lets the signed-in user view and change their profile. On view creation it shows the stored
 * account at once, then pulls the server copy. That copy overwrites five fields of the stored
 * account, broadcasts "islogin" and redraws. Each dialog choice calls pushUserInfo with only the
 * changed field, the rest filled from the stored account, and a successful upload triggers another
 * pull. Photos come from a camera file or an album pick copied to the cache, and the uploading
 * flag lets only one upload run at a time.
 */
package com.music.vozee.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.music.vozee.R;
import com.music.vozee.base.App;
import com.music.vozee.base.BaseFragment;
import com.music.vozee.data.DataSource;
import com.music.vozee.data.bean.PullUserInfoBean;
import com.music.vozee.data.bean.PushUserInfoBean;
import com.music.vozee.data.event.ICallback;
import com.music.vozee.mvc.helper.UserHelper;
import com.music.vozee.mvc.model.PersonInfoBean;
import com.music.vozee.mvc.utils.LogUtils;
import com.music.vozee.ui.dialogs.DateSelectDialog;
import com.music.vozee.ui.dialogs.ProfileGenderDialog;
import com.music.vozee.ui.dialogs.ProfileImageDialog;
import com.music.vozee.ui.dialogs.ProfileNickNameDialog;
import com.music.vozee.util.FileProvider7;
import com.music.vozee.util.GlideUtil;
import com.music.vozee.util.SharedPreferencesUtil;
import com.music.vozee.util.ToastAUtil;
import com.music.vozee.util.UIHelper;
import com.music.vozee.view.CircleImageView;
import com.shapps.mintubeapp.utils.RxBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The signed-in user's profile: photo, nickname, gender and birthday, each edited in its own
 * dialog. Every change is uploaded through /push_user_info/ and then read back through
 * /pull_user_info/ into the stored account. Opened by SimplePageActivity without arguments.
 */
public class ProfileFragment extends BaseFragment {

    /**
     * Request codes tell the two photo sources apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1101;
    private static final int REQUEST_ALBUM = 1102;
    /**
     * Bundle key for the camera file path, so a photo taken while the fragment was recreated can
     * still be found.
     */
    private static final String STATE_CAMERA_FILE = "state_camera_file";

    /**
     * Gender values as the server stores them.
     */
    private static final String GENDER_MALE = "1";
    /**
     * Also maps to select type 2 in the gender dialog and to the female label.
     */
    private static final String GENDER_FEMALE = "2";

    /**
     * Views bound by ButterKnife from fragment_profile.
     */
    @BindView(R.id.ly_set_header)
    LinearLayout ly_set_header;
    @BindView(R.id.ly_set_nickname)
    LinearLayout ly_set_nickname;
    @BindView(R.id.ly_set_gender)
    LinearLayout ly_set_gender;
    @BindView(R.id.ly_set_birthday)
    LinearLayout ly_set_birthday;
    @BindView(R.id.image)
    CircleImageView image;
    @BindView(R.id.tv_birthady)
    TextView tv_birthady;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_switch_account)
    TextView tv_switch_account;
    @BindView(R.id.tv_sign_out)
    TextView tv_sign_out;
    @BindView(R.id.tv_bound)
    TextView tv_bound;

    /**
     * Photo taken by the camera; written by the camera app, then uploaded.
     */
    private File cameraFile;
    /**
     * True from sending an upload until its callback runs; pushUserInfo returns at once while it
     * is set, so a change made meanwhile is dropped, not queued.
     */
    private boolean uploading = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the path saved in onSaveInstanceState; without it cameraFile would be null when
        // the camera result arrives and the photo would be ignored.
        if (savedInstanceState != null && savedInstanceState.getString(STATE_CAMERA_FILE) != null) {
            cameraFile = new File(savedInstanceState.getString(STATE_CAMERA_FILE));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void setViewText() {
        // Sets the label only when the view is bound.
        if (tv_bound != null) {
            tv_bound.setText(R.string.profile_bound);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clicks are wired before the server pull so the rows work while it runs.
        initClicks();
        // Shows the stored account first; the pull below redraws once the server answers.
        showPersonInfo(UserHelper.getPersonInfo());
        pullUserInfo();
    }

    private void initClicks() {
        ly_set_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageDialog();
            }
        });
        ly_set_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNickNameDialog();
            }
        });
        ly_set_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenderDialog();
            }
        });
        ly_set_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
        tv_switch_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signs out, tells subscribers through "islogin", then opens the login page before
                // closing this one.
                UserHelper.toSignOutCurrentAccount(true);
                RxBus.getInstance().post("islogin");
                UIHelper.startLoginActivity(getActivity(), "3");
                finishPage();
            }
        });
        tv_sign_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sign-out and broadcast as switching account, but with a toast and no login
                // page.
                UserHelper.toSignOutCurrentAccount(true);
                RxBus.getInstance().post("islogin");
                ToastAUtil.showToast(getActivity(), getString(R.string.signout));
                finishPage();
            }
        });
    }

    private void finishPage() {
        Activity activity = getActivity();
        // Skips finish when there is no activity or it is already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Fills the rows from the stored account. Without one (signed out) the rows stay empty.
     */
    private void showPersonInfo(PersonInfoBean info) {
        // Server callbacks can arrive after the fragment is detached or its views released; then
        // nothing is drawn.
        if (!isAdded() || tv_nickname == null) {
            return;
        }
        if (info == null) {
            tv_nickname.setText("");
            tv_email.setText("");
            tv_gender.setText("");
            tv_birthady.setText("");
            image.setImageResource(R.drawable.icon_defalt_header);
            return;
        }
        // Null fields show as empty text; a missing photo falls back to the default header icon.
        tv_nickname.setText(info.user_name == null ? "" : info.user_name);
        tv_email.setText(info.email == null ? "" : info.email);
        tv_gender.setText(genderText(info.user_gender));
        tv_birthady.setText(info.user_birth == null ? "" : info.user_birth);
        GlideUtil.setImage(image, info.user_face, R.drawable.icon_defalt_header);
    }

    /**
     * "1" gives the male label and "2" the female one; null or any other value gives empty text.
     */
    private String genderText(String gender) {
        if (GENDER_MALE.equals(gender)) {
            return getString(R.string.male);
        } else if (GENDER_FEMALE.equals(gender)) {
            return getString(R.string.female);
        }
        return "";
    }

    private void showImageDialog() {
        if (getActivity() == null) return;
        ProfileImageDialog dialog = new ProfileImageDialog(getActivity());
        dialog.setOnYesClickLister(new ProfileImageDialog.onYesClickLister() {
            @Override
            public void tv_paizhao() {
                // Camera and album replies both end in onActivityResult, which starts the upload.
                takePhoto();
            }

            @Override
            public void tv_xiangce() {
                pickPhoto();
            }
        });
        dialog.show();
    }

    private void showNickNameDialog() {
        if (getActivity() == null) return;
        final PersonInfoBean info = UserHelper.getPersonInfo();
        ProfileNickNameDialog dialog = new ProfileNickNameDialog(getActivity());
        dialog.setOldName(info == null ? "" : info.user_name);
        dialog.setOnYesClickLister(new ProfileNickNameDialog.onYesClickLister() {
            @Override
            public void tv_cloae() {
            }

            @Override
            public void onYes(String name) {
                // Trims the name, so "  Ann " is sent as "Ann"; a name of only spaces shows a
                // toast and sends nothing.
                String newName = name == null ? "" : name.trim();
                if (TextUtils.isEmpty(newName)) {
                    ToastAUtil.showToast(getActivity(), getString(R.string.nickname_empty));
                    return;
                }
                // Null gender and birthday keep the stored ones, and the empty path keeps the
                // photo.
                pushUserInfo(newName, null, null, "");
            }
        });
        dialog.show();
    }

    private void showGenderDialog() {
        if (getActivity() == null) return;
        PersonInfoBean info = UserHelper.getPersonInfo();
        ProfileGenderDialog dialog = new ProfileGenderDialog(getActivity());
        // Preselects 1 or 2 from the stored gender; when it is unknown the dialog's own default
        // stays.
        if (info != null && GENDER_MALE.equals(info.user_gender)) {
            dialog.setSelectType(1);
        } else if (info != null && GENDER_FEMALE.equals(info.user_gender)) {
            dialog.setSelectType(2);
        }
        dialog.setOnYesClickLister(new ProfileGenderDialog.onYesClickLister() {
            @Override
            public void ly_male() {
                pushUserInfo(null, GENDER_MALE, null, "");
            }

            @Override
            public void ly_female() {
                pushUserInfo(null, GENDER_FEMALE, null, "");
            }
        });
        dialog.show();
    }

    private void showDateDialog() {
        if (getActivity() == null) return;
        final DateSelectDialog dialog = new DateSelectDialog(getActivity());
        dialog.setOnYesClickLister(new DateSelectDialog.onYesClickLister() {
            @Override
            public void tv_cloae() {
            }

            @Override
            public void onYes() {
                DatePicker picker = dialog.getDatePicker();
                // DatePicker counts months from 0, hence the +1; %04d and %02d zero-pad, and
                // Locale.US keeps ASCII digits whatever the device language.
                String birth = String.format(Locale.US, "%04d-%02d-%02d",
                        picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
                pushUserInfo(null, null, birth, "");
            }
        });
        dialog.show();
    }

    private void takePhoto() {
        Activity activity = getActivity();
        if (activity == null) return;
        // Prefers the external cache and falls back to the internal one when it is unavailable.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        // The same name is reused, so each new photo replaces the last; the field is set before
        // launch so onSaveInstanceState and onActivityResult can see it.
        cameraFile = new File(dir, "profile_photo.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app gets a content URI from FileProvider7 rather than a file path, and the
        // flags below let it write there.
        Uri uri = FileProvider7.getUriForFile(activity, cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Without an app for the intent a toast is shown instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            ToastAUtil.showToast(activity, getString(R.string.no_camera_app));
        }
    }

    private void pickPhoto() {
        Activity activity = getActivity();
        if (activity == null) return;
        // Asks for one image from the media store; the result carries its content URI.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_ALBUM);
        } else {
            ToastAUtil.showToast(activity, getString(R.string.no_album_app));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, leaving cameraFile as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // The camera writes into EXTRA_OUTPUT rather than the result intent, so success is
            // judged by the file existing and not being empty.
            if (cameraFile != null && cameraFile.exists() && cameraFile.length() > 0) {
                pushUserInfo(null, null, null, cameraFile.getAbsolutePath());
            }
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            // The content URI is copied to a real file because the upload takes a path.
            File file = copyToCache(data.getData());
            if (file != null) {
                pushUserInfo(null, null, null, file.getAbsolutePath());
            }
        }
    }

    /**
     * The picked image as a file the upload can read; null when it cannot be copied.
     */
    private File copyToCache(Uri uri) {
        Activity activity = getActivity();
        if (activity == null) return null;
        // Fixed name in the internal cache; every pick overwrites the previous copy.
        File out = new File(activity.getCacheDir(), "profile_pick.jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            // A provider that yields no stream means no copy and no upload.
            if (in == null) return null;
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            return out;
        } catch (IOException e) {
            // On a read or write error the partly written file is left and null is returned, so no
            // upload starts.
            LogUtils.e(TAG, "copy picked image: " + e.getMessage());
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (os != null) os.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Uploads the profile. Null fields keep their stored value; an empty imagePath keeps the photo.
     */
    private void pushUserInfo(String name, String gender, String birth, final String imagePath) {
        final PersonInfoBean info = UserHelper.getPersonInfo();
        final String uid = UserHelper.getUid();
        // Without a stored account or uid nothing is sent and the user is asked to log in.
        if (info == null || TextUtils.isEmpty(uid)) {
            ToastAUtil.showToast(getActivity(), getString(R.string.tip_to_login));
            return;
        }
        if (uploading) {
            return;
        }
        uploading = true;
        // A null argument takes the stored value, and a null stored value becomes "". Example:
        // pushUserInfo(null, "2", null, "") with stored name "Ann" sends name "Ann" and gender
        // "2".
        String newName = name != null ? name : (info.user_name == null ? "" : info.user_name);
        String newGender = gender != null ? gender : (info.user_gender == null ? "" : info.user_gender);
        String newBirth = birth != null ? birth : (info.user_birth == null ? "" : info.user_birth);
        // faceFlag is 1 only when an image path is given.
        int faceFlag = TextUtils.isEmpty(imagePath) ? 0 : 1;
        showProgressDialog();
        DataSource.pushUserInfo(newName, newGender, newBirth, uid, imagePath == null ? "" : imagePath, faceFlag,
                new ICallback<PushUserInfoBean>() {
                    @Override
                    public void onResponse(Call<PushUserInfoBean> call, Response<PushUserInfoBean> response) {
                        super.onResponse(call, response);
                        // The flag is cleared first in both callbacks, so a failed upload never
                        // blocks later ones.
                        uploading = false;
                        dismissProgressDialog();
                        PushUserInfoBean bean = response.body();
                        // On status 200 the server copy is pulled to refresh the stored account
                        // and the rows; otherwise the server's message, or save_failed when it
                        // sends none, is shown.
                        if (bean != null && bean.getStatus() == 200) {
                            pullUserInfo();
                        } else {
                            String msg = bean != null && !TextUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : getSafeString(R.string.save_failed);
                            // The application context is used because the fragment may be detached
                            // by now.
                            ToastAUtil.showToast(App.getContext(), msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<PushUserInfoBean> call, Throwable t) {
                        super.onFailure(call, t);
                        uploading = false;
                        dismissProgressDialog();
                        ToastAUtil.showToast(App.getContext(), getSafeString(R.string.bad_network));
                    }
                });
    }

    /**
     * Reads the profile from the server and stores it in the current account.
     */
    private void pullUserInfo() {
        final String uid = UserHelper.getUid();
        // Needs both a uid and a logged-in state; otherwise nothing is fetched.
        if (TextUtils.isEmpty(uid) || !UserHelper.isLogin()) {
            return;
        }
        DataSource.pullUserInfo(uid, new ICallback<PullUserInfoBean>() {
            @Override
            public void onResponse(Call<PullUserInfoBean> call, Response<PullUserInfoBean> response) {
                super.onResponse(call, response);
                PullUserInfoBean bean = response.body();
                // A missing body, a status other than 200 or no data leaves everything as it was.
                if (bean == null || bean.status != 200 || bean.data == null) {
                    return;
                }
                PersonInfoBean info = UserHelper.getPersonInfo();
                // The account may have been signed out while the request ran; then nothing is
                // stored.
                if (info == null) {
                    return;
                }
                // Only these five fields come from the server; the rest of the stored account,
                // such as email, is kept.
                info.user_name = bean.data.user_name;
                info.user_face = bean.data.user_face;
                info.user_gender = bean.data.user_gender;
                info.user_birth = bean.data.user_birth;
                info.user_issync2 = bean.data.user_issync2;
                // The stored favourite playlist id is passed back unchanged so saving the account
                // keeps it.
                String favPlid = SharedPreferencesUtil.getString(App.getContext(), "PERSONAL_FavPlid", "");
                UserHelper.toSavePersonAccountInfo(uid, favPlid, info);
                // Subscribers to "islogin" can then redraw the user's name and photo.
                RxBus.getInstance().post("islogin");
                showPersonInfo(info);
            }

            @Override
            public void onFailure(Call<PullUserInfoBean> call, Throwable t) {
                super.onFailure(call, t);
                LogUtils.e(TAG, "pull_user_info failed: " + t.getMessage());
            }
        });
    }

    /**
     * Reads strings from the application context, so it still works after the fragment is
     * detached; gives "" when there is no context.
     */
    private String getSafeString(int resId) {
        return App.getContext() == null ? "" : App.getContext().getString(resId);
    }
}
