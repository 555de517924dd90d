package com.anythink.publish.core.api;

import com.anythink.core.api.ATAdSourceStatusListener;

/** The ad source events (bidding and waterfall) of the loads of a placement or a format. */
public interface APAdSourceStatusListener extends ATAdSourceStatusListener {
}
