/*
 * Shared singleton mapping each row's first column to a loaded Animation. loadAll and
 * loadAllDefault both clear the map first and differ only in where each animation loads from. get
 * returns the named animation or a fallback.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

public final class SpriteCache
{
    private final Hashtable cache = new Hashtable(5);
    
    
    
    public final void loadAll(String[][] animTable, AppController app)
    {
        cache.clear();
        
        for(int i = 0; i < animTable.length; i++)
        {
            final Animation anim = new Animation();
            try
            {
                // Animations are numbered from 1, so row 0 loads animation 1.
                anim.load(i+1, app);
                // Stored only after a successful load, so a failing row leaves no entry; a
                // repeated name keeps the later row.
                cache.put(animTable[i][0], anim);
            }
            catch(IOException exc)
            {
                exc.printStackTrace();
            }
        }
    }
    
    public final void loadAllDefault(String[][] animTable)
    {
        cache.clear();
        
        for(int i = 0; i < animTable.length; i++)
        {
            final Animation anim = new Animation();
            try
            {
                // A row named "walk" reads the resource "/walk.jmf".
                anim.load("/"+animTable[i][0]+".jmf");
                cache.put(animTable[i][0], anim);
            }
            catch(IOException exc)
            {
                exc.printStackTrace();
            }
        }
    }
    
    

    private static SpriteCache INSTANCE = new SpriteCache();
    
    
    public static SpriteCache getInstance()
    {
        return INSTANCE;
    }
    
    
    /*
     * Falls back to the first cached animation when the name is unknown.
     */
    public final Animation get(String animName)
    {
        Animation anim = (Animation)cache.get(animName);
        // null only when the cache is empty; elements() follows hash order, not load order.
        if (anim == null && cache.size() > 0) {
            anim = (Animation)cache.elements().nextElement();
        }
        return anim;
    }
    
    /*
     * Removes all cached animations.
     */
    protected final void clear()
    {
        cache.clear();
    }
}
