/*
 * Receives HnID login-service callbacks over binder. Stub.onTransact checks each transaction
 * against the descriptor and dispatches on its code; only code 1 does real work, by casting itself
 * to LoginTaskCallback and completing that callback's LoginTask: it checks for an earlier timeout
 * cancel, maps the returned code to a login delivery or an ErrorStatus, and reports the outcome
 * and elapsed time through BiReportUtils. Codes 2 to 8 only read their arguments off the parcel,
 * some logging a line, and every handled code replies with no exception.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

/**
 * HnID回调接口
 */

public interface LoginCallbackInterface extends IInterface {

    /**
     * attachInterface in the constructor lets same-process callers get this object from
     * queryLocalInterface rather than a proxy.
     */
    abstract class Stub extends Binder implements LoginCallbackInterface {
        private static final String DESCRIPTOR = "com.hihonor.cloudservice.IHnIDCallback";

        /**
         * Codes 1 to 8 must match the numbering the sending side uses for the same calls, or
         * transactions reach the wrong case.
         */
        static final int TRANSACTION_getCallback = 1;

        static final int TRANSACTION_getIntentResult = 2;

        static final int TRANSACTION_logoutResult = 3;

        static final int TRANSACTION_getRealNameInfoResult = 4;

        static final int TRANSACTION_getQrContentResult = 5;

        static final int TRANSACTION_getAuthorizeResult = 6;

        static final int TRANSACTION_getRealNameInfoByUidResult = 7;

        static final int TRANSACTION_getQrCodeContentByUidResult = 8;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }


