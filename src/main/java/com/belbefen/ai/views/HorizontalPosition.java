/*
 * Defines five int placement constants, with an IntDef that lets lint check an annotated int holds
 * one of them; source retention keeps the annotation out of class files.
 */
package com.belbefen.ai.views;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
    HorizontalPosition.CENTER
    , HorizontalPosition.LEFT
    , HorizontalPosition.RIGHT
    , HorizontalPosition.ALIGN_LEFT
    , HorizontalPosition.ALIGN_RIGHT
})
@Retention(RetentionPolicy.SOURCE)
public @interface HorizontalPosition {
  /**
   * 居中
   */
  int CENTER = 0;
  /**
   * 居左
   */
  int LEFT = 1;
  /**
   * 居右
   */
  int RIGHT = 2;
  /**
   * 左对齐
   */
  int ALIGN_LEFT = 3;
  /**
   * 右对齐
   */
  int ALIGN_RIGHT = 4;
}
