package printer;

/** What a response does when none of its cases holds; printed as its name. */
public enum Action implements Expression, NamedElement {
    DEFAULT;

    public String getName() {
        return name().toLowerCase();
    }
}
