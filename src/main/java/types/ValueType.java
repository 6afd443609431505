package types;

/** The kinds of data types: the scalars first, then the aggregates. */
public enum ValueType {
    BOOLEAN, CHARACTER, INT08, INT16, INT32, INT64, UINT08, UINT16, UINT32, UINT64, FLOAT32, FLOAT64, MONEY,
    TIMESTAMP, STRING, ARRAY, TUPLE, COLLECTION
}
