package dictionary;

/** Fields the session logic names, with their tags and the widths of their text. */
public enum FieldTag {
    POSS_DUP_FLAG(43, 1), ORIG_SENDING_TIME(122, 21);

    private final int tag;
    private final int width;

    FieldTag(int tag, int width) {
        this.tag = tag;
        this.width = width;
    }

    public int tag() {
        return tag;
    }

    public int width() {
        return width;
    }
}
