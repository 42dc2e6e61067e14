/*
 * Drives a one-second countdown shown in a view, held in one shared instance. beginCountDown
 * creates a CountDownUtil ticker and a Listener, shows the container and starts the interval. Each
 * tick stores the seconds left for getCountDown and formats them with setCountDownText; at zero it
 * hides the container and cancels the ticker. onDestory cancels and drops both, so the next
 * beginCountDown builds a new ticker and listener.
 */
package com.belbefen.ai.utils;

import android.view.View;
import android.widget.TextView;

/**
 * 倒计时
 */
public class TimerUtils {
    private static TimerUtils instance;

    public static TimerUtils getInstance() {
        if (instance == null) {
            instance = new TimerUtils();
        }
        return instance;
    }

    private long nextIndexCountDown = 0;
    private CountDownUtil countDown;
    private Listener listener;

    /**
     * 默认的倒计时时间 单位秒
     */
    public void beginCountDown(long countDownSecond, View llCountDownView, TextView countDownText) {
        // The ticker and listener are created only when no ticker exists, so a second call before
        // onDestory keeps the first call's duration and views and just calls interval again with
        // the same listener.
        if (countDown == null) {
            countDown = new CountDownUtil();
            listener = new Listener(countDownSecond, llCountDownView, countDownText);
        }

        if (llCountDownView.getVisibility() == View.GONE) {
            llCountDownView.setVisibility(View.VISIBLE);
        }

        countDown.interval(1000, listener);
    }

    public void setCountDownText(long countSecond, TextView mCountDownText) {

        // A part that comes to zero keeps its "0 0" default.
        String hourStr = "0 0";
        String minuteStr = "0 0";
        String secondStr = "0 0";

        // The value is in seconds: 3725 gives "0 1 : 0 2 : 0 5". Single digits
        // are shown with a space, as "0 5".
        long hour = countSecond / 3600;
        if (hour >= 1) {
            hourStr = hour < 10 ? "0 " + hour : hour + "";
            countSecond = countSecond - hour * 3600;
        }

        // Minutes are not subtracted afterwards because the seconds below use % 60, which already
        // discards whole minutes.
        long minute = countSecond / 60;
        if (minute >= 1) {
            minuteStr = minute < 10 ? "0 " + minute : minute + "";

        }

        long second = countSecond % 60;
        if (second >= 1) {
            secondStr = second < 10 ? "0 " + second : second + "";

        }
        mCountDownText.setText(String.format("%s : %s : %s", hourStr, minuteStr, secondStr));

    }

    public long getCountDown() {
        return nextIndexCountDown;
    }

    public void onDestory() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        listener = null;
    }

    private class Listener implements CountDownUtil.IRxNext {

        private long countSecond;
        private View llCountDownView;
        private TextView countDownText;

        public Listener(long countSecond, View llCountDownView, TextView tv_count_down_num) {
            this.countSecond = countSecond;
            this.llCountDownView = llCountDownView;
            this.countDownText = tv_count_down_num;
        }

        @Override
        public void doNext(long number) {
            // number counts the ticks so far. The remaining seconds are stored before the zero
            // check, so getCountDown reads 0 once the countdown ends.
            nextIndexCountDown = countSecond - number;
            if (countSecond - number == 0) {
                llCountDownView.setVisibility(View.GONE);
                countDown.cancel();
            } else {
                setCountDownText(countSecond - number, countDownText);
            }
        }
    }
}
