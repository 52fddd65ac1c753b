package com.dorvinia.subfm.audioengine.task;

import android.content.Context;

import com.dorvinia.subfm.audioengine.cache.ByteRange;
import com.dorvinia.subfm.audioengine.cache.TempFileCache;
import com.dorvinia.subfm.common.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Description:分段下载任务，将下载数据写入缓存文件并记录已下载的区间
 */
public final class SplitDownloadTask extends SplitTask {

	protected SplitDownloadTask(
			Context context,
			RequestMsg request,
			long offset,
			final String filePath,
			TaskCallback listener) {
		super(context, request, listener);
		this.filePath = filePath;
		rangeStart = offset;
	}

	private RandomAccessFile bufferFile = null;
	private long rangeStart;
	private final String filePath;

	@Override
	protected final boolean initSplit() {
		long start = -1L;
		boolean fileReady = true;
		boolean initResult = false;
		try {
			ByteRange range = TempFileCache.findRange(url, rangeStart);
			Logger.debug("[initSplit] range = %s", range);
			if (range == null) {
				if (listener != null) {
					if (rangeStart == 0L)
						listener.onComplete(params);
					else
						listener.onRange(this, -1L, -1L);
				}
				setState(0);
			} else {
				if (bufferFile == null) {
					String path = filePath.substring(0, filePath.lastIndexOf('/') + 1);
					File directory = new File(path);
					if (!directory.exists())
						directory.mkdirs();

					Logger.debug("CommonSplitTask prepareDownload");
					File file = new File(filePath);
					if (!file.exists()) {
						fileReady = file.createNewFile();
						TempFileCache.saveDownloadedUpTo(url, Long.MAX_VALUE);
					}
					if (fileReady)
						bufferFile = new RandomAccessFile(file, "rw");
					else
						bufferFile = null;
				}
				Logger.debug("initSplit: range = %s, bufferFile = %s", range, bufferFile);
				if (range != null) {
					position = range.start;
					endPos = range.end == Long.MAX_VALUE - 1 ? start : range.end + 1;
					if (listener != null)
						listener.onRange(this, position, endPos);
				}
				if (null != bufferFile) {
					bufferFile.seek(position);
					rangeStart = position;
				}
				initResult = fileReady;
			}
		} catch (FileNotFoundException fileNotFoundException) {
			Logger.error(fileNotFoundException, "CommonSplitTask");
			bufferFile = null;
			initResult = false;
		} catch (IOException ioException) {
			Logger.error(ioException, "CommonSplitTask");
			bufferFile = null;
			initResult = false;
		} catch (Exception ex) {
			Logger.error(ex, "CommonSplitTask");
			bufferFile = null;
			initResult = false;
		}
		return initResult;
	}

	@Override
	protected final boolean writeChunk(byte[] data, int size) throws IOException {
		if (bufferFile != null) {
			boolean bFinished = false;
			while (!bFinished)
				try {
					bufferFile.write(data, 0, size);
					bFinished = true;

				} catch (IOException ex) {
					String strMsg = ex.getMessage();
					if (strMsg != null && strMsg.contains("No space left on device")) {
						// 存储已满时删除一个缓存文件后重试
						if (TempFileCache.updateIndex(null).size() <= 1)
							throw ex;
						Logger.debug("the cached storage is full, delete a tmp file.");
						TempFileCache.updateRecord(url, 0L, true);
					} else {
						throw ex;
					}
				}
		}

		return true;
	}

	@Override
	protected final boolean isComplete() {
		boolean bIsEmpty;
		if (bufferFile != null) {
			ByteRange currentRange = new ByteRange(rangeStart,
					(position > endPos ? endPos : position));
			Logger.debug("setRange: url = %s, range = %s", url,
					currentRange);

			if (currentRange.start < currentRange.end) {
				Properties prop = TempFileCache.loadProperties(url);
				TreeMap map = TempFileCache.parseRanges(prop);
				Logger.debug("setRange: get prop.map = %s", map);
				boolean bHandled = false;
				Long ceilKey = (Long) map.ceilingKey(currentRange.start);
				Long floorKey = (Long) map.floorKey((currentRange.start - 1L) > 0L ? (currentRange.start - 1L) : 0L);
				Logger.debug("setRange: ceilkey = %s, floorkey = %s", ceilKey, floorKey);
				if (floorKey != null) {
					long _end = ((ByteRange) map.get(floorKey)).end;
					if (_end > currentRange.start) {
						if (_end > currentRange.end) {
							map.put(Long.valueOf(currentRange.end), new ByteRange(
									currentRange.end, _end));
						}
						if (((ByteRange) map.get(floorKey)).start < currentRange.start) {
							((ByteRange) map.get(floorKey)).end = currentRange.start;
						} else {
							map.remove(floorKey);
						}
						bHandled = true;
					}
				}
				if (!bHandled && ceilKey != null) {
					long _end = ((ByteRange) map.get(ceilKey)).end;
					if (_end > currentRange.end) {
						map.put(Long.valueOf(currentRange.end),
								new ByteRange(currentRange.end, _end));
					}
					map.remove(ceilKey);
				}
				Logger.debug("setRange: set prop.map = %s", map);
				prop.clear();
				Iterator it = map.keySet().iterator();
				while (it.hasNext()) {
					long readyKey = ((Long) it.next()).longValue();
					prop.put("" + readyKey, "" + ((ByteRange) map.get(Long.valueOf(readyKey))).toString());
				}
				TempFileCache.saveProperties(url, prop);
				bIsEmpty = prop.isEmpty();
			} else {
				bIsEmpty = false;
			}
			try {
				bufferFile.close();
			} catch (IOException iOException) {
				Logger.error(iOException, "CommonSplitTask");
			}
			bufferFile = null;
		} else {
			bIsEmpty = false;
		}
		return bIsEmpty;
	}
}
