/*
 * Operand holding one int, reported as kind 1 and printed in decimal.
 */
package unnamed;

//Operandi
public final class IntItem implements Operand
{
	private int number;
	
	protected IntItem(int i) {
		number = i;
	}
	
	public final int getNumber() {
        return number;
	}
	
	public final String toString() {
		return String.valueOf(number);
	}
	
	public final int getKind() {
		return 1;
	}

}
