package com.dorvinia.subfm.upload;

import android.os.IInterface;
import android.os.RemoteException;

import com.dorvinia.subfm.model.Upload;

public interface IUploader extends IInterface {

	public void registerUpload(long userId, String session) throws RemoteException;

	public void addUpload(Upload stage) throws RemoteException;

    public void startUpload(Upload stage, boolean forceStart) throws RemoteException;

    public void pauseUpload(Upload stage, boolean user) throws RemoteException;
    
    public void cancelAll() throws RemoteException;
    
    public void getProgress(long[] jobIds, int[] states, float[] percent, boolean[] uploading, boolean[] concurrentRunning) throws RemoteException;
    
    public boolean isUploading() throws RemoteException;
}
