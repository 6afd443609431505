package cli;

import convert.ValueTarget;

// Turns the tokens from index on into values for target and returns how many it used.
public interface Converter {
    int convert(String[] args, int index, UsageEntry entry, ValueTarget target) throws ParseFailure;
}
