/*
 * Requests details for one id under command 54 and writes the reply into local storage. doScene
 * fills the GroupInfoTask's request from the constructor's id and stamp, and onResponse reads the
 * parsed session. A type 3 reply carries a radio, which is upserted along with its tags, its
 * jockeys and an update notification. A type 5 reply carries a title, which is stored as a group
 * row. Unlike GroupInfoRequest, no transaction or exception handler wraps these writes.
 */
package com.dorvinia.subfm.sync;

import android.content.ContentValues;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.Group;
import com.dorvinia.subfm.proto.PlaybackSession;
import com.dorvinia.subfm.proto.Radio;
import com.dorvinia.subfm.service.ConfigSource;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.Task;
import com.dorvinia.subfm.protocol.PlayerResponse;
import com.dorvinia.subfm.service.request.ProgramDetailRequest;
import com.dorvinia.subfm.c.tasks.GroupInfoTask;
import com.dorvinia.subfm.util.database.GroupDao;
import com.dorvinia.subfm.util.database.RadioDao;

/**
 * 节目详情信息请求 0x36
 * 
 */
final public class ProgramInfoRequest extends NetworkTask implements Task {

	public GroupInfoTask reqResp = new GroupInfoTask();

	/**
	 * Public. It is sent as the request's programId and, for type 5 replies, becomes the stored
	 * group's id.
	 */
	public long groupId; // request
	/**
	 * Always null from the constructor, and sent as the request's fm field.
	 */
	private String title; // request
	private int groupStamp; // request

	public ProgramInfoRequest(long id, int groupStamp) {
		super();
		Logger.info("ITGroupInfoScene groupStamp:%s", groupStamp);
		this.groupId = id;
		this.groupStamp = groupStamp;
		this.title = null;
	}

	@Override
	public final int doScene() {
		ProgramDetailRequest request = (ProgramDetailRequest) this.reqResp.getRequest();
		request.programId = this.groupId;
		request.page = this.groupStamp;
		request.fm = this.title;
		return send(reqResp, this);
	}

	@Override
	public final void onResponse(int errType, int errCode, String errMsg, ConfigSource packet) {
		Logger.info("ITGroupInfoScene onResponse: errType = %s, errCode = %s, errMsg = %s, packet = %s", errType, errCode, errMsg, packet);
		if (errType == 0 && packet != null) {
			PlaybackSession response = ((PlayerResponse) this.reqResp.getResponse()).response;
			// Only a present, zero rcode leads to storage work. Other replies still reach the
			// callback.
			if (response != null && response.hasRcode() && response.rcode == 0) {
				int type = response.type;
				int timeStamp = response.timeStamp;
				switch (type) {
				case 3: {
					// Bit 8 of bitField must be set before the radio field is read, and a null
					// radio also skips the block.
					if ((response.bitField & 8) == 8) {
						Radio radio = response.radio;
						if (radio != null) {
							RadioDao radioDao = AppContext.getStorage().radioStorage;
							// Starting from the stored album lets fields that copyFrom does not
							// set keep their local values. When no album is stored, a fresh one is
							// filled instead.
							Album album = radioDao.getRadio(radio.id);
							if (album == null) {
								album = new Album();
							}
							album.copyFrom(radio);
							album.radioStamp = radio.radioStamp;
							if (album != null) {
								ContentValues values = new ContentValues();
								values.put("radio_id", Long.valueOf(album.id));
								values.put("name", album.name);
								values.put("intro", album.intro);
								values.put("waveband", album.waveband);
								if (album.cover != null) {
									if (album.cover.thumb != null) {
										values.put("cover_t_file", album.cover.thumb.url);
										values.put("cover_t_w", Integer.valueOf(album.cover.thumb.width));
										values.put("cover_t_h", Integer.valueOf(album.cover.thumb.height));
									}
									if (album.cover.original != null) {
										values.put("cover_o_file", album.cover.original.url);
										values.put("cover_o_w", Integer.valueOf(album.cover.original.width));
										values.put("cover_o_h", Integer.valueOf(album.cover.original.height));
									}
								}
								// Only the first jockey id goes into the radios row, or 0 when the
								// list is empty. A null list leaves the column out.
								if (album.jockeys != null) {
									values.put("jockeys",
											Long.valueOf(album.jockeys.size() > 0 ? ((Long) album.jockeys.get(0)).longValue() : 0L));
								}
								values.put("listeners", Integer.valueOf(album.listeners));
								values.put("programs", Integer.valueOf(album.programCount));
								values.put("radio_stamp", Integer.valueOf(album.radioStamp));
								values.put("program_stamp", Integer.valueOf(album.programStamp));
								values.put("quality", album.quality);
								values.put("flag", Integer.valueOf(album.flag));
								values.put("plat_id", Integer.valueOf(album.platId));
								values.put("nick_name", album.nickName);
								// Upsert: the update by radio_id is tried first, and a new row is
								// inserted only when that update changes no row.
								if (radioDao.db.update("radios", values, "radio_id=" + album.id) == 0) radioDao.db.insert("radios", null, values);
							}
							// Tags are cleared before saving, so the stored set matches the reply,
							// including when the reply has none.
							AppContext.getStorage().radioTagStorage.clear(radio.id);
							if (radio.getItemsCount() > 0) {
								AppContext.getStorage().radioTagStorage.saveRadioTags(radio.id, radio.items);
							}
							if (radio.getJockeyCount() > 0) {
								AppContext.getStorage().userDao.saveUsers(radio.jockeys);
							}
							AppContext.getNotificationCenter().post(Album.getUpdateKey(radio.id), Long.valueOf(radio.id));
						}
					}
				}
					break;
				case 5: {
					if ((response.bitField & 0x20) == 32) {
						// the title is kept either as a String or as raw UTF-8 bytes
						Object titleValue = response.title;
						String title;
						if (titleValue instanceof String) {
							title = (String) titleValue;
						} else {
							com.google.protobuf.ByteString bytes = (com.google.protobuf.ByteString) titleValue;
							title = bytes.toStringUtf8();
							// The decoded String is cached back only for valid UTF-8, so invalid
							// bytes stay a ByteString and are decoded again whenever this runs.
							if (bytes.isValidUtf8()) {
								response.title = title;
							}
						}
						Logger.info("groupId = %s, title = %s, timeStamp = %s", groupId, title, timeStamp);
						// An existing group supplies listStamp and type. id, title and groupStamp
						// are always overwritten from this reply.
						Group group = AppContext.getStorage().groupDao.getGroupById(groupId);
						if (group == null) {
							group = new Group();
						}
						group.id = groupId;
						group.title = title;
						group.groupStamp = timeStamp;
						GroupDao groupDao = AppContext.getStorage().groupDao;
						ContentValues values = new ContentValues();
						values.put("id", Long.valueOf(group.id));
						values.put("title", group.title);
						values.put("group_stamp", Integer.valueOf(group.groupStamp));
						values.put("list_stamp", Integer.valueOf(group.listStamp));
						values.put("type", Integer.valueOf(group.type));
						// Written with insert only, unlike the update-then-insert used for radios
						// above.
						groupDao.mDb.insert("groups", null, values);
					}
				}
					break;
				default:
					break;
				}
			}
		}
		// Reached for every outcome unless a storage call throws, since nothing here catches
		// exceptions.
		callback.onTaskResult(errType, errCode, errMsg, this);
	}

	@Override
	public final int getOp() {
		return 54;
	}

}
