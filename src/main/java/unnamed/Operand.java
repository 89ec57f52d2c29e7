package unnamed;

/**
 * A value in an expression.
 */
public interface Operand
{
	int getKind();

	int getNumber();
}
