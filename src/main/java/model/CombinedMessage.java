package model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import types.DataType;

/** A message that receives the messages of all its sources, with the fields it declares. */
public class CombinedMessage extends PendingMessage implements MessageRoot {
    private final List<MessageSpec> sources = new ArrayList<>();

    public CombinedMessage(String name) {
        super(name, null);
    }

    public void add(MessageSpec... specs) {
        sources.addAll(Arrays.asList(specs));
    }

    @Override
    public void add(PendingMessage source) {
        sources.add(source);
    }

    public void add(String name, DataType type) {
        setField(name, type, null);
    }

    public Iterable<MessageSpec> getSpecs() {
        return sources;
    }
}
