/*
 * Resolves the city at the current location through the Tuya scene manager and copies it into the
 * caller's PlaceFacadeBean. It then shows a name in a TextView. The two overloads differ in what
 * they display and when. Both overloads replace a missing city or area with a city made by
 * LocationUtil and id 1. Errors are ignored, leaving the bean unchanged.
 */
package com.belbefen.ai.utils;

import android.widget.TextView;

import com.belbefen.ai.bean.MySelectConditionsBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public class ConditionUtils {


    public static void createCityBean(PlaceFacadeBean placeFacadeBean, LocationUtil locationUtil, TextView tv_city_name, MySelectConditionsBean selectConditionsBean) {

        // Longitude is passed before latitude.
        TuyaHomeSdk.getSceneManagerInstance().getCityByLatLng(String.valueOf(locationUtil.lon), String.valueOf(locationUtil.lat), new ITuyaResultCallback<PlaceFacadeBean>() {
            @Override
            public void onSuccess(PlaceFacadeBean bean) {
                if (bean != null) {
                    placeFacadeBean.setCityId(bean.getCityId());
                    placeFacadeBean.setCity(bean.getCity());
                    placeFacadeBean.setArea(bean.getArea());
                    placeFacadeBean.setProvince(bean.getProvince());
                    placeFacadeBean.setChoose(bean.isChoose());
                    // The area is shown when there is no condition bean, or when the city is known
                    // and the condition's entity type is not 6; otherwise the text is left as is.
                    if(selectConditionsBean != null&&placeFacadeBean.getCity() != null&&selectConditionsBean.getConditionListBean().getEntityType() != 6) {
                        tv_city_name.setText(placeFacadeBean.getArea());
                    }else if(selectConditionsBean == null){
                        tv_city_name.setText(placeFacadeBean.getArea());
                    }
                    // This fallback runs after the text was set, so fallback values do not reach
                    // the view here.
                    if (null == placeFacadeBean.getCity() || null == placeFacadeBean.getArea()) {
                        placeFacadeBean.setCityId(1L);
                        placeFacadeBean.setCity(locationUtil.createCity());
                        placeFacadeBean.setArea(locationUtil.createCity());

                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    public static void createCityBean(PlaceFacadeBean placeFacadeBean, LocationUtil locationUtil, TextView tvCityName) {
        TuyaHomeSdk.getSceneManagerInstance().getCityByLatLng(String.valueOf(locationUtil.lon), String.valueOf(locationUtil.lat), new ITuyaResultCallback<PlaceFacadeBean>() {
            @Override
            public void onSuccess(PlaceFacadeBean bean) {
                if (bean != null) {
                    placeFacadeBean.setCityId(bean.getCityId());
                    placeFacadeBean.setCity(bean.getCity());
                    placeFacadeBean.setArea(bean.getArea());
                    placeFacadeBean.setProvince(bean.getProvince());
                    placeFacadeBean.setChoose(bean.isChoose());
                    // Unlike the other overload, the fallback runs before the text is set, so the
                    // view shows the city, including a fallback one.
                    if (null == placeFacadeBean.getCity() || null == placeFacadeBean.getArea()) {
                        placeFacadeBean.setCityId(1L);
                        placeFacadeBean.setCity(locationUtil.createCity());
                        placeFacadeBean.setArea(locationUtil.createCity());

                    }
                    tvCityName.setText(placeFacadeBean.getCity());
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }
}
