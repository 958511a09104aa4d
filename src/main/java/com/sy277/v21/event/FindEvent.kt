package com.sy277.v21.event

/**
 * 切到发现页 (EventBus, received by MainActivity.onFindEvent)
 */
class FindEvent
