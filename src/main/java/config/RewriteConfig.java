package config;

import printer.ExpressionFactory;
import types.DataType;

/** The settings of the window rewriters: the factory they build expressions with, and the type of a source type. */
public class RewriteConfig {
    private final ExpressionFactory factory;
    private final DataType sourceType;

    public RewriteConfig(ExpressionFactory factory, DataType sourceType) {
        this.factory = factory;
        this.sourceType = sourceType;
    }

    public ExpressionFactory getFactory() {
        return factory;
    }

    public DataType getSourceType() {
        return sourceType;
    }
}
