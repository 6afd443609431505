/*
 * Turns syntax-tree nodes into Java-like source text. Each typed visit(X, Object) override casts
 * the output to PrettyWriter and hands off to a visitX method, which writes tokens and recurses
 * through visit for child nodes. One PrintSettings object per printer decides every optional
 * space, brace placement, indentation step and line break, and every PrettyWriter this printer
 * creates is given that same object. printStatements and visitSwitch decide where semicolons and
 * newlines fall between statements, using the neighbouring statement kinds and their source lines.
 * The static entry points build a fresh printer on each call, so no printer state is shared
 * between calls.
 */
package printer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import symbols.TypedSymbol;
import types.DataType;
import types.IndexedType;
import types.TupleType;

/**
 * A visitor that constructs source code representing the visited
 * structures.
 */
public class JavaPrinter extends VisitorAdapter {

    static final JavaPrinter INSTANCE = new JavaPrinter();

    /**
     * Convert a list of abstract syntax trees to source code.
     */
    public static String toSource(List<? extends AstNode> b) {
        // The capacity of 1000 only sizes the builder up front; it grows as needed for longer
        // output.
        return appendSource(b, new StringBuilder(1000)).toString();
    }

    /**
     * Append source code for a list of abstract syntax trees to
     * a StringBuilder.
     */
    public static StringBuilder appendSource(List<? extends AstNode> b, StringBuilder sb) {
        // A new printer per call gives each call its own settings object instead of sharing one
        // across callers.
        JavaPrinter o = new JavaPrinter();
        for (AstNode e: b) {
            // Every tree starts at position 0 and writes straight into the caller's builder.
            o.appendSource(e, 0, sb);
            // Each tree is followed by a newline, the last one included, so two trees give
            // "t1\nt2\n" and an empty list leaves sb unchanged.
            sb.append("\n");
        }
        return sb;
    }

