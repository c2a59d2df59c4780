/*
 * Base class for Room insert statements. A subclass implements bind, which copies one object's
 * values into the shared compiled statement, and the insert methods run that statement once per
 * object. Each method acquires the statement, binds and executes it for every element, and
 * releases it in finally, so the statement goes back to the pool even when an insert throws.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class InsertionAdapter extends SharedSQLiteStatement {
    public InsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    public void insertAll(Iterable iterable) {
        // Row ids are thrown away here. An exception ends the loop, and rows inserted before it
        // stay unless the caller's transaction rolls them back.
        SupportSQLiteStatement acquire = acquire();
        try {
            for (Object t : iterable) {
                bind(acquire, t);
                acquire.executeInsert();
            }
        } finally {
            release(acquire);
        }
    }

    public long insertAndReturnId(Object t) {
        SupportSQLiteStatement acquire = acquire();
        try {
            bind(acquire, t);
            // Returns the row id that executeInsert reports for this single object.
            return acquire.executeInsert();
        } finally {
            release(acquire);
        }
    }

    public List insertAndReturnIds(Collection collection) {
        SupportSQLiteStatement acquire = acquire();
        try {
            // Any Collection is accepted and iterated in its own order.
            Collection source = collection;
            ArrayList arrayList = new ArrayList(source.size());
            int i = 0;
            for (Object obj : source) {
                bind(acquire, obj);
                // add(i, …) with i equal to the current size appends, so the ids follow input
                // order; three objects fill positions 0, 1 and 2.
                arrayList.add(i, Long.valueOf(acquire.executeInsert()));
                i++;
            }
            return arrayList;
        } finally {
            release(acquire);
        }
    }

    public List insertArrayAndReturnIds(Object[] tArr) {
        SupportSQLiteStatement acquire = acquire();
        try {
            ArrayList arrayList = new ArrayList(tArr.length);
            int i2 = 0;
            for (Object t : tArr) {
                bind(acquire, t);
                arrayList.add(i2, Long.valueOf(acquire.executeInsert()));
                i2++;
            }
            return arrayList;
        } finally {
            release(acquire);
        }
    }

    /**
     * The statement is reused for every element, so bind must set every placeholder; a value left
     * unbound keeps what the previous element bound.
     */
    public abstract void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj);
}
