package unnamed;

/**
 * A generic expression evaluator for supporting boolean expressions.
 */
public final class LogicalOp extends ArithmeticOp {

	protected LogicalOp(int splitIndex, int opType) {
		super(splitIndex, opType);
		// internal opTypes: 30 (and), 31 (or), 32 (not), 33 (xor)
	}

	/**
	 * Parses the operands in the given expression string.
	 * This has overrided implementation of the superclass method.
	 *
	 * @param expression the boolean expression to be parsed
	 * @return the parsed operands to be evaluated
	 */
	public final Operand[] parseOperands(String expression) {

		Operand[] parsedOperands = new Operand[2];

		switch (opType) {
			case 30: // and
			case 33: // xor
				parsedOperands[0] = OperandFactory.create(expression.substring(0, splitIndex), true);
				// The and and xor operators skip three characters after splitIndex, and or skips
				// two. For "1or0" with splitIndex 1, the operands are "1" and "0".
				parsedOperands[1] = OperandFactory.create(expression.substring(splitIndex + 3), true);
				break;

			case 31: // or
				parsedOperands[0] = OperandFactory.create(expression.substring(0, splitIndex), true);
				parsedOperands[1] = OperandFactory.create(expression.substring(splitIndex + 2), true);
				break;

			case 32: // not
				// Not takes the text from four characters past splitIndex up to, but not
				// including, the last character. With splitIndex 0, "not(1)" yields "1".
				parsedOperands[0] = OperandFactory.create(expression.substring(splitIndex + 4, expression.length() - 1), true);
				parsedOperands[1] = null;
				break;
		}
		return parsedOperands;
	}

	/**
	 * Evaluates this boolean operation. For the not operation, the test
	 * operand is falsified if it is true (non-zero) and vice versa.
	 * Otherwise, both operands are evaluated for boolean operations.
	 *
	 * @param parsedOperands the parsed operands from the logical expressions to be evaluated
	 * @return 1 if true; and 0 if false
	 */
	public final int evaluate(Operand[] parsedOperands) {

		switch (opType) {
			case 30: // and
				// Operands combine bitwise before the test, so 1 and 2 gives 0.
				return (parsedOperands[0].getNumber() &
						parsedOperands[1].getNumber()) > 0 ? 1 : 0;

			case 31: // or
				return (parsedOperands[0].getNumber() |
						parsedOperands[1].getNumber()) > 0 ? 1 : 0;

			case 33: // xor
				// Each operand is tested for being positive first, so 1 xor 2 gives 0.
				return ((parsedOperands[0].getNumber() > 0) ^
						(parsedOperands[1].getNumber() > 0)) ? 1 : 0;

			case 32: // not
				// Only the first operand is read. A positive value gives 0, and zero or negative
				// gives 1.
				return (parsedOperands != null && parsedOperands[0].getNumber() > 0
						? 0 : 1); // falsify operand

			default:
				throw new RuntimeException("Unknown type: " + opType);
		}
	}
}
