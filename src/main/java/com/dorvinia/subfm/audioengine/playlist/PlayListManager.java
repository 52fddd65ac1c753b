package com.dorvinia.subfm.audioengine.playlist;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.audioengine.PlayerController;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.AudioSource;
import com.dorvinia.subfm.model.User;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.model.PlayingProgramData;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.util.ErrorReporter;
import com.dorvinia.subfm.util.NetworkUtil;
import com.dorvinia.subfm.util.StringUtils;
import com.dorvinia.subfm.util.database.TimerPreferences;
import com.dorvinia.subfm.util.database.UserInfo;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide singleton that owns the one PlayerEngine and the listener list. It relays engine
 * changes to listeners on the main thread. The play order is static and shared.
 */
public class PlayListManager implements PlayStateListener, ProgramChangeListener {
    private static PlayListManager instance;
    private static PlayOrder playOrder = new PlayOrder();
    private List listeners;
    private PlayerEngine player;

    private PlayListManager() {
        // Copy-on-write lets listeners be added or removed while a notification is iterating.
        this.listeners = new CopyOnWriteArrayList();
        this.player = new HistoryPlayList();
        this.player.setListener(this);
        this.player.setPlayCallback(this);
    }

    public static PlayerEngine getPlayer() {
        return getInstance().player;
    }

    /**
     * Type 2 gives a SpecialPlayList and any other non-negative type a RadioPlayList. A negative
     * type gives null, which every caller checks.
     */
    public static PlayList createProgramList(int radioType, long radioId) {
        Logger.error("playlist [createProgramList] radioId = %s", Long.valueOf(radioId));
        BasePlayList playList = null;
        if(radioType >= 0) {
            switch(radioType) {
                case 2: {
                    playList = new SpecialPlayList();
                    break;
                }
                default: {
                    playList = new RadioPlayList(radioId);
                    break;
                }
            }
        }

        return playList;
    }

    /**
     * The flags are stored as given: hasNext becomes playNow and hasPrev becomes fromRadio.
     */
    public static PlayingProgramData buildPlayingProgramData(Program program, boolean hasNext, boolean hasPrev) {
        Album album = AppContext.getStorage().radioStorage.getRadio(program.radioId);
        PlayingProgramData playingProgramData = new PlayingProgramData();
        if(album != null) {
            playingProgramData.albumName = album.name;
            playingProgramData.radioId = album.id;
            String cover = album.cover == null || album.cover.original == null ? null : album.cover.original.url;
            if(!StringUtils.isEmpty(cover)) {
                File cacheFile = ImageLoader.getInstance().getDiskCache().get(cover);
                // A cached cover is used at once. Otherwise localPath stays null on this call, and
                // CoverLoadCallback later reports the cached path to the player.
                if(cacheFile.exists()) {
                    playingProgramData.localPath = cacheFile.getAbsolutePath();
                }
                else if(NetworkUtil.isWifi(App.context)) {
                    // fetch the cover only over wifi
                    ImageLoader.getInstance().loadImage(cover, new CoverLoadCallback(program, cover));
                }
            }
        }

        playingProgramData.title = program.name;
        if(program.audioSource != null) {
            // Wifi picks the high band and other networks the low band. Unlike getPlayUrl, there
            // is no fallback when the chosen file is null.
            playingProgramData.audioUrl = !NetworkUtil.isWifi(App.context) ? program.audioSource.lowBand.file : program.audioSource.highBand.file;
        }

        UserInfo userInfo = AppContext.getStorage().userInfo;
        // The jockey name comes from the logged-in user's own profile when the ids match,
        // otherwise from the stored user. It stays null if neither has one.
        if(userInfo.isLoggedIn() && userInfo.userId == program.jockey) {
            playingProgramData.categoryName = ((String) userInfo.getProperty(2, null));
        }
        else {
            User category = AppContext.getStorage().userDao.getUser(program.jockey);
            if(category != null) {
                playingProgramData.categoryName = category.name;
            }
        }

        playingProgramData.playNow = hasNext;
        playingProgramData.fromRadio = hasPrev;
        return playingProgramData;
    }

