/*
 * Compiles one Mustache template from a reader without HTML escaping, then renders it against a
 * schema model; source must be set before read so that partials resolve through it.
 */
package template;

import java.io.Reader;
import java.io.Writer;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import render.SchemaModel;

/** Renders Mustache templates (jmustache); partials ({{> path}}) are opened through the source. */
public class TemplateEngine {
    private TemplateSource source;
    private Template template;

    public static TemplateEngine getInstance() {
        return new TemplateEngine();
    }

    public TemplateEngine source(TemplateSource source) {
        this.source = source;
        return this;
    }

    public TemplateEngine read(Reader input) {
        Mustache.Compiler compiler = Mustache.compiler().escapeHTML(false);
        // Without a source, the compiler keeps its default loader.
        template = (source == null ? compiler : compiler.withLoader(source::open)).compile(input);
        return this;
    }

    /**
     * Needs read to have run first, since template stays null until then.
     */
    public void render(SchemaModel model, Writer output) {
        template.execute(model, output);
    }
}
