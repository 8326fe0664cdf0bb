package unnamed;

public interface AdCloseCallback {
    void onClosed();
}
