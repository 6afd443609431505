package base;

/** The base of the values a generator hands to its templates. */
public class CodegenInfo {
}
