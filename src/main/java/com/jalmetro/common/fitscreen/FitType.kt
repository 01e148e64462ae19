/*
 * Two choices for which screen dimension is matched to the design.
 */
package com.jalmetro.common.fitscreen

/** 按宽或按高适配设计稿 */
enum class FitType {
    WidthFit,
    HeightFit
}
