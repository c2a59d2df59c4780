/*
 * Routes every voice-control call to one of two backends chosen at construction: a remote holder
 * whose remote object is called through binder calls that can throw RemoteException, or an
 * in-process voice-control object built by VoiceServiceImpl. Each method checks the remote holder
 * first and uses the in-process object only when the holder is null; with neither present it does
 * nothing or returns 0 or false. Each constructor sets only one of the two fields, and no method
 * reassigns them, so a given instance keeps the backend it was built with. Remote failures are
 * logged and dropped, so value-returning methods then yield the same defaults. Listeners and
 * callbacks are wrapped in backend-specific adapters that forward to the caller's object, and on
 * the remote path the holder keeps the listener adapter, listener stub and latest callback adapter
 * that isReady and release read later.
 */
package com.hihonor.intelligent.voicesdk.adapter.voiceservice.service.voicecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voiceservice.common.RecognizeReportEvent;
import com.hihonor.aipluginengine.voiceservice.common.Session;
import com.hihonor.aipluginengine.voiceservice.common.VoiceKitMessage;
import com.hihonor.aipluginengine.voiceservice.common.VoicekitCallbackInfo;
import com.hihonor.aipluginengine.voiceservice.service.VoiceServiceImpl;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol.UploadCallback;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol.VoiceControlInterface;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol.VoiceControlListener;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol.VoicekitCallback;

import java.util.List;
import java.util.Map;

import unnamed.ConfigHolder;
import unnamed.ConfigItemC;
import unnamed.Callback;
import unnamed.VoiceLog;
import unnamed.UploadCallbackStub;
import unnamed.InitCallback;
import unnamed.VoiceKitListener;
import unnamed.IVoiceControlInterface;
import unnamed.TestListener;
import unnamed.VoiceServiceImpl2;
import unnamed.ObserverBridge;

/**
 * Voice control implement
 */
public class VoiceControlImpl implements VoiceControlInterface {
    private static final String TAG = "VoiceControlImpl";
    // 如果VoiceEngine中的服务可用，则调用VoiceEngine的方法；反之，调AiEngine的方法
    private ConfigHolder voiceControlInVoiceEngine;

    /**
     * In-process backend, set only by the VoiceServiceImpl constructor and consulted by each
     * method only when the remote holder is null.
     */
    private com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoiceControlInterface
            voiceControlInAiEngine;

    /**
     * Uses the in-process backend; the remote holder stays null, so every call goes to whatever
     * createVoiceControlImpl returned, and if that is null every method becomes a no-op returning
     * its default.
     */
    public VoiceControlImpl(VoiceServiceImpl impl) {
        voiceControlInAiEngine = impl.createVoiceControlImpl();
    }

    /**
     * Builds the remote holder only when the service exposes a remote binder; if remoteService is
     * null or the remote create call throws, both backends stay null and every method then does
     * nothing and returns 0 or false.
     */
    public VoiceControlImpl(VoiceServiceImpl2 impl) {
        if (impl.remoteService != null) {
            try {
                VoiceLog.print("VoiceServiceImpl", "createVoiceControlImpl");
                voiceControlInVoiceEngine = new ConfigHolder(impl.remoteService.createVoiceControlImpl());
            } catch (RemoteException e) {
                // The failure is reported once through the service's error listener, if one is
                // set, using code 1007 and the same message that init sends its own listener when
                // the remote init call fails.
                InitCallback callback = impl.errorListener;
                if (callback != null) {
                    callback.onError(1007, "init call dead aiengine");
                }
            }
        }
    }

