package com.dorvinia.subfm.audioengine.playlist;

import com.dorvinia.subfm.model.Program;

import java.util.List;

/**
 * Operations a playlist exposes to the player. The goNext flags choose forward or backward.
 */
public interface PlayList {
	void setListener(ProgramChangeListener listener);
	
	void playProgram(Program program, boolean play, int position);
	
	boolean addPrograms(Program[] programs);
	
	void selectAndPlay(int index, boolean play, int position);
	
	boolean skip(boolean goNext);
	
	int getPosition();
	
	long getRadioId();
	
	boolean canSkip(boolean goNext);
	
	List getPlayList();
	
	boolean canSkipInRadio(boolean goNext);
	
	void stopIfCurrent(long programId);
	
	Program getCurrentProgram();
}