        /**
         * 处理HnID回调
         *
         * @param data  请求参数Parcel
         * @param reply 返回参数Parcel
         * @param code  服务代码
         * @param flags 附加参数
         * @return true 给客户端应用
         */
        @Override
        public final boolean onTransact(final int code, final Parcel data, final Parcel reply,
                final int flags) throws RemoteException {
            switch (code) {
                // Login
                case TRANSACTION_getCallback: {
                    // Throws SecurityException if the caller's interface token is not DESCRIPTOR;
                    // the reads below must follow the sender's write order: return code, presence
                    // flag, optional Bundle.
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    Bundle arg1;
                    if (data.readInt() != 0) {
                        arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        arg1 = null;
                    }
                    // Code 1 needs this Stub to be a LoginTaskCallback; otherwise this cast throws
                    // ClassCastException.
                    LoginTaskCallback callback = (LoginTaskCallback) this;
                    SecurityUtils.logIfEnabled("LoginTask", "getCallback retCode:" + arg0, true);
                    long currentTimeMillis = System.currentTimeMillis();
                    LoginTask task = callback.task;
                    // Milliseconds since the task started; every report on this path carries it.
                    long costTime = currentTimeMillis - task.startTime;
                    // If the timeout already cancelled the task, the late result only produces a
                    // 4000 report tagged "api_ret"; no handler or onError call is made.
                    if (task.cancelled.get()) {
                        SecurityUtils.logIfEnabled("LoginTask", "has cancelled by timeout, return directly", true);
                        String message = ReportMessageBuilder.getInstance()
                                .build("has cancelled by timeout, return directly", callback.task.reportExtras,
                                        costTime);
                        LoginTask cancelledTask = callback.task;
                        BiReportUtils.report(cancelledTask.context, cancelledTask.reportExtras, cancelledTask.version,
                                4000, message, cancelledTask.transId, cancelledTask.apiName, "api_ret");
                    } else {
                        // Stopping the timeout comes before any result handling; the 4000 report
                        // tagged "ret_hnid_apk" marks the return, and a second report below
                        // carries the outcome code.
                        callback.task.cancelTimeout();
                        LoginTask loginTask = callback.task;
                        BiReportUtils.report(loginTask.context, loginTask.reportExtras, loginTask.version, 4000,
                                ReportMessageBuilder.getInstance()
                                        .build("call honorid apk login return", loginTask.reportExtras, costTime),
                                loginTask.transId, loginTask.apiName, "ret_hnid_apk");
                        // The empty errMsg also serves as the fallback account key in the success
                        // branch; only code 16 may fill it.
                        String errMsg = "";
                        int reportCode;
                        String reportMessage;
                        // Return code -1 is the success case: the Bundle is passed to a new
                        // HonorAccount's b, then the account is saved, found in the account list
                        // and delivered to the handler, with report code 200.
                        if (arg0 == -1) {
                            HonorAccount account = new HonorAccount();
                            account.b(arg1);
                            String accountValue = account.i0();
                            // An i0 value that is empty or the text "null" in any case leads to a
                            // call to h0 with device info from DeviceUtils, or "" when that is
                            // null.
                            if (TextUtils.isEmpty(accountValue) || "null".equalsIgnoreCase(accountValue)) {
                                String deviceInfo = DeviceUtils.getDeviceInfo(loginTask.context, 0);
                                account.h0(deviceInfo == null ? "" : deviceInfo);
                            }
                            HnAccountManager.getInstance(loginTask.context).saveAccount(account);
                            CloudAccount[] accounts = AccountUtils.getAccounts(loginTask.context);
                            // An empty k() falls back to "", which indexOfAccount then searches
                            // for.
                            String accountKey = !TextUtils.isEmpty(account.k()) ? account.k() : errMsg;
                            SecurityUtils.logIfEnabled("LoginTask", "loginResult", true);
                            int index = AccountUtils.indexOfAccount(accounts, accountKey);
                            LoginHandler handler = loginTask.handler;
                            // A missing handler only skips delivery; the account is still synced
                            // and the 200 report is still sent.
                            if (handler == null) {
                                SecurityUtils.logIfEnabled("AIDLTask", "onLogin : handler is null!", true);
                            } else {
                                Context context = loginTask.context;
                                // An Activity context gets onLogin run on its UI thread; any other
                                // context gets it directly on the thread running onTransact.
                                if (context instanceof Activity) {
                                    ((Activity) context).runOnUiThread(
                                            new OnLoginRunnable(loginTask, accounts, index));
                                } else {
                                    handler.onLogin(accounts, index);
                                }
                            }
                            AccountSyncManager.getInstance(loginTask.context).updateAccount(loginTask.context,
                                    account);
                            reportMessage = ReportMessageBuilder.getInstance()
                                    .build("ret onLogin", loginTask.reportExtras, costTime);
                            reportCode = 200;
                        } else if (arg0 == 0) {
                            loginTask.onError(new ErrorStatus(31, "Account hasnot login"));
                            reportMessage = ReportMessageBuilder.getInstance()
                                    .build("Account hasnot login", loginTask.reportExtras, costTime);
                            reportCode = 31;
                        } else if (arg0 == 1) {
                            loginTask.onError(new ErrorStatus(29, "Signature invalid"));
                            reportMessage = ReportMessageBuilder.getInstance()
                                    .build("Signature invalid", loginTask.reportExtras, costTime);
                            reportCode = 29;
                        } else if (arg0 == 2) {
                            loginTask.onError(new ErrorStatus(30, "serviceToken invalid"));
                            reportMessage = ReportMessageBuilder.getInstance()
                                    .build("serviceToken invalid", loginTask.reportExtras, costTime);
                            reportCode = 30;
                        } else if (arg0 == 15) {
                            loginTask.onError(new ErrorStatus(55, "scopes not authorize"));
                            reportMessage = ReportMessageBuilder.getInstance()
                                    .build("scopes not authorize", loginTask.reportExtras, costTime);
                            reportCode = 55;
                        } else if (arg0 == 16) {
                            // Code 16 carries a server error: errCode and errMsg default to 56 and
                            // "access server return error" when the Bundle lacks those keys, and
                            // stay 56 and "" when no Bundle came.
                            int errCode = 56;
                            if (arg1 != null) {
                                errCode = arg1.getInt("errCode", 56);
                                errMsg = arg1.getString("errMsg", "access server return error");
                            }
                            SecurityUtils.logMessage("LoginTask",
                                    "loginResult : errCode = " + errCode + " errMsg = " + errMsg);
                            // 服务端错误码映射为本地错误码
                            if (1101 == errCode) {
                                loginTask.onError(new ErrorStatus(67, errMsg));
                            } else if (1202 != errCode) {
                                loginTask.onError(new ErrorStatus(errCode, errMsg));
                            } else {
                                loginTask.onError(new ErrorStatus(68, errMsg));
                            }
                            // The report code is 56 whatever ErrorStatus code was chosen, and the
                            // message embeds errMsg.
                            BiReportUtils.report(loginTask.context, loginTask.reportExtras, loginTask.version, 56,
                                    ReportMessageBuilder.getInstance()
                                            .build(StringUtil.concat("access server return error \uff1a ", errMsg),
                                                    loginTask.reportExtras, costTime),
                                    loginTask.transId, loginTask.apiName, "ret_hnid_apk");
                            // Returning here skips the shared report at the end, so code 16
                            // reports once, with its own tag and message.
                            reply.writeNoException();
                            return true;
                        } else if (arg0 == 17) {
                            loginTask.onError(new ErrorStatus(57, "Mcp check fail"));
                            reportMessage = ReportMessageBuilder.getInstance()
                                    .build("mcp check fail", loginTask.reportExtras, costTime);
                            reportCode = 57;
                        } else if (arg0 == 18) {
                            loginTask.onError(new ErrorStatus(5, "network unaviable"));
                            reportMessage = ReportMessageBuilder.getInstance()
                                    .build("network unaviable", loginTask.reportExtras, costTime);
                            // Network failure gives ErrorStatus 5 but report code -1.
                            reportCode = -1;
                        } else {
                            // Any unlisted code, such as 3, gives ErrorStatus 58 while the report
                            // code is 200.
                            SecurityUtils.logIfEnabled("LoginTask", "DONT KNOW RET_CODE:", true);
                            loginTask.onError(new ErrorStatus(58, "Other errors"));
                            reportMessage = ReportMessageBuilder.getInstance()
                                    .build("DONT KNOW RET_CODE", loginTask.reportExtras, costTime);
                            reportCode = 200;
                        }
                        // One report for every branch above except code 16, using the code and
                        // message each branch set.
                        BiReportUtils.report(loginTask.context, loginTask.reportExtras, loginTask.version,
                                reportCode, reportMessage, loginTask.transId, loginTask.apiName, "ret_hnid_apk");
                    }
                    // Reached both after a timed-out result and after normal handling.
                    reply.writeNoException();
                    return true;
                }
                // Login
                case TRANSACTION_getIntentResult: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int and optional Intent are read only to consume the parcel; both values
                    // are discarded and only a log line results.
                    data.readInt();
                    if (data.readInt() != 0) {
                        Intent.CREATOR.createFromParcel(data);
                    }
                    SecurityUtils.logIfEnabled("LoginTask", "getIntentResult", true);
                    reply.writeNoException();
                    return true;
                }
                // Logout
                case TRANSACTION_logoutResult: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is read and dropped; the call only logs.
                    data.readInt();
                    SecurityUtils.logIfEnabled("LoginTask", "logoutResult", true);
                    reply.writeNoException();
                    return true;
                }
                // getRealNameInfo
                case TRANSACTION_getRealNameInfoResult: {
                    data.enforceInterface(DESCRIPTOR);
                    data.readInt();
                    // Consumes the optional Bundle without keeping it.
                    if (data.readInt() != 0) {
                        Bundle.CREATOR.createFromParcel(data);
                    }
                    SecurityUtils.logIfEnabled("LoginTask", "getRealNameInfoResult", true);
                    reply.writeNoException();
                    return true;
                }
                // getQrContent
                case TRANSACTION_getQrContentResult: {
                    data.enforceInterface(DESCRIPTOR);
                    data.readInt();
                    data.readString();
                    SecurityUtils.logIfEnabled("LoginTask", "getQrContentResult", true);
                    reply.writeNoException();
                    return true;
                }
                // getAuthorizeResult
                case TRANSACTION_getAuthorizeResult: {
                    // Reads and drops an int and a string; unlike codes 2 to 5 it writes no log.
                    data.enforceInterface(DESCRIPTOR);
                    data.readInt();
                    data.readString();
                    reply.writeNoException();
                    return true;
                }
                // getRealNameInfoByUid
                case TRANSACTION_getRealNameInfoByUidResult: {
                    // Same parcel layout as code 4, consumed without logging.
                    data.enforceInterface(DESCRIPTOR);
                    data.readInt();
                    if (data.readInt() != 0) {
                        Bundle.CREATOR.createFromParcel(data);
                    }
                    reply.writeNoException();
                    return true;
                }
                // getQrCodeContentByUid
                case TRANSACTION_getQrCodeContentByUidResult: {
                    // Same layout as code 6; values discarded, nothing logged.
                    data.enforceInterface(DESCRIPTOR);
                    data.readInt();
                    data.readString();
                    reply.writeNoException();
                    return true;
                }
                // Returns the descriptor for the system's interface query; no token check is made
                // for it.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Other codes go to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }
    }

}
