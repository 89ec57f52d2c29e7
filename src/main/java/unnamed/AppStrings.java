/*
 * Reads key/value string pairs from the bundled resource jmm_appString.jmc and copies four of them
 * into a PopupMenu: its title and its backKey, exitKey and confirmKey labels. Any exception is
 * printed and ends the read, and both streams are closed afterwards.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AppStrings {
	private String endMarker;

	public AppStrings() {
		endMarker = "_EOD";
	}

	protected final void loadAppStrings(PopupMenu target) {
		InputStream is = null;
		DataInputStream dis = null;
		try {
			is = getClass().getResourceAsStream("/jmm_appString.jmc");
			dis = new DataInputStream(is);
			String propertyId = null;
			String propertyValue = null;
			// The resource is a sequence of readUTF pairs ended by a lone _EOD id. Unknown ids are
			// read and ignored. A stream that ends before _EOD throws into the catch, and any
			// values already set are kept.
			while (true) {
				propertyId = dis.readUTF();
				if (propertyId.equals(endMarker)) {
					break;
				}
				propertyValue = dis.readUTF();
				if (propertyId.equals("APP_LOADING")) {
					target.setMenuTitle(propertyValue);
				} else if (propertyId.equals("APP_BACK_CMD_NAME")) {
					target.backKey = propertyValue;
				} else if (propertyId.equals("APP_EXIT_CMD_NAME")) {
					target.exitKey = propertyValue;
				} else if (propertyId.equals("PREV_JMM_DOC_CMD_NAME")) {
					target.confirmKey = propertyValue;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}				
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
