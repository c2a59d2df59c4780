// Stand-in for the Honor ID SDK's sign-in callback (obfuscated b71 in the app's imports):
// a(accounts, index) on success, b(errorStatus) on failure.
package unnamed;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public interface b71 {
    void a(sm[] accounts, int index);

    void b(ErrorStatus errorStatus);
}
