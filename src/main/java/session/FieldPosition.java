package session;

/** Where the reserved slot of a formatted value lies in the raw text. */
class FieldPosition {
    final int tag;
    int offset;
    final int width;

    FieldPosition(int tag, int offset, int width) {
        this.tag = tag;
        this.offset = offset;
        this.width = width;
    }
}
