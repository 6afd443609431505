/*
 * Public mutable layout options read by the printer. Each option is a plain field, so callers
 * change a setting by assigning it directly, with no validation. Boolean fields with no
 * initializer start as false, so the grouped declarations split the options into those on by
 * default and those off. indentSize drives every indent step of PrettyWriter.
 */
package printer;

/**
 * Layout settings of the printer. The defaults give the usual Java layout: braces at the end of the line, four
 * spaces of indent, spaces around operators and after commas.
 */
public class PrintSettings {
    // Brace styles: "end_of_line", "next_line", "next_line_shifted" or "next_line_on_wrap".
    public String blockBraceStyle = "end_of_line";
    /**
     * These take the same style strings as blockBraceStyle. Each one is compared as text, so a
     * misspelled value is not rejected here.
     */
    public String caseBlockBraceStyle = "end_of_line";
    public String switchBraceStyle = "end_of_line";
    public String arrayInitializerBraceStyle = "end_of_line";
    public String mapLiteralBraceStyle = "end_of_line";

    /**
     * PrettyWriter adds or removes this many columns per indent level. setIndent(2, 3) gives 2 + 3
     * * 4 = 14.
     */
    public int indentSize = 4;
    /**
     * This is the column count the layout works against. It is not checked against the indent, so
     * it must stay positive and larger than the deepest indent.
     */
    public int rightMargin = 120;

    /**
     * These indent and line options are on by default.
     */
    public boolean indentBlockContents = true, indentCaseFromSwitch = true, indentCaseBody = true,
            indentBreakFromCase = true, elseIfOnSameLine = true;
    /**
     * These line-break options have no initializer, so they start as false.
     */
    public boolean elseOnNewLine, elseStatementOnSameLine, thenStatementOnSameLine, omitUnbracedThenWithoutElse,
            whileOnNewLine, newLineAfterLabel, newLineInEmptyBlock, emptyBodySemicolonOnNewLine,
            arrayInitializerNewLineAfterLeftBrace, arrayInitializerNewLineBeforeRightBrace,
            mapLiteralNewLineAfterLeftBrace, mapLiteralNewLineBeforeRightBrace;

    /**
     * These spaces after tokens are on by default.
     */
    public boolean spaceAfterArgumentComma = true, spaceAfterArrayInitializerComma = true,
            spaceAfterAssignment = true, spaceAfterBinaryOperator = true, spaceAfterCallComma = true,
            spaceAfterFieldComma = true, spaceAfterForInitComma = true, spaceAfterForSemicolon = true,
            spaceAfterForUpdateComma = true, spaceAfterGuardCondition = true, spaceAfterLabelColon = true,
            spaceAfterMapComma = true, spaceAfterMapEquals = true, spaceAfterQuestionMark = true,
            spaceAfterTernaryColon = true;
    /**
     * These spaces after tokens start off.
     */
    public boolean spaceAfterArrayInitializerLeftBrace, spaceAfterCall, spaceAfterCallLeftParen,
            spaceAfterForLeftParen, spaceAfterIfLeftParen, spaceAfterInvocationLeftParen, spaceAfterLeftBracket,
            spaceAfterLeftParen, spaceAfterMapLeftBrace, spaceAfterSwitchLeftParen, spaceAfterUnaryOperator,
            spaceAfterWhileLeftParen;

    /**
     * These spaces before tokens are on by default.
     */
    public boolean spaceBeforeAssignment = true, spaceBeforeBinaryOperator = true, spaceBeforeBlockLeftBrace = true,
            spaceBeforeForLeftParen = true, spaceBeforeIfLeftParen = true, spaceBeforeInitializerLeftBrace = true,
            spaceBeforeMapEquals = true, spaceBeforeQuestionMark = true, spaceBeforeSwitchLeftBrace = true,
            spaceBeforeSwitchLeftParen = true, spaceBeforeTernaryColon = true, spaceBeforeTrailingKeyword = true,
            spaceBeforeWhileLeftParen = true;
    /**
     * These spaces before tokens start off, which gives the compact Java forms such as f(a) and
     * a[i].
     */
    public boolean spaceBeforeArgumentComma, spaceBeforeArrayInitializerComma,
            spaceBeforeArrayInitializerRightBrace, spaceBeforeCallComma, spaceBeforeCallLeftParen,
            spaceBeforeCallRightParen, spaceBeforeCaseColon, spaceBeforeDefaultColon,
            spaceBeforeEmptyInvocationRightParen, spaceBeforeFieldComma, spaceBeforeForInitComma,
            spaceBeforeForRightParen, spaceBeforeForSemicolon, spaceBeforeForUpdateComma, spaceBeforeIfRightParen,
            spaceBeforeInvocationLeftParen, spaceBeforeInvocationRightParen, spaceBeforeLabelColon,
            spaceBeforeLeftBracket, spaceBeforeMapComma, spaceBeforeMapRightBrace, spaceBeforePrefixOperator,
            spaceBeforeRightBracket, spaceBeforeRightParen, spaceBeforeSemicolon, spaceBeforeSwitchRightParen,
            spaceBeforeWhileRightParen;
}
