/*
 * Runs one worker thread that loads queued resources in arrival order and then calls each
 * request's listener. enqueue appends a resource, listener and name at the same index of three
 * parallel vectors and wakes the worker. run takes the head of all three under the requests lock
 * but loads outside it, so enqueue is not blocked during I/O. shutdown stops the loop, wakes the
 * worker and drops every pending request unprocessed.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

final class BackgroundLoader implements Runnable
{
	/**
	 * Cleared only by shutdown; the worker loop ends the next time it reads false.
	 */
	private boolean running = true;
        /**
         * Also the monitor for wait and notify, guarding listeners and names as well, so all three
         * change together.
         */
        private Vector requests = new Vector();
	private Vector listeners = new Vector();
	private Vector names = new Vector();
	
	
	protected BackgroundLoader(AppController app) {
        // The worker starts at construction; app is not kept.
        Thread thread = new Thread(this);
        thread.start();
	}

	
	
	
	public final void run() {
            Listener listener = null;
            String name = null;

            while(running)
            {
                Object request = null;
                synchronized(requests)
                {
                    if(requests.size() > 0)
                    {
                        // All three heads are removed together to keep the indexes aligned.
                        request = requests.elementAt(0);
                        requests.removeElementAt(0);
                        listener = (Listener)listeners.elementAt(0);
                        listeners.removeElementAt(0);
                        name = (String)names.elementAt(0);
                        names.removeElementAt(0);
                    } 
                    else 
                    {
                        try 
                        {
                          // Releases the lock until enqueue or shutdown calls notify; the loop
                          // then re-reads running and the queue.
                          requests.wait();
                        }
                        catch(InterruptedException exc) 
                        {
                          exc.printStackTrace();
                        }
                    }
                }

                if(request != null)
                {
                    Resource resource = (Resource)request;
                    try 
                    {
                        // A resource that already has a stream skips the connection and only has
                        // its listener called.
                        if (resource.stream == null) 
                        {
                            // name is opened read-only, with timeout exceptions enabled, and closed
                            // with its stream once read.
                            StreamConnection streamConn = (StreamConnection)Connector.open(name, Connector.READ, true);
                            try
                            {
                                DataInputStream in = streamConn.openDataInputStream();
                                try { resource.load(in); } finally { in.close(); }
                            }
                            finally { streamConn.close(); }
                        }
                        // Reached only when loading did not throw; on any exception the listener
                        // is not called.
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }
                    catch(Exception exc) 
                    {
                        exc.printStackTrace();
                    }
                }
            }
	}
	
	
	protected final void enqueue(Resource res, Listener listener, String name)
	{
            // shutdown drops the queues, so a late request finds none and is ignored.
            Vector queue = requests;
            if(queue == null) return;
            synchronized(queue)
            {
                // After shutdown this check fails and the request is dropped.
                if(running)
                {
                    requests.addElement(res);
                    listeners.addElement(listener);
                    names.addElement(name);
                    requests.notify();
                }
            }
	}
	
	protected final void shutdown()
	{
            synchronized(requests)
            {
                // Set before notify so the woken worker leaves its loop instead of waiting again.
                running = false;
                requests.notify();
                requests.removeAllElements();
                listeners.removeAllElements();
                names.removeAllElements();
                requests = null;
                listeners = null;
                names = null;
            }
	}
}
