package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

import tranthuong.mobile.application.Ctmanmobile;

public final class AppController implements CommandListener
{
	private Alert waitingAlert, backAlert;
	public Ctmanmobile midlet;
	public ActorGroup variablesGroup;
	private ActorGroup actorRoot;
	protected TimingContainer rootNode;
	public Hashtable dataSets;
	public Resource xmlDocument;
	public Hashtable sessionTable;
	public Hashtable cache;
	public GameCanvas canvas;
	private Vector navStack;
	protected Vector excludedNodes;
	private DocumentStack documentStack;
	private int layoutMode;
	protected int contentWidth,contentHeight;
	private Image backgroundImage;
	private int imageHeight = 0;
	private int imageY = 0;
	private int imageX = 0;
	protected int backgroundColor = 0xFFFFFF;
	private String targetLabel;
	private RepaintLoop repaintLoop;
	private SceneLayout layout;
	BackgroundLoader backgroundLoader;
	protected static final Font defaultFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
	protected static int fontHeight, fontBaseline;
	private String titleText="";
	private int titleWidth;
	public int screenWidth, screenHeight, scrollX, scrollY;
	protected PopupMenu popupMenu;
	private ResourceLoader resourceLoader;
	private Display display;
	protected Gauge progressGauge;
	private Form waitingForm;
	protected boolean isActive=true;

	// CONSTRUCTOR
	public AppController(Ctmanmobile midlet)
	{
		// These are static and read by PopupMenu.attach, so a controller must exist before attach.
		fontHeight=defaultFont.getHeight();
		fontBaseline=defaultFont.getBaselinePosition();
		canvas=new GameCanvas(this);
		canvas.setFullScreenMode(true);
		
		// Read after full-screen mode is set, so the size reflects it.
		this.screenWidth=canvas.getWidth();
		this.screenHeight=canvas.getHeight();

		// Needs screenWidth and screenHeight set first, to centre the image.
		loadBackground("/jmm_appFlash.png");
		popupMenu = new PopupMenu();
		this.midlet = midlet;
		this.display=Display.getDisplay(midlet);
	}

	// OPEN SESSION
	public final void initSession(int resourceType, String resourceUrl)
	{
		// Starts a session; the document stack begins with one key-0 entry.
		navStack = new Vector(4);
		excludedNodes = new Vector(3);
		documentStack = new DocumentStack();
		documentStack.push(0, resourceUrl);
		cache = new Hashtable(4);
		canvas.initCanvas();
		popupMenu.attach(this);
		popupMenu.addItem(popupMenu.exitKey);
	}

	public final void showCanvas()
	{
		display.setCurrent(canvas);
	}
	// FIND RESOURCE ID
	public final int findResourceId(String resourceName)
	{
		//if internal resource
		if(documentStack.size() == 0 && documentStack.getCount() == 1)
		return midlet.findIResFromName(resourceName);
		else
		{
			// Stays -1 if the lookup throws.
			int id = -1;
			try
			{
				id = resourceLoader.findId(resourceName, true);
			}
			catch (Exception e) { e.printStackTrace(); }
			return id;
		}
	}
	// GET RESOURCE BYTES
	public final byte[] getResourceBytes(int quality, boolean internal)
	{
		if(documentStack.size() == 0 && documentStack.getCount() == 1)
		return midlet.getIResource(quality, internal);
		else return resourceLoader.getBytes(quality, internal);
	}
	// GET RESOURCE URL
	public final String getResourceUrl(String resourceName)
	{
		//if internal resource
		if(documentStack.size() == 0 && documentStack.getCount() == 1)
		return midlet.getBaseURLResource(resourceName);
		else return resourceLoader.getUrl(resourceName);
	}
	public final SceneLayout getLayout()
	{
		return layout;
	}


