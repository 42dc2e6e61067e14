package com.belbefen.ai.views;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description 弹窗显示位置
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VerticalPosition {
    int CENTER = 0;//中间
    int ABOVE = 1;//上方
    int BELOW = 2;//下方
    int ALIGN_TOP = 3;//顶部对齐
    int ALIGN_BOTTOM = 4;//底部对齐
}
