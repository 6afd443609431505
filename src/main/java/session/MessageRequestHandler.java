/*
 * Handles the request session message type; its body only appends the context's message actions to
 * the outgoing message.
 */
package session;

import model.MessageException;
import model.MessageHandle;
import model.OutgoingMessage;

class MessageRequestHandler extends AbstractSessionHandler
{
    MessageRequestHandler(Session session, HandlerContext context) throws MessageException
    {
        super(session, Session.REQUEST_MSG_TYPE, context);
    }

    void writeTrailer(OutgoingMessage m) {
        m.getWriter().append(context.messageActions());
    }

    @Override
    void writeBody(MessageHandle m) {
        writeTrailer((OutgoingMessage) m);
    }
}
