package com.dorvinia.subfm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvinia.subfm.common.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Description: 一个上传任务；断点信息存放在 baseName.prop 文件里
 */
public final class Upload implements Parcelable {

	public long id;
	public long programId;
	public long radioId;
	public long timeout;
	public long jockey;
	public String name;
	public String format;
	public String description;
	public String filePath;
	public String baseName;
	public String md5s;
	public int size;
	public int sampleRate;
	public int bitRate;
	public int currentSize;
	public int currentSegCount;
	public int status;
	public boolean stereo;
	public List platforms = new ArrayList();

	public static final Parcelable.Creator<Upload> CREATOR = new Parcelable.Creator<Upload>() {
		public Upload createFromParcel(Parcel in) {
			Upload u = new Upload();
			u.id = in.readLong();
			u.programId = in.readLong();
			u.radioId = in.readLong();
			u.timeout = in.readLong();
			u.jockey = in.readLong();
			u.name = in.readString();
			u.format = in.readString();
			u.description = in.readString();
			u.filePath = in.readString();
			u.baseName = in.readString();
			u.md5s = in.readString();
			u.size = in.readInt();
			u.sampleRate = in.readInt();
			u.bitRate = in.readInt();
			u.currentSize = in.readInt();
			u.currentSegCount = in.readInt();
			u.status = in.readInt();
			u.stereo = in.readInt() != 0;
			in.readList(u.platforms, Upload.class.getClassLoader());
			return u;
		}

		public Upload[] newArray(int size) {
			return new Upload[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(id);
		out.writeLong(programId);
		out.writeLong(radioId);
		out.writeLong(timeout);
		out.writeLong(jockey);
		out.writeString(name);
		out.writeString(format);
		out.writeString(description);
		out.writeString(filePath);
		out.writeString(baseName);
		out.writeString(md5s);
		out.writeInt(size);
		out.writeInt(sampleRate);
		out.writeInt(bitRate);
		out.writeInt(currentSize);
		out.writeInt(currentSegCount);
		out.writeInt(status);
		out.writeInt(stereo ? 1 : 0);
		out.writeList(platforms);
	}

	/** 保存断点：已传大小、分段数、各段 md5、状态与会话超时 */
	public void save(File file) {
		Properties props = new Properties();
		props.setProperty("programId", String.valueOf(programId));
		props.setProperty("size", String.valueOf(size));
		props.setProperty("currentSize", String.valueOf(currentSize));
		props.setProperty("currentSegCount", String.valueOf(currentSegCount));
		props.setProperty("md5s", md5s == null ? "" : md5s);
		props.setProperty("status", String.valueOf(status));
		props.setProperty("timeout", String.valueOf(timeout));
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				props.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Logger.error(e);
		}
	}

	/** 读回断点；文件读不出时返回 false */
	public boolean load(File file) {
		Properties props = new Properties();
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return false;
		}
		programId = Long.parseLong(props.getProperty("programId", "0"));
		size = Integer.parseInt(props.getProperty("size", "0"));
		currentSize = Integer.parseInt(props.getProperty("currentSize", "0"));
		currentSegCount = Integer.parseInt(props.getProperty("currentSegCount", "0"));
		md5s = props.getProperty("md5s", "");
		status = Integer.parseInt(props.getProperty("status", "0"));
		timeout = Long.parseLong(props.getProperty("timeout", "0"));
		return true;
	}

	public String toString() {
		return "Upload[id=" + id + ", programId=" + programId + ", name=" + name + ", size=" + size
				+ ", currentSize=" + currentSize + ", status=" + status + "]";
	}
}
