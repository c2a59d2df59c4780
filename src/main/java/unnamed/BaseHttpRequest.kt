/*
 * Runs one blocking Retrofit call and always returns a Result object: failures come back as a
 * filled-in error result, not as an exception. execute checks the header map and the parameters,
 * asks the subclass for the Call and runs it on the calling thread. It sends the outcome through
 * onSuccess or onFail, and both store into the shared response field that getResult reads. Every
 * outcome, success or failure, is also reported as an analytics event with the HTTP code, the
 * business code and the interface name from getIfName.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.hihonor.sceneservice.core.infrastructure.entity.resp.BaseRsp
import java.net.UnknownHostException
import retrofit2.Call

abstract class BaseHttpRequest<Params, Result : BaseRsp>(
    private val context: Context,
    private val headerMap: Map<String, String>,
    private val requestParams: Params,
) {
    private val mRequestParams: Params
    private val mResultCall: Call<Result>? = null
    /**
     * Set only by onSuccess or onFail, and getResult reads it, so calling getResult before either
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var response: Result
    private val tag: String
    
    init {
        this.tag = javaClass.getSimpleName()
        this.mRequestParams = requestParams
    }
    
    abstract fun getCallByBusiness(
        context: Context, map: Map<String, String>, params: Params,
    ): Call<Result>
    
    /**
     * Every failure path calls this through onFail, so a subclass must override it. With this
     * default, the NotImplementedError is caught once by execute, and the second dealFailCase call
     * from the catch block then throws out of execute.
     */
    open fun createNewResult(): Result {
        throw NotImplementedError()
    }
    
    /**
     * Checks run in a fixed order: header, then parameters, then the network call, and the first
     * failing check returns. A bad header is therefore reported as REQ_HEADER_ERROR even when the
     * parameters are also invalid. The calling thread blocks during call.execute().
     */
    fun execute(): Result {
        try {
            if (isHeaderInValid()) {
                SceneLog.logWarn(tag, "execute:REQ_HEADER_ERROR ")
                return dealFailCase(-1, ErrorCode.REQ_HEADER_ERROR)
            }
            if (isReqParamInValid(requestParams)) {
                SceneLog.logWarn(tag, "execute:REQ_PARAM_ERROR ")
                return dealFailCase(-1, ErrorCode.REQ_PARRAM_ERROR)
            }
            val call = getCallByBusiness(context, headerMap, requestParams)
            val requestUrl = call.request().url.toString()
            SceneLog.logInfo(tag, "execute: url=$requestUrl")
            val response = call.execute()
            val httpCode = response.raw().code
            // On a non-2xx response the raw code is passed on: a 404 reaches reportOM as httpCode
            // 404, which makes it add the network field.
            if (!response.isSuccessful()) {
                SceneLog.logWarn(tag, "execute:HTTP_FAIL ")
                return dealFailCase(response.raw().code, ErrorCode.HTTP_FAIL)
            }
            val body = response.body()
            if (body == null) {
                SceneLog.logWarn(tag, "execute:BODY_NULL ")
                // Passing 200 here keeps reportOM from adding the network field, because the HTTP
                // exchange itself succeeded.
                return dealFailCase(200, ErrorCode.BODY_NULL)
            } else {
                SceneLog.logInfo(
                    tag,
                    "execute net interface:success,errorCode = ${body.errorCode} $httpCode"
                )
                // A null errorDesc is reported as "success".
                reportOM(
                    httpCode,
                    body.errorCode,
                    getIfName(),
                    body.errorDesc ?: "success"
                )
                onSuccess(body)
            }
            
            return getResult()
        } catch (e: UnknownHostException) {
            SceneLog.logError(tag, "execute:error No address associated with hostname")
            return dealFailCase(-1, ErrorCode.UNKNOWN_HOST)
        } catch (e: Throwable) {
            SceneLog.logError(tag, "execute:error $e")
            return dealFailCase(-1, ErrorCode.EXECUTE_ERROR, e.javaClass.simpleName)
        }
    }
    
    abstract fun getIfName(): String
    
    open fun getResult(): Result {
        return response
    }
    
    open fun isHeaderInValid(): Boolean {
        // The key is the lowercase "traceid" and Map.get is case-sensitive, so a header stored
        // under another casing counts as missing, and so does an empty value.
        val traceId = headerMap.get("traceid") as CharSequence?
        return traceId == null || traceId.length == 0
    }
    
    abstract fun isReqParamInValid(params: Params): Boolean
    
    /**
     * Builds a fresh Result instead of reusing an earlier one. It writes the enum's value as
     * errorCode and its name as errorDesc.
     */
    open fun onFail(errorCode: ErrorCode) {
        val result = createNewResult()
        result.errorCode = errorCode.value
        result.errorDesc = errorCode.name
        response = result
    }
    
    open fun onSuccess(result: Result) {
        response = result
    }
    
    /**
     * onFail runs before getResult is read, so the object returned is the one just built for this
     * errorCode.
     */
    private fun dealFailCase(
        httpCode: Int = 200,
        errorCode: ErrorCode,
        errMsg: String = "",
    ): Result {
        onFail(errorCode)
        SceneLog.logInfo(tag, "execute net interface:success,errorCode fail = $errorCode $httpCode ${getIfName()}")
        reportOM(httpCode, errorCode.value, getIfName(), errMsg)
        return getResult()
    }
    
    /**
     * The network field is added for any httpCode other than 200, including the -1 used for
     * validation and exception failures. Its value comes from whether the active network is
     * validated, and null capabilities count as not validated.
     */
    private fun reportOM(httpCode: Int, bizCode: String, ifName: String, errMsg: String) {
        HiAnalyticsUtils.reportEvent("033000400") {
            it.put("httpCode", httpCode.toString())
            it.put("bizCode", bizCode)
            it.put("ifName", ifName)
            it.put("errMsg", errMsg)
            if (httpCode != 200) {
                val manager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                val hasCapability = if (networkCapabilities != null) {
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                } else {
                    SceneLog.logWarn("NetworkUtil", "isNetworkUsable: network capabilities is null.")
                    false
                }
                // "true" marks a request that failed while the active network was not usable
                it.put("network", (!hasCapability).toString())
            }
        }
    }
}
