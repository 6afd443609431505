/*
 * Shared base for message handlers: it holds the handler context and its expression factory,
 * writes log expressions prefixed with the session's name, and fills message bodies through the
 * context's header builder. fillMessage is the logout path: it builds a Logout header whatever the
 * message, optionally adds Text and SessionStatus, writes the body and then enters LOGOUT_SENT.
 */
package session;

import dictionary.FieldNotFoundException;
import model.Loggable;
import model.MessageException;
import model.MessageHandle;
import model.ResponseBuilder;
import printer.ExpressionFactory;
import printer.ExpressionWriter;
import printer.Values;
import text.MessageFormatter;

abstract class BaseMessageHandler
{
    abstract ResponseBuilder createResponse() throws MessageException, FieldNotFoundException;

    final ExpressionFactory factory;
    final HandlerContext context;

    BaseMessageHandler(HandlerContext context) {
        this.context = context;
        this.factory = context.factory;
    }

    void writeErrorAndDisconnect(String text, ExpressionWriter write) {
        writeError(write, text);
        // The disconnect is appended after the error, so the log line is emitted before the
        // connection drops.
        write.append(factory.disconnect(context.disconnectReason));
    }

    void fillMessage(MessageHandle m, ExpressionWriter write, Values errorText, SessionStatusHolder statusHolder) throws FieldNotFoundException {
        HeaderBuilder headerBuilder = context.createHeaderBuilder(Session.LOGOUT_MSG_TYPE);
        if (errorText != null) {
            headerBuilder.set("Text", errorText);
        }
        // SessionStatus is added only when a holder is given and the context supports it; a null
        // errorText leaves Text unset.
        if (statusHolder != null && context.supportsSessionStatus()) {
            headerBuilder.set("SessionStatus", statusHolder.value);
        }
        writeBodyTo(headerBuilder, m, write);
        write.append(context.enterState(Session.LOGOUT_SENT));
    }

    void writeBodyOf(HeaderBuilder headerBuilder, MessageHandle m) throws FieldNotFoundException {
        writeBodyTo(headerBuilder, m, m.getWriter());
    }

    void writeBodyTo(HeaderBuilder headerBuilder, MessageHandle m, ExpressionWriter write) throws FieldNotFoundException {
        context.writeMessage(headerBuilder, m, write);
    }

    void writeInfo(ExpressionWriter w, Object... data) {
        w.append(factory.info(MessageFormatter.format(context.sessionContext.getName() + ": ", data)));
    }

    /**
     * Warnings are written at error level to the source's own writer.
     */
    void writeWarning(Loggable source, Object... data) {
        writeError(source.getWriter(), data);
    }

    void writeError(ExpressionWriter w, Object... data) {
        w.append(factory.error(MessageFormatter.format(context.sessionContext.getName() + ": ", data)));
    }
}