    /**
     * A download with status 8 plays from its file. Otherwise the band for the current network is
     * used, with the other band as fallback. Returns null when there is no track or neither file
     * exists, and reports each missing piece.
     */
    public static final String getPlayUrl(Program program) {
        String lowBindPath = null;
        Download download = AppContext.getStorage().downloadStorage.getByProgramId(program.id);
        if(download == null || download.status != 8) {
            AudioSource audio = program.audioSource;
            if(audio == null) {
                ErrorReporter.report("this program(" + program.id + ") track is null", new Exception("this program(" + program.id + ") track is null"));
            }
            else {
                if(NetworkUtil.isWifi(App.context)) {
                    lowBindPath = audio.highBand.file;
                    if(lowBindPath == null) {
                        ErrorReporter.report("wifi this program(" + program.id + ") track highbind file is null", new Exception("this program(" + program.id + ") track highbind file is null"));
                        lowBindPath = audio.lowBand.file;
                        if(lowBindPath == null) {
                            ErrorReporter.report("wifi this program(" + program.id + ") track lowbind file is null", new Exception("this program(" + program.id + ") track lowbind file is null"));
                        }
                    }
                }
                else {
                    lowBindPath = audio.lowBand.file;
                    if(lowBindPath == null) {
                        ErrorReporter.report("mobile this program(" + program.id + ") track lowhbind file is null", new Exception("this program(" + program.id + ") track lowbind file is null"));
                        lowBindPath = audio.highBand.file;
                        if(lowBindPath == null) {
                            ErrorReporter.report("mobile this program(" + program.id + ") track highbind file is null", new Exception("this program(" + program.id + ") track highbind file is null"));
                        }
                    }
                }

                if(lowBindPath != null && !lowBindPath.startsWith("http") && (lowBindPath.startsWith("/"))) {
                    lowBindPath = "file://" + lowBindPath;
                }
            }
        }
        else {
            lowBindPath = "file://" + download.filePath;
        }

        return lowBindPath;
    }

    public static void playRadioProgram(int radioType, long radioId, long programId) {
        startPlaylist(radioType, radioId, programId);
    }

    /**
     * The program stops only if radio 2 is the player's active list. Its row is deleted from radio
     * 2 either way.
     */
    public static void removeDownloadedProgram(long programId) {
        getInstance();
        if(instance.player.getRadioId() == 2L) {
            instance.player.stopIfCurrent(programId);
        }

        AppContext.getStorage().playRadioDao.deleteProgram(2L, programId);
    }

    /**
     * If programId is missing from the list built for radioId but the stored radio has it,
     * playback restarts through startPlaylist with type 0 and the program's own radioId. Otherwise
     * the built list is restored at programId.
     */
    public static void playProgramInList(long radioId, long programId) {
        boolean isContained = false;

        getInstance();
        int radioType = AppContext.getStorage().playRadioDao.getRadioType(radioId);
        PlayList playList = PlayListManager.createProgramList(radioType, radioId);
        List programs = playList != null ? playList.getPlayList() : null;
        if(programs != null && programs.size() > 0) {
            Iterator iter = programs.iterator();
            while(iter.hasNext()) {
                if(((Program) iter.next()).id == programId) {
                    isContained = true;
                    break;
                }
            }
        }

        if(!isContained) {
            Program programInRadio = AppContext.getStorage().playRadioDao.getProgram(radioId, programId);
            if(programInRadio != null) {
                PlayListManager.startPlaylist(0, programInRadio.radioId, programId);
                return;
            }
        }

        if(playList != null) {
            instance.player.restoreState(playList, programId);
        }
    }

    public static void addListener(PlayListListener listener) {
        getInstance();
        if(!instance.listeners.contains(listener)) {
            instance.listeners.add(listener);
        }
    }

    public static void playAdjacentList(boolean goNext) {
        getInstance();
        if(instance.player != null) {
            instance.player.canAdvanceList(goNext);
        }
    }

    public static void playNextProgram(boolean isCycle, boolean doRetry) {
        getInstance();
        // play order mode 2 replays the current position on retry
        if(doRetry && PlayListManager.playOrder.mode == 2) {
            instance.player.selectAndPlay(instance.player.getPosition(), true, -1);
        }
        else {
            // Mode 1 flips the direction before the engine is asked.
            isCycle = PlayListManager.playOrder.adjustForMode(isCycle);
            if(instance.player != null) {
                // Instead of skipping, this fetches the next page. NextPageLoader then skips on a
                // non-empty page, or moves to the adjacent list on an empty one.
                if(instance.player.canSkipInRadio(isCycle)) {
                    NextPageLoader.requestNextPage();
                }
                else {
                    instance.player.skip(isCycle);
                }
            }
        }
    }

    /**
     * Returns "radioId,programId", such as "15,902", or null when no program is current.
     */
    public static String getPlayingProgramId() {
        String playingProgramId = null;
        getInstance();
        Program currentProgram = instance.player.getCurrentProgram();
        if(currentProgram != null) {
            instance.player.playProgram(currentProgram, false, -1);
            playingProgramId = instance.player.getRadioId() + "," + currentProgram.id;
        }

        return playingProgramId;
    }

    /**
     * The radio is recorded with its type before its list is built and restored at programId.
     */
    private static void startPlaylist(int radioType, long radioId, long programId) {
        getInstance();
        AppContext.getStorage().playRadioDao.addRadio(radioId, radioType);
        PlayList playList = PlayListManager.createProgramList(radioType, radioId);
        if(playList != null) {
            instance.player.restoreState(playList, programId);
        }
    }

    public static void removeListener(PlayListListener listener) {
        getInstance().listeners.remove(listener);
    }

