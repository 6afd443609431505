package template;

import java.io.Reader;

/** Opens a template by its path. */
public interface TemplateSource {
    Reader open(String path);
}
