package com.dorvinia.subfm.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;

import org.junit.Test;

public class ProtoRoundTripTest {

	/**
	 * name, shareUrl and imageUrl of a parsed ProgramMessage come back as ByteString. This decodes
	 * them as UTF-8, so the Chinese names also check that multi-byte text survives.
	 */
	private static String str(Object value) {
		return ((ByteString) value).toStringUtf8();
	}

	@Test
	public void programListRequestWithHeadDecodesToWhatWasBuilt() throws Exception {
		ProtoHeadBuilder head = ProtoHead.newBuilder();
		// The user id is above the int range, so this checks that all 64 bits survive the round
		// trip.
		head.setSessionId(7).setDeviceId("dev-1").setAppVersion("2.1").setChannel("ch").setPageSize(12)
				.setUserId(1234567890123L).setToken("tok");
		ProgramListProtoBuilder builder = ProgramListProto.newBuilder();
		builder.setProgramIdKey("88@id");
		builder.setOffset(20);
		builder.setLimit(10);
		builder.setPage(3);
		// head is assigned as a field rather than through a setter, so its presence bit (bit 0) is
		// set by hand on the next line.
		builder.head = head.build();
		builder.bits |= 1;

		ProgramListProto got = ProgramListProto.parseFrom(builder.build().toByteArray());

		// 0x2f is binary 101111: five bits for the five fields set, with head's bit 0 among them.
		assertEquals(0x2f, got.bits);
		assertEquals("88@id", got.programIdKey);
		assertEquals(20, got.offset);
		assertEquals(10, got.limit);
		assertEquals(3, got.page);
		// 0x7f is seven bits, one for each of the seven head fields set above.
		assertEquals(0x7f, got.head.bits);
		assertEquals(7, got.head.sessionId);
		assertEquals("dev-1", got.head.deviceId);
		assertEquals("2.1", got.head.appVersion);
		assertEquals("ch", got.head.channel);
		assertEquals(12, got.head.pageSize);
		assertEquals(1234567890123L, got.head.userId);
		assertEquals("tok", got.head.token);
	}

	@Test
	public void programListResponseDecodesEveryProgramWithAudioAndCover() throws Exception {
		ImageMessage thumb = ImageMessage.newBuilder().setFile("/t.jpg").setWidth(80).setHeight(60).build();
		ImageMessage original = ImageMessage.newBuilder().setFile("/o.jpg").setWidth(640).setHeight(480).build();
		Radio radio = Radio.newBuilder().setId(5).setName("电台").setWaveband("FM 98.1").setIntro("intro")
				.setCover(PhotoMessage.newBuilder().setHost("http://img/").setThumb(thumb).setOriginal(original).build())
				.setListeners(9).setProgramCount(2).setRadioStamp(4).build();
		AudioMessage audio = AudioMessage.newBuilder()
				.setLowBand(AudioFileMessage.newBuilder().setFile("http://a/l.mp3").setFormat("mp3").setSampleRate(22050)
						.setBitRate(32).setStereo(false).setSize(1000).build())
				.setHighBand(AudioFileMessage.newBuilder().setFile("http://a/h.mp3").setFormat("mp3").setSampleRate(44100)
						.setBitRate(128).setStereo(true).setSize(4000).build()).build();
		ResponseMessageBuilder builder = ResponseMessage.newBuilder().setRcode(0).setType(2).setTimeStamp(77);
		builder.programs.add(ProgramMessage.newBuilder().setId(101).setName("第一期").setDuration(300).setCreateTime(1400000000)
				.setAudio(audio).setJockey(42).setShareUrl("http://s/101").setDownloadCount(1).setFlags(4).setRadio(radio)
				.setSharedCount(2).setLaudedCount(3).setReplayCount(5).setImageUrl("http://i/101.jpg").build());
		// Only id and name are set, so the check below shows that unset fields stay absent after
		// parsing.
		builder.programs.add(ProgramMessage.newBuilder().setId(102).setName("第二期").build());

		ResponseMessage got = ResponseMessage.parseFrom(builder.build().toByteArray());

		// rcode is 0, so this checks that a field set to its default still counts as present.
		assertTrue(got.hasRcode());
		assertEquals(0, got.rcode);
		assertEquals(2, got.type);
		assertEquals(77, got.timeStamp);
		assertEquals(2, got.getProgramsCount());
		ProgramMessage p = got.programs.get(0);
		assertEquals(101, p.id);
		assertEquals("第一期", str(p.name));
		assertEquals(300, p.duration);
		assertEquals(1400000000, p.createTime);
		assertEquals(42, p.jockey);
		assertEquals("http://s/101", str(p.shareUrl));
		assertEquals(1, p.downloadCount);
		assertEquals(4, p.flags);
		assertEquals(2, p.sharedCount);
		assertEquals(3, p.laudedCount);
		assertEquals(5, p.replayCount);
		// 0x5fff has 14 bits set (bits 0 to 12 and bit 14), one per field set on the first
		// program; bit 13 stays clear.
		assertEquals(0x5fff, p.bitField);
		assertEquals("http://i/101.jpg", str(p.imageUrl));
		assertEquals("http://a/l.mp3", p.audio.lowBand.getFile());
		assertEquals("mp3", p.audio.lowBand.getFormat());
		assertEquals(22050, p.audio.lowBand.sampleRate);
		assertEquals(32, p.audio.lowBand.bitRate);
		assertFalse(p.audio.lowBand.stereo);
		assertEquals(1000, p.audio.lowBand.size);
		assertEquals("http://a/h.mp3", p.audio.highBand.getFile());
		assertEquals(44100, p.audio.highBand.sampleRate);
		assertEquals(128, p.audio.highBand.bitRate);
		assertTrue(p.audio.highBand.stereo);
		assertEquals(4000, p.audio.highBand.size);
		assertTrue(p.hasRadio());
		assertEquals(5, p.radio.id);
		assertEquals("电台", p.radio.getName());
		assertEquals("FM 98.1", p.radio.getWaveband());
		assertEquals("intro", p.radio.getIntro());
		assertEquals(9, p.radio.listeners);
		assertEquals(2, p.radio.programCount);
		assertEquals(4, p.radio.radioStamp);
		assertEquals("http://img/", p.radio.cover.getHost());
		assertEquals("/t.jpg", p.radio.cover.thumb.getFile());
		assertEquals(80, p.radio.cover.thumb.width);
		assertEquals(60, p.radio.cover.thumb.height);
		assertEquals("/o.jpg", p.radio.cover.original.getFile());
		assertEquals(640, p.radio.cover.original.width);
		assertEquals(480, p.radio.cover.original.height);
		ProgramMessage q = got.programs.get(1);
		assertEquals(102, q.id);
		assertEquals("第二期", str(q.name));
		// Only id and name were set, so only two bits are set.
		assertEquals(3, q.bitField);
		assertFalse(q.hasRadio());
	}
}