    public static void skipNext(boolean isCycle) {
        PlayListManager.playNextProgram(isCycle, false);
    }

    /**
     * Null entries are skipped. Off the main thread, each listener gets its own posted task, so
     * calls run later, in list order.
     */
    private void notifyListeners(boolean isPlaying, Program program) {
        if(this.listeners != null && this.listeners.size() > 0) {
            Iterator iter = this.listeners.iterator();
            while(true) {
                if(!iter.hasNext()) {
                    break;
                }

                PlayListListener listener = (PlayListListener) iter.next();
                if(listener == null) {
                    continue;
                }

                // listeners are always called on the main thread
                if(Thread.currentThread() != LizhiFMApplication.mainThread) {
                    LizhiFMApplication.mainHandler.post(new ListenerChangeTask(this, listener, isPlaying, program));
                }
                else {
                    listener.onProgramChanged(isPlaying, program);
                }
            }
        }
    }

    public static void switchPlayOrder() {
        PlayOrder order = PlayListManager.playOrder;
        // The mode advances modulo the icon count, so with three icons mode 2 wraps to 0. commit
        // saves it synchronously before listeners are notified.
        order.mode = (order.mode + 1) % PlayOrder.ICON_IDS.length;
        App.getSharedPrefs().edit().putInt("play_order", order.mode).commit();
        getInstance().notifyListeners(true, getInstance().player.getCurrentProgram());
    }

    public static boolean canSkip(boolean goNext) {
        getInstance();
        // Adjusts the direction as playNextProgram does, so the answer matches what a skip would
        // do.
        return instance.player.canSkip(PlayListManager.playOrder.adjustForMode(goNext));
    }

    public static int getPlayOrder() {
        return PlayOrder.ICON_IDS[PlayListManager.playOrder.mode];
    }

    public static boolean adjustForPlayOrder(boolean isCycle) {
        return PlayListManager.playOrder.adjustForMode(isCycle);
    }

    public static String getPlayOrderName() {
        return App.context.getString(PlayOrder.LABEL_IDS[PlayListManager.playOrder.mode]);
    }

    /**
     * Saves only while playing and when the id has a part after the comma; "15,902" stores the
     * position under "902".
     */
    public static void savePlayPosition() {
        if(isPlaying()) {
            PlayerController playerController = AppContext.getPlayer();
            String playingProgramId = playerController.playingProgram == null ? null : playerController.playingProgram.getPlayingProgramId();
            String programId = "";
            String[] parts = !StringUtils.isEmpty(playingProgramId) ? playingProgramId.split(",") : null;
            if(parts != null && parts.length > 1) {
                programId = parts[1];
            }

            if(!StringUtils.isEmpty(programId)) {
                int position = AppContext.getPlayer().getPosition();
                AppContext.getStorage().playRadioDao.updatePosition(programId, position);
            }
        }
    }

    /**
     * States 0, 2 and 3 count as playing; every other state does not.
     */
    public static boolean isPlaying() {
        int currentState = AppContext.getPlayer().getState();
        Logger.error("PlayListManager.isPlaying, currentState = %s", Integer.valueOf(currentState));
        if(currentState != 3 && currentState != 2 && currentState != 0) {
            return false;
        }

        return true;
    }

    private static PlayListManager getInstance() {
        if(PlayListManager.instance == null) {
            synchronized(PlayListManager.class) {
                if(PlayListManager.instance == null) {
                    PlayListManager.instance = new PlayListManager();
                }
            }
        }

        return PlayListManager.instance;
    }

    /**
     * Both overloads clear the timer to zeros when its stored last position is 4, before listeners
     * hear of the change.
     */
    @Override
    public final void onProgramChanged(boolean isPlaying, long radioId, Program program) {
        if(TimerPreferences.getTimerLastPosition() == 4) {
            TimerPreferences.saveTimer(0L, 0L, 0);
        }

        if(this.listeners != null && this.listeners.size() > 0) {
            Iterator iter = this.listeners.iterator();
            while(true) {
                if(!iter.hasNext()) {
                    break;
                }

                PlayListListener listener = (PlayListListener) iter.next();
                if(listener == null) {
                    continue;
                }

                // Same thread rule as notifyListeners: posted when off the main thread, called
                // directly on it.
                if(Thread.currentThread() != LizhiFMApplication.mainThread) {
                    LizhiFMApplication.mainHandler.post(new ListenerProgressTask(this, listener, isPlaying, radioId, program));
                }
                else {
                    listener.onProgramChanged(isPlaying, radioId, program);
                }
            }
        }
    }

    @Override
    public final void onProgramChanged(boolean isPlaying, Program program) {
        if(TimerPreferences.getTimerLastPosition() == 4) {
            TimerPreferences.saveTimer(0L, 0L, 0);
        }

        this.notifyListeners(isPlaying, program);
    }
}
