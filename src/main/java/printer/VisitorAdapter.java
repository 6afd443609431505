/*
 * Hands each node to its typed visit overload through a chain of instanceof tests; the overloads
 * then rewrite child expressions in place by assigning the result of transform back into fields or
 * lists. The default transform calls accept and returns the same node, so nothing is replaced
 * unless a subclass overrides transform or one of the overloads. Subclasses customize behavior by
 * overriding the overloads or the three hooks rewriteSingle, visitComparison and visitList. Every
 * overload shown returns false, so the dispatching visit does too unless a subclass says
 * otherwise. Nodes of a kind absent from the chain raise VisitException.
 */
package printer;

/**
 * A visitor over tree nodes. visit(AstNode, T) hands a node to the visit method of its kind. By default a node is
 * left as it is, except that the operands of binary and unary expressions, the elements of expression lists, the
 * values of assignments and the parts of an if/else built from expressions are replaced by their transform;
 * comparisons go to visitComparison, assignments to rewriteSingle and argument lists to visitList.
 */
public class VisitorAdapter<T> {

    /** Visits the expression and returns what stands in its place afterwards. */
    public Expression transform(Expression e, T arg) {
        // Whatever accept does, e itself is returned, so the default never substitutes a node; a
        // subclass that wants to put another node in its place must override transform, and every
        // caller that assigns the result will then pick up the replacement.
        e.accept(this, arg);
        return e;
    }

    /**
     * Hook called by visit(Assignment) after the value has been replaced by its transform; empty
     * here, so by default an assignment is only rewritten in its value.
     */
    public void rewriteSingle(Assignment a, T arg) {
    }

    /**
     * Hook that receives comparisons in place of the default operand rewriting; empty here, so a
     * comparison's left and right are left untouched unless a subclass handles them.
     */
    public void visitComparison(Comparison c, T arg) {
    }

    /**
     * Hook called by visit(ArgumentList); empty here, so argument lists are not walked by default.
     */
    public void visitList(ArgumentList list, T arg) {
    }

