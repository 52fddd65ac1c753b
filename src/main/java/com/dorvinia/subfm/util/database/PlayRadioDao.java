/*
 * Manages the radio play queue in playradiolist, ordered by radio_index with the current radio
 * flagged active, and the played programs per radio in playlist. The static maxIndex and minIndex
 * are seeded from the table by the constructor and then advanced by addRadio, so they are shared
 * by every instance. New radios get rising indexes, and trimming removes the lowest ones.
 * Navigation finds the radio next to the active one by index. Program lookups turn playlist rows
 * into Program objects through fillProgram, and getProgram falls back to that path only when
 * programStorage has no copy.
 */
package com.dorvinia.subfm.util.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.model.AudioSource;

import java.util.ArrayList;
import java.util.List;

public final class PlayRadioDao {
	/**
	 * Stays -1 until the constructor reads MAX(radio_index). addRadio pre-increments it before
	 * each insert, so it holds the index handed out most recently.
	 */
	private static int maxIndex = -1;
	private static int minIndex = 0;
	public final Database database;

	public PlayRadioDao(Database database) {
		this.database = database;
		// Seeding both bounds from stored rows keeps new radios numbered above earlier ones;
		// without this, new radios would start at index 0 and sort before existing rows.
		Cursor cursor = this.database.rawQuery("SELECT MAX(radio_index), MIN(radio_index) FROM playradiolist");

		try {
			if (cursor != null && cursor.moveToFirst()) {
				maxIndex = cursor.getInt(0);
				minIndex = cursor.getInt(1);
			}
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}

	}

	/**
	 * The cursor must already be on a row. Columns are looked up by name, so any projection
	 * containing them works. program.audioSource is replaced with a new AudioSource before its
	 * low- and high-band fields are filled.
	 */
	public static void fillProgram(Program program, Cursor cursor) {
		program.id = cursor.getLong(cursor.getColumnIndex("program_id"));
		program.radioId = cursor.getLong(cursor.getColumnIndex("real_radio_id"));
		program.name = cursor.getString(cursor.getColumnIndex("name"));
		program.duration = cursor.getInt(cursor.getColumnIndex("duration"));
		program.createTime = cursor.getInt(cursor.getColumnIndex("createTime"));
		program.audioSource = new AudioSource();
		program.audioSource.lowBand.file = cursor.getString(cursor.getColumnIndex("lb_file"));
		program.audioSource.lowBand.format = cursor.getString(cursor.getColumnIndex("lb_formate"));
		program.audioSource.lowBand.sampleRate = cursor.getInt(cursor.getColumnIndex("lb_samplerate"));
		program.audioSource.lowBand.bitRate = cursor.getInt(cursor.getColumnIndex("lb_bitrate"));
		program.audioSource.lowBand.stereo = cursor.getInt(cursor.getColumnIndex("lb_stereo")) != 0;
		program.audioSource.lowBand.size = cursor.getInt(cursor.getColumnIndex("lb_size"));
		program.audioSource.highBand.file = cursor.getString(cursor.getColumnIndex("hb_file"));
		program.audioSource.highBand.format = cursor.getString(cursor.getColumnIndex("hb_formate"));
		program.audioSource.highBand.sampleRate = cursor.getInt(cursor.getColumnIndex("hb_samplerate"));
		program.audioSource.highBand.bitRate = cursor.getInt(cursor.getColumnIndex("hb_bitrate"));
		program.audioSource.highBand.stereo = cursor.getInt(cursor.getColumnIndex("hb_stereo")) != 0;
		program.audioSource.highBand.size = cursor.getInt(cursor.getColumnIndex("hb_size"));
		program.jockey = cursor.getLong(cursor.getColumnIndex("jockey"));
		program.shareUrl = cursor.getString(cursor.getColumnIndex("shareUrl"));
		program.imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
	}

	/**
	 * Returns 1 when at least one playlist row matched both ids, else 0. If the delete leaves the
	 * radio with no playlist rows, deleteRadio also drops the radio from the queue.
	 */
	public final int deleteProgram(long radioId, long programId) {
		boolean deleted = false;
		if(database.delete("playlist", "radio_id = " + radioId + " AND program_id = " + programId) > 0) {
			deleted = true;
			Cursor cursor = this.database.rawQuery("SELECT COUNT(radio_id) FROM playlist WHERE radio_id = " + radioId);
			if (cursor != null) {
				if (cursor.moveToFirst() && cursor.getInt(0) == 0) {
					this.deleteRadio(radioId);
				}

				cursor.close();
			}
		}

		return deleted?1:0;
	}

