package com.mvvm.base

/**
 * A view-model's answer for the page whose getStateEventKey() equals key, posted on EventBus.
 */
class DataEvent(val key: Any?, val data: Any?)
