/*
 * A single eagerly created instance remembers the chosen mode and forwards mic start, stop and
 * destroy to the SDK singleton. The mode reaches the SDK only while its current plan is a
 * DefaultRhythmPlan.
 */
package com.belbefen.ai.utils;

import com.oblatix.rhythm.RhythmSdk;
import com.oblatix.rhythm.callback.OnRhythmCallback;
import com.oblatix.rhythm.plan.DefaultRhythmPlan;
import com.oblatix.rhythm.plan.RhythmPlanAbstract;

/**
 * Runs the music rhythm for MusicActivity: mode 0 is dynamic, 1 moderate and 2 soft; the
 * microphone frames go through the rhythm SDK's plan in the chosen mode.
 */
public class OblatixRhythmManager {
    private static final OblatixRhythmManager INSTANCE = new OblatixRhythmManager();

    /**
     * Starts at 0 (dynamic) and is stored even when no DefaultRhythmPlan is active, so it reports
     * the requested mode.
     */
    private int mCurrentRhythmMode;

    public static OblatixRhythmManager getInstance() {
        return INSTANCE;
    }

    public int getCurrentRhythmMode() {
        return mCurrentRhythmMode;
    }

    public void setRhythmMode(int mode) {
        mCurrentRhythmMode = mode;
        // The plan is looked up on each call, so a plan installed later still gets the mode on the
        // next call.
        RhythmPlanAbstract plan = RhythmSdk.Companion.getRhythmSdk().getPlan();
        if (plan instanceof DefaultRhythmPlan) {
            DefaultRhythmPlan defaultPlan = (DefaultRhythmPlan) plan;
            if (mode == 0) {
                defaultPlan.setModeDynamic();
            } else if (mode == 2) {
                defaultPlan.setModeSoft();
            } else {
                // Any value other than 0 and 2, including 1 and out-of-range values, selects the
                // moderate mode.
                defaultPlan.setModeNormal();
            }
        }
    }

    public void startMic(OnRhythmCallback callback) {
        RhythmSdk.Companion.getRhythmSdk().startMic(callback);
    }

    public void stop() {
        RhythmSdk.Companion.getRhythmSdk().stop();
    }

    public void destroy() {
        RhythmSdk.Companion.getRhythmSdk().destroy();
    }
}
