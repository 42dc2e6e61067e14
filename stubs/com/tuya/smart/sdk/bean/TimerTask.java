// Stand-in for the vendor's cloud SDK: the timers of one task, written from the app's calls only.
package com.tuya.smart.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TimerTask implements Serializable {
    public String timerTaskName;
    public ArrayList<Timer> timerList = new ArrayList<>();
    public ArrayList<Timer> getTimerList() { return timerList; }
}
