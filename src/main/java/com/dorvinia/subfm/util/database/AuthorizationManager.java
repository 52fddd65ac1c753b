/*
 * Keeps per-user properties files of third-party platform authorization details in step with the
 * app's login state. All file edits go through updateProperties, which loads the current user's
 * file, lets a PropertiesUpdater change it, and stores it only when the updater returns true. On a
 * login-success event, onUpdate copies the uid, user name, url and token of each authorized
 * platform in the registry into the file. On a logout-success event it removes the account of each
 * authorized platform. updateAuthorization drops the four keys of a platform that is no longer
 * authorized.
 */
package com.dorvinia.subfm.util.database;

import android.content.Context;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.notification.Observer;
import com.dorvinia.subfm.share.Platform;
import com.dorvinia.subfm.share.PlatformRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class AuthorizationManager implements Observer {
	
	/**
	 * 授权管理器实例
	 */
	private static AuthorizationManager instance = null;
	
	private PlatformRegistry registry = null;
	
	private AuthorizationManager(){
		// Captured once here and read by onUpdate on login to list the platforms.
		registry = PlatformRegistry.getInstance();
	}
	
	/**
	 * 初始化实例
	 */
	public static AuthorizationManager getInstance() {
		// The outer check skips the lock once the instance exists, and the inner check stops two
		// threads that both passed the first check from each building one.
		if (instance == null) {
			synchronized (AuthorizationManager.class) {
				if (instance == null) {
					instance = new AuthorizationManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 取得指定用户名的授权文件
	 */
	public static File getAuthFile(String userId) {
        // Directory under the app's internal files dir; mkdirs also creates any missing parents.
        File file = new File(App.context.getFilesDir(), "AudioApp/authorization");
        if (!file.exists()) {
            file.mkdirs();
        }
        // For example, userId "42" gives authorization_42.prop; a failed createNewFile is only
        // logged and the File is still returned.
        file = new File(file, "authorization_" + userId + ".prop");

        if (!file.exists()){
        	try {
				file.createNewFile();
			} catch (IOException e) {
				Logger.error(e);
			}
        }

        return file;
    }
	
	public static void updateProperties(PropertiesUpdater updater, File file) {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		
		try{
			Properties p = new Properties();
			if (file == null){
				file = getUserAuthFile();
			}
			// The stream is opened on getUserAuthFile() each time, so the current user's file is
			// the one loaded and later stored.
			fis = new FileInputStream(getUserAuthFile());
			p.load(fis);
			// When the updater returns false, no output stream is opened and the file keeps its
			// contents; when it returns true, the whole set is rewritten after the load has
			// finished.
			if(updater.update(p)){
				fos = new FileOutputStream(getUserAuthFile());
				p.store(fos, "");
			}
		}
		catch (Exception e){
			// Any exception, including one thrown by the updater, is logged and not rethrown.
			Logger.error(e);
		}
		finally{
			// Each stream is closed on its own, so a failed close of one does not stop the other;
			// close errors are dropped.
			if (fis != null){
				try {
					fis.close();
				} catch (IOException e) {}
			}
			if (fos != null){
				try {
					fos.close();
				} catch (IOException e) {}
			}
		}
	}
	
	/**
	 * 取得用户授权文件
	 */
	private static File getUserAuthFile(){
		UserInfo userInfo = AppContext.getStorage().userInfo;
		// Property 22 is read only while logged in, otherwise 0.
		int registerType = userInfo.isLoggedIn() ? (Integer) userInfo.getProperty(22, 0) : 0;
		
		// Logged in with registerType 0 uses userId, logged in with any other value uses property
		// 12 (default "0"), and not logged in uses 0L, giving authorization_0.prop.
		String username = String.valueOf(userInfo.isLoggedIn() ? (registerType == 0) ? userInfo.userId : userInfo.getProperty(12, "0") : 0L);
		return getAuthFile(String.valueOf(username));
	}
	
	public final void updateAuthorization(final Platform platform) {
		// Keys are cleared only for a non-null platform that reports itself as not authorized.
		if (platform != null && !platform.isAuthorized()) {
			updateProperties(new PropertiesUpdater() {
				public final boolean update(Properties properties) {
					// Each platform owns four keys built from the shared prefix, its name and a
					// suffix: uid, uname, url and token.
					properties.remove("com.example.auth.stw." + platform.getName() + ".uid");
					properties.remove("com.example.auth.stw." + platform.getName() + ".uname");
					properties.remove("com.example.auth.stw." + platform.getName() + ".url");
					properties.remove("com.example.auth.stw." + platform.getName() + ".token");
					return true;
				}
			}, null);
		}
	}
	
	@Override
	public Context getObserverContext() {
		return null;
	}
	
	@Override
	public final void onUpdate(String eventName, Object data) {
		if ("notifiLoginOk".equals(eventName)) {
			UserInfo userInfo = AppContext.getStorage().userInfo;
			final int registerType = userInfo.isLoggedIn() ? (Integer) userInfo.getProperty(22, 0) : 0;
			final Platform[] platforms = registry.getPlatforms();
			updateProperties(new PropertiesUpdater() {
				public final boolean update(Properties properties) {
					for (Platform platform : platforms) {
                        // Unauthorized platforms are skipped, so any keys already stored for them
                        // stay in the file.
                        if (platform.isAuthorized()) {
                            properties.setProperty("com.example.auth.stw." + platform.getName() + ".uid", platform.getWeiboId());
                            properties.setProperty("com.example.auth.stw." + platform.getName() + ".uname", platform.getAuthUserName());
                            properties.setProperty("com.example.auth.stw." + platform.getName() + ".url", platform.getAuthUserUrl());
                            properties.setProperty("com.example.auth.stw." + platform.getName() + ".token", platform.getToken());
                        }
                    }
					return true;
				}
			}, null);
		}else if ("notifiLogOutOk".equals(eventName)){
			// Only the accounts are removed here; the authorization file is not edited on logout.
			final Platform[] platforms = PlatformRegistry.getInstance().getPlatforms();
			if (platforms != null && platforms.length > 0){
				for (Platform platform : platforms){
					if (platform.isAuthorized()){
						platform.removeAccount(null, false, false);
					}
				}
			}
		}
	}
}
