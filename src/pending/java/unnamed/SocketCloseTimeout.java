package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

/**
 * On watchdog timeout, closes the socket so a read or write blocked on it fails.
 */
public final class SocketCloseTimeout extends WatchdogTimeout {
    public final Socket socket;

    public SocketCloseTimeout(Socket socket2) {
        this.socket = socket2;
    }

    @Override
    public final IOException createTimeoutException(IOException iOException) {
        // A timeout surfaces as SocketTimeoutException, and the original I/O error, when given, is
        // kept as its cause.
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (iOException != null) {
            socketTimeoutException.initCause(iOException);
        }
        return socketTimeoutException;
    }

    @Override
    public final void onTimeout() {
        try {
            this.socket.close();
        } catch (Exception e) {
            TimeoutLogger.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + this.socket, (Throwable) e);
        } catch (AssertionError e2) {
            if (SocketErrors.isRecoverable(e2)) {
                TimeoutLogger.LOGGER.log(Level.WARNING, "Failed to close timed out socket " + this.socket, (Throwable) e2);
                return;
            }
            throw e2;
        }
    }
}
