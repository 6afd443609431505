package base;

/** The generator's name, as the generated files name it. */
public class GeneratorInfo {
    public static final String NAME = "schema-codegen";
}
