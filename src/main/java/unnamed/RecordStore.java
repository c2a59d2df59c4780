/*
 * Contract for listing, querying and removing records, reading the last token, and toggling an
 * enabled flag.
 */
package unnamed;

import java.util.List;

public abstract interface RecordStore {
    List getRecords();

    boolean isEnabled();

    String getLastToken();

    void removeRecord(String comment);

    void setEnabled(boolean enable);

    List queryRecords(String userName, String devUuid);

}
