package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParserException;

/**
 * An XmlData resource: its XML inline (xml attribute), a file of the document (src), or a URL
 * (src with "://") fetched in the background. data is the parsed document.
 */
public final class Resource extends DataElement
{
	public Menu data;
	public DataInputStream stream;

	public Resource(AppController app, String id)
	{
		super(app, "XmlData");
		setProperty("ID", id);
		if(app.dataSets == null) app.dataSets = new Hashtable(4);
		app.dataSets.put(id, this);
	}

	/**
	 * The document, read on the first call; null while a URL is being fetched.
	 */
	protected final Menu getDocument(Listener listener)
	{
		String xml = getAttribute("xml"), src = getAttribute("src");
		try
		{
			if(data != null) return data;
			if(src.indexOf("://") != -1)
			{
				if(app.backgroundLoader == null) app.initBackgroundLoader();
				app.backgroundLoader.enqueue(this, listener, src);
			}
			else
			{
				byte[] bytes = xml.length() > 0 ? xml.getBytes("UTF-8") : app.getResourceBytes(app.findResourceId(src), false);
				load(stream = new DataInputStream(new ByteArrayInputStream(bytes)));
			}
		}
		catch(Exception e) { e.printStackTrace(); }
		return data;
	}

	protected final void load(DataInputStream in) throws IOException, XmlPullParserException
	{
		data = Menu.parse(in);
	}
}
