/*
 * The data set of the server replacement (see StubServer): a few radios with covers, their programs with
 * audio files on the audio host, groups, tags and users. Each API request is decoded with the app's proto
 * classes and answered from this data: paging by offset and limit, and radio and program-list stamps, so that
 * a client whose stamp is current is not sent the same data again. Uploads (ops 40, 41, 46) are kept here:
 * the parts as received, each part's MD5 computed from them, the whole file once the client completes it.
 * Beside them, the albums of the two outside platforms (Ximalaya, QingTing) that their searches find by
 * keyword, and the promo answer's settings.
 */
package com.dorvinia.subfm.stubserver;

import com.dorvinia.subfm.proto.AudioFileMessage;
import com.dorvinia.subfm.proto.AudioMessage;
import com.dorvinia.subfm.proto.ChunkRequest;
import com.dorvinia.subfm.proto.ChunkResponse;
import com.dorvinia.subfm.proto.CompleteUploadRequest;
import com.dorvinia.subfm.proto.CompleteUploadResponse;
import com.dorvinia.subfm.proto.BatchProto;
import com.dorvinia.subfm.proto.IconMessage;
import com.dorvinia.subfm.proto.ImageMessage;
import com.dorvinia.subfm.proto.PartDigest;
import com.dorvinia.subfm.proto.PhotoMessage;
import com.dorvinia.subfm.proto.PlaybackSessionBuilder;
import com.dorvinia.subfm.proto.ProgramDetailProto;
import com.dorvinia.subfm.proto.ProgramInfo;
import com.dorvinia.subfm.proto.ProgramListProto;
import com.dorvinia.subfm.proto.ProgramMessage;
import com.dorvinia.subfm.proto.ProgramMessageBuilder;
import com.dorvinia.subfm.proto.ProgramRequest;
import com.dorvinia.subfm.proto.ProgramResponse;
import com.dorvinia.subfm.proto.Radio;
import com.dorvinia.subfm.proto.RadioBuilder;
import com.dorvinia.subfm.proto.ResponseMessageBuilder;
import com.dorvinia.subfm.proto.ResultMessage;
import com.dorvinia.subfm.proto.SyncProgramNameResp;
import com.dorvinia.subfm.proto.SyncProgramsRespBuilder;
import com.dorvinia.subfm.proto.SyncSceneProto;
import com.dorvinia.subfm.proto.SyncSceneRespBuilder;
import com.dorvinia.subfm.proto.SyncWrapper;
import com.dorvinia.subfm.proto.TagMessage;
import com.dorvinia.subfm.proto.UnbindAccountProto;
import com.dorvinia.subfm.proto.User;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class StubData {

	static final byte[] COVER_PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	static final String COVER_URL = "http://" + StubServer.COVER_HOST + "/";
	static final String AUDIO_URL = "http://" + StubServer.AUDIO_HOST + "/audio/";

	public static final class UserRow {
		public long id;
		public String name;
	}

	public static final class ProgramRow {
		public long id;
		public long radioId;
		public String name;
		public int duration; // 秒
		public int createTime;
		public int downloadCount, sharedCount, laudedCount, replayCount;
		public boolean liked;
		/** 图文节目：消息里没有音频 */
		public boolean imageText;
		/** 不为 0 时两路音频都是这个字节数 */
		public int audioBytes;

		/** 两路音频的地址，l = 32kbps, h = 64kbps */
		public String audioUrl(char band) {
			return AUDIO_URL + id + "_" + band + ".mp3";
		}

		public int audioSize(char band) {
			if (audioBytes > 0)
				return audioBytes;
			return duration * (band == 'l' ? 32 : 64) * 125;
		}
	}

	public static final class RadioRow {
		public long id;
		public String name, intro, waveband;
		public long jockey;
		public int listeners;
		/** 专辑信息 stamp，信息变化时加一 */
		public int radioStamp;
		/** 节目列表 stamp，列表变化时加一 */
		public int programStamp;
		public int[] tags;
		public final List<ProgramRow> programs = new ArrayList<ProgramRow>();
		/** 0 自有，1 喜马拉雅，2 蜻蜓 */
		public int platId;
	}

	/** 上传的节目：命令 40 登记，41 按片收下各段，46 核对各片的 md5 后拼成整个文件 */
	public static final class UploadRow {
		public long programId;
		public long radioId;
		public String name;
		public int size;
		/** 片号 -> (片内位置 -> 收到的数据) */
		public final Map<Integer, TreeMap<Integer, byte[]>> parts = new TreeMap<Integer, TreeMap<Integer, byte[]>>();
		/** 收下的各段，按收到的顺序："片号/片内位置" */
		public final List<String> segments = new ArrayList<String>();
		/** 片号 -> 这一片发完 (offset -1) 的次数 */
		public final Map<Integer, Integer> partEnds = new TreeMap<Integer, Integer>();
		/** 命令 46 成功后拼好的文件 */
		public byte[] file;

		/** 收到的这一片（按位置拼接） */
		byte[] part(int partId) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (parts.containsKey(partId))
				for (byte[] segment : parts.get(partId).values())
					bytes.write(segment, 0, segment.length);
			return bytes.toByteArray();
		}
	}

	public static final class GroupRow {
		public long id;
		public String title;
		public int stamp;
	}

	public final Map<Long, UserRow> users = new LinkedHashMap<Long, UserRow>();
	public final Map<Long, RadioRow> radios = new LinkedHashMap<Long, RadioRow>();
	public final Map<Long, GroupRow> groups = new LinkedHashMap<Long, GroupRow>();
	public final Map<Integer, String> tags = new LinkedHashMap<Integer, String>();
	/** 上传的节目，按节目 id */
	public final Map<Long, UploadRow> uploads = new LinkedHashMap<Long, UploadRow>();
	/** 不为 0 时丢掉随后收到的这么多个上传段（模拟传输出错） */
	public volatile int loseSegments;
	/** 同步日志：服务器上的改动，按序号下发给 op 128 */
	public final List<SyncWrapper> syncLog = new ArrayList<SyncWrapper>();
	/** 外部平台（喜马拉雅、蜻蜓）上可搜到的专辑与节目 */
	public final Map<Long, RadioRow> outside = new LinkedHashMap<Long, RadioRow>();
	/** 推广配置：各平台（1 喜马拉雅，2 蜻蜓）要搜的关键词，后台安装开关，完整版的下载地址与包名 */
	public final Map<Integer, List<String>> keywords = new LinkedHashMap<Integer, List<String>>();
	public int bgInstall = 1;
	public String appDownUrl = "http://app.radio.example/subfm-full.apk";
	public String appDownPackage = "lorrotix.fangfa.full";

	public StubData() {
		user(501, "Anna Li");
		user(502, "Ben Wong");
		user(503, "Chen Yu");
		tags.put(1, "News");
		tags.put(2, "Talk");
		tags.put(3, "Music");
		tags.put(4, "Stories");
		radio(1001, "Morning Talk", "News and talk to start the day", "FM 101.1", 501, 1200, 25, 1, 2);
		radio(1002, "Jazz Hour", "An hour of jazz every evening", "FM 95.5", 502, 860, 5, 3);
		radio(1003, "Story Time", "Stories read aloud", "AM 720", 503, 430, 3, 4);
		group(2001, "Talk shows", 5);
		group(2002, "Music", 3);
		programs().get(100101L).liked = true;
		rename(100103, "Morning Talk 3 (rebroadcast)");
		outside(1, 3001, "Jazz Standards", "Jazz classics, one a day", 2);
		outside(1, 3002, "Piano Jazz Nights", "Late jazz on the piano", 3);
		outside(1, 3003, "History Hour", "Stories from history", 2);
		outside(2, 4001, "Jazz Radio Talk", "Talk about jazz records", 2);
		outside(2, 4002, "Evening Tales", "Tales read in the evening", 2);
		keywords.put(1, Arrays.asList("jazz"));
		keywords.put(2, Arrays.asList("tales"));
	}

	private void outside(int platId, long id, String name, String intro, int count) {
		radio(id, name, intro, platId == 1 ? "Music" : "Culture", 0, 0, count);
		RadioRow radio = radios.remove(id);
		radio.platId = platId;
		outside.put(id, radio);
	}

	private void user(long id, String name) {
		UserRow user = new UserRow();
		user.id = id;
		user.name = name;
		users.put(id, user);
	}

	private void radio(long id, String name, String intro, String waveband, long jockey, int listeners, int count, int... tagIds) {
		RadioRow radio = new RadioRow();
		radio.id = id;
		radio.name = name;
		radio.intro = intro;
		radio.waveband = waveband;
		radio.jockey = jockey;
		radio.listeners = listeners;
		radio.radioStamp = 1;
		radio.programStamp = 1;
		radio.tags = tagIds;
		// 新的节目在前
		for (int n = count; n >= 1; n--) {
			ProgramRow program = new ProgramRow();
			program.id = id * 100 + n;
			program.radioId = id;
			program.name = name + " " + n;
			program.duration = 30 + n;
			program.createTime = 1380000000 + n * 86400;
			program.downloadCount = n * 3;
			program.sharedCount = n;
			program.laudedCount = n * 2;
			program.replayCount = n * 5;
			radio.programs.add(program);
		}
		radios.put(id, radio);
	}

	private void group(long id, String title, int stamp) {
		GroupRow group = new GroupRow();
		group.id = id;
		group.title = title;
		group.stamp = stamp;
		groups.put(id, group);
	}

	/** 节目改名：改数据、列表 stamp 加一，并记入同步日志 (0xF00C) */
	public synchronized void rename(long programId, String name) {
		ProgramRow program = programs().get(programId);
		program.name = name;
		radios.get(program.radioId).programStamp++;
		syncLog.add(SyncWrapper.newBuilder().setCmd(0xF00C).setData(ByteString.copyFrom(
				SyncProgramNameResp.newBuilder().setRcode(0).setProgramId(programId).setProgramName(name).build().toByteArray())).build());
	}

	public synchronized Map<Long, ProgramRow> programs() {
		Map<Long, ProgramRow> all = new LinkedHashMap<Long, ProgramRow>();
		for (RadioRow radio : radios.values())
			for (ProgramRow program : radio.programs)
				all.put(program.id, program);
		return all;
	}

	/** 按命令字解码请求并计算应答；不认识的命令返回 null */
	public synchronized byte[] answer(int op, byte[] body) throws IOException {
		switch (op) {
		case 54:
			return radioInfo(ProgramDetailProto.parseFrom(body));
		case 55:
			return programPage(ProgramListProto.parseFrom(body));
		case 47:
			return programCounters(BatchProto.parseFrom(body));
		case 128:
			return sync(SyncSceneProto.parseFrom(body));
		case 40:
			return registerUpload(ProgramRequest.parseFrom(body));
		case 41:
			return uploadChunk(ChunkRequest.parseFrom(body));
		case 46:
			return completeUpload(CompleteUploadRequest.parseFrom(body));
		case 147:
			UnbindAccountProto unbind = UnbindAccountProto.parseFrom(body);
			return ResultMessage.newBuilder().setRcode(unbind.head.userId > 0 && unbind.platformId > 0 ? 0 : 1).toByteArray();
		}
		return null;
	}

	/** 推广配置：自有电台的 id 列表，各平台的关键词（count 为该平台能搜到的专辑数），完整版下载信息 */
	public synchronized String promo() throws JSONException {
		JSONArray plats = new JSONArray();
		for (Map.Entry<Integer, List<String>> plat : keywords.entrySet()) {
			JSONArray kwList = new JSONArray();
			for (String keyword : plat.getValue())
				kwList.put(new JSONObject().put("value", keyword).put("count", search(plat.getKey(), keyword).size()));
			plats.put(new JSONObject().put("id", plat.getKey()).put("kwList", kwList));
		}
		return new JSONObject().put("errCode", 0).put("bgInstall", bgInstall)
				.put("exSearch", new JSONArray().put(new JSONObject().put("srcType", 1).put("platList", plats)))
				.put("radio", new JSONArray(radios.keySet())).put("appDownUrl", appDownUrl).put("appDownPackage", appDownPackage)
				.toString();
	}

	/** 平台上名字或简介含关键词（不分大小写）的专辑 */
	synchronized List<RadioRow> search(int platId, String keyword) {
		List<RadioRow> found = new ArrayList<RadioRow>();
		for (RadioRow radio : outside.values())
			if (radio.platId == platId && (radio.name + " " + radio.intro).toLowerCase(Locale.US).contains(keyword.toLowerCase(Locale.US)))
				found.add(radio);
		return found;
	}

	/** 第 page 页（从 1 起）的 count 个；count 不大于 0 时全部 */
	private static List<RadioRow> page(List<RadioRow> found, int page, int count) {
		int from = count > 0 ? Math.max(page - 1, 0) * count : 0;
		return found.subList(Math.min(from, found.size()), count > 0 ? Math.min(from + count, found.size()) : found.size());
	}

	/** 喜马拉雅搜索 (condition, page, per_page)：response.docs 为专辑，tracks.list 为这些专辑的声音 */
	public synchronized String ximaSearch(Map<String, String> query) throws JSONException {
		List<RadioRow> found = search(1, query.get("condition"));
		JSONArray docs = new JSONArray();
		JSONArray tracks = new JSONArray();
		for (RadioRow radio : page(found, number(query.get("page")), number(query.get("per_page")))) {
			docs.put(new JSONObject().put("id", radio.id).put("title", radio.name).put("intro", radio.intro)
					.put("cover_path", COVER_URL + "outside/" + radio.id + ".png").put("tracks", radio.programs.size()));
			for (ProgramRow program : radio.programs)
				tracks.put(new JSONObject().put("trackId", program.id).put("albumId", radio.id).put("title", program.name)
						.put("duration", program.duration).put("playtimes", program.replayCount).put("shares", program.sharedCount)
						.put("createdAt", program.createTime * 1000L).put("playUrl64", program.audioUrl('h'))
						.put("playUrl32", program.audioUrl('l')).put("downloadSize", program.audioSize('h')));
		}
		return new JSONObject().put("response", new JSONObject().put("numFound", found.size()).put("docs", docs))
				.put("tracks", new JSONObject().put("list", tracks)).toString();
	}

	/** 蜻蜓搜索 (k, curpage, pagesize)：channel_ondemand 组为专辑，programs 按专辑 id 给出节目，音频在 od.qingting.fm */
	public synchronized String qingTingSearch(Map<String, String> query) throws JSONException {
		List<RadioRow> found = search(2, query.get("k"));
		JSONArray docs = new JSONArray();
		JSONObject programs = new JSONObject();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		for (RadioRow radio : page(found, number(query.get("curpage")), number(query.get("pagesize")))) {
			docs.put(new JSONObject().put("id", radio.id).put("title", radio.name).put("description", radio.intro)
					.put("cover", COVER_URL + "outside/" + radio.id + ".png").put("category_name", radio.waveband));
			JSONArray list = new JSONArray();
			for (ProgramRow program : radio.programs)
				list.put(new JSONObject().put("id", program.id).put("title", program.name)
						.put("update_time", format.format(new Date(program.createTime * 1000L)))
						.put("mediainfo", new JSONObject().put("duration", program.duration).put("bitrates_url", new JSONArray()
								.put(new JSONObject().put("bitrate", 64).put("file_path", "audio/" + program.id + "_h.mp3"))
								.put(new JSONObject().put("bitrate", 24).put("file_path", "audio/" + program.id + "_l.mp3")))));
			programs.put(String.valueOf(radio.id), new JSONObject().put("data", list));
		}
		return new JSONObject().put("data", new JSONArray().put(new JSONObject().put("groupValue", "channel_ondemand")
				.put("doclist", new JSONObject().put("numFound", found.size()).put("docs", docs)))).put("programs", programs).toString();
	}

	private static int number(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 命令 40：登记上传的节目，给出节目 id 与一小时的会话 */
	private byte[] registerUpload(ProgramRequest request) {
		ProgramResponse reply = ProgramResponse.newBuilder();
		if (request.name.length() == 0)
			return reply.setRcode(1).toByteArray();
		if (request.format.length() == 0)
			return reply.setRcode(2).toByteArray();
		if (!radios.containsKey(request.radioId))
			return reply.setRcode(5).toByteArray();
		UploadRow upload = new UploadRow();
		upload.programId = 900001 + uploads.size();
		upload.radioId = request.radioId;
		upload.name = request.name;
		upload.size = request.size;
		uploads.put(upload.programId, upload);
		return reply.setRcode(0).setProgramId(upload.programId).setTimeout(3600).toByteArray();
	}

	/** 命令 41：收下一段；一片发完 (offset -1) 时答这一片收到的数据的 md5 */
	private byte[] uploadChunk(ChunkRequest request) {
		UploadRow upload = uploads.get(request.programId);
		ChunkResponse reply = ChunkResponse.newBuilder();
		if (upload == null)
			return reply.setRcode(1).toByteArray();
		if (request.offset < 0) {
			Integer ends = upload.partEnds.get(request.partId);
			upload.partEnds.put(request.partId, ends == null ? 1 : ends + 1);
			return reply.setRcode(0).setMd5(md5(upload.part(request.partId))).toByteArray();
		}
		if (loseSegments > 0) {
			loseSegments--;
			return reply.setRcode(0).toByteArray();
		}
		if (!upload.parts.containsKey(request.partId))
			upload.parts.put(request.partId, new TreeMap<Integer, byte[]>());
		upload.parts.get(request.partId).put(request.offset, request.data.toByteArray());
		upload.segments.add(request.partId + "/" + request.offset);
		return reply.setRcode(0).toByteArray();
	}

	/** 命令 46：各片的 md5 与收到的一致、总长等于登记的大小时拼成文件 */
	private byte[] completeUpload(CompleteUploadRequest request) {
		UploadRow upload = uploads.get(request.programId);
		CompleteUploadResponse reply = CompleteUploadResponse.newBuilder();
		if (upload == null)
			return reply.setRcode(1).toByteArray();
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		for (int i = 0; i < request.parts.size(); i++) {
			PartDigest part = request.parts.get(i);
			byte[] bytes = upload.part(part.partId);
			if (part.partId != i || !part.md5.equals(md5(bytes)))
				return reply.setRcode(2).toByteArray();
			file.write(bytes, 0, bytes.length);
		}
		if (file.size() != upload.size)
			return reply.setRcode(2).toByteArray();
		upload.file = file.toByteArray();
		return reply.setRcode(0).toByteArray();
	}

	private static String md5(byte[] bytes) {
		try {
			return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(bytes));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** "123@id" 取 id，"FM 95.5@fm" 按波段找专辑 */
	private long idOf(String key) {
		int at = key.lastIndexOf('@');
		if (at < 0)
			return 0;
		String value = key.substring(0, at);
		if (key.endsWith("@fm")) {
			for (RadioRow radio : radios.values())
				if (radio.waveband.equals(value))
					return radio.id;
			return 0;
		}
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** op 54：专辑 (type 3) 或分组 (type 5) 信息；客户端 stamp 与服务器相同时不再下发内容 */
	private byte[] radioInfo(ProgramDetailProto request) {
		long id = idOf(request.programIdKey);
		PlaybackSessionBuilder reply = new PlaybackSessionBuilder();
		RadioRow radio = radios.get(id);
		GroupRow group = groups.get(id);
		if (radio != null) {
			reply.setRcode(0).setType(3).setTimeStamp(radio.radioStamp);
			if (request.page != radio.radioStamp)
				reply.setRadio(radioMessage(radio));
		} else if (group != null) {
			reply.setRcode(0).setType(5).setTimeStamp(group.stamp);
			if (request.page != group.stamp)
				reply.setTitle(group.title);
		} else {
			reply.setRcode(1);
		}
		return reply.build().toByteArray();
	}

	/**
	 * op 55：节目列表的一页 [offset, offset+limit)。列表 stamp 与客户端相同且从头取时，
	 * 客户端已有这些节目，不再下发
	 */
	private byte[] programPage(ProgramListProto request) {
		RadioRow radio = radios.get(idOf(request.programIdKey));
		ResponseMessageBuilder reply = new ResponseMessageBuilder();
		if (radio == null)
			return reply.setRcode(1).build().toByteArray();
		reply.setRcode(0).setType(2).setTimeStamp(radio.programStamp);
		if (request.page != radio.programStamp || request.offset > 0) {
			int end = Math.min(radio.programs.size(), request.offset + Math.max(request.limit, 0));
			for (int i = Math.max(request.offset, 0); i < end; i++)
				reply.programs.add(programMessage(radio.programs.get(i)));
		}
		return reply.build().toByteArray();
	}

	/** op 47：请求中各节目的计数 */
	private byte[] programCounters(BatchProto request) {
		SyncProgramsRespBuilder reply = new SyncProgramsRespBuilder();
		reply.setRcode(0);
		Map<Long, ProgramRow> all = programs();
		for (Object item : request.items) {
			ProgramRow program = all.get(item);
			if (program == null)
				continue;
			reply.programs.add(ProgramInfo.newBuilder().setId(program.id).setName(program.name)
					.setDownloadCount(program.downloadCount).setLaudedCount(program.laudedCount)
					.setSharedCount(program.sharedCount).setReplayCount(program.replayCount)
					.setIsLiked(program.liked).build());
		}
		return reply.build().toByteArray();
	}

	/** op 128：记下上报的转发 (0xF00B)，下发客户端 sync key 之后的同步日志，新 key 为日志长度 */
	private byte[] sync(SyncSceneProto request) throws IOException {
		for (SyncWrapper item : request.items) {
			if (item.cmd != 0xF00B)
				continue;
			CodedInputStream in = item.data.newCodedInput();
			for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
				if (tag >>> 3 != 1) {
					in.skipField(tag);
					continue;
				}
				ProgramRow program = programs().get(in.readInt64());
				if (program != null)
					program.sharedCount++;
			}
		}
		int from = 0;
		if (request.syncKey.size() == 4)
			from = request.syncKey.asReadOnlyByteBuffer().getInt();
		SyncSceneRespBuilder reply = new SyncSceneRespBuilder();
		reply.setRcode(0);
		reply.setSyncKey(ByteString.copyFrom(java.nio.ByteBuffer.allocate(4).putInt(syncLog.size()).array()));
		for (int i = Math.max(from, 0); i < syncLog.size(); i++)
			reply.wrappers.add(syncLog.get(i));
		return reply.build().toByteArray();
	}

	private Radio radioMessage(RadioRow radio) {
		RadioBuilder message = new RadioBuilder();
		message.setId(radio.id).setName(radio.name).setIntro(radio.intro).setWaveband(radio.waveband)
				.setCover(photo("cover/" + radio.id)).setListeners(radio.listeners)
				.setProgramCount(radio.programs.size()).setRadioStamp(radio.radioStamp)
				.setOwner(userMessage(users.get(radio.jockey)));
		message.jockeys.add(userMessage(users.get(radio.jockey)));
		for (int tag : radio.tags)
			message.items.add(TagMessage.newBuilder().setId(tag).setName(tags.get(tag)).setRank(tag)
					.setIcon(IconMessage.newBuilder().setHost(COVER_URL).setImage(image("tag/" + tag + ".png", 48)).build()).build());
		return message.build();
	}

	private User userMessage(UserRow user) {
		return User.newBuilder().setId(user.id).setName(user.name).setCover(photo("user/" + user.id)).build();
	}

	private ProgramMessage programMessage(ProgramRow program) {
		AudioMessage audio = AudioMessage.newBuilder().setLowBand(audioFile(program, 'l')).setHighBand(audioFile(program, 'h')).build();
		ProgramMessageBuilder message = ProgramMessage.newBuilder();
		if (!program.imageText)
			message.setAudio(audio);
		return message.setId(program.id).setName(program.name).setDuration(program.duration)
				.setCreateTime(program.createTime).setJockey(radios.get(program.radioId).jockey)
				.setShareUrl("http://share.radio.example/program/" + program.id).setDownloadCount(program.downloadCount)
				.setSharedCount(program.sharedCount).setLaudedCount(program.laudedCount).setReplayCount(program.replayCount)
				.setImageUrl(COVER_URL + "cover/" + program.radioId + "_o.png").build();
	}

	private static AudioFileMessage audioFile(ProgramRow program, char band) {
		return AudioFileMessage.newBuilder().setFile(program.audioUrl(band)).setFormat("mp3").setSampleRate(44100)
				.setBitRate(band == 'l' ? 32 : 64).setStereo(band == 'h').setSize(program.audioSize(band)).build();
	}

	private static PhotoMessage photo(String name) {
		return PhotoMessage.newBuilder().setHost(COVER_URL).setThumb(image(name + "_t.png", 100))
				.setOriginal(image(name + "_o.png", 640)).build();
	}

	private static ImageMessage image(String file, int size) {
		return ImageMessage.newBuilder().setFile(file).setWidth(size).setHeight(size).build();
	}

	/** 分类索引 /index/<n>：每个标签一个分类，{"categories":[{"name":..,"imageUrl":..}]}；其他路径返回 null */
	synchronized byte[] categoryIndex(String path) throws IOException {
		if (!path.matches("/index/\\d+"))
			return null;
		StringBuilder json = new StringBuilder("{\"categories\":[");
		String separator = "";
		for (Map.Entry<Integer, String> tag : tags.entrySet()) {
			json.append(separator).append("{\"name\":\"").append(tag.getValue()).append("\",\"imageUrl\":\"").append(COVER_URL)
					.append("tag/").append(tag.getKey()).append(".png\"}");
			separator = ",";
		}
		return json.append("]}").toString().getBytes("UTF-8");
	}

	/** /cover/<radio>_t.png 等图片是否存在 */
	synchronized boolean isCover(String path) {
		String[] parts = path.split("[/_.]");
		if (parts.length < 3)
			return false;
		try {
			long id = Long.parseLong(parts[2]);
			return ("cover".equals(parts[1]) && radios.containsKey(id)) || ("user".equals(parts[1]) && users.containsKey(id))
					|| ("tag".equals(parts[1]) && tags.containsKey((int) id));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** 外部平台专辑的封面 /outside/<专辑>.png 是否存在 */
	synchronized boolean isOutsideCover(String path) {
		return path.matches("/outside/\\d+\\.png") && outside.containsKey(Long.parseLong(path.substring(9, path.length() - 4)));
	}

	/** 外部平台节目的音频，路径同自有节目 /audio/<program>_<l|h>.mp3 */
	synchronized byte[] outsideAudio(String path) {
		if (!path.matches("/audio/\\d+_[lh]\\.mp3"))
			return null;
		long id = Long.parseLong(path.substring(7, path.indexOf('_')));
		RadioRow radio = outside.get(id / 100);
		for (ProgramRow program : radio != null ? radio.programs : new ArrayList<ProgramRow>())
			if (program.id == id) {
				byte[] bytes = new byte[program.audioSize(path.charAt(path.indexOf('_') + 1))];
				for (int i = 0; i < bytes.length; i++)
					bytes[i] = (byte) (i * 31 + program.id);
				return bytes;
			}
		return null;
	}

	/** /audio/<program>_<l|h>.mp3 的内容（确定的伪数据，长度等于节目给出的大小） */
	synchronized byte[] audio(String path) {
		if (!path.matches("/audio/\\d+_[lh]\\.mp3"))
			return null;
		ProgramRow program = programs().get(Long.parseLong(path.substring(7, path.indexOf('_'))));
		if (program == null)
			return null;
		byte[] bytes = new byte[program.audioSize(path.charAt(path.indexOf('_') + 1))];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) (i * 31 + program.id);
		return bytes;
	}
}
