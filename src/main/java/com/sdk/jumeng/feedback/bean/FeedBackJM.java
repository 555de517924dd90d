/*
 * Empty type that HelpView uses as the response payload type for feedback requests.
 */
package com.sdk.jumeng.feedback.bean;

public  class FeedBackJM {
}
