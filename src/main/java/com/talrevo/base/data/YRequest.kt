/*
 * Declares YRequest as an object that has no members.
 */
package com.talrevo.base.data

object YRequest
