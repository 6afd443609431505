/*
 * Copies the fields of one repeating group from the session's schema into an outgoing message,
 * using the group's type name as the logical session type. writeGroups declares a matching schema
 * field for each group field, adds the member to the message, and writes an assignment from the
 * schema value to that member. The write helpers recurse by type: scalars get a single converted
 * assignment, arrays are copied element by element, and tuples field by field. Groups with a
 * collection field are registered with the session, and the group is then bound to its message
 * before message actions are appended.
 */
package session;

import dictionary.FieldDefinition;
import dictionary.FieldNotFoundException;
import model.MemberField;
import model.MessageException;
import model.MessageField;
import model.MessageGroup;
import model.MessageHandle;
import model.OutgoingMessage;
import printer.Expression;
import printer.ExpressionBase;
import printer.ExpressionWriter;
import printer.FieldExpression;
import printer.IndexedExpression;
import printer.Values;
import types.ArrayType;
import types.DataType;
import types.TupleType;

import java.util.List;

class RepeatingGroupHandler extends AbstractSessionHandler
{
    private final MessageGroup group;

    RepeatingGroupHandler(Session session, MessageGroup group, HandlerContext context) throws MessageException
    {
        super(session, Values.ofString(group.getDefinition().getTypeName()), context);
        this.group = group;
    }

    private Expression applyType(Expression expression, DataType type, Values flags)
    {
        return this.factory.convert(expression, type, false, flags);
    }

    private void writeFieldPair(Expression valueExpression, FieldExpression valueFieldExpression, Expression ordinalExpression, FieldExpression ordinalFieldExpression, ExpressionWriter write)
    {
        // Conversion flags come from the dictionary format only when the target is numeric. An
        // unknown field is reported and the pair is skipped without writing anything.
        if (valueFieldExpression.getType().isScalar()) {
            Values flags = null;
            if (ordinalFieldExpression.getType().isNumeric()) {
                try {
                    FieldDefinition valueFieldDef = context.fieldDefinitions.byName(valueFieldExpression.getName());
                    flags = context.flagsFor(valueFieldDef.getFormat());
                } catch (FieldNotFoundException fnfe) {
                    context.reporter.unknownField(valueFieldExpression.getName(), context.settings.getVersion(), valueFieldExpression.getLocation());
                    return;
                }
            }
            write.append(factory.assign(factory.member(ordinalExpression, ordinalFieldExpression), applyType(factory.member(valueExpression, valueFieldExpression), ordinalFieldExpression.getType(), flags)));
        } else {
            writeArray(factory.member(valueExpression, valueFieldExpression), factory.member(ordinalExpression, ordinalFieldExpression), write);
        }
    }

    private void writeValue(Expression value, ExpressionBase ordinal, ExpressionWriter write)
    {
        DataType dt = value.getType();

        // Tuples and arrays recurse; every other kind becomes one converted assignment with no
        // flags.
        switch (dt.getKind()) {
        default:
            write.append(factory.assign(ordinal, applyType(value, ordinal.getType(), null)));
            break;
        case TUPLE:
            writeTuple(value, (Expression) ordinal, write);
            break;
        case ARRAY:
            writeArray(value, (Expression) ordinal, write);
            break;
        }
    }

    private void writeArray(Expression value, Expression ordinal, ExpressionWriter write)
    {
        ArrayType vadt = (ArrayType) value.getType();
        ArrayType oadt = (ArrayType) ordinal.getType();

        // lengths may differ; only the common elements are written

        int nElements = Math.min(vadt.getLength(), oadt.getLength());
        // A value of length 5 written into a target of length 3 writes elements 0 to 2 only; extra
        // target elements are left untouched.
        for (int ith = 0; ith < nElements; ith++) {
            Expression valueExpression = this.factory.element(value, ith);
            ExpressionBase ordExpression = new IndexedExpression(ordinal, ith);
            writeValue(valueExpression, ordExpression, write);
        }
    }

    private void writeTuple(Expression value, Expression ordinal, ExpressionWriter write)
    {
        List valueExpressions = ((TupleType) value.getType()).getStructure().getFields();
        List ordinalExpressions = ((TupleType) ordinal.getType()).getStructure().getFields();

        // Fields are paired by position, so the target tuple needs at least as many fields as the
        // value tuple.
        for (int ith = 0; ith < valueExpressions.size(); ith++) {
            writeFieldPair(value, (FieldExpression) valueExpressions.get(ith),
                           ordinal, (FieldExpression) ordinalExpressions.get(ith),
                           write);
        }
    }

    void writeGroups(OutgoingMessage m)
    {
        boolean hasCollectionField = false;

        for (int ith = 0; ith < group.getFieldCount(); ith++) {
            MessageField ordFld = group.getField(ith);
            DataType ordinalDataType = ordFld.getType();

            DataType dt = null;
            // Chooses the schema type: strings keep their type, collections use the session's
            // collection type, and other scalars get a type sized by width.
            switch (ordinalDataType.getKind()) {
            case STRING:
                dt = ordinalDataType;
                break;
            case COLLECTION:
                dt = session.collectionType(ordinalDataType, true);
                hasCollectionField = true;
                break;
            case ARRAY:
                assert(false);
                break;
            default:
                assert(!ordinalDataType.isAggregate());
                try {
                    FieldDefinition fd = context.fieldDefinitions.byName(ordFld.getName());
                    int maxWidth = fd.getMaxWidth();
                    // A dictionary max width of 0 falls back to the field type's width, so
                    // maxWidth 0 on a field of width 4 gives typeForWidth(4).
                    if (maxWidth == 0) {
                        maxWidth = ordFld.getType().getWidth();
                    }
                    dt = session.typeForWidth(maxWidth);
                } catch (FieldNotFoundException fnfe) {
                    // An unknown name is reported and the field is skipped, so it gets neither a
                    // schema field nor a message member.
                    context.reporter.unknownField(ordFld.getName(), context.settings.getVersion(), ordFld.getLocation());
                    continue;
                }
                break;
            }

            MessageField valFld;
            // An existing schema field of the same name is reused rather than redeclared, and it
            // keeps its own default.
            if (!schema.hasField(ordFld.getName())) {
                valFld = schema.declareField(ordFld.getName(), dt);
                valFld.setDefault(ordFld.getDefault());
            } else {
                valFld = schema.getField(ordFld.getName());
            }

            // Variable-size types get the collection type with flag false in the message; other
            // types are used as they are.
            MemberField ordinal = m.addField(ordFld.getName(), (ordinalDataType.isVariable() ? session.collectionType(ordinalDataType, false) : ordinalDataType));
            writeFieldPair(factory.reference(schema, true), valFld, factory.reference(m, false), ordinal, m.getWriter());
        }

        if (hasCollectionField) {
            session.registerGroup(group);
        }

        // Binding and actions come last, after all members have been added.
        context.handlers.bindGroup(group, m);
        m.getWriter().append(context.messageActions());
    }

    @Override
    void writeBody(MessageHandle m)
    {
        writeGroups((OutgoingMessage) m);
    }
}
