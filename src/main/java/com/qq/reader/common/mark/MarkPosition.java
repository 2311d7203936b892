package com.qq.reader.common.mark;

public class MarkPosition implements Comparable{
    private int type;
    private long time;
    private String name;
    // chapter index in the high 32 bits, paragraph index in the next 24 bits, word offset in the low 8 bits
    private long packedPosition;
    private boolean flag;
    // 1 once set through setLocation, otherwise 0 and the packed position is compared
    private int kind = 0;
    
    @Override
    public int compareTo(Object another) {
    	MarkPosition m = (MarkPosition)another;
    	return this.compareLocation(m);
    }
    
    
    public String getName() {
        return name;
    }


    public int getKind() {
        return kind;
    }
    
    public int getChapterIndex() {
        // The mask widens to -1L, so this keeps all 32 high bits.
        return (int) ((packedPosition >> 32) & 0xFFFFFFFF);
        
    }
    
    public int getParagraphIndex() {
        // Bits 8 to 31 hold the paragraph index, up to 16777215.
        return (int) ((packedPosition >> 8) & 0xFFFFFF);
    }
    public int getWordOffset() {
        // The low 8 bits hold the word offset, so it ranges from 0 to 255.
        return (int) (packedPosition & 0xFF);
    }
    
    
    public void setPackedPosition(long pos){
    	packedPosition = pos;
	}
    
    /** A chapter (from 1) and the offset in it, as an online book's position; also read as chapter index and offset. */
    public void setLocation(int type, long time){
    	this.type = type;
    	this.time = time;
    	kind = 1;
    	setPosition(type, time);
    }
    
    public long getPackedPosition(){
    	return packedPosition;
	}
    
    public int getType(){
    	return type;
	}
    
    public long getTime(){
    	return time;
    }
    
    @Override
    public int hashCode(){
        final int prime = 31;
        int result = 1;
        result = prime * result + (int)(time ^ (time >>> 32));
        result = prime * result + (int)(packedPosition ^ (packedPosition >>> 32));
        result = prime * result + type;
        return result;
    }
    
    public void copyFrom(MarkPosition l){
    	type  =  l.getType();
    	time = l.getTime();
    	packedPosition = l.getPackedPosition() ;
    	kind = l.getKind();
    }
    
    @Override
    public boolean equals(Object o){
    	if (this == o) return true;
    	if (!(o instanceof MarkPosition)) return false;
    	MarkPosition e = (MarkPosition)o;
    	// Marks of different kinds are never equal, even when their stored values coincide.
    	if (e.kind != this.kind) return false;
    	if (this.kind == 1){
    		if (e.type != this.type || e.time != this.time) return false;
    	}else{
    		if (e.packedPosition != this.packedPosition) return false;
    	}
    	return true;
    }
    
    public int compareLocation (MarkPosition e){
    	if (kind == 1){
    		// Orders by type first, then by time; the result follows only this object's kind, so
    		// comparing marks of mixed kinds is not symmetric.
    		int k1 = type - e.getType();
        	if (k1 != 0) return k1;
        	// The long difference is reduced to its sign so it is not truncated to int.
        	long k2 = time - e.getTime();
        	return (k2 > 0 ? 1 : (k2 == 0 ? 0: -1));	
    	}else{
    		// The subtraction can overflow when the two positions are far apart, which would flip
    		// the sign.
    		long temp = packedPosition - e.getPackedPosition();
			return (temp>0 ? 1 : (temp == 0 ? 0: -1));
    	}
    }


	public boolean isFlag() {
		return flag;
	}


	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	// ========== 进度（宿主 JSON 经 GsonUtil 填入的字段）==========
	private String bookId;
	private int progressType;
	private long percentOffset;
	private long chapterOffset;

	public String getBookId() {
		return bookId;
	}

	/** 0: the progress is percentOffset in the whole book; otherwise a chapter and chapterOffset in it. */
	public int getProgressType() {
		return progressType;
	}

	public long getPercentOffset() {
		return percentOffset;
	}

	public long getChapterOffset() {
		return chapterOffset;
	}

	public void setPosition(long packed) {
		packedPosition = packed;
	}

	/** A chapter and an offset in it: the chapter in the high 32 bits, the offset in the low ones. */
	public void setPosition(int chapter, long offset) {
		packedPosition = ((long) chapter << 32) | (offset & 0xFFFFFFFFL);
	}

	public long getOffset() {
		return packedPosition & 0xFFFFFFFFL;
	}

	/** The offset in the chapter; a position of no chapter (a local book's) is the offset as a whole. */
	public void setOffset(long offset) {
		packedPosition = getChapterIndex() > 0 ? ((long) getChapterIndex() << 32) | (offset & 0xFFFFFFFFL) : offset;
	}

	/** A position in an online book's chapter rather than in one file. */
	public void setOnline(boolean online) {
		this.online = online;
	}

	private boolean online;

	public boolean isChapterStart() {
		return getOffset() == 0;
	}
}
