package printer;

/**
 * A concrete empty-block node that adds nothing to AbstractEmptyBlock.
 */
public class EmptyBlock extends AbstractEmptyBlock {
}
