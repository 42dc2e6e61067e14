/*
 * Runs a feedback screen where the user enters text (counted against 200), may pick a faulty
 * device from the current home, sets an occurrence time with wheel pickers in 12- or 24-hour mode,
 * gives an email and attaches album photos compressed with Luban. On send, content and email are
 * checked first. If any photos are attached, they are uploaded through QiNiuUtils, and the
 * complete callback then posts the JSON feedback; otherwise the feedback is posted at once. Two
 * pieces of state are shared across methods. One is mFeedbackImageList, whose add placeholder sits
 * at the end. The other is mHour, mMinute and mIsAm, which set the time text that feedback() reads
 * back.
 */
package com.belbefen.ai.ui.devices.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belbefen.ai.R;
import com.belbefen.ai.bean.FeedbackImage;
import com.belbefen.ai.bean.Response;
import com.belbefen.ai.http.ApiManager;
import com.belbefen.ai.ui.devices.adapter.AllDeviceAdapter;
import com.belbefen.ai.ui.devices.adapter.FeedbackImageAdapter;
import com.belbefen.ai.utils.AppUtil;
import com.belbefen.ai.utils.GridSpacingItemDecorations;
import com.belbefen.ai.utils.ImageUtils;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.utils.PermissionsUtil;
import com.belbefen.ai.utils.QiNiuUtils;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.utils.SpacesItemDecoration;
import com.belbefen.ai.utils.TimeUtils;
import com.belbefen.ai.utils.ToastUtils;
import com.belbefen.ai.views.LoadingDialog;
import com.belbefen.ai.views.WheelPicker;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the text watcher for the length counter, as the click listener for image add and remove,
 * and as the receiver of uploaded file URLs.
 */
