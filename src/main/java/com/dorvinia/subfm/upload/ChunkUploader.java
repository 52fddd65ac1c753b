/*
 * Uploads files to a server in 5 MiB parts, each sent as 4 KiB segments through NetworkMonitor,
 * and resumes from progress saved in a .prop file beside each file. Uploads wait in a queue fed by
 * startUpload. requestUploadProgram obtains a program id that every chunk carries.
 * requestUploadChunk opens the file and calls uploadPart, which streams one part, sends an offset
 * -1 terminator, compares the part's MD5 with the server's, and then calls requestUploadChunk
 * again for the next part. completeUpload sends every part's MD5. Position, status and the
 * comma-separated MD5 list live on currentUpload and are saved and broadcast to NotifyReceiver at
 * each step. The paused, stopped and uploadCompleted flags steer the loops, and failures pause the
 * upload, often putting it back at the head of the queue.
 */
package com.dorvinia.subfm.upload;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.protobuf.UninitializedMessageException;
import com.dorvinia.subfm.App;
import com.dorvinia.subfm.boot.NotifyReceiver;
import com.dorvinia.subfm.common.log.IdSequence;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Upload;
import com.dorvinia.subfm.proto.ChunkRequest;
import com.dorvinia.subfm.proto.ChunkRequestBuilder;
import com.dorvinia.subfm.proto.ChunkResponse;
import com.dorvinia.subfm.proto.CompleteUploadRequest;
import com.dorvinia.subfm.proto.CompleteUploadRequestBuilder;
import com.dorvinia.subfm.proto.CompleteUploadResponse;
import com.dorvinia.subfm.proto.PartDigest;
import com.dorvinia.subfm.proto.PartDigestBuilder;
import com.dorvinia.subfm.model.PlayerConfig;
import com.dorvinia.subfm.proto.ProgramRequest;
import com.dorvinia.subfm.proto.ProgramRequestBuilder;
import com.dorvinia.subfm.proto.ProgramResponse;
import com.dorvinia.subfm.proto.RequestHead;
import com.dorvinia.subfm.proto.RequestHeadBuilder;
import com.dorvinia.subfm.util.Base64Utils;
import com.dorvinia.subfm.util.DeviceUtil;
import com.dorvinia.subfm.util.ErrorReporter;
import com.dorvinia.subfm.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ChunkUploader extends UploaderStub {
	//内存上分片大小为5M
	private int partSize = 1024*1024*5;
	//网络分段大小为4k
	private int segmentSize = 4*1024;
	
	/**
	 * Opened read-only on demand by requestUploadChunk. Its file pointer marks where the next
	 * segment is read, and onStreamClosed drops it so the next round reopens the file.
	 */
	RandomAccessFile uploadFile;
	
	/**
	 * Single-thread executor whose threads come from UploadThreadFactory; registerUpload runs
	 * AlertUploadTask on it.
	 */
	Executor executor;
	/**
	 * Recreated for each finished part in uploadPart and fed that part's bytes by calcMd5FromFile.
	 */
	private MessageDigest digest;
	
	/**
	 * While non-null, registerUpload submits no new task.
	 */
	Thread uploadThread;

	/**
	 * Passed with every NetworkMonitor send; requestUploadProgram gives it a fresh requestId.
	 */
	UploadStats responseCallback;

	/**
	 * Pending Upload records. startUpload adds without duplicates and pollUpload takes from the
	 * head. Failure paths push the current upload back at the head so it is taken first.
	 */
	LinkedList uploadQueue;
	/**
	 * Set by cancelAll and cleared by prepareUpload. While it is set, a failed segment send in
	 * uploadPart does not requeue the upload.
	 */
	private boolean stopped;

	/**
	 * Set when the server accepts completeUpload; broadcastUploadStatus then reports status 8.
	 */
	boolean uploadCompleted;
	/**
	 * Starts true. Any pause or error sets it, which ends the segment loop in uploadPart and makes
	 * broadcastUploadStatus report status 4. isUploading returns its inverse.
	 */
	boolean paused;

	long lastUpdateTime;
	long pausedAt;
	long startTime;
	/**
	 * Bytes sent since resetState; with startTime it gives the speed in getProgress.
	 */
	int bytesSent;

	/**
	 * Index of the part being sent, currentSize / partSize. rollBackChunk uses it as the lower
	 * bound when rewinding.
	 */
	int currentPartId;	
	/**
	 * Upload being sent. Its currentSize, currentSegCount and md5s are the resume state written to
	 * its .prop file.
	 */
	Upload currentUpload;
	/**
	 * Copied into every request head by buildRequestHead, as is headerId.
	 */
	String sessionId;
	long headerId;
	/**
	 * Failed requestUploadProgram attempts since the last send that returned. After 3 retries the
	 * upload is paused and an error is broadcast.
	 */
	int retryCount;
	long startSize;
	long endSize;

	Handler handler;
	

	public ChunkUploader(Looper looper) {
		super();
		this.uploadQueue = new LinkedList();
		// Starts paused, so isUploading is false until paused is cleared.
		this.paused = true;
		this.responseCallback = new UploadStats();
		this.executor = Executors.newSingleThreadExecutor(new UploadThreadFactory(this));	
		this.handler = new Handler(looper);
	}
	
	void broadcastUploadStatus(File propFile){
		// Completion takes precedence over pause. When neither flag is set, the status already on
		// currentUpload is kept, such as 2 from requestUploadChunk.
		if (uploadCompleted) {
			this.currentUpload.status = 8;
		} else if (paused){
			this.currentUpload.status = 4;
		}
		Logger.debug("broadcastUploadStatus...      upload:" + currentUpload);
		// Derives the segment count from the byte position when only the size was restored,
		// rounding up. For example, currentSize 10000 gives 3 segments (two of 4096 plus 1808
		// bytes).
		if (currentUpload.currentSegCount == 0 && currentUpload.currentSize != 0) {
			currentUpload.currentSegCount = ((currentUpload.currentSize % segmentSize == 0) ? 
					(currentUpload.currentSize / segmentSize) : (currentUpload.currentSize / segmentSize + 1));
		}
		
		Logger.debug("[broadcastUploadStatus] programId=%d , timeout=%d name=%s", currentUpload.programId, currentUpload.timeout, currentUpload.name);
		
		// Saved on every status change, so each broadcast state is on disk before the broadcast
		// goes out.
		currentUpload.save(propFile);
		
		// Type 1 with the upload id reports one upload's status. Type 2 comes from
		// broadcastUploadError, 3 from resetUploadState and 4 from broadcastSessionInvalid.
		Intent intent = new Intent(App.context, NotifyReceiver.class);
		intent.putExtra("notify_option_type", 4);
		intent.putExtra("_id", this.currentUpload.id);
		intent.putExtra("type", 1);
		App.context.sendBroadcast(intent);
	}
	
	/**
	 * Feeds the next plen bytes from the file's current position into digest in blocks of at most
	 * 4096. It runs only when the uploadFile field is set and plen is positive, and stops early at
	 * end of file or on IOException, leaving the digest covering fewer bytes. The caller must seek
	 * to the part start first.
	 */
	private void calcMd5FromFile(RandomAccessFile uploadFile, int plen) {
		if (this.uploadFile != null && plen > 0) {
			byte[] b = new byte[4096];
			
			int hasBeenRead = 0, readLen = 0;
			while (hasBeenRead < plen) {
				// The last block is shorter: plen 1514240 reads 369 full blocks, then 2816 bytes.
				readLen = (plen - hasBeenRead >= 4096) ? 4096 : (plen - hasBeenRead);
				try {
					int n = uploadFile.read(b, 0, readLen);
					if (n != -1) {
						hasBeenRead += n;
						digest.update(b, 0, n);
					} else {
						return;
					}
				} catch (IOException e) {
					ErrorReporter.report("IUploaderOnAIDL [calMd5FromInputStream] IOException! DeviceId = " + DeviceUtil.getDeviceId(), e);
					Logger.error(e);
					return;
				}
			}
		}
	}
	
	/**
	 * Reloads the saved state and rewinds the position to a part boundary that matches the MD5
	 * list, so the next uploadPart resends from there. It then saves and broadcasts the state.
	 */
	private void rollBackToLastPart(boolean pause) {
		File propFile = new File(new File(currentUpload.filePath).getParent(), currentUpload.baseName + ".prop");

		currentUpload.load(propFile);
		Logger.debug("[rollBackToLastPart]...");
		if (!StringUtils.isEmpty(currentUpload.md5s)) {
			String[] md5Array = currentUpload.md5s.split(",");
			boolean isEndOfPart = false;

			Logger.debug("currentUpload.currentSize:" + currentUpload.currentSize
					+ ",currentUpload.size:" + currentUpload.size);
			// isEndOfPart holds when the saved segment count sits on a part boundary (1280
			// segments of 4096 per 5 MiB part), or when a file smaller than one part was fully
			// sent. In that case the last MD5 entry belongs to the part being rejected.
			if ((currentUpload.currentSegCount % (partSize / segmentSize)) == 0
					|| (currentUpload.currentSize == currentUpload.size && currentUpload.size < partSize)) {
				isEndOfPart = true;
			}

			Logger.debug("set isEndOfPart:" + isEndOfPart);
			if (isEndOfPart) {
				// Drops the last part. With md5s "a,b,c" and 3840 segments, tmpPartNum is 2,
				// giving 2560 segments, currentSize 10485760 and md5s "a,b".
				int tmpPartNum = md5Array.length - 1;
				currentUpload.currentSegCount = (tmpPartNum * partSize / segmentSize);
				currentUpload.currentSize = (tmpPartNum * partSize);
				
				// Strips the last entry plus its comma; when it was the only entry, the list
				// becomes empty.
				if ((currentUpload.md5s.length() - md5Array[md5Array.length - 1].length() - 1) > 0) {
					currentUpload.md5s = currentUpload.md5s.substring(0, currentUpload.md5s.length()
							- md5Array[md5Array.length - 1].length() - 1);
				} else {
					currentUpload.md5s = "";
				}
			} else {
				// Mid-part case: every listed part is kept and the partial part restarts from its
				// beginning. Two entries give 2560 segments and currentSize 10485760.
				int partNum = md5Array.length;
				currentUpload.currentSegCount = (partNum * partSize / segmentSize);
				currentUpload.currentSize = (partNum * partSize);
				
				Logger.debug("reset partNum:%d,currentSegCount:%d,currentSize:%d",
						partNum, currentUpload.currentSegCount, currentUpload.currentSize);
			}
		} else {
			// No verified part, so the whole file starts over.
			currentUpload.currentSize = 0;
			currentUpload.currentSegCount = 0;
			currentUpload.md5s = "";
		}

		Logger.debug("reset currentUpload.md5:%s,currentSegCount:%d,currentSize:%d",
				currentUpload.md5s, currentUpload.currentSegCount, currentUpload.currentSize);
		// Status 4 is set here, but broadcastUploadStatus replaces it with 8 if uploadCompleted is
		// set.
		if (pause) {
			currentUpload.status = 4;
		}
		broadcastUploadStatus(propFile);
	}
	
	/**
	 * Discards all progress, including the program id that uploadPart checks before rolling back
	 * or moving to the next part. Broadcasts type 3 first, then saves and broadcasts the paused
	 * status.
	 */
	final void resetUploadState(File propFile) {
		Intent broadcastIntent = new Intent(App.context, NotifyReceiver.class);
		broadcastIntent.putExtra("notify_option_type", 4);
		broadcastIntent.putExtra("type", 3);
		App.context.sendBroadcast(broadcastIntent);
		
		Logger.debug("[resetUploadState]");
		currentUpload.programId = 0;
		currentUpload.currentSegCount = 0;
		currentUpload.currentSize = 0;
		currentUpload.md5s = "";
		currentUpload.status = 4;
		currentUpload.timeout = 0;
		broadcastUploadStatus(propFile);
	}
	
	/**
	 * Reads up to readLen bytes from the current position, looping because a single read may
	 * return fewer. Returns null on IOException, and a trimmed copy when end of file cut the read
	 * short, so callers get exactly the bytes read.
	 */
	private static byte[] readBytesFromFile(RandomAccessFile uploadFile, int readLen) {
			int hasBeenRead = 0;
			byte[] returnBytes = new byte[readLen];
			while (hasBeenRead < readLen) {
				int fillBytesLen = readLen - hasBeenRead;
				try {
					int tmp = uploadFile.read(returnBytes, hasBeenRead, fillBytesLen);
					if (tmp != -1) {
						hasBeenRead += tmp;
					} else {
						break;
					}
				} catch (IOException e) {
					ErrorReporter.report("IUploaderOnAIDL [getBytesFromInputStream] IOException! DeviceId = " + DeviceUtil.getDeviceId(), e);
					Logger.error(e);
					return null;
				}
			}
			//如果读到eof了，一个字节都没有读到，那么则返回null给应用层
			if (hasBeenRead == 0) {
				returnBytes = null;
			} else if (hasBeenRead < readLen) {
				returnBytes = Arrays.copyOf(returnBytes, hasBeenRead);
			}
			return returnBytes;
		}
	
	/**
	 * Takes the head of the queue, or null when it is empty; synchronized on this uploader.
	 */
	synchronized final Upload pollUpload() {
		return (Upload) this.uploadQueue.poll();
	}

	/**
	 * Continues the current upload only when its .prop file exists; otherwise it returns without
	 * sending or broadcasting.
	 */
	final void requestUploadChunk()
	  {
	    Logger.debug("[requestUploadChunck]..."); 
	    File propFile = new File(new File(this.currentUpload.filePath).getParent(), this.currentUpload.baseName + ".prop");
	    if (propFile.exists()) {
	      Logger.debug(this.currentUpload.toString());
	      
	      // Opened once and kept across parts, so uploadPart's seek and the MD5 pass share its
	      // file pointer. If opening fails the field stays null and uploadPart pauses at its first
	      // segment.
	      if (this.uploadFile == null)
	      {
		try
		{
		  this.uploadFile = new RandomAccessFile(this.currentUpload.filePath, "r");
		} catch (FileNotFoundException e) {
		  ErrorReporter.report("IUploaderOnAIDL [requestUploadChunck] FileNotFoundException! DeviceId = " + DeviceUtil.getDeviceId(), e);
		}
	      }
	      
	      // Status 2 is saved and broadcast as the active state before sending begins.
	      this.currentUpload.status = 2;
	      broadcastUploadStatus(new File(new File(this.currentUpload.filePath)
		.getParent(), this.currentUpload.baseName + ".prop"));
	      // uploadPart may call requestUploadChunk again after a verified part, so parts chain
	      // through this pair of calls.
	      uploadPart();
	    }
	  }
	
	/**
	 * Builds the header every request carries: app version code, device id, key and secret from
	 * PlayerConfig, and this uploader's headerId and sessionId. A null device id, key or secret is
	 * left unset; an empty device id is reported but still sent.
	 */
	final RequestHead buildRequestHead() {
		int clientVersion = DeviceUtil.getVersionCode(App.context);
		String deviceId = DeviceUtil.getDeviceId();
		String key = PlayerConfig.key;
		String secret = PlayerConfig.secret;
		
		if (StringUtils.isEmpty(deviceId))
		{
			ErrorReporter.report("IUploaderOnAIDL [getPbHead] ITClient pbHead deviceId is null! DeviceId = " + DeviceUtil.getDeviceId());
			Logger.debug("ITClient pbHead deviceId is null!");
		}
		RequestHeadBuilder builder = RequestHead.newBuilder();
		builder.setClientVersion(clientVersion);
		if (deviceId != null) {
			builder.setDeviceId(deviceId);
		}
		if (key != null) {
			builder.setKey(key);
		}
		if (secret != null) {
			builder.setSecret(secret);
		}
		builder.setHeaderId(headerId);
		builder.setSession(sessionId);
		return builder.build();
	}

	/**
	 * Tells NotifyReceiver that an upload failed (type 2), without an upload id.
	 */
	static void broadcastUploadError() {
		Intent broadcastIntent = new Intent(App.context, NotifyReceiver.class);
		broadcastIntent.putExtra("notify_option_type", 4);
		broadcastIntent.putExtra("type", 2);
		App.context.sendBroadcast(broadcastIntent);
	}
	
	/**
	 * Tells NotifyReceiver that the session is no longer valid (type 4).
	 */
	static void broadcastSessionInvalid() {
		Intent broadcastIntent = new Intent(App.context, NotifyReceiver.class);
		broadcastIntent.putExtra("notify_option_type", 4);
		broadcastIntent.putExtra("type", 4);
		App.context.sendBroadcast(broadcastIntent);
	}

	
	/**
	 * Sends the current part from the saved position. If every segment goes out without a pause,
	 * it then sends the part terminator and acts on the server's verdict.
	 */
	private void uploadPart() {
		Logger.debug("into uploadPart...");
		int plen = 0;
		
		File propFile = new File(new File(currentUpload.filePath).getParent(),
				currentUpload.baseName + ".prop");

		//获取当前发送的分片编号
		currentPartId = currentUpload.currentSize / partSize;
		Logger.debug("currentPartId:" + currentPartId);
		
		Logger.debug("currentSize:" + currentUpload.currentSize + ",partLength:" + partSize);
		// plen is this part's byte length: a full 5 MiB except for the last part. For size
		// 12000000 at part 2, it is 12000000 - 10485760 = 1514240.
		plen = (partSize * currentPartId + partSize > currentUpload.size) 
				? (currentUpload.size - partSize * currentPartId) : partSize;
		Logger.debug("pLen:" + plen);

		// Segments in the part, rounded up: 1514240 bytes give 370, the last one 2816 bytes.
		int segCount = (plen % segmentSize == 0) ? (plen / segmentSize)
				: (plen / segmentSize + 1);
		Logger.debug("segCount:" + segCount);
		
		// Resumes from the saved byte position. A failed seek pauses the current upload through
		// addUpload, which also keeps the loop below from running.
		if (uploadFile != null)
		try {
			uploadFile.seek(currentUpload.currentSize);
		} catch (IOException e) {
			ErrorReporter.report("IUploaderOnAIDL [uploadPart] IOException! DeviceId = " + DeviceUtil.getDeviceId(), e);
			Logger.error(e);
			try	{
	    		addUpload(currentUpload);
	    		pauseUpload(currentUpload, false);
		    } catch (RemoteException e1) {
		    	Logger.error(e1);
		    }
		}
		
		Logger.debug("start:" + currentUpload.currentSegCount + ",end:" + ((currentPartId * partSize / segmentSize) + segCount) );
		
		// Segment indexes count from the start of the file, so this part covers currentPartId *
		// 1280 up to that value plus segCount. The loop stops as soon as paused is set.
		int currentSegCount = currentUpload.currentSegCount;
		int len = 0;
		for ( ; currentSegCount < ((currentPartId * partSize / segmentSize) + segCount)
				&& !paused ; currentSegCount++) {
			
			if (uploadFile != null) {
				
				// The last segment of the part is shorter. For segment 2929 of part 2 with plen
				// 1514240, the length is 10485760 + 1514240 - 2929 * 4096 = 2816.
				if (segmentSize * currentSegCount + segmentSize > partSize * currentPartId + plen) {
					len = (partSize * currentPartId + plen - segmentSize * currentSegCount);
				} else {
					len = segmentSize;
				}
				
				Logger.debug("u.name:" + currentUpload.name + ",len:" + len + ",currentSegCount:" + currentSegCount + ",segCount:" + ((currentPartId * partSize / segmentSize) + segCount) + ",currentPartId:" + currentPartId);

				ChunkRequestBuilder builder = ChunkRequest.newBuilder();

				builder.setHead(buildRequestHead());
				builder.setProgramId(currentUpload.programId);
				builder.setPartId(currentPartId);

				//segment的顺位就是距离当前分片顺位的差值
				if ((segmentSize * currentSegCount - currentPartId * partSize) < 0) {
					// A saved segment count behind the part start would give a negative offset;
					// the method then returns without sending, pausing or broadcasting.
					return;
				}
				
				// The offset is bytes from the part start: segment 2561 in part 2 gives 4096.
				builder.setOffset(segmentSize * currentSegCount - currentPartId * partSize);
				
				byte[] bytes = readBytesFromFile(uploadFile, len);
				
				// Nothing read pauses the upload; the paused status is broadcast at the end of the
				// method.
				if (bytes == null) {
					paused = true;
					break;
				}
				
				builder.setData(com.google.protobuf.ByteString.copyFrom(bytes));

				try {
					// The fourth argument is false for data segments. The terminator below passes
					// true and reads the reply from the returned message.
					NetworkMonitor.getInstance().send(
							this.responseCallback,
							new UploadMessage(41,
									builder.build().toByteArray(), currentUpload, false));

					// Full segments set the position absolutely from the index, while short ones
					// add their length, so currentSize ends at the exact file offset after the
					// segment.
					currentUpload.currentSize = (len == segmentSize) ?
							segmentSize * (currentSegCount + 1) : (currentUpload.currentSize + len);
					bytesSent += len;
					currentUpload.currentSegCount++;
					// Saved only every 20 segments. If the process ends, progress after the last
					// save is lost, and those segments are sent again from the saved position.
					if (currentSegCount % 20 == 0) {
						currentUpload.save(propFile);
					}
				} catch (Exception e) {
					// On a send failure, rewinds up to 4 segments within this part, pushes the
					// upload back at the queue head unless cancelAll ran, and pauses it. The loop
					// then exits because paused is set.
					Logger.debug("roll back 4 chunk!");
					ErrorReporter.report("IUploaderOnAIDL [uploadPart] send chunk error Exception! DeviceId = " + DeviceUtil.getDeviceId(), e);
					Logger.error(e);
					rollBackChunk();
					try	{
						if (!stopped) {
							startUpload(currentUpload, true);
						}
			    		addUpload(currentUpload);
			    		pauseUpload(currentUpload, false);
				    } catch (RemoteException e1) {
				    	Logger.error(e1);
				    }
				}
			} else {
				// No open file, so it pauses instead of sending.
				paused = true;
			}
		}
		
		// Runs only when the loop reached the part's last segment without a pause.
		if ((currentSegCount == segCount + (currentPartId * partSize / segmentSize)) && !paused) {
			Logger.debug("uploading -1...");
			try {
				// A fresh digest per part. After the reads, the file pointer is at the part's end,
				// so seeking back plen bytes lets calcMd5FromFile hash exactly this part.
				digest = MessageDigest.getInstance("mD5");
				Logger.debug("u.md5 before file position: %s", uploadFile.getFilePointer());
				uploadFile.seek(uploadFile.getFilePointer() - plen);
				Logger.debug("u.md5 midlle file position: %s", uploadFile.getFilePointer());
				calcMd5FromFile(uploadFile, plen);
				Logger.debug("u.md5 after file position: %s", uploadFile.getFilePointer());
			} catch (NoSuchAlgorithmException e) {
				ErrorReporter.report("IUploaderOnAIDL [uploadPart] MessageDigest.getInstance() NoSuchAlgorithmException! DeviceId = " + DeviceUtil.getDeviceId(), e);
				Logger.error(e);
				try	{
		    		addUpload(currentUpload);
		    		pauseUpload(currentUpload, false);
			    } catch (RemoteException e1) {
			    	Logger.error(e1);
			    }
				
			} catch (IOException e) {
				ErrorReporter.report("IUploaderOnAIDL [uploadPart] inputStream.getFilePointer() IOException! DeviceId = " + DeviceUtil.getDeviceId(), e);
				Logger.error(e);
				try	{
		    		addUpload(currentUpload);
		    		pauseUpload(currentUpload, false);
			    } catch (RemoteException e1) {
			    	Logger.error(e1);
			    }
			}
			
			UploadMessage msg;
			ChunkRequestBuilder builder = ChunkRequest.newBuilder();

			builder.setHead(buildRequestHead());
			builder.setProgramId(currentUpload.programId);
			builder.setPartId(currentPartId);
			builder.setOffset(-1);


			// The saved state is set one segment back before the terminator goes out. If the
			// process ends before the reply, the last segment and the terminator are sent again on
			// resume. Both values are restored after the send returns.
			currentUpload.currentSize = currentUpload.currentSize - len;
			currentUpload.currentSegCount--;
			currentUpload.save(propFile);

			Logger.debug("finish part upload, ready to send -1:" + currentPartId + "     " + currentUpload);

			try {
				msg = NetworkMonitor.getInstance().send(
					this.responseCallback, new UploadMessage(41,
							builder.build().toByteArray(), currentUpload, true));

				String md5 = Base64Utils.encode(digest.digest());
				// Appends the part MD5 only when the list is non-empty, does not already contain
				// it, and has fewer entries than the file has parts. The part count is ceil(size /
				// 5 MiB), for example 3 for 12000000 bytes. An empty list takes the MD5 as its
				// first entry.
				boolean noExists = (currentUpload.md5s != null
					&& currentUpload.md5s.length() > 0 && !currentUpload.md5s
					.contains(md5) && currentUpload.md5s.split(",").length < ((currentUpload.size
					% partSize == 0) ?
					(currentUpload.size / partSize) : (currentUpload.size / partSize + 1)));
				if (noExists) {
					currentUpload.md5s = currentUpload.md5s + "," + md5;
				} else if (StringUtils.isEmpty(currentUpload.md5s)) {
					currentUpload.md5s = md5;
				}
				// Restores the segment removed before the send and saves.
				currentUpload.currentSize = len + currentUpload.currentSize;
				currentUpload.currentSegCount++;
				currentUpload.save(propFile);
				
				if (msg != null && msg.response != null && msg.response.length > 0) {
					ChunkResponse response;
					try	{
						response = ChunkResponse.parseFrom(msg.response);
						
						File tmpPropFile = new File(new File(msg.upload.filePath).getParent(),
								msg.upload.baseName + ".prop");

						switch (response.rcode) {
						case 0:
							// Index of the part just finished; at an exact boundary it steps back
							// one. So currentSize 10485760 gives part 1 and 12000000 gives part 2.
							int partId = (currentUpload.currentSize % partSize == 0 ? currentUpload.currentSize / partSize - 1
										  : currentUpload.currentSize / partSize);
							
							Logger.debug("ResponseUploadChunk: upload chunk success, rcode = " + response.rcode + ", u.md5 = " + currentUpload.md5s +
									", resp md5 = " + response.getMd5() + ",partId=(%d/%d)" + partId 
									+ ",name:" + msg.upload.name, currentUpload.currentSize, partSize);
							
							String[] md5Array = currentUpload.md5s.split(",");
							
							// The part is accepted only when the server's MD5 matches the local
							// entry at that index. Otherwise progress rolls back to a part
							// boundary, provided a program id exists.
							if (md5Array.length > partId) {
								if (md5Array[partId].equals(response.getMd5()) ) {
									broadcastUploadStatus(tmpPropFile);
								} else {
									if (currentUpload.programId != 0) {
										rollBackToLastPart(false);
									}
								}
							} else {
								if (currentUpload.programId != 0) {
									rollBackToLastPart(false);
								}
							}
							
							
							// Chains to the next part while running, holding a program id, with
							// bytes left and the reply still for the current upload. Each verified
							// part adds a nested call, so a file of n parts nests up to n
							// uploadPart calls.
							if (!paused && currentUpload != null && 
								currentUpload.programId != 0		 &&
								currentUpload.currentSize < currentUpload.size &&
							    msg.upload.id == currentUpload.id) {
								requestUploadChunk();
							} 
							break;
						// Upload id rejected: all progress and the program id are dropped, and the
						// upload goes to the queue head to start over.
						case 1:
							ErrorReporter.report("IUploaderOnAIDL [handleUploadChunkResponse] upload ID is invalidate! DeviceId = " + DeviceUtil.getDeviceId());
							Logger.debug("ResponseUploadChunk:upload ID is invalidate");
							resetUploadState(tmpPropFile);
							startUpload(currentUpload, true);
							break;
						// Part data rejected: rewinds to the last good part with status 4,
						// requeues at the head, and pauses whichever upload the reply belongs to.
						case 2:
							ErrorReporter.report("IUploaderOnAIDL [handleUploadChunkResponse] part date is invalidate! DeviceId = " + DeviceUtil.getDeviceId());
							Logger.debug("ResponseUploadChunk: part date is invalidate");
							rollBackToLastPart(true);
							startUpload(currentUpload, true);
							
							if (currentUpload != null && msg.upload.id == currentUpload.id) {
								try	{
						    		addUpload(currentUpload);
						    		pauseUpload(currentUpload, false);
							    } catch (RemoteException e1) {
							    	Logger.error("RemoteException error!");
							    }
							} else {
								try	{
						    		addUpload(msg.upload);
						    		pauseUpload(msg.upload, false);
							    } catch (RemoteException e1) {
							    	Logger.error("RemoteException error!");
							    }
							}
							break;
						case 252: //session ID失效
							ErrorReporter.report("IUploaderOnAIDL [handleUploadChunkResponse] session is invalidate! DeviceId = " + DeviceUtil.getDeviceId());
							Logger.debug("ResponseUploadChunk:session is invalidate session:" + sessionId);
							// Broadcasts session invalid and cancels every queued upload, then
							// falls through to also pause the reply's upload.
							broadcastSessionInvalid();
							cancelAll();
							// falls through to the service error handling
						case 254:
							ErrorReporter.report("IUploaderOnAIDL [handleUploadChunkResponse] service error! DeviceId = " + DeviceUtil.getDeviceId());
							Logger.debug("ResponseUploadProgram: service error");
							
							try	{
					    		addUpload(msg.upload);
					    		pauseUpload(msg.upload, false);
						    } catch (RemoteException e1) {
						    	Logger.error("RemoteException error!");
						    }
							break;
						default:
							break;
						}
					} catch (Exception e) {
						// Parse failures and exceptions from the handlers above end up here,
						// leaving state as the handlers left it.
						ErrorReporter.report("IUploaderOnAIDL [handleUploadChunkResponse] InvalidProtocolBufferException! DeviceId = " + DeviceUtil.getDeviceId(), e);
						Logger.error(e);
					}
				}
			   
			} catch (Exception e) {
				// Terminator send failed: the upload is paused, not requeued, and an error is
				// broadcast. The part's MD5 was not added, and the saved position stays one
				// segment short, so a resume resends the last segment and the terminator.
				ErrorReporter.report("IUploaderOnAIDL [uploadPart] send -1 error Exception! DeviceId = " + DeviceUtil.getDeviceId(), e);
				Logger.error(e);
				try	{
		    		addUpload(currentUpload);
		    		pauseUpload(currentUpload, false);
			    } catch (RemoteException e1) {
			    	Logger.error(e1);
			    }
				broadcastUploadError();
			}
		}
		Logger.debug("out uploadPart...");
		// Exits with paused set report status 4 here, including failed reads and sends.
		if (paused) {
			broadcastUploadStatus(propFile);
		}
	}

	/**
	 * Asks the server for a program id for currentUpload with a type 40 message. The request
	 * describes its radio, name, size, format and audio parameters, and on success the id and its
	 * expiry are stored. Rejections pause the upload; send failures are retried by requeueing at
	 * the head up to 3 times.
	 */
	final void requestUploadProgram() {
		Logger.debug("[requestUploadProgram]...");
		responseCallback.requestId = (int) IdSequence.next();
		ProgramRequestBuilder builder = ProgramRequest.newBuilder();
		builder.setRadioId(currentUpload.radioId);
		String name = currentUpload.name;
		// name and format are required. A null one throws NullPointerException here, outside the
		// try, so it reaches the caller rather than the retry path.
		if (name == null) {
			throw new NullPointerException();
		}
		// Presence bits for fields assigned directly on the builder: 4 goes with name, 0x10 with
		// format and 1 with head.
		builder.bitField0 |= 4;
		builder.name = name;
		builder.setSize(currentUpload.size);
		String format = currentUpload.format;
		if (format == null) {
			throw new NullPointerException();
		}
		builder.bitField0 |= 0x10;
		builder.format = format;
		builder.setSampleRate(currentUpload.sampleRate);
		builder.setBitRate(currentUpload.bitRate);
		builder.setStereo(currentUpload.stereo);
		builder.setDescription(currentUpload.description);
		RequestHead head = buildRequestHead();
		if (head == null) {
			throw new NullPointerException();
		}
		builder.head = head;
		builder.bitField0 |= 1;
		try {
			// buildPartial plus the isInitialized check throws UninitializedMessageException when
			// a required field is missing, and the catch below treats that like a send failure.
			ProgramRequest request = builder.buildPartial();
			if (!request.isInitialized()) {
				throw new UninitializedMessageException(request);
			}
			UploadMessage msg = NetworkMonitor.getInstance().send(
					this.responseCallback, new UploadMessage(40,
							request.toByteArray(), currentUpload, true));
			// Any send that returns resets the retry counter, whatever the reply.
			retryCount = 0;
			if (msg != null && msg.response != null && msg.response.length > 0) {
				try {
					ProgramResponse response = ProgramResponse.parseFrom(msg.response);
					if (response != null) {
						switch (response.rcode) {
						case 0:
							Logger.debug("ResponseUploadProgram: request programId success,   programId:"
									+ response.programId + ",resp.getTimeout():" + response.timeout);
							currentUpload.programId = response.programId;
							// The timeout becomes an absolute deadline in milliseconds: a reply of
							// 3600 stores now + 3600000.
							currentUpload.timeout = System.currentTimeMillis() + response.timeout * 1000;
							broadcastUploadStatus(new File(new File(msg.upload.filePath).getParent(),
									msg.upload.baseName + ".prop"));
							break;
						case 1:
							ErrorReporter.report("IUploaderOnAIDL [handleUploadProgramResponse] program name is invalidate! DeviceId = " + DeviceUtil.getDeviceId());
							Logger.debug("ResponseUploadProgram: program name is invalidate!");
							break;
						case 2:
							ErrorReporter.report("IUploaderOnAIDL [handleUploadProgramResponse] format is invalidate! DeviceId = " + DeviceUtil.getDeviceId());
							Logger.debug("ResponseUploadProgram: format is invalidate!");
							break;
						case 3:
							ErrorReporter.report("IUploaderOnAIDL [handleUploadProgramResponse] sampleRate is invalidate! DeviceId = " + DeviceUtil.getDeviceId());
							Logger.debug("ResponseUploadProgram: sampleRate is invalidate!");
							break;
						case 4:
							ErrorReporter.report("IUploaderOnAIDL [handleUploadProgramResponse] bitRate is invalidate! DeviceId = " + DeviceUtil.getDeviceId());
							Logger.debug("ResponseUploadProgram: bitRate is invalidate!");
							break;
						case 5:
							ErrorReporter.report("IUploaderOnAIDL [handleUploadProgramResponse] radio is invalidate! DeviceId =" + DeviceUtil.getDeviceId()
									+ ", radioId=" + currentUpload.radioId + ", jockey=" + currentUpload.jockey);
							Logger.debug("ResponseUploadProgram: radio is invalidate!");
							break;
						case 252:
							ErrorReporter.report("IUploaderOnAIDL [handleUploadProgramResponse] sessions is invalidate! DeviceId = " + DeviceUtil.getDeviceId());
							Logger.debug("ResponseUploadProgram: sessions is invalidate! session =" + sessionId);
							broadcastSessionInvalid();
							cancelAll();
							break;
						case 254:
							ErrorReporter.report("IUploaderOnAIDL [handleUploadProgramResponse] service error! DeviceId = " + DeviceUtil.getDeviceId());
							Logger.debug("ResponseUploadProgram: service error");
							break;
						default:
							break;
						}
						// Every rejection other than an invalid session pauses the upload the
						// reply belongs to; the session case has already cancelled everything.
						if (response.rcode != 0 && response.rcode != 252) {
							if (currentUpload != null && msg.upload.id == currentUpload.id) {
								try	{
						    		addUpload(currentUpload);
						    		pauseUpload(currentUpload, false);
							    } catch (RemoteException e1) {
							    	Logger.error("RemoteException error!");
							    }
							} else {
								try	{
						    		addUpload(msg.upload);
						    		pauseUpload(msg.upload, false);
							    } catch (RemoteException e1) {
							    	Logger.error("RemoteException error!");
							    }
							}
						}
					}
				} catch (Exception e) {
					ErrorReporter.report("IUploaderOnAIDL [handleUploadProgramResponse] InvalidProtocolBufferException! DeviceId = " + DeviceUtil.getDeviceId(), e);
					Logger.error(e);
				}
			}
		} catch (Exception e) {
			// Up to 3 retries, each requeueing at the head and pausing. The fourth consecutive
			// failure pauses without requeueing and broadcasts an error.
			if (retryCount < 3) {
				retryCount++;
				try	{
					startUpload(currentUpload, true);
					paused = true;
		    		pauseUpload(currentUpload, false);
			    } catch (RemoteException e1) {
			    	Logger.error(e1);
			    }
			} else {
				try	{
		    		addUpload(currentUpload);
		    		pauseUpload(currentUpload, false);
			    } catch (RemoteException e1) {
			    	Logger.error(e1);
			    }
				broadcastUploadError();
				Logger.error(e);
			}
		}
	}

	/**
	 * Rewinds currentSize by 4 segments (16384 bytes), but never before the start of the current
	 * part, then realigns the segment count by floor division and saves. In part 1, currentSize
	 * 5251072 would become 5234688, below 5242880, so it stops at 5242880 with 1280 segments.
	 */
	private void rollBackChunk() {
		if (currentUpload != null) {
			File propFile = new File(new File(currentUpload.filePath)
					.getParent(), currentUpload.baseName + ".prop");
			int tSize = (currentUpload.currentSize - 4*segmentSize - currentPartId*partSize) > 0 ?
					currentUpload.currentSize - 4*segmentSize : currentPartId*partSize;
			currentUpload.currentSize = tSize;
			currentUpload.currentSegCount = currentUpload.currentSize / segmentSize;
			currentUpload.save(propFile);
		}
	}

	/**
	 * Reloads the saved state and sends a type 46 message with the program id, the platforms list,
	 * and one PartDigest per entry of md5s, numbered from 0 in list order.
	 */
	final void completeUpload() {
		Logger.debug("[completeUpload]...");
		try {
			currentUpload.load(new File(new File(currentUpload.filePath).getParent(),
					currentUpload.baseName + ".prop"));
			// Nothing is sent when md5s is null.
			if (currentUpload.md5s != null) {
				String[] md5Array = currentUpload.md5s.split(",");
				CompleteUploadRequestBuilder builder = CompleteUploadRequest.newBuilder();
				for (int i = 0; i < md5Array.length; i++) {
					Logger.debug("completeUpload partId:" + i + ",md5:" + md5Array[i]);
					PartDigestBuilder partBuilder = PartDigest.newBuilder();
					partBuilder.setPartId(i);
					String md5 = md5Array[i];
					if (md5 == null) {
						throw new NullPointerException();
					}
					// Presence bit 2 goes with the directly assigned md5. ensurePartsIsMutable and
					// ensurePlatformsIsMutable are called before adding to the builder's lists.
					partBuilder.bitField0 |= 2;
					partBuilder.md5 = md5;
					builder.ensurePartsIsMutable();
					PartDigest part = partBuilder.buildPartial();
					if (!part.isInitialized()) {
						throw new UninitializedMessageException(part);
					}
					builder.parts.add(part);
				}
				for (int i = 0; i < currentUpload.platforms.size(); i++) {
					Logger.debug("completeUpload platforms:%s", currentUpload.platforms.get(i));
				}
				builder.ensurePlatformsIsMutable();
				builder.platforms.addAll(currentUpload.platforms);
				RequestHead head = buildRequestHead();
				if (head == null) {
					throw new NullPointerException();
				}
				builder.head = head;
				builder.bitField0 |= 1;
				builder.setProgramId(currentUpload.programId);
				CompleteUploadRequest request = builder.buildPartial();
				if (!request.isInitialized()) {
					throw new UninitializedMessageException(request);
				}
				UploadMessage msg = NetworkMonitor.getInstance().send(
						this.responseCallback, new UploadMessage(46,
								request.toByteArray(), currentUpload, true));
				if (msg != null && msg.response != null && msg.response.length > 0) {
					try {
						CompleteUploadResponse response = CompleteUploadResponse.parseFrom(msg.response);
						// The reply is acted on only if bit 1 of bitField0 is set; otherwise it is
						// ignored.
						if ((response.bitField0 & 1) == 1) {
							File propFile = new File(new File(msg.upload.filePath).getParent(),
									msg.upload.baseName + ".prop");
							switch (response.rcode) {
							case 0:
								Logger.debug("ResponseCompleteUpload: upload completed, name:" + msg.upload.name);
								// Marks completion, so broadcastUploadStatus reports status 8.
								uploadCompleted = true;
								broadcastUploadStatus(propFile);
								Logger.debug("curentSize:" + msg.upload.currentSize + ",size:" + msg.upload.size);
								break;
							case 1:
								ErrorReporter.report("IUploaderOnAIDL [handleUploadCompleted] upload ID is invalidate! DeviceId = " + DeviceUtil.getDeviceId());
								Logger.debug("ResponseCompleteUpload:upload ID is invalidate");
								break;
							case 2:
								ErrorReporter.report("IUploaderOnAIDL [handleUploadCompleted] part date is invalidate! DeviceId = " + DeviceUtil.getDeviceId());
								Logger.debug("ResponseCompleteUpload: part date is invalidate");
								break;
							case 252:
								ErrorReporter.report("IUploaderOnAIDL [handleUploadCompleted] session is invalidate! DeviceId = " + DeviceUtil.getDeviceId());
								Logger.debug("ResponseCompleteUpload:session is invalidate\uff0c session:" + sessionId);
								broadcastSessionInvalid();
								try	{
									cancelAll();
							    } catch (RemoteException e1) {
							    	Logger.error(e1);
							    }
								break;
							case 254:
								ErrorReporter.report("IUploaderOnAIDL [handleUploadCompleted] service error! DeviceId = " + DeviceUtil.getDeviceId());
								Logger.debug("ResponseCompleteUpload:service error");
								try	{
						    		addUpload(msg.upload);
						    		pauseUpload(msg.upload, false);
							    } catch (RemoteException e1) {
							    	Logger.error(e1);
							    }
								break;
							default:
								break;
							}
							Logger.debug("ResponseCompleteUpload:rcode:" + response.rcode);
							// Upload id or part data rejected: progress is wiped, the upload is
							// requeued at the head, and then it is paused.
							if (response.rcode == 1 || response.rcode == 2) {
								resetUploadState(propFile);
								try	{
									startUpload(currentUpload, true);
							    } catch (RemoteException e1) {
							    	Logger.error(e1);
							    }
								try	{
						    		addUpload(msg.upload);
						    		pauseUpload(msg.upload, false);
							    } catch (RemoteException e1) {
							    	Logger.error(e1);
							    }
							}
						}
					} catch (com.google.protobuf.InvalidProtocolBufferException e) {
						ErrorReporter.report("IUploaderOnAIDL [handleUploadCompleted] InvalidProtocolBufferException! DeviceId = " + DeviceUtil.getDeviceId(), e);
						Logger.error(e);
					}
				}
			}
		} catch (Exception e) {
			// Other exceptions pause the upload and broadcast an error without requeueing.
			Logger.error(e);
			ErrorReporter.report("IUploaderOnAIDL [completeUpload] send error Exception! DeviceId = " + DeviceUtil.getDeviceId(), e);
			try	{
	    		addUpload(currentUpload);
	    		pauseUpload(currentUpload, false);
		    } catch (RemoteException e1) {
		    	Logger.error(e1);
		    }
			broadcastUploadError();
		}
	}
	
	/**
	 * Marks every queued upload with status 4, saving and broadcasting each, then empties the
	 * queue. It rewinds and pauses the current upload, stops NetworkMonitor, and sets stopped so
	 * the chunk-failure path does not requeue.
	 */
	@Override
	public final void cancelAll() throws RemoteException {
		Logger.error("[stopUpload]...");
		Iterator it = uploadQueue.iterator();
		while (it.hasNext()) {
			Upload u = (Upload) it.next();
			u.status = 4;
			u.save(new File(new File(u.filePath).getParent(), u.baseName
					+ ".prop"));
			
			Intent intent = new Intent(App.context, NotifyReceiver.class);
			intent.putExtra("notify_option_type", 4);
			intent.putExtra("_id", u.id);
			intent.putExtra("type", 1);
			Logger.debug("[stopUpload]...      upload:" + u);
			App.context.sendBroadcast(intent);
		}
		this.uploadQueue.clear();
		
		// rollBackChunk and addUpload skip a null currentUpload.
		rollBackChunk();
		addUpload(currentUpload);
		pauseUpload(currentUpload, true);
		NetworkMonitor.getInstance().stop();
		this.stopped = true;
	}

	/**
	 * Submits AlertUploadTask with the user id and session unless uploadThread is set. The
	 * executor is single-threaded, so submitted tasks run one at a time.
	 */
	@Override
	public final void registerUpload(long userId, String session) {
		Logger.debug("[alertUpload] ...");

		if (this.uploadThread != null) {
			Logger.debug("[alertUpload] return because upload thread is alive.");
		} else {
			this.executor.execute(new AlertUploadTask(this, userId, session));
		}
	}

	
	/**
	 * Acts only when upload has the same id as currentUpload. It then sets paused, which ends
	 * uploadPart's segment loop, and saves and broadcasts the status. Other uploads are ignored
	 * and nothing is queued.
	 */
	@Override
	public final void addUpload(Upload upload) throws RemoteException {
		if ((currentUpload != null) && (upload != null) && currentUpload.id == upload.id) {
			paused = true;
			Logger.debug("[pauseUpload]...");
			broadcastUploadStatus(new File(new File(currentUpload.filePath).getParent(), currentUpload.baseName + ".prop"));
		}
	}

	/**
	 * Queues upload unless the queue already holds an equal entry. addToFirst puts it at the head,
	 * which the failure paths use so the interrupted upload is taken next.
	 */
	@Override
	public final void startUpload(Upload upload, boolean addToFirst) throws RemoteException {
		if (!this.uploadQueue.contains(upload)) {
			if (addToFirst) {
				this.uploadQueue.addFirst(upload);
			} else {
				this.uploadQueue.add(upload);
			}
		}
		Logger.debug("addToUpload mUploadQueue.size:" + uploadQueue.size());
	}

	/**
	 * Reports through element 0 of each array. Size and speed are filled only when currentId[0]
	 * already equals the current upload's id. Speed is bytesSent over milliseconds since
	 * startTime; for example, 409600 bytes in 2000 ms gives 204.8 bytes per ms. currentId[0] is
	 * then overwritten with the current id, so a caller that passes it back gets figures on the
	 * next call.
	 */
	@Override
	public final void getProgress(long[] currentId, int[] currentSize, float[] speed, boolean[] isPaused, boolean[] isFinished) {
		if (currentUpload != null) {
			if (currentId[0] == currentUpload.id) {
				currentSize[0] = currentUpload.currentSize;
				speed[0] = 1.0F * bytesSent / (System.currentTimeMillis() - startTime);
			}
			currentId[0] = currentUpload.id;
		}
		isPaused[0] = paused;
		isFinished[0] = uploadCompleted;
	}

	/**
	 * Removes queue entries with upload's id only when removeFromQueue is true. With false it only
	 * logs, so callers that pass false rely on addUpload for the pause itself.
	 */
	@Override
	public final void pauseUpload(Upload upload, boolean removeFromQueue) throws RemoteException {
		if (removeFromQueue) {
			if (upload != null) {
				for (int i = 0; i < uploadQueue.size(); i++) {
					Upload temp = (Upload) uploadQueue.get(i);
					if (temp.id == upload.id) {
						uploadQueue.remove(i);
					}
				}
			}
		}
		Logger.debug("[removeFromUpload] ... size:" + uploadQueue.size());
	}

	@Override
	public final boolean isUploading() {
		return !paused;
	}

	/** 一轮上传开始与结束时：清掉上一个上传的结果与计数 */
	final void resetState() {
		// bytesSent restarts, so the speed in getProgress covers only this round.
		uploadCompleted = false;
		bytesSent = 0;
	}

	/** 取到要上传的任务：cancelAll 之后重新开始的上传照常出错重排 */
	final void prepareUpload() {
		// Re-enables requeueing in uploadPart's send-failure path after cancelAll set stopped.
		stopped = false;
	}

	/** 一轮上传结束：放下当前的上传 */
	final void clearUploadFields() {
		// With currentUpload null, getProgress reports nothing for it and addUpload ignores every
		// upload.
		currentUpload = null;
		currentPartId = 0;
	}

	/** 上传的文件已关闭，下一轮重新打开 */
	final void onStreamClosed() {
		// requestUploadChunk reopens the file when this field is null.
		uploadFile = null;
	}
}