    /**
     * The tests run top to bottom and the first match wins, so a type must be tested before any
     * type it extends, or its own overload is never reached; adding a node kind means adding a
     * branch here as well as an overload.
     */
    public boolean visit(AstNode node, T arg) {
        if (node instanceof Variable) {
            return visit((Variable) node, arg);
        }
        if (node instanceof NamedElement) {
            return visit((NamedElement) node, arg);
        }
        if (node instanceof FormatArgument) {
            return visit((FormatArgument) node, arg);
        }
        if (node instanceof GenericAssignment) {
            return visit((GenericAssignment) node, arg);
        }
        // VariableAssignment extends Assignment, so it has to be tested before the Assignment
        // branch below to reach its own overload.
        if (node instanceof VariableAssignment) {
            return visit((VariableAssignment) node, arg);
        }
        if (node instanceof Assignment) {
            return visit((Assignment) node, arg);
        }
        if (node instanceof WhileStatement) {
            return visit((WhileStatement) node, arg);
        }
        if (node instanceof FieldDeclaration) {
            return visit((FieldDeclaration) node, arg);
        }
        if (node instanceof FieldAccess) {
            return visit((FieldAccess) node, arg);
        }
        if (node instanceof EmptyBlock) {
            return visit((EmptyBlock) node, arg);
        }
        if (node instanceof UnaryExpression) {
            return visit((UnaryExpression) node, arg);
        }
        if (node instanceof FieldName) {
            return visit((FieldName) node, arg);
        }
        if (node instanceof ConstantMapLiteral) {
            return visit((ConstantMapLiteral) node, arg);
        }
        if (node instanceof MapLiteral) {
            return visit((MapLiteral) node, arg);
        }
        if (node instanceof SwitchStatement) {
            return visit((SwitchStatement) node, arg);
        }
        if (node instanceof StringLiteral) {
            return visit((StringLiteral) node, arg);
        }
        if (node instanceof TypeRef) {
            return visit((TypeRef) node, arg);
        }
        if (node instanceof TypeExpression) {
            return visit((TypeExpression) node, arg);
        }
        if (node instanceof SkipStatement) {
            return visit((SkipStatement) node, arg);
        }
        if (node instanceof SkipCase) {
            return visit((SkipCase) node, arg);
        }
        if (node instanceof Annotation) {
            return visit((Annotation) node, arg);
        }
        if (node instanceof Parameter) {
            return visit((Parameter) node, arg);
        }
        if (node instanceof NullCheck) {
            return visit((NullCheck) node, arg);
        }
        if (node instanceof OffsetComment) {
            return visit((OffsetComment) node, arg);
        }
        if (node instanceof IfStatement) {
            return visit((IfStatement) node, arg);
        }
        if (node instanceof GuardIf) {
            return visit((GuardIf) node, arg);
        }
        if (node instanceof ForStatement) {
            return visit((ForStatement) node, arg);
        }
        if (node instanceof FieldValue) {
            return visit((FieldValue) node, arg);
        }
        if (node instanceof StatementExpression) {
            return visit((StatementExpression) node, arg);
        }
        if (node instanceof LabelExpression) {
            return visit((LabelExpression) node, arg);
        }
        if (node instanceof ArgumentList) {
            return visit((ArgumentList) node, arg);
        }
        if (node instanceof ExitStatement) {
            return visit((ExitStatement) node, arg);
        }
        if (node instanceof EmptyStatement) {
            return visit((EmptyStatement) node, arg);
        }
        if (node instanceof DoWhileStatement) {
            return visit((DoWhileStatement) node, arg);
        }
        if (node instanceof ExpressionStatement) {
            return visit((ExpressionStatement) node, arg);
        }
        if (node instanceof ContinueStatement) {
            return visit((ContinueStatement) node, arg);
        }
        if (node instanceof ConditionalExpression) {
            return visit((ConditionalExpression) node, arg);
        }
        if (node instanceof TargetedCall) {
            return visit((TargetedCall) node, arg);
        }
        if (node instanceof ConversionCall) {
            return visit((ConversionCall) node, arg);
        }
        if (node instanceof CaseClause) {
            return visit((CaseClause) node, arg);
        }
        if (node instanceof MethodInvocation) {
            return visit((MethodInvocation) node, arg);
        }
        if (node instanceof BreakStatement) {
            return visit((BreakStatement) node, arg);
        }
        if (node instanceof Block) {
            return visit((Block) node, arg);
        }
        if (node instanceof BinaryExpression) {
            return visit((BinaryExpression) node, arg);
        }
        if (node instanceof IndexedAccess) {
            return visit((IndexedAccess) node, arg);
        }
        if (node instanceof ListLiteral) {
            return visit((ListLiteral) node, arg);
        }
        if (node instanceof ArrayLiteral) {
            return visit((ArrayLiteral) node, arg);
        }
        if (node instanceof ExpressionList) {
            return visit((ExpressionList) node, arg);
        }
        if (node instanceof TypedValue) {
            return visit((TypedValue) node, arg);
        }
        if (node instanceof FieldRef) {
            return visit((FieldRef) node, arg);
        }
        // Reached only when no branch above matched; the message embeds the node's toString, and
        // nothing in the tree is changed before the throw.
        throw new VisitException("no visit for " + node);
    }

    /**
     * This and the other overloads that only return false leave the node and its children
     * untouched; a subclass overrides them to look inside.
     */
    protected boolean visit(Variable e, T arg) {
        return false;
    }

    protected boolean visit(NamedElement e, T arg) {
        return false;
    }

    protected boolean visit(FormatArgument e, T arg) {
        return false;
    }

    /**
     * Routes through the Assignment overload, so overriding visit(Assignment) also covers this
     * kind unless this overload is overridden as well.
     */
    protected boolean visit(GenericAssignment e, T arg) {
        return visit((Assignment) e, arg);
    }

    /**
     * Same routing as for GenericAssignment; only the value is transformed, never the target
     * variable.
     */
    public boolean visit(VariableAssignment e, T arg) {
        return visit((Assignment) e, arg);
    }

    public boolean visit(Assignment e, T arg) {
        // A null value is skipped because transform would call accept on it; the rewriteSingle
        // hook still runs either way.
        if (e.getValue() != null) {
            e.setValue(transform(e.getValue(), arg));
        }
        // Runs after setValue, so the hook sees the already transformed value and can still
        // rewrite the whole assignment.
        rewriteSingle(e, arg);
        return false;
    }

    public boolean visit(WhileStatement e, T arg) {
        return false;
    }

    public boolean visit(FieldDeclaration e, T arg) {
        return false;
    }

