/*
 * Wraps a non-null list of DynamicBean entries as one payload.
 */
package com.sh.sc.friend.model

data class DynamicList(
    val list: List<DynamicBean>,
)
