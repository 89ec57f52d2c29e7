package unnamed;

/**
 * Evaluates integer expressions: literals, variable names, parentheses, the sign '-', the
 * operators % + - * / and the logical operators and, or, xor and not(x) (1 true, 0 false).
 * From loosest to tightest: or, xor, and, then + -, then * / %. Operators of one level are
 * left-associative. A division by zero throws ArithmeticException.
 */
public final class OperandFactory
{
	private static final String[] WORDS = { "or", "xor", "and" };
	private static final int[] WORD_OPS = { 31, 33, 30 };

	/**
	 * Returns the value of text as an IntItem. The same grammar serves arithmetic and logical
	 * operands, so logical is not used.
	 */
	static Operand create(String text, boolean logical)
	{
		return new IntItem(evaluate(text));
	}

	/**
	 * Splits the expression at the rightmost operator of the loosest level outside parentheses.
	 * A word operator needs a non-letter on each side, so "1and0" splits but "score" does not.
	 * A '+' or '-' after another operator or '(' is a sign. Without an operator the text is an
	 * integer, "(x)", "not(x)", "-x" or a variable name; an unknown variable or a value that is
	 * not an integer counts as 0.
	 */
	public static int evaluate(String expression)
	{
		String e = expression.trim();
		int level = 5, at = -1, type = 0, depth = 0;

		for (int i = e.length() - 1; i > 0; i--) {
			char c = e.charAt(i);
			if (c == ')')
				depth++;
			else if (c == '(')
				depth--;
			else if (depth == 0) {
				int t = "%+-*/".indexOf(c), l = t < 0 ? 5 : t == 1 || t == 2 ? 3 : 4;
				if (l == 3) {
					int j = i - 1;
					while (e.charAt(j) == ' ')
						j--;
					if ("%+-*/(".indexOf(e.charAt(j)) >= 0)
						l = 5;
				}
				for (int k = 0; k < 3; k++) {
					int end = i + WORDS[k].length();
					if (e.startsWith(WORDS[k], i) && !isLetter(e.charAt(i - 1))
							&& (end == e.length() || !isLetter(e.charAt(end)))) {
						l = k;
						t = WORD_OPS[k];
					}
				}
				if (l < level) {
					level = l;
					at = i;
					type = t;
				}
			}
		}

		ArithmeticOp op;
		if (at >= 0)
			op = level < 3 ? new LogicalOp(at, type) : new ArithmeticOp(at, type);
		else if (e.startsWith("not("))
			op = new LogicalOp(0, 32);
		else {
			try {
				return Integer.parseInt(e);
			} catch (NumberFormatException ex) {
			}
			if (e.startsWith("(") && e.endsWith(")"))
				return evaluate(e.substring(1, e.length() - 1));
			if (e.startsWith("-"))
				return -evaluate(e.substring(1));
			try {
				return Integer.parseInt(VariableEntry.valueOf(e).trim());
			} catch (RuntimeException ex) {
				return 0;
			}
		}
		return op.evaluate(op.parseOperands(e));
	}

	private static boolean isLetter(char c)
	{
		// c | 32 maps 'A'..'Z' to 'a'..'z'.
		return (c | 32) >= 'a' && (c | 32) <= 'z' || c == '_';
	}
}
