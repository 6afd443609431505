package session;

import config.SessionContext;
import diagnostics.ErrorReporter;
import dictionary.FieldDefinition;
import dictionary.FieldDefinitions;
import dictionary.FieldNotFoundException;
import dictionary.MessageDefinition;
import model.BodyBuffer;
import model.Field;
import model.FieldFormat;
import model.FormatKind;
import model.MemberField;
import model.Message;
import model.MessageException;
import model.MessageSpec;
import model.OutgoingMessage;
import printer.FieldExpression;
import printer.FieldValue;
import settings.DefaultValue;
import types.ArrayType;
import types.DataType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class MessageEncoder
{
    private final Message message;
    private final ErrorReporter reporter;

    // Header tag pairs, each written from the message or else from the session defaults
    private static final int[][] headerTagPairs = new int[][] {{ 49, 56 }, { 50, 57 }, { 142, 143 }};

    MessageEncoder(Message message, ErrorReporter errorReporter)
    {
        this.message = message;
        reporter = errorReporter;
    }

    private void appendField(int tag, Field f, Map positions, StringBuilder fix)
    {
        FieldFormat format = f.getFormat();
        if (format == null) {
            appendRawField(tag, f.getText(), fix);
            return;
        }
        fix.append(tag);
        fix.append('=');
        fix.append(f.getText());
        // Reserve room for the formatted value and remember where it goes
        positions.put(f.getName(), new FieldPosition(tag, fix.length(), format.getWidth()));
        switch (format.getKind()) {
            case DECIMAL_INTEGER:
            case DECIMAL_FLOAT:
            case DECIMAL_MOMEY:
                for (int idx = 0; idx < format.getWidth(); idx++) {
                    fix.append('0');
                }
                break;

            case STRING:
                for (int idx = 0; idx < format.getWidth(); idx++) {
                    fix.append('?');
                }
                break;
        }
        fix.append(f.getSuffix());
        fix.append('\u0001');
    }

    private void appendFieldByName(int tag, String name, Map positions, StringBuilder fix)
    {
        Field f = message.getField(name);
        if (f == null) {
            reporter.missingField(name, message.getSource());
        } else {
            appendField(tag, f, positions, fix);
        }
    }

    private void appendRawField(int tag, String value, StringBuilder fix)
    {
        fix.append(tag);
        fix.append('=');
        fix.append(value);
        fix.append('\u0001');
    }

    private void appendHeader(Message message, MessageDefinition msgDef, SessionContext sessionCxt, Map positions, StringBuilder fix)
    {
        appendRawField(35, msgDef.getMsgType(), fix);

        FieldDefinitions fieldDefinitions = sessionCxt.getDictionary();

        for (int[] tagPair : headerTagPairs) {
            try {
                FieldDefinition fieldDef = fieldDefinitions.byTag(tagPair[0]);
                Field messageField = message.getField(fieldDef.getName());
                if (messageField == null) {
                    DefaultValue dfv = sessionCxt.getSettings().getDefaults().find(fieldDef.getName());
                    if (dfv == null) {
                        continue;
                    }
                    appendRawField(fieldDef.getTag(), dfv.getValue().toString(), fix);
                } else {
                    appendFieldByName(fieldDef.getTag(), fieldDef.getName(), positions, fix);
                }
            } catch (FieldNotFoundException noPair) {}
            try {
                FieldDefinition fieldDef = fieldDefinitions.byTag(tagPair[1]);
                Field messageField = message.getField(fieldDef.getName());
                if (messageField == null) {
                    DefaultValue dfv = sessionCxt.getSettings().getDefaults().find(fieldDef.getName());
                    if (dfv == null) {
                        continue;
                    }
                    appendRawField(fieldDef.getTag(), dfv.getValue().toString(), fix);
                } else {
                    appendFieldByName(fieldDef.getTag(), fieldDef.getName(), positions, fix);
                }
            } catch (FieldNotFoundException noPair) {}
        }

        appendFieldByName(34, "MsgSeqNum", positions, fix);
        appendFieldByName(52, "SendingTime", positions, fix);
    }

    void encode(HandlerContext context) throws MessageException
    {
        MessageDefinition md = context.sessionContext.getDictionary().findMessage(message.getMsgType());
        if (md == null) {
            if ((md = context.sessionContext.getDictionary().findMessageByType(message.getMsgType())) == null) {
                return;
            }
        }

        Map positions = new LinkedHashMap();
        StringBuilder fix = new StringBuilder(768);
        appendHeader(message, md, context.sessionContext, positions, fix);                           // note, appendHeader -does- append MsgType

        Set appendedFieldNames = new HashSet();
        for (Iterator iter = message.getValues().iterator(); iter.hasNext(); ) {                      // Push in the message's own fields..
            Field f = (Field) iter.next();
            String fn = f.getName();
            try {
                FieldDefinition fieldDef = context.sessionContext.getDictionary().byName(fn);

                appendField(fieldDef.getTag(), f, positions, fix);
                appendedFieldNames.add(fn);
            } catch (FieldNotFoundException fnfe) {
                reporter.unknownField(fn, context.sessionContext.getSettings().getVersion(), f.getLocation());
            }
        }

        for (Iterator iter = message.getFields().iterator(); iter.hasNext(); ) {
            FieldExpression fe = (FieldExpression) iter.next();
            if (appendedFieldNames.contains(fe.getName())) {
                continue;
            }
            if (fe.getType().isScalar()) {
                assert false;
            } else {
                reporter.missingField(fe.getName(), message.getSource());
            }
        }

        // Prefix with BeginString and BodyLength

        StringBuilder raw = new StringBuilder(32 + fix.length());
        appendRawField(8, context.sessionContext.getSettings().getVersion().getBeginString(), raw);
        appendRawField(9, String.valueOf(fix.length()), raw);

        for (Iterator iter = positions.values().iterator(); iter.hasNext(); ) {
            FieldPosition fp = (FieldPosition) iter.next();
            fp.offset += raw.length();
        }
        raw.append(fix);
        appendRawField(10, "000", raw);

        message.setRawText(raw.toString());

        // Lay the raw text out as data fields, with the formatted values written into their slots.

        MessageSpec schema = message.getSpec();
        OutgoingMessage output = context.handlers.createOutput(schema.getName() + "$output", null, null);

        BodyBuffer bodyBuf = new BodyBuffer();
        output.setBody(bodyBuf);
        output.setSpec(schema);

        int lastBufPos = 0;

        for (Iterator iter = message.getValues().iterator(); iter.hasNext(); ) {
            Field f = (Field) iter.next();
            FieldFormat format = f.getFormat();
            if (format == null) {
                continue;
            }
            FieldPosition fp = (FieldPosition) positions.get(f.getName());
            assert(fp != null);

            int startPos = context.layout.align(fp.offset);
            int nextPos = context.layout.align(fp.width);

            if (startPos > lastBufPos) {
                output.addField("$data$" + lastBufPos, new ArrayType(context.byteType, startPos - lastBufPos));
            }

            MemberField field = output.addField("$data$" + startPos, new ArrayType(context.byteType, nextPos));

            FieldValue fv = context.factory.fieldValue(field, false);

            FieldExpression messageField = schema.findField(f.getName());
            FieldValue messageValue = context.factory.fieldValue(messageField, true);

            DataType dt = messageField.getType();
            switch (dt.getKind()) {
                case INT08:
                case INT16:
                case INT32:
                case INT64:
                case UINT08:
                case UINT16:
                case UINT32:
                case UINT64:
                    assert(format.getKind() == FormatKind.DECIMAL_INTEGER) : format.getKind();
                    bodyBuf.add(context.factory.store(fv, context.factory.formatted(messageValue, format)));
                    break;
                case STRING:
                    break;
            }

            lastBufPos = startPos + nextPos;
        }

        int endPos = context.layout.align(raw.length());
        assert(lastBufPos <= endPos);
        if (lastBufPos < endPos) {
            output.addField("$data$" + lastBufPos, new ArrayType(context.byteType, endPos - lastBufPos));
        }
    }
}