	// MENU COMMAND HANDLER
	public final void commandAction(Command command, Displayable d)
	{
		int commandType;
		// Only STOP is handled on the waiting form; it cancels the running load.
		if(d == waitingForm)
		{
			//if cancel
			if(command.getCommandType() == Command.STOP)
			//cancel resource loading
			resourceLoader.cancel();
		}
		//if exit then release and exit
		else
		{
			if((commandType=command.getCommandType()) == Command.EXIT) exitApp();
			//if back then go to the previous screen
			else if(commandType == Command.BACK)
			{
				//if parent screen is empty then show alert
				if(navStack.isEmpty())
				{
					display.setCurrent(backAlert,canvas);
				}
				else
				{
					// popNavigation runs while active. isActive is then cleared directly, without
					// waking the loop.
					setActive(true);
					popNavigation();
					display.setCurrent(waitingAlert);
					isActive = false;
					display.setCurrent(canvas);
				}
			}
		}
	}
	// POPUP MENU COMMAND HANDLER
	protected final void handleMenuCommand(String key)
	{
		if(key.equals(popupMenu.exitKey)) exitApp();
		else if(key.equals(popupMenu.backKey))
		{
			//move to top of the navigation stack
			setActive(true);
			popNavigation();
			isActive = false;
			display.setCurrent(canvas);
		}
		else if(key.equals(popupMenu.confirmKey))
		{
			setActive(true);
			// Keys 0 and 1 set Screen.initialized before reloading. Key 2 opens a URL and returns
			// without releasing the current document.
			Pair pair = documentStack.pop();
			if(pair != null)
			{
					try
					{
						switch(pair.key)
						{
							case 0: Screen.initialized = false; break;
							case 1: Screen.initialized = true; break;
							//if url
							case 2: openUrl(pair.text, true); isActive = false; return;
						}
						// Order matters: reset, release, read the new document, build, then seek
						// to 0.
						resetAnimations();
						releaseResources();
						
						midlet.readDocument(pair.text);
						buildScreen();
						seekAnimations(0);
						//drop the confirm item from the menu
						if(!documentStack.hasPending())
						popupMenu.removeItem(popupMenu.confirmKey);
						System.gc();
					}
					catch(Exception e) { e.printStackTrace(); }
			}
			// Cleared even when the stack held nothing to pop.
			isActive = false;
		}
	}

	public final void setScreenLayout(int width, int height, int layout, int bcolor, String target)
	{
		// Layout 30 stores the sizes as the scroll area, sets content to the screen and leaves
		// layoutMode unchanged.
		if(layout == 30) //managed by scroll area
		{
			this.scrollX = width;
			this.scrollY = height;
			this.contentWidth = screenWidth;
			this.contentHeight = screenHeight;
		}
		else
		{
			this.contentWidth  = width;
			this.contentHeight = height;
			this.scrollX = screenWidth;
			this.scrollY = screenHeight;
			this.layoutMode = layout;
		}
		this.backgroundColor = bcolor;
		this.targetLabel = target;
	}
	// BUILD ALL THE SCREENS USING LAYOUT DATA OF A DOCUMENT
	public final void buildScreen()
	{
		layout = new SceneLayout(this);
		//align content by layout mode
		switch(layoutMode)
		{
			// Centering example: screen 240, content 176 gives origin 32. Content wider than the
			// screen gives 0, never a negative origin.
			case 8: //center both ways
				canvas.originX = ((screenWidth  - contentWidth ) > 0) ? (screenWidth  - contentWidth)  / 2 : 0;
				canvas.originY = ((screenHeight - contentHeight) > 0) ? (screenHeight - contentHeight) / 2 : 0;
			break;

			case 1: //center horizontally at the top
				canvas.originX = ((screenWidth  - contentWidth ) > 0) ? (screenWidth  - contentWidth ) / 2 : 0;
				canvas.originY = 0;
			break;

			default: canvas.originX = 0; canvas.originY = 0; break;
		}
		canvas.setLabel(targetLabel);
		loadBackground("/jmm_appLoading.png");//initialize the waiting screen
		waitingAlert = new Alert("Waiting ...");
		backAlert    = new Alert("Jm-Mobile Content","Back Screen Empty", null, AlertType.INFO);
		waitingAlert.setTimeout(50);
		// A new loop per build; releaseResources stops the previous one.
		repaintLoop=new RepaintLoop(this);
		setActive(false);
	}


