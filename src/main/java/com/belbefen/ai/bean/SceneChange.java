/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.belbefen.ai.bean;

public class SceneChange {
}
