package tranthuong.mobile.application;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import unnamed.AppController;
import unnamed.Registry;

/**
 * The MIDlet: plays the start document of the jar (MIDlet property StartDocument, else
 * /start.jmm). Relative links resolve against the property BaseURL (or the system property
 * jmm.baseurl).
 */
public class Ctmanmobile extends MIDlet
{
	private static final String[] TABLES = {"layout", "variables", "sprites", "actors", "actions", "timing", "targets"};
	private AppController controller;
	private final Vector resourceNames = new Vector(8);

	protected void startApp()
	{
		if(controller != null) return;
		String startDocument = getAppProperty("StartDocument");
		if(startDocument == null) startDocument = "/start.jmm";
		controller = new AppController(this);
		controller.initSession(0, startDocument);
		readDocument(startDocument);
		controller.buildScreen();
		controller.seekAnimations(0);
		controller.showCanvas();
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	public void notifyAppDestroyed()
	{
		notifyDestroyed();
	}

	/**
	 * The id of a resource of the jar by name (from 1).
	 */
	public int findIResFromName(String name)
	{
		if(!name.startsWith("/")) name = "/" + name;
		if(!resourceNames.contains(name)) resourceNames.addElement(name);
		return resourceNames.indexOf(name) + 1;
	}

	public byte[] getIResource(int id, boolean internal)
	{
		try { return read(getClass().getResourceAsStream((String)resourceNames.elementAt(id - 1))); }
		catch(Exception e) { return null; }
	}

	public String getBaseURLResource(String name)
	{
		String base = getAppProperty("BaseURL");
		if(base == null) base = System.getProperty("jmm.baseurl");
		return base + name;
	}

	/**
	 * Reads a document, downloaded (see Registry) or in the jar, and hands its tables to the
	 * controller's loaders in the order they build on each other.
	 */
	public void readDocument(String name)
	{
		try
		{
			byte[] document = Registry.get(name);
			boolean downloaded = document != null;
			if(!downloaded) document = read(getClass().getResourceAsStream(name));
			Vector tables = parse(new String(document, "UTF-8"));
			for(int t=0; t<TABLES.length; t++)
			{
				for(int i=0; i<tables.size(); i+=2)
				{
					if(!TABLES[t].equals(tables.elementAt(i))) continue;
					String[][] rows = (String[][])tables.elementAt(i+1);
					switch(t)
					{
						case 0: controller.setScreenLayout(Integer.parseInt(rows[0][0]), Integer.parseInt(rows[0][1]), Integer.parseInt(rows[0][2]), Integer.parseInt(rows[0][3], 16), rows[0].length > 4 ? rows[0][4] : null); break;
						case 1: controller.loadVariables(rows); break;
						case 2:
							if(!downloaded) AppController.parseLoad(rows);
							else
							{
								// a downloaded document's fonts take the resource ids 1, 2, ...
								for(int r=0; r<rows.length; r++) controller.findResourceId(rows[r][0] + ".jmf");
								controller.loadSceneTable(rows);
							}
							break;
						case 3: controller.loadActorData(rows); break;
						case 4: controller.loadActionTable(rows); break;
						case 5: controller.buildTimeline(rows, null); break;
						case 6: controller.setNavigationTargets(rows); break;
					}
				}
			}
		}
		catch(IOException e) { e.printStackTrace(); }
	}

	/**
	 * The tables of a document as name, rows, name, rows, ...: a line "#name" starts a table,
	 * every other non-empty line is a row of cells split at '|'.
	 */
	public static Vector parse(String text)
	{
		Vector tables = new Vector(14);
		Vector rows = null;
		int start = 0;
		while(start < text.length())
		{
			int end = text.indexOf('\n', start);
			if(end == -1) end = text.length();
			String line = text.substring(start, end);
			if(line.endsWith("\r")) line = line.substring(0, line.length() - 1);
			start = end + 1;
			if(line.startsWith("#"))
			{
				tables.addElement(line.substring(1).trim());
				tables.addElement(rows = new Vector(8));
			}
			else if(line.trim().length() > 0 && rows != null)
			{
				Vector cells = new Vector(6);
				int from = 0, bar;
				while((bar = line.indexOf('|', from)) != -1)
				{
					cells.addElement(line.substring(from, bar));
					from = bar + 1;
				}
				cells.addElement(line.substring(from));
				String[] row = new String[cells.size()];
				cells.copyInto(row);
				rows.addElement(row);
			}
		}
		for(int i=1; i<tables.size(); i+=2)
		{
			Vector table = (Vector)tables.elementAt(i);
			String[][] array = new String[table.size()][];
			table.copyInto(array);
			tables.setElementAt(array, i);
		}
		return tables;
	}

	/**
	 * All the bytes of a resource of the jar (in from getResourceAsStream).
	 */
	public static byte[] read(InputStream in) throws IOException
	{
		if(in == null) throw new IOException("no such resource");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int read;
		while((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
		in.close();
		return out.toByteArray();
	}
}
