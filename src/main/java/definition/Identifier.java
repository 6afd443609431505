package definition;

/** Something known by a name. */
public interface Identifier {
    String getName();
}
