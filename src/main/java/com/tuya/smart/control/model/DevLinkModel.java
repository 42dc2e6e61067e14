/*
 * Fetches a device's linked-device list through LinkBusiness, keeps a copy in mLinkedList, and
 * reports each outcome through resultSuccess or resultError with one of the message codes below.
 * removeData depends on getData having filled that copy first, because it picks the entry to
 * delete by its position in the list. After a delete the same list is trimmed and sent on.
 * onDestroy cancels the requests that are still pending.
 */
package com.tuya.smart.control.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.business.LinkBusiness;

import java.util.ArrayList;
import java.util.List;

public class DevLinkModel extends BaseModel {

    /**
     * Message codes handed to resultSuccess or resultError, so the handler can tell which request
     * finished and whether it succeeded.
     */
    public static final int SUCCESS_GET_LINK = 2;
    public static final int FAILURE_GET_LINK = 1;
    public static final int SUCCESS_REMOVE_LINK = 4;
    public static final int FAILURE_REMOVE_LINK = 3;

    private LinkBusiness mLinkBusiness = new LinkBusiness();
    /**
     * Local copy of the last fetched list: removeData indexes into it by position and getLinkedNum
     * reads its size.
     */
    private List<DevLinkBean> mLinkedList = new ArrayList<>();

    public DevLinkModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void getData(String devId){
        mLinkBusiness.queryLinkedList(devId, new Business.ResultListener<ArrayList<DevLinkBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DevLinkBean> devLinkBeanArrayList, String apiName) {
                resultError(FAILURE_GET_LINK,bizResponse.getErrorCode(),bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DevLinkBean> data, String apiName) {
                if (data!=null) {
                    // The contents are replaced rather than appended, so repeated fetches do not
                    // duplicate entries; the success message carries the server's data list
                    // itself.
                    mLinkedList.clear();
                    mLinkedList.addAll(data);
                    resultSuccess(SUCCESS_GET_LINK,data);
                }
            }
        });
    }

    public void removeData(final int position, final String currentDevId){
        // The position must be valid in the list from getData, otherwise List.get throws
        // IndexOutOfBoundsException.
        final DevLinkBean bean = mLinkedList.get(position);
        if (bean!=null) {
            // This is worked out before the request and captured for the callback: if the link
            // being removed belongs to currentDevId, a successful delete empties the whole list
            // instead of removing one entry.
            final boolean isClear = currentDevId.equals(bean.getDevId());
            mLinkBusiness.deleteLink(bean.getDevId(), new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean data, String apiName) {
                    resultError(FAILURE_REMOVE_LINK,bizResponse.getErrorCode(),bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean data, String apiName) {
                    if (isClear){
                        mLinkedList.clear();
                    }else{
                        // The size check keeps remove(position) from throwing if the list shrank
                        // while the delete was in flight, for example after a getData refresh.
                        if (mLinkedList!=null && mLinkedList.size()>position)
                            mLinkedList.remove(position);
                    }
                    // Success reports the remaining list, which is empty after a clear.
                    resultSuccess(SUCCESS_REMOVE_LINK,mLinkedList);
                }
            });
        }
    }

    public int getLinkedNum(){
        // Counts entries in the local copy, so the result is 0 until a getData call has succeeded.
        return mLinkedList.size();
    }

    @Override
    public void onDestroy() {
        mLinkBusiness.cancelAll();
    }
}