	// FIND A EXEC ACTION FOR A EXECFUNCITON BY CUSTOM ID (executionId)
	public final ExecAction findExecAction(String executionId)
	{
		return (ExecAction)actorRoot.find(new StringBuffer().append("Exec").append(executionId).toString());
	}
	//if a timing container has target then register this container to navStack and init navStack
	protected final void registerContainer(TimingContainer timingContainer)
	{
		// Climbs to the nearest TimingContainer ancestor holding target data. The back key is
		// added only on the first push.
		while(timingContainer.data == null && timingContainer.parent instanceof TimingContainer)
		{
			timingContainer = (TimingContainer)timingContainer.parent;
		}

		//if target is available
		if(timingContainer.data != null)
		{
			//REGISTERED CONTAINER
			//if navigation stack are in initial state then show back command
			if(navStack.isEmpty()) popupMenu.addItem(popupMenu.backKey);
			navStack.addElement(timingContainer);
		}
	}

	final void openUrl(String url, boolean isJmm)
	{
		try
		{
			//if jmm file
		if(url.endsWith(".jmm"))
			{
				//if form haven't been built yet
				if(waitingForm == null)
				{
					waitingForm = new Form("Go to");
					StringItem si = new StringItem(null, url);
					si.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER);
					waitingForm.append(si);
					progressGauge = new Gauge("Loading...", false, 100, 0);
					progressGauge.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER);
					waitingForm.append(progressGauge);

					Command cancel = new Command("Cancel", Command.STOP, 1);
					waitingForm.addCommand(cancel);
					waitingForm.setCommandListener(this);
				}
				else ((StringItem)waitingForm.get(0)).setText(url);

				progressGauge.setValue(0);
				display.setCurrent(waitingForm);
				// Loading runs on its own thread after the gauge is reset to 0.
				new Thread(new LoadThread(this, url, isJmm)).start();
			}
			//if standard scheme URL
			else midlet.platformRequest(url);
		} catch(Exception e) { e.printStackTrace(); }
	}

	// POP NAVIGATION
	private void popNavigation()
	{
		// Requires a non-empty navStack. The back key exists only while navStack holds entries.
		canvas.activeNode = null;

		TimeNode timeContainer = (TimeNode)navStack.lastElement();
		//RECORD BEGIN TIME TO SEEK TO
		int beginTime = timeContainer.getStartTime(0);
		collectExclusive(timeContainer);

		navStack.removeElementAt(navStack.size()-1);
		//if parent screen is empty then remove Back command
		if(navStack.isEmpty())
		popupMenu.removeItem(popupMenu.backKey);

		resetAnimations();
		seekAnimations(beginTime);
		excludedNodes.removeAllElements();
	}

	public final void stopAnimations()
	{
		if(rootNode != null) rootNode.stopAll();
	}
	// SEEK
	public final void seekAnimations(int whichTime)
	{
		try
		{
			if(rootNode != null)
			{
				rootNode.seek(whichTime);
				canvas.repaint();
			}
		}
		catch(Exception e) { e.printStackTrace(); }
	}
	// RESET ANIMATIONS
	public final void resetAnimations()
	{
		if(rootNode != null) rootNode.reset();
	}
	// RELEASE ALL RESOURCES
	public final void destroySession()
	{
		try
		{
			releaseResources();
			documentStack.clear();
			backgroundImage = null;
			if(resourceLoader !=null) resourceLoader.release();

			Registry.reset();
			if(variablesGroup != null)
			{
				variablesGroup.dispose();
				VariableEntry.clearAll();
			}
		}
		catch(Exception e) { e.printStackTrace(); }
	}
	// RECURSIVELY FREE ALL RESOURCES
	private void releaseResources()
	{
		// Reset before dispose.
		if(rootNode != null)
		{
			rootNode.reset();
			rootNode.dispose();
			rootNode=null;
		}

		if(actorRoot != null)
		{
			actorRoot.dispose();
			actorRoot=null;
		}
		canvas.clearAll();

		navStack.removeAllElements();
		SpriteCache.getInstance().clear();

		// The loop is told to stop and then woken, before the reference is dropped.
		RepaintLoop.stop(repaintLoop, false);
		RepaintLoop.wake(repaintLoop);
		repaintLoop = null;

		if(backgroundLoader != null)
		{
			backgroundLoader.shutdown();
			backgroundLoader = null;
		}

		cache.clear();

		// navStack was just cleared, so the back key goes too.
		popupMenu.removeItem(popupMenu.backKey);
	}
	// LOAD GLOBAL VARIABLES
	public final void loadVariables(String[][] data)
	{
		// Rows are id in column 1, type in 2, value in 3 and optional extra in 4; column 0 is not
		// read.
		variablesGroup = new ActorGroup(this, "VARs");

		for(int i=0; i<data.length; i++)
		{
			VariableEntry vars=new VariableEntry(this);
			//id,type,value
			vars.setProperty("ID",data[i][1]);
			vars.setProperty("type",data[i][2]);
			vars.setProperty("value",data[i][3]);
			if(data[i].length > 4) vars.setExtra(data[i][4]);
			variablesGroup.add(vars);
		}
	}
	// LOAD PARSE PHASE ELEMENTS
	public static void parseLoad(String[][] loadData)
	{
		SpriteCache.getInstance().loadAllDefault(loadData);
	}
	// LOAD SCENE TABLE

	public final void loadSceneTable(String[][] loadData)
	{

		SpriteCache.getInstance().loadAll(loadData, this);
	}

	// LOAD ACTION DATA AND SETUP VARIABLE
	public final void loadActorData(String[][] data)
	{
		actorRoot = new ActorGroup(this, "Actor_Root");

		StringBuffer actorKey=new StringBuffer();
		int size =  data.length;
		//elements already created, by row key
		Hashtable custElem = new Hashtable(size);
		for(int i=0; i < size; i++)
		{
			boolean isVariable=false;
			DataElement element;

			if(data[i][0].equals("Variable"))
			{
				// Variable rows need loadVariables to have run, since column 4 is looked up in
				// variablesGroup.
				element=(DataElement)variablesGroup.find(data[i][4]);
				element.setData(data[i][2]);
				isVariable = true;
			}

			else if(data[i][0].equals("XmlData"))
			{
				Resource xmlResource;
				xmlResource = new Resource(this, data[i][1]);
				xmlResource.setData(data[i][2]);
				// XmlData rows only create a Resource and get no ExecAction.
				continue;
			}

			else
			{
			
				// The lookup key joins every column except the row id (column 1), and for "Text"
				// rows also except column 3. Rows differing only there share one element.
				actorKey.delete(0, actorKey.length());
				boolean isText=data[i][0].endsWith("Text");
				//CREATE KEY FOR LOOK UP BY ROW
				for(int j=0;j < data[i].length;j++)
				{
					//if text node don't add text content of itself to key
					if(j!=1&&(isText&&j!=3||!isText))
					actorKey.append(data[i][j]);
				}
				//if source does not already possess
				String key=actorKey.toString();
				if((element = (DataElement)custElem.get(key)) == null)
				{
					//brand new :)
					if(data[i][0].equals("DynamicMenu")) element=	new DynamicMenuElement(this);
					else if(data[i][0].equals("Animate")) element=	new AnimateElement(this);
					else if(data[i][0].equals("AnimateColor")) element=	new AnimateColorTrack(this);
					else if(data[i][0].equals("AnimateMotion")) element=	new AnimateMotionElement(this);
					else if(data[i][0].equals("Set")) element=	new AnimateElement(this, "Set");
					else element=	new DataElement(this, data[i][0]);

					element.setData(data[i][2]);

					// An Image row with exactly four columns gets setData twice, so column 3 wins.
					if(data[i][0].endsWith("Image") && data[i].length == 4) element.setData(data[i][3]);
					custElem.put(key, element);
				}
				// Each Text row gets its own wrapper holding its text, around the shared element.
				if(isText==true)
				{
					
					DataElement wrapper;
					wrapper=new DataElement(this, data[i][0]);
					wrapper.setProperty("TextValue", data[i][3]);
					wrapper.setChild(element);
					element=wrapper;

				}
            
			}
			//add all variables and (pure <data> elements) to actor table to run like other actions
			//CREATE ACTION FOR THIS
			ExecAction action = new ExecAction(this);
			action.target = element;
			action.isVariable = isVariable;
			actorRoot.add(action);
			// The "Exec" prefix here is what findExecAction and loadActionTable rely on.
			action.setProperty("ID", new StringBuffer().append("Exec").append(data[i][1]).toString());
		}
		custElem.clear();
	}

	//SET THE ACTION TABLE
	public final void loadActionTable(String[][] data)
	{
		int length   = data.length;
		//DATA SOURCES BY ID
		Hashtable dSources = new Hashtable(length);
		for(int i=0; i<length; i++)
		{
			//if data source hasn't been created yet
			DataSource aNode;
			String key=data[i][1];
			if((aNode = (DataSource)dSources.get(key)) == null)
			{
				//CREATE NEW SOURCE
				aNode = new DataSource(this, data[i][1]);
				dSources.put(key, aNode);
			}
			//FOUND EXISTING EXEC ACTION AND SET DATA SOURCE
			ExecAction action;
			// Must run after loadActorData. Rows whose exec id has no action are skipped. Rows
			// naming the same source id share one DataSource.
			if((action = findExecAction(data[i][0])) != null) action.source = aNode;
		}
		dSources.clear();
	}
	/**
	 * Returns MAX_VALUE for "indefinite" and for anything non-numeric: "500" gives 500, "abc"
	 * gives MAX_VALUE.
	 */
	private static int parseDuration(String dString)
	{
		int timeValue;
		try
		{
			//if time is "indefinite"
			if("indefinite".equals(dString)) timeValue = Integer.MAX_VALUE;
			//if time is digit (hoping)
			else timeValue = Integer.parseInt(dString);
		}
		catch(NumberFormatException nfe) { timeValue = Integer.MAX_VALUE; }

		return timeValue;
	}
	// BUILD TREE DATA STRUCTURE 
	public final void buildTimeline(String[][] timingData, TimingContainer parentNode)
	{
		TimeNode node;
		int length = timingData.length;
		String synchBaseId;
		int[] duration=new int[3];
		// When a parent node is given, row 0 is skipped.
		for(int i=(parentNode == null ? 0 : 1); i<length; i++)
		{
			synchBaseId = null;
			//IF TIME NODES ARE NOT DEPENDANTS THEN CALCULATE BEGIN END AND DUR
			if(!timingData[i][1].equals("DEPENDENT"))
			{
				//PARSE TO GET TIME INFORMATION
				int delimitPos = timingData[i][1].indexOf(":");
				int lastPos = timingData[i][1].indexOf(':',delimitPos+1);
				int delimitLastPos = timingData[i][1].lastIndexOf(':');
				// Column 1 must hold at least two colons: "0:1000:indefinite" gives 0, 1000,
				// MAX_VALUE, and "0:500:2000:x" gives 0, 500, 2000 with sync id "x".
				duration[0] = parseDuration(timingData[i][1].substring(0,delimitPos));
				duration[1] = parseDuration(timingData[i][1].substring(delimitPos+1,lastPos));
				//CHECK TO GET SYNCHRONIZED ID
				if(lastPos == delimitLastPos)
				{
					duration[2] = parseDuration(timingData[i][1].substring(lastPos+1));
				}
				else
				{
					duration[2] = parseDuration(timingData[i][1].substring(lastPos+1,delimitLastPos));
					synchBaseId = timingData[i][1].substring(delimitLastPos+1);
				}

				//SPECIAL KINDS OF ELEMENT IS RECOGNIZED THROUGH NAME

				if("seq|excl|par".indexOf(timingData[i][0]) != -1)
				{
					node = new TimingContainer(this, timingData[i][0], duration, timingData[i][2]);
				}
				else if(timingData[i][0].indexOf("NAV_") != -1)
				{
					// The prefix is removed by fixed length (4, 5, 7) although it is matched
					// anywhere in the name. SCROLL_ also builds a FlowContainer.
					node = new NavContainer(this, timingData[i][0].substring(4), duration, timingData[i][4], timingData[i][2]);
				}
				else if(timingData[i][0].indexOf("FLOW_") != -1)
				{
					node = new FlowContainer(this, timingData[i][0].substring(5), duration, timingData[i][4], timingData[i][2]);
				}
				else if(timingData[i][0].indexOf("SCROLL_") != -1)
				{
					node = new FlowContainer(this, timingData[i][0].substring(7), duration, timingData[i][4], timingData[i][2]);
				}
				else
				{
					node = new TimeNode(this, duration, timingData[i][2]);
					node.setType(timingData[i][0]);
				}

				//NO PARENT ID MEANS THIS IS THE ROOT
				if(timingData[i][3].equals(""))
				{
					rootNode = (TimingContainer)node;
				}
				else
				{
					//IF PARENT CONTAINER IS UNKNOWN THEN USE THE ROOT
					if(parentNode == null) parentNode=rootNode;

					parentNode.find(timingData[i][3]).add(node);
				}
				//SETTING ATTRIBUTES FOR TIMING NODE
				if((!timingData[i][0].startsWith("NAV_") && timingData[i].length >= 5)||((timingData[i][0].startsWith("NAV_") || timingData[i][0].startsWith("FLOW_") || timingData[i][0].startsWith("SCROLL_")) && timingData[i].length > 5))
				{
					//NAVIGATOR CONTAINER HOLDS ANITHING IN THE 4TH COLUMN
					int attriBase = 4;
					if(timingData[i][0].startsWith("NAV_") || timingData[i][0].startsWith("FLOW_") || timingData[i][0].startsWith("SCROLL_")) attriBase = 5;

					for(int j=attriBase; j<timingData[i].length; j++)
					{
						int delimitPosAttr = timingData[i][j].indexOf(":");
						node.setAttribute(timingData[i][j].substring(0, delimitPosAttr), timingData[i][j].substring(delimitPosAttr+1));
					}
				}
				//SETTING SYNCHRONIZATION ID IF SUPPLIED
				if(synchBaseId != null)
				{
					node.setTarget(synchBaseId);
				}
			}
			//IF THE TIME NODES ARE DEPENDANTS THEN
			//SET PARENT TIME NODE BY FINDING THE PARENT ITSELF
			else
			{
				// DEPENDENT rows create no node; they only set the type of the node named in
				// column 3, or of the root.
				TimeNode baseNode;
				if(parentNode != null)
				{
					//FIND BY ID
					baseNode = (TimeNode)parentNode.find(timingData[i][3]);
				}
				else baseNode = rootNode;
				baseNode.setType(timingData[i][0]);
			}
		}
	}
	public final void setNavigationTargets(String[][] data)
	{
		// The whole table goes to the container named in data[0][0]. A non-null data is what
		// registerContainer looks for.
		TimingContainer container = (TimingContainer)rootNode.find(data[0][0]);
		//ADD TARGET DATA TO THE GIVEN CONTAINER
		container.data = data;
	}
	public final ActorGroup getRootGroup()
	{
		return actorRoot;
	}
	/**
	 * Collects every node on the path to the top whose direct parent is named "excl". For
	 * node→excl→seq→excl, it adds node and seq.
	 */
	protected final void collectExclusive(TimeNode node)
	{
		excludedNodes.removeAllElements();
		ActorGroup timeNode = node;
		ActorGroup parentNode = node.parent;
		while(parentNode != null)
		{
			if(parentNode.name.equals("excl"))
			excludedNodes.addElement(timeNode);
			//GO THRU ALL THE PARENT NODES SEE IF ITS PARENT IS AN EXCL CONTAINER
			timeNode = parentNode;
			parentNode = parentNode.parent;
		}
	}

	// DRAW TITLE STRING
	protected final void paintTitle(Graphics g)
	{
		if(backgroundImage != null) g.drawImage(backgroundImage, imageX, imageY, Graphics.LEFT | Graphics.TOP);

		g.setFont(defaultFont);
		g.setColor(0x666600);
		// Drawn below the image, keeping the previous image position if loading failed.
		g.drawString(titleText, (screenWidth-titleWidth)/2, imageY+imageHeight, Graphics.LEFT | Graphics.TOP);
	}
	protected final void setActive(boolean active)
	{
		this.isActive = active;
		RepaintLoop.wake(repaintLoop);
	}
	protected final synchronized void setPopupEnabled(boolean state)
	{
		popupMenu.setEnabled(state);
	}
	protected final void exitApp()
	{
		// The midlet is notified before the session is released.
		this.midlet.notifyAppDestroyed();
		destroySession();
		System.gc();
	}
	/**
	 * Only resources whose memoryManager is "free" drop their data. gc runs only if the table has
	 * entries.
	 */
	protected final void freeMemory()
	{
		//free the data of resources marked as "free"
		if(this.dataSets != null)
		{
			int count = dataSets.size();
			if(count > 0)
			{
				Resource item;
				Enumeration enu = this.dataSets.elements();
				String mManager;
				while(enu.hasMoreElements())
				{
					item = (Resource)enu.nextElement();
					if(((mManager = item.getAttribute("memoryManager")) != null)
					&& mManager.equals("free"))
					{
						item.data = null;
					}
				}
				System.gc();
			}
		}
	}
	protected final void initBackgroundLoader()
	{
		backgroundLoader = new BackgroundLoader(this);
	}

	protected final void setTitle(String title)
	{
		this.titleText = title;
		titleWidth = defaultFont.stringWidth(titleText) + 1;
		Screen.loadingText = title;
	}
	private void loadBackground(String resName)
	{
		try
		{
			backgroundImage = Image.createImage(resName);
			if(backgroundImage != null)
			{
				imageHeight = backgroundImage.getHeight();
				// Centred: screen 240 with a 200-wide image gives x 20. An image wider than the
				// screen gets a negative x.
				imageX = (screenWidth  - backgroundImage.getWidth()) / 2;
				imageY = (screenHeight - imageHeight) / 2;
			}
		}
		catch(IOException ioe) { ioe.printStackTrace(); backgroundImage = null; }
	}


/**
 * Static accessors give package code access to private fields.
 */
static ResourceLoader getResourceLoaderOf(AppController obj)
{
      return obj.resourceLoader;
}

static ResourceLoader setResourceLoaderOf(AppController obj,ResourceLoader resource)
{
      obj.resourceLoader=resource;
      return resource;
}



static DocumentStack getDocumentStackOf(AppController obj)
{
      return obj.documentStack;
}


static void releaseResourcesOf(AppController obj)
{
	      obj.releaseResources();
}

static Display getDisplayOf(AppController obj)
{
	      return obj.display;
}

}
