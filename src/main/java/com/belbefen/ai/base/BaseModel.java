package com.belbefen.ai.base;

/**
 * 所有的Model实现类的基类
 */
public interface BaseModel {
}
