/*
 * Pins the integer results of OperandFactory's expression evaluator: arithmetic, division by zero,
 * the and, or, xor and not operators that yield 0 or 1, operator precedence, and create's number
 * and kind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExpressionTest
{
	private static int ev(String s)
	{
		return OperandFactory.evaluate(s);
	}

	@Test
	public void arithmetic()
	{
		assertEquals(-5, ev("-5"));
		assertEquals(5, ev(" 2 + 3 "));
		assertEquals(-1, ev("2-3"));
		assertEquals(6, ev("2*3"));
		// Division truncates toward zero and the remainder takes the dividend's sign, as Java's /
		// and % do: -7/2 is -3 and -7%3 is -1.
		assertEquals(-3, ev("-7/2"));
		assertEquals(-1, ev("-7%3"));
		assertEquals(1, ev("7%-3"));
		assertEquals(-6, ev("2*-3"));
	}

	@Test(expected = ArithmeticException.class)
	public void divideByZero()
	{
		ev("1/0");
	}

	@Test(expected = ArithmeticException.class)
	public void modulusByZero()
	{
		ev("1%0");
	}

	@Test
	public void logical()
	{
		assertEquals(0, ev("1and0"));
		assertEquals(1, ev("1and1"));
		assertEquals(1, ev("0or1"));
		assertEquals(0, ev("0or0"));
		assertEquals(1, ev("1xor0"));
		assertEquals(0, ev("1xor1"));
		assertEquals(0, ev("not(1)"));
		assertEquals(1, ev("not(0)"));
		assertEquals(1, ev("not(1and0)"));
	}

	@Test
	public void precedence()
	{
		assertEquals(7, ev("2*3+1"));
		assertEquals(7, ev("1+2*3"));
		assertEquals(9, ev("(1+2)*3"));
		assertEquals(3, ev("10-4-3"));
		assertEquals(2, ev("8/2/2"));
		assertEquals(-3, ev("-(1+2)"));
		// and binds tighter than or, since (1or0)and0 would be 0; + binds tighter than and, so
		// 2+1and1 is 3and1, which is 1.
		assertEquals(1, ev("1or0and0"));
		assertEquals(1, ev("2+1and1"));
		assertEquals(0, ev("not(1)+0"));
	}

	@Test
	public void create()
	{
		assertEquals(4, OperandFactory.create("(2+2)", false).getNumber());
		assertEquals(1, OperandFactory.create("-3", true).getKind());
	}
}
