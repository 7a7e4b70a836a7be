/*
 * Helpers for push topic subscriptions. ensureTopicSubscribed matches the topic against each
 * subscription's topicArn, while unsubscribing takes the subscription ARN rather than the topic.
 */
package com.briterio.regions.model.provider

import co.selrania.android.mssns.clients.IAmazonSnsManager

/**
 * Subscribes to the topic unless a subscription to it exists.
 */
internal fun ensureTopicSubscribed(snsManager: IAmazonSnsManager, topic: String) {
    if (snsManager.listSubscriptions().none { it.topicArn == topic }) {
        snsManager.subscribe(topic)
    }
}

internal fun unsubscribeTopic(snsManager: IAmazonSnsManager, subscriptionArn: String) {
    snsManager.unsubscribeSingle(subscriptionArn)
}
