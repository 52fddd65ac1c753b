/*
 * Plays completed downloads as a playlist under the fixed radio id 2, reading them fresh and
 * reversed on each call. Skipping stays inside this list.
 */
package com.dorvinia.subfm.audioengine.playlist;

import com.dorvinia.subfm.AppContext;

import java.util.List;

public final class SpecialPlayList extends BasePlayList {

    @Override
    public final long getRadioId() {
        return 2L;
    }

    @Override
    public final List getPlayList() {
        return reversedCopy(AppContext.getStorage().downloadStorage.getCompletedItems());
    }

    @Override
    protected final int getRadioProgramCount() {
        return AppContext.getStorage().downloadStorage.countCompleted();
    }

    /**
     * Unlike the base rule, previous is refused at position 0 even when the completed count
     * differs from the list size. Position -1 refuses both directions.
     */
    @Override
    public final boolean canSkip(boolean goNext) {
        syncPosition();
        if (goNext) {
            if ((this.position == -1 + this.getPlayList().size()) || (this.position < 0)) {
                return false;
            }
        } else if (this.position <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean canSkipInRadio(boolean goNext) {
        return false;
    }

}
