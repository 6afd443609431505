/*
 * Checks the source text JavaPrinter builds from AST nodes: four-space indents for if, for,
 * switch, while and do statements, an else-if chain, single-quoted escaped strings, parentheses
 * around compound operands, bit-field pairs and the placement of semicolons.
 */
package printer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import types.ArrayType;
import types.DataType;

class JavaPrinterTest {
    final Variable x = new Variable("x", DataType.INT32);
    final Variable y = new Variable("y", DataType.INT64);

    static NumberLiteral n(long v) {
        return NumberLiteral.of(v);
    }

    /**
     * Wraps an assignment as a statement so it prints with its semicolon.
     */
    static Statement set(Variable v, Expression e) {
        return new StatementExpression(new Assignment(v, e));
    }

    static String print(AstNode node) {
        return new JavaPrinter().toSource(node);
    }

    @Test
    void printsTreeCallAndPairs() {
        Statement ifElse = new IfStatement(new Comparison(x, BinaryOp.GT, n(10)),
                new Block(set(y, new BinaryExpression(y, BinaryOp.ADD, x))), new Block(set(y, n(0))));
        Statement loop = new ForStatement(new FieldDeclaration(DataType.INT32, new VariableAssignment(x, n(0))),
                new Comparison(x, BinaryOp.LT, n(3)), new Assignment(x, new BinaryExpression(x, BinaryOp.ADD, n(1))),
                new Block(new StatementExpression(new MethodInvocation("log", new StringLiteral("a\nb"), x))));
        Statement choice = new SwitchStatement(x,
                new CaseClause(n(1), set(y, n(1)), new BreakStatement()),
                new CaseClause(null, new StatementExpression(new MethodInvocation("reset")), new BreakStatement()));
        assertEquals("if (x > 10) {\n    y = y + x;\n} else {\n    y = 0;\n}\n"
                + "for (int32 x = 0; x < 3; x = x + 1) {\n    log('a\\nb', x);\n}\n"
                + "switch (x) {\n    case 1:\n        y = 1;\n        break;\n"
                + "    default:\n        reset();\n        break;\n}\n",
                JavaPrinter.toSource(List.of(ifElse, loop, choice)));
        // formatCall prints the argument types, not their names: x gives int32 and the array gives
        // int64[4].
        assertEquals("max(int32, int64[4])", JavaPrinter.formatCall("max", x, new Variable("a", new ArrayType(DataType.INT64, 4))));
        // A width of 0 adds no suffix, while a width of 3 adds " : 3".
        assertEquals("int32 a, uint08 b : 3", new JavaPrinter().toSource(
                new PairList(new Pair("a", DataType.INT32, 0), new Pair("b", DataType.UINT08, 3))));
    }

    @Test
    void elseIfAndEmptyBlocks() {
        // An else branch that is another if prints as "else if", and its unbraced body goes on its
        // own indented line.
        Statement s = new IfStatement(x, new Block(), new IfStatement(y, set(x, n(1)), new Block()));
        assertEquals("if (x) {} else if (y)\n    x = 1;\nelse {}", print(s));
        assertEquals("while (x) {}", print(new WhileStatement(x, new Block())));
        assertEquals("{}", print(new EmptyBlock()));
    }

    @Test
    void unbracedLoopBodiesEndWithOneSemicolon() {
        // With count 1, the unbraced body ends in exactly one semicolon.
        assertEquals("while (x)\n    y;", print(new WhileStatement(x, new ExpressionStatement(y, 1))));
        assertEquals("for (;;)\n    y;", print(new ForStatement(null, null, null, new ExpressionStatement(y, 1))));
        assertEquals("do\n    x = 1;\nwhile (y);", print(new DoWhileStatement(set(x, n(1)), y)));
    }

    @Test
    void literalsKeepTheirText() {
        // A single quote and a backslash are each escaped with a backslash.
        assertEquals("'it\\'s a\\\\b'", print(new StringLiteral("it's a\\b")));
        assertEquals("{}", print(new ArrayLiteral()));
    }

    @Test
    void semicolonsBetweenStatements() {
        Block b = new Block(new ExpressionStatement(x, 1), new ExpressionStatement(y, 2),
                new ExpressionStatement(x, 2), new EmptyStatement(), new EmptyStatement(), set(x, y));
        // In the expected text, the count-1 statement ends its line with a semicolon, the two
        // count-2 statements run together without one, and each empty statement adds a lone
        // semicolon on that line.
        assertEquals("{\n    x;\n    yx;;;\n    x = y;\n}", print(b));
    }

    @Test
    void parenthesisedOperands() {
        Expression sum = new BinaryExpression(x, BinaryOp.ADD, n(1));
        Expression e = new BinaryExpression(new Comparison(sum, BinaryOp.EQ, new ConditionalExpression(x, y, n(2))),
                BinaryOp.OR, new UnaryExpression(UnaryOperator.NOT, new Comparison(y, BinaryOp.NEQ, n(0))));
        // Compound operands of a binary or unary operator are parenthesised, while a bare variable
        // is not, as the next assertion shows.
        assertEquals("((x + 1) == (x ? y : 2)) || not (y != 0)", print(e));
        assertEquals("not x", print(new UnaryExpression(UnaryOperator.NOT, x)));
    }
}
