// Stand-in for the Honor network kit (an OkHttp add-on the intelli-analytics access SDK builds its
// client with; no registry serves it): joins a message and the failure it describes.
package unnamed;

public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String format(String message, Throwable error) {
        return message + " " + error;
    }
}
