/*
 * Parses each string in the vector as a hexadecimal integer, stores it as a float, and passes the
 * array to setValues; an unparsable entry becomes 0.
 */
package unnamed;

import java.util.Vector;

public final class AnimateColorTrack extends AnimateElement
{
	protected AnimateColorTrack(AppController app) {
            super(app, "AnimateColor");	
	}
	
	protected final void parseColors(Vector vector) {
            float[] vec_colors = new float[vector.size()];
	
            for(int i = 0; i < vec_colors.length; i++)
            {
                String s = (String)vector.elementAt(i);
                try {
                    // Six hex digits stay exact in a float, for example "FF0000" gives 16711680.
                    vec_colors[i] = Integer.parseInt(s, 16);
                }
                catch(Exception _ex) {
                    vec_colors[i] = 0.0f;
                }
            }

           setValues(vec_colors);
	} 
}
