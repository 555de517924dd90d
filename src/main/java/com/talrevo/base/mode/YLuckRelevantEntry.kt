package com.talrevo.base.mode

/**
 * The review switches the server keeps for a channel (JLJZApi.reqYSwitch).
 */
data class YLuckRelevantEntry(val channelSwitchReview: ChannelSwitchReview?) {
    /**
     * The outer entry allows a null review, so check it before reading these ints.
     */
    data class ChannelSwitchReview(val realName: Int, val protocolStatus: Int, val applyAuth: Int)
}
