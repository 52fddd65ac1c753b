/*
 * Decides how one key changes the temp-file index map. It may prune the oldest other entry, then
 * stores the key's value. The boolean it returns tells TempFileCache.updateIndex whether the map
 * must be written back to disk.
 */
package com.dorvinia.subfm.audioengine.cache;

import com.dorvinia.subfm.util.database.PropertiesUpdater;

import java.util.Properties;

final class PropertyUpdater implements PropertiesUpdater {

    final boolean overwrite;

    final String key;

    final long offset;

    PropertyUpdater(boolean overwrite, String key, long offset) {
        this.overwrite = overwrite;
        this.key = key;
        this.offset = offset;
    }

    @Override
    public final boolean update(Properties properties) {
        boolean write = false;
        if ((this.overwrite) || (!properties.containsKey(this.key))) {
            // if the file is already in the props file, do not attempt to clear
            if ((this.overwrite) || (properties.size() >= 10)) {
                boolean pruned = TempFileCache.pruneEntries(key, properties);
                write = write || pruned;
            }
        }

        // A zero or negative offset leaves the key unset. The result is still true if pruning
        // removed an entry.
        if (this.offset > 0L) {
            properties.setProperty(this.key, String.valueOf(this.offset));
            write = true;
        }
        return write;
    }

}
