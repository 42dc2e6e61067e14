/*
 * Shows a full-screen ad image with a three-second countdown, then replaces itself with MainAct.
 * onCreate binds views, reads the stored image URL and link from preferences, and starts the
 * countdown and the image load. The countdown reaching zero leads to MainAct, and so does a tap on
 * the image; the tap also opens the stored link in a browser. The countdown subscription is kept
 * in a field so the tap handler and onDestroy can cancel it.
 */
package com.belbefen.ai.ui.main.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbefen.ai.R;
import com.belbefen.ai.utils.OtherUtil;
import com.belbefen.ai.views.CustomProgressBar;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class AdActivity extends AppCompatActivity {

    private static final String TAG = "AdActivity";

    @BindView(R.id.customProgressBar)
    CustomProgressBar mCustomProgressBar;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.advertisingImageView)
    ImageView mAdvertisingImageView;

    private String mResUrl;
    private String mResHref;

    /**
     * Set in onSubscribe; stays null until the countdown subscribes.
     */
    private Disposable mCountDownDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏虚拟按键
        OtherUtil.hideNavKey(this);

        setContentView(R.layout.activity_ad);

        // Must follow setContentView so the bound views exist; initEvent relies on them.
        ButterKnife.bind(this);

        initView();

        initData();

        initEvent();
    }

    private void initData() {
        // Each value is null when it was never saved.
        SharedPreferences infoSharedPreferences = getSharedPreferences("Info", Context.MODE_PRIVATE);
        mResUrl = infoSharedPreferences.getString("resUrl", null);
        mResHref = infoSharedPreferences.getString("resHref", null);
    }

    private void initView() {

    }

    private void initEvent() {
        if (null == mResUrl || null == mResHref) {
            // Leaves for MainAct when either stored value is missing; the lines below still run
            // afterwards.
            startManiActivity();
        }

        countDown();
        downloadImage(mResUrl);

        mCustomProgressBar.setProgressBarProgress(100);
    }

    @OnClick(R.id.advertisingImageView)
    public void onClick(View view) {
        // Cancels the countdown first, so its zero tick cannot start MainAct a second time.
        if (null != mCountDownDisposable && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
        }
        startManiActivity();

        OtherUtil.openBrowser(this, mResHref);
    }

    private void startManiActivity() {
        startActivity(new Intent(this, MainAct.class));
        finish();
        // Called after finish so the closing switch uses fade animations.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * @desc 倒计时
     */
    private void countDown() {
        Function<Long, Long> countDownMapper = new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                // interval emits 0, 1, 2, 3; subtracting from 3 gives 3, 2, 1, 0 for display.
                return 3 - aLong;
            }
        };

        Consumer<? super Disposable> doOnSubscribeAction = new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        };

        Observer<Long> observer = new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                mCountDownDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                // The tick value 2, for example, shows as "2S".
                StringBuffer stringBuffer = new StringBuffer().append(aLong).append("S");
                mTextView.setText(stringBuffer);

                // The zero tick comes three seconds after the first one, which is emitted at once.
                if (0 == aLong) {
                    startManiActivity();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

        };
        // The first tick comes immediately and the next ones follow every second; take(4) stops
        // after four ticks. observeOn moves them to the main thread because interval emits off it
        // and onNext changes views.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(4)
                .map(countDownMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(doOnSubscribeAction)
                .subscribe(observer);
    }

    /**
     * @desc 下载图片资源
     */
    private void downloadImage(String resUrl) {
        // Picasso fetches the image asynchronously and sets it on the image view once it has
        // loaded.
        Picasso.get().load(resUrl).into(mAdvertisingImageView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot start MainAct or touch views after the activity is
        // destroyed.
        if (null != mCountDownDisposable && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
        }
    }
}
