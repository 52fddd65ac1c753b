package com.dorvinia.subfm.audioengine.playlist;

import com.dorvinia.subfm.App;

/**
 * Mode is read from "play_order", default 0. ICON_IDS and LABEL_IDS are indexed by mode, so they
 * must keep the same length.
 */
public final class PlayOrder {
    public static final int[] ICON_IDS = {2130838301, 2130838305, 2130838296};
    public static final int[] LABEL_IDS = {2131296405, 2131296406, 2131296407};
    public int mode;

    public PlayOrder() {
        this.mode = App.getSharedPrefs().getInt("play_order", 0);
    }

    /**
     * Mode 1 inverts the direction flag. Modes 0 and 2 return it unchanged.
     */
    public final boolean adjustForMode(boolean isCycle) {
        switch(this.mode) {
            case 1: 
                if(!isCycle) {
                    isCycle = true;
                }
                else {
                    isCycle = false;
                }

                break;
            default:
                break;
        }

        return isCycle;
    }
}
