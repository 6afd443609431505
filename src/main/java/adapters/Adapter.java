package adapters;

/** An adapter that delivers messages from outside; a window adapter delivers them to windows. */
public class Adapter {
    private final String name;
    private final boolean window;

    public Adapter(String name, boolean window) {
        this.name = name;
        this.window = window;
    }

    public String getName() {
        return name;
    }

    public boolean isWindow() {
        return window;
    }
}
