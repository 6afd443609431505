/*
 * Makes every message these handlers create an outgoing message of the handler's session type, so
 * a subclass's writeBody can treat the handle from createMessage as an OutgoingMessage.
 */
package session;

import model.MessageException;
import model.MessageHandle;
import model.OutgoingMessage;
import printer.Values;

abstract class AbstractSessionHandler extends AbstractLogonValidator
{
    AbstractSessionHandler(Session session, Values logicalSessionType, HandlerContext context) throws MessageException {
        super(session, logicalSessionType, context);
    }

    protected OutgoingMessage createSessionMessage(String name, boolean isNull) throws MessageException {
        return context.createOutgoing(sessionType, name, isNull);
    }

    @Override
    protected MessageHandle createMessage(String name, boolean isNull) throws MessageException {
        return createSessionMessage(name, isNull);
    }
}
