package convert;

import cli.Argument;

// Converts a token to the enum constant of that name.
public class EnumConverter extends CustomConverter {

    private final Class enumType;

    public EnumConverter(Class enumType) {
        this.enumType = enumType;
    }

    protected Object parse(String text, Argument argument) {
        return Enum.valueOf(enumType, text);
    }
}
