package printer;

import java.util.ArrayList;
import java.util.List;

/** Collects the expressions of a piece of generated logic, in order. */
public class ExpressionWriter {
    private final List<Expression> expressions = new ArrayList<>();

    public void append(Expression e) {
        expressions.add(e);
    }

    public List<Expression> getExpressions() {
        return expressions;
    }

    /** The expressions as statements: an if/else stays one, a plain list gives its elements. */
    public static List<Statement> statements(List<Expression> list) {
        List<Statement> out = new ArrayList<>();
        for (Expression e : list) {
            if (e instanceof Statement) {
                out.add((Statement) e);
            } else if (e.getClass() == ExpressionList.class) {
                out.addAll(statements(((ExpressionList) e).getElements()));
            } else {
                out.add(new StatementExpression(e));
            }
        }
        return out;
    }

    public static Block block(List<Expression> list) {
        return new Block(statements(list).toArray(new Statement[0]));
    }
}
