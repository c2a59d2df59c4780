// Stand-in for the Honor ID SDK's signed-in account (obfuscated sm in the app's imports):
// a() gives the account's sign-in data: k0() uid, h() access token, O() server auth code.
package unnamed;

public class sm {
    private final SignInData data;

    public sm(String uid, String accessToken, String serverAuthCode) {
        this.data = new SignInData(uid, accessToken, serverAuthCode);
    }

    public SignInData a() {
        return data;
    }

    public static class SignInData {
        private final String uid;
        private final String accessToken;
        private final String serverAuthCode;

        SignInData(String uid, String accessToken, String serverAuthCode) {
            this.uid = uid;
            this.accessToken = accessToken;
            this.serverAuthCode = serverAuthCode;
        }

        public String k0() {
            return uid;
        }

        public String h() {
            return accessToken;
        }

        public String O() {
            return serverAuthCode;
        }
    }
}
