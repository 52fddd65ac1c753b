/*
 * Plays the programs that program storage holds for one radio id, reading them fresh on every
 * getPlayList call and reversing their stored order.
 */
package com.dorvinia.subfm.audioengine.playlist;

import com.dorvinia.subfm.AppContext;

import java.util.List;

public final class RadioPlayList extends BasePlayList {

    private long radioId;

    public RadioPlayList(long radioId) {
        this.radioId = radioId;
    }

    @Override
    public final long getRadioId() {
        return this.radioId;
    }

    @Override
    public final List getPlayList() {
        return reversedCopy(AppContext.getStorage().programStorage.getPrograms(this.radioId));
    }

}
