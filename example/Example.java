// The short example of the library parts. Run after the build:
//   java -cp target/program.jar example/Example.java
import java.util.List;

import printer.Assignment;
import printer.BinaryExpression;
import printer.BinaryOp;
import printer.Block;
import printer.BreakStatement;
import printer.CaseClause;
import printer.Comparison;
import printer.FieldDeclaration;
import printer.ForStatement;
import printer.IfStatement;
import printer.JavaPrinter;
import printer.MethodInvocation;
import printer.NumberLiteral;
import printer.Statement;
import printer.StatementExpression;
import printer.StringLiteral;
import printer.SwitchStatement;
import printer.Variable;
import printer.VariableAssignment;
import types.DataType;

public class Example {
    public static void main(String[] args) throws Exception {
        printTree();
    }

    // Prints a small tree as source text, and a call with the types of two symbols.
    static void printTree() {
        Variable count = new Variable("count", DataType.INT32);
        Variable total = new Variable("total", DataType.INT64);
        Variable i = new Variable("i", DataType.INT32);
        Statement ifElse = new IfStatement(
                new Comparison(count, BinaryOp.GT, NumberLiteral.of(10)),
                new Block(new StatementExpression(new Assignment(total, new BinaryExpression(total, BinaryOp.ADD, count)))),
                new Block(new StatementExpression(new Assignment(total, NumberLiteral.of(0)))));
        Statement loop = new ForStatement(
                new FieldDeclaration(DataType.INT32, new VariableAssignment(i, NumberLiteral.of(0))),
                new Comparison(i, BinaryOp.LT, count),
                new Assignment(i, new BinaryExpression(i, BinaryOp.ADD, NumberLiteral.of(1))),
                new Block(new StatementExpression(new MethodInvocation("log", new StringLiteral("step"), i))));
        Statement choice = new SwitchStatement(count,
                new CaseClause(NumberLiteral.of(1), new StatementExpression(new Assignment(total, NumberLiteral.of(1))),
                        new BreakStatement()),
                new CaseClause(NumberLiteral.of(2), new StatementExpression(new MethodInvocation("reset")),
                        new BreakStatement()));
        System.out.print(JavaPrinter.toSource(List.of(ifElse, loop, choice)));
        System.out.println(JavaPrinter.formatCall("max", count, total));
    }
}
