/*
 * SQLiteOpenHelper for the database file "dns_database.db" at schema version 1. It holds a single
 * dns_data table keyed by host. Statements on a non-null database go through
 * NBSSQLiteInstrumentation.execSQL.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public final class DnsDatabaseHelper extends SQLiteOpenHelper {

  public DnsDatabaseHelper(Context context) {
    super(context, "dns_database.db", null, 1);
  }

  @Override public final void onCreate(SQLiteDatabase db) {
    if (!(db instanceof SQLiteDatabase)) {
      // Because host is the primary key, the table keeps at most one row per host; IF NOT EXISTS
      // makes a repeated call harmless.
      db.execSQL("CREATE TABLE IF NOT EXISTS dns_data(host TEXT PRIMARY KEY, ips TEXT, dns_type INTEGER, ttl INTEGER, dns_server_ip TEXT, modify_time INTEGER)");
    } else {
      NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS dns_data(host TEXT PRIMARY KEY, ips TEXT, dns_type INTEGER, ttl INTEGER, dns_server_ip TEXT, modify_time INTEGER)");
    }
  }

  @Override public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // A call whose new version is not above the old one returns and changes nothing.
    if (newVersion <= oldVersion) {
      return;
    }
    NetworkLogger.info("SQLiteHelper", "onUpgrade: The database need update.");
    if (!(db instanceof SQLiteDatabase)) {
      // Upgrading drops every cached DNS row, and onCreate then rebuilds the empty table.
      db.execSQL("DROP TABLE IF EXISTS dns_data");
    } else {
      NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS dns_data");
    }
    onCreate(db);
  }
}
