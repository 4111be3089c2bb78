/*
 * Read-only record of one task: its action, links for each platform, business kind and type with
 * display names, completion state as both a Boolean and an Int, and value.
 */
package com.galnovex.module.mine.bean

data class NoobTaskBean(
    val actionName: String,
    val androidUrl: String,
    val businessKind: Int,
    val businessKindName: String,
    val businessType: Int,
    val businessTypeName: String,
    val describe: String,
    val finished: Boolean,
    val iosUrl: String,
    val isFinished: Int,
    val isFinishedName: String,
    val taskId: Int,
    val value: Int
)
