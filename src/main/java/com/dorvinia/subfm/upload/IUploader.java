/*
 * Binder interface for an upload service: register a user session, queue, start and pause an
 * Upload, cancel everything, and ask whether uploading is under way.
 */
package com.dorvinia.subfm.upload;

import android.os.IInterface;
import android.os.RemoteException;

import com.dorvinia.subfm.model.Upload;

public interface IUploader extends IInterface {

	public void registerUpload(long userId, String session) throws RemoteException;

	public void addUpload(Upload stage) throws RemoteException;

    public void startUpload(Upload upload, boolean addToFirst) throws RemoteException;

    public void pauseUpload(Upload upload, boolean removeFromQueue) throws RemoteException;
    
    public void cancelAll() throws RemoteException;
    
    /**
     * All five arrays are out parameters filled in place by the call.
     */
    public void getProgress(long[] currentId, int[] currentSize, float[] speed, boolean[] isPaused, boolean[] isFinished) throws RemoteException;
    
    public boolean isUploading() throws RemoteException;
}
