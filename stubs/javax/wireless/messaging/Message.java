// Stand-in for the JSR-120 (Wireless Messaging API) type, which no registry serves.
package javax.wireless.messaging;

public interface Message {
	String getAddress();
}
