package com.dorvinia.subfm.util.database;

/**
 * Description: 电台表
 */
public final class RadioTable implements Table {

	public String getName() {
		return "radios";
	}

	public String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS radios (radio_id INT8 UNIQUE ON CONFLICT REPLACE, name TEXT, intro TEXT, waveband TEXT, cover_t_file TEXT, cover_t_w INT, cover_t_h INT, cover_o_file TEXT, cover_o_w INT, cover_o_h INT, jockeys INT8, listeners INT, programs INT, radio_stamp INT, program_stamp INT, quality TEXT, flag INT, plat_id INT, nick_name TEXT, program_update INT)";
	}
}