public class FeedbackActivity extends AppCompatActivity implements TextWatcher,
        FeedbackImageAdapter.OnItemClickListener, QiNiuUtils.UploadMultipleListener {

    private static final String TAG = "FeedbackActivity";

    /**
     * Requested before the photo album is opened.
     */
    protected String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @BindView(R.id.rootLayout)
    public LinearLayout mRootLayout;

    @BindView(R.id.showInputLengthTextView)
    public TextView mShowInputLengthTextView;

    @BindView(R.id.editText)
    public EditText mEditText;

    @BindView(R.id.selectTheFaultyDeviceTextView)
    public TextView mSelectTheFaultyDeviceTextView;

    @BindView(R.id.uploadImageRecyclerView)
    public RecyclerView mUploadImageRecyclerView;

    @BindView(R.id.timeTextView)
    public TextView mTimeTextView;

    /**
     * Declared as a TextView; its text is read as the contact email in both send and feedback.
     */
    @BindView(R.id.emailEditText)
    public TextView mEmailEditText;

    protected LoadingDialog mLoadingDialog;

    /**
     * Both mEmail and mUserName are filled from the signed-in user's email in initData; mUserName
     * is posted as userName.
     */
    private String mEmail;
    private String mUserName;
    /**
     * Read from the "SelHomeID" preference, or -1 when absent; used to load the home's devices.
     */
    private long mHomeId;

    /**
     * Holds 0..23 in 24-hour mode or 1..12 in 12-hour mode, where mIsAm tells which half of the
     * day.
     */
    private int mHour;
    private int mMinute;
    private boolean mIsAm;

    /**
     * The three pickers are created only the first time the time popup is shown.
     */
    private WheelPicker<String> mHourWheelPicker;
    private WheelPicker<String> mMinuteWheelPicker;
    private WheelPicker<String> mAmPmWheelPicker;
    private PopupWindow mAllDevicePopupWindow;
    private PopupWindow mSelectTimePopupWindow;

    private List<String> mHourList;
    private List<String> mMinuteList;
    private List<String> mAmPmList;
    /**
     * Filled from home detail on the first device tap; once it is non-empty, later taps reuse it
     * without a refetch.
     */
    private List<DeviceBean> mDeviceList;
    /**
     * Type 1 is the single add placeholder and type 2 a compressed picked image; images are
     * inserted in front, so the placeholder stays last.
     */
    private List<FeedbackImage> mFeedbackImageList;
    /**
     * URLs returned by the upload; feedback() joins them into the screenshots field.
     */
    private List<String> mFileUrlList;

    /**
     * Stays null until a device is chosen, in which case devId is left out of the request.
     */
    private DeviceBean mDevice;
    private FeedbackImageAdapter mFeedbackImageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // Binding must happen first because every init step uses bound views, and initEvent needs
        // the adapter created in initData.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // Uses the same "n/200" format as afterTextChanged.
        mShowInputLengthTextView.setText("0/200");
        // A one-row horizontal staggered grid, so thumbnails scroll sideways.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        GridSpacingItemDecorations gridSpacingItemDecorations = new GridSpacingItemDecorations(100, 16, 0, false);
        mUploadImageRecyclerView.setLayoutManager(layoutManager);
        mUploadImageRecyclerView.addItemDecoration(gridSpacingItemDecorations);
        mLoadingDialog = new LoadingDialog.Builder(this).create();
    }

    private void initData() {
        mHomeId = SharedPreferencesHelper.getInstance().getLong("SelHomeID", -1L);

        // With no user, both names stay null and the email field starts empty.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            mUserName = user.getEmail();
            mEmail = user.getEmail();
        }

        mEmailEditText.setText(TextUtils.isEmpty(mEmail) ? "" : mEmail);

        mHourList = new ArrayList<>();
        mMinuteList = new ArrayList<>();
        mAmPmList = new ArrayList<>();
        mDeviceList = new ArrayList<>();
        mFeedbackImageList = new ArrayList<>();
        mFileUrlList = new ArrayList<>();

        // This placeholder is why send treats a list size of 1 as "no photos".
        FeedbackImage feedbackImage = new FeedbackImage();
        feedbackImage.setType(1);
        mFeedbackImageList.add(feedbackImage);

        mFeedbackImageAdapter = new FeedbackImageAdapter(this, mFeedbackImageList);
        mUploadImageRecyclerView.setAdapter(mFeedbackImageAdapter);

        // Order matters: getCurrentTime sets the fields, initTimeData fills the picker lists, and
        // setShowTime writes the text that feedback later reads.
        getCurrentTime();
        initTimeData();
        setShowTime();
    }

    private void initEvent() {
        mEditText.addTextChangedListener(this);
        mFeedbackImageAdapter.setOnItemClickListener(this);
    }

    /**
     * The ids are distinct, so at most one of the branches below runs per click.
     */
    @OnClick({R.id.backImageView, R.id.selectTheFaultyDeviceTextView, R.id.occurrenceTimeLayout, R.id.sendButton})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backImageView) {
            onBackPressed();
        }

        if (id == R.id.selectTheFaultyDeviceTextView) {
            // If the fetch brings back no devices, the list stays empty and the next tap fetches
            // again.
            if (mDeviceList == null || mDeviceList.isEmpty()) {
                getHomeDetail();
            } else {
                displayAllDevicePopupWindow();
            }
        }

        if (id == R.id.occurrenceTimeLayout) {
            displaySelectTimePopupWindow();
        }

        if (id == R.id.sendButton) {
            send();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void afterTextChanged(Editable s) {
        // Counts characters only; for example, "hello" shows "5/200".
        String length = s.toString().length() + "/200";
        mShowInputLengthTextView.setText(length);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        int type = mFeedbackImageList.get(position).getType();
        // The type checks make the add icon act only on the placeholder and the close icon act
        // only on real images.
        if (id == R.id.addImageView && 1 == type) {
            applyPermissions(permissions);
        }

        if (id == R.id.closeImageView && 2 == type) {
            // Removing shifts later positions, so the whole list is refreshed.
            mFeedbackImageList.remove(position);
            mFeedbackImageAdapter.notifyDataSetChanged();
        }
    }

    public void applyPermissions(String[] permissions) {
        // Runtime permissions exist only from Android M onward, so older devices go straight to
        // the album.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionsUtil.checkPermissionAllGranted(this, permissions)) {
                PermissionsUtil.startRequestPermission(this, permissions);
            } else {
                applyPermissionsResults(true);
            }
        } else {
            applyPermissionsResults(true);
        }
    }

    public void applyPermissionsResults(boolean granted) {
        if (granted) {
            ImageUtils.openPhotoAlbum(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionsUtil.allPermissionsAreGranted(grantResults)) {
            ImageUtils.openPhotoAlbum(this);
        }
    }

    private void getCurrentTime() {
        String[] currentTime = TimeUtils.getCurrentTime();
        mHour = Integer.parseInt(currentTime[0]);
        // mIsAm is taken from the 24-hour value before conversion. For example, 14:05 gives mHour
        // 2 with mIsAm false, and 00:30 gives mHour 12 with mIsAm true.
        mIsAm = mHour < 12;

        // In 12-hour mode afternoon hours are shown as 1..12
        if (!TimeUtils.is24HourMode()) {
            if (mHour > 12) {
                mHour = mHour - 12;
            } else if (mHour == 0) {
                mHour = 12;
            }
        }

        mMinute = Integer.parseInt(currentTime[1]);
    }

    private void initTimeData() {
        // Hour labels are 00..23 or 01..12. A picker position is therefore the hour in 24-hour
        // mode and the hour minus 1 in 12-hour mode, which setCurrentTime relies on.
        if (TimeUtils.is24HourMode()) {
            for (int i = 0; i < 24; i++) {
                mHourList.add(String.format(Locale.getDefault(), "%02d", i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                mHourList.add(String.format(Locale.getDefault(), "%02d", i));
            }
        }

        for (int i = 0; i < 60; i++) {
            mMinuteList.add(String.format(Locale.getDefault(), "%02d", i));
        }

        // AM sits at position 0 and PM at position 1, which is the order the AM/PM listener and
        // setCurrentTime assume.
        mAmPmList.add(getString(R.string.am));
        mAmPmList.add(getString(R.string.pm));
    }

    private void setShowTime() {
        String showTime;
        // For example, hour 9 and minute 5 show "09:05" in 24-hour mode and "9:05 AM" in 12-hour
        // mode; feedback() parses this text back.
        if (TimeUtils.is24HourMode()) {
            showTime = String.format(Locale.getDefault(), "%02d", mHour) + ":" + String.format(Locale.getDefault(), "%02d", mMinute);
        } else {
            if (mIsAm) {
                showTime = mHour + ":" + String.format(Locale.getDefault(), "%02d", mMinute) + " AM";
            } else {
                showTime = mHour + ":" + String.format(Locale.getDefault(), "%02d", mMinute) + " PM";
            }
        }

        mTimeTextView.setText(showTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the photo album pick
        if (Activity.RESULT_OK == resultCode && requestCode == ImageUtils.REQUEST_PHOTO_ALBUM) {
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }

            String path = ImageUtils.getRealPathFromUri(this, uri);
            if (TextUtils.isEmpty(path)) {
                return;
            }

            File file = new File(path);
            if (!file.exists()) {
                return;
            }

            String destPath = ImageUtils.getSDCardPrivateFilesDir(this, Environment.DIRECTORY_PICTURES);
            // Compresses the file into the app's private pictures folder with a size threshold of
            // 150 (ignoreBy); the listener below receives the output file.
            Luban.with(this)
                    .load(file)
                    .ignoreBy(150)
                    .setTargetDir(destPath)
                    .setCompressListener(mOnCompressListener)
                    .launch();
        }
    }

    private OnCompressListener mOnCompressListener = new OnCompressListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(File file) {
            FeedbackImage feedbackImage = new FeedbackImage();
            feedbackImage.setType(2);
            feedbackImage.setFile(file);
            // Inserting at index 0 keeps the add placeholder at the end, with the newest photo
            // first.
            mFeedbackImageList.add(0, feedbackImage);
            mFeedbackImageAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable e) {

        }
    };

    private void getHomeDetail() {
        // Loads the home asynchronously; on error nothing is shown, and the empty list makes the
        // next tap retry.
        TuyaHomeSdk.newHomeInstance(mHomeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                getAllDevice(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    private void getAllDevice(HomeBean bean) {
        // Own devices and shared devices are merged into one list, which
        // OtherUtil.removeCameraData may then change in place.
        List<DeviceBean> deviceList = bean.getDeviceList();
        List<DeviceBean> sharedDeviceList = bean.getSharedDeviceList();

        if (deviceList != null && !deviceList.isEmpty()) {
            mDeviceList.addAll(deviceList);
        }

        if (sharedDeviceList != null && !sharedDeviceList.isEmpty()) {
            mDeviceList.addAll(sharedDeviceList);
        }

        if (mDeviceList != null && !mDeviceList.isEmpty()) {
            OtherUtil.removeCameraData(mDeviceList);
        }

        // The popup opens even if the merged list is empty.
        displayAllDevicePopupWindow();
    }

    private void displayAllDevicePopupWindow() {
        // Built once and reused. Its adapter holds the mDeviceList reference, so the popup
        // reflects the same list each time.
        if (mAllDevicePopupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.popup_window_all_device_layout, null);
            mAllDevicePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            initRecyclerView(recyclerView);

            mAllDevicePopupWindow.setTouchable(true);
            mAllDevicePopupWindow.setFocusable(true);
            mAllDevicePopupWindow.setOutsideTouchable(true);
            mAllDevicePopupWindow.setClippingEnabled(false);
            mAllDevicePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mAllDevicePopupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        }

        // Dims the activity to 0.65 alpha while the popup is open; the dismiss listener restores
        // it to 1.0.
        OtherUtil.setBackgroundAlpha(this, 0.65f);
        mAllDevicePopupWindow.showAtLocation(mRootLayout, Gravity.BOTTOM, 0, 0);
        mAllDevicePopupWindow.setOnDismissListener(OtherUtil.popupDismissListener(this, 1.0f));
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(12, 26);
        AllDeviceAdapter allDeviceAdapter = new AllDeviceAdapter(this, mDeviceList);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(spacesItemDecoration);
        recyclerView.setAdapter(allDeviceAdapter);

        // Closes the popup, stores the chosen device, and falls back to the prompt text when the
        // device has no name.
        allDeviceAdapter.setOnItemClickListener((view, position) -> {
            mAllDevicePopupWindow.dismiss();
            mDevice = mDeviceList.get(position);
            String deviceName = mDevice.getName();
            mSelectTheFaultyDeviceTextView.setText(TextUtils.isEmpty(deviceName) ? getString(R.string.select_the_faulty_device) : deviceName);
        });
    }

    private void displaySelectTimePopupWindow() {
        // The picker lists must already be filled by initData before this first build.
        if (mSelectTimePopupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.popup_window_select_time_layout, null);
            mSelectTimePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            mHourWheelPicker = view.findViewById(R.id.hourWheelPicker);
            mMinuteWheelPicker = view.findViewById(R.id.minuteWheelPicker);
            mAmPmWheelPicker = view.findViewById(R.id.amPmWheelPicker);

            mHourWheelPicker.setDataList(mHourList);
            mMinuteWheelPicker.setDataList(mMinuteList);
            mAmPmWheelPicker.setDataList(mAmPmList);

            mHourWheelPicker.setHalfVisibleItemCount(3);
            mMinuteWheelPicker.setHalfVisibleItemCount(3);
            mAmPmWheelPicker.setHalfVisibleItemCount(3);

            mHourWheelPicker.setOnWheelChangeListener(mHourWheelChangeListener);
            mMinuteWheelPicker.setOnWheelChangeListener(mMinuteWheelChangeListener);
            mAmPmWheelPicker.setOnWheelChangeListener(mAmPmWheelChangeListener);

            // Refreshes the fields to now on the first open, before setCurrentTime positions the
            // wheels; later opens keep the last picked values.
            getCurrentTime();

            if (TimeUtils.is24HourMode()) {
                // In 24-hour mode the AM/PM wheel is hidden and mIsAm no longer affects the shown
                // text.
                mAmPmWheelPicker.setVisibility(View.GONE);
            }

            mSelectTimePopupWindow.setTouchable(true);
            mSelectTimePopupWindow.setFocusable(true);
            mSelectTimePopupWindow.setOutsideTouchable(true);
            mSelectTimePopupWindow.setClippingEnabled(false);
            mSelectTimePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mSelectTimePopupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        }

        setCurrentTime();
        OtherUtil.setBackgroundAlpha(this, 0.65f);
        mSelectTimePopupWindow.showAtLocation(mRootLayout, Gravity.BOTTOM, 0, 0);
        mSelectTimePopupWindow.setOnDismissListener(OtherUtil.popupDismissListener(this, 1.0f));
    }

    private void setCurrentTime() {
        // Converts the fields to wheel positions. For example, 2:05 PM in 12-hour mode selects
        // hour position 1, minute position 5 and AM/PM position 1.
        if (TimeUtils.is24HourMode()) {
            mHourWheelPicker.setCurrentPosition(mHour);
        } else {
            mHourWheelPicker.setCurrentPosition(mHour - 1);
        }

        mMinuteWheelPicker.setCurrentPosition(mMinute);
        mAmPmWheelPicker.setCurrentPosition(mIsAm ? 0 : 1);
    }

    /**
     * Labels such as "07" parse to 7, so mHour stays within the range of the current mode.
     */
    private com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener<String> mHourWheelChangeListener = (value, position) -> {
        mHour = Integer.parseInt(value);
        setShowTime();
    };

    private com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener<String> mMinuteWheelChangeListener = (value, position) -> {
        mMinute = Integer.parseInt(value);
        setShowTime();
    };

    private com.ycuwq.datepicker.WheelPicker.OnWheelChangeListener<String> mAmPmWheelChangeListener = (value, position) -> {
        // Position 0 is AM, following the order of mAmPmList.
        mIsAm = position == 0;
        setShowTime();
    };

    private void send() {
        String content = mEditText.getText().toString();
        String email = mEmailEditText.getText().toString();

        // Blank content or a blank email stops the send with a toast.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showMsg(getString(R.string.your_feedback_content_can_not_be_blank));
            return;
        }

        if (TextUtils.isEmpty(email)) {
            ToastUtils.showMsg(getString(R.string.email_can_not_be_blank));
            return;
        }

        // A size of 1 means only the placeholder is present. Otherwise the loading dialog stays up
        // through the upload until complete() dismisses it and posts.
        if (mFeedbackImageList.size() == 1) {
            feedback();
        } else {
            showLoading();
            QiNiuUtils.getInstance().uploadMultipleFile(getFeedbackImage(), this);
        }

    }

    /**
     * Skips the type 1 placeholder and returns image files in list order, newest first.
     */
    private List<File> getFeedbackImage() {
        List<File> fileList = new ArrayList<>();
        for (FeedbackImage feedbackImage : mFeedbackImageList) {
            if (1 == feedbackImage.getType()) {
                continue;
            }

            fileList.add(feedbackImage.getFile());
        }
        return fileList;
    }

    @Override
    public void complete(List<String> list) {
        LogUtil.e(TAG, "文件的地址: " + new Gson().toJson(list));
        mFileUrlList.addAll(list);
        stopLoading();

        feedback();
    }

    private void feedback() {
        // Content is checked again because this is also reached from the upload callback.
        String content = mEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        String devId = null;
        if (mDevice != null) {
            devId = mDevice.getDevId();
        }

        // Joins the URLs with commas; for example, [a, b, c] becomes "a,b,c" and [a] becomes "a".
        StringBuilder mergeScreenshots = new StringBuilder();
        if (mFileUrlList != null && !mFileUrlList.isEmpty()) {
            for (int i = 0; i < mFileUrlList.size(); i++) {
                mergeScreenshots.append(mFileUrlList.get(i));
                if (mFileUrlList.size() != 1 && i != mFileUrlList.size() - 1) {
                    mergeScreenshots.append(",");
                }
            }
        }

        // In 12-hour mode the shown text is converted by TimeUtils.toTwentyFourHourSystemTime. It
        // is then prefixed with today's date and suffixed with ":00", so it is never empty when
        // checked below.
        String occurrenceTime = mTimeTextView.getText().toString();
        if (!TimeUtils.is24HourMode()) {
            occurrenceTime = TimeUtils.toTwentyFourHourSystemTime(occurrenceTime);
        }

        String currentDate = TimeUtils.getCurrentDate();
        occurrenceTime = currentDate + " " + occurrenceTime + ":00";

        String email = mEmailEditText.getText().toString();

        // content, email, platform and appVersion are always sent. devId, screenshots and userName
        // are sent only when they are non-empty.
        HashMap<String, Object> hashMap = new HashMap<>(8);
        hashMap.put("content", content);

        if (!TextUtils.isEmpty(devId)) {
            hashMap.put("devId", devId);
        }

        if (!TextUtils.isEmpty(mergeScreenshots)) {
            hashMap.put("screenshots", mergeScreenshots.toString());
        }

        if (!TextUtils.isEmpty(occurrenceTime)) {
            hashMap.put("occurrenceTime", occurrenceTime);
        }

        hashMap.put("email", email);

        if (!TextUtils.isEmpty(mUserName)) {
            hashMap.put("userName", mUserName);
        }

        hashMap.put("platform", "Android");
        String version = AppUtil.getVerName(this);
        hashMap.put("appVersion", version);

        String json = new Gson().toJson(hashMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

        // A response code of 0 means success: a toast is shown and the screen is closed. Any other
        // code shows an error toast and keeps the form.
        Observable<Response<Object>> observable = ApiManager.getInstance().getService().feedback(requestBody);
        Observer<Response<Object>> observer = new Observer<Response<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(Response<Object> response) {
                int code = response.getCode();
                if (code != 0) {
                    ToastUtils.showMsg(getString(R.string.something_went_wrong));
                } else {
                    ToastUtils.showMsg(getString(R.string.success));
                    onBackPressed();
                }
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
            }

            @Override
            public void onComplete() {
                stopLoading();
            }
        };

        // The request runs on an IO thread, and the observer callbacks run on the main thread.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    private void showLoading() {
        // Avoids showing the dialog twice when the upload path already showed it.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void stopLoading() {
        // Skipped once the activity is finishing, as it is after a successful send.
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, hides the keyboard when OtherUtil.isShouldHideInput says so, then
        // dispatches as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (OtherUtil.isShouldHideInput(v, ev)) {
                OtherUtil.hideSoftInput(this);
            }
            return super.dispatchTouchEvent(ev);
        }

        // Other actions follow the Activity's default order: the window first, then onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

}
