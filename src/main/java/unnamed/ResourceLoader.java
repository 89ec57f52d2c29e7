package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Gauge;

/**
 * The resources of a downloaded document, fetched over HTTP relative to the document's URL and
 * kept by id (1, 2, ... in the order they are first named).
 */
public final class ResourceLoader
{
	private final String baseUrl;
	private final Hashtable ids = new Hashtable(8);
	private final Vector data = new Vector(8);
	private HttpConnection connection;
	private boolean cancelled;

	public ResourceLoader(String documentUrl)
	{
		baseUrl = documentUrl.substring(0, documentUrl.lastIndexOf('/') + 1);
	}

	/**
	 * The id of a resource by name; a new name is fetched first when fetch is true.
	 */
	public final int findId(String name, boolean fetch) throws IOException
	{
		Integer id = (Integer)ids.get(name);
		if(id == null)
		{
			data.addElement(fetch ? download(getUrl(name), null) : null);
			ids.put(name, id = new Integer(data.size()));
		}
		return id.intValue();
	}

	public final byte[] getBytes(int id, boolean internal)
	{
		return id < 1 || id > data.size() ? null : (byte[])data.elementAt(id - 1);
	}

	public final String getUrl(String name)
	{
		return name.indexOf("://") != -1 ? name : baseUrl + name;
	}

	/**
	 * The bytes at url, moving gauge (when given) towards 100 as they arrive.
	 */
	public final byte[] download(String url, Gauge gauge) throws IOException
	{
		InputStream in = null;
		try
		{
			connection = (HttpConnection)Connector.open(url, Connector.READ, true);
			if(connection.getResponseCode() != HttpConnection.HTTP_OK) throw new IOException(url + ": " + connection.getResponseCode());
			long length = connection.getLength();
			in = connection.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			while(!cancelled && (read = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, read);
				if(gauge != null) gauge.setValue(length > 0 ? (int)(out.size() * 100 / length) : out.size() / 1024 % 100);
			}
			if(cancelled) throw new IOException("cancelled");
			return out.toByteArray();
		}
		finally
		{
			if(in != null) in.close();
			if(connection != null) connection.close();
		}
	}

	/**
	 * Stops the download under way.
	 */
	public final void cancel()
	{
		cancelled = true;
		try { if(connection != null) connection.close(); } catch(IOException e) {}
	}

	public final void release()
	{
		ids.clear();
		data.removeAllElements();
	}
}
