/*
 * Hands the result of an asynchronous login check to a waiting thread: each result or timeout
 * writes the login state into the shared BooleanRef and then releases the latch, with a timeout
 * counted as logged out.
 */
package com.hihonor.sceneservice.core.honorId

import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import unnamed.SceneLog
import unnamed.SignInCheckCallback

class SignInStatusCallback(private val result: Ref.BooleanRef, private val latch: CountDownLatch) :
    SignInCheckCallback {
    override fun onResult(isLogin: Boolean, code: Int) {
        SceneLog.logDebug("AccountRepo", "isLogin = $isLogin")
        result.element = isLogin
        latch.countDown()
    }

    override fun timeout() {
        SceneLog.logDebug("AccountRepo", "isLogin timeout")
        result.element = false
        latch.countDown()
    }
}
