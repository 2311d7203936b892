// Stand-in for the reader's refresh hook (com.mouee.fbreader, not served): a view that can reload what it shows.
package com.mouee.fbreader.interfaces;

public interface Refresh {
    void refresh();
}
