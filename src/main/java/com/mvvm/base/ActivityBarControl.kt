package com.mvvm.base

/**
 * 状态栏/导航栏控制, applied by BaseActivity.onCreate.
 *
 * @param showStatusBar 显示状态栏
 * @param transparentStatusBar 内容延伸到透明状态栏下
 * @param darkStatusBarText 状态栏深色文字(浅色背景)
 * @param fullScreen 全屏(隐藏状态栏和导航栏)
 * @param showNavigationBar 显示导航栏
 */
class ActivityBarControl(
    val showStatusBar: Boolean,
    val transparentStatusBar: Boolean,
    val darkStatusBarText: Boolean,
    val fullScreen: Boolean,
    val showNavigationBar: Boolean
)
