/*
 * Holds in-memory app data in one shared instance. It keeps scene lists grouped by a key cut from
 * a scene's name or schedule tag, one scene per device id, the current device list, home members,
 * and the latest device and room search results. The grouping overloads of putScene replace a
 * scene with the same id or append it. Member data drives the manager check. clear resets members
 * and devices but keeps scenes and search results.
 */
package com.belbefen.ai.utils;

import android.util.ArrayMap;

import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class AIDataManager {

    private static AIDataManager mInstance;

    /**
     * Key to scene list; filled wholesale by putDelaySceneList or one scene at a time by the
     * putScene overloads that take no device id.
     */
    private ArrayMap<String, List<SceneBean>> arrayMap = new ArrayMap<>();

    private ArrayMap<String, SceneBean> arraySceneMap = new ArrayMap<>();

    /**
     * Stays null until setDeviceBeans runs, and it stores the caller's list as given.
     */
    private List<DeviceBean> deviceBeans;

    private List<MemberBean> memberBeans = new ArrayList<>();

    private List<DeviceBean> searchDeviceBeans = new ArrayList<>();

    private List<RoomBean> searchRoomBeans = new ArrayList<>();

    /**
     * Creates the instance lazily, checking for null again inside the lock so that only the first
     * thread to enter builds it.
     */
    public static AIDataManager getInstance() {
        if ( mInstance == null ) {
            synchronized ( AIDataManager.class ) {
                if ( mInstance == null ) {
                    mInstance = new AIDataManager();
                }
            }
        }
        return mInstance;
    }

    public List<SceneBean> getDelaySceneList(String devId){
        return arrayMap.get(devId);
    }

    public void putDelaySceneList(String devId,List<SceneBean> list){
        arrayMap.put(devId,list);
    }

    public void putScene(SceneBean bean){
        // The key is the tag after its first character, up to the first '&'; for example, a tag
        // "D30&x" gives "30". An empty tag makes substring throw.
        String delayTime=SceneUtils.getSceneScheduleTagName(bean).substring(1).split("&")[0];
        if (arrayMap.containsKey(delayTime.trim())){
            List<SceneBean> sonBean=arrayMap.get(delayTime);
            if (sonBean.size()!=0) {
                // A scene with the same id is replaced in place. If the last index has no match,
                // the bean is appended, and the next pass then meets the appended bean itself,
                // matches its id and stops.
                for (int i = 0; i < sonBean.size(); i++) {
                    if (sonBean.get(i).getId().equals(bean.getId())) {
                        arrayMap.get(delayTime).set(i, bean);
                        break;
                    }
                    if (i==sonBean.size()-1){
                        arrayMap.get(delayTime).add(bean);
                    }
                }
            }else{
                // The loop never runs on an empty list, so the bean is appended directly.
                arrayMap.get(delayTime).add(bean);
            }
        }else{
            List<SceneBean> beans=new ArrayList<>();
            beans.add(bean);
            arrayMap.put(delayTime,beans);
        }
    }

    /**
     * Stores the bean by device id in the separate one-per-device map, replacing any earlier scene
     * for that id.
     */
    public void putScene(SceneBean bean,String devId){
        arraySceneMap.put(devId,bean);
    }
    public void removeScene(String devId){
        arraySceneMap.remove(devId);
    }
    public SceneBean getSceneBean(String devId){
       return arraySceneMap.get(devId);
    }

    /**
     * mode==1   以名称中 & 之前的部分为 key
     * mode!=1   以去掉首字符后的整个名称为 key
     */
    public void putScene(SceneBean bean,int mode){
        String delayTime;
        if (mode==1) {
              // With the name "T10&on", mode 1 gives "10" and any other mode gives "10&on".
              delayTime= bean.getName().substring(1).split("&")[0];
        }else{
            delayTime=bean.getName().substring(1);
        }
        if (arrayMap.containsKey(delayTime.trim())){
            List<SceneBean> sonBean=arrayMap.get(delayTime);
            if (sonBean.size()!=0) {
                for (int i = 0; i < sonBean.size(); i++) {
                    if (sonBean.get(i).getId().equals(bean.getId())) {
                        arrayMap.get(delayTime).set(i, bean);
                        break;
                    }
                    if (i==sonBean.size()-1){
                        arrayMap.get(delayTime).add(bean);
                    }
                }
            }else{
                arrayMap.get(delayTime).add(bean);
            }
        }else{
            List<SceneBean> beans=new ArrayList<>();
            beans.add(bean);
            arrayMap.put(delayTime,beans);
        }

    }

    public List<DeviceBean> getDeviceBeans() {
        return deviceBeans;
    }

    public void setDeviceBeans(List<DeviceBean> deviceBeans) {
        this.deviceBeans = deviceBeans;
    }

    public void addAllMember(List<MemberBean> list){
        if (!memberBeans.isEmpty()){
            memberBeans.clear();
        }
        // The stored list stays this class's own; only its contents are replaced.
        memberBeans.addAll(list);
    }

    public boolean userIsHomeManager(String uid){
        // With no members loaded, every user counts as a manager. Otherwise only an admin member
        // whose uid equals the given one does.
        if (memberBeans.size()==0){
            return true;
        }
        for (MemberBean item:memberBeans ) {
            if (item.isAdmin()&&item.getUid().equals(uid)){
                return true;
            }
        }
        return false;
    }

    public List<DeviceBean> getSearchDeviceBeans() {
        return searchDeviceBeans;
    }

    /**
     * Replaces the previous results; getSearchDeviceBeans returns this same internal list, not a
     * copy.
     */
    public void putSearchDeviceBeans(List<DeviceBean> deviceBeans) {
        if (!searchDeviceBeans.isEmpty()){
            searchDeviceBeans.clear();
        }
        searchDeviceBeans.addAll(deviceBeans);
    }

    public List<RoomBean> getSearchRoomBeans() {
        return searchRoomBeans;
    }

    public void putSearchRoomBeans(List<RoomBean> roomBeans) {
        if (!searchRoomBeans.isEmpty()){
            searchRoomBeans.clear();
        }
        searchRoomBeans.addAll(roomBeans);
    }

    public void clear(){
        memberBeans.clear();
        if (deviceBeans!=null) {
            // This empties the list object passed to setDeviceBeans, since that reference is kept.
            deviceBeans.clear();
        }
    }

    /**
     * Linear scan by device id; returns null when no list is set or no device matches.
     */
    public DeviceBean getDeviceBean(String devId){
        if (deviceBeans!=null){
            for (DeviceBean item:deviceBeans){
                if (item.getDevId().equals(devId)){
                    return item;
                }
            }
        }
        return null;
    }
}
