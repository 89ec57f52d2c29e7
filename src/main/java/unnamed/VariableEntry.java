package unnamed;

import java.util.Hashtable;

/**
 * A document variable: "ID", "type" and "value" properties. setData gives it the expression
 * that its variable actions evaluate.
 */
public final class VariableEntry extends DataElement
{
	private static final Hashtable variables = new Hashtable(8);
	private String expression;

	public VariableEntry(AppController app)
	{
		super(app, "Variable");
	}

	public final void setProperty(String name, String value)
	{
		super.setProperty(name, value);
		if(name.equals("ID")) variables.put(value, this);
	}

	public final void setData(String expression)
	{
		this.expression = expression;
	}

	protected final void setExtra(String extra)
	{
		super.setProperty("extra", extra);
	}

	/**
	 * Evaluates the expression and stores the result as the value.
	 */
	protected final void evaluate()
	{
		super.setProperty("value", String.valueOf(OperandFactory.evaluate(expression)));
	}

	/**
	 * The value of the variable with this id, or null when there is none.
	 */
	static String valueOf(String id)
	{
		VariableEntry entry = (VariableEntry)variables.get(id);
		return entry == null ? null : entry.getProperty("value");
	}

	static void clearAll()
	{
		variables.clear();
	}
}