	/**
	 * Returns the radio_id of the first active row, or 0 when no row is active, the cursor is null
	 * or the read fails.
	 */
	public final long getActiveRadioId() {
		long radioId = 0L;
		Cursor cursor = this.database.query("playradiolist", new String[]{"radio_id"}, "active=1", null);

		try {
			if (cursor != null && cursor.moveToFirst()) {
				radioId = cursor.getLong(0);
			}
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}

		return radioId;
	}

	/**
	 * Finds the queue neighbour of the active radio in one query: isNext uses > with ASC,
	 * otherwise < with DESC, and takes the first row. Example: with indexes 3, 5 and 8 and the
	 * radio at 5 active, next yields the radio at 8 and previous the one at 3.
	 */
	public final long getAdjacentRadioId(boolean isNext) {
		long radioId = 0;
		StringBuilder builder = (new StringBuilder()).append("SELECT radio_id FROM playradiolist WHERE radio_index");
		String comparison;
		if (isNext) {
			comparison = " > ";
		} else {
			comparison = " < ";
		}

		builder = builder.append(comparison).append("(SELECT radio_index FROM playradiolist WHERE active = 1) ORDER BY radio_index");
		String sql;
		if (isNext) {
			sql = " ASC ";
		} else {
			sql = " DESC ";
		}

		builder = builder.append(sql).append(" LIMIT 1");
		sql = builder.toString();
		Logger.debug("sql = %s, isNext = %s", sql, Boolean.valueOf(isNext));
		Cursor cursor = this.database.rawQuery(sql);

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					radioId = cursor.getLong(0);
				}
			} catch (Exception e) {
				Logger.error(e);
			} finally {
				cursor.close();
			}
		}

		Logger.debug("nextRadio id = %s", Long.valueOf(radioId));
		if (radioId <= 0L) {
			long activeRadioId = this.getActiveRadioId();
			// The fallback runs only when nothing is active. If an active radio sits at either end
			// of the queue, the result stays 0 rather than wrapping around.
			if (activeRadioId <= 0L) {
				Cursor countCursor = this.database.rawQuery("SELECT COUNT(radio_id) FROM playradiolist");
				if (countCursor != null) {
					try {
						if (countCursor.moveToFirst() && countCursor.getInt(0) > 0) {
							// Falls back to the most recently added radio.
							Cursor lastCursor = this.database.rawQuery("SELECT radio_id FROM playradiolist WHERE radio_index = " + maxIndex);
							if (lastCursor != null) {
								try {
									if (lastCursor.moveToFirst()) {
										radioId = lastCursor.getLong(0);
									}
								} catch (Exception e) {
									Logger.error(e);
								} finally {
									lastCursor.close();
								}
							}
						}
					} catch (Exception e) {
						Logger.error(e);
					} finally {
						if (countCursor != null) {
							if(countCursor != null) {
								countCursor.close();
							}

						}

					}

				}
			}
		}

		return radioId;
	}

	public final Cursor queryRadioPrograms(long radioId) {
		StringBuilder selection = (new StringBuilder()).append("radio_id = ").append(radioId);
		return this.database.query("playlist", null, selection.append(" AND active = 1").toString(), null);
	}

	/**
	 * When programId is 0 or negative, the WHERE clause is omitted and every playlist row gets the
	 * flag. getPlayedPrograms skips rows whose flag is not 0.
	 */
	public final void setProgramDeleted(long programId, int deleted) {
		StringBuilder builder = (new StringBuilder()).append("UPDATE playlist SET deleted = ").append(deleted);
		String sql;
		if (programId > 0L) {
			sql = " WHERE program_id = " + programId;
		} else {
			sql = "";
		}
		builder = builder.append(sql);
		sql = builder.toString();
		this.database.execSQL(sql);
	}

	public final void updatePosition(String programId, int position) {
		StringBuilder builder = (new StringBuilder()).append("UPDATE playlist SET position = ").append(position).append(" WHERE program_id = ").append(programId);
		this.database.execSQL(builder.toString());
	}

	/**
	 * Returns column 1 of the first active playlist row for the radio, or 0 when there is none.
	 * The result depends on the playlist table's column order, not on a column name.
	 */
	public final long getLastProgramId(long radioId) {
		long programId = 0L;
		Cursor cursor = this.queryRadioPrograms(radioId);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				programId = cursor.getLong(1);
			}

			cursor.close();
		}

		return programId;
	}

	/**
	 * Inside one transaction, deletes any existing row for the radio, trims the table when its
	 * count exceeds 100, and inserts the radio with the next index, returning the insert's row id.
	 * Example: re-adding the radio at index 4 while maxIndex is 9 removes that row and stores the
	 * radio at index 10, making it the newest.
	 */
	public final long addRadio(long radioId, int type) {
		int transaction = database.beginTransaction();
		if(database.delete("playradiolist", "radio_id=" + radioId) > 0) {
			Logger.info("delete from playRadioList table radioId = %s when add the radioid", Long.valueOf(radioId));
		}

		Cursor cursor = this.database.rawQuery("SELECT COUNT(radio_id) FROM playradiolist");

		try {
			// Drops the oldest entries so that at most 100 radios are kept.
			if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 100) {
				int deleted = 0;

				// Each pass deletes at minIndex and moves past it. A pass over an index that is
				// already gone adds 0, so the loop keeps advancing until the excess rows are
				// removed.
				for(int excess = cursor.getInt(0) - 100; deleted < excess; deleted += database.delete("playradiolist", "radio_index = " + minIndex++)) {
					;
				}

				if (deleted > 0) {
					Logger.info("delete from playRadioList table count = %s when add the radioid because the row_num > %s", Integer.valueOf(deleted), Integer.valueOf(100));
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}

		ContentValues values = new ContentValues(3);
		values.put("radio_id", Long.valueOf(radioId));
		values.put("radio_index", Integer.valueOf(++maxIndex));
		values.put("type", Integer.valueOf(type));
		long rowId = this.database.insert("playradiolist", null, values);
		this.database.setTransactionSuccessful(transaction);
		this.database.endTransaction(transaction);
		return rowId;
	}

	/**
	 * Prefers the copy held by programStorage. Only when that is null is this radio's playlist row
	 * read, and null is returned when neither source has the program.
	 */
	public final Program getProgram(long radioId, long programId) {
		Program program = AppContext.getStorage().programStorage.getProgram(programId);
		if(program == null) {
			Cursor cursor = this.database.query("playlist", null, "radio_id = " + radioId + " AND program_id = " + programId, null);
			if(cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						program = new Program();
						fillProgram(program, cursor);
					}
				} catch (Exception e) {
					Logger.error(e);
				} finally {
					cursor.close();
				}
			}
		}

		return program;
	}

	public final Cursor queryByProgramId(long programId) {
		StringBuilder selection = (new StringBuilder()).append("program_id = ").append(programId);
		return this.database.query("playlist", null, selection.toString(), null);
	}

	/**
	 * Returns null rather than 0 when no row exists, so callers can tell a missing position from
	 * position 0. The position is read from column 2 by index.
	 */
	public final Integer getProgramPosition(long programId) {
		Cursor cursor = queryByProgramId(programId);
		Integer position = null;
		if(cursor != null) {
			if (cursor.moveToFirst()) {
				position = Integer.valueOf(cursor.getInt(2));
			}

			cursor.close();
		}

		return position;
	}

	public final int deleteRadio(long radioId) {
		int radioRows = this.database.delete("playradiolist", "radio_id=" + radioId);
		int programRows = this.database.delete("playlist", "radio_id = " + radioId);
		return radioRows + programRows;
	}

	public final int getRadioType(long radioId) {
		StringBuilder selection = (new StringBuilder()).append("radio_id = ").append(radioId);
		Cursor cursor = this.database.query("playradiolist", null, selection.toString(), null);
		int type = 0;
		if(cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					type = cursor.getInt(cursor.getColumnIndex("type"));
				}
			} catch (Exception e) {
				Logger.error(e);
			} finally {
				if(cursor != null) {
					cursor.close();
				}

			}
		}

		return type;
	}

	/** 播放历史：没有删除的节目，每个节目一行，最近播放的在前 */
	public final List getPlayedPrograms() {
		List programs = new ArrayList();
		// With a single MAX() in the select list and GROUP BY, SQLite takes the bare columns from
		// the row holding the latest date, so each Program reflects its most recent play.
		Cursor cursor = this.database.rawQuery("SELECT *, MAX(date) FROM playlist WHERE deleted = 0 GROUP BY program_id ORDER BY MAX(date) DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					Program program = new Program();
					fillProgram(program, cursor);
					programs.add(program);
				}
			} catch (Exception e) {
				Logger.error(e);
			} finally {
				cursor.close();
			}
		}
		return programs;
	}
}
