package unnamed;

import java.util.Vector;

/**
 * A data-bound menu: the entries that its path selects from the XmlData resource named by its
 * source attribute.
 */
public final class DynamicMenuElement extends DataElement
{
	public DynamicMenuElement(AppController app)
	{
		super(app, "DynamicMenu");
	}

	/**
	 * The selected entries, or null while the data is loading (listener is told when it has).
	 */
	protected final Vector getEntries(Listener listener)
	{
		Resource resource = (Resource)app.dataSets.get(getAttribute("source"));
		Menu document = resource == null ? null : resource.getDocument(listener);
		return document == null ? null : PathSelector.getInstance().select(document, getAttribute("path"));
	}
}
