/*
 * Lazily built singleton holding the platforms that ShareConfigLoader returns, indexed by id and
 * by name and split into client-based (needsClient true) and web lists. The constructor makes
 * itself the state and account listener of each non-null platform, so platform results arrive in
 * onSuccess, onError and onCancel. Each of these forwards to the current ShareCallback together
 * with the ShareSession target, then finishes that target once the session is no longer active.
 * showBindDialog installs a ShareResultHandler as that callback before showing a login/register
 * choice dialog.
 */
package com.dorvinia.subfm.share;

import android.app.Dialog;
import android.util.SparseIntArray;

import lorrotix.fangfa.R;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.activities.ChoiceClickListener;
import com.dorvinia.subfm.dialog.AlertDialogs;
import com.dorvinia.subfm.dialog.DialogController;
import com.dorvinia.subfm.share.handler.ShareConfigLoader;
import com.dorvinia.subfm.share.handler.ShareResultHandler;
import com.dorvinia.subfm.share.handler.ShareSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformRegistry implements PlatformHub, AccountListener, StateListener {
	
	private static PlatformRegistry instance = null;
	
	/**
	 * Platform id to its index in platforms; with duplicate ids the later index wins.
	 */
	private SparseIntArray idIndex = new SparseIntArray();
	
	/**
	 * Platform name to its index, filled alongside idIndex; a repeated name also keeps the later
	 * index.
	 */
	private Map nameIndex = new HashMap();
	
	private Platform[] platforms;
	
	/**
	 * Stays null rather than empty when no platform needs a client, and webPlatforms behaves the
	 * same way.
	 */
	private Platform[] directPlatforms;
	
	private Platform[] webPlatforms;
	
	/**
	 * One callback at a time; setShareCallback replaces it, and it may be null, which the result
	 * methods check.
	 */
	private ShareCallback listener;
	
	private PlatformRegistry() {
		platforms = ShareConfigLoader.loadPlatforms();
		if (hasPlatforms()) {
            List directList = new ArrayList();
            List webList = new ArrayList();
		    for (int i = 0; i < platforms.length; i ++) {
		        // Null entries are skipped but keep their slot, so the stored indices still point
		        // into the full platforms array.
		        if (platforms[i] != null) {
		            idIndex.put(platforms[i].getId(), i);
		            nameIndex.put(platforms[i].getName(), i);
		            if (platforms[i].needsClient()) {
		                directList.add(platforms[i]);
		            } else {
		                webList.add(platforms[i]);
		            }
                    
		            platforms[i].setStateListener(this);
		            platforms[i].setAccountListener(this);
		        }
		    }
		    
		    if (directList.size() > 0) {
		        directPlatforms = (Platform[])directList.toArray(new Platform[directList.size()]);
		    }
		    if (webList.size() > 0) {
		        webPlatforms = (Platform[])webList.toArray(new Platform[webList.size()]);
		    }
		}
	}

	public static PlatformRegistry getInstance() {
		// Builds the registry on first use; the second null check inside the lock stops two
		// threads that both saw null from each building one.
		if (instance == null) {
			synchronized (PlatformRegistry.class) {
				if (instance == null) {
					instance = new PlatformRegistry();
				}
			}
		}
		return instance;
	}
	
	private boolean hasPlatforms() {
		return platforms != null && platforms.length > 0;
	}

	@Override
	public final Platform getPlatform(int id) {
		// indexOfKey is checked first because SparseIntArray.get returns 0 for a missing key, so
		// an unknown id such as 7 would otherwise return platforms[0] instead of null.
		return idIndex.indexOfKey(id) >= 0 ? platforms[idIndex.get(id)] : null;
	}

	@Override
	public final void onSuccess(int id, String from) {
		ShareTarget target = ShareSession.getInstance().getTarget();
		if (listener != null) {
			listener.onShareComplete(id, target, from);
		}
		
		// The target is finished only when the share session has ended, after the callback has
		// already seen it.
		if (target != null && !ShareSession.getInstance().isActive()) {
		    target.finish();
		}
	}

	@Override
	public final void showBindDialog(BaseActivity activity, final ShareTarget target) {
	    if (hasPlatforms()) {
    		// Same singleton as this, so any previously set ShareCallback is replaced.
    		PlatformRegistry.getInstance().setShareCallback(new ShareResultHandler(activity));
            BindChoiceListener bindListener = new BindChoiceListener(this, target, activity);
    		String[] choices = {activity.getString(R.string.login_dialog_login), activity.getString(R.string.login_dialog_register)};
    		Dialog bindDialog = AlertDialogs.createListDialog(activity, activity.getString(R.string.login_dialog_title), choices, new ChoiceClickListener(activity, bindListener));
    		new DialogController(activity, bindDialog).show();
	    }
	}

	@Override
	public final void setShareCallback(ShareCallback l) {
		listener = l;
	}

	@Override
	public final Platform[] getPlatforms() {
		// Returns the internal array itself, which is null when nothing loaded and may hold null
		// entries.
		return platforms;
	}
    
    @Override
    public final void onError(int id, String from) {
        ShareTarget target = ShareSession.getInstance().getTarget();
        if (listener != null) {
            listener.onShareError(id, target, from);
        }
        
        if (target != null && !ShareSession.getInstance().isActive()) {
            target.finish();
        }
    }
    
    @Override
    public final void onCancel(int id, String from) {
        ShareTarget target = ShareSession.getInstance().getTarget();
        if (listener != null) {
            listener.onShareCancel(id, target, from);
        }
        
        if (target != null && !ShareSession.getInstance().isActive()) {
            target.finish();
        }
    }
	
}
