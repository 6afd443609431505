/*
 * Runs chains of ValueHandlers over StAX input wrapped in SchemaReader and DelegatingXmlReader,
 * with FilterRun collecting values and problems. The checks cover a collapse handler followed by a
 * pattern check on qty, error reporting when a value fails the pattern, and a parse error on
 * malformed XML.
 */
package xml;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.util.List;
import java.util.Map;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;
import org.junit.jupiter.api.Test;
import schema.SchemaContext;
import schema.SchemaReader;
import xml.delegate.DelegatingXmlReader;
import xml.filter.FilterRun;
import xml.filter.Handler;
import xml.filter.HandlerFactory;
import xml.filter.ValidationException;
import xml.filter.ValueHandler;
import xml.stream.XmlStreamParseException;

class XmlFilterTest {

    /**
     * With no name and no pattern, this handler collapses whitespace in every element and
     * attribute value, so " EUR " becomes "EUR".
     */
    static final HandlerFactory COLLAPSE = sink -> {
        Handler handler = new ValueHandler(sink, null, null);
        handler.setFlag("collapse", true);
        return handler;
    };
    /**
     * Only qty values are checked, and each must be all digits.
     */
    static final HandlerFactory QTY = sink -> new ValueHandler(sink, "qty", "\\d+");

    /**
     * The wrapper has to hand back the same SchemaContext it was built over.
     */
    static FilterRun run(String xml, SchemaContext context) throws Exception {
        XMLStreamReader stax = XMLInputFactory.newInstance().createXMLStreamReader(new StringReader(xml));
        DelegatingXmlReader reader = new DelegatingXmlReader(new SchemaReader(stax, context));
        assertSame(context, reader.getSchemaContext());
        return new FilterRun(reader);
    }

    @Test
    void chainCollapsesThenValidates() throws Exception {
        SchemaContext context = new SchemaContext(Map.of("p", "urn:p"));
        FilterRun good = run("<order xmlns:p='urn:p'><price p:cur=' EUR '>  12.5 </price><qty> 3 </qty></order>", context);
        good.run(COLLAPSE, QTY);
        assertEquals(List.of("cur=EUR", "price=12.5", "qty=3"), good.values);
        // The namespace prefixes come from the SchemaContext map even when no StAX reader is
        // given.
        assertEquals("urn:p", new DelegatingXmlReader(new SchemaReader(null, context)).getSchemaNamespaceContext().getNamespaceURI("p"));

        FilterRun bad = run("<order><qty>x1</qty><qty>2</qty></order>", context);
        ValidationException ex = assertThrows(ValidationException.class, () -> bad.run(COLLAPSE, QTY));
        // Exactly one problem is recorded, for x1, and the thrown exception points to that same
        // problem.
        assertEquals(1, bad.problems.size());
        assertSame(bad.problems.get(0), ex.getSource());
        assertTrue(ex.getMessage().contains("qty: 'x1'"), ex.getMessage());

        // Text that the reader splits at an entity reference is checked whole, once.
        FilterRun split = run("<order><name>Smith &amp; Sons</name></order>", context);
        split.run(sink -> new ValueHandler(sink, "name", "[A-Za-z]+ & [A-Za-z]+"));
        assertEquals(List.of("name=Smith & Sons"), split.values);
    }

    @Test
    void malformedXmlIsAParseError() throws Exception {
        FilterRun run = run("<order><qty>1</order>", new SchemaContext(Map.of()));
        // The qty element is never closed, so the run fails with a parse exception rather than a
        // validation error.
        assertThrows(XmlStreamParseException.class, () -> run.run(QTY));
    }
}
