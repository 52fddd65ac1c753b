package com.dorvinia.subfm.audioengine.playlist;

import com.dorvinia.subfm.model.Program;

import java.util.List;

public interface PlayList {
	void setListener(ProgramChangeListener listener);
	
	void playProgram(Program program, boolean play, int position);
	
	boolean addPrograms(Program[] programs);
	
	void selectAndPlay(int index, boolean play, int position);
	
	boolean skip(boolean isCycle);
	
	int getPosition();
	
	long getRadioId();
	
	boolean canSkip(boolean isCycle);
	
	List getPlayList();
	
	boolean canSkipInRadio(boolean isCycle);
	
	void stopIfCurrent(long programId);
	
	Program getCurrentProgram();
}
