package unnamed;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.Map;
import java.util.UUID;

/**
 * The process's link to the voice engine's NLU service (com.hihonor.voicekit.nlu.service.INLUService,
 * set by NluServiceConnector while connected) and the calls that pass their text as a file: each
 * session gets a fresh name, and queryByFd hands the request file to the service and returns the
 * file of its answer (null when there is none).
 */
public final class NluSessionHelper {
    public static final NluSessionHelper INSTANCE = new NluSessionHelper();

    public volatile NluService2 nluService;

    private NluSessionHelper() {
    }

    public String generateName() {
        return "nlu_" + UUID.randomUUID().toString().replace("-", "");
    }

    public ParcelFileDescriptor queryByFd(NluService2 service, ParcelFileDescriptor request, String sessionId,
        Map<String, String> extras) throws RemoteException {
        return service == null ? null : service.participleContact(request, sessionId, extras);
    }
}
