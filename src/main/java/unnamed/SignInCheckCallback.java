package unnamed;

/** Answer of the Honor ID login check (HonorIdApi.checkLogin): signed in or not, or no answer in time. */
public interface SignInCheckCallback {
    void onResult(boolean isLogin, int code);

    void timeout();
}
