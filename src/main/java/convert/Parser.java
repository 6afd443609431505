package convert;

import cli.ParseSettings;

// Runs a nested parse of args into target.
public interface Parser {
    void parse(String name, String[] args, Object target, Class converters, ParseSettings settings);
}
