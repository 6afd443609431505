package printer;

/** A comment giving an offset in hexadecimal. */
public class OffsetComment implements AstNode {
    private final long offset;

    public OffsetComment(long offset) {
        this.offset = offset;
    }

    public long getOffset() {
        return offset;
    }
}