    /**
     * Shows the dispatch used by each void method below: remote holder first, in-process object
     * second, nothing when neither exists; a RemoteException is only logged, so the caller gets no
     * sign that the cancel did not reach the service.
     */
    @Override
    public void cancelRecognize() {
        LogUtil.info(TAG, "cancelRecognize");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.cancelRecognize();
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "cancelRecognize remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.cancelRecognize();
        }
    }

    /**
     * Same three-way dispatch as cancelRecognize; on the remote path a binder failure is logged
     * under its own message and swallowed.
     */
    @Override
    public void cancelRecognizeAndBusiness() {
        LogUtil.info(TAG, "cancelRecognizeAndBusiness");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.cancelRecognizeAndBusiness();
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "cancelRecognizeAndBusiness remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.cancelRecognizeAndBusiness();
        }
    }

    /**
     * Forwards with no argument to whichever backend is present; no state is kept here, so
     * repeated calls simply repeat the forward.
     */
    @Override
    public void cancelStreamResult() {
        LogUtil.info(TAG, "cancelStreamResult");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.cancelStreamResult();
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "cancelStreamResult remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.cancelStreamResult();
        }
    }

    /**
     * Only the remote call's RemoteException is caught; anything the in-process backend throws
     * propagates to the caller unchanged, and the same holds for every other method.
     */
    @Override
    public void cancelUploadPoiInfo() {
        LogUtil.info(TAG, "cancelUploadPoiInfo");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.cancelUploadPoiInfo();
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "cancelUploadPoiInfo remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.cancelUploadPoiInfo();
        }
    }

    /**
     * Clears context only in the selected backend; this class holds no dialog state of its own to
     * reset.
     */
    @Override
    public void clearContext() {
        LogUtil.info(TAG, "clearContext");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.clearContext();
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "clearContext remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.clearContext();
        }
    }

    /**
     * Plain forward with the usual remote-first order and logged-and-dropped binder failure.
     */
    @Override
    public void deleteAppInfo() {
        LogUtil.info(TAG, "deleteAppInfo");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.deleteAppInfo();
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "deleteAppInfo remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.deleteAppInfo();
        }
    }

    /**
     * Plain forward; with no backend present the call is silently ignored rather than reported.
     */
    @Override
    public void deleteContactInfo() {
        LogUtil.info(TAG, "deleteContactInfo");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.deleteContactInfo();
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "deleteContactInfo remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.deleteContactInfo();
        }
    }

    /**
     * Returns the id from whichever backend is active, as a long.
     */
    @Override
    public long getDialogId() {
        LogUtil.info(TAG, "getDialogId");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            // Starts at 0 so a failed remote call returns 0, the same value returned when neither
            // backend exists; for example a dead remote service makes this method return 0 rather
            // than throw.
            long dialogId = 0L;
            try {
                dialogId = holder.remote.getDialogId();
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "getDialogId remote exception");
            }
            return dialogId;
        } else if (voiceControlInAiEngine != null) {
            return voiceControlInAiEngine.getDialogId();
        }
        return 0;
    }

    /**
     * Same shape as getDialogId but for an int id.
     */
    @Override
    public int getInteractionId() {
        LogUtil.info(TAG, "getInteractionId");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            // Defaults to 0, which is what the caller receives if the remote call throws.
            int interactionId = 0;
            try {
                interactionId = holder.remote.getInteractionId();
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "getInteractionId remote exception");
            }
            return interactionId;
        } else if (voiceControlInAiEngine != null) {
            return voiceControlInAiEngine.getInteractionId();
        }
        return 0;
    }

    /**
     * The Session object is passed through unchanged to the selected backend.
     */
    @Override
    public void handleBusinessFinished(Session session) {
        LogUtil.info(TAG, "handleBusinessFinished");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.handleBusinessFinished(session);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "handleBusinessFinished remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.handleBusinessFinished(session);
        }
    }

    /**
     * Registers the caller's listener with the active backend and starts its initialization; on
     * the remote path this is also where the listener stub read later by isReady and release is
     * created.
     */
    @Override
    public void init(Intent intent, VoiceControlListener listener) {
        // 如果voiceControlInVoiceEngine服务存在， 把语音能力的调用放到VoiceEngine中
        // 否则放到AiEngine中
        if (voiceControlInVoiceEngine != null) {
            LogUtil.info(TAG, "init in VoiceEngine");
            // Adapter for the remote path; each event is forwarded to the caller's listener only
            // when that listener is non-null, so passing null is allowed and simply drops every
            // event.
            VoiceKitListener voiceKitListener = new VoiceKitListener() {
                @Override
                public void onBusinessAbort() {
                    if (listener != null) {
                        listener.onBusinessAbort();
                    }
                }

                @Override
                public void onDmInited() {
                    if (listener != null) {
                        listener.onDmInited();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (listener != null) {
                        listener.onError(errorCode, errorMsg);
                    }
                }

                @Override
                public void onInited() {
                    if (listener != null) {
                        listener.onInited();
                    }
                }

                @Override
                public void onNluResult(String info) {
                    if (listener != null) {
                        listener.onNluResult(info);
                    }
                }

                @Override
                public void onPartialResult(VoiceKitMessage message) {
                    if (listener != null) {
                        listener.onPartialResult(message);
                    }
                }

                @Override
                public void onReportUpload(List<RecognizeReportEvent> list) {
                    if (listener != null) {
                        listener.onReportUpload(list);
                    }
                }

                @Override
                public void onResult(VoiceKitMessage message) {
                    if (listener != null) {
                        listener.onResult(message);
                    }
                }

                @Override
                public void onRmsChanged(int rmsdB) {
                    if (listener != null) {
                        listener.onRmsChanged(rmsdB);
                    }
                }

                @Override
                public void onServiceConnected() {
                    if (listener != null) {
                        listener.onServiceConnected();
                    }
                }

                @Override
                public void onSpeechEnd() {
                    if (listener != null) {
                        listener.onSpeechEnd();
                    }
                }

                @Override
                public void onSpeechStart() {
                    if (listener != null) {
                        listener.onSpeechStart();
                    }
                }

                @Override
                public void onUiResult(VoiceKitMessage message) {
                    if (listener != null) {
                        listener.onUiResult(message);
                    }
                }

                @Override
                public void startRecord() {
                    if (listener != null) {
                        listener.startRecord();
                    }
                }

                @Override
                public void stopRecord() {
                    if (listener != null) {
                        listener.stopRecord();
                    }
                }
            };
            // Order matters: the adapter is stored on the holder, the stub is built from that
            // stored field, and the stub is what crosses the binder; isReady later reads
            // holder.listenerStub and release clears it.
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.listener = voiceKitListener;
                holder.listenerStub = new TestListener(holder.listener);
                holder.remote.init(intent, holder.listenerStub);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "init remote exception");
                // Unlike every other remote failure here, a failed init is reported to the
                // caller's listener with code 1007, so the caller learns that initialization did
                // not start.
                if (listener != null) {
                    listener.onError(1007, "init call dead aiengine");
                }
            }
        } else if (voiceControlInAiEngine != null) {
            LogUtil.info(TAG, "init in AiEngine");
            // The in-process backend expects its own listener type, so a second anonymous adapter
            // with the same forwarding and null checks is built for it.
            voiceControlInAiEngine.init(intent, new com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoiceControlListener() {
                @Override
                public void onBusinessAbort() {
                    if (listener != null) {
                        listener.onBusinessAbort();
                    }
                }

                @Override
                public void onDmInited() {
                    if (listener != null) {
                        listener.onDmInited();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (listener != null) {
                        listener.onError(errorCode, errorMsg);
                    }
                }

                @Override
                public void onInited() {
                    if (listener != null) {
                        listener.onInited();
                    }
                }

                @Override
                public void onNluResult(String info) {
                    if (listener != null) {
                        listener.onNluResult(info);
                    }
                }

                @Override
                public void onPartialResult(VoiceKitMessage message) {
                    if (listener != null) {
                        listener.onPartialResult(message);
                    }
                }

                @Override
                public void onReportUpload(List<RecognizeReportEvent> list) {
                    if (listener != null) {
                        listener.onReportUpload(list);
                    }
                }

                @Override
                public void onResult(VoiceKitMessage message) {
                    if (listener != null) {
                        listener.onResult(message);
                    }
                }

                @Override
                public void onRmsChanged(int rmsdB) {
                    if (listener != null) {
                        listener.onRmsChanged(rmsdB);
                    }
                }

                @Override
                public void onServiceConnected() {
                    if (listener != null) {
                        listener.onServiceConnected();
                    }
                }

                @Override
                public void onSpeechEnd() {
                    if (listener != null) {
                        listener.onSpeechEnd();
                    }
                }

                @Override
                public void onSpeechStart() {
                    if (listener != null) {
                        listener.onSpeechStart();
                    }
                }

                @Override
                public void onUiResult(VoiceKitMessage message) {
                    if (listener != null) {
                        listener.onUiResult(message);
                    }
                }

                @Override
                public void startRecord() {
                    if (listener != null) {
                        listener.startRecord();
                    }
                }

                @Override
                public void stopRecord() {
                    if (listener != null) {
                        listener.stopRecord();
                    }
                }
            });
        }
    }

    /**
     * On the remote path readiness is answered locally, without a binder call; the in-process path
     * asks its backend.
     */
    @Override
    public boolean isReady() {
        LogUtil.info(TAG, "isReady");
        if (voiceControlInVoiceEngine != null) {
            // False before init has stored a stub, and after a successful release has cleared it;
            // otherwise it reflects the stub's inited flag.
            TestListener listenerStub = voiceControlInVoiceEngine.listenerStub;
            return listenerStub != null && listenerStub.inited;
        } else if (voiceControlInAiEngine != null) {
            return voiceControlInAiEngine.isReady();
        }
        return false;
    }

    /**
     * Asks the active backend whether recognition is running.
     */
    @Override
    public boolean isRecognizing() {
        LogUtil.info(TAG, "isRecognizing");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            // Defaults to false, so a binder failure is reported as not recognizing.
            boolean recognizing = false;
            try {
                recognizing = holder.remote.isRecognizing();
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "isRecognizing remote exception");
            }
            return recognizing;
        } else if (voiceControlInAiEngine != null) {
            return voiceControlInAiEngine.isRecognizing();
        }
        return false;
    }

    /**
     * Sends an operation Intent and delivers the backend's reply to callBack, which may be null,
     * in which case the reply is dropped.
     */
    @Override
    public void postOperationMessage(Intent intent, VoicekitCallback callBack) {
        LogUtil.info(TAG, "postOperationMessage");
        if (voiceControlInVoiceEngine != null) {
            ConfigItemC voicekitCallback = new ConfigItemC() {

                @Override
                public void onCallback(VoicekitCallbackInfo service) {
                    if (callBack != null) {
                        callBack.onCallback(service);
                    }
                }
            };
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                // The adapter is stored in holder.callback, replacing any earlier one;
                // uploadDataToObs writes the same field, so the holder keeps only the most recent
                // callback adapter, while a new bridge object is created per call.
                holder.callback = voicekitCallback;
                ObserverBridge callbackStub = new ObserverBridge(holder.callback);
                holder.remote.postOperationMessage(intent, callbackStub);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "postOperationMessage remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            // The in-process backend needs its own callback type, so an equivalent null-checking
            // adapter is built for it.
            voiceControlInAiEngine.postOperationMessage(intent, new com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoicekitCallback() {

                @Override
                public void onCallback(VoicekitCallbackInfo service) {
                    if (callBack != null) {
                        callBack.onCallback(service);
                    }
                }
            });
        }
    }

    /**
     * Forwards the Intent unchanged to the active backend for text recognition.
     */
    @Override
    public void recognizeText(Intent intent) {
        LogUtil.info(TAG, "recognizeText");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.recognizeText(intent);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "recognizeText remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.recognizeText(intent);
        }
    }

    /**
     * Forwards the Intent unchanged to the active backend for voice recognition.
     */
    @Override
    public void recognizeVoice(Intent intent) {
        LogUtil.info(TAG, "recognizeVoice");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.recognizeVoice(intent);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "recognizeVoice remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.recognizeVoice(intent);
        }
    }

    /**
     * Plain forward of the Intent; with no backend it is ignored.
     */
    @Override
    public void refreshData(Intent intent) {
        LogUtil.info(TAG, "refreshData");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.refreshData(intent);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "refreshData remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.refreshData(intent);
        }
    }

    /**
     * The Intent parameter is named info here but is forwarded exactly like the Intent arguments
     * elsewhere.
     */
    @Override
    public void renewSession(Intent info) {
        LogUtil.info(TAG, "renewSession");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.renewSession(info);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "renewSession remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.renewSession(info);
        }
    }

    /**
     * Releases the active backend; on the remote path it also drops this side's references to the
     * listener objects.
     */
    @Override
    public void release() {
        LogUtil.info(TAG, "release");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                // The remote release runs first, and the listener references are cleared only if
                // it returns normally; if it throws, the stub and listener stay on the holder and
                // isReady keeps reading the old stub's flag.
                holder.remote.release();
                TestListener listenerStub = holder.listenerStub;
                if (listenerStub != null) {
                    if (listenerStub.listener != null) {
                        listenerStub.listener = null;
                    }
                    holder.listenerStub = null;
                }
                holder.listener = null;
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "release remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.release();
        }
    }

    /**
     * Forwards the Intent to stop business handling; remote failures are only logged.
     */
    @Override
    public void stopBusiness(Intent intent) {
        LogUtil.info(TAG, "stopBusiness");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.stopBusiness(intent);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "stopBusiness remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.stopBusiness(intent);
        }
    }

    /**
     * Forwards with no argument; remote failures are logged and swallowed.
     */
    @Override
    public void stopRecognize() {
        LogUtil.info(TAG, "stopRecognize");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.stopRecognize();
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "stopRecognize remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.stopRecognize();
        }
    }

    /**
     * Passes the Intent through unchanged to the active backend.
     */
    @Override
    public void switchRecognizeEngine(Intent intent) {
        LogUtil.info(TAG, "switchRecognizeEngine");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.switchRecognizeEngine(intent);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "switchRecognizeEngine remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.switchRecognizeEngine(intent);
        }
    }

    /**
     * The map is handed to the backend as-is, with no copying or validation here.
     */
    @Override
    public void updateLexicon(Map<String, String> map) {
        LogUtil.info(TAG, "updateLexicon");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.updateLexicon(map);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "updateLexicon remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.updateLexicon(map);
        }
    }

    /**
     * Forwards the string unchanged, whatever its content, including null.
     */
    @Override
    public void updateNluSceneHotwords(String nluSceneHotwordsSource) {
        LogUtil.info(TAG, "updateNluSceneHotwords");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.updateNluSceneHotwords(nluSceneHotwordsSource);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "updateNluSceneHotwords remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.updateNluSceneHotwords(nluSceneHotwordsSource);
        }
    }

    /**
     * Forwards the Intent unchanged to the active backend.
     */
    @Override
    public void updateSwitch(Intent intent) {
        LogUtil.info(TAG, "updateSwitch");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.updateSwitch(intent);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "updateSwitch remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.updateSwitch(intent);
        }
    }

    /**
     * Forwards the context string unchanged to the active backend.
     */
    @Override
    public void updateVoiceContext(String voiceContext) {
        LogUtil.info(TAG, "updateVoiceContext");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.updateVoiceContext(voiceContext);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "updateVoiceContext remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.updateVoiceContext(voiceContext);
        }
    }

    /**
     * The parameter is named ttsEventSource but is forwarded as-is, like the other string updates.
     */
    @Override
    public void updateVoiceEvent(String ttsEventSource) {
        LogUtil.info(TAG, "updateVoiceEvent");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.updateVoiceEvent(ttsEventSource);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "updateVoiceEvent remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.updateVoiceEvent(ttsEventSource);
        }
    }

    /**
     * Forwards the app info string unchanged; a remote failure is logged and dropped.
     */
    @Override
    public void uploadAppInfo(String appInfo) {
        LogUtil.info(TAG, "uploadAppInfo");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.uploadAppInfo(appInfo);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "uploadAppInfo remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.uploadAppInfo(appInfo);
        }
    }

    /**
     * Both the Session and the client info string pass through unchanged.
     */
    @Override
    public void uploadClientInfo(Session session, String clientInfo) {
        LogUtil.info(TAG, "uploadClientInfo");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.uploadClientInfo(session, clientInfo);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "uploadClientInfo remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.uploadClientInfo(session, clientInfo);
        }
    }

    /**
     * The Bundle is forwarded unchanged to the active backend.
     */
    @Override
    public void uploadContactInfo(Bundle bundle) {
        LogUtil.info(TAG, "uploadContactInfo");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.uploadContactInfo(bundle);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "uploadContactInfo remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.uploadContactInfo(bundle);
        }
    }

    /**
     * Uploads content with its type and extras and reports the outcome through callBack, which may
     * be null.
     */
    @Override
    public void uploadDataToObs(String type, Map<String, String> extras, String content, VoicekitCallback callBack) {
        LogUtil.info(TAG, "uploadDataToObs");
        if (voiceControlInVoiceEngine != null) {
            ConfigItemC voicekitCallback = new ConfigItemC() {

                @Override
                public void onCallback(VoicekitCallbackInfo service) {
                    if (callBack != null) {
                        callBack.onCallback(service);
                    }
                }
            };
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                // Shares holder.callback with postOperationMessage, so whichever of the two ran
                // last owns the stored adapter, while each call's bridge wraps the adapter stored
                // at that moment.
                holder.callback = voicekitCallback;
                ObserverBridge callbackStub = new ObserverBridge(holder.callback);
                holder.remote.uploadDataToObs(type, extras, content, callbackStub);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "uploadDataToObs remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            // In-process path with an equivalent adapter of the backend's own callback type.
            voiceControlInAiEngine.uploadDataToObs(type, extras, content, new com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoicekitCallback() {

                @Override
                public void onCallback(VoicekitCallbackInfo service) {
                    if (callBack != null) {
                        callBack.onCallback(service);
                    }
                }
            });
        }

    }

    /**
     * Forwards the Bundle unchanged; no backend means no effect.
     */
    @Override
    public void uploadHotWords(Bundle bundle) {
        LogUtil.info(TAG, "uploadHotWords");
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.uploadHotWords(bundle);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "uploadHotWords remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.uploadHotWords(bundle);
        }
    }

    /**
     * Forwards POI data and delivers the backend's result Bundle to callback.
     */
    @Override
    public void uploadPoiInfo(Bundle bundle, UploadCallback callback) {
        LogUtil.info(TAG, "uploadPoiInfo");
        if (voiceControlInVoiceEngine != null) {
            // Unlike the other forwarders this adapter has no null check, so callback must be
            // non-null for the result to be delivered; the stub is also not stored on the holder,
            // only passed to the remote call.
            Callback uploadCallback = new Callback() {
                @Override
                public void onResult(Bundle bundle) {
                    callback.onResult(bundle);
                }
            };
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                UploadCallbackStub callbackStub = new UploadCallbackStub(uploadCallback);
                holder.remote.uploadPoiInfo(bundle, callbackStub);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "uploadPoiInfo remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            // The in-process path uses the same unchecked forward of the result Bundle.
            voiceControlInAiEngine.uploadPoiInfo(bundle, new com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.UploadCallback() {
                @Override
                public void onResult(Bundle bundle) {
                    callback.onResult(bundle);
                }
            });
        }
    }

    /**
     * Streams an audio chunk; data, offset and length go to the backend unchanged, with no bounds
     * check here.
     */
    @Override
    public void writeAudio(byte[] data, int offset, int length) {
        LogUtil.info(TAG, "writeAudio");
        // Each chunk is logged, and a chunk whose remote call fails is dropped without telling the
        // caller, so later chunks continue regardless.
        if (voiceControlInVoiceEngine != null) {
            ConfigHolder holder = voiceControlInVoiceEngine;
            try {
                holder.remote.writeAudio(data, offset, length);
            } catch (RemoteException e) {
                VoiceLog.print(TAG, "writeAudio remote exception");
            }
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.writeAudio(data, offset, length);
        }
    }
}
