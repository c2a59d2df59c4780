package unnamed;

/**
 * Receives what the device NLG service reports later for a knowledge request (the update's status).
 */
public interface ResultHolder2 {
    void onResult(String result);
}
