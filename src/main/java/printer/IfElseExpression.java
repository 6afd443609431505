package printer;

import java.util.List;

/** An if/else built from expressions. Its branches become blocks when printed, so later additions show. */
public class IfElseExpression extends IfStatement implements Expression {
    final ExpressionList then;
    Expression otherwise;

    public IfElseExpression(Expression condition, ExpressionList then, Expression otherwise) {
        super(condition, null, null);
        this.then = then;
        this.otherwise = otherwise;
    }

    @Override
    public Statement getThen() {
        return ExpressionWriter.block(then.getElements());
    }

    @Override
    public Statement getElse() {
        if (otherwise == null || otherwise instanceof Statement) {
            return (Statement) otherwise;
        }
        return ExpressionWriter.block(List.of(otherwise));
    }
}
