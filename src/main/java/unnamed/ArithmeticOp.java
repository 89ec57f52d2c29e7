package unnamed;

/**
 * A generic class which provides the simple integer arithmetic operations
 * such as addition, subtraction, multiplication, division and modulus.
 */
public class ArithmeticOp {

	protected int splitIndex;
	protected int opType;

	/**
	 * Internal constructor.
	 *
	 * @param splitIndex the expression split index, i.e. the delimiter
	 *                   which separates the operands in the expression, i.e.
	 *                   operand1 operator operand2
	 * @param opType     the operator type; 0 (modulus), 1 (add), 2 (subtract),
	 *                   3 (multiply) or 4 (divide)
	 */
	protected ArithmeticOp(int splitIndex, int opType) {

		this.opType = opType;
		this.splitIndex = splitIndex;
	}

	/**
	 * Parses the two integer operands in the given expression string.
	 *
	 * @param arithmeticExpression a simple integer arithmetic expression string
	 * @return an array of operands for further evaluation
	 * @see #evaluate
	 */
	public Operand[] parseOperands(String arithmeticExpression) {

		Operand[] operands = new Operand[2];
		// The operator occupies exactly one character at splitIndex. For "12+3" with splitIndex 2,
		// the operands are "12" and "3".
		operands[0] = OperandFactory.create(arithmeticExpression.substring(0, splitIndex), false);
		operands[1] = OperandFactory.create(arithmeticExpression.substring(splitIndex + 1), false);
		return operands;
	}

	/**
	 * Evaluate the given simple integer arithmetic expression, depending
	 * on the operator type.
	 *
	 * @param parsedOperands the parsed operands from the arithmetic expression which is to be evaluated
	 * @return the resulting integer value
	 */
	public int evaluate(Operand[] parsedOperands) {

		switch (opType) {
			case 0: // modulus
				// Integer remainder takes the sign of the dividend, so -7 % 3 is -1. A zero right
				// operand throws ArithmeticException, as it does for divide.
				return parsedOperands[0].getNumber() % parsedOperands[1].getNumber();

			case 1: // add
				return parsedOperands[0].getNumber() + parsedOperands[1].getNumber();

			case 2: // subtract
				return parsedOperands[0].getNumber() - parsedOperands[1].getNumber();

			case 3: // multiply
				// Results beyond the int range wrap silently, as they do for add and subtract.
				return parsedOperands[0].getNumber() * parsedOperands[1].getNumber();

			case 4: // divide
				// Integer division truncates toward zero, so -7 / 2 is -3.
				return parsedOperands[0].getNumber() / parsedOperands[1].getNumber();

			default:
				throw new RuntimeException("Unknown type: " + opType);
		}
	}
}
