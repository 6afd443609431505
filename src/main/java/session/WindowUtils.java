package session;

import adapters.Adapter;

/** Helpers of the window rewriting. */
final class WindowUtils {
    private WindowUtils() {
    }

    /** Whether the adapter delivers messages to windows. */
    static boolean isWindow(Adapter adapter) {
        return adapter != null && adapter.isWindow();
    }
}