    public boolean visit(FieldAccess e, T arg) {
        return false;
    }

    public boolean visit(EmptyBlock e, T arg) {
        return false;
    }

    public boolean visit(UnaryExpression e, T arg) {
        // Assigns the field directly, as UnaryExpression offers no setter for its operand.
        e.operand = transform(e.operand, arg);
        return false;
    }

    public boolean visit(FieldName e, T arg) {
        return false;
    }

    public boolean visit(ConstantMapLiteral e, T arg) {
        return false;
    }

    public boolean visit(MapLiteral e, T arg) {
        return false;
    }

    public boolean visit(SwitchStatement e, T arg) {
        return false;
    }

    public boolean visit(StringLiteral e, T arg) {
        return false;
    }

    public boolean visit(TypeRef e, T arg) {
        return false;
    }

    public boolean visit(TypeExpression e, T arg) {
        return false;
    }

    public boolean visit(SkipStatement e, T arg) {
        return false;
    }

    public boolean visit(SkipCase e, T arg) {
        return false;
    }

    public boolean visit(Annotation e, T arg) {
        return false;
    }

    public boolean visit(Parameter e, T arg) {
        return false;
    }

    public boolean visit(NullCheck e, T arg) {
        return false;
    }

    public boolean visit(OffsetComment e, T arg) {
        return false;
    }

    public boolean visit(IfStatement e, T arg) {
        // Only the IfElseExpression form has its parts visited; any other if statement is left as
        // it is.
        if (e instanceof IfElseExpression) {
            IfElseExpression x = (IfElseExpression) e;
            x.condition = transform(x.condition, arg);
            transform(x.then, arg);
            // A missing else part stays null instead of being passed to transform, which would
            // call accept on null.
            x.otherwise = x.otherwise == null ? null : transform(x.otherwise, arg);
        }
        return false;
    }

    public boolean visit(GuardIf e, T arg) {
        return false;
    }

    public boolean visit(ForStatement e, T arg) {
        return false;
    }

    public boolean visit(FieldValue e, T arg) {
        return false;
    }

    public boolean visit(StatementExpression e, T arg) {
        return false;
    }

    public boolean visit(LabelExpression e, T arg) {
        return false;
    }

    public boolean visit(ArgumentList e, T arg) {
        // The arguments are not transformed here; all handling of the list's contents is left to
        // the visitList hook.
        visitList(e, arg);
        return false;
    }

    public boolean visit(ExitStatement e, T arg) {
        return false;
    }

    public boolean visit(EmptyStatement e, T arg) {
        return false;
    }

    public boolean visit(DoWhileStatement e, T arg) {
        return false;
    }

    public boolean visit(ExpressionStatement e, T arg) {
        return false;
    }

    public boolean visit(ContinueStatement e, T arg) {
        return false;
    }

    public boolean visit(ConditionalExpression e, T arg) {
        return false;
    }

    public boolean visit(TargetedCall e, T arg) {
        return false;
    }

    public boolean visit(ConversionCall e, T arg) {
        return false;
    }

    public boolean visit(CaseClause e, T arg) {
        return false;
    }

    public boolean visit(MethodInvocation e, T arg) {
        return false;
    }

    public boolean visit(BreakStatement e, T arg) {
        return false;
    }

    public boolean visit(Block e, T arg) {
        return false;
    }

    public boolean visit(BinaryExpression e, T arg) {
        // Comparisons go to the hook alone and keep their operands unless visitComparison changes
        // them; any other binary expression has left and then right transformed, in that order.
        if (e instanceof Comparison) {
            visitComparison((Comparison) e, arg);
        } else {
            e.left = transform(e.left, arg);
            e.right = transform(e.right, arg);
        }
        return false;
    }

    public boolean visit(IndexedAccess e, T arg) {
        return false;
    }

    public boolean visit(ListLiteral e, T arg) {
        return false;
    }

    public boolean visit(ArrayLiteral e, T arg) {
        return false;
    }

    public boolean visit(ExpressionList e, T arg) {
        // replaceAll rewrites each element in its own position, keeping order and size; the list
        // must be modifiable or replaceAll throws UnsupportedOperationException.
        e.getElements().replaceAll(x -> transform(x, arg));
        return false;
    }

    public boolean visit(TypedValue e, T arg) {
        return false;
    }

    public boolean visit(FieldRef e, T arg) {
        return false;
    }
}
