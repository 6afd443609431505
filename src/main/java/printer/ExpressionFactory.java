/*
 * Builds printer tree nodes for generated logic. Each helper wraps its arguments in one node, such
 * as a call, comparison, boolean or arithmetic binary expression, null check or conversion. Field
 * reads are bound to the shared IN or OUT variables. Fresh variables are numbered from a single
 * counter kept by each factory instance. The scoped build checks the field values an expression
 * reads against a message's fields, then returns the expression unchanged.
 */
package printer;

import model.BuildException;
import model.FieldFormat;
import model.MessageSpec;
import model.WindowMessage;
import types.DataType;

/** Builds the printer's tree nodes for generated logic. */
public class ExpressionFactory {
    /** The message being handled, and the message being written. */
    public static final Variable IN = new Variable("in", null), OUT = new Variable("out", null);

    /**
     * Counts the variables this factory has made. newVariable increments it before use, so
     * numbering starts at 1, and locals and other variables share one sequence.
     */
    private int variables;

    public Expression call(String name, Expression... arguments) {
        return new MethodInvocation(name, arguments);
    }

    public Expression disconnect(Values reason) {
        return call("disconnect", reason);
    }

    public Expression info(String text) {
        return call("info", Values.ofString(text));
    }

    public Expression error(String text) {
        return call("error", Values.ofString(text));
    }

    public Expression stop() {
        return call("stop");
    }

    public Expression assign(ExpressionBase target, Expression value) {
        return new Assignment(target, value);
    }

    public Expression store(FieldValue target, Expression value) {
        return assign(target, value);
    }

    public Expression formatted(FieldValue value, FieldFormat format) {
        // The call gets three arguments: the value, the enum constant name of the format's kind as
        // a string literal, and the width as an int literal.
        return call("format", value, Values.ofString(format.getKind().name()), Values.ofInt(format.getWidth()));
    }

    public Expression zero(DataType type) {
        return new NumberLiteral(0, type);
    }

    public Expression one(DataType type) {
        return new NumberLiteral(1, type);
    }

    public Expression select(Expression condition, Expression ifTrue, Expression ifFalse) {
        return new ConditionalExpression(condition, ifTrue, ifFalse);
    }

    public Expression and(Expression a, Expression b) {
        return new BinaryExpression(a, BinaryOp.AND, b);
    }

    public Expression or(Expression a, Expression b) {
        return new BinaryExpression(a, BinaryOp.OR, b);
    }

    public Expression not(Expression a) {
        return new UnaryExpression(UnaryOperator.NOT, a);
    }

    /** The alternatives joined by or; null ones are left out. */
    public Expression anyOf(Expression[] alternatives) {
        // any stays null until the first non-null alternative arrives, and later ones nest to the
        // left, so [a, null, b, c] gives or(or(a, b), c). An empty or all-null array returns null.
        Expression any = null;
        for (Expression e : alternatives) {
            any = e == null ? any : any == null ? e : or(any, e);
        }
        return any;
    }

    public Expression plus(Expression a, Expression b) {
        return new BinaryExpression(a, BinaryOp.ADD, b);
    }

    public Expression minus(Expression a, Expression b) {
        return new BinaryExpression(a, BinaryOp.SUB, b);
    }

    private Expression comparison(Expression a, BinaryOp op, Expression b) {
        return new Comparison(a, op, b);
    }

    public Expression equal(Expression a, Expression b) {
        return comparison(a, BinaryOp.EQ, b);
    }

    public Expression notEqual(Expression a, Expression b) {
        return comparison(a, BinaryOp.NEQ, b);
    }

    public Expression lessThan(Expression a, Expression b) {
        return comparison(a, BinaryOp.LT, b);
    }

    public Expression greaterThan(Expression a, Expression b) {
        return comparison(a, BinaryOp.GT, b);
    }

    public Expression exceeds(Expression a, Expression b) {
        // This is the same test as greaterThan: a must be strictly above b.
        return greaterThan(a, b);
    }

    /** Whether a has passed b. */
    public Expression compare(Expression a, NumberLiteral b) {
        // This is also a strict greater-than comparison.
        return greaterThan(a, b);
    }

