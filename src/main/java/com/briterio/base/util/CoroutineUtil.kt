/*
 * Runs the callback on the main dispatcher once the job finishes, whether it completed, failed or
 * was cancelled.
 */
package com.briterio.base.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun Job.invokeOnMainAfterCompletion(callback: () -> Unit) {
    invokeOnCompletion {
        CoroutineScope(Dispatchers.Main).launch {
            callback()
        }
    }
}
