/*
 * Selects where ArcProgressView puts its arc's center, its rotation and its angle-to-progress
 * mapping.
 */
package com.belbefen.ai.views;

enum ArcDirection {
    top,
    bottom,
    left,
    right
}
