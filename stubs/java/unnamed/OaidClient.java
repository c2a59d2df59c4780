// Stand-in for the device's OAID service (open anonymous device identifier, a vendor system
// service no registry serves): issues one anonymous id for the device and keeps it until reset.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class OaidClient {
    private OaidClient() {
    }

    public static synchronized String getOaid(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("oaid_service", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
        return oaid;
    }
}
