/*
 * An Okio async timeout that enforces a deadline on socket I/O by closing the socket when the
 * watchdog fires, which makes blocked reads and writes fail.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SocketCloseTimeout extends okio.AsyncTimeout {
    public final Socket socket;

    public SocketCloseTimeout(Socket socket2) {
        this.socket = socket2;
    }

    @Override
    public final IOException newTimeoutException(IOException iOException) {
        // Callers get a SocketTimeoutException with the message "timeout", chained to the
        // underlying I/O error when one is given.
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (iOException != null) {
            socketTimeoutException.initCause(iOException);
        }
        return socketTimeoutException;
    }

    @Override
    public final void timedOut() {
        try {
            this.socket.close();
        } catch (Exception e) {
            Logger.getLogger("okio.Okio").log(Level.WARNING, "Failed to close timed out socket " + this.socket, (Throwable) e);
        } catch (AssertionError e2) {
            // Only an AssertionError that Okio recognizes as Android's getsockname failure is
            // logged and swallowed. Any other AssertionError is rethrown.
            if (okio.Okio.isAndroidGetsocknameError(e2)) {
                Logger.getLogger("okio.Okio").log(Level.WARNING, "Failed to close timed out socket " + this.socket, (Throwable) e2);
                return;
            }
            throw e2;
        }
    }
}
