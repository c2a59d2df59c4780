/*
 * Provides a shared static OpenOption array for opening files. It is set once at class
 * initialization to an array of length zero.
 */
package unnamed;

import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.StandardOpenOption;

public final class FileOpenOptions {
    public static final OpenOption[] DEFAULT_OPEN_OPTIONS;

    static {
        StandardOpenOption create = StandardOpenOption.CREATE;
        StandardOpenOption truncateExisting = StandardOpenOption.TRUNCATE_EXISTING;
        StandardOpenOption createAgain = StandardOpenOption.CREATE;
        StandardOpenOption append = StandardOpenOption.APPEND;
        LinkOption noFollowLinks = LinkOption.NOFOLLOW_LINKS;
        DEFAULT_OPEN_OPTIONS = new OpenOption[0];
    }
}