    /**
     * Produce text for a method call: name ( types )
     */
    public static String formatCall(String name, TypedSymbol... types) {
        StringBuilder sb = new StringBuilder();

        sb.append(name).append("(");
        // A null or empty varargs array yields just "name()".
        if (types != null && types.length > 0) {
            JavaPrinter o = new JavaPrinter();
            // n is the last index, so ", " goes only between types: three types give "name(A, B,
            // C)".
            for (int i = 0, n = types.length - 1; i<=n; i++) {
                // typeSource writes into this same builder, so the string it returns is not needed
                // here.
                o.typeSource(types[i].getType(), sb);
                if (i != n) {
                    sb.append(", ");
                }
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Shared by every PrettyWriter this printer creates, so the visitors and the writer read the
     * same flags, such as rightMargin.
     */
    private final PrintSettings settings = new PrintSettings();

    // ---------------------------------------- Helpers
    
    private void printIndexed(Expression object, Expression index, DataType type, PrettyWriter pw) {
        // The target comes first, so the output reads like "a[i]".
        visit(object, pw);
        // The target's type must be an IndexedType or the cast throws. When the access type
        // differs from the element type, "@Type" is written between the target and "[", for
        // example "a@T[i]".
        if (!type.equals(((IndexedType) object.getType()).getElementType())) {
            pw.print("@");
            printDataType(type, false, pw);
        }
        pw.printSpaced("[", settings.spaceBeforeLeftBracket);
        if (settings.spaceAfterLeftBracket) {
            pw.space();
        }
        visit(index, pw);
        pw.printSpaced("]", settings.spaceBeforeRightBracket);
    }

    /**
     * The style string picks where "{" goes (see printBlockStart). "next_line_shifted" raises the
     * indent before "{", and this method lowers it after "}", so those two steps must stay paired.
     */
    private void printBlock(Block block, String style, boolean space, PrettyWriter pw) {
        printBlockStart(style, space, pw);
        List<Statement> s = block.getStatements();
        // A non-empty block gets a newline after "{", and its statements are printed with
        // wrap=true, so "}" lands on its own line. An empty block prints "{}", or "{" and "}" on
        // separate lines when newLineInEmptyBlock is set.
        if (!s.isEmpty()) {
            pw.newLine();
            if (settings.indentBlockContents) {
                pw.increaseIndent();
            }
            printStatements(s, true, pw);
            if (settings.indentBlockContents) {
                pw.decreaseIndent();
            }
        } else if (settings.newLineInEmptyBlock) {
            pw.newLine();
        }
        pw.print("}");
        if ("next_line_shifted".equals(style)) {
            pw.decreaseIndent();
        }
    }

    /**
     * Writes "Type(receiver)" or "Type(receiver, limit)". The spacing around each token comes from
     * the call-related settings.
     */
    private void printCall(Expression receiver, DataType type, StringLiteral limit, PrettyWriter pw) {
        // write type
        assert type != null;
        // Whether the type is preceded by a space is controlled by spaceBeforePrefixOperator,
        // passed through as printDataType's wrap flag.
        printDataType(type, settings.spaceBeforePrefixOperator, pw);
        pw.printSpaced("(", settings.spaceBeforeCallLeftParen);
        if (settings.spaceAfterCallLeftParen) {
            pw.space();
        }
        visit(receiver, pw);
        // The limit is optional; visitAnnotation always passes null, so annotations never get the
        // comma part.
        if (limit != null) {
            pw.printSpaced(",", settings.spaceBeforeCallComma);
            if (settings.spaceAfterCallComma) {
                pw.space();
            }
            visit((Expression) limit, pw);
        }
        pw.printSpaced(")", settings.spaceBeforeCallRightParen);
        // The trailing space after ")" separates the call from whatever is printed next.
        if (settings.spaceAfterCall) {
            pw.space();
        }
    }

    /**
     * A tuple type prints only its element type, recursing until a non-tuple kind is reached. Any
     * other kind prints its toString(). wrap adds a single leading space in both cases.
     */
    private void printDataType(DataType type, boolean wrap, PrettyWriter pw) {
        switch (type.getKind()) {
            case TUPLE:
                if (wrap) pw.space();
                // false is passed here because the leading space, if wanted, has already been
                // written.
                printDataType(((TupleType) type).getElementType(), false, pw);
                break;
            default:
                pw.printSpaced(type.toString(), wrap);
        }
    }

    /**
     * The list must hold at least one argument, since get(0) throws on an empty list. after sets
     * the space before each comma and wrapAfter the space after it, so callers can apply their own
     * comma settings.
     */
    private void printArgs(ArgumentList args, boolean after, boolean wrapAfter, PrettyWriter pw) {

        printOpenParen(pw);

        List<Expression> arguments = args.getArguments();

        // The first argument has no separator; the loop puts one before each later argument.
        visit(arguments.get(0), pw);
        for (int i=1; i<arguments.size(); i++) {
            pw.printSpaced(",", after);
            if (wrapAfter) {
                pw.space();
            }
            visit(arguments.get(i), pw);
        }

        printCloseParen(pw);
    }

    /**
     * A null label prints nothing. Otherwise "label:" is written, then an optional space and an
     * optional newline before the labelled statement.
     */
    private void printLabel(String label, PrettyWriter pw) {
        if (label == null) {
            return;
        }
        pw.print(label);
        pw.printSpaced(":", settings.spaceBeforeLabelColon);
        if (settings.spaceAfterLabelColon) {
            pw.space();
        }
        if (settings.newLineAfterLabel) {
            pw.newLine();
        }
    }

    private void printWrapLine(int position, String keyword, PrettyWriter pw) {
        if ("next_line_on_wrap".equals(keyword)) {
            if (pw.line > position || pw.column >= settings.rightMargin) {
                pw.newLine();
            }
        }
    }

    /**
     * Only a FieldDeclaration produces output. Any other DeclarationStatement prints nothing, so
     * the for-init slot stays empty before its ";".
     */
    private void printMaybeDeclaration(DeclarationStatement init, boolean after, boolean wrapAfter, PrettyWriter pw) {
        if (init instanceof FieldDeclaration) {
            printFieldDecl((FieldDeclaration) init, after, wrapAfter, pw);
        }
    }

    /**
     * Used when a loop body is empty or absent.
     */
    private void printSemicolon(PrettyWriter pw) {
        // Semicolon on its own, indented line
        if (settings.emptyBodySemicolonOnNewLine) {
            pw.newLine();
            // The indent is lowered again straight after the ";", so text that follows returns to
            // the outer level.
            pw.increaseIndent();
            pw.printSpaced(";", settings.spaceBeforeSemicolon);
            pw.decreaseIndent();
        } else {
            pw.printSpaced(";", settings.spaceBeforeSemicolon);
        }
    }

    // An unbraced body: an ExpressionStatement prints no semicolon of its own.
    private void visitBody(Statement body, PrettyWriter pw) {
        visit(body, pw);
        if (body instanceof ExpressionStatement) {
            // visitExpressionStatement writes only the expression, so the ";" must be supplied
            // here. Other statement kinds end themselves.
            pw.printSpaced(";", settings.spaceBeforeSemicolon);
        }
    }

    /**
     * "next_line" puts "{" on a fresh line at the current indent. "next_line_shifted" does the
     * same one level deeper, and the caller must lower the indent after the matching "}". Any
     * other style keeps "{" on the current line, with space deciding whether a space comes before
     * it.
     */
    private void printBlockStart(String style, boolean space, PrettyWriter pw) {

        // Handle bracket placement

        if ("next_line".equals(style)) {
            pw.newLine();
        } else if ("next_line_shifted".equals(style)) {
            pw.newLine();
            pw.increaseIndent(); // brace shifted one level in
        }

        pw.printSpaced("{", space);
    }

    /**
     * Writes each pair as "Type name", or as "Type name : width" when the width is non-zero,
     * joined by ", ". For example, int a (width 0) and int b (width 3) give "int a, int b : 3". An
     * empty list prints nothing.
     */
    private void printPairs(PairList pairs, boolean asDecl, PrettyWriter pw) {
        final List<Pair> all = pairs.getPairs();
        final int last = all.size() - 1;
        if (last == -1) {
            return;
        }

        // The loop has no exit test; it breaks at the last index before writing a separator, so no
        // trailing ", " is left.
        for (int i = 0; ; i++) {
            Pair pair = all.get(i);
            printDataType(pair.getType(), false, pw);
            pw.space();
            pw.print(pair.getName());
            if (pair.getWidth() != 0) {
                pw.space();
                pw.print(":");
                pw.space();
                pw.print(String.valueOf(pair.getWidth()));
            }
            if (i == last) {
                break;
            }
            pw.print(", ");
        }
    }

    /**
     * Decides the separators after each statement. The general rule, used in every branch, is that
     * a statement not in last place gets a newline unless it or the next statement is an
     * EmptyStatement. The last statement gets a newline only when wrap is true. This keeps runs of
     * ";" on one line: x = 1 followed by two empty statements prints "x = 1;;;".
     */
    private void printStatements(List<Statement> b, boolean wrap, PrettyWriter pw) {
        int size = b.size();
        for (int i = 0; i < size; i++) {
            Statement statement = b.get(i);
            // Line break after a run of empty statements
            if (i > 0 && b.get(i - 1) instanceof EmptyStatement && !(statement instanceof EmptyStatement)) {
                // Once a run of ";" ends, the next real statement starts a fresh line instead of
                // following the run.
                pw.newLine();
            }

            visit(statement, pw);

            // A StatementExpression prints its own semicolon, so only the line break is decided
            // here.
            final boolean wrapHandled = statement instanceof StatementExpression;
            if (wrapHandled) {
                // no line break next to an empty statement
                boolean wrapInsertable =
                        i != (size - 1) ? !((statement instanceof EmptyStatement) ||
                        b.get(i + 1) instanceof EmptyStatement) : wrap;

                if (wrapInsertable) {
                    pw.newLine();
                }
            } else if (statement instanceof ExpressionStatement) {
                // Semicolon unless the next expression statement shares the position
                ExpressionStatement stmt = (ExpressionStatement) statement;
                if (i < (size - 1)) {
                    if (b.get(i + 1) instanceof ExpressionStatement) {
                        ExpressionStatement nextStmt = (ExpressionStatement) b.get(i + 1);
                        if (stmt.getPosition().getLine() != nextStmt.getPosition().getLine()) {
                            pw.printSpaced(";", settings.spaceBeforeSemicolon);
                            boolean wrapInsertable =
                                    i != (size - 1) ? !((statement instanceof EmptyStatement) ||
                                    b.get(i + 1) instanceof EmptyStatement) : wrap;
                            
                            if (wrapInsertable) {
                                pw.newLine();
                            }
                        }
                    } else {
                        pw.printSpaced(";", settings.spaceBeforeSemicolon);
                        boolean wrapInsertable =
                                i != (size - 1) ? !((statement instanceof EmptyStatement) ||
                                b.get(i + 1) instanceof EmptyStatement)
                                : wrap;
                        
                        if (wrapInsertable) {
                            pw.newLine();
                        }
                    }
                } else {
                    // The final statement always gets its ";", and a newline only when wrap is
                    // true.
                    pw.printSpaced(";", settings.spaceBeforeSemicolon);
                    boolean wrapInsertable =
                            i != (size - 1) ? !((statement instanceof EmptyStatement) ||
                            b.get(i + 1) instanceof EmptyStatement) : wrap;
                    
                    if (wrapInsertable) {
                        pw.newLine();
                    }
                }
            } else if (i != (size - 1) ? !((statement instanceof EmptyStatement) || b.get(i + 1) instanceof EmptyStatement)
                    : wrap) {
                pw.newLine();
            }
        }
    }

    /**
     * Writes "Type d1, d2, ...". There must be at least one declarator, since get(0) throws on an
     * empty list. The comma spacing is read from the field-comma settings.
     */
    private void printFieldDecl(FieldDeclaration fd, boolean after, boolean wrapAfter, PrettyWriter pw) {
        printDataType(fd.getType(), false, pw);
        pw.space();

        // add names
        List<Declarator> all = fd.getDeclarators();
        visit(all.get(0), pw);
        for (int i=1; i<all.size(); i++) {
            pw.printSpaced(",", settings.spaceBeforeFieldComma);
            if (settings.spaceAfterFieldComma) {
                pw.space();
            }
            visit(all.get(i), pw);
        }
    }

    private void printCloseParen(PrettyWriter pw) {
        // The space before ")" is configurable; the space after "(" is handled by printOpenParen.
        pw.printSpaced(")", settings.spaceBeforeRightParen);
    }

    private void printOpenParen(PrettyWriter pw) {
        // "(" is never preceded by a space here. Callers that want one print it themselves through
        // printSpaced.
        pw.print("(");
        if (settings.spaceAfterLeftParen) {
            pw.space();
        }
    }

    /**
     * A short-lived PrettyWriter with this printer's settings appends the type to sb. The return
     * value is the whole builder's content, not just the type.
     */
    private String typeSource(DataType ty, StringBuilder sb) {
        printDataType(ty, false, new PrettyWriter(sb, settings));
        return sb.toString();
    }

    /**
     * Return a source-like representation of the AST from pretty-printing.
     *
     * @param b the program to convert.
     */
    public String toSource(AstNode b) {
        // Starts printing at position 0 in a new builder.
        return toSource(b, 0);
    }

    public String toSource(AstNode b, int start) {
        return appendSource(b, start, new StringBuilder(1000)).toString();
    }

    public StringBuilder appendSource(AstNode b, int start, StringBuilder sb) {
        // The writer wraps the caller's builder, so the text is appended after anything already in
        // it.
        visit(b, new PrettyWriter(sb, settings));
        return sb;
    }

    /**
     * Writes "{a, b, c}" using the array-initializer brace style and spacing. An empty element
     * list gives just the braces plus any configured inner newline or space.
     */
    private void printExpressionList(ExpressionList al, PrettyWriter pw) {
        String style = settings.arrayInitializerBraceStyle;
        printBlockStart(style, settings.spaceBeforeInitializerLeftBrace, pw);
        if (settings.arrayInitializerNewLineAfterLeftBrace) {
            pw.newLine();
        }
        if (settings.spaceAfterArrayInitializerLeftBrace) {
            pw.space();
        }

        List<Expression> b = al.getElements();
        // Guarding the first element lets an empty list print no elements, instead of failing on
        // get(0).
        if (!b.isEmpty()) {
            visit(b.get(0), pw);
        }
        int size = b.size();
        for (int i = 1; i < size; i++) {
            pw.printSpaced(",", settings.spaceBeforeArrayInitializerComma);
            if (settings.spaceAfterArrayInitializerComma) {
                pw.space();
            }
            visit(b.get(i), pw);
        }
        // A newline before "}" takes precedence; the space option applies only when no newline is
        // requested.
        if (settings.arrayInitializerNewLineBeforeRightBrace) {
            pw.newLine();
        } else if (settings.spaceBeforeArrayInitializerRightBrace) {
            pw.space();
        }

        pw.printSpaced("}", false);
        // Undoes the extra indent that printBlockStart added for the shifted style.
        if (style.equals("next_line_shifted")) {
            pw.decreaseIndent();
        }
    }

    /**
     * Writes "name(a, b)". The comma spacing reuses the call-comma settings, while the parentheses
     * have their own invocation settings.
     */
    private void printInvocation(Invocation in, PrettyWriter pw) {

        pw.print(in.getName());
        pw.printSpaced("(", settings.spaceBeforeInvocationLeftParen);

        Expression object[] = in.getArguments();
        // A null or empty argument array yields "name()", with its own setting for the space
        // before ")".
        if (object == null || object.length <= 0) {
            pw.printSpaced(")", settings.spaceBeforeEmptyInvocationRightParen);
        } else {
            if (settings.spaceAfterInvocationLeftParen) {
                pw.space();
            }
            visit(object[0], pw);
            for (int i = 1, n = object.length; i < n; i++) {
                pw.printSpaced(",", settings.spaceBeforeCallComma);
                if (settings.spaceAfterCallComma) {
                    pw.space();
                }
                visit(object[i], pw);
            }
            pw.printSpaced(")", settings.spaceBeforeInvocationRightParen);
        }
    }

    /**
     * Return a source-like representation of the pairs from pretty-printing.
     */
    public String toSource(PairList mlc) {
        // The capacity of 128 only sizes the builder up front.
        return appendSource(mlc, new StringBuilder(128)).toString();
    }

    /**
     * Append the pairs, without surrounding braces, to a StringBuilder.
     *
     * @param mlc the pairs to print
     * @param sb the target
     * @return sb
     */
    public StringBuilder appendSource(PairList mlc, StringBuilder sb) {
        PrettyWriter pw = new PrettyWriter(sb, settings);

        // Only the pairs are written, with no surrounding braces.
        printPairs(mlc, true, pw);
        return sb;
    }

    /**
     * Writes "{k1=v1, k2=v2}" in the map brace style. Keys are printed as raw text, without quotes
     * or escaping, and values are visited as expressions.
     */
    private void printMapLiteral(AbstractMapLiteral ml, PrettyWriter pw) {
        String style = settings.mapLiteralBraceStyle;
        printBlockStart(style, settings.spaceBeforeInitializerLeftBrace, pw);
        if (settings.mapLiteralNewLineAfterLeftBrace) {
            pw.newLine();
        }
        if (settings.spaceAfterMapLeftBrace) {
            pw.space();
        }

        Iterator it = ml.getEntries().iterator();
        while (it.hasNext()) {
            // Entries from the raw iterator are cast unchecked; keys must be Strings and values
            // Expressions, or a ClassCastException follows when they are used.
            Map.Entry<String, Expression> me = (Map.Entry) it.next();
            pw.print(me.getKey());
            pw.printSpaced("=", settings.spaceBeforeMapEquals);
            if (settings.spaceAfterMapEquals) {
                pw.space();
            }
            visit(me.getValue(), pw);
            // The loop stops at the last entry before writing a comma, so there is no trailing
            // separator. An empty map prints only the braces.
            if (!it.hasNext()) {
                break;
            }
            pw.printSpaced(",", settings.spaceBeforeMapComma);
            if (settings.spaceAfterMapComma) {
                pw.space();
            }
        }
        if (settings.mapLiteralNewLineBeforeRightBrace) {
            pw.newLine();
        } else if (settings.spaceBeforeMapRightBrace) {
            pw.space();
        }

        pw.printSpaced("}", false);
        if (style.equals("next_line_shifted")) {
            pw.decreaseIndent();
        }
    }

    /**
     * Always prints braces with nothing between them. It borrows the map-literal brace style, so a
     * shifted style again needs the indent lowered afterwards.
     */
    private void printEmptyBlock(AbstractEmptyBlock eb, PrettyWriter pw) {
        String style = settings.mapLiteralBraceStyle;
        printBlockStart(style, settings.spaceBeforeInitializerLeftBrace, pw);
        pw.printSpaced("}", false);
        if (style.equals("next_line_shifted")) {
            pw.decreaseIndent();
        }
    }

    /**
     * Binary and conditional operands of a binary or unary expression are always put in
     * parentheses, whatever their precedence. For example, (a * b) + c prints as "(a * b) + c" and
     * not "a * b + c", so no precedence table is needed.
     */
    private boolean isParenthesized(Expression expr) {
        return (expr instanceof BinaryExpression || expr instanceof ConditionalExpression);
    }
    
    public boolean visitFieldRef(FieldRef ref, PrettyWriter dst) {
        // Only the field's name is printed, without any target.
        dst.print(ref.getField().getName());
        return false;
    }

    public boolean visitTypedValue(TypedValue value, PrettyWriter pw) {
        // No space is written between the type and the value.
        printDataType(value.getType(), false, pw);
        visit(value.getValue(), pw);
        return false;
    }

    public boolean visitArrayLiteral(ArrayLiteral literal, PrettyWriter pw) {
        printExpressionList(literal, pw);
        return false;
    }

    public boolean visitListLiteral(ListLiteral list, PrettyWriter pw) {
        printExpressionList(list, pw);
        return false;
    }

    public boolean visitIndexedAccess(IndexedAccess d, PrettyWriter pw) {
        printIndexed(d.getTarget(), d.getIndex(), d.getType(), pw);
        return false;
    }

    public boolean visitAssignment(Assignment assign, PrettyWriter pw) {
        // The target is cast to Expression before dispatch, so the Expression overload of visit is
        // chosen.
        visit((Expression) assign.getTarget(), pw);
        pw.printSpaced("=", settings.spaceBeforeAssignment);
        if (settings.spaceAfterAssignment) {
            pw.space();
        }
        visit(assign.getValue(), pw);
        return false;
    }

    public boolean visitBinary(BinaryExpression b, PrettyWriter pw) {
        Expression left = b.getLeft();
        if (isParenthesized(left)) {
            printOpenParen(pw);
            visit(left, pw);
            printCloseParen(pw);
        } else {
            visit(left, pw);
        }

        // The operator token comes from getSymbol(); the spaces before and after it are configured
        // separately.
        pw.printSpaced(b.getOperator().getSymbol(), settings.spaceBeforeBinaryOperator);
        if (settings.spaceAfterBinaryOperator) {
            pw.space();
        }

        Expression right = b.getRight();
        if (isParenthesized(right)) {
            printOpenParen(pw);
            visit(right, pw);
            printCloseParen(pw);
        } else {
            visit(right, pw);
        }

        return false;
    }

    public boolean visitBlock(Block block, PrettyWriter pw) {
        // The label, if there is one, is printed before the block's opening brace.
        printLabel(block.getLabel(), pw);

        printBlock(block, settings.blockBraceStyle, settings.spaceBeforeBlockLeftBrace, pw);
        return false;
    }

    public boolean visitBreak(BreakStatement b, PrettyWriter pw) {
        pw.print("break");
        if (b.getLabel() != null) {
            // printSpaced with true puts one space between "break" and the label.
            pw.printSpaced(b.getLabel(), true);
        }
        pw.printSpaced(";", settings.spaceBeforeSemicolon);
        return false;
    }

    public boolean visitInvocation(MethodInvocation i, PrettyWriter pw) {
        printInvocation(i, pw);
        return false;
    }

    public boolean visitCase(CaseClause c, PrettyWriter pw) {
        // A null expression marks the default clause. Only the label is printed here; the clause's
        // statements are printed by visitSwitch, which flattens them.
        if (c.getExpression() == null) { // when null/default
            pw.print("default");
            pw.printSpaced(":", settings.spaceBeforeDefaultColon);
        } else {
            pw.print("case");
            pw.space();
            visit(c.getExpression(), pw);
            pw.printSpaced(":", settings.spaceBeforeCaseColon);
        }
        return false;
    }

    public boolean visitConversionCall(ConversionCall i, PrettyWriter pw) {
        // A conversion call and a targeted call share the "Type(operand, limit)" layout from
        // printCall.
        printCall(i.getOperand(), i.getType(), i.getLimit(), pw);
        return false;
    }

    public boolean visitTargetedCall(TargetedCall i, PrettyWriter pw) {
        printCall(i.getOperand(), i.getType(), i.getLimit(), pw);
        return false;
    }

    /**
     * Prints a chain of branches as "c1 ? v1 : c2 ? v2 : else". Each branch writes its condition,
     * value and trailing ":", and the else value closes the chain. With no branches, only the else
     * value is printed.
     */
    public boolean visitTernary(ConditionalExpression t, PrettyWriter pw) {
        List<ConditionalBranch> b = t.getBranches();
        int size = b.size();
        for (int i = 0; i < size; i++) {
            ConditionalBranch expr = b.get(i);
            visit(expr.getCondition(), pw);
            pw.printSpaced("?", settings.spaceBeforeQuestionMark);
            if (settings.spaceAfterQuestionMark) {
                pw.space();
            }
            visit(expr.getValue(), pw);
            pw.printSpaced(":", settings.spaceBeforeTernaryColon);
            if (settings.spaceAfterTernaryColon) {
                pw.space();
            }
        }
        visit(t.getElseValue(), pw);
        return false;
    }

    /**
     * Uses the same layout as visitBreak: keyword, optional spaced label, then ";".
     */
    public boolean visitContinue(ContinueStatement c, PrettyWriter pw) {
        pw.print("continue");
        if (c.getLabel() != null) {
            pw.printSpaced(c.getLabel(), true);
        }
        pw.printSpaced(";", settings.spaceBeforeSemicolon);
        return false;
    }

    /**
     * Only the expression is written. The ";" comes from printStatements, visitSwitch or
     * visitBody, depending on the context.
     */
    public boolean visitExpressionStatement(ExpressionStatement s, PrettyWriter pw) {
        visit(s.getExpression(), pw);
        return false;
    }

    public boolean visitDoWhile(DoWhileStatement dw, PrettyWriter pw) {
        printLabel(dw.getLabel(), pw);
        pw.print("do");
        // Records the line just after "do", so printWrapLine can tell whether anything has already
        // wrapped.
        int start = pw.line;

        Statement body = dw.getBody();
        if (body != null) {
            if (body instanceof Block) {
                printWrapLine(start, settings.blockBraceStyle, pw);
                visit(body, pw);
            } else if (body instanceof EmptyStatement) {
                printSemicolon(pw);
            } else {
                // Any other unbraced body goes on its own line one level deeper. The newline after
                // it means "while" starts a new line.
                pw.newLine();

                pw.increaseIndent();

                visitBody(body, pw);
                pw.newLine();
                pw.decreaseIndent();
            }
        } else {
            printSemicolon(pw);
        }
        if (settings.whileOnNewLine) {
            pw.newLine();
        }

        // The space before "while" follows spaceBeforeTrailingKeyword, the same setting used for
        // "else" after a braced then-branch.
        pw.printSpaced("while", settings.spaceBeforeTrailingKeyword);

        pw.printSpaced("(", settings.spaceBeforeWhileLeftParen);
        if (settings.spaceAfterWhileLeftParen) {
            pw.space();
        }
        visit(dw.getCondition(), pw);
        pw.printSpaced(")", settings.spaceBeforeWhileRightParen);
        pw.printSpaced(";", settings.spaceBeforeSemicolon);
        return false;
    }

    public boolean visitEmpty(EmptyStatement e, PrettyWriter dst) {
        // The ";" is written with no spacing setting; empty statements are meant to sit tightly
        // together.
        dst.print(";");
        return false;
    }

    public boolean visitExit(ExitStatement e, PrettyWriter dst) {
        dst.print("exit");
        dst.printSpaced(";", settings.spaceBeforeSemicolon);
        return false;
    }

    public boolean visitArgumentList(ArgumentList args, PrettyWriter pw) {
        // An omitted list prints nothing at all, not even "()". Otherwise printArgs requires at
        // least one argument.
        if (args.isOmitted()) {
            return false;
        }
        printArgs(args, settings.spaceBeforeArgumentComma, settings.spaceAfterArgumentComma, pw);
        return false;
    }

    public boolean visitLabel(LabelExpression label, PrettyWriter pw) {
        // The colon comes before the name, as in ":name".
        pw.print(":");
        pw.print(label.getName());
        return false;
    }

    public boolean visitStatementExpression(StatementExpression s, PrettyWriter pw) {
        visit(s.getExpression(), pw);
        // Because this visitor prints its own ";", printStatements and visitSwitch only add line
        // breaks after it.
        pw.printSpaced(";", settings.spaceBeforeSemicolon);
        return false;
    }

    public boolean visitFieldValue(FieldValue v, PrettyWriter pw) {
        // Writes "target.field", with no spaces around the dot.
        visit(v.getTarget(), pw);
        pw.print(".");
        pw.print(v.getField().getName());
        return false;
    }

    /**
     * Writes "for (init; cond; update) body". Any of the three header parts may be null, but both
     * ";" are always printed, so an empty header gives "for(;;)" plus any configured paren
     * spacing.
     */
    public boolean visitFor(ForStatement f, PrettyWriter pw) {
        pw.print("for");
        int start = pw.line;
        pw.printSpaced("(", settings.spaceBeforeForLeftParen);
        if (settings.spaceAfterForLeftParen) {
            pw.space();
        }

        AstNode init = f.getInit();
        if (init != null) {
            // A declaration init prints only when it is a FieldDeclaration. An ArgumentList init
            // uses the for-init comma spacing, and anything else is visited as it is.
            if (init instanceof DeclarationStatement) {
                printMaybeDeclaration((DeclarationStatement) init, settings.spaceBeforeForInitComma, settings.spaceAfterForInitComma,
                        pw);
            } else if (init instanceof ArgumentList) {
                printArgs((ArgumentList) init, settings.spaceBeforeForInitComma, settings.spaceAfterForInitComma, pw);
            } else {
                visit(init, pw);
            }
        }
        pw.printSpaced(";", settings.spaceBeforeForSemicolon);

        Expression term = f.getCondition();
        if (term != null) {
            // The space after ";" is written only when a part follows it, so empty slots leave no
            // stray spaces.
            if (settings.spaceAfterForSemicolon) {
                pw.space();
            }
            visit(term, pw);
        }
        pw.printSpaced(";", settings.spaceBeforeForSemicolon);
        Expression update = f.getUpdate();
        if (update != null) {
            if (settings.spaceAfterForSemicolon) {
                pw.space();
            }

            // A comma-separated update list gets the for-update comma spacing instead of the
            // generic argument spacing.
            if (update instanceof ArgumentList) {
                printArgs((ArgumentList) update, settings.spaceBeforeForUpdateComma, settings.spaceAfterForUpdateComma, pw);
            } else {
                visit(update, pw);
            }
        }
        pw.printSpaced(")", settings.spaceBeforeForRightParen);
        Statement body = f.getBody();
        if (body != null) {
            if (body instanceof Block) {
                // The line recorded right after "for" lets printWrapLine move the brace down if
                // the header wrapped.
                printWrapLine(start, settings.blockBraceStyle, pw);
                visit(body, pw);
            } else if (body instanceof EmptyStatement) {
                printSemicolon(pw);
            } else {
                // The indent is raised before the newline here, while visitDoWhile raises it after
                // its newline.
                pw.increaseIndent();
                pw.newLine();
                visitBody(body, pw);
                pw.decreaseIndent();
            }
        } else {
            printSemicolon(pw);

        }
        return false;
    }

    /**
     * Writes "$if(cond) body", optionally followed by "else elseBody". The if-paren settings are
     * reused, and "else" always has a space on both sides.
     */
    public boolean visitGuardIf(GuardIf g, PrettyWriter pw) {
        pw.print("$if");
        pw.printSpaced("(", settings.spaceBeforeIfLeftParen);
        if (settings.spaceAfterIfLeftParen) {
            pw.space();
        }
        visit(g.getCondition(), pw);
        pw.printSpaced(")", settings.spaceBeforeIfRightParen);

        if (settings.spaceAfterGuardCondition) {
            pw.space();
        }
        visit(g.getBody(), pw);
        if (g.getElseBody() != null) {
            pw.printSpaced("else", true);
            pw.space();
            visit(g.getElseBody(), pw);
        }
        return false;
    }

    public boolean visitIf(IfStatement p, PrettyWriter pw) {

        printLabel(p.getLabel(), pw);
        pw.print("if");
        // Records the line right after "if" so printWrapLine can detect a wrapped condition.
        int pos = pw.line;
        pw.printSpaced("(", settings.spaceBeforeIfLeftParen);
        if (settings.spaceAfterIfLeftParen) {
            pw.space();
        }
        visit(p.getCondition(), pw);
        pw.printSpaced(")", settings.spaceBeforeIfRightParen);
        Statement thenClause = p.getThen();
        Statement elseClause = p.getElse();
        // braces records whether the then-branch was a Block, which decides how "else" is spaced
        // below.
        boolean braces = false;
        if (thenClause instanceof Block) {
            braces = true;
            printWrapLine(pos, settings.blockBraceStyle, pw);
            visit(thenClause, pw);
            if (elseClause != null && settings.elseOnNewLine) {
                pw.newLine();
            }
        } else {
            // With no else and this setting on, the unbraced then-statement is not printed at all,
            // leaving only "if (cond)".
            if (elseClause == null && settings.omitUnbracedThenWithoutElse) {
                // the then-clause is left out
            } else if (settings.thenStatementOnSameLine) {
                pw.space();
                visitBody(thenClause, pw);
                if (elseClause != null) {
                    // An else branch after an unbraced then-statement always starts a new line.
                    pw.newLine();
                }
            } else {
                pw.newLine();
                pw.increaseIndent();
                visitBody(thenClause, pw);
                if (elseClause != null) {
                    pw.newLine();
                }
                pw.decreaseIndent();
            }
        }
        if (elseClause != null) {
            // After "}", the spacing before "else" follows the trailing-keyword setting; otherwise
            // "else" always gets a preceding space.
            pw.printSpaced("else", braces ? settings.spaceBeforeTrailingKeyword : true);
            if (elseClause instanceof Block) {

                visit(elseClause, pw);
            } else if (elseClause instanceof IfStatement) {
                // Unless elseIfOnSameLine is set, the nested if goes on a new line one level
                // deeper, and that indent is removed after it.
                if (!settings.elseIfOnSameLine) {
                    pw.newLine();
                    pw.increaseIndent();
                }
                // A space always comes before the nested "if", whether or not a newline was just
                // written.
                pw.space();

                visit(elseClause, pw);
                if (!settings.elseIfOnSameLine) {
                    pw.decreaseIndent();
                }
            } else {
                if (settings.elseStatementOnSameLine) {
                    pw.space();
                    visitBody(elseClause, pw);
                } else {
                    pw.newLine();
                    pw.increaseIndent();
                    visitBody(elseClause, pw);
                    pw.decreaseIndent();
                }
            }
        }

        return false;
    }

    public boolean visitOffsetComment(OffsetComment c, PrettyWriter pw) {
        // super.visit runs the base class's handling of this node before the offset is printed; it
        // does not come back to this class's override.
        super.visit(c, pw);

        long value = c.getOffset();
        pw.print("/*");
        pw.print(String.format("0x%x", value));
        pw.print("*/");
        return false;
    }

    public boolean visitNullCheck(NullCheck check, PrettyWriter pw) {
        visit(check.getOperand(), pw);
        // Any kind other than IS_NOT_NULL prints "is null", separated from the operand by a space.
        pw.printSpaced(check.getKind() == NullCheckKind.IS_NOT_NULL ? "is not null" : "is null", true);
        return false;
    }

    public boolean visitParameter(Parameter p, PrettyWriter pw) {

        String variableName = p.getName();

        printDataType(p.getType(), false, pw);
        // The "..." marker sits directly after the type, as in "Type... name".
        if (p.isVarArgs()) {
            // Always print without space preceding
            pw.print("...");
        }
        // A parameter with a null name prints only its type.
        if (variableName != null) {
            pw.space();
            pw.print(variableName);
        }
        return false;
    }

    public boolean visitAnnotation(Annotation annotation, PrettyWriter pw) {
        pw.print("@");
        // Writes "@Type(arg)" with no limit; spaceAfterCall may add a trailing space.
        printCall(annotation.getArgument(), annotation.getType(), null, pw);
        return false;
    }

    public boolean visitSkipCase(SkipCase s, PrettyWriter pw) {
        pw.print("$skipCase");
        pw.printSpaced(";", settings.spaceBeforeSemicolon);
        return false;
    }

    public boolean visitSkip(SkipStatement s, PrettyWriter pw) {
        pw.print("skip");
        pw.printSpaced(";", settings.spaceBeforeSemicolon);
        return false;
    }

    public boolean visitTypeExpression(TypeExpression w, PrettyWriter pw) {
        printDataType(w.getWrappedType(), false, pw);
        return false;
    }

    public boolean visitTypeRef(TypeRef t, PrettyWriter pw) {
        // Only the referenced type's name is printed, not its full type text.
        pw.print(t.getReferencedType().getName());
        return false;
    }

    public boolean visitStringLiteral(StringLiteral cl, PrettyWriter dst) {

        String s = cl.getText();
        // Backslashes are doubled first, so the backslashes added before quotes are not doubled
        // again. For example, it's prints as 'it\'s'.
        s = s.replace("\\", "\\\\").replace("'", "\\'");
        // Each newline becomes the two characters \n. No other control characters are escaped.
        s = s.replaceAll("\n", "\\\\n");

        dst.print("'");
        dst.print(s);
        dst.print("'");

        return false;
    }

    /**
     * Writes the header and "{", then prints case labels, body statements and breaks at their own
     * indent levels, then closes with "}".
     */
    public boolean visitSwitch(SwitchStatement s, PrettyWriter pw) {
        printLabel(s.getLabel(), pw);
        pw.print("switch");
        pw.printSpaced("(", settings.spaceBeforeSwitchLeftParen);
        if (settings.spaceAfterSwitchLeftParen) {
            pw.space();
        }
        visit(s.getSelector(), pw);
        pw.printSpaced(")", settings.spaceBeforeSwitchRightParen);
        String style = settings.switchBraceStyle;
        printBlockStart(style, settings.spaceBeforeSwitchLeftBrace, pw);
        pw.newLine();
        // Every indent inside the switch is set absolutely, as basecolumn plus a number of levels,
        // so nested printing cannot shift it.
        int basecolumn = pw.indentColumn;
        int casespace = 0;
        int bodyspace = 0;
        int breakspace = 0;
        // Level counts: casespace is for labels, bodyspace for statements and breakspace for
        // break. With indentCaseFromSwitch and indentCaseBody on and indentBreakFromCase off, they
        // come to 1, 2 and 1.
        if (settings.indentCaseFromSwitch) {
            casespace++;
            bodyspace++;
            breakspace++;
        }
        if (settings.indentCaseBody) {
            bodyspace++;
        }
        if (settings.indentBreakFromCase) {
            breakspace++;
        }
        // Flattening each clause and its statements into one list lets the loop look at neighbours
        // across clause boundaries. The capacity of 100 only sizes the list up front.
        List<Statement> c = new ArrayList<Statement>(100);
        for (CaseClause ac : s.getCases()) {
            c.add(ac);
            c.addAll(ac.getStatements());
        }
        // inCase means the element just printed was a case label, which changes how the next
        // label, break or block is placed.
        boolean inCase = false;
        boolean inBreak = false;
        if (!c.isEmpty()) {
            int size = c.size();
            for (int i = 0; i < size; i++) {
                Statement element = c.get(i);
                if (element instanceof CaseClause) {

                    pw.setIndent(basecolumn, casespace);

                    if (inCase) { // consecutive case labels go on separate lines
                        pw.newLine();
                    }

                    visit(element, pw);
                    pw.setIndent(basecolumn, bodyspace);
                    inCase = true;
                    inBreak = false;
                } else if (element instanceof BreakStatement) {
                    pw.setIndent(basecolumn, breakspace);
                    // A break directly after a label gets its own line instead of sharing the
                    // label's line.
                    if (inCase) { // a break right after a case label goes on its own line
                        pw.newLine();
                    }
                    visit(element, pw);
                    inCase = false;
                    inBreak = true;
                } else if (element instanceof Block) {
                    // A block directly after a label stays at the label's level and uses
                    // caseBlockBraceStyle, so it can open on the label's line.
                    pw.setIndent(basecolumn, (inCase) ? casespace : bodyspace);
                    String blockstyle =
                            inCase ? settings.caseBlockBraceStyle : settings.blockBraceStyle;
                    printBlock((Block) element, blockstyle,
                            settings.spaceBeforeBlockLeftBrace, pw);
                    inCase = false;
                    inBreak = false;
                } else {
                    pw.setIndent(basecolumn, bodyspace);
                    // Every other statement starts a new line at the body indent.
                    pw.newLine();
                    visit(element, pw);
                    inCase = false;
                    inBreak = false;
                }

                boolean statementEnded = false;
                // These separators follow the same rules as printStatements. A StatementExpression
                // only needs a newline; an ExpressionStatement gets ";" and a newline unless the
                // next ExpressionStatement shares its source line.
                if (element instanceof StatementExpression) {
                    statementEnded = true;
                    pw.newLine();
                } else if (element instanceof ExpressionStatement) {
                    statementEnded = true;
                    ExpressionStatement stmt = (ExpressionStatement) element;
                    if (i < (size - 1)) {
                        if (c.get(i + 1) instanceof ExpressionStatement) {
                            ExpressionStatement nextStmt = (ExpressionStatement) c.get(i + 1);
                            if (stmt.getPosition().getLine() != nextStmt.getPosition().getLine()) {
                                pw.printSpaced(";", settings.spaceBeforeSemicolon);
                                pw.newLine();
                            }
                        } else {
                            pw.printSpaced(";", settings.spaceBeforeSemicolon);
                            pw.newLine();
                        }
                    } else {
                        pw.printSpaced(";", settings.spaceBeforeSemicolon);
                        pw.newLine();
                    }
                }
                // Other elements get a newline, except a case label: after a label, the next
                // element decides whether to break (a block does not).
                if (!statementEnded & !inCase) {
                    pw.newLine();
                }
            }
        }
        pw.newLine();
        // The closing "}" goes back to the switch's own base indent.
        pw.setIndent(basecolumn, 0);

        pw.print("}");

        // Undoes the extra indent that printBlockStart added for the shifted style.
        if (style.equals("next_line_shifted")) {
            pw.decreaseIndent();
        }
        return false;
    }

    public boolean visitMapLiteral(MapLiteral ml, PrettyWriter pw) {
        // Map literals and constant map literals share the same printing path.
        printMapLiteral(ml, pw);
        return false;
    }

    public boolean visitConstantMapLiteral(ConstantMapLiteral ml, PrettyWriter pw) {
        printMapLiteral(ml, pw);
        return false;
    }

    public boolean visitFieldName(FieldName f, PrettyWriter pw) {
        pw.print(f.getField().getName());
        return false;
    }

    public boolean visitUnary(UnaryExpression u, PrettyWriter pw) {

        Expression expr = u.getOperand();

        // The space before the operator follows spaceBeforePrefixOperator, the same flag printCall
        // uses before a type.
        pw.printSpaced(u.getOperator().getSymbol(), settings.spaceBeforePrefixOperator);
        // NOT is always followed by a space, whatever spaceAfterUnaryOperator says.
        if (settings.spaceAfterUnaryOperator || u.getOperator() == UnaryOperator.NOT) {
            pw.space();
        }

        // A binary or conditional operand is put in parentheses, as visitBinary does.
        if (isParenthesized(expr)) {
            printOpenParen(pw);
            visit(expr, pw);
            printCloseParen(pw);
        } else {
            visit(expr, pw);
        }

        return false;
    }

    public boolean visitEmptyBlock(EmptyBlock eb, PrettyWriter pw) {
        printEmptyBlock(eb, pw);
        return false;
    }

    public boolean visitFieldAccess(FieldAccess f, PrettyWriter pw) {
        // Writes "target.name", using the name stored on the access itself.
        visit(f.getTarget(), pw);
        pw.print(".");
        pw.print(f.getName());
        return false;
    }

    public boolean visitFieldDeclaration(FieldDeclaration fd, PrettyWriter pw) {
        // The comma spacing comes from the field-comma settings.
        printFieldDecl(fd, settings.spaceBeforeFieldComma, settings.spaceAfterFieldComma, pw);
        return false;
    }

    public boolean visitVarAssign(VariableAssignment assign, PrettyWriter pw) {

        visit((Expression) assign.getTarget(), pw);

        Expression expr = assign.getValue();

        // A null value prints just the target, with no "=".
        if (expr != null) {
            pw.printSpaced("=", settings.spaceBeforeAssignment);
            if (settings.spaceAfterAssignment) {
                pw.space();
            }
            visit(expr, pw);
        }

        return false;

    }

    public boolean visitWhile(WhileStatement w, PrettyWriter pw) {
        printLabel(w.getLabel(), pw);
        pw.print("while");

        int start = pw.line;

        pw.printSpaced("(", settings.spaceBeforeWhileLeftParen);
        if (settings.spaceAfterWhileLeftParen) {
            pw.space();
        }
        visit(w.getCondition(), pw);
        pw.printSpaced(")", settings.spaceBeforeWhileRightParen);

        Statement body = w.getBody();
        // A non-block body, including an EmptyStatement, goes on its own line one level deeper;
        // visitEmpty then prints the lone ";".
        if (body instanceof Block) {
            printWrapLine(start, settings.blockBraceStyle, pw);
            visit(body, pw);
        } else {
            pw.newLine();
            pw.increaseIndent();
            visitBody(body, pw);
            pw.decreaseIndent();
        }

        return false;
    }

    protected boolean visitGenericAssign(GenericAssignment gas, PrettyWriter pw) {

        // Same layout as visitVarAssign: the target, then "= value" only when a value is present.
        visit((Expression) gas.getTarget(), pw);
        Expression expr = gas.getValue();
        if (expr != null) {
            pw.printSpaced("=", settings.spaceBeforeAssignment);
            if (settings.spaceAfterAssignment) {
                pw.space();
            }

            visit(expr, pw);
        }
        return false;
    }

    protected boolean visitFormatArg(FormatArgument fa, PrettyWriter pw) {
        // The argument is printed through its toString() text.
        pw.print(fa.toString());
        return false;
    }

    protected boolean visitNamed(NamedElement n, PrettyWriter pw) {
        pw.print(n.getName());
        return false;
    }

    protected boolean visitVariable(Variable var, PrettyWriter pw) {
        pw.print(var.getName());
        return false;
    }

    /**
     * Each override below casts the Object output to PrettyWriter, so passing any other output
     * type throws ClassCastException. They return the visitX method's result, which is false
     * throughout this class.
     */
    @Override
    protected boolean visit(Variable element, Object pw) {
        return visitVariable(element, (PrettyWriter) pw);
    }

    @Override
    protected boolean visit(NamedElement named, Object pw) {
        return visitNamed(named, (PrettyWriter) pw);
    }

    @Override
    protected boolean visit(FormatArgument arg, Object pw) {
        return visitFormatArg(arg, (PrettyWriter) pw);
    }

    @Override
    protected boolean visit(GenericAssignment ga, Object pw) {
        return visitGenericAssign(ga, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(WhileStatement element, Object pw) {
        return visitWhile(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(VariableAssignment element, Object pw) {
        return visitVarAssign(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(FieldDeclaration element, Object pw) {
        return visitFieldDeclaration(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(FieldAccess element, Object pw) {
        return visitFieldAccess(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(EmptyBlock element, Object pw) {
        return visitEmptyBlock(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(UnaryExpression element, Object pw) {
        return visitUnary(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(FieldName element, Object pw) {
        return visitFieldName(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(ConstantMapLiteral element, Object pw) {
        return visitConstantMapLiteral(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(MapLiteral element, Object pw) {
        return visitMapLiteral(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(SwitchStatement element, Object pw) {
        return visitSwitch(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(StringLiteral element, Object pw) {
        return visitStringLiteral(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(TypeRef element, Object pw) {
        return visitTypeRef(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(TypeExpression element, Object pw) {
        return visitTypeExpression(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(SkipStatement element, Object pw) {
        return visitSkip(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(SkipCase element, Object pw) {
        return visitSkipCase(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(Annotation element, Object pw) {
        return visitAnnotation(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(Parameter element, Object pw) {
        return visitParameter(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(NullCheck element, Object pw) {
        return visitNullCheck(element, (PrettyWriter) pw);
    }

    /**
     * This override is not reached again by visitOffsetComment's super.visit call, since that goes
     * to the base class's method.
     */
    @Override
    public boolean visit(OffsetComment element, Object pw) {
        return visitOffsetComment(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(IfStatement element, Object pw) {
        return visitIf(element, (PrettyWriter) pw);
    }

    @Override
    public boolean visit(GuardIf element, Object pw) {
        return visitGuardIf(element, (PrettyWriter) pw);
    }

    /**
     * These overrides name the argument output, but they cast and delegate exactly like the
     * others.
     */
    @Override
    public boolean visit(ForStatement element, Object output) {
        return visitFor(element, (PrettyWriter) output); 
    }

    @Override
    public boolean visit(FieldValue element, Object output) {
        return visitFieldValue(element, (PrettyWriter) output); 
    }

    @Override
    public boolean visit(StatementExpression element, Object output) {
        return visitStatementExpression(element, (PrettyWriter) output); 
    }

    @Override
    public boolean visit(LabelExpression element, Object output) {
        return visitLabel(element, (PrettyWriter) output); 
    }

    @Override
    public boolean visit(ArgumentList element, Object output) {
        return visitArgumentList(element, (PrettyWriter) output); 
    }

    @Override
    public boolean visit(ExitStatement element, Object output) {
        return visitExit(element, (PrettyWriter) output); 

    }

    @Override
    public boolean visit(EmptyStatement element, Object output) {
        return visitEmpty(element, (PrettyWriter) output); 
    }

    @Override
    public boolean visit(DoWhileStatement element, Object pw) {
        return visitDoWhile(element, (PrettyWriter) pw); 
    }

    @Override
    public boolean visit(ExpressionStatement element, Object pw) {
        return visitExpressionStatement(element, (PrettyWriter) pw); 
    }

    @Override
    public boolean visit(ContinueStatement element, Object pw) {
        return visitContinue(element, (PrettyWriter) pw); 
    }

    @Override
    public boolean visit(ConditionalExpression element, Object pw) {
        return visitTernary(element, (PrettyWriter) pw); 
    }

    @Override
    public boolean visit(TargetedCall element, Object pw) {
        return visitTargetedCall(element, (PrettyWriter) pw); 
    }

    @Override
    public boolean visit(ConversionCall element, Object pw) {
        return visitConversionCall(element, (PrettyWriter) pw); 
    }

    @Override
    public boolean visit(CaseClause element, Object pw) {
        return visitCase(element, (PrettyWriter) pw); 
    }

    @Override
    public boolean visit(MethodInvocation element, Object pw) {
        return visitInvocation(element, (PrettyWriter) pw); 
    }

    @Override
    public boolean visit(BreakStatement element, Object pw) {
        return visitBreak(element, (PrettyWriter) pw); 
    }

    @Override
    public boolean visit(Block element, Object pw) {
        return visitBlock(element, (PrettyWriter) pw); 
    }

    @Override
    public boolean visit(BinaryExpression element, Object pw) {
        return visitBinary(element, (PrettyWriter) pw); 
    }

    @Override
    public boolean visit(Assignment element, Object pw) {
        return visitAssignment(element, (PrettyWriter) pw); 
    }

    @Override
    public boolean visit(IndexedAccess element, Object pw) {
        return visitIndexedAccess(element, (PrettyWriter) pw); 
    }

    @Override
    public boolean visit(ListLiteral element, Object pw) {
        return visitListLiteral(element, (PrettyWriter) pw); 
    }

    @Override
    public boolean visit(ArrayLiteral element, Object pw) {
        return visitArrayLiteral(element, (PrettyWriter) pw); 
    }

    @Override
    public boolean visit(TypedValue element, Object pw) {
        return visitTypedValue(element, (PrettyWriter) pw);
    }

    /**
     * This last override completes the dispatch table, so a FieldRef node prints only its field
     * name through visitFieldRef.
     */
    @Override
    public boolean visit(FieldRef element, Object pw) {
        return visitFieldRef(element, (PrettyWriter) pw);
    }
}