    public Expression isPresent(Expression e) {
        return new NullCheck(e, NullCheckKind.IS_NOT_NULL);
    }

    public Expression isAbsent(Expression e) {
        return new NullCheck(e, NullCheckKind.IS_NULL);
    }

    public Expression ifElse(Expression condition, ExpressionList then, Expression otherwise) {
        return new IfElseExpression(condition, then, otherwise);
    }

    /** type(e, 'options'); targeted converts to the type of the target the value is stored in. */
    public Expression convert(Expression e, DataType type, boolean targeted, Values options) {
        // Only a StringLiteral options value becomes the limit. Any other Values kind, or null,
        // gives a conversion without a limit.
        StringLiteral limit = options instanceof StringLiteral ? (StringLiteral) options : null;
        // A targeted conversion becomes a TargetedCall, otherwise a plain ConversionCall. Both
        // carry the same operand, type and limit.
        return targeted ? new TargetedCall(e, type, limit) : new ConversionCall(e, type, limit);
    }

    public Expression reference(MessageSpec message, boolean incoming) {
        return incoming ? IN : OUT;
    }

    public FieldValue fieldValue(FieldExpression field, boolean incoming) {
        // The target is the shared static IN or OUT variable, so every field read on one side
        // refers to the same variable node.
        return new FieldValue(incoming ? IN : OUT, field);
    }

    public Expression member(Expression object, FieldExpression field) {
        return new FieldValue(object, field);
    }

    public Expression element(Expression array, int index) {
        // IndexedExpression casts the array's type to IndexedType, so the array must report an
        // indexed type.
        return new IndexedExpression(array, index);
    }

    public Variable newVariable(DataType type, boolean local) {
        // The counter is incremented before use. On a new factory the first call gives $local1 or
        // $var1, and a $var call after one $local call gives $var2.
        return new Variable((local ? "$local" : "$var") + ++variables, type);
    }

    public FieldValue build(FieldExpression field, boolean incoming) {
        return fieldValue(field, incoming);
    }

    /** An if/else of expression lists, or a value chosen by the condition. */
    public Expression build(Expression condition, Expression a, Expression b) {
        // The test uses instanceof, so any ExpressionList subclass also becomes an if/else with b
        // as its else part. Other values give a ConditionalExpression.
        return a instanceof ExpressionList ? ifElse(condition, (ExpressionList) a, b) : select(condition, a, b);
    }

    /** The value b further on from a. */
    public Expression build(Expression a, Expression b) {
        return plus(a, b);
    }

    /** The step of a type's values. */
    public Expression build(DataType type) {
        return one(type);
    }

    /** An argument that gives a new local variable the value. */
    public Expression build(Expression value) {
        // The new local takes the value's own type, which is null for expressions that report
        // none.
        return new VariableAssignment(newVariable(value.getType(), true), value);
    }

    /**
     * The expression as read by a message: every field it reads must be a field of the message's input (when
     * incoming) or of the message itself.
     */
    public Expression build(Expression e, WindowMessage scope, boolean incoming) throws BuildException {
        // Incoming expressions are checked against the message's parameters, and outgoing ones
        // against the message spec itself.
        MessageSpec fields = incoming ? scope.getParameters() : scope;
        // Missing names collect here, each preceded by a space, so one exception can list them
        // all.
        StringBuilder missing = new StringBuilder();
        new VisitorAdapter<Void>() {
            @Override
            public void visitComparison(Comparison c, Void arg) {
                // The operands of a comparison are walked explicitly through its left and right
                // fields.
                transform(c.left, arg);
                transform(c.right, arg);
            }

            @Override
            public boolean visit(FieldValue v, Void arg) {
                // The lookup uses the field name only. An absent name is appended once for each
                // place it is read.
                if (fields.findField(v.getField().getName()) == null) {
                    missing.append(' ').append(v.getField().getName());
                }
                return false;
            }
        }.transform(e, null);
        // The check runs only after the whole walk, so missing fields x and y give a message
        // ending in "has no field x y".
        if (missing.length() > 0) {
            throw new BuildException(scope.getName() + " has no field" + missing);
        }
        // On success the same expression object is returned.
        return e;
    }
}
